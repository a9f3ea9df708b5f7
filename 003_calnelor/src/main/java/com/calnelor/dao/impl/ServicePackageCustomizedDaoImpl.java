/*
 * Reads service packages, their resource sets and their resources for a tenant with native SQL,
 * and lists or pages service package rows with JPA criteria queries. The tree methods return
 * TreeNode rows at three levels: package nodes with ids "PG_<id>" under parent "PG_0", resource
 * set nodes "RS_<id>" whose parentKey is "PG_" plus their package id, and resource nodes "RC_<id>"
 * whose parentKey is "RS_" plus their set id. The keys returned at one level are the ids the next
 * level's method takes. findAttributes goes through findTuples, which goes through tupleQuery, and
 * then maps each tuple to a ServicePackage. The injected EntityManager is the only state the
 * methods share.
 */
package com.calnelor.dao.impl;

import com.calnelor.api.model.ServicePackageModel;
import com.calnelor.dao.ServicePackageCustomizedDao;
import com.calnelor.data.transform.UnderlineToBeanResultTransformer;
import com.calnelor.domain.TreeNode;
import com.calnelor.domain.resource.ServiceResourceSetResourceDTO;
import com.calnelor.entity.ServicePackage;
import com.calnelor.query.ServicePackageQueryHelper;

import io.geewit.data.jpa.essential.utils.TupleQueryUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.Tuple;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Root;

import org.hibernate.query.NativeQuery;
import org.hibernate.query.internal.NativeQueryImpl;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.repository.query.QueryUtils;
import org.springframework.data.support.PageableExecutionUtils;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

public class ServicePackageCustomizedDaoImpl implements ServicePackageCustomizedDao {

    private static final Logger logger = LoggerFactory.getLogger(ServicePackageCustomizedDaoImpl.class);

    /**
     * Container-injected EntityManager that every native and criteria query in this class is
     * created from.
     */
    @PersistenceContext
    private EntityManager entityManager;

    @Override
    @Transactional(readOnly = true)
    public List<ServiceResourceSetResourceDTO> tree(Long tenantId) {
        // Every joined table must have status 1, because the same :status parameter is bound once
        // and reused in each condition.
        Integer enableStatus = 1;
        // IF turns a null resourceset_code into ''. The WHERE tests on d.status and f.status
        // reject NULL, so any row where a left join found no resource set or no resource is
        // dropped. DISTINCT removes rows repeated through the relation tables.
        StringBuilder selectBuilder = new StringBuilder("select DISTINCT ")
                .append("b.service_package_id,")
                .append("b.service_package_name,")
                .append("b.service_package_code ,")
                .append("IF(d.resourceset_code IS NULL,'',d.resourceset_code) resourceset_code,")
                .append("d.resourceset_id,")
                .append("d.resourceset_name ,")
                .append("f.resource_code,")
                .append("f.resource_id,")
                .append("f.resource_name,")
                .append("f.app_id as resource_app_id ")
                .append("from bss_company_service_rel a ")
                .append("left join bss_service_package b on a.service_package_id=b.service_package_id ")
                .append("left join bss_service_resourceset_rel c on b.service_package_id=c.service_package_id ")
                .append("left join sys_resourceset d on c.resourceset_id = d.resourceset_id ")
                .append("LEFT JOIN sys_resourceset_resource_rel e on d.resourceset_id = e.resourceset_id ")
                .append("LEFT JOIN sys_resource f on e.resource_id= f.resource_id ")
                .append("where a.tenant_id=:tenantId and a.status=:status and b.status=:status and d.status=:status and f.status=:status");
        Query selectQuery = entityManager.createNativeQuery(selectBuilder.toString());
        selectQuery.setParameter("tenantId", tenantId);
        selectQuery.setParameter("status", enableStatus);
        // The result transformer is set on the Hibernate query, so getResultList yields
        // ServiceResourceSetResourceDTO instances and not Object arrays. app_id is aliased
        // resource_app_id so each column reaching the transformer has its own name.
        selectQuery.unwrap(NativeQueryImpl.class).setResultTransformer(new UnderlineToBeanResultTransformer(ServiceResourceSetResourceDTO.class));
        return (List<ServiceResourceSetResourceDTO>) selectQuery.getResultList();
    }

