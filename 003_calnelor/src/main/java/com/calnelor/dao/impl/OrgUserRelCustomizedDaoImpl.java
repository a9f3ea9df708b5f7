/*
 * Runs criteria queries on organization to user relations, selecting whole entities or chosen
 * attributes as tuples and turning them back into OrgUserRel objects. toPredicate is shared by the
 * row query and the count query: it builds the tenant, organization, user and relation type
 * filters, rejects a query that has none of them, and sets the selection only for the row query.
 * tupleQuery adds sorting, the findTuples pair adds paging, and findAttributes maps the rows
 * through tupleMapper.
 */
package com.calnelor.dao.impl;

import com.calnelor.api.model.OrgUserRelModel;
import com.calnelor.dao.OrgUserRelCustomizedDao;
import com.calnelor.entity.OrgUserRel;
import com.calnelor.entity.OrgUserRel_;

import io.geewit.core.utils.reflection.Reflections;
import io.geewit.data.jpa.essential.utils.TupleQueryUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Tuple;
import javax.persistence.TupleElement;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.criteria.Selection;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.repository.query.QueryUtils;
import org.springframework.data.support.PageableExecutionUtils;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 组织用户关系 自定义查询
 */
@Repository
public class OrgUserRelCustomizedDaoImpl implements OrgUserRelCustomizedDao {
    @PersistenceContext
    private EntityManager entityManager;

    @Override
    @Transactional(readOnly = true)
    public Page<Tuple> findTuples(OrgUserRelModel.Request.Query query, Pageable pageable) {
        // A sort is taken only from a paged request; its offset and size then limit the row query.
        Sort sort = pageable.isPaged() ? pageable.getSort() : Sort.unsorted();
        TypedQuery<Tuple> listQuery = tupleQuery(query, sort);
        if (pageable.isPaged()) {
            listQuery.setFirstResult((int) pageable.getOffset());
            listQuery.setMaxResults(pageable.getPageSize());
        }
        List<Tuple> results = listQuery.getResultList();
        if (pageable.isPaged()) {
            CriteriaBuilder countCriteriaBuilder = entityManager.getCriteriaBuilder();
            CriteriaQuery<Long> countCriteriaQuery = countCriteriaBuilder.createQuery(Long.class);
            Root<OrgUserRel> countRoot = countCriteriaQuery.from(OrgUserRel.class);
            // Reuses toPredicate on a Long query; the result-type check there skips multiselect,
            // so the count query keeps its single count selection.
            toPredicate(query, countRoot, countCriteriaQuery, countCriteriaBuilder);
            // The count query runs only when getPage cannot work out the total from the page
            // itself.
            return PageableExecutionUtils.getPage(
                    results,
                    pageable,
                    () -> TupleQueryUtils.executeCountQuery(TupleQueryUtils.getCountQuery(entityManager, countRoot, countCriteriaQuery, countCriteriaBuilder))
            );
        }
        return new PageImpl<>(results);
    }

    @Override
    @Transactional(readOnly = true)
    public List<Tuple> findTuples(OrgUserRelModel.Request.Query query, Sort sort) {
        return tupleQuery(query, sort).getResultList();
    }

    @Override
    @Transactional(readOnly = true)
    public List<OrgUserRel> findAttributes(OrgUserRelModel.Request.Query query, Sort sort) {
        return findTuples(query, sort).stream().map(tupleMapper(query)).collect(Collectors.toList());
    }

    @Override
    @Transactional(readOnly = true)
    public Page<OrgUserRel> findAttributes(OrgUserRelModel.Request.Query query, Pageable pageable) {
        Page<Tuple> tuples = findTuples(query, pageable);
        List<OrgUserRel> contents = tuples.getContent().stream().map(tupleMapper(query)).collect(Collectors.toList());
        // Keeps the tuple page's total, so mapping does not change the paging counts.
        return new PageImpl<>(contents, pageable, tuples.getTotalElements());
    }

    private TypedQuery<Tuple> tupleQuery(OrgUserRelModel.Request.Query query, Sort sort) {
        CriteriaBuilder criteriaBuilder = entityManager.getCriteriaBuilder();
        CriteriaQuery<Tuple> tupleCriteriaQuery = criteriaBuilder.createTupleQuery();
        Root<OrgUserRel> tupleRoot = tupleCriteriaQuery.from(OrgUserRel.class);
        toPredicate(query, tupleRoot, tupleCriteriaQuery, criteriaBuilder);
        if (sort.isSorted()) {
            // Starts from the orders already on the query; toPredicate never sets any, so in
            // practice the list holds only the requested sort.
            List<Order> orders = new ArrayList<>(tupleCriteriaQuery.getOrderList());
            orders.addAll(QueryUtils.toOrders(sort, tupleRoot, criteriaBuilder));
            tupleCriteriaQuery.orderBy(orders);
        }
        return entityManager.createQuery(tupleCriteriaQuery);
    }

