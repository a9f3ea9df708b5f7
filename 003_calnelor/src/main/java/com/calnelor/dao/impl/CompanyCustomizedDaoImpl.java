/*
 * Provides read-only company data access in two styles. Native SQL lookups of service packages and
 * tax-number history are handed to the base repository's findBySql and pagingSqlBy. Criteria tuple
 * queries are built by CompanyQueryHelper and CompanyServiceRelQueryHelper. Paged tuple queries
 * run the list query first and build a separate count query, which PageableExecutionUtils runs
 * only when the page cannot fix the total itself. pageAttributes and listAttributes first fill
 * defaults into the caller's query object and map tuples to Company. They then attach host
 * tenants, loaded in batches and cached in the query's host tenant map so a later call with the
 * same query object can reuse them.
 */
package com.calnelor.dao.impl;

import com.calnelor.api.model.CompanyModel;
import com.calnelor.dao.CompanyCustomizedDao;
import com.calnelor.data.query.StringQuery;
import com.calnelor.data.repository.AbstractDefaultJpaRepositoryImpl;
import com.calnelor.domain.company.CompanyHisDTO;
import com.calnelor.domain.company.CompanyPackage;
import com.calnelor.dto.company.CompanyServicePackageDTO;
import com.calnelor.entity.Company;
import com.calnelor.entity.CompanyServiceRel;
import com.calnelor.entity.Tenant;
import com.calnelor.query.CompanyQueryHelper;
import com.calnelor.query.CompanyServiceRelQueryHelper;

import io.geewit.data.jpa.essential.utils.TupleQueryUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Tuple;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Root;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.repository.query.QueryUtils;
import org.springframework.data.support.PageableExecutionUtils;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

/**
 * The class-level read-only transaction also covers the public methods that declare no annotation
 * of their own, such as findTuples, pageAttributes and findCompanyPackagePages.
 */
@Transactional(readOnly = true)
public class CompanyCustomizedDaoImpl extends AbstractDefaultJpaRepositoryImpl implements CompanyCustomizedDao {

    private static final Logger log = LoggerFactory.getLogger(CompanyCustomizedDaoImpl.class);

    /**
     * The container injects this, and getEntityManager exposes it to the base repository as the
     * entity manager to use.
     */
    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public EntityManager getEntityManager() {
        return entityManager;
    }

    /**
     * This is the batch size for host tenant loading in fillCompany: each tenant IN query carries
     * at most this many ids.
     */
    private Integer pageSize = 100;
    
    /**
     * Joins each company-service relation to its package, and filters package status and relation
     * status separately; companyIds is bound as a collection to fill the IN list.
     */
    private static final String SQL_SERVICE_PACKAGE_BY_COMPANY_IDS = "select bcsr.company_id, bsp.service_package_id, " +
            "bcsr.tenant_id, bsp.service_package_name from bss_company_service_rel bcsr, bss_service_package bsp " +
            "where bcsr.service_package_id = bsp.service_package_id and bcsr.company_id in :companyIds " +
            "and bsp.status = :status and bcsr.status = :bcsrStatus";

    /**
     * This value is bound to is_effective, so only audit rows carrying it select a company.
     */
    private static final int EFFECTIVE_VALID = 1;
    /**
     * This selects whole company rows whose id appears in an effective audit row with the given
     * tax number; nothing here limits or orders the rows.
     */
    private static final String SQL_COMPANY_HIS_TAX_NUM_PAGE =  "select bc.* from bss_company bc " +
        "where bc.company_id in  (select company_id from bss_company_audit bca where bca.is_effective=:effective and bca.tax_num = :taxNum)";

    /**
     * This returns every audit row for the tax number, whether effective or not, with is_effective
     * aliased as effective.
     */
    private static final String SQL_COMPANY_HIS_BY_TAX_NUM = "select bca.company_id, bca.company_name, bca.tax_num, bca.effective_date, bca.is_effective as effective " +
            "from bss_company_audit bca where bca.tax_num = :taxNum";

