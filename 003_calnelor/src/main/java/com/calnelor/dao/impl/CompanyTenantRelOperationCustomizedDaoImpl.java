/*
 * Runs JPA Criteria tuple queries over CompanyTenantRelOperation for a request Query and maps the
 * tuples back into entities. CompanyTenantRelOperationQueryHelper shapes each query from the
 * request and supplies the tuple mapper. tupleQuery builds the list query shared by both
 * findTuples overloads, and the findAttributes overloads wrap those. findTuple and
 * findOneAttributes cover the single-row case, and a separate criteria query on its own root
 * serves as the count for paged results.
 */
package com.calnelor.dao.impl;

import com.calnelor.api.model.CompanyTenantRelOperationModel;
import com.calnelor.dao.CompanyTenantRelOperationCustomizedDao;
import com.calnelor.entity.CompanyTenantRelOperation;
import com.calnelor.query.CompanyTenantRelOperationQueryHelper;

import io.geewit.data.jpa.essential.utils.TupleQueryUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Tuple;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Root;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.repository.query.QueryUtils;
import org.springframework.data.support.PageableExecutionUtils;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Repository
public class CompanyTenantRelOperationCustomizedDaoImpl implements CompanyTenantRelOperationCustomizedDao {

    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public Page<Tuple> findTuples(final CompanyTenantRelOperationModel.Request.Query query, final Pageable pageable) {
        CriteriaBuilder criteriaBuilder = this.entityManager.getCriteriaBuilder();
        // A Sort is applied only to paged requests, so an unpaged request is never ordered by this
        // method.
        Sort sort = pageable.isPaged() ? pageable.getSort() : Sort.unsorted();
        TypedQuery<Tuple> listQuery = this.tupleQuery(query, sort);
        if (pageable.isPaged()) {
            listQuery.setFirstResult((int)pageable.getOffset());
            listQuery.setMaxResults(pageable.getPageSize());
        }
        List<Tuple> results = listQuery.getResultList();

        CriteriaBuilder countCriteriaBuilder = this.entityManager.getCriteriaBuilder();
        CriteriaQuery<Long> countCriteriaQuery = countCriteriaBuilder.createQuery(Long.class);
        // The count needs its own CriteriaQuery and root, because a root belongs to the query that
        // created it and cannot be reused across queries.
        Root<CompanyTenantRelOperation> countRoot = countCriteriaQuery.from(CompanyTenantRelOperation.class);
        CompanyTenantRelOperationQueryHelper.queryCountPredicate(query, countRoot, countCriteriaQuery, countCriteriaBuilder);

        if (pageable.isPaged()) {
            // The count runs lazily inside the supplier, so PageableExecutionUtils can skip it
            // when the total can be worked out from the fetched results, for example when a first
            // page comes back shorter than the page size.
            return PageableExecutionUtils.getPage(
                    results,
                    pageable,
                    () -> TupleQueryUtils.executeCountQuery(TupleQueryUtils.getCountQuery(this.entityManager, countRoot, countCriteriaQuery, countCriteriaBuilder))
            );
        } else {
            // With no paging, the page holds every result, and its total equals the number of
            // rows.
            return new PageImpl(results);
        }
    }
    @Override
    public List<Tuple> findTuples(final CompanyTenantRelOperationModel.Request.Query query, final Sort sort) {
        // Same query as the paged overload but with no offset or limit, so every matching row is
        // loaded.
        TypedQuery<Tuple> listQuery = this.tupleQuery(query, sort);
        List<Tuple> results = listQuery.getResultList();

        return results;
    }

    @Override
    public Tuple findTuple(CompanyTenantRelOperationModel.Request.Query query) {
        CriteriaBuilder criteriaBuilder = this.entityManager.getCriteriaBuilder();
        CriteriaQuery<Tuple> tupleCriteriaQuery = criteriaBuilder.createTupleQuery();
        Root<CompanyTenantRelOperation> tupleRoot = tupleCriteriaQuery.from(CompanyTenantRelOperation.class);
        CompanyTenantRelOperationQueryHelper.queryTuplePredicate(query, tupleRoot, tupleCriteriaQuery, criteriaBuilder);

        TypedQuery<Tuple> tupleQuery = this.entityManager.createQuery(tupleCriteriaQuery);

        // getSingleResult throws NoResultException when no row matches and
        // NonUniqueResultException when more than one does.
        Tuple result = tupleQuery.getSingleResult();

        return result;
    }

    private TypedQuery<Tuple> tupleQuery(final CompanyTenantRelOperationModel.Request.Query query, final Sort sort) {
        CriteriaBuilder criteriaBuilder = this.entityManager.getCriteriaBuilder();
        CriteriaQuery<Tuple> tupleCriteriaQuery = criteriaBuilder.createTupleQuery();
        Root<CompanyTenantRelOperation> tupleRoot = tupleCriteriaQuery.from(CompanyTenantRelOperation.class);
        CompanyTenantRelOperationQueryHelper.queryTuplePredicate(query, tupleRoot, tupleCriteriaQuery, criteriaBuilder);

        // An unsorted Sort leaves any ordering the helper set untouched.
        if (sort.isSorted()) {
            List<Order> orders = new ArrayList();
            if (!CollectionUtils.isEmpty(tupleCriteriaQuery.getOrderList())) {
                // The helper's existing orders go first and the Sort's orders are appended, so a
                // helper order on X plus a Sort on Y gives ORDER BY X, Y.
                orders.addAll(tupleCriteriaQuery.getOrderList());
            }

            // QueryUtils.toOrders resolves the Sort's property paths against tupleRoot, so a
            // property must be reachable from CompanyTenantRelOperation.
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

    @Override
    @Transactional(
            readOnly = true
    )
    public Page<CompanyTenantRelOperation> findAttributes(final CompanyTenantRelOperationModel.Request.Query query, final Pageable pageable) {
        Page<Tuple> tuples = this.findTuples(query, pageable);
        // The mapper is built from the same query, so it reads the tuple columns the helper
        // selected for that request.
        List<CompanyTenantRelOperation> contents = tuples.getContent().stream().map(CompanyTenantRelOperationQueryHelper.tupleMapper(query)).collect(Collectors.toList());
        // The original total is carried over, so the mapped page reports the same count as the
        // tuple page.
        Page<CompanyTenantRelOperation> page = new PageImpl(contents, pageable, tuples.getTotalElements());
        return page;
    }

    @Override
    public CompanyTenantRelOperation findOneAttributes(final CompanyTenantRelOperationModel.Request.Query query) {
        Tuple tuple;
        try {
            tuple = this.findTuple(query);
        } catch (NoResultException e) {
            // A missing row becomes null rather than an exception; only NoResultException is
            // caught, so several matching rows still throw.
            return null;
        }
        if(tuple == null) {
            return null;
        }
        CompanyTenantRelOperation operation = CompanyTenantRelOperationQueryHelper.tupleMapper(query).apply(tuple);
        return operation;
    }

    @Transactional(
            readOnly = true
    )
    @Override
    public List<CompanyTenantRelOperation> findAttributes(final CompanyTenantRelOperationModel.Request.Query query, final Sort sort) {
        List<Tuple> tuples = this.findTuples(query, sort);
        // Each tuple is converted in result order, keeping the ordering from tupleQuery.
        List<CompanyTenantRelOperation> list = tuples.stream().map(CompanyTenantRelOperationQueryHelper.tupleMapper(query)).collect(Collectors.toList());
        return list;
    }
}