    @Override
    @Transactional(readOnly = true)
    public List<TreeNode> treePackageNodeList(Long tenantId, ServicePackageModel.Request.Query query) {
        Integer enableStatus = 1;
        // key and id are quoted with MySQL backticks because they are SQL keywords. For package 12
        // this gives id "PG_12", key 12 and parentKey "PG_0", so every package node sits under the
        // same root key.
        StringBuilder selectBuilder = new StringBuilder("select DISTINCT ")
                .append(" CONCAT('PG_', b.service_package_id) as `id`, b.service_package_id as `key`, b.service_package_name as title,'PG_0' as  parentKey, 'SERVICE_PACKAGE' as type from bss_company_service_rel a ")
                .append(" left join bss_service_package b on a.service_package_id=b.service_package_id ")
                .append(" where a.tenant_id=:tenantId  and a.status=:status and b.status=:status ");
        // With an appId only that app's packages are kept; with a null appId packages of all apps
        // are returned.
        if (null != query.getAppId()) {
            selectBuilder.append(" and b.app_id=").append(query.getAppId());
        }
        Query selectQuery = entityManager.createNativeQuery(selectBuilder.toString());
        selectQuery.setParameter("tenantId", tenantId);
        selectQuery.setParameter("status", enableStatus);

        // addScalar fixes each alias's Java type, key as Long and the rest as String. aliasToBean
        // then sets the TreeNode properties that have those alias names, so aliases and property
        // names must stay the same.
        return selectQuery.unwrap(NativeQuery.class)
                .addScalar("key", StandardBasicTypes.LONG)
                .addScalar("id", StandardBasicTypes.STRING)
                .addScalar("title", StandardBasicTypes.STRING)
                .addScalar("parentKey", StandardBasicTypes.STRING)
                .addScalar("type", StandardBasicTypes.STRING)
                .setResultTransformer(Transformers.aliasToBean(TreeNode.class)).getResultList();
    }

    @Override
    @Transactional(readOnly = true)
    public List<TreeNode> treeTenantPackageNodeList(Long tenantId) {
        // Same node shape as treePackageNodeList, but the packages come from
        // bss_tenant_service_rel, relation rows must also have deleted=0, and there is no app
        // filter.
        StringBuilder selectBuilder = new StringBuilder("select DISTINCT ")
                .append("CONCAT('PG_', b.service_package_id) as `id`, b.service_package_id as `key`, b.service_package_name as title, 'PG_0' as  parentKey, 'SERVICE_PACKAGE' as type ")
                .append("from bss_tenant_service_rel a ")
                .append("left join bss_service_package b on a.service_package_id = b.service_package_id ")
                .append("where a.tenant_id = :tenantId and a.status = :status and b.status = :status and a.deleted=0");
        Query selectQuery = entityManager.createNativeQuery(selectBuilder.toString());
        selectQuery.setParameter("tenantId", tenantId);
        selectQuery.setParameter("status", 1);

        return selectQuery.unwrap(NativeQuery.class)
                .addScalar("key", StandardBasicTypes.LONG)
                .addScalar("id", StandardBasicTypes.STRING)
                .addScalar("title", StandardBasicTypes.STRING)
                .addScalar("parentKey", StandardBasicTypes.STRING)
                .addScalar("type", StandardBasicTypes.STRING)
                .setResultTransformer(Transformers.aliasToBean(TreeNode.class)).getResultList();
    }