    @Override
    @Transactional(readOnly = true)
    public List<CompanyServicePackageDTO> findCompanyServicePackageByCompanyIds(Set<Long> companyIds, int serviceStatus, int companyServiceStatus){
        // A null or empty set fails here with IllegalArgumentException before any SQL is built, so
        // the IN clause never gets an empty list.
        Assert.notEmpty(companyIds, "公司IDS集合不能为空");

        StringQuery stringQuery = StringQuery.builder().query(SQL_SERVICE_PACKAGE_BY_COMPANY_IDS).predicate(Boolean.TRUE)
                .param("companyIds", companyIds).param("status", serviceStatus).param("bcsrStatus", companyServiceStatus).build();

        return super.findBySql(stringQuery, CompanyServicePackageDTO.class, Boolean.TRUE);
    }

    @Override
    @Transactional(readOnly = true)
    public Optional<Company> findCompanyHistoryByTaxNum(String taxNum){
        // Null, empty and whitespace-only tax numbers are rejected before querying.
        Assert.hasText(taxNum, "税号不为空");
        StringQuery stringQuery = StringQuery.builder().query(SQL_COMPANY_HIS_TAX_NUM_PAGE).predicate(Boolean.TRUE)
                .param("taxNum", taxNum).param("effective", EFFECTIVE_VALID).build();

        List<Company> companyList = super.findBySql(stringQuery, Company.class, Boolean.TRUE);
        // No match gives an empty Optional; with several matches only the first row returned is
        // kept, since the SQL has no ORDER BY.
        if (CollectionUtils.isEmpty(companyList)){
            return Optional.empty();
        }
        return Optional.ofNullable(companyList.get(0));
    }

    @Override
    @Transactional(readOnly = true)
    public Page<CompanyHisDTO> pageHistoryByTaxNum(String taxNum, Pageable pageable){
        Assert.hasText(taxNum, "税号不为空");
        StringQuery stringQuery = StringQuery.builder().query(SQL_COMPANY_HIS_BY_TAX_NUM).predicate(Boolean.TRUE)
                .param("taxNum", taxNum).build();

        // The query text and its parameter map are passed apart, and pagingSqlBy applies the
        // pageable's offset, size and total itself.
        return super.pagingSqlBy(pageable, stringQuery.getQuery(), stringQuery.getParams(), CompanyHisDTO.class, Boolean.TRUE);
    }

    @Override
    public Page<Tuple> findTuples(final CompanyModel.Request.Query query, final Pageable pageable) {
        CriteriaBuilder criteriaBuilder = this.entityManager.getCriteriaBuilder();
        // An unpaged request contributes no sort, so only ordering added by CompanyQueryHelper
        // applies.
        Sort sort = pageable.isPaged() ? pageable.getSort() : Sort.unsorted();
        TypedQuery<Tuple> listQuery = this.tupleQuery(query, sort);
        // setFirstResult takes an int, so the long offset is narrowed; for example page 3 with
        // size 20 starts at row 60 and fetches at most 20 rows.
        if (pageable.isPaged()) {
            listQuery.setFirstResult((int)pageable.getOffset());
            listQuery.setMaxResults(pageable.getPageSize());
        }
        List<Tuple> results = listQuery.getResultList();

        // The count needs its own CriteriaQuery and Root, because a root belongs to the query that
        // created it and the tuple query's selections cannot be reused for a count.
        CriteriaBuilder countCriteriaBuilder = this.entityManager.getCriteriaBuilder();
        CriteriaQuery<Long> countCriteriaQuery = countCriteriaBuilder.createQuery(Long.class);
        Root<Company> countRoot = countCriteriaQuery.from(Company.class);
        CompanyQueryHelper.queryCountPredicate(query, countRoot, countCriteriaQuery, countCriteriaBuilder);

        if (pageable.isPaged()) {
            // The count supplier runs lazily: for example a first page of size 20 that returns 7
            // rows already gives a total of 7, so no count SQL is issued.
            return PageableExecutionUtils.getPage(
                    results,
                    pageable,
                    () -> TupleQueryUtils.executeCountQuery(TupleQueryUtils.getCountQuery(this.entityManager, countRoot, countCriteriaQuery, countCriteriaBuilder))
            );
        } else {
            // When unpaged, the whole result list is one page and its total is the list size; the
            // count query is built but never run.
            return new PageImpl(results);
        }
    }
    @Override
    public List<Tuple> findTuples(final CompanyModel.Request.Query query, final Sort sort) {
        // No offset or limit is set here, so every matching row is loaded.
        TypedQuery<Tuple> listQuery = this.tupleQuery(query, sort);
        List<Tuple> results = listQuery.getResultList();

        return results;
    }

