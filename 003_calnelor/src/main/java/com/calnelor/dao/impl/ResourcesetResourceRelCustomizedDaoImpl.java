/*
 * Reads resource-set-to-resource relation rows through JPA, either as filtered, sorted or paged
 * listings or as lookups by resource and resource-set id pairs. Both findAttributes overloads
 * delegate to findTuples. findTuples builds a tuple criteria query in tupleQuery through
 * ResourcesetResourceRelQueryHelper, and each tuple is mapped back to a ResourcesetResourceRel
 * with the helper's tupleMapper for the same query. The paged path also builds a separate count
 * query so the page can report its total. findAllByMainInfo instead builds a native SQL IN list of
 * id pairs and maps the scalar columns onto ResourceSetResourceOperationDTO.
 */
package com.calnelor.dao.impl;

import com.calnelor.api.model.ResourcesetResourceRelModel;
import com.calnelor.dao.ResourcesetResourceRelCustomizedDao;
import com.calnelor.data.repository.AbstractDefaultJpaRepositoryImpl;
import com.calnelor.dto.resource.ResourceSetResourceOperationDTO;
import com.calnelor.entity.ResourcesetResourceRel;
import com.calnelor.query.ResourcesetResourceRelQueryHelper;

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
import javax.persistence.criteria.Order;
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

public class ResourcesetResourceRelCustomizedDaoImpl extends AbstractDefaultJpaRepositoryImpl implements ResourcesetResourceRelCustomizedDao {

    private static final Logger log = LoggerFactory.getLogger(ResourcesetResourceRelCustomizedDaoImpl.class);

    /**
     * The container-injected EntityManager, returned by getEntityManager and used by every query
     * in this class.
     */
    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public EntityManager getEntityManager() {
        return this.entityManager;
    }
    
    @Override
    public Page<Tuple> findTuples(final ResourcesetResourceRelModel.Request.Query query, final Pageable pageable) {
        final CriteriaBuilder criteriaBuilder = this.entityManager.getCriteriaBuilder();

        // An unpaged Pageable's sort is ignored, so unpaged results keep only whatever ordering
        // the helper's predicate step sets.
        final Sort sort = pageable.isPaged() ? pageable.getSort() : Sort.unsorted();
        final TypedQuery<Tuple> listQuery = this.tupleQuery(query, sort);

        // Offset and size apply only when paged; for example, page 2 with size 20 skips 40 rows
        // and fetches at most 20.
        if (pageable.isPaged()) {
            listQuery.setFirstResult((int) pageable.getOffset());
            listQuery.setMaxResults(pageable.getPageSize());
        }

        final List<Tuple> results = listQuery.getResultList();


        // The count needs its own CriteriaQuery and Root, because a Root belongs to the query it
        // was created from. queryCountPredicate must filter the same way as the tuple query so
        // that the total matches the listed rows.
        final CriteriaBuilder countCriteriaBuilder = this.entityManager.getCriteriaBuilder();
        final CriteriaQuery<Long> countCriteriaQuery = countCriteriaBuilder.createQuery(Long.class);
        final Root<ResourcesetResourceRel> countRoot = countCriteriaQuery.from(ResourcesetResourceRel.class);

        ResourcesetResourceRelQueryHelper.queryCountPredicate(
                query,
                countRoot,
                countCriteriaQuery,
                countCriteriaBuilder
        );

        // PageableExecutionUtils runs the count supplier only when the total cannot be worked out
        // from the content. For example, a first page holding fewer rows than the page size never
        // runs the count query.
        if (pageable.isPaged()) {
            return PageableExecutionUtils.getPage(results, pageable, () ->
                    TupleQueryUtils.executeCountQuery(
                            TupleQueryUtils.getCountQuery(this.entityManager, countRoot, countCriteriaQuery, countCriteriaBuilder)
                    )
            );
        }
        // Unpaged results become a single page whose total is the list size.
        return new PageImpl<>(results);
    }

    @Override
    public List<Tuple> findTuples(final ResourcesetResourceRelModel.Request.Query query, final Sort sort) {
        final TypedQuery<Tuple> listQuery = tupleQuery(query, sort);
        final List<Tuple> results = listQuery.getResultList();
        return results;
    }

