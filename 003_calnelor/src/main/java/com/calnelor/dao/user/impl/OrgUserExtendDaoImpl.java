/*
 * Pages organization-user relations with native SQL, one row per binding of a user to an org
 * structure, joined with the user and the user's account. There are two scopes. The first is the
 * current org together with its sub-orgs, matched on the parent_ids prefix through currentOrg. The
 * second is orgs the user is bound to directly. The plain page methods filter only by user status.
 * The QueryType variants can also locate the org by code or name, and they go through pageComplex
 * to add registration and binding time ranges. Every path ends with ORDER_BY and pagingSqlBy.
 */
package com.calnelor.dao.user.impl;

import com.calnelor.bo.user.OrgUserBO;
import com.calnelor.bo.user.OrgUserComplexBO;
import com.calnelor.dao.user.OrgUserExtendDao;
import com.calnelor.data.query.StringQuery;
import com.calnelor.data.repository.AbstractDefaultJpaRepositoryImpl;
import com.calnelor.domain.user.OrgUserDTO;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

/**
 * 组织-用户扩展DAO（复杂查询）: 一行一个 org_user 关系
 * <p>
 * 当前组织下: 组织路径 parent_ids 以当前组织的 parent_ids 开头 (含子部门); 归属当前组织: 直接绑定当前组织.
 */
@Repository
public class OrgUserExtendDaoImpl extends AbstractDefaultJpaRepositoryImpl implements OrgUserExtendDao {

    @PersistenceContext
    private EntityManager entityManager;

    public EntityManager getEntityManager() {
        return entityManager;
    }

    /**
     * 组织用户列表
     * 查询sql
     */
    protected static final String ORG_USER_QUERY = " select rel.org_struct_id as org_id, o.org_code, o.org_name, o.parent_ids, rel.rel_type, rel.create_time as bound_time, u.user_id, u.tenant_id, u.user_name, u.user_code, u.user_number, u.user_phone, u.user_email_addr, u.status as user_status, u.create_time as created_time, u.account_id, a.username as account_user_name, a.email as account_email, a.tel_phone as account_tel_phone "
            + " from sys_org_user_rel rel inner join sys_org_struct o on o.org_struct_id = rel.org_struct_id inner join sys_user u on u.user_id = rel.user_id "
            + " left join sys_sass_account a on a.account_id = u.account_id where 1=1 ";

    /**
     * Newest bindings come first, and user id then org id break ties, so rows with equal times
     * keep a fixed order from page to page.
     */
    protected static final String ORDER_BY = " order by rel.create_time desc, u.user_id, rel.org_struct_id ";

    /**
     * 当前组织及其子部门的组织条件: parentIds 有值时按它, 否则按 orgId 所在组织的 parent_ids
     */
    private static StringQuery currentOrg(StringQuery stringQuery, String parentIds, Long orgId) {
        // parentIds takes precedence when it has text and is matched as a prefix. The orgId
        // subquery applies only when parentIds is blank; it requires each org's parent_ids to
        // start with the parent_ids of that org. If both are missing, no org condition is added,
        // so callers check for one first. Every condition starts with and because ORG_USER_QUERY
        // ends in where 1=1.
        return stringQuery
                .predicateHasText(parentIds)
                .query(" and o.parent_ids like :parentIds ").likeStartParam("parentIds", parentIds)
                .predicate(StringUtils.isBlank(parentIds) && orgId != null)
                .query(" and exists (select 1 from sys_org_struct p where p.org_struct_id = :orgId and o.parent_ids like concat(p.parent_ids, '%')) ")
                .param("orgId", orgId);
    }

    @Override
    @Transactional(readOnly = true)
    public Page<OrgUserDTO> pageByCurrentOrg(Pageable pageable, OrgUserBO condition) {
        // The condition must be non-null and carry an org id or parent ids, which ensures
        // currentOrg adds a scope filter.
        Assert.isTrue(condition != null && (condition.getOrgId() != null || StringUtils.isNotBlank(condition.getParentIds())), "部门ID不能为空");
        // predicate(true) closes the optional status part, so ORDER_BY is always appended.
        StringQuery stringQuery = currentOrg(StringQuery.builder().query(ORG_USER_QUERY), condition.getParentIds(), condition.getOrgId())
                .predicateNotNull(condition.getUserStatus())
                .query(" and u.status = :userStatus ").param("userStatus", condition.getUserStatus())
                .predicate(true)
                .query(ORDER_BY)
                .build();
        return super.pagingSqlBy(pageable, stringQuery.getQuery(), stringQuery.getParams(), OrgUserDTO.class, Boolean.TRUE);
    }

    @Override
    @Transactional(readOnly = true)
    public Page<OrgUserDTO> pageByBelongOrg(Pageable pageable, OrgUserBO condition) {
        Assert.isTrue(condition != null && condition.getOrgId() != null, "部门ID不能为空");
        // Only direct bindings to orgId count here; sub-orgs are not included.
        StringQuery stringQuery = StringQuery.builder()
                .query(ORG_USER_QUERY)
                .query(" and rel.org_struct_id = :orgId ").param("orgId", condition.getOrgId())
                .predicateNotNull(condition.getUserStatus())
                .query(" and u.status = :userStatus ").param("userStatus", condition.getUserStatus())
                .predicate(true)
                .query(ORDER_BY)
                .build();
        return super.pagingSqlBy(pageable, stringQuery.getQuery(), stringQuery.getParams(), OrgUserDTO.class, Boolean.TRUE);
    }