    private TypedQuery<Tuple> tupleQuery(final CompanyModel.Request.Query query, final Sort sort) {
        CriteriaBuilder criteriaBuilder = this.entityManager.getCriteriaBuilder();
        CriteriaQuery<Tuple> tupleCriteriaQuery = criteriaBuilder.createTupleQuery();
        Root<Company> tupleRoot = tupleCriteriaQuery.from(Company.class);
        // The helper adds selections and predicates from the request, and may also add orders of
        // its own.
        CompanyQueryHelper.queryTuplePredicate(query, tupleRoot, tupleCriteriaQuery, criteriaBuilder);

        // orderBy replaces the query's order list, so the helper's orders are copied first and the
        // Sort's orders are appended after them. For example, a helper order on X plus
        // Sort.by("name") gives ORDER BY X, name; with an unsorted Sort the helper's list is left
        // untouched.
        if (sort.isSorted()) {
            List<Order> orders = new ArrayList();
            if (!CollectionUtils.isEmpty(tupleCriteriaQuery.getOrderList())) {
                orders.addAll(tupleCriteriaQuery.getOrderList());
            }

            // QueryUtils.toOrders turns each Sort property into an order on a path from the
            // Company root.
            List<Order> toOrders = QueryUtils.toOrders(sort, tupleRoot, criteriaBuilder);
            if (!CollectionUtils.isEmpty(toOrders)) {
                orders.addAll(toOrders);
            }

            if (!CollectionUtils.isEmpty(orders)) {
                tupleCriteriaQuery.orderBy(orders);
            }
        }

        TypedQuery<Tuple> listQuery = this.entityManager.createQuery(tupleCriteriaQuery);
        return listQuery;
    }

    private Page<Company> findAttributes(final CompanyModel.Request.Query query, final Pageable pageable) {
        Page<Tuple> tuples = this.findTuples(query, pageable);
        // Each tuple is turned into a Company by a mapper built from the same query that chose the
        // selected attributes.
        List<Company> contents = tuples.getContent().stream().map(CompanyQueryHelper.tupleMapper(query)).collect(Collectors.toList());
        // The page is rebuilt around the mapped list, keeping the pageable and the total from the
        // tuple page.
        Page<Company> page = new PageImpl(contents, pageable, tuples.getTotalElements());
        return page;
    }

    private List<Company> findAttributes(final CompanyModel.Request.Query query, final Sort sort) {
        List<Tuple> tuples = this.findTuples(query, sort);
        List<Company> list = tuples.stream().map(CompanyQueryHelper.tupleMapper(query)).collect(Collectors.toList());
        return list;
    }

    @Override
    public Page<Company> pageAttributes(final CompanyModel.Request.Query query, final Pageable pageable) {
        // This runs before the tuple query is built, because it mutates the caller's query: it may
        // set default attributes and it forces host tenant loading on.
        this.completeQuery(query);

        Page<Company> page = this.findAttributes(query, pageable);
        // completeQuery has just set lazy loading to true, so in practice tenants are filled
        // whenever the page has content.
        if (query.isHostTenantLazyLoad() && page.hasContent()) {
            this.fillCompany(query, page);
        }
        return page;
    }

    @Override
    public List<Company> listAttributes(final CompanyModel.Request.Query query, final Sort sort) {
        this.completeQuery(query);

        // The query has already been completed, so here too only a non-empty list skips tenant
        // filling.
        List<Company> list = this.findAttributes(query, sort);
        if (query.isHostTenantLazyLoad() && CollectionUtils.isNotEmpty(list)) {
            this.fillCompany(query, list);
        }
        return list;
    }

