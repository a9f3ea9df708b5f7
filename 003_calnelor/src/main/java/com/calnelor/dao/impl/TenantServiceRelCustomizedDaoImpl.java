/*
 * Reads TenantServiceRel rows through JPA criteria tuple queries, paged or sorted, and maps them
 * to entities. tupleQuery builds the list query with TenantServiceRelQueryHelper and appends the
 * caller's sort. The paged findTuples adds offset and limit and pairs the results with a separate
 * count query on a fresh root. findAttributes converts the tuples with the helper's tupleMapper
 * for the same query.
 */
package com.calnelor.dao.impl;

import com.calnelor.api.model.TenantServiceRelModel;
import com.calnelor.dao.TenantServiceRelCustomizedDao;
import com.calnelor.data.repository.AbstractDefaultJpaRepositoryImpl;
import com.calnelor.entity.TenantServiceRel;
import com.calnelor.query.TenantServiceRelQueryHelper;

import io.geewit.data.jpa.essential.utils.TupleQueryUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Tuple;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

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
 * Custom query methods whose base class receives the entity manager through getEntityManager.
 */
public class TenantServiceRelCustomizedDaoImpl extends AbstractDefaultJpaRepositoryImpl implements TenantServiceRelCustomizedDao {
    private static final Logger log = LoggerFactory.getLogger(TenantServiceRelCustomizedDaoImpl.class);
    /**
     * Container-injected entity manager used by both the list and the count queries.
     */
    @PersistenceContext
    private EntityManager entityManager;
    @Override
    public EntityManager getEntityManager() {
        return this.entityManager;
    }

    @Override
    public Page<Tuple> findTuples(TenantServiceRelModel.Request.Query query, Pageable pageable) {
        CriteriaBuilder criteriaBuilder = this.entityManager.getCriteriaBuilder();
        // The sort only applies when paged; an unpaged request runs unsorted apart from the
        // helper's own orders.
        Sort sort = (pageable.isPaged() ? pageable.getSort() : Sort.unsorted () );


        TypedQuery<Tuple> listQuery = tupleQuery(query, sort);
        // Page 1 with size 50 sets offset 50 and reads rows 50 to 99.
        if (pageable.isPaged()) {
            listQuery.setFirstResult((int) pageable.getOffset());
            listQuery.setMaxResults(pageable.getPageSize());
        }
        List<Tuple> results = listQuery.getResultList();

        // Separate criteria and root keep the count free of the list query's ordering and paging.
        CriteriaBuilder countCriteriaBuilder = this.entityManager.getCriteriaBuilder();
        CriteriaQuery<Long> countCriteriaQuery = countCriteriaBuilder.createQuery(Long.class);
        Root<TenantServiceRel> countRoot = countCriteriaQuery.from(TenantServiceRel.class);
        TenantServiceRelQueryHelper.queryCountPredicate(query, countRoot, countCriteriaQuery, countCriteriaBuilder);
        if (pageable.isPaged()) {
            // The count is deferred; PageableExecutionUtils skips it when the content settles the
            // total, e.g. offset 40 with size 20 and 5 rows returned gives a total of 45.
            return PageableExecutionUtils.getPage(results, pageable, () -> TupleQueryUtils.executeCountQuery(
                    TupleQueryUtils.getCountQuery(this.entityManager
                                , countRoot
                                , countCriteriaQuery
                                , countCriteriaBuilder
                        )
                ));
        } else {
            // Without paging, the whole list is one page and its size is the total.
            return new PageImpl<>(results);
        }
    }

    @Override
    public List<Tuple> findTuples(TenantServiceRelModel.Request.Query query, Sort sort) {
        TypedQuery<Tuple> listQuery = tupleQuery(query, sort);
        List<Tuple> results = listQuery.getResultList();
        return results;
    }

    /**
     * Orders already on the criteria query after the helper runs stay first, and the Sort's orders
     * resolved against the root follow them.
     */
    private TypedQuery<Tuple> tupleQuery(TenantServiceRelModel.Request.Query query, Sort sort) {
        CriteriaBuilder criteriaBuilder = this.entityManager.getCriteriaBuilder();
        CriteriaQuery<Tuple> tupleCriteriaQuery = criteriaBuilder.createTupleQuery();
        Root<TenantServiceRel> tupleRoot = tupleCriteriaQuery.from(TenantServiceRel.class);
        TenantServiceRelQueryHelper.queryTuplePredicate(query, tupleRoot, tupleCriteriaQuery, criteriaBuilder);
        if(sort.isSorted()) {
            List<javax.persistence.criteria.Order> orders = new ArrayList<>();
            if(!CollectionUtils.isEmpty(tupleCriteriaQuery.getOrderList())) {
                orders.addAll(tupleCriteriaQuery.getOrderList());
            }
            List<javax.persistence.criteria.Order> toOrders = QueryUtils.toOrders(sort, tupleRoot, criteriaBuilder);
            if(!CollectionUtils.isEmpty(toOrders)) {
                orders.addAll(toOrders);
            }
            if(!CollectionUtils.isEmpty(orders)) {
                tupleCriteriaQuery.orderBy(orders);
            }
        }
        TypedQuery<Tuple> listQuery = this.entityManager.createQuery(tupleCriteriaQuery);
        return listQuery;
    }


    /**
     * Maps the page content through the query-specific tupleMapper and keeps the requested
     * pageable and the tuple page's total.
     */
    @Override
    @Transactional(readOnly = true)
    public Page<TenantServiceRel> findAttributes(TenantServiceRelModel.Request.Query query, Pageable pageable) {
        Page<Tuple> tuples = this.findTuples(query, pageable);
        List<TenantServiceRel> contents = tuples.getContent().stream().map(TenantServiceRelQueryHelper.tupleMapper(query)).collect(Collectors.toList ());
        Page<TenantServiceRel> page = new PageImpl<>(contents, pageable, tuples.getTotalElements());
        return page;
    }

    @Override
    @Transactional(readOnly = true)
    public List<TenantServiceRel> findAttributes(TenantServiceRelModel.Request.Query query, Sort sort) {
        List<Tuple> tuples = this.findTuples(query, sort);
        List<TenantServiceRel> list = tuples.stream().map(TenantServiceRelQueryHelper.tupleMapper(query)).collect(Collectors.toList());
        return list;
    }
}