    /**
     * 当前组织 (orgId / orgCode / orgName 或 parentIds) 及其子部门的用户, 可按注册时间、绑定时间查询
     */
    @Override
    @Transactional(readOnly = true)
    public Page<OrgUserDTO> pageByCurrentOrgQueryType(Pageable pageable, OrgUserComplexBO condition) {
        Assert.isTrue(condition != null && (condition.getOrgId() != null || StringUtils.isNotBlank(condition.getParentIds())
                || StringUtils.isNotBlank(condition.getOrgCode()) || StringUtils.isNotBlank(condition.getOrgName())), "部门不能为空");
        // When neither parentIds nor orgId is given, currentOrg adds nothing, and an exists
        // subquery finds the org by code and/or name instead. Its opening and its closing
        // parenthesis are gated by the same test, so the brackets always pair up. Example: with
        // only orgCode set, the query gets and exists (select 1 from sys_org_struct p where
        // o.parent_ids like concat(p.parent_ids, '%') and p.org_code = :orgCode). When parentIds
        // or orgId is present, code and name are ignored.
        StringQuery stringQuery = currentOrg(StringQuery.builder().query(ORG_USER_QUERY), condition.getParentIds(), condition.getOrgId())
                .predicate(StringUtils.isBlank(condition.getParentIds()) && condition.getOrgId() == null)
                .query(" and exists (select 1 from sys_org_struct p where o.parent_ids like concat(p.parent_ids, '%') ")
                .predicate(StringUtils.isBlank(condition.getParentIds()) && condition.getOrgId() == null && StringUtils.isNotBlank(condition.getOrgCode()))
                .query(" and p.org_code = :orgCode ").param("orgCode", condition.getOrgCode())
                .predicate(StringUtils.isBlank(condition.getParentIds()) && condition.getOrgId() == null && StringUtils.isNotBlank(condition.getOrgName()))
                .query(" and p.org_name = :orgName ").param("orgName", condition.getOrgName())
                .predicate(StringUtils.isBlank(condition.getParentIds()) && condition.getOrgId() == null)
                .query(") ");
        return pageComplex(pageable, stringQuery, condition);
    }

    /**
     * 直接归属当前组织 (orgId / orgCode / orgName) 的用户, 可按注册时间、绑定时间查询
     */
    @Override
    @Transactional(readOnly = true)
    public Page<OrgUserDTO> pageByBelongOrgQueryType(Pageable pageable, OrgUserComplexBO condition) {
        // At least one of org id, code or name must be present. Every one given is added with and,
        // so they must all describe the same org for any row to match.
        Assert.isTrue(condition != null && (condition.getOrgId() != null
                || StringUtils.isNotBlank(condition.getOrgCode()) || StringUtils.isNotBlank(condition.getOrgName())), "部门不能为空");
        StringQuery stringQuery = StringQuery.builder()
                .query(ORG_USER_QUERY)
                .predicateNotNull(condition.getOrgId())
                .query(" and rel.org_struct_id = :orgId ").param("orgId", condition.getOrgId())
                .predicateHasText(condition.getOrgCode())
                .query(" and o.org_code = :orgCode ").param("orgCode", condition.getOrgCode())
                .predicateHasText(condition.getOrgName())
                .query(" and o.org_name = :orgName ").param("orgName", condition.getOrgName());
        return pageComplex(pageable, stringQuery, condition);
    }

    /**
     * The chain's return value is discarded and stringQuery itself is passed to pagingSqlBy, so
     * this relies on each builder call changing stringQuery in place. Status and each of the four
     * time bounds are added only when set, the bounds use >= and <=, and the order clause comes
     * last.
     */
    private Page<OrgUserDTO> pageComplex(Pageable pageable, StringQuery stringQuery, OrgUserComplexBO condition) {
        stringQuery
                .predicateNotNull(condition.getUserStatus())
                .query(" and u.status = :userStatus ").param("userStatus", condition.getUserStatus())
                .predicateNotNull(condition.getCreatedDateBegin())
                .query(" and u.create_time >= :createdDateBegin ").paramDateStart("createdDateBegin", condition.getCreatedDateBegin())
                .predicateNotNull(condition.getCreatedDateEnd())
                .query(" and u.create_time <= :createdDateEnd ").paramDateEnd("createdDateEnd", condition.getCreatedDateEnd())
                .predicateNotNull(condition.getBoundDateBegin())
                .query(" and rel.create_time >= :boundDateBegin ").paramDateStart("boundDateBegin", condition.getBoundDateBegin())
                .predicateNotNull(condition.getBoundDateEnd())
                .query(" and rel.create_time <= :boundDateEnd ").paramDateEnd("boundDateEnd", condition.getBoundDateEnd())
                .predicate(true)
                .query(ORDER_BY)
                .build();
        return super.pagingSqlBy(pageable, stringQuery.getQuery(), stringQuery.getParams(), OrgUserDTO.class, Boolean.TRUE);
    }
}
