/*
 * Criteria-API queries over Resourceset that return raw tuples, either paged or sorted, and the
 * same results mapped to Resourceset objects. ResourcesetQueryHelper supplies the selections,
 * predicates and any initial ordering for the tuple query, a matching predicate for a separate
 * count query, and the tuple-to-entity mapper built from the same request query. The private
 * tupleQuery builder is shared by both findTuples overloads, and each findAttributes overload
 * calls its matching findTuples and maps the rows.
 */
package com.calnelor.dao.impl;

import com.calnelor.api.model.ResourcesetModel;
import com.calnelor.dao.ResourcesetCustomizedDao;
import com.calnelor.data.repository.AbstractDefaultJpaRepositoryImpl;
import com.calnelor.entity.Resourceset;
import com.calnelor.query.ResourcesetQueryHelper;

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

import lombok.extern.slf4j.Slf4j;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.repository.query.QueryUtils;
import org.springframework.data.support.PageableExecutionUtils;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Slf4j
public class ResourcesetCustomizedDaoImpl extends AbstractDefaultJpaRepositoryImpl
        implements ResourcesetCustomizedDao {

    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public EntityManager getEntityManager() {
        return entityManager;
    }

    @Override
    public Page<Tuple> findTuples(ResourcesetModel.Request.Query query, Pageable pageable) {
        CriteriaBuilder criteriaBuilder = this.entityManager.getCriteriaBuilder();

        // An unpaged request carries no sort to apply, so ordering falls back to whatever the
        // helper sets.
        Sort sort = pageable.isPaged() ? pageable.getSort() : Sort.unsorted();

        TypedQuery<Tuple> listQuery = tupleQuery(query, sort);

        // Offset and page size are applied only when paged; an unpaged request returns every
        // matching row.
        if (pageable.isPaged()) {
            listQuery.setFirstResult((int) pageable.getOffset());
            listQuery.setMaxResults(pageable.getPageSize());
        }

        List<Tuple> results = listQuery.getResultList();

        // The count query gets its own root, because a criteria root belongs to the query that
        // created it and cannot be shared with the tuple query.
        CriteriaBuilder countCriteriaBuilder = this.entityManager.getCriteriaBuilder();
        CriteriaQuery<Long> countCriteriaQuery = countCriteriaBuilder.createQuery(Long.class);
        Root<Resourceset> countRoot = countCriteriaQuery.from(Resourceset.class);

        ResourcesetQueryHelper.queryCountPredicate(query, countRoot, countCriteriaQuery, countCriteriaBuilder);

        if (pageable.isPaged()) {
            // PageableExecutionUtils runs the count supplier only when the total cannot be
            // inferred from the page content. For example, with size 20, offset 0 and 7 results,
            // the total is 7 without running the count.
            return PageableExecutionUtils.getPage(
                    results,
                    pageable,
                    () -> TupleQueryUtils.executeCountQuery(TupleQueryUtils.getCountQuery(this.entityManager, countRoot, countCriteriaQuery, countCriteriaBuilder))
            );
        }

        // For unpaged requests the total reported is simply the size of the full result list.
        return new PageImpl<Tuple>(results);

    }

    @Override
    public List<Tuple> findTuples(ResourcesetModel.Request.Query query, Sort sort) {
        TypedQuery<Tuple> listQuery = tupleQuery(query, sort);

        List<Tuple> results = listQuery.getResultList();
        return results;
    }

    /**
     * Builds the tuple query with the helper's predicates, then applies sorting.
     * CriteriaQuery.orderBy replaces any ordering set earlier, so the helper's existing orders are
     * copied into the new list before the requested ones are added.
     */
    private TypedQuery<Tuple> tupleQuery(ResourcesetModel.Request.Query query, Sort sort) {
        CriteriaBuilder criteriaBuilder = entityManager.getCriteriaBuilder();
        CriteriaQuery<Tuple> tupleCriteriaQuery = criteriaBuilder.createTupleQuery();
        Root<Resourceset> tupleRoot = tupleCriteriaQuery.from(Resourceset.class);
        ResourcesetQueryHelper.queryTuplePredicate(query, tupleRoot, tupleCriteriaQuery, criteriaBuilder);
        //排序
        if (sort.isSorted()) {
            List<Order> orders = new ArrayList<>();
            if (!CollectionUtils.isEmpty(tupleCriteriaQuery.getOrderList())) {
                orders.addAll(tupleCriteriaQuery.getOrderList()); //保证子查询的排序在最前面
            }
            List<Order> toOrders = QueryUtils.toOrders(sort, tupleRoot, criteriaBuilder);  //主查询的排序
            if (!CollectionUtils.isEmpty(toOrders)) {
                orders.addAll(toOrders);
            }
            // orderBy is called only when at least one order exists, so an empty sort never clears
            // the helper's ordering.
            if (!CollectionUtils.isEmpty(orders)) {
                tupleCriteriaQuery.orderBy(orders);
            }
        }
        TypedQuery<Tuple> listQuery = entityManager.createQuery(tupleCriteriaQuery);
        return listQuery;
    }

    @Transactional(readOnly = true)
    @Override
    public Page<Resourceset> findAttributes(ResourcesetModel.Request.Query query, Pageable pageable) {

        // Both the page content and the total come from findTuples, so the count query is the
        // helper's count predicate rather than a count of the mapped list.
        Page<Tuple> tuples = findTuples(query, pageable);

        List<Resourceset> contents = tuples.getContent().stream().map(ResourcesetQueryHelper.tupleMapper(query)).collect(Collectors.toList());
        // The page is rebuilt with the caller's pageable and the tuple page's total, so page
        // numbers and totals match the unmapped tuple page.
        Page<Resourceset> page = new PageImpl<>(contents, pageable, tuples.getTotalElements());
        return page;
    }

    @Transactional(readOnly = true)
    @Override
    public List<Resourceset> findAttributes(ResourcesetModel.Request.Query query, Sort sort) {
        // Same mapping as the paged overload, without offset, limit or count.
        List<Tuple> tuples = findTuples(query, sort);
        List<Resourceset> list = tuples.stream().map(ResourcesetQueryHelper.tupleMapper(query)).collect(Collectors.toList());
        return list;
    }

}
