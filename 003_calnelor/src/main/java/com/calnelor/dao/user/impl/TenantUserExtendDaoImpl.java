/*
 * Runs native SQL for tenant users and tenant administrators and maps the rows to DTOs. Each
 * public method checks its arguments, then builds a StringQuery by appending clauses onto one of
 * two base statements. It hands the result to the inherited findBySql or pagingSqlBy. An
 * administrator here is a user linked with rel_type 2 to a root org, one whose parent_id is null
 * or 0. The paged user list computes the same test for each user as user_type. All methods run in
 * read-only transactions.
 */
package com.calnelor.dao.user.impl;

import com.calnelor.bo.user.TenantUserBo;
import com.calnelor.dao.user.TenantUserExtendDao;
import com.calnelor.data.query.StringQuery;
import com.calnelor.data.repository.AbstractDefaultJpaRepositoryImpl;
import com.calnelor.dto.user.TenantAdminUserDTO;
import com.calnelor.dto.user.TenantUserDTO;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

/**
 * 租户用户扩展DAO（复杂查询）
 * <p>
 * 租户管理员: 租户根组织 (parent_id 为空或0) 的管理员关系 (sys_org_user_rel.rel_type = 2)
 */
@Repository
public class TenantUserExtendDaoImpl extends AbstractDefaultJpaRepositoryImpl implements TenantUserExtendDao {

    /**
     * Spring injects a shared EntityManager proxy that binds to the current transaction, so this
     * one field serves concurrent calls.
     */
    @PersistenceContext
    private EntityManager entityManager;

    public EntityManager getEntityManager() {
        return entityManager;
    }

    /**
     * 租户管理员用户
     * 查询sql
     */
    protected static final String TENANT_ADMIN_USER_QUERY = " select u.tenant_id, t.tenant_code, t.tenant_name, o.org_struct_id as org_id, u.user_id, u.user_name, u.user_code, u.status as user_status, u.account_id, a.username as account_user_name, a.email as account_email, a.tel_phone as account_tel_phone "
            + " from sys_org_user_rel rel inner join sys_org_struct o on o.org_struct_id = rel.org_struct_id inner join sys_user u on u.user_id = rel.user_id "
            + " left join bss_tenant t on t.tenant_id = u.tenant_id left join sys_sass_account a on a.account_id = u.account_id "
            + " where rel.rel_type = 2 and (o.parent_id is null or o.parent_id = 0) ";

    /**
     * 租户用户列表 (user_type: 1 租户管理员, 0 普通用户)
     * 查询sql
     */
    protected static final String TENANT_USER_QUERY = " select u.tenant_id, o.org_struct_id as org_id, o.org_code, o.company_id, u.user_id, u.status as user_status, if(ar.user_id is null, 0, 1) as user_type, u.user_name as real_name, u.user_code, u.user_number, u.user_phone as user_tel_phone, u.create_time as created_time, u.account_id, a.username as account_user_name, a.email as account_email, a.tel_phone as account_tel_phone "
            + " from sys_user u left join sys_sass_account a on a.account_id = u.account_id "
            + " left join sys_org_struct o on o.tenant_id = u.tenant_id and (o.parent_id is null or o.parent_id = 0) "
            + " left join sys_org_user_rel ar on ar.user_id = u.user_id and ar.org_struct_id = o.org_struct_id and ar.rel_type = 2 "
            + " left join bss_tenant t on t.tenant_id = u.tenant_id where 1=1 ";

    /**
     * 租户的管理员用户, 不含 userId 本人
     */
    @Override
    @Transactional(readOnly = true)
    public List<TenantAdminUserDTO> findTenantAdminUserByTenantId(Long tenantId, Long userId) {
        // Spring's Assert throws IllegalArgumentException with this message for a null tenantId
        // before any SQL is built.
        Assert.notNull(tenantId, "租户ID不能为空");
        // The base query already ends in a where clause, so each appended filter starts with and.
        // The userId exclusion is wrapped by predicateNotNull(userId) and closed by
        // predicate(true) before the order by. The inner joins drop relations whose org or user
        // row is missing, while the left joins keep admins with no tenant or account row and leave
        // those columns null.
        StringQuery stringQuery = StringQuery.builder()
                .query(TENANT_ADMIN_USER_QUERY)
                .query(" and u.tenant_id = :tenantId ").param("tenantId", tenantId)
                .predicateNotNull(userId)
                .query(" and u.user_id <> :userId ").param("userId", userId)
                .predicate(true)
                .query(" order by u.user_id ")
                .build();
        return super.findBySql(stringQuery, TenantAdminUserDTO.class, Boolean.TRUE);
    }

