/*
 * Runs organization lookups that span several tables: native SQL for the company, user count,
 * parent name and company number lookups, and one JPQL query for organizations by tenant code and
 * org code. Native queries are assembled with StringQuery, where each optional condition is paired
 * with a predicateNotNull or predicateHasText guard on its value, and are run through the
 * inherited findBySql, which maps rows onto DTO classes. The id-list lookups return an empty list
 * without querying when no ids are given.
 */
package com.calnelor.dao.impl;

import com.calnelor.bo.org.OrgCompanyQueryBo;
import com.calnelor.bo.org.OrgUserStatisticsQueryBo;
import com.calnelor.dao.OrgExtendDao;
import com.calnelor.data.query.StringQuery;
import com.calnelor.data.repository.AbstractDefaultJpaRepositoryImpl;
import com.calnelor.domain.org.OrgDto;
import com.calnelor.dto.org.OrgCompanyDTO;
import com.calnelor.dto.org.OrgCompanyNoDTO;
import com.calnelor.dto.org.OrgParentDTO;
import com.calnelor.dto.org.OrgUserStatisticsDTO;
import com.calnelor.entity.OrgStruct;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

/**
 * 组织机构数据库接口扩展类实现
 */
@Repository
public class OrgExtendDaoImpl extends AbstractDefaultJpaRepositoryImpl implements OrgExtendDao {

    /**
     * 组织及其公司, 租户
     */
    private static final String SQL_ORG_COMPANY = "select o.org_struct_id as org_id, o.org_code, o.org_name, o.org_type, o.status, o.parent_id, " +
            "o.tenant_id, t.tenant_code, t.tenant_name, c.company_id, c.company_code, c.company_name, c.tax_num " +
            "from sys_org_struct o " +
            "inner join bss_company c on c.company_id = o.company_id " +
            "inner join bss_tenant t on t.tenant_id = o.tenant_id " +
            "where c.tax_num = :taxNum";

    /**
     * 组织及其子级组织下的用户数 (子级: parent_ids 以本组织的 parent_ids 开头)
     */
    static final String SQL_USER_STATISTICS = "select o.org_struct_id as org_id, count(distinct rel.user_id) as user_total_num " +
            "from sys_org_struct o " +
            "left join sys_org_struct d on d.tenant_id = o.tenant_id and d.parent_ids like concat(o.parent_ids, '%') " +
            "left join sys_org_user_rel rel on rel.org_struct_id = d.org_struct_id " +
            "where o.org_struct_id in (:orgIds)";

    /**
     * Selects only the id and name of the given organizations, with no tenant filter, so the ids
     * alone pick the rows.
     */
    private static final String SQL_ORG_PARENT = "select o.org_struct_id as org_id, o.org_name from sys_org_struct o where o.org_struct_id in (:orgIds)";

    /**
     * The org_id alias matches the one used by the other statements in this class.
     */
    private static final String SQL_COMPANY_NO = "select oc.org_struct_id as org_id, oc.company_no from sys_org_companyno oc where oc.org_struct_id in (:orgIds)";

    /**
     * Used only by the JPQL lookup; the native queries go through findBySql.
     */
    @PersistenceContext
    private EntityManager entityManager;

    @Override
    @Transactional(readOnly = true)
    public List<OrgDto> getOrgByTenantCodeAndOrgCode(String tenantCode, String orgCode) {
        Assert.hasText(tenantCode, "租户code不能为空");
        Assert.hasText(orgCode, "组织code不能为空");
        // Joins Tenant through the where clause and returns every matching OrgStruct; when nothing
        // matches, the list is empty.
        List<OrgStruct> orgs = entityManager.createQuery("select o from OrgStruct o, Tenant t where t.tenantId = o.tenantId and t.tenantCode = :tenantCode and o.orgCode = :orgCode", OrgStruct.class)
                .setParameter("tenantCode", tenantCode)
                .setParameter("orgCode", orgCode)
                .getResultList();
        // Copies into a new ArrayList, which widens the element type from OrgStruct to OrgDto.
        return new ArrayList<>(orgs);
    }

    @Override
    @Transactional(readOnly = true)
    public List<OrgCompanyDTO> findOrgCompanyByTaxNum(OrgCompanyQueryBo bo) {
        // The tax number is required because the base SQL always filters on it; a blank value
        // fails before any query runs.
        Assert.hasText(bo.getTaxNum(), "公司税号不能为空");
        // Every appended clause is an "and" on the inner-joined tables, so each filter can only
        // narrow the rows matched by tax number.
        StringQuery query = StringQuery.builder()
                .query(SQL_ORG_COMPANY)
                .param("taxNum", bo.getTaxNum())
                .predicateNotNull(bo.getCompanyId())
                .query(" and o.company_id = :companyId")
                .param("companyId", bo.getCompanyId())
                .predicateNotNull(bo.getTenantId())
                .query(" and o.tenant_id = :tenantId")
                .param("tenantId", bo.getTenantId())
                .predicateNotNull(bo.getOrgId())
                .query(" and o.org_struct_id = :orgId")
                .param("orgId", bo.getOrgId())
                .predicateHasText(bo.getTenantCode())
                .query(" and t.tenant_code = :tenantCode")
                .param("tenantCode", bo.getTenantCode())
                .build();
        return findBySql(query, OrgCompanyDTO.class, Boolean.TRUE);
    }

    @Override
    @Transactional(readOnly = true)
    public List<OrgUserStatisticsDTO> findUserStatisticsByOrgIds(OrgUserStatisticsQueryBo bo) {
        // A null or empty id collection returns before any SQL, which keeps an empty in (:orgIds)
        // list out of the statement.
        if (CollectionUtils.isEmpty(bo.getOrgIds())) {
            return Collections.emptyList();
        }
        // Grouping by org id gives one row per requested organization. If organization A has
        // parent_ids P, every organization in the same tenant whose parent_ids starts with P is
        // counted, A included. Because the joins are left joins, an organization with no users
        // gets 0, and count(distinct) counts a user who belongs to both A and a child only once.
        StringQuery query = StringQuery.builder()
                .query(SQL_USER_STATISTICS)
                .param("orgIds", bo.getOrgIds())
                .predicateNotNull(bo.getTenantId())
                .query(" and o.tenant_id = :tenantId")
                .param("tenantId", bo.getTenantId())
                .build()
                .groupBy("o.org_struct_id");
        return findBySql(query, OrgUserStatisticsDTO.class, Boolean.TRUE);
    }

    @Override
    @Transactional(readOnly = true)
    public List<OrgParentDTO> findOrgParentByOrgIds(Collection<Long> orgIds) {
        // Same empty guard as above; no tenant filter is applied here.
        if (CollectionUtils.isEmpty(orgIds)) {
            return Collections.emptyList();
        }
        StringQuery query = StringQuery.builder()
                .query(SQL_ORG_PARENT)
                .param("orgIds", orgIds)
                .build();
        return findBySql(query, OrgParentDTO.class, Boolean.TRUE);
    }

    @Override
    @Transactional(readOnly = true)
    public List<OrgCompanyNoDTO> findCompanyNoByOrgIds(Collection<Long> orgIds) {
        // One row per stored company number, so an organization with several numbers appears
        // several times, and one with none does not appear.
        if (CollectionUtils.isEmpty(orgIds)) {
            return Collections.emptyList();
        }
        StringQuery query = StringQuery.builder()
                .query(SQL_COMPANY_NO)
                .param("orgIds", orgIds)
                .build();
        return findBySql(query, OrgCompanyNoDTO.class, Boolean.TRUE);
    }
}
