/*
 * Runs custom organisation-structure reads over JPA: criteria tuple queries built by
 * OrgQueryHelper, a native SQL join for one user's related companies, and a grouped SQL count of
 * users per organisation. listAttributes and pageAttributes both call completeQuery, which
 * switches on tenant, company and org-type loading; they then run findAttributes → findTuples →
 * tupleQuery, map each tuple to an OrgStruct and call fillOrg. The query object carries state
 * between these steps: fillOrg stores a tenant map, a company map and an org-type map on it.
 * Company loading reads the tenant map that tenant loading left there, so tenant loading must run
 * first.
 */
package com.calnelor.dao.impl;

import com.calnelor.api.model.CompanyModel;
import com.calnelor.api.model.OrgModel;
import com.calnelor.bo.org.OrgUserStatisticsQueryBo;
import com.calnelor.dao.CompanyDao;
import com.calnelor.dao.OrgStructCustomizedDao;
import com.calnelor.data.query.StringQuery;
import com.calnelor.data.repository.AbstractDefaultJpaRepositoryImpl;
import com.calnelor.dto.org.OrgUserStatisticsDTO;
import com.calnelor.entity.Company;
import com.calnelor.entity.OrgStruct;
import com.calnelor.entity.Tenant;
import com.calnelor.query.OrgQueryHelper;
import com.calnelor.tenant.security.core.domain.OrgType;

import io.geewit.data.jpa.essential.utils.TupleQueryUtils;
import io.geewit.web.utils.SpringContextUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.Tuple;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Root;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.query.NativeQuery;
import org.hibernate.transform.ResultTransformer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.repository.query.QueryUtils;
import org.springframework.data.support.PageableExecutionUtils;
import org.springframework.transaction.annotation.Transactional;

/**
 * Repository that adds hand-built queries on top of the default JPA base, working on the injected
 * persistence context and resolving CompanyDao from the Spring context when companies are
 * attached.
 */
public class OrgStructCustomizedDaoImpl extends AbstractDefaultJpaRepositoryImpl implements OrgStructCustomizedDao {
    private static final Logger log = LoggerFactory.getLogger(OrgStructCustomizedDaoImpl.class);

    /**
     * Builds one default org-type entity per OrgType constant, keyed by its value(), with status
     * 1, not deleted and tenant 0, so built-in types never need a database lookup. Only GROUP,
     * COMPANY and NORMAL get a display name; any other constant keeps a null name. The map is
     * static, so each new instance overwrites the same keys with fresh entities.
     */
    public OrgStructCustomizedDaoImpl() {
        for (OrgType orgType : OrgType.values()) {
            com.calnelor.entity.OrgType entity = new com.calnelor.entity.OrgType();
            entity.setOrgTypeId(orgType.value());
            switch (orgType) {
                case GROUP:
                    entity.setName("母公司");
                    break;
                case COMPANY:
                    entity.setName("公司");
                    break;
                case NORMAL:
                    entity.setName("其它组织");
                    break;
                default:
                    break;
            }
            entity.setCode(orgType.name());
            entity.setStatus(1);
            entity.setDeleted(false);
            entity.setTenantId(0L);
            DEFAULT_ORG_TYPE_MAP.put(orgType.value(), entity);
        }
    }
    /**
     * Shared across instances and filled by the constructor; fillOrg copies all of it into every
     * org-type map it builds, so the copy always contains the built-in types.
     */
    private static final Map<Integer, com.calnelor.entity.OrgType> DEFAULT_ORG_TYPE_MAP = new HashMap<>(OrgType.values().length);
    /**
     * Container-managed persistence context used by every query in this class and returned by
     * getEntityManager.
     */
    @PersistenceContext
    private EntityManager entityManager;
    /**
     * Batch size for the IN-lists that fillOrg sends when it loads tenants, companies and custom
     * org types.
     */
    private Integer pageSize;

    {
        this.pageSize = 100;
    }

    /**
     * Returns the same injected context that this class's own queries use.
     */
    @Override
    public EntityManager getEntityManager() {
        return this.entityManager;
    }

