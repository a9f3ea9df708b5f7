/*
 * Builds a JPA Criteria filter over SysEnum rows from a query model. querySpecification wraps
 * toPredicate in a Specification lambda; toPredicate merges the single and list id filters, adds
 * equality tests on group and name, sets them as the query's where clause and returns that
 * restriction.
 */
package com.calnelor.query;

import com.calnelor.api.model.SysEnumModel;
import com.calnelor.entity.SysEnum;
import com.calnelor.entity.SysEnum_;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;

public class SysEnumQueryHelper {
    public static Specification<SysEnum> querySpecification(SysEnumModel.Query query) {
        // The intersection cast makes the lambda Serializable as well as a Specification.
        return (Specification<SysEnum> & Serializable) (root, criteriaQuery, criteriaBuilder) -> toPredicate(query, root, criteriaQuery, criteriaBuilder);
    }

    private static <T> Predicate toPredicate(SysEnumModel.Query query, Root<SysEnum> root, CriteriaQuery<T> criteriaQuery, CriteriaBuilder criteriaBuilder) {
        List<Predicate> predicates = new ArrayList<>();
        Set<Long> idsQuery = null;
        // An id of zero or below is ignored rather than matched.
        if (query.getId() != null && query.getId() > 0L) {
            idsQuery = Stream.of(query.getId()).collect(Collectors.toSet());
        }
        if (query.getIds() != null && !query.getIds().isEmpty()) {
            if (idsQuery == null) {
                idsQuery = new HashSet<>(query.getIds());
            } else {
                idsQuery.addAll(query.getIds());
            }
        }
        if (idsQuery != null) {
            // Null and non-positive entries are dropped, so id 5 with ids [5, 0, 7] yields {5, 7}
            // and an IN test; if nothing survives, no id filter is added.
            idsQuery = idsQuery.stream().filter(id -> id != null && id > 0L).collect(Collectors.toSet());
            if (!idsQuery.isEmpty()) {
                if (idsQuery.size() == 1) {
                    predicates.add(criteriaBuilder.equal(root.get(SysEnum_.id), idsQuery.stream().findFirst().get()));
                } else {
                    predicates.add(root.get(SysEnum_.id).in(idsQuery));
                }
            }
        }
        // A blank group name is skipped, while enumName only needs to be non-null, so an empty
        // name still filters.
        if (StringUtils.isNotBlank(query.getEnumGroupName())) {
            predicates.add(criteriaBuilder.equal(root.get(SysEnum_.enumGroupName), query.getEnumGroupName()));
        }
        if (query.getEnumName() != null) {
            predicates.add(criteriaBuilder.equal(root.get(SysEnum_.enumName), query.getEnumName()));
        }
        // The where call replaces any restriction already on the query; with no filters it is left
        // untouched.
        if (!predicates.isEmpty()) {
            criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
        }
        // Per JPA this is null when no restriction was ever set, meaning no filtering.
        Predicate predicate = criteriaQuery.getRestriction();
        return predicate;
    }
}
