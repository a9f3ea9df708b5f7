/*
 * Builds JPA Criteria filters for OrgType queries and maps tuple rows back to OrgType objects.
 * Both public entry points hand off to one private builder. That builder adds projections for
 * tuple queries, merges single and list id filters, adds prefix LIKE filters on name and code, and
 * installs everything through where(). The mapper built from the same request reads the aliases
 * the builder assigned and rebuilds an OrgType from them. Last, it stamps the request's tenant id
 * onto the result.
 */
package com.calnelor.query;

import com.calnelor.api.model.org.OrgTypeModel;
import com.calnelor.entity.OrgType;
import com.calnelor.entity.OrgType_;

import io.geewit.core.utils.reflection.Reflections;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.persistence.Tuple;
import javax.persistence.TupleElement;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.criteria.Selection;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.jpa.domain.Specification;

public class OrgTypeQueryHelper {
    private static final Logger log = LoggerFactory.getLogger(OrgTypeQueryHelper.class);

    /**
     * The Serializable intersection cast lets the returned Specification be serialized.
     */
    public static Specification<OrgType> querySpecification(OrgTypeModel.Request.Query query) {
        return (Specification<OrgType> & Serializable) (root, criteriaQuery, builder) -> toPredicate(query, root, criteriaQuery, builder);
    }

    /**
     * Apart from the returned restriction, this also sets the multiselect and the where clause on
     * the passed query.
     */
    public static Predicate queryTuplePredicate(OrgTypeModel.Request.Query query, Root<OrgType> root, CriteriaQuery<Tuple> criteriaQuery, CriteriaBuilder builder) {
        return toPredicate(query, root, criteriaQuery, builder);
    }

    /**
     * Each supplied filter becomes one predicate, and all are combined as a conjunction; when none
     * is supplied, where() receives an empty array.
     */
    @SuppressWarnings("unchecked")
    private static <T> Predicate toPredicate(OrgTypeModel.Request.Query query, Root<OrgType> root, CriteriaQuery<T> criteriaQuery, CriteriaBuilder builder) {

        final List<Predicate> predicates = new ArrayList<>();

        final Class<T> resultType = criteriaQuery.getResultType();
        // A result type that Long can be assigned to marks a count query, which never gets a
        // multiselect.
        final boolean isCount = resultType.isAssignableFrom(Long.class);

        List<Selection<?>> selections = null;
        final boolean isTuple = !isCount && resultType.isAssignableFrom(Tuple.class);

        // Attribute names become aliased selections. When root is among them, only the whole
        // entity is selected and plain names are skipped, since the entity already holds them.
        if (isTuple && query.getAttributes() != null && !query.getAttributes().isEmpty())  {
            selections = new ArrayList<Selection<?>>();

            for(String attribute : query.getAttributes()) {
                switch (attribute) {
                    case "root":
                        selections.add(root.alias(attribute));
                        break;
                    default:
                        if(!query.getAttributes().contains("root")) {
                            selections.add(root.get(attribute).alias(attribute));
                        }
                        break;
                }
            }
        }

        // Type ids are merged into one set: typeId 3 with typeIds {4} gives {3, 4} and an IN
        // clause, while typeId 3 alone gives an equality. Null and non-positive entries are
        // dropped after merging.
        Set<Integer> TypeIdsQuery = null;
        if (query.getTypeId() != null && query.getTypeId() > 0) {
            TypeIdsQuery = Stream.of(query.getTypeId()).collect(Collectors.toSet());
        }

        if(CollectionUtils.isNotEmpty(query.getTypeIds())) {
            if(TypeIdsQuery == null) {
                TypeIdsQuery = query.getTypeIds();
            } else {
                TypeIdsQuery.addAll(query.getTypeIds());
            }
        }

        if(TypeIdsQuery != null){
            TypeIdsQuery = TypeIdsQuery.stream().filter(id -> id != null && id > 0).collect(Collectors.toSet());
            if(!TypeIdsQuery.isEmpty()) {
                if (TypeIdsQuery.size() == 1) {
                    predicates.add(builder.equal(root.get(OrgType_.orgTypeId), TypeIdsQuery.stream().findFirst().get()));
                } else {
                    predicates.add(root.get(OrgType_.orgTypeId).in(TypeIdsQuery));
                }
            }
        }

        // Tenant ids merge the same way, but the single tenantId must be positive while the later
        // filter only drops nulls. A zero or negative id from the list therefore stays and is
        // matched as given.
        Set<Long> tenantIdsQuery = null;
        if (query.getTenantId() != null && query.getTenantId() > 0) {
            tenantIdsQuery = Stream.of(query.getTenantId()).collect(Collectors.toSet());
        }

        if(CollectionUtils.isNotEmpty(query.getTenantIds())) {
            if(tenantIdsQuery == null) {
                tenantIdsQuery = new HashSet<>(query.getTenantIds());
            } else {
                tenantIdsQuery.addAll(query.getTenantIds());
            }
        }

        if(tenantIdsQuery != null) {
            tenantIdsQuery = tenantIdsQuery.stream().filter(Objects::nonNull).collect(Collectors.toSet());
            if (!tenantIdsQuery.isEmpty()) {
                if (tenantIdsQuery.size() == 1) {
                    predicates.add(builder.equal(root.get(OrgType_.tenantId), tenantIdsQuery.stream().findFirst().get()));
                } else {
                    predicates.add(root.get(OrgType_.tenantId).in(tenantIdsQuery));
                }
            }
        }

        // Prefix match: the name Sales becomes Sales%, while Sales% is left unchanged; a % or _
        // inside the input still acts as a LIKE wildcard.
        if(StringUtils.isNotBlank(query.getName())){
            predicates.add(builder.like(root.get(OrgType_.name), StringUtils.appendIfMissing(query.getName(), "%")));
        }
        if(StringUtils.isNotBlank(query.getCode())){
            predicates.add(builder.like(root.get(OrgType_.code), StringUtils.appendIfMissing(query.getCode(), "%")));
        }

        // Status is matched whenever present, including zero, because only null skips it.
        if (null != query.getStatus()){
            predicates.add(builder.equal(root.get(OrgType_.status),query.getStatus()));
        }

        // Excluded type ids are merged and filtered like the type ids. They become notEqual or NOT
        // IN on orgTypeId and so narrow any other filter.
        Set<Integer> noneIdsQuery = null;
        if (query.getNoneId() != null && query.getNoneId() > 0) {
            noneIdsQuery = Stream.of(query.getNoneId()).collect(Collectors.toSet());
        }

        if (query.getNoneIds() != null && !query.getNoneIds().isEmpty()) {
            if (noneIdsQuery == null) {
                noneIdsQuery = new HashSet<>(query.getNoneIds());
            } else {
                noneIdsQuery.addAll(query.getNoneIds());
            }
        }

        if (noneIdsQuery != null) {
            noneIdsQuery = noneIdsQuery.stream().filter(i -> i != null && i > 0).collect(Collectors.toSet());
            if (!noneIdsQuery.isEmpty()) {
                if (noneIdsQuery.size() == 1) {
                    predicates.add(builder.notEqual(root.get(OrgType_.orgTypeId), noneIdsQuery.stream().findFirst().get()));
                } else {
                    predicates.add(builder.not(root.get(OrgType_.orgTypeId).in(noneIdsQuery)));
                }
            }
        }

        // With no attribute list, a tuple query selects the whole entity under the alias root,
        // which the mapper expects.
        if (isTuple && selections == null) {
            selections = Stream.of(root.alias("root")).collect(Collectors.toList());
        }

        // multiselect replaces any existing selection; count queries skip it so their own
        // selection is kept.
        if(!isCount && selections != null && !selections.isEmpty()) {
            criteriaQuery = criteriaQuery.multiselect(selections);
        }
        criteriaQuery.where(predicates.toArray(new Predicate[0]));

        return criteriaQuery.getRestriction();
    }

