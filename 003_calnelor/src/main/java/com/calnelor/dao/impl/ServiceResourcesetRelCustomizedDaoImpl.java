/*
 * Reads ServiceResourcesetRel rows through JPA criteria tuple queries and maps them to entities,
 * and looks up existing relations by their (service package, resource set) pairs with one native
 * SQL query. Both findTuples overloads get their list query from tupleQuery, where
 * ServiceResourcesetRelQueryHelper adds selections and predicates before the caller's sort is
 * appended. findAttributes runs the same tuples through the helper's tupleMapper for the same
 * query. The paged path builds a separate count query on its own root, so the list query's offset
 * and ordering never reach the count.
 */
package com.calnelor.dao.impl;

import com.calnelor.api.model.ServiceResourcesetRelModel;
import com.calnelor.dao.ServiceResourcesetRelCustomizedDao;
import com.calnelor.data.repository.AbstractDefaultJpaRepositoryImpl;
import com.calnelor.entity.ServiceResourcesetRel;
import com.calnelor.query.ServiceResourcesetRelQueryHelper;

import io.geewit.data.jpa.essential.utils.TupleQueryUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.Tuple;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import org.hibernate.query.NativeQuery;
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

/**
 * Custom query methods for the relation repository; the base class gets its entity manager through
 * getEntityManager.
 */
public class ServiceResourcesetRelCustomizedDaoImpl extends AbstractDefaultJpaRepositoryImpl implements ServiceResourcesetRelCustomizedDao {
    private static final Logger log = LoggerFactory.getLogger(ServiceResourcesetRelCustomizedDaoImpl.class);

    /**
     * Container-injected entity manager shared by every query in this class and handed to the base
     * class.
     */
    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public EntityManager getEntityManager() {
        return this.entityManager;
    }

    @Override
    public Page<Tuple> findTuples(ServiceResourcesetRelModel.Request.Query query, Pageable pageable) {
        CriteriaBuilder criteriaBuilder = this.entityManager.getCriteriaBuilder();
        // An unpaged request drops its sort, so only orders the helper itself sets can apply.
        Sort sort = (pageable.isPaged() ? pageable.getSort() : Sort.unsorted());


        TypedQuery<Tuple> listQuery = tupleQuery(query, sort);
        // Offset and limit apply only when paged; page 2 with size 20 gives offset 40 and reads
        // rows 40 to 59.
        if (pageable.isPaged()) {
            listQuery.setFirstResult((int) pageable.getOffset());
            listQuery.setMaxResults(pageable.getPageSize());
        }
        List<Tuple> results = listQuery.getResultList();

        // The count gets its own criteria and root, so the helper's count predicate goes onto a
        // query with no ordering or paging.
        CriteriaBuilder countCriteriaBuilder = this.entityManager.getCriteriaBuilder();
        CriteriaQuery<Long> countCriteriaQuery = countCriteriaBuilder.createQuery(Long.class);
        Root<ServiceResourcesetRel> countRoot = countCriteriaQuery.from(ServiceResourcesetRel.class);
        ServiceResourcesetRelQueryHelper.queryCountPredicate(query, countRoot, countCriteriaQuery, countCriteriaBuilder);
        if (pageable.isPaged()) {
            // The count runs lazily: PageableExecutionUtils skips it when the total follows from
            // the content, e.g. a first page of size 20 that returns 7 rows has a total of 7.
            return PageableExecutionUtils.getPage(results, pageable, () -> TupleQueryUtils.executeCountQuery(
                    TupleQueryUtils.getCountQuery(this.entityManager
                            , countRoot
                            , countCriteriaQuery
                            , countCriteriaBuilder
                    )
            ));
        } else {
            // Unpaged results form a single page whose total is the list size.
            return new PageImpl<>(results);
        }
    }

    @Override
    public List<Tuple> findTuples(ServiceResourcesetRelModel.Request.Query query, Sort sort) {
        TypedQuery<Tuple> listQuery = tupleQuery(query, sort);
        List<Tuple> results = listQuery.getResultList();
        return results;
    }