    /**
     * Reads the parentIds column of the given org, then lists organisations through listAttributes
     * using that string as a one-element parent-id filter. Because listAttributes is used, the
     * tenant, company and org-type loads run on the result as well.
     */
    @Override
    public List<OrgStruct> findDescendantsById(long orgId,Tenant tenant) {
        // Only the first matching row is read; if no row exists, getSingleResult throws
        // NoResultException before the blank check is reached.
        final TypedQuery<String> subQuery = this.entityManager.createQuery("select o.parentIds from OrgStruct o where o.orgId = :orgId", String.class);
        subQuery.setParameter("orgId", orgId);
        subQuery.setFirstResult(0).setMaxResults(1);
        final String parentIds = subQuery.getSingleResult();
        // isBlank also covers null, so an org whose parentIds column is null or only whitespace is
        // reported as not found.
        if (StringUtils.isBlank(parentIds)) {
            throw new IllegalArgumentException("未找到组织实体(id" + orgId + ")");
        }
        // OrgStruct.ATTRIBUTES is set explicitly here; completeQuery would set the same default
        // anyway, but only when the attribute list is empty.
        OrgModel.Request.Query  query2=OrgModel.Request.Query.builder().filterParentIds(Stream.of(parentIds).collect(Collectors.toSet())).attributes(OrgStruct.ATTRIBUTES).build();
        // With a null tenant no tenant restriction is added to the query.
        if(tenant !=null){
            query2.addTenant(tenant);
        }
        // Sort.unsorted() leaves the ordering to whatever OrgQueryHelper put on the criteria
        // query, because tupleQuery only adds orders for a sorted Sort.
        List<OrgStruct> orgs = listAttributes(query2, Sort.unsorted());
        return orgs;
    }

    /**
     * 统计组织用户数量: 每个组织及其子级组织下的用户数
     */
    @Override
    @Transactional(readOnly = true)
    public List<OrgUserStatisticsDTO> findUserStatisticsByOrgIds(OrgUserStatisticsQueryBo queryBo) {
        // A null or empty id list returns an empty list at once, so the SQL never runs with an
        // empty orgIds IN-list.
        if (CollectionUtils.isEmpty(queryBo.getOrgIds())) {
            return Collections.emptyList();
        }
        // The base SQL comes from OrgExtendDaoImpl; the tenant clause and its parameter are
        // chained after predicateNotNull(tenantId). Grouping by org_struct_id gives one statistics
        // row per organisation.
        StringQuery stringQuery = StringQuery.builder()
                .query(OrgExtendDaoImpl.SQL_USER_STATISTICS)
                .param("orgIds", queryBo.getOrgIds())
                .predicateNotNull(queryBo.getTenantId())
                .query(" and o.tenant_id = :tenantId")
                .param("tenantId", queryBo.getTenantId())
                .build()
                .groupBy("o.org_struct_id");
        return findBySql(stringQuery, OrgUserStatisticsDTO.class, Boolean.TRUE);
    }

    /**
     * Returns one page of raw tuples. The row query and the count query are built separately from
     * the same request, because a criteria root belongs to a single CriteriaQuery.
     */
    @Override
    public Page<Tuple> findTuples(final OrgModel.Request.Query query, final Pageable pageable) {
        entityManager.getCriteriaBuilder();

        // Sorting is taken from the Pageable only when it is paged; an unpaged request runs with
        // no extra ordering.
        final Sort sort = pageable.isPaged() ? pageable.getSort() : Sort.unsorted();

        final TypedQuery<Tuple> listQuery = tupleQuery(query, sort);

        // Offset and limit are applied only for a paged request; an unpaged one fetches every
        // matching row.
        if (pageable.isPaged()) {
            listQuery.setFirstResult((int) pageable.getOffset());
            listQuery.setMaxResults(pageable.getPageSize());
        }

        final List<Tuple> results = listQuery.getResultList();
        // A second builder and a Long-typed query with its own OrgStruct root hold the count.
        // OrgQueryHelper applies the request's filters to it.
        final CriteriaBuilder countCriteriaBuilder = entityManager.getCriteriaBuilder();
        final CriteriaQuery<Long> countCriteriaQuery = countCriteriaBuilder.createQuery(Long.class);
        final Root<OrgStruct> countRoot = countCriteriaQuery.from(OrgStruct.class);

        OrgQueryHelper.queryCountPredicate(query, countRoot, countCriteriaQuery, countCriteriaBuilder);

        if (pageable.isPaged()) {
            // The count supplier runs only when Spring cannot infer the total from the page
            // itself. For example, with page size 20 and offset 0, 7 results give a total of 7
            // without running the count.
            return PageableExecutionUtils.getPage(
                    results,
                    pageable,
                    () -> TupleQueryUtils.executeCountQuery(TupleQueryUtils.getCountQuery(this.entityManager, countRoot, countCriteriaQuery, countCriteriaBuilder)));
        } else {
            // An unpaged page's total is just the number of rows returned.
            return new PageImpl<>(results);
        }
    }

    /**
     * Unpaged variant: it builds the same tuple query and returns every row, with no count query.
     */
    @Override
    public List<Tuple> findTuples(final OrgModel.Request.Query query, final Sort sort) {
        final TypedQuery<Tuple> listQuery = tupleQuery(query, sort);
        final List<Tuple> results = listQuery.getResultList();
        return results;
    }