    @Override
    @Transactional(readOnly = true)
    public List<TreeNode> treeResourcesetNodeList(Collection<Long> packageServiceIds) {
        Integer enableStatus = 1;
        // Set 7 linked to package 12 becomes id "RS_7", key 7, pid 12 and parentKey "PG_12". A set
        // linked to two requested packages gives two rows, because pid and parentKey differ, so
        // DISTINCT keeps both.
        StringBuilder selectBuilder = new StringBuilder("select DISTINCT ")
                .append("CONCAT('RS_', b.resourceset_id) as `id`, b.resourceset_id as `key`, a.resourceset_name as title, b.service_package_id as pid, CONCAT('PG_', b.service_package_id) as `parentKey`, 'RESOURCE_SET' as type ")
                .append("from sys_resourceset a ")
                .append("left join bss_service_resourceset_rel b on a.resourceset_id=b.resourceset_id ")
                .append("where b.service_package_id in (:packageServiceIds) and a.status=:status ");
        Query selectQuery = entityManager.createNativeQuery(selectBuilder.toString());
        // The collection is expanded into the IN list, so it should hold at least one package id.
        selectQuery.setParameter("packageServiceIds", packageServiceIds);
        selectQuery.setParameter("status", enableStatus);
        return selectQuery.unwrap(NativeQuery.class)
                .addScalar("key", StandardBasicTypes.LONG)
                .addScalar("id", StandardBasicTypes.STRING)
                .addScalar("title", StandardBasicTypes.STRING)
                .addScalar("pid", StandardBasicTypes.LONG)
                .addScalar("parentKey", StandardBasicTypes.STRING)
                .addScalar("type", StandardBasicTypes.STRING)
                .setResultTransformer(Transformers.aliasToBean(TreeNode.class)).getResultList();
    }

    @Override
    @Transactional(readOnly = true)
    public List<TreeNode> treeResourceNodeList(Collection<Long> resourcesetIds) {
        Integer enableStatus = 1;
        // The title joins name and code, so name "Users" with code "U01" becomes "Users[U01]".
        // Resource 5 in set 7 gives id "RC_5" and parentKey "RS_7".
        StringBuilder selectBuilder = new StringBuilder("select DISTINCT ")
                .append("CONCAT('RC_', b.resource_id) as `id`,b.resource_id as `key`, CONCAT(a.resource_name,'[',a.resource_code,']') AS title, b.resourceset_id as pid,  CONCAT('RS_', b.resourceset_id) as `parentKey`,'RESOURCE' as type ")
                .append("from sys_resource a ")
                .append(" left join sys_resourceset_resource_rel b on a.resource_id=b.resource_id ")
                .append(" where b.resourceset_id in (:resourcesetIds )  and a.status=:status");
        Query selectQuery = entityManager.createNativeQuery(selectBuilder.toString());
        // As with package ids, resourcesetIds fills the IN list and should not be empty.
        selectQuery.setParameter("resourcesetIds", resourcesetIds);
        selectQuery.setParameter("status", enableStatus);
        return selectQuery.unwrap(NativeQuery.class)
                .addScalar("key", StandardBasicTypes.LONG)
                .addScalar("id", StandardBasicTypes.STRING)
                .addScalar("title", StandardBasicTypes.STRING)
                .addScalar("pid", StandardBasicTypes.LONG)
                .addScalar("parentKey", StandardBasicTypes.STRING)
                .addScalar("type", StandardBasicTypes.STRING)
                .setResultTransformer(Transformers.aliasToBean(TreeNode.class)).getResultList();
    }