    /**
     * The final ordering is whatever orders sit on the criteria query after the helper runs,
     * followed by the Sort's orders resolved against the root; an existing order A plus a Sort on
     * B gives "order by A, B". An unsorted Sort leaves the helper's orders untouched.
     */
    private TypedQuery<Tuple> tupleQuery(ServiceResourcesetRelModel.Request.Query query, Sort sort) {
        CriteriaBuilder criteriaBuilder = this.entityManager.getCriteriaBuilder();
        CriteriaQuery<Tuple> tupleCriteriaQuery = criteriaBuilder.createTupleQuery();
        Root<ServiceResourcesetRel> tupleRoot = tupleCriteriaQuery.from(ServiceResourcesetRel.class);
        ServiceResourcesetRelQueryHelper.queryTuplePredicate(query, tupleRoot, tupleCriteriaQuery, criteriaBuilder);
        if (sort.isSorted()) {
            List<javax.persistence.criteria.Order> orders = new ArrayList<>();
            if (!CollectionUtils.isEmpty(tupleCriteriaQuery.getOrderList())) {
                orders.addAll(tupleCriteriaQuery.getOrderList());
            }
            List<javax.persistence.criteria.Order> toOrders = QueryUtils.toOrders(sort, tupleRoot, criteriaBuilder);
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

    /**
     * Only the content is converted; the page keeps the requested pageable and the tuple page's
     * total, and the mapper is built from the same query that chose the selected columns.
     */
    @Override
    @Transactional(readOnly = true)
    public Page<ServiceResourcesetRel> findAttributes(ServiceResourcesetRelModel.Request.Query query, Pageable pageable) {
        Page<Tuple> tuples = this.findTuples(query, pageable);
        List<ServiceResourcesetRel> contents = tuples.getContent().stream().map(ServiceResourcesetRelQueryHelper.tupleMapper(query)).collect(Collectors.toList());
        Page<ServiceResourcesetRel> page = new PageImpl<>(contents, pageable, tuples.getTotalElements());
        return page;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ServiceResourcesetRel> findAttributes(ServiceResourcesetRelModel.Request.Query query, Sort sort) {
        List<Tuple> tuples = this.findTuples(query, sort);
        List<ServiceResourcesetRel> list = tuples.stream().map(ServiceResourcesetRelQueryHelper.tupleMapper(query)).collect(Collectors.toList());
        return list;
    }



    /**
     * Matches relations by (servicePackageId, resourcesetId) pairs in one row-value IN query. Null
     * or empty input returns an empty list without querying, and null elements are skipped. For
     * pairs (1,2) and (3,4) the SQL ends in "in ((1,2),(3,4))".
     */
    @Override
    @Transactional(readOnly = true)
    public List<ServiceResourcesetRel> findAllByMainInfo(List<ServiceResourcesetRel> serviceResourcesetRels) {
        if(null == serviceResourcesetRels || serviceResourcesetRels.isEmpty()) {
            return Collections.EMPTY_LIST;
        }

        StringBuffer jpql = new StringBuffer("SELECT rel.id, rel.service_package_id servicePackageId, rel.resourceset_id resourcesetId FROM bss_service_resourceset_rel rel where (rel.service_package_id, rel.resourceset_id) in (");
        for (ServiceResourcesetRel acc : serviceResourcesetRels) {
            if (null == acc) {
                continue;
            }
            jpql.append("(")
                    .append(acc.getServicePackageId())
                    .append(",")
                    .append(acc.getResourcesetId())
                    .append(")")
                    .append(",");
        }
        // Cuts the trailing comma left by the loop and closes the IN list.
        String sql = jpql.substring(0, jpql.length() - 1) + ")";
        Query selectQuery = this.entityManager.createNativeQuery(sql);
        // aliasToBean fills new ServiceResourcesetRel objects from the aliases id,
        // servicePackageId and resourcesetId, each read as Long, so the results are plain objects
        // and not entities managed by the persistence context.
        List<ServiceResourcesetRel> list = selectQuery.unwrap(NativeQuery.class)
                .addScalar("id", StandardBasicTypes.LONG)
                .addScalar("servicePackageId", StandardBasicTypes.LONG)
                .addScalar("resourcesetId", StandardBasicTypes.LONG)
                .setResultTransformer(Transformers.aliasToBean(ServiceResourcesetRel.class))
                .getResultList();
        return list;
    }
}
