/*
 * Queries Resource entities through the JPA Criteria API, with ResourceQueryHelper supplying the
 * filters and the tuple-to-entity mapping. tupleQuery builds the shared select and ordering. The
 * two findTuples overloads run it either paged, with a separate count query, or with only a sort.
 * The two findAttributes overloads turn those tuples into Resource objects.
 * findAllByAppIdAndResourceCodes is a separate lookup of existing resources by app id and resource
 * code pairs.
 */
package com.calnelor.dao.impl;

import com.calnelor.api.model.ResourceModel;
import com.calnelor.dao.ResourceCustomizedDao;
import com.calnelor.entity.Resource;
import com.calnelor.entity.Resource_;
import com.calnelor.query.ResourceQueryHelper;

import io.geewit.data.jpa.essential.utils.TupleQueryUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Tuple;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.repository.query.QueryUtils;
import org.springframework.data.support.PageableExecutionUtils;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

public class ResourceCustomizedDaoImpl implements ResourceCustomizedDao {

    @PersistenceContext
    private EntityManager entityManager;

    @Override
    @Transactional(readOnly = true)
    public Page<Tuple> findTuples(ResourceModel.Request.Query query, Pageable pageable) {
        // The request's sort is used only for a paged request; an unpaged request gets no ordering
        // beyond what the helper sets.
        Sort sort = pageable.isPaged() ? pageable.getSort() : Sort.unsorted();

        TypedQuery<Tuple> listQuery = tupleQuery(query, sort);

        if (pageable.isPaged()) {
            // setFirstResult takes an int, so the long offset is narrowed here.
            listQuery.setFirstResult((int) pageable.getOffset());
            listQuery.setMaxResults(pageable.getPageSize());
        }

        List<Tuple> results = listQuery.getResultList();

        // The count query gets its own CriteriaQuery and Root, because a criteria root belongs to
        // one query. The helper applies the count form of the same filters to it.
        CriteriaBuilder countCriteriaBuilder = this.entityManager.getCriteriaBuilder();
        CriteriaQuery<Long> countCriteriaQuery = countCriteriaBuilder.createQuery(Long.class);
        Root<Resource> countRoot = countCriteriaQuery.from(Resource.class);

        ResourceQueryHelper.queryCountPredicate(query, countRoot, countCriteriaQuery, countCriteriaBuilder);

        if (pageable.isPaged()) {
            // PageableExecutionUtils calls the count supplier only when the total cannot be worked
            // out from the page itself. For page 0 of size 20 returning 7 rows, the total is 7 and
            // no count runs.
            return PageableExecutionUtils.getPage(
                    results,
                    pageable,
                    () -> TupleQueryUtils.executeCountQuery(TupleQueryUtils.getCountQuery(this.entityManager, countRoot, countCriteriaQuery, countCriteriaBuilder))
            );
        }
        // Unpaged results are wrapped whole, so the total is just the list size.
        return new PageImpl<>(results);
    }

    @Override
    @Transactional(readOnly = true)
    public List<Tuple> findTuples(ResourceModel.Request.Query query, Sort sort) {
        TypedQuery<Tuple> listQuery = tupleQuery(query, sort);
        return listQuery.getResultList();
    }

    private TypedQuery<Tuple> tupleQuery(ResourceModel.Request.Query query, Sort sort) {
        CriteriaBuilder criteriaBuilder = entityManager.getCriteriaBuilder();
        CriteriaQuery<Tuple> tupleCriteriaQuery = criteriaBuilder.createTupleQuery();
        Root<Resource> tupleRoot = tupleCriteriaQuery.from(Resource.class);
        ResourceQueryHelper.queryTuplePredicate(query, tupleRoot, tupleCriteriaQuery, criteriaBuilder);
        //排序
        if (sort.isSorted()) {
            List<Order> orders = new ArrayList<>();
            if (!CollectionUtils.isEmpty(tupleCriteriaQuery.getOrderList())) {
                orders.addAll(tupleCriteriaQuery.getOrderList());
            }
            // toOrders resolves each Sort property as a path from the Resource root.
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

    @Override
    @Transactional(readOnly = true)
    public List<Resource> findAttributes(ResourceModel.Request.Query query, Sort sort) {
        List<Tuple> tuples = findTuples(query, sort);
        // Each tuple becomes a Resource through the mapper that ResourceQueryHelper builds from
        // the same query object.
        return tuples.stream().map(ResourceQueryHelper.tupleMapper(query)).collect(Collectors.toList());
    }

    @Override
    @Transactional(readOnly = true)
    public Page<Resource> findAttributes(ResourceModel.Request.Query query, Pageable pageable) {
        Page<Tuple> tuples = findTuples(query, pageable);
        List<Resource> contents = tuples.getContent().stream().map(ResourceQueryHelper.tupleMapper(query)).collect(Collectors.toList());
        // A new page is built around the mapped content and reuses the tuple page's total, so the
        // count does not run again.
        return new PageImpl<>(contents, pageable, tuples.getTotalElements());
    }

    /**
     * 按 (应用id, 资源码) 查询已存在的资源
     *
     * @param resources 资源(取 appId 和 resourceCode)
     * @return 已存在的资源
     */
    @Override
    @Transactional(readOnly = true)
    public List<Resource> findAllByAppIdAndResourceCodes(List<Resource> resources) {
        if (CollectionUtils.isEmpty(resources)) {
            return Collections.emptyList();
        }
        CriteriaBuilder builder = entityManager.getCriteriaBuilder();
        CriteriaQuery<Resource> criteriaQuery = builder.createQuery(Resource.class);
        Root<Resource> root = criteriaQuery.from(Resource.class);
        List<Predicate> predicates = new ArrayList<>();
        // Each usable entry adds one code-and-app predicate, and all of them are OR-ed together. A
        // null app id becomes an is null test, because an equality with null matches no row.
        // Entries that are null or have no code are skipped. Example: code A with app 1 and code B
        // with no app give (code = A and appId = 1) or (code = B and appId is null).
        for (Resource resource : resources) {
            if (resource == null || resource.getResourceCode() == null) {
                continue;
            }
            Predicate codePredicate = builder.equal(root.get(Resource_.resourceCode), resource.getResourceCode());
            predicates.add(resource.getAppId() == null
                    ? builder.and(codePredicate, builder.isNull(root.get(Resource_.appId)))
                    : builder.and(codePredicate, builder.equal(root.get(Resource_.appId), resource.getAppId())));
        }
        // If every entry was skipped there is nothing to match, so no query runs.
        if (predicates.isEmpty()) {
            return Collections.emptyList();
        }
        criteriaQuery.select(root).where(builder.or(predicates.toArray(new Predicate[0])));
        return entityManager.createQuery(criteriaQuery).getResultList();
    }
}