    /**
     * Returns a converter for tuple rows. A root column supplies the base entity; otherwise a new
     * OrgType is built only when the request listed attributes. An empty row, or one with neither
     * a root column nor requested attributes, maps to null.
     */
    public static Function<Tuple, OrgType> tupleMapper(final OrgTypeModel.Request.Query query) {
        return tuple -> {
            OrgType root = null;
            final List<TupleElement<?>> tuples = tuple.getElements();
            final Set<String> attributes = query.getAttributes();
            if (tuples != null && !tuples.isEmpty()) {
                boolean hasRootTuple = tuples.stream().map(TupleElement::getAlias).anyMatch(a -> a.equals("root"));

                if(hasRootTuple) {
                    root = tuple.get("root", OrgType.class);
                } else if (attributes != null && !attributes.isEmpty()) {
                    root = new OrgType();
                }
            }

            if (root != null) {
                // Known aliases use typed setters; any other alias is passed to
                // Reflections.setFieldValue by name with the element's Java type.
                for(TupleElement<?> tupleElement : tuples){
                    String alias = tupleElement.getAlias();
                    switch(alias) {
                        case "root": continue;
                        case "orgTypeId":
                            root.setOrgTypeId(tuple.get(alias, Integer.class));
                            break;
                        case "code":
                            root.setCode(tuple.get(alias, String.class));
                            break;
                        case "name":
                            root.setName(tuple.get(alias, String.class));
                            break;
                        case "tenantId":
                            root.setTenantId(tuple.get(alias, Long.class));
                            break;
                        case "deleted":
                            root.setDeleted(tuple.get(alias, Boolean.class));
                            break;
                        case "status":
                            root.setStatus(tuple.get(alias, Integer.class));
                            break;
                        case "createrId":
                            root.setCreaterId(tuple.get(alias, String.class));
                            break;
                        case "createrName":
                            root.setCreaterName(tuple.get(alias, String.class));
                            break;
                        case "createTime":
                            root.setCreateTime(tuple.get(alias, Date.class));
                            break;
                        case "updaterId":
                            root.setUpdaterId(tuple.get(alias, String.class));
                            break;
                        case "updaterName":
                            root.setUpdaterName(tuple.get(alias, String.class));
                            break;
                        case "updateTime":
                            root.setUpdateTime(tuple.get(alias, Date.class));
                            break;
                        default:
                            Reflections.setFieldValue(root, alias, tuple.get(alias, tupleElement.getJavaType()));
                            break;
                    }
                }
                // A positive tenant id in the request overwrites whatever tenantId the row
                // carried, including one set from a tenantId column above.
                if(query.getTenantId()!=null&&query.getTenantId()>0){
                    root.setTenantId(query.getTenantId());
                }
            }

            return root;
        };
    }
}