    private void completeQuery(final CompanyModel.Request.Query query){
        // A null or empty attribute list falls back to Company.ATTRIBUTES; a caller-supplied list
        // is kept as it is.
        if (CollectionUtils.isEmpty(query.getAttributes())) {
            query.setAttributes(Company.ATTRIBUTES);
        }
        // This overrides any value the caller set, so both public entry points always fill host
        // tenants.
        query.setHostTenantLazyLoad(Boolean.TRUE);
    }

    /**
     * Collects the distinct non-null host tenant ids, loads the tenants that are not yet cached in
     * id batches, stores the map back on the query, and then assigns each company its tenant.
     */
    private void fillCompany(final CompanyModel.Request.Query query, final Iterable<Company> companies) {
        // fill host tenant
        Set<Long> tenantIds = StreamSupport.stream(companies.spliterator(), false)
                .map(Company::getHostTenantId)
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());
        if (!tenantIds.isEmpty()) {
            final int total = tenantIds.size();

            Map<Long, Tenant> tenantMap;
            // An existing map on the query is reused and added to, so tenants cached by an earlier
            // call with the same query are not fetched again.
            if (query.getHostTenantMap() == null) {
                tenantMap = new HashMap<>(total);
            } else {
                tenantMap = query.getHostTenantMap();
            }

            // The id set is paged in memory: for example 250 ids give batches of 100, 100 and 50
            // at offsets 0, 100 and 200, and the third page reports no next page.
            Pageable pageable = Pageable.ofSize(pageSize);
            Page<Long> page;
            do {
                List<Long> content = tenantIds.stream().skip(pageable.getOffset()).limit(pageable.getPageSize()).collect(Collectors.toList());
                page = new PageImpl<>(content, pageable, total);

                // A host tenant already present in loadedEntityMap is cached directly and dropped
                // from the current batch so it is not queried again.
                if (query.getLoadedEntityMap() != null && !query.getLoadedEntityMap().isEmpty()) {
                    Tenant hostTenant = (Tenant)query.getLoadedEntityMap().get("hostTenant");
                    if (hostTenant != null) {
                        tenantMap.put(hostTenant.getTenantId(), hostTenant);
                        content = content.stream()
                                .filter(id -> !Objects.equals(id, hostTenant.getTenantId()))
                                .collect(Collectors.toList());
                    }
                }

                if (!content.isEmpty()) {
                    Set<Long> unloadedTenantIds;
                    // With an empty cache every id in the batch is loaded; otherwise only ids
                    // missing from the map are loaded.
                    if (tenantMap == null || tenantMap.isEmpty()) {
                        unloadedTenantIds = new HashSet<>(content);
                    } else {
                        unloadedTenantIds = content.stream().filter(id -> !tenantMap.containsKey(id)).collect(Collectors.toSet());
                    }

                    if (unloadedTenantIds != null && !unloadedTenantIds.isEmpty()) {
                        // This is one JPQL IN query per batch; ids with no Tenant row stay absent
                        // from the map.
                        List<Tenant> tenants = this.entityManager.createQuery("select t from Tenant t where t.tenantId in :ids", Tenant.class)
                                .setParameter("ids", unloadedTenantIds)
                                .getResultList();
                        for (Tenant tenant:tenants) {
                            tenantMap.put(tenant.getTenantId(), tenant);
                        }
                    }

                    // The next batch starts where this one ended, using the page's offset and
                    // size.
                    pageable = page.nextPageable();
                }
            } while(page.hasNext());

            // The filled map is stored on the query so the assignment loop below and later calls
            // read the same cache.
            query.setHostTenantMap(tenantMap);
        }