    /**
     * Native SQL that returns organisations, each with its company and tenant, linked to the given
     * user. Subquery t collects the company and tenant of every org the user belongs to. A row of
     * company_tenant_rel is kept when its company matches one of those orgs and its
     * related_tenant_id equals that org's tenant. The WHERE conditions on t, ro and c reject null
     * rows, so those LEFT JOINs behave as inner joins. Only organisations and companies with
     * status 1 are returned.
     */
    @Override
    public List<OrgStruct> findRelatedCompaniesByUserId(long userId){
        StringBuilder selectBuilder = new StringBuilder("SELECT ro.org_struct_id AS orgId, ro.tenant_id AS tenantId, ro.company_id AS companyId, ro.org_code AS orgCode, ro.org_name AS orgName, ro.parent_ids AS parentIds, ro.parent_id AS parentId, ro.org_type AS orgType, ro.org_desc AS orgDesc, ro.`status` AS `orgStatus`, ro.audit_status AS auditStatus, ro.enabled_time AS enabledTime, ro.disabled_time AS disabledTime, ro.create_user_id AS orgCreaterId, ro.create_user_name AS orgCreaterName, ro.create_time AS orgCreateTime, ro.update_user_id AS orgUpdaterId, ro.update_user_name AS orgUpdaterName, ro.update_time AS orgUpdateTime, ctr.switches as relatedSwitches, c.company_code AS companyCode, c.company_name AS companyName, c.tax_num AS taxNum, c.location_area AS locationArea, c.location_city AS locationCity, c.location_addr AS locationAddr, c.company_phone AS companyPhone, c.business_start_time AS businessStartTime, c.business_end_time AS businessEndTime, c.business_time_long AS businessTimeLong, c.business_scope AS businessScope, c.company_logo AS companyLogo, c.business_license AS businessLicense, c.plat_manager_status AS platManagerStatus, c.manager_location AS managerLocation, c.manager_card_type AS managerCardType, c.manager_name AS managerName, c.manager_id_card AS managerIdCard, c.manager_phone AS managerPhone, c.manager_id_card_start_time AS managerIdCardStartTime, c.manager_id_card_end_time AS managerIdCardEndTime, c.manager_id_card_time_long AS managerIdCardTimeLong, c.manager_id_card_front_photo AS managerIdCardFrontPhoto, c.manager_id_card_back_photo AS managerIdCardBackPhoto, c.bank_name AS bankName, c.bank_branch_name AS bankBranchName, c.bank_no AS bankNo, c.bank_area AS bankArea, c.bank_city AS bankCity, c.operate_reason AS companyOperateReason, c.tradition_authen_flag AS traditionAuthenFlag, c.inspection_service_flag AS inspectionServiceFlag, c.speed_inspection_channel_flag AS speedInspectionChannelFlag, c.`status` AS companyStatus, c.cquota AS cquota, c.squota AS squota, c.ce_quota AS ceQuota, c.ju_quota AS juQuota, c.regist_location_area AS registLocationArea, c.regist_location_city AS registLocationCity, c.regist_location_addr AS registLocationAddr, c.taxpayer_qualification_type AS taxpayerQualificationType, c.taxpayer_qualification AS taxpayerQualification, c.identification_type AS identificationType, c.proxy_manager_name AS proxyManagerName, c.proxy_manager_card_type AS proxyManagerCardType, c.proxy_manager_id_card AS proxyManagerIdCard, c.host_tenant_id AS hostTenantId, c.vehicle_limit AS vehicleLimit, c.is_effective AS isEffective, c.effective_date AS effectiveDate, c.se_quota AS seQuota, c.proxy_manager_id_card_back_photo AS proxyManagerIdCardBackPhoto, c.proxy_manager_id_card_front_photo AS proxyManagerIdCardFrontPhoto, c.proxy_manager_id_card_time_long AS proxyManagerIdCardTimeLong, c.proxy_manager_id_card_end_time AS proxyManagerIdCardEndTime, c.proxy_manager_id_card_start_time AS proxyManagerIdCardStartTime, c.proxy_manager_phone AS proxyManagerPhone, c.create_user_id AS companyCreaterId, c.create_user_name AS companyCreaterName, c.create_time AS companyCreateTime, c.update_user_id AS companyUpdaterId, c.update_user_name AS companyUpdaterName, c.update_time AS companyUpdateTime, te.tenant_name AS tenantName, te.tenant_code AS tenantCode, te.tenant_desc AS tenantDesc, te.operate_reason AS tenantOperateReason, te.settled_origin AS settledOrigin, te.`status` AS tenantStatus, te.tenant_logo AS tenantLogo " +
            "," +
                " te.create_user_id AS tenantCreaterId, te.create_user_name AS tenantCreaterName, te.create_time AS tenantCreateTime, te.update_user_id AS tenantUpdaterId, te.update_user_name AS tenantUpdaterName, te.update_time AS tenantUpdateTime " +
                "FROM company_tenant_rel AS ctr  LEFT JOIN sys_org_struct AS ro ON ctr.company_id = ro.company_id AND ctr.tenant_id = ro.tenant_id  LEFT JOIN bss_company AS c ON ro.company_id = c.company_id LEFT JOIN bss_tenant AS te ON ro.tenant_id = te.tenant_id LEFT JOIN ( SELECT ho.company_id AS company_id, ho.tenant_id AS tenant_id FROM sys_org_user_rel AS our LEFT JOIN sys_org_struct AS ho ON ho.org_struct_id = our.org_struct_id WHERE our.user_id = :userId) AS t ON t.company_id = ro.company_id " +
                "WHERE t.tenant_id is not null and t.tenant_id = ctr.related_tenant_id")
                .append(" and ro.status = 1 and c.status = 1");

        // Hibernate's native query is unwrapped so a ResultTransformer can turn each row into an
        // OrgStruct. The user id is bound as a named parameter rather than concatenated into the
        // SQL.
        Query selectQuery = this.entityManager.createNativeQuery(selectBuilder.toString());
        selectQuery.setParameter("userId", userId);
        selectQuery.unwrap(NativeQuery.class).setResultTransformer(new ResultTransformer() {

            @Override
            public Object transformTuple(Object[] tuples, String[] aliases) {
                // Numeric columns are read through Number because the concrete Java type a driver
                // returns depends on the column type; longValue/intValue then normalise it.
                Long orgId = tuples[0] != null ? ((Number) tuples[0]).longValue() : null;
                Long tenantId = tuples[1] != null ? ((Number) tuples[1]).longValue() : null;
                Long companyId = tuples[2] != null ? ((Number) tuples[2]).longValue() : null;
                // The org type is parsed from its text and stored back as a decimal string, so a
                // column value "02" becomes 2 and then "2".
                Integer orgType = tuples[7] != null ? Integer.valueOf(tuples[7].toString()) : null;

                OrgStruct org = new OrgStruct();
                org.setOrgId(orgId);
                org.setTenantId(tenantId);
                org.setCompanyId(companyId);
                org.setOrgCode((String) tuples[3]);
                org.setOrgName((String) tuples[4]);
                org.setParentIds((String) tuples[5]);
                org.setParentId(tuples[6] != null ? ((Number) tuples[6]).longValue() :null);
                org.setOrgType(String.valueOf(orgType));
                org.setOrgDesc((String) tuples[8]);
                org.setStatus(tuples[9] != null ? ((Number) tuples[9]).intValue() :null);
                org.setAuditStatus(tuples[10] != null ? ((Number) tuples[10]).intValue() :null);
                org.setEnabledTime((Date) tuples[11]);
                org.setDisabledTime((Date) tuples[12]);
                org.setCreaterId((String) tuples[13]);
                org.setCreaterName((String) tuples[14]);
                org.setCreateTime((Date) tuples[15]);
                org.setUpdaterId((String) tuples[16]);
                org.setUpdaterName((String) tuples[17]);
                org.setUpdateTime((Date) tuples[18]);
                // Index 19 comes from the relation table's switches column, not from the
                // organisation row.
                org.setRelatedSwitches(tuples[19] != null ? ((Number) tuples[19]).intValue() :null);



                // The company id is reused from index 2 (ro.company_id), which the join condition
                // makes equal to c.company_id.
                Company company = new Company();
                company.setCompanyId(companyId);
                company.setCompanyCode((String) tuples[20]);
                company.setCompanyName((String) tuples[21]);
                company.setTaxNum((String) tuples[22]);
                company.setLocationArea((String) tuples[23]);
                company.setLocationCity((String) tuples[24]);
                company.setLocationAddr((String) tuples[25]);
                company.setCompanyPhone((String) tuples[26]);
                company.setBusinessStartTime((Date) tuples[27]);
                company.setBusinessEndTime((Date) tuples[28]);
                company.setBusinessTimeLong(tuples[29] != null ? ((Number) tuples[29]).intValue() :null);
                company.setBusinessScope((String) tuples[30]);
                company.setCompanyLogo((String) tuples[31]);
                company.setBusinessLicense((String) tuples[32]);
                company.setPlatManagerStatus(tuples[33] != null ? ((Number) tuples[33]).intValue() :null);
                company.setManagerLocation((String) tuples[34]);
                company.setManagerCardType((String) tuples[35]);
                company.setManagerName((String) tuples[36]);
                company.setManagerIdCard((String) tuples[37]);
                company.setManagerPhone((String) tuples[38]);
                company.setManagerIdCardStartTime((Date) tuples[39]);
                company.setManagerIdCardEndTime((Date) tuples[40]);
                company.setManagerIdCardTimeLong(tuples[41] != null ? ((Number) tuples[41]).intValue() :null);
                company.setManagerIdCardFrontPhoto((String) tuples[42]);
                company.setManagerIdCardBackPhoto((String) tuples[43]);
                company.setBankName((String) tuples[44]);
                company.setBankBranchName((String) tuples[45]);
                company.setBankNo((String) tuples[46]);
                company.setBankArea((String) tuples[47]);
                company.setBankCity((String) tuples[48]);
                company.setOperateReason((String) tuples[49]);
                company.setTraditionAuthenFlag(tuples[50] != null ? ((Number) tuples[50]).intValue() :null);
                company.setInspectionServiceFlag(tuples[51] != null ? ((Number) tuples[51]).intValue() :null);
                company.setSpeedInspectionChannelFlag(tuples[52] != null ? ((Number) tuples[52]).intValue() :null);
                company.setStatus(tuples[53] != null ? ((Number) tuples[53]).intValue() :null);
                // Quota values pass through double before becoming BigDecimal, so the scale from
                // the database is not kept: a stored 12.30 comes back as 12.3.
                company.setCquota(tuples[54] != null ? BigDecimal.valueOf(((Number) tuples[54]).doubleValue()) :null);
                company.setSquota(tuples[55] != null ? BigDecimal.valueOf(((Number)tuples[55]).doubleValue()) :null);
                company.setCeQuota(tuples[56] != null ? BigDecimal.valueOf(((Number)tuples[56]).doubleValue()) :null);
                company.setJuQuota(tuples[57] != null ? BigDecimal.valueOf(((Number) tuples[57]).doubleValue()) :null);
                company.setRegistLocationArea((String) tuples[58]);
                company.setRegistLocationCity((String) tuples[59]);
                company.setRegistLocationAddr((String) tuples[60]);
                company.setTaxpayerQualificationType(tuples[61] != null ? ((Number) tuples[61]).intValue() :null);
                company.setTaxpayerQualification((String) tuples[62]);
                company.setIdentificationType((String) tuples[63]);
                company.setProxyManagerName((String) tuples[64]);
                company.setProxyManagerCardType((String) tuples[65]);
                company.setProxyManagerIdCard((String) tuples[66]);
                company.setHostTenantId(tuples[67] != null ? ((Number) tuples[67]).longValue() :null);
                company.setVehicleLimit(tuples[68] != null ? BigDecimal.valueOf(((Number) tuples[68]).doubleValue()) :null);
                // Only Boolean.TRUE or a Byte equal to 1 counts as effective; any other non-null
                // value maps to false, and null stays null.
                company.setEffective(tuples[69] != null ? Boolean.TRUE.equals(tuples[69]) || Byte.valueOf("1").equals(tuples[69]) :null);
                company.setEffectiveDate((Date) tuples[70]);
                company.setSeQuota(tuples[71] != null ? BigDecimal.valueOf(((Number) tuples[71]).doubleValue()) :null);
                company.setProxyManagerIdCardBackPhoto((String) tuples[72]);
                company.setProxyManagerIdCardFrontPhoto((String) tuples[73]);
                company.setProxyManagerIdCardTimeLong(tuples[74] != null ? ((Number) tuples[74]).intValue() :null);
                company.setProxyManagerIdCardEndTime((Date) tuples[75]);
                company.setProxyManagerIdCardStartTime((Date) tuples[76]);
                company.setProxyManagerPhone((String) tuples[77]);
                company.setCreaterId((String) tuples[78]);
                company.setCreaterName((String) tuples[79]);
                company.setCreateTime((Date) tuples[80]);
                company.setUpdaterId((String) tuples[81]);
                company.setUpdaterName((String) tuples[82]);
                company.setUpdateTime((Date) tuples[83]);

                org.setCompany(company);
                // The tenant id is reused from index 1 (ro.tenant_id), which matches te.tenant_id
                // through the join.
                Tenant tenant = new Tenant();
                tenant.setTenantId(tenantId);
                tenant.setTenantName((String) tuples[84]);
                tenant.setTenantCode((String) tuples[85]);
                tenant.setTenantDesc((String) tuples[86]);
                tenant.setOperateReason((String) tuples[87]);
                tenant.setSettledOrigin((String) tuples[88]);
                tenant.setStatus(tuples[89] != null ? ((Number) tuples[89]).intValue() :null);
                tenant.setTenantLogo((String) tuples[90]);
                tenant.setCreaterId((String) tuples[91]);
                tenant.setCreaterName((String) tuples[92]);
                tenant.setCreateTime((Date) tuples[93]);
                tenant.setUpdaterId((String) tuples[94]);
                tenant.setUpdaterName((String) tuples[95]);
                tenant.setUpdateTime((Date) tuples[96]);

                org.setTenant(tenant);

                return org;
            }

            // The list is returned unchanged, so getResultList yields exactly one OrgStruct per
            // SQL row.
            @Override
            public List transformList(List collection) {

                return collection;
            }
        });

       // The raw result list holds the OrgStruct objects built by transformTuple and is returned
       // unchecked as List<OrgStruct>.
       return selectQuery.getResultList();

    }

