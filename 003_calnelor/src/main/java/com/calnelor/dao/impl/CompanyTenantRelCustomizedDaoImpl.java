/*
 * Reads CompanyTenantRel data through Criteria tuple queries, with filters and selection supplied
 * by CompanyTenantRelQueryHelper. The paged and sorted findAttributes overloads call the matching
 * findTuples overload, which builds its query with tupleQuery. They then convert each tuple into
 * an entity with the helper's tupleMapper. The paged variant also prepares a count query on its
 * own root, and runs it only when the total cannot be inferred from the page itself.
 */
package com.calnelor.dao.impl;

import com.calnelor.api.model.CompanyTenantRelModel;
import com.calnelor.dao.CompanyTenantRelCustomizedDao;
import com.calnelor.entity.CompanyTenantRel;
import com.calnelor.query.CompanyTenantRelQueryHelper;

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
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Repository
public class CompanyTenantRelCustomizedDaoImpl implements CompanyTenantRelCustomizedDao {
    @PersistenceContext
    private EntityManager entityManager;


    @Override
    public Page<Tuple> findTuples(CompanyTenantRelModel.Request.Query query, Pageable pageable) {
        entityManager.getCriteriaBuilder();
        // A sort is taken only from a paged request; unpaged reads get none beyond what the helper
        // sets.
        Sort sort = pageable.isPaged() ? pageable.getSort() : Sort.unsorted();

        TypedQuery<Tuple> listQuery = tupleQuery(query, sort);
        if (pageable.isPaged()) {
            // For example, page 3 with size 10 gives first result 30 and at most 10 rows; the long
            // offset is cast to int.
            listQuery.setFirstResult((int) pageable.getOffset());
            listQuery.setMaxResults(pageable.getPageSize());
        }
        List<Tuple> results = listQuery.getResultList();

        CriteriaBuilder countCriteriaBuilder = entityManager.getCriteriaBuilder();

        // The count needs a root of its own, built through the helper's count predicate rather
        // than the tuple query's.
        CriteriaQuery<Long> countCriteriaQuery = countCriteriaBuilder.createQuery(Long.class);
        Root<CompanyTenantRel> countRoot = countCriteriaQuery.from(CompanyTenantRel.class);
        CompanyTenantRelQueryHelper.queryCountPredicate(query, countRoot, countCriteriaQuery, countCriteriaBuilder);

        if (pageable.isPaged()) {
            // The count supplier is skipped when the result is shorter than the page size; for
            // example, a first page of size 10 with 4 rows has a total of 4 without a count.
            return PageableExecutionUtils.getPage(
                    results,
                    pageable,
                    () -> TupleQueryUtils.executeCountQuery(TupleQueryUtils.getCountQuery(entityManager, countRoot, countCriteriaQuery, countCriteriaBuilder))
            );
        }
        // Without paging, every matching row is returned in one page whose total is the row count.
        return new PageImpl<>(results);
    }

    @Override
    public List<Tuple> findTuples(CompanyTenantRelModel.Request.Query query, Sort sort) {
        TypedQuery<Tuple> listQuery = tupleQuery(query, sort);

        List<Tuple> results = listQuery.getResultList();

        return results;
    }

    private TypedQuery<Tuple> tupleQuery(CompanyTenantRelModel.Request.Query query, Sort sort) {
        CriteriaBuilder criteriaBuilder = entityManager.getCriteriaBuilder();

        CriteriaQuery<Tuple> tupleCriteriaQuery = criteriaBuilder.createTupleQuery();
        Root<CompanyTenantRel> tupleRoot = tupleCriteriaQuery.from(CompanyTenantRel.class);

        CompanyTenantRelQueryHelper.queryTuplePredicate(query, tupleRoot, tupleCriteriaQuery, criteriaBuilder);

        // The helper's existing orders lead, and the requested sort follows as a tie-breaker.
        if (sort.isSorted()) {
            List<Order> orders = new ArrayList<>();
            if (!CollectionUtils.isEmpty(tupleCriteriaQuery.getOrderList())) {
                orders.addAll(tupleCriteriaQuery.getOrderList());
            }
            // Each Sort property must be a valid attribute path from the CompanyTenantRel root.
            List<Order> toOrders = QueryUtils.toOrders(sort, tupleRoot, criteriaBuilder);
            if (!CollectionUtils.isEmpty(toOrders)) {
                orders.addAll(toOrders);
            }
            if (!CollectionUtils.isEmpty(orders)) {
                // orderBy overwrites earlier ordering, which is why the helper's orders were
                // gathered into this list first.
                tupleCriteriaQuery.orderBy(orders);
            }
        }
        TypedQuery<Tuple> listQuery = entityManager.createQuery(tupleCriteriaQuery);
        return listQuery;
    }

    @Override
    @Transactional(readOnly = true)
    public Page<CompanyTenantRel> findAttributes(CompanyTenantRelModel.Request.Query query, Pageable pageable) {
        Page<Tuple> tuples = findTuples(query, pageable);

        List<CompanyTenantRel> contents = tuples.getContent().stream()
                .map(CompanyTenantRelQueryHelper.tupleMapper(query))
                .collect(Collectors.toList());
        // The mapped entities are wrapped in a new page that reuses the request's pageable and the
        // total from the tuple page.
        Page<CompanyTenantRel> page = new PageImpl<>(contents, pageable, tuples.getTotalElements());
        return page;
    }

    @Override
    @Transactional(readOnly = true)
    public List<CompanyTenantRel> findAttributes(CompanyTenantRelModel.Request.Query query, Sort sort) {
        List<Tuple> tuples = findTuples(query, sort);
        // Each tuple maps to one entity, in the order the query returned them.
        List<CompanyTenantRel> list = tuples.stream().map(CompanyTenantRelQueryHelper.tupleMapper(query)).collect(Collectors.toList());
        return list;
    }
}