        // Only companies with a positive host tenant id are touched, and only when the cache is
        // non-empty. An id missing from the map sets the tenant to null, and postLoad runs after
        // the tenant is set.
        companies.forEach(company -> {
            if (query.isHostTenantLazyLoad()
                    && company.getHostTenantId() != null && company.getHostTenantId() > 0
                    && query.getHostTenantMap() != null && !query.getHostTenantMap().isEmpty()) {
                Tenant tenant = query.getHostTenantMap().get(company.getHostTenantId());
                company.setHostTenant(tenant);
                company.postLoad();
            }
        });
    }

    
    @Override
    public Page<CompanyPackage> findCompanyPackagePages(CompanyModel.Request.CompanyPackageQuery query, final Pageable pageable) {
        // The tuple page keeps its paging and total, and only its content is converted.
        Page<Tuple> tuples = this.findCompanyPackageTuples(query, pageable);

        // 进行多字段现实转换
        List<CompanyPackage> contents = tuples.getContent().stream().map(CompanyServiceRelQueryHelper.companyPackageTupleMapper()).collect(Collectors.toList());
        // The mapped list is wrapped with the caller's pageable and the tuple page's total.
        Page<CompanyPackage> page = new PageImpl(contents, pageable, tuples.getTotalElements());

        return page;
    }

    /**
     * This follows the same list-then-count pattern as findTuples, but is rooted on
     * CompanyServiceRel; the suppressed warnings cover the raw ArrayList and PageImpl.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private Page<Tuple> findCompanyPackageTuples(final CompanyModel.Request.CompanyPackageQuery queryRequest, final Pageable pageable) {
        // 标准查询
        CriteriaBuilder criteriaBuilder = this.entityManager.getCriteriaBuilder();
        Sort sort = pageable.isPaged() ? pageable.getSort() : Sort.unsorted();
        CriteriaQuery<Tuple> tupleCriteriaQuery = criteriaBuilder.createTupleQuery();
        Root<CompanyServiceRel> tupleRoot = tupleCriteriaQuery.from(CompanyServiceRel.class);

        // 构造查询条件
        CompanyServiceRelQueryHelper.queryCompanyPackageTuplePredicate(queryRequest, tupleRoot, tupleCriteriaQuery, criteriaBuilder);

        // 排序
        if (sort.isSorted()) {
            // As in tupleQuery, the helper's orders stay first and the Sort's orders are appended,
            // because orderBy replaces the whole list.
            List<Order> orders = new ArrayList();
            if (!CollectionUtils.isEmpty(tupleCriteriaQuery.getOrderList())) {
                orders.addAll(tupleCriteriaQuery.getOrderList());
            }

            List<Order> toOrders = QueryUtils.toOrders(sort, tupleRoot, criteriaBuilder);
            if (!CollectionUtils.isEmpty(toOrders)) {
                orders.addAll(toOrders);
            }

            if (!CollectionUtils.isEmpty(orders)) {
                tupleCriteriaQuery.orderBy(orders);
            }
        }

        // 构建查询对象
        TypedQuery<Tuple> listQuery = this.entityManager.createQuery(tupleCriteriaQuery);
        // The long offset is narrowed to int for setFirstResult, and at most one page of rows is
        // fetched.
        if (pageable.isPaged()) {
            listQuery.setFirstResult((int)pageable.getOffset());
            listQuery.setMaxResults(pageable.getPageSize());
        }
        List<Tuple> results = listQuery.getResultList();

        // 构造查询数量
        CriteriaBuilder countCriteriaBuilder = this.entityManager.getCriteriaBuilder();
        CriteriaQuery<Long> countCriteriaQuery = countCriteriaBuilder.createQuery(Long.class);
        // The count uses its own root, and the count helper must apply the same filter as the
        // tuple helper for totals to match the rows.
        Root<CompanyServiceRel> countRoot = countCriteriaQuery.from(CompanyServiceRel.class);
        CompanyServiceRelQueryHelper.queryCompanyPackageCountPredicate(queryRequest, countRoot, countCriteriaQuery, countCriteriaBuilder);

        // The count SQL runs only when the fetched rows cannot fix the total, such as a full page
        // or a later page that comes back empty.
        if (pageable.isPaged()) {
            return PageableExecutionUtils.getPage(
                    results,
                    pageable,
                    () -> TupleQueryUtils.executeCountQuery(TupleQueryUtils.getCountQuery(this.entityManager, countRoot, countCriteriaQuery, countCriteriaBuilder))
            );
        } else {
            // When unpaged, all rows form one page whose total is the row count, so no count query
            // runs.
            return new PageImpl(results);
        }
    }
}
