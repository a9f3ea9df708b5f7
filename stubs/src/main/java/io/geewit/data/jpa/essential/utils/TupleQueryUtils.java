/*
 * Stand-in for io.geewit:gw-data-jpa-essential's TupleQueryUtils (no registry serves it):
 * turns a prepared count criteria query into a typed query and runs it.
 */
package io.geewit.data.jpa.essential.utils;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import java.util.List;

public final class TupleQueryUtils {
    private TupleQueryUtils() {
    }

    public static <T> TypedQuery<Long> getCountQuery(EntityManager entityManager, Root<T> root,
                                                     CriteriaQuery<Long> query, CriteriaBuilder builder) {
        if (query.getGroupList().isEmpty()) {
            query.select(query.isDistinct() ? builder.countDistinct(root) : builder.count(root));
        } else {
            // a grouped query lists one row per group: each group counts once
            query.distinct(false).select(builder.literal(1L));
        }
        query.orderBy(List.of());
        return entityManager.createQuery(query);
    }

    public static <T> TypedQuery<Long> getCountQuery(EntityManager entityManager, Root<T> root,
                                                     CriteriaQuery<Long> query, CriteriaBuilder builder, Predicate predicate) {
        if (predicate != null) {
            query.where(predicate);
        }
        return getCountQuery(entityManager, root, query, builder);
    }

    public static long executeCountQuery(TypedQuery<Long> query) {
        long total = 0L;
        for (Long count : query.getResultList()) {
            total += count == null ? 0 : count;
        }
        return total;
    }
}
