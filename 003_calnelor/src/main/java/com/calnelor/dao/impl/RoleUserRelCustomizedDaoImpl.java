/*
 * Runs JPA Criteria tuple queries over RoleUserRel rows and turns the rows into RoleUserRel
 * entities. RoleUserRelQueryHelper builds the selection and predicates from the request query.
 * findTuples builds the row query through tupleQuery, adds offset and limit when paged, and
 * prepares a separate count query. findAttributes calls findTuples and maps each tuple with the
 * helper's tupleMapper for the same query. Every method shares the injected EntityManager, which
 * getEntityManager also exposes to the base class.
 */
package com.calnelor.dao.impl;

import com.calnelor.api.model.RoleUserRelModel;
import com.calnelor.dao.RoleUserRelCustomizedDao;
import com.calnelor.data.repository.AbstractDefaultJpaRepositoryImpl;
import com.calnelor.entity.RoleUserRel;
import com.calnelor.query.RoleUserRelQueryHelper;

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
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Repository
@SuppressWarnings({"unused", "Duplicates"})
public class RoleUserRelCustomizedDaoImpl extends AbstractDefaultJpaRepositoryImpl
        implements RoleUserRelCustomizedDao {

    private static final Logger log = LoggerFactory.getLogger(RoleUserRelCustomizedDaoImpl.class);

    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public EntityManager getEntityManager() {
        return entityManager;
    }

    @Override
    public Page<Tuple> findTuples(RoleUserRelModel.Request.Query query, Pageable pageable) {
        CriteriaBuilder criteriaBuilder = entityManager.getCriteriaBuilder();
        // An unpaged request drops its sort, so rows come back only in the order the helper may
        // have set.
        Sort sort = pageable.isPaged() ? pageable.getSort() : Sort.unsorted();
        TypedQuery<Tuple> listQuery = tupleQuery(query, sort);
        if (pageable.isPaged()) {
            // Offset comes from page number times size: page 2 with size 20 gives firstResult 40
            // and maxResults 20.
            listQuery.setFirstResult((int)pageable.getOffset());
            listQuery.setMaxResults(pageable.getPageSize());
        }
        List<Tuple> results = listQuery.getResultList();

        // The count query gets its own builder call and its own root because a Criteria root
        // belongs to the one query it was created from. The tuple query's root cannot be reused
        // here.
        CriteriaBuilder countCriteriaBuilder = entityManager.getCriteriaBuilder();
        CriteriaQuery<Long> countCriteriaQuery = countCriteriaBuilder.createQuery(Long.class);
        Root<RoleUserRel> countRoot = countCriteriaQuery.from(RoleUserRel.class);
        RoleUserRelQueryHelper.queryCountPredicate(query, countRoot, countCriteriaQuery, countCriteriaBuilder);
        // 返回Page对象
        if (pageable.isPaged()) {
           // PageableExecutionUtils calls the count supplier only when the fetched rows cannot fix
           // the total. For example, on page 0 of size 20 that returns 7 rows, the total is 7 and
           // no count query runs.
           return PageableExecutionUtils.getPage(results, pageable, () -> TupleQueryUtils.executeCountQuery(TupleQueryUtils.getCountQuery(entityManager, countRoot, countCriteriaQuery, countCriteriaBuilder)));
        } else {
            // Without paging, all matching rows were fetched, so the page total is simply the list
            // size.
            return new PageImpl<>(results);
        }
    }

    @Override
    public List<Tuple> findTuples(RoleUserRelModel.Request.Query query, Sort sort) {
        TypedQuery<Tuple> listQuery = tupleQuery(query, sort);
        List<Tuple> results = listQuery.getResultList();

        return results;
    }

    private TypedQuery<Tuple>  tupleQuery(RoleUserRelModel.Request.Query query, Sort sort) {
        CriteriaBuilder criteriaBuilder = entityManager.getCriteriaBuilder();
        CriteriaQuery<Tuple> tupleCriteriaQuery = criteriaBuilder.createTupleQuery();
        Root<RoleUserRel> tupleRoot = tupleCriteriaQuery.from(RoleUserRel.class);
        RoleUserRelQueryHelper.queryTuplePredicate(query, tupleRoot, tupleCriteriaQuery, criteriaBuilder);

        if (sort.isSorted()) {
            List<Order> orders = new ArrayList<>();
            // Orders already set by the helper are kept first. The caller's Sort comes after them,
            // so it only breaks ties.
            if (!CollectionUtils.isEmpty(tupleCriteriaQuery.getOrderList())) {
                orders.addAll(tupleCriteriaQuery.getOrderList());
            }
            List<Order> toOrders = QueryUtils.toOrders(sort, tupleRoot, criteriaBuilder);
            if (!CollectionUtils.isEmpty(toOrders)) {
                orders.addAll(toOrders);
            }
            // orderBy replaces the whole order list. Calling it only with a non-empty list leaves
            // any earlier ordering in place.
            if (!CollectionUtils.isEmpty(orders)) {
                tupleCriteriaQuery.orderBy(orders);
            }
        }
        return entityManager.createQuery(tupleCriteriaQuery);
    }

    @Override
    @Transactional(readOnly = true)
    public Page<RoleUserRel> findAttributes(RoleUserRelModel.Request.Query query, Pageable pageable) {
        Page<Tuple> tuples = this.findTuples(query, pageable);

        // Each tuple goes through the mapper the helper builds for this same query, so the mapping
        // matches the columns that query selected.
        List<RoleUserRel> contents = tuples.getContent().stream().map(RoleUserRelQueryHelper.tupleMapper(query)).collect(Collectors.toList());

        // The total is taken from the tuple page. Depending on findTuples, it is the count query
        // result, a total derived without counting, or the list size when unpaged.
        Page<RoleUserRel> page = new PageImpl<>(contents, pageable, tuples.getTotalElements());
        return page;
    }

    @Override
    @Transactional(readOnly = true)
    public List<RoleUserRel> findAttributes(RoleUserRelModel.Request.Query query, Sort sort) {
        // Unlike the paged variant, this keeps whatever sort it is given, and no count query is
        // built.
        List<Tuple> tuples = this.findTuples(query, sort);

        List<RoleUserRel> list = tuples.stream().map(RoleUserRelQueryHelper.tupleMapper(query)).collect(Collectors.toList());

        return list;
    }
}