    @Override
    public Page<Tuple> findTuples(ServicePackageModel.Request.Query query, Pageable pageable) {
        CriteriaBuilder criteriaBuilder = entityManager.getCriteriaBuilder();

        // Sort is taken from the pageable only when it is paged. An unpaged request keeps only the
        // ordering that ServicePackageQueryHelper puts on the query.
        final Sort sort = pageable.isPaged() ? pageable.getSort() : Sort.unsorted();
        final TypedQuery<Tuple> listQuery = tupleQuery(query, sort);

        if (pageable.isPaged()) {
            // The offset is narrowed to int for setFirstResult, so offsets above Integer.MAX_VALUE
            // do not carry through.
            listQuery.setFirstResult((int) pageable.getOffset());
            listQuery.setMaxResults(pageable.getPageSize());
        }
        List<Tuple> results = listQuery.getResultList();
        // The count query has its own CriteriaQuery and Root, because a criteria root cannot be
        // shared with the tuple query. queryCountPredicate applies the same query filters to it.
        final CriteriaBuilder countCriteriaBuilder = entityManager.getCriteriaBuilder();
        final CriteriaQuery<Long> countCriteriaQuery = countCriteriaBuilder.createQuery(Long.class);
        final Root<ServicePackage> countRoot = countCriteriaQuery.from(ServicePackage.class);
        ServicePackageQueryHelper.queryCountPredicate(query, countRoot, countCriteriaQuery, countCriteriaBuilder);
        if (pageable.isPaged()) {
            // getPage calls the count supplier only when the total cannot be worked out from the
            // page. For example, a first page of size 20 that holds 8 rows has a total of 8 with
            // no count query.
            return PageableExecutionUtils.getPage(results, pageable, () -> TupleQueryUtils.executeCountQuery(TupleQueryUtils.getCountQuery(entityManager, countRoot, countCriteriaQuery, countCriteriaBuilder)));
        } else {
            // Unpaged requests return every row as one page whose total is the list size, and no
            // count query runs.
            return new PageImpl<>(results);
        }
    }

    @Override
    public List<Tuple> findTuples(ServicePackageModel.Request.Query query, Sort sort) {
        final TypedQuery<Tuple> listQuery = tupleQuery(query, sort);
        List<Tuple> results = listQuery.getResultList();
        return results;
    }

    /**
     * Builds the filtered tuple query for both findTuples methods. It does not page; the paged
     * caller sets first result and max results on the returned query.
     */
    private TypedQuery<Tuple> tupleQuery(ServicePackageModel.Request.Query query, Sort sort) {
        CriteriaBuilder criteriaBuilder = entityManager.getCriteriaBuilder();
        CriteriaQuery<Tuple> tupleCriteriaQuery = criteriaBuilder.createTupleQuery();
        final Root<ServicePackage> tupleRoot = tupleCriteriaQuery.from(ServicePackage.class);
        ServicePackageQueryHelper.queryTuplePredicate(query, tupleRoot, tupleCriteriaQuery, criteriaBuilder);

        // Orders already set by queryTuplePredicate come first and the requested sort orders are
        // appended. If the helper orders by X and the sort asks for name, the SQL orders by X,
        // then name. An unsorted Sort leaves the helper's ordering as it is.
        if (sort.isSorted()) {
            List<Order> orders = new ArrayList<>();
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
        final TypedQuery<Tuple> listQuery = entityManager.createQuery(tupleCriteriaQuery);
        return listQuery;
    }

    @Override
    @Transactional(readOnly = true)
    public Page<ServicePackage> findAttributes(ServicePackageModel.Request.Query query, Pageable pageable) {
        Page<Tuple> tuples = findTuples(query, pageable);
        // tupleMapper is built from the query, so the mapping gets the same query that decided the
        // tuple's selection.
        List<ServicePackage> list = tuples.getContent().stream().map(ServicePackageQueryHelper.tupleMapper(query)).collect(Collectors.toList());
        // Rebuilds the page with the request's pageable and the tuple page's total, so paging
        // metadata matches what findTuples counted.
        Page<ServicePackage> attrs = new PageImpl<ServicePackage>(list, pageable, tuples.getTotalElements());
        return attrs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ServicePackage> findAttributes(ServicePackageModel.Request.Query query, Sort sort) {
        List<Tuple> tuples = findTuples(query, sort);
        // Same mapping as the paged version, with the list order taken from the sorted tuple
        // query.
        List<ServicePackage> list = tuples.stream().map(ServicePackageQueryHelper.tupleMapper(query)).collect(Collectors.toList());
        return list;
    }
}
