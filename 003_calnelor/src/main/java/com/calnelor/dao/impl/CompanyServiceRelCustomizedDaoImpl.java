/*
 * Reads CompanyServiceRel data through Criteria tuple queries whose selection and filters come
 * from CompanyServiceRelQueryHelper. Both findAttributes overloads call the matching findTuples,
 * which uses tupleQuery to apply the helper's predicate and the caller's sort. They then map each
 * tuple to an entity with the helper's mapper. The paged path also builds a separate count query
 * from the helper's count predicate, and runs it only when the total cannot be worked out from the
 * page itself.
 */
package com.calnelor.dao.impl;

import com.calnelor.api.model.CompanyServiceRelModel;
import com.calnelor.dao.CompanyServiceRelCustomizedDao;
import com.calnelor.data.repository.AbstractDefaultJpaRepositoryImpl;
import com.calnelor.entity.CompanyServiceRel;
import com.calnelor.query.CompanyServiceRelQueryHelper;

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

public class CompanyServiceRelCustomizedDaoImpl extends AbstractDefaultJpaRepositoryImpl implements CompanyServiceRelCustomizedDao {
    private static final Logger log = LoggerFactory.getLogger(CompanyServiceRelCustomizedDaoImpl.class);
    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public EntityManager getEntityManager() {
        return entityManager;
    }

    @Override
    public Page<Tuple> findTuples(CompanyServiceRelModel.Request.Query query, Pageable pageable) {
        entityManager.getCriteriaBuilder();
        // Only a paged request supplies a sort; an unpaged one is read in the helper's order
        // alone.
        Sort sort = pageable.isPaged() ? pageable.getSort() : Sort.unsorted();
        TypedQuery<Tuple> listQuery = tupleQuery(query, sort);
        if (pageable.isPaged()) {
            // The long offset is narrowed to int for setFirstResult; for example, page 2 with size
            // 20 reads rows 40 to 59.
            listQuery.setFirstResult((int) pageable.getOffset());
            listQuery.setMaxResults(pageable.getPageSize());
        }
        List<Tuple> results = listQuery.getResultList();

        CriteriaBuilder countCriteriaBuilder = entityManager.getCriteriaBuilder();

        // The count query needs its own root, because a criteria root belongs to the query that
        // created it.
        CriteriaQuery<Long> countCriteriaQuery = countCriteriaBuilder.createQuery(Long.class);
        Root<CompanyServiceRel> countRoot = countCriteriaQuery.from(CompanyServiceRel.class);
        CompanyServiceRelQueryHelper.queryCountPredicate(query, countRoot, countCriteriaQuery, countCriteriaBuilder);

        if (pageable.isPaged()) {
            // The count supplier runs only when needed: page 0 of size 20 returning 7 rows gives a
            // total of 7 without counting, while a full page of 20 triggers the count query.
            return PageableExecutionUtils.getPage(
                    results,
                    pageable,
                    () -> TupleQueryUtils.executeCountQuery(TupleQueryUtils.getCountQuery(entityManager, countRoot, countCriteriaQuery, countCriteriaBuilder))
            );
        }
        // An unpaged read returns every row, and the page total equals the list size.
        return new PageImpl<>(results);
    }

    @Override
    public List<Tuple> findTuples(CompanyServiceRelModel.Request.Query query, Sort sort) {
        TypedQuery<Tuple> listQuery = tupleQuery(query, sort);

        List<Tuple> results = listQuery.getResultList();

        return results;
    }

    private TypedQuery<Tuple> tupleQuery(CompanyServiceRelModel.Request.Query query, Sort sort) {
        CriteriaBuilder criteriaBuilder = entityManager.getCriteriaBuilder();

        CriteriaQuery<Tuple> tupleCriteriaQuery = criteriaBuilder.createTupleQuery();
        Root<CompanyServiceRel> tupleRoot = tupleCriteriaQuery.from(CompanyServiceRel.class);

        CompanyServiceRelQueryHelper.queryTuplePredicate(query, tupleRoot, tupleCriteriaQuery, criteriaBuilder);

        // Orders the helper placed are kept in front, and the requested sort is appended after
        // them as tie-breakers.
        if (sort.isSorted()) {
            List<Order> orders = new ArrayList<>();
            if (!CollectionUtils.isEmpty(tupleCriteriaQuery.getOrderList())) {
                orders.addAll(tupleCriteriaQuery.getOrderList());
            }
            // Sort property names are resolved as attribute paths from the CompanyServiceRel root.
            List<Order> toOrders = QueryUtils.toOrders(sort, tupleRoot, criteriaBuilder);
            if (!CollectionUtils.isEmpty(toOrders)) {
                orders.addAll(toOrders);
            }
            if (!CollectionUtils.isEmpty(orders)) {
                // orderBy replaces any earlier ordering, so the combined list must be passed in
                // one call.
                tupleCriteriaQuery.orderBy(orders);
            }
        }
        TypedQuery<Tuple> listQuery = entityManager.createQuery(tupleCriteriaQuery);
        return listQuery;
    }

    @Override
    @Transactional(readOnly = true)
    public Page<CompanyServiceRel> findAttributes(CompanyServiceRelModel.Request.Query query, Pageable pageable) {
        Page<Tuple> tuples = findTuples(query, pageable);

        List<CompanyServiceRel> contents = tuples.getContent().stream()
                .map(CompanyServiceRelQueryHelper.tupleMapper(query))
                .collect(Collectors.toList());
        // The page is rebuilt around the mapped entities, keeping the original pageable and the
        // total from the tuple page, so paging metadata carries over unchanged.
        Page<CompanyServiceRel> page = new PageImpl<>(contents, pageable, tuples.getTotalElements());
        return page;
    }

    @Override
    @Transactional(readOnly = true)
    public List<CompanyServiceRel> findAttributes(CompanyServiceRelModel.Request.Query query, Sort sort) {
        List<Tuple> tuples = findTuples(query, sort);
        // Mapping keeps the query's sort order, since each tuple becomes one entity in sequence.
        List<CompanyServiceRel> list = tuples.stream().map(CompanyServiceRelQueryHelper.tupleMapper(query)).collect(Collectors.toList());
        return list;
    }
}