    private TypedQuery<Tuple> tupleQuery(final ResourcesetResourceRelModel.Request.Query query, final Sort sort) {
        final CriteriaBuilder criteriaBuilder = this.entityManager.getCriteriaBuilder();

        final CriteriaQuery<Tuple> tupleCriteriaQuery = criteriaBuilder.createTupleQuery();
        final Root<ResourcesetResourceRel> tupleRoot = tupleCriteriaQuery.from(ResourcesetResourceRel.class);

        ResourcesetResourceRelQueryHelper.queryTuplePredicate(
                query,
                tupleRoot,
                tupleCriteriaQuery,
                criteriaBuilder
        );

        // Orders already set by the helper come first and the caller's Sort is appended after
        // them. orderBy replaces the whole list, so the existing orders are copied first to keep
        // them.
        if (sort.isSorted()) {
            final List<Order> orders = new ArrayList<>();
            if (!CollectionUtils.isEmpty(tupleCriteriaQuery.getOrderList())) {
                orders.addAll(tupleCriteriaQuery.getOrderList());
            }
            // QueryUtils.toOrders resolves Sort property names as attribute paths on the
            // ResourcesetResourceRel root.
            final List<Order> toOrders = QueryUtils.toOrders(sort, tupleRoot, criteriaBuilder);
            if (!CollectionUtils.isEmpty(toOrders)) {
                orders.addAll(toOrders);
            }
            if (!CollectionUtils.isEmpty(orders)) {
                tupleCriteriaQuery.orderBy(orders);
            }
        }

        final TypedQuery<Tuple> listQuery = this.entityManager.createQuery(tupleCriteriaQuery);
        return listQuery;
    }

    @Override
    @Transactional(readOnly = true)
    public Page<ResourcesetResourceRel> findAttributes(final ResourcesetResourceRelModel.Request.Query query, final Pageable pageable) {
        // The mapped entities are rewrapped in a new page that keeps the total from the tuple
        // page.
        final Page<Tuple> tuples = findTuples(query, pageable);
        final List<ResourcesetResourceRel> contents = tuples.getContent().stream()
                .map(ResourcesetResourceRelQueryHelper.tupleMapper(query))
                .collect(Collectors.toList());
        final Page<ResourcesetResourceRel> page = new PageImpl<>(contents, pageable, tuples.getTotalElements());
        return page;
    }


    @Override
    public List<ResourceSetResourceOperationDTO> findAllByMainInfo(List<ResourcesetResourceRel> resourcesetResourceRels) {
        // Null or empty input returns an empty list without querying the database.
        if (null == resourcesetResourceRels || resourcesetResourceRels.isEmpty()) {
            return Collections.EMPTY_LIST;
        }
        // Builds a row-value IN clause that matches rows whose (resource_id, resourceset_id) pair
        // equals any input's pair. For example, two relations give "in ( (1,2),(3,4),", which is
        // then closed below.
        StringBuffer jpql = new StringBuffer("SELECT rel.id relationshipId, rel.resource_id resourceId, rel.resourceset_id resourcesetId from sys_resourceset_resource_rel rel where (rel.resource_id, rel.resourceset_id) in ( ");
        for (ResourcesetResourceRel acc : resourcesetResourceRels) {
            // Null elements contribute no pair.
            if (null == acc) {
                continue;
            }
            jpql.append("(")
                    .append(acc.getResourceId())
                    .append(",")
                    .append(acc.getResourcesetId())
                    .append(")")
                    .append(",")
            ;
        }
        // Removes the trailing comma after the last pair and closes the IN list.
        String sql = jpql.substring(0, jpql.length() - 1) + ")";
        Query selectQuery = entityManager.createNativeQuery(sql);
        // Each alias is declared as a LONG scalar so that aliasToBean can set the same-named
        // property on ResourceSetResourceOperationDTO. The aliases must match that class's
        // property names.
        return selectQuery.unwrap(NativeQuery.class)
                .addScalar("relationshipId", StandardBasicTypes.LONG)
                .addScalar("resourceId", StandardBasicTypes.LONG)
                .addScalar("resourcesetId", StandardBasicTypes.LONG)
                .setResultTransformer(Transformers.aliasToBean(ResourceSetResourceOperationDTO.class)).getResultList();
    }

    @Override
    @Transactional(readOnly = true)
    public List<ResourcesetResourceRel> findAttributes(ResourcesetResourceRelModel.Request.Query query, Sort sort) {
        // Unpaged variant: the same tuple query with the given sort and the same mapping, returned
        // as a plain list.
        List<Tuple> tuples = findTuples(query, sort);
        List<ResourcesetResourceRel> list = tuples.stream()
                .map(ResourcesetResourceRelQueryHelper.tupleMapper(query))
                .collect(Collectors.toList());
        return list;
    }

}