    /**
     * 多个租户的管理员用户, 不含 userId 本人
     */
    @Override
    @Transactional(readOnly = true)
    public List<TenantAdminUserDTO> findTenantAdminUserByTenantIds(Set<Long> tenantIds, Long userId) {
        // A null or empty set returns an empty list at once, since an IN list with no values is
        // not valid SQL.
        if (CollectionUtils.isEmpty(tenantIds)) {
            return Collections.emptyList();
        }
        // Uses the same base query as the single-tenant form, filtered with an IN list. Ordering
        // by tenant_id and then user_id keeps each tenant's admins together.
        StringQuery stringQuery = StringQuery.builder()
                .query(TENANT_ADMIN_USER_QUERY)
                .query(" and u.tenant_id in (:tenantIds) ").inParam("tenantIds", tenantIds)
                .predicateNotNull(userId)
                .query(" and u.user_id <> :userId ").param("userId", userId)
                .predicate(true)
                .query(" order by u.tenant_id, u.user_id ")
                .build();
        return super.findBySql(stringQuery, TenantAdminUserDTO.class, Boolean.TRUE);
    }

    /**
     * 分页查询租户下的用户 (tenantId 必填)
     */
    @Override
    @Transactional(readOnly = true)
    public Page<TenantUserDTO> findTenantUsersByTenantId(Pageable pageable, TenantUserBo tenantUserBo) {
        // Both the bo and its tenantId must be set; after these checks the call is the same as
        // findTenantUsersByCondition.
        Assert.notNull(tenantUserBo, "查询参数不能为空");
        Assert.notNull(tenantUserBo.getTenantId(), "租户ID不能为空");
        return this.pageTenantUsers(pageable, tenantUserBo);
    }

    /**
     * 按条件分页查询租户用户
     */
    @Override
    @Transactional(readOnly = true)
    public Page<TenantUserDTO> findTenantUsersByCondition(Pageable pageable, TenantUserBo tenantUserBo) {
        // Unlike findTenantUsersByTenantId, tenantId is optional here, so the page is not tied to
        // one tenant by this method.
        Assert.notNull(tenantUserBo, "查询参数不能为空");
        return this.pageTenantUsers(pageable, tenantUserBo);
    }

    /**
     * Shared by both paged finders. Each and-clause is paired with a predicate on the bo field it
     * reads, and the base query's where 1=1 lets every clause begin with and.
     */
    private Page<TenantUserDTO> pageTenantUsers(Pageable pageable, TenantUserBo bo) {
        // The user_type filter repeats the if() expression because a select alias cannot be used
        // in WHERE. tenantName is a contains match through likeParam. The same-named NamedParams
        // methods move a Date to 00:00:00.000 and 23:59:59.999 of its day, so a begin and an end
        // on the same day cover that whole day. Sorting on create_time desc and then user_id gives
        // equal times a fixed order, so rows do not shift between pages.
        StringQuery stringQuery = StringQuery.builder()
                .query(TENANT_USER_QUERY)
                .predicateNotNull(bo.getTenantId())
                .query(" and u.tenant_id = :tenantId ").param("tenantId", bo.getTenantId())
                .predicateNotEmpty(bo.getTenantIds())
                .query(" and u.tenant_id in (:tenantIds) ").inParam("tenantIds", bo.getTenantIds())
                .predicateHasText(bo.getTenantCode())
                .query(" and t.tenant_code = :tenantCode ").param("tenantCode", bo.getTenantCode())
                .predicateHasText(bo.getTenantName())
                .query(" and t.tenant_name like :tenantName ").likeParam("tenantName", bo.getTenantName())
                .predicateNotNull(bo.getUserStatus())
                .query(" and u.status = :userStatus ").param("userStatus", bo.getUserStatus())
                .predicateNotNull(bo.getUserType())
                .query(" and if(ar.user_id is null, 0, 1) = :userType ").param("userType", bo.getUserType())
                .predicateNotNull(bo.getAdminRoleId())
                .query(" and u.user_id in (select r.user_id from sys_role_user_rel r where r.role_id = :adminRoleId) ").param("adminRoleId", bo.getAdminRoleId())
                .predicateNotNull(bo.getCreatedDateBegin())
                .query(" and u.create_time >= :createdDateBegin ").paramDateStart("createdDateBegin", bo.getCreatedDateBegin())
                .predicateNotNull(bo.getCreatedDateEnd())
                .query(" and u.create_time <= :createdDateEnd ").paramDateEnd("createdDateEnd", bo.getCreatedDateEnd())
                .predicate(true)
                .query(" order by u.create_time desc, u.user_id ")
                .build();
        // The builder's SQL text and named parameters go separately to the inherited paging query,
        // which maps each row to TenantUserDTO.
        return super.pagingSqlBy(pageable, stringQuery.getQuery(), stringQuery.getParams(), TenantUserDTO.class, Boolean.TRUE);
    }
}
