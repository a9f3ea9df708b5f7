/*
 * Runs OrgType criteria queries that select tuples, with the selections and predicates set by
 * OrgTypeQueryHelper, and maps the tuples back to OrgType through the helper's tupleMapper.
 * tupleQuery builds the query and appends the requested sort; the Pageable findTuples adds an
 * offset, a limit and a separate count query, and the Sort variant returns every matching row.
 * Each findAttributes overload wraps the matching findTuples and converts the rows.
 */
package com.calnelor.dao.impl;

import com.calnelor.api.model.org.OrgTypeModel;
import com.calnelor.dao.OrgTypeCustomizedDao;
import com.calnelor.entity.OrgType;
import com.calnelor.query.OrgTypeQueryHelper;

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
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Root;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.repository.query.QueryUtils;
import org.springframework.data.support.PageableExecutionUtils;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 组织类型 自定义查询 (OrgTypeQueryHelper)
 */
public class OrgTypeCustomizedDaoImpl implements OrgTypeCustomizedDao {
    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public Page<Tuple> findTuples(OrgTypeModel.Request.Query query, Pageable pageable) {
        // A sort is applied only for paged requests; an unpaged one comes back unsorted.
        Sort sort = pageable.isPaged() ? pageable.getSort() : Sort.unsorted();

        TypedQuery<Tuple> listQuery = tupleQuery(query, sort);
        if (pageable.isPaged()) {
            // The offset is cast to int; page 2 with size 20 gives offset 40 and at most 20 rows.
            listQuery.setFirstResult((int) pageable.getOffset());
            listQuery.setMaxResults(pageable.getPageSize());
        }
        List<Tuple> results = listQuery.getResultList();

        if (pageable.isPaged()) {
            // The count query gets its own root and applies OrgTypeQueryHelper.querySpecification,
            // separate from the tuple query's criteria.
            CriteriaBuilder countCriteriaBuilder = entityManager.getCriteriaBuilder();
            CriteriaQuery<Long> countCriteriaQuery = countCriteriaBuilder.createQuery(Long.class);
            Root<OrgType> countRoot = countCriteriaQuery.from(OrgType.class);
            OrgTypeQueryHelper.querySpecification(query).toPredicate(countRoot, countCriteriaQuery, countCriteriaBuilder);
            // Spring runs the count supplier only when needed; for example, a first page with
            // fewer rows than the page size takes its total from the row count alone.
            return PageableExecutionUtils.getPage(
                    results,
                    pageable,
                    () -> TupleQueryUtils.executeCountQuery(TupleQueryUtils.getCountQuery(entityManager, countRoot, countCriteriaQuery, countCriteriaBuilder))
            );
        }
        // Unpaged, so the total is simply the number of rows returned.
        return new PageImpl<>(results);
    }

    @Override
    public List<Tuple> findTuples(OrgTypeModel.Request.Query query, Sort sort) {
        return tupleQuery(query, sort).getResultList();
    }

    private TypedQuery<Tuple> tupleQuery(OrgTypeModel.Request.Query query, Sort sort) {
        CriteriaBuilder criteriaBuilder = entityManager.getCriteriaBuilder();
        CriteriaQuery<Tuple> tupleCriteriaQuery = criteriaBuilder.createTupleQuery();
        Root<OrgType> tupleRoot = tupleCriteriaQuery.from(OrgType.class);

        OrgTypeQueryHelper.queryTuplePredicate(query, tupleRoot, tupleCriteriaQuery, criteriaBuilder);

        if (sort.isSorted()) {
            List<Order> orders = new ArrayList<>();
            // Orders already set by the helper come first, so the requested sort only breaks ties
            // they leave; with an unsorted Sort, the helper's ordering stays as it is.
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
        return entityManager.createQuery(tupleCriteriaQuery);
    }

    /**
     * Runs the tuple query and the mapping inside one read-only transaction.
     */
    @Override
    @Transactional(readOnly = true)
    public List<OrgType> findAttributes(OrgTypeModel.Request.Query query, Sort sort) {
        List<Tuple> tuples = findTuples(query, sort);
        return tuples.stream().map(OrgTypeQueryHelper.tupleMapper(query)).collect(Collectors.toList());
    }

    @Override
    @Transactional(readOnly = true)
    public Page<OrgType> findAttributes(OrgTypeModel.Request.Query query, Pageable pageable) {
        Page<Tuple> tuples = findTuples(query, pageable);
        List<OrgType> contents = tuples.getContent().stream()
                .map(OrgTypeQueryHelper.tupleMapper(query))
                .collect(Collectors.toList());
        // Rebuilds the page with the converted content but keeps the tuple page's total, so
        // mapping leaves the paging metadata unchanged.
        return new PageImpl<>(contents, pageable, tuples.getTotalElements());
    }
}
