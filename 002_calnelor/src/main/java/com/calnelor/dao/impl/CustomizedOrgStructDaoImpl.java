/*
 * Hand-written query methods for OrgStruct that JPA Criteria and JPQL cannot express as derived
 * queries, run through one injected EntityManager. Descendant lookup reads the org's parentIds
 * string and prefix-matches it against every row. The tuple search builds one criteria query for
 * the page and a separate one for the total, taking both filters from OrgQueryHelper. It merges
 * any ordering the helper set with the Pageable's sort.
 */
package com.calnelor.dao.impl;

import com.calnelor.api.model.OrgModel;
import com.calnelor.dao.CustomizedOrgStructDao;
import com.calnelor.entity.OrgStruct;
import com.calnelor.query.OrgQueryHelper;

import io.geewit.data.jpa.essential.utils.TupleQueryUtils;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Tuple;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.repository.query.QueryUtils;
import org.springframework.data.repository.support.PageableExecutionUtils;
import org.springframework.util.CollectionUtils;

public class CustomizedOrgStructDaoImpl implements CustomizedOrgStructDao {

    /**
     * Container-managed persistence context, shared by both methods; its lifecycle is bound to the
     * current transaction.
     */
    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public List<OrgStruct> findDescendantsById(final long orgId) {
        // setMaxResults(1) keeps getSingleResult from failing on duplicate orgIds, but an unknown
        // orgId still throws NoResultException before the empty check runs.
        final TypedQuery subQuery = entityManager.createQuery("select o.parentIds from OrgStruct o where o.orgId = :orgId", String.class);
        subQuery.setParameter("orgId", orgId);
        subQuery.setFirstResult(0).setMaxResults(1);
        final String parentIds = (String) subQuery.getSingleResult();
        // A null or empty path would make the pattern "%" and match every org, so it is rejected
        // instead.
        if (StringUtils.isEmpty(parentIds)) {
            throw new IllegalArgumentException("未找到实体");
        }

        // Any row whose parentIds starts with the org's value matches, including the org's own
        // row; e.g. "1/5/" matches "1/5/" and "1/5/9/", and the string sort places the shorter
        // prefix first.
        final TypedQuery query = entityManager.createQuery("select o from OrgStruct o where o.parentIds like :parentIds order by o.parentIds", OrgStruct.class);
        query.setParameter("parentIds", parentIds + "%");

        return query.getResultList();
    }

    @Override
    public Page<Tuple> findTuples(final OrgModel.Request.Query query, final Pageable pageable) {
        final CriteriaBuilder criteriaBuilder = entityManager.getCriteriaBuilder();
        final CriteriaQuery<Tuple> tupleCriteriaQuery = criteriaBuilder.createTupleQuery();

        final Root<OrgStruct> tupleRoot = tupleCriteriaQuery.from(OrgStruct.class);

        // A null predicate means the request has no filter, and every OrgStruct row is selected.
        final Predicate predicate = OrgQueryHelper.queryTuplePredicate(query, tupleRoot, tupleCriteriaQuery, criteriaBuilder);
        if (predicate != null) {
            tupleCriteriaQuery.where(predicate);
        }

        // An unpaged Pageable adds no ordering here.
        final Sort sort = pageable.isPaged() ? pageable.getSort() : Sort.unsorted();
        if (sort.isSorted()) {

            // orderBy replaces the whole order list, so any orders the helper already set are
            // copied first, and the Pageable's sort is appended after them as lower-priority keys.
            final List<Order> orders = new ArrayList<>();
            if (!CollectionUtils.isEmpty(tupleCriteriaQuery.getOrderList())) {
                orders.addAll(tupleCriteriaQuery.getOrderList());
            }
            final List<Order> toOrders = QueryUtils.toOrders(sort, tupleRoot, criteriaBuilder);
            if (!CollectionUtils.isEmpty(toOrders)) {
                orders.addAll(toOrders);
            }
            if(!CollectionUtils.isEmpty(orders)) tupleCriteriaQuery.orderBy(orders);
        }

        final TypedQuery<Tuple> listQuery = entityManager.createQuery(tupleCriteriaQuery);
        if (pageable.isPaged()) {
            listQuery.setFirstResult((int) pageable.getOffset());
            listQuery.setMaxResults(pageable.getPageSize());
        }
        List<Tuple> results = listQuery.getResultList();

        // The count needs its own CriteriaQuery and Root, because a Root belongs to the query that
        // created it and cannot be reused in another.
        final CriteriaBuilder countCriteriaBuilder = entityManager.getCriteriaBuilder();
        final CriteriaQuery<Long> countCriteriaQuery = countCriteriaBuilder.createQuery(Long.class);
        final Root<OrgStruct> countRoot = countCriteriaQuery.from(OrgStruct.class);

        final Predicate countPredicate = OrgQueryHelper.queryCountPredicate(query, countRoot, countCriteriaQuery, countCriteriaBuilder);
        // getPage only runs the count supplier when the total cannot be derived; e.g. offset 0,
        // page size 20 and 7 results give a total of 7 without a count query.
        if (pageable.isPaged()) {
            return PageableExecutionUtils.getPage(
                    results,
                    pageable,
                    () -> TupleQueryUtils.executeCountQuery(TupleQueryUtils.getCountQuery(entityManager, countRoot, countCriteriaQuery, countCriteriaBuilder, countPredicate))
            );
        }
        // Unpaged results are returned whole, so the total equals the list size and no count query
        // runs.
        return new PageImpl<>(results);
    }

}