    /**
     * Builds the tuple criteria query. OrgQueryHelper sets its selections, predicates and possibly
     * its own ordering. When the Sort is sorted, the helper's orders stay first and the Sort's
     * orders are appended: a helper order on X plus a sort on name gives ORDER BY X, name. With an
     * unsorted Sort, the helper's ordering is left untouched.
     */
    private TypedQuery<Tuple> tupleQuery(final OrgModel.Request.Query query, final Sort sort) {
        final CriteriaBuilder criteriaBuilder = entityManager.getCriteriaBuilder();
        final CriteriaQuery<Tuple> tupleCriteriaQuery = criteriaBuilder.createTupleQuery();
        final Root<OrgStruct> tupleRoot = tupleCriteriaQuery.from(OrgStruct.class);
        OrgQueryHelper.queryTuplePredicate(query, tupleRoot, tupleCriteriaQuery, criteriaBuilder);
        if (sort.isSorted()) {
            final List<Order> orders = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(tupleCriteriaQuery.getOrderList())) {
                orders.addAll(tupleCriteriaQuery.getOrderList());
            }
            final List<Order> toOrders = QueryUtils.toOrders(sort, tupleRoot, criteriaBuilder);
            if (CollectionUtils.isNotEmpty(toOrders)) {
                orders.addAll(toOrders);
            }
            // orderBy replaces the query's whole order list, which is why the helper's existing
            // orders were copied into this combined list first.
            if (CollectionUtils.isNotEmpty(orders)) {
                tupleCriteriaQuery.orderBy(orders);
            }
        }
        final TypedQuery<Tuple> listQuery = this.entityManager.createQuery(tupleCriteriaQuery);
        return listQuery;
    }

    /**
     * Runs the unpaged tuple query and maps each tuple with the mapper derived from the same
     * request, so the mapped fields match the selected attributes.
     */
    private List<OrgStruct> findAttributes(final OrgModel.Request.Query query, final Sort sort) {
        final List<Tuple> tuples = findTuples(query, sort);
        final List<OrgStruct> list = tuples.stream().map(OrgQueryHelper.tupleMapper(query)).collect(Collectors.toList());
        return list;
    }

    /**
     * Maps a tuple page to entities and rebuilds the page with the original Pageable and the tuple
     * page's total. For an unpaged request that total is just the row count.
     */
    private Page<OrgStruct> findAttributes(final OrgModel.Request.Query query, final Pageable pageable) {
        final Page<Tuple> tuples = findTuples(query, pageable);
        final List<OrgStruct> contents = tuples.getContent().stream().map(OrgQueryHelper.tupleMapper(query)).collect(Collectors.toList());
        final Page<OrgStruct> page = new PageImpl<>(contents, pageable, tuples.getTotalElements());
        return page;
    }

    /**
     * completeQuery sets all three lazy-load flags before the check, so in practice fillOrg runs
     * whenever the page has content.
     */
    @Override
    public Page<OrgStruct> pageAttributes(final OrgModel.Request.Query query, final Pageable pageable) {
        completeQuery(query);
        final Page<OrgStruct> page = findAttributes(query, pageable);
        if ((query.isTenantLazyLoad() || query.isCompanyLazyLoad() || query.isOrgTypeLazyLoad())
                && page.hasContent()) {
            fillOrg(query, page);
        }
        return page;
    }

    /**
     * List form of pageAttributes with the same steps: complete the request, query, then attach
     * related entities when the list is non-empty.
     */
    @Override
    public List<OrgStruct> listAttributes(final OrgModel.Request.Query query, final Sort sort) {
        completeQuery(query);
        final List<OrgStruct> list = findAttributes(query, sort);
        if ((query.isTenantLazyLoad() || query.isCompanyLazyLoad() || query.isOrgTypeLazyLoad())
                && CollectionUtils.isNotEmpty(list)) {
            fillOrg(query, list);
        }
        return list;
    }

    /**
     * Changes the caller's request object: a null or empty attribute list becomes
     * OrgStruct.ATTRIBUTES, and all three lazy-load flags are forced to true, overriding whatever
     * the caller had set.
     */
    private void completeQuery(final OrgModel.Request.Query query) {
        if (CollectionUtils.isEmpty(query.getAttributes())) {
            query.setAttributes(OrgStruct.ATTRIBUTES);
        }
        query.setTenantLazyLoad(Boolean.TRUE);
        query.setCompanyLazyLoad(Boolean.TRUE);
        query.setOrgTypeLazyLoad(Boolean.TRUE);
    }

    /**
     * Attaches tenants, companies and org types to the given orgs in four passes: load tenants,
     * load companies, build the org-type map, then assign from the maps stored on the query. Each
     * load collects distinct ids and fetches them in batches of pageSize. The offset steps through
     * the same HashSet, which is not modified, so the batches cut one stable iteration order into
     * parts.
     */
    private void fillOrg(final OrgModel.Request.Query query, final Iterable<OrgStruct> orgs) {
        if (query.isTenantLazyLoad()) {
            final Set<Long> tenantIds = StreamSupport.stream(orgs.spliterator(), false)
                    .map(OrgStruct::getTenantId)
                    .filter(Objects::nonNull)
                    .collect(Collectors.toSet());
            // Example: with 250 distinct tenant ids and a batch size of 100, the batches use
            // offsets 0, 100 and 200. The last one holds 50 ids, and hasNext is false because the
            // page number 2 plus 1 is not less than the 3 total pages.
            if (!tenantIds.isEmpty()) {
                final int total = tenantIds.size();
                final Map<Long, Tenant> tenantMap = new HashMap<>(total);
                PageRequest pageable = PageRequest.ofSize(this.pageSize);
                Page<Long> page;
                do {
                    List<Long> content = tenantIds.stream()
                            .skip(pageable.getOffset())
                            .limit(pageable.getPageSize())
                            .collect(Collectors.toList());
                    page = new PageImpl<>(content, pageable, total);
                    // A tenant the caller has already loaded, found under the key "tenant", goes
                    // into the map directly and its id is dropped from the batch, so it is never
                    // queried again. This check repeats for every batch.
                    if (query.getLoadedEntityMap() != null && !query.getLoadedEntityMap().isEmpty()) {
                        final Tenant tenant = (Tenant)query.getLoadedEntityMap().get("tenant");
                        if (tenant != null) {
                            tenantMap.put(tenant.getTenantId(), tenant);
                            content = content.stream().filter(id ->
                                    !Objects.equals(id, tenant.getTenantId())
                            ).collect(Collectors.toList());
                        }
                    }
                    if (!content.isEmpty() ) {
                        final List<Tenant> tenants = this.entityManager.createQuery("select t from Tenant t where t.tenantId in :ids", Tenant.class)
                                .setParameter("ids", content)
                                .getResultList();
                        for (final Tenant t : tenants) {
                            tenantMap.put(t.getTenantId(), t);
                        }
                        // The offset advances only when the batch still had ids left to query
                        // after the preloaded tenant was removed.
                        pageable = pageable.next();
                    }
                } while(page.hasNext());
                // Stored on the request so that company loading and the final assignment pass can
                // both read it.
                query.setTenantMap(tenantMap);
            }
        }
        if (query.isCompanyLazyLoad()) {
            final Set<Long> companyIds = StreamSupport.stream(orgs.spliterator(), false)
                    .map(OrgStruct::getCompanyId)
                    .filter(Objects::nonNull)
                    .collect(Collectors.toSet());
            if (!companyIds.isEmpty()) {
                final int total = companyIds.size();
                // Reuses the tenant map left by the tenant pass, adding the preloaded tenant to
                // it. When that map is the one stored on the request, this also changes the stored
                // map.
                Map<Long, Tenant> tenantMap = query.getTenantMap();
                if (tenantMap == null) {
                    tenantMap = new HashMap<>();
                }
                if (query.getLoadedEntityMap() != null && !query.getLoadedEntityMap().isEmpty()) {
                    final Tenant tenant = (Tenant)query.getLoadedEntityMap().get("tenant");
                    if (tenant != null) {
                        tenantMap.put(tenant.getTenantId(), tenant);
                    }
                }

                final Map<Long, Company> companyMap = new HashMap<>(total);
                PageRequest pageable = PageRequest.ofSize(this.pageSize);
                Page<Long> page;
                do {
                    final List<Long> content = companyIds.stream()
                            .skip(pageable.getOffset())
                            .limit(pageable.getPageSize())
                            .collect(Collectors.toList());
                    page = new PageImpl<>(content, pageable, total);
                    // CompanyDao is looked up from the Spring context on every batch. The query
                    // passes the current tenant map as hostTenantMap along with the batch's
                    // company ids.
                    final CompanyDao companyDao = SpringContextUtil.getBean(CompanyDao.class);
                    final CompanyModel.Request.Query companyQuery = CompanyModel.Request.Query.builder()
                            .companyIds(content.stream().toArray(Long[]::new))
                            .hostTenantMap(tenantMap)
                            .build();
                    final List<Company> companies = companyDao.listAttributes(companyQuery, Sort.unsorted());
                    // postLoad is called on each company before it is keyed by id, so every
                    // company in the map has already been post-processed.
                    for (final Company company : companies) {
                        company.postLoad();
                        companyMap.put(company.getCompanyId(), company);
                    }
                    pageable = pageable.next();
                } while(page.hasNext());
                query.setCompanyMap(companyMap);
            }
        }
        // The custom-type filter takes the largest built-in value as its bound: if that value is
        // M, an org with type M+1 is fetched from the database, while an org with type M is served
        // from the defaults. Non-numeric types parse to null and are dropped, and the bound is
        // recomputed for each org.
        if (query.isOrgTypeLazyLoad()) {
            // only custom org types beyond the built-in ones need to be loaded
            final Set<Integer> orgTypeIds = StreamSupport.stream(orgs.spliterator(), false)
                    .map(org -> {
                        try {
                            return Integer.parseInt(org.getOrgType());
                        } catch (NumberFormatException e) {}
                        return null;
                    })
                    .filter(id -> {
                        if (id == null) {
                            return false;
                        }
                        return id > Arrays.stream(OrgType.values()).mapToInt(OrgType::value).max().orElse(0);
                    })
                    .collect(Collectors.toSet());
            final int total = orgTypeIds.size();
            // The org-type map is always built and stored, even with no custom ids, so the
            // assignment pass can still resolve built-in types from the defaults.
            final Map<Integer, com.calnelor.entity.OrgType> orgTypeMap = new HashMap<>(total + DEFAULT_ORG_TYPE_MAP.size());
            orgTypeMap.putAll(DEFAULT_ORG_TYPE_MAP);
            if (!orgTypeIds.isEmpty()) {
                PageRequest pageable = PageRequest.ofSize(this.pageSize);
                Page<Integer> page;
                do {
                    List<Integer> content = orgTypeIds.stream()
                            .skip(pageable.getOffset())
                            .limit(pageable.getPageSize())
                            .collect(Collectors.toList());
                    page = new PageImpl<>(content, pageable, total);
                    final List<com.calnelor.entity.OrgType> orgTypes = this.entityManager
                            .createQuery("select ot from OrgType ot where ot.orgTypeId in :ids", com.calnelor.entity.OrgType.class)
                            .setParameter("ids", content)
                            .getResultList();
                    for (final com.calnelor.entity.OrgType orgType : orgTypes) {
                        orgTypeMap.put(orgType.getOrgTypeId(), orgType);
                    }
                    pageable = pageable.next();
                } while(page.hasNext());
            }
            query.setOrgTypeMap(orgTypeMap);
        }

        // Assignment pass. Each org takes its tenant, company and type from the stored maps, but
        // only when its id is positive and the relevant map is non-empty. A missing key passes
        // null to both the setter and the matching postLoad call.
        orgs.forEach(org -> {
            if (query.isTenantLazyLoad()) {
                // Orgs with a null, zero or negative tenant id keep whatever tenant they already
                // had.
                if (org.getTenantId() != null && org.getTenantId() > 0L && query.getTenantMap() != null && !query.getTenantMap().isEmpty()) {
                    final Tenant tenant = query.getTenantMap().get(org.getTenantId());
                    org.setTenant(tenant);
                    org.postLoadTenant(tenant);
                }
            }

            if (query.isCompanyLazyLoad()) {
                if (org.getCompanyId() != null && org.getCompanyId() > 0L && query.getCompanyMap() != null && !query.getCompanyMap().isEmpty()) {
                    final Company company = query.getCompanyMap().get(org.getCompanyId());
                    org.setCompany(company);
                    org.postLoadCompany(company);
                }
            }

            if (query.isOrgTypeLazyLoad()) {
                if (StringUtils.isNotBlank(org.getOrgType()) && query.getOrgTypeMap() != null && !query.getOrgTypeMap().isEmpty()) {
                    // A non-numeric org type is skipped silently here, just as it was filtered out
                    // when the custom types were collected.
                    try {
                        final Integer orgTypeId = Integer.parseInt(org.getOrgType());
                        final com.calnelor.entity.OrgType orgType = query.getOrgTypeMap().get(orgTypeId);
                        org.setOrgStructType(orgType);
                        org.postLoadOrgType(orgType);
                    } catch (NumberFormatException ignore) {}
                }
            }
        });
    }
}