    /**
     * 查询条件; 没有任何条件时拒绝查询 (不查全表)
     */
    private static <T> void toPredicate(OrgUserRelModel.Request.Query query, Root<OrgUserRel> root, CriteriaQuery<T> criteriaQuery, CriteriaBuilder builder) {
        List<Predicate> predicates = new ArrayList<>();
        // Row queries are Tuple queries and count queries are Long ones; only
        // Long.class.isAssignableFrom(Long.class) is true, so this flag separates the two.
        boolean isCount = criteriaQuery.getResultType().isAssignableFrom(Long.class);

        // A zero or negative tenant id is ignored, the same as null.
        if (query.getTenantId() != null && query.getTenantId() > 0) {
            predicates.add(builder.equal(root.get(OrgUserRel_.tenantId), query.getTenantId()));
        }
        addIdsPredicate(root.get(OrgUserRel_.orgStructId), query.getOrgId(), query.getOrgIds(), builder, predicates);
        addIdsPredicate(root.get(OrgUserRel_.userId), query.getUserId(), query.getUserIds(), builder, predicates);
        if (query.getRelType() != null) {
            predicates.add(builder.equal(root.get(OrgUserRel_.relType), query.getRelType()));
        }
        // Thrown for both row and count queries when no filter applies, for example when only
        // attributes are set or every id is 0 or less. A query with only relType is still
        // accepted.
        if (predicates.isEmpty()) {
            throw new IllegalArgumentException("查询参数错误");
        }

        if (!isCount) {
            List<Selection<?>> selections = new ArrayList<>();
            // An empty attribute set, or one containing root, selects the whole entity under the
            // alias root, and any other names are then ignored.
            if (CollectionUtils.isEmpty(query.getAttributes()) || query.getAttributes().contains("root")) {
                selections.add(root.alias("root"));
            } else {
                for (String attribute : query.getAttributes()) {
                    // Each name must be an OrgUserRel attribute, since root.get rejects unknown
                    // names. The alias equals the name so that tupleMapper can read it back.
                    selections.add(root.get(attribute).alias(attribute));
                }
            }
            criteriaQuery.multiselect(selections);
        }
        criteriaQuery.where(predicates.toArray(new Predicate[0]));
    }

    private static void addIdsPredicate(Path<Long> path, Long id, Collection<Long> ids, CriteriaBuilder builder, List<Predicate> predicates) {
        // Merges both forms into a set and drops null, zero, negative and duplicate ids. For
        // example, id 5 with ids [5, 0, 9] gives {5, 9} and an IN predicate, id 5 with null ids
        // gives equal to 5, and no valid id adds no predicate.
        Set<Long> idsQuery = new HashSet<>();
        if (id != null && id > 0) {
            idsQuery.add(id);
        }
        if (ids != null) {
            ids.stream().filter(i -> i != null && i > 0).forEach(idsQuery::add);
        }
        if (idsQuery.size() == 1) {
            predicates.add(builder.equal(path, idsQuery.iterator().next()));
        } else if (!idsQuery.isEmpty()) {
            predicates.add(path.in(idsQuery));
        }
    }

    private static Function<Tuple, OrgUserRel> tupleMapper(OrgUserRelModel.Request.Query query) {
        return tuple -> {
            List<TupleElement<?>> elements = tuple.getElements();
            // A root alias means the whole entity was selected, so that entity is returned as
            // loaded.
            if (elements.stream().map(TupleElement::getAlias).anyMatch("root"::equals)) {
                return tuple.get("root", OrgUserRel.class);
            }
            OrgUserRel rel = new OrgUserRel();
            for (TupleElement<?> element : elements) {
                String alias = element.getAlias();
                // Known attributes go through their setters with fixed types; any other alias
                // falls back to reflection using the element's own Java type.
                switch (alias) {
                    case "id" -> rel.setId(tuple.get(alias, Long.class));
                    case "tenantId" -> rel.setTenantId(tuple.get(alias, Long.class));
                    case "orgStructId" -> rel.setOrgStructId(tuple.get(alias, Long.class));
                    case "userId" -> rel.setUserId(tuple.get(alias, Long.class));
                    case "relType" -> rel.setRelType(tuple.get(alias, Integer.class));
                    case "createrId" -> rel.setCreaterId(tuple.get(alias, String.class));
                    case "createrName" -> rel.setCreaterName(tuple.get(alias, String.class));
                    case "createTime" -> rel.setCreateTime(tuple.get(alias, Date.class));
                    case "updaterId" -> rel.setUpdaterId(tuple.get(alias, String.class));
                    case "updaterName" -> rel.setUpdaterName(tuple.get(alias, String.class));
                    case "updateTime" -> rel.setUpdateTime(tuple.get(alias, Date.class));
                    // Writes the field named by the alias; the alias came from root.get, so it
                    // names a real attribute.
                    default -> Reflections.setFieldValue(rel, alias, tuple.get(alias, element.getJavaType()));
                }
            }
            return rel;
        };
    }
}
