/*
 * Reads role data for export screens and role listings, using the injected EntityManager that
 * every method shares. The two export methods build native MySQL text: a fixed SELECT with LEFT
 * JOINs, then a WHERE tail chosen from the request's filters. They bind the matching named
 * parameters in a second pass and map the aliased columns onto DTOs through Hibernate's
 * alias-to-bean transformer. The listing methods build Criteria tuple queries whose selections and
 * predicates come from RoleQueryHelper, with optional paging and a separate count query. The
 * findAttributes overloads turn those tuples into Role objects through the helper's mapper.
 */
package com.calnelor.dao.impl;

import com.calnelor.api.model.RoleModel;
import com.calnelor.dao.RoleCustomizedDao;
import com.calnelor.data.repository.AbstractDefaultJpaRepositoryImpl;
import com.calnelor.domain.tenant.RoleExportDto;
import com.calnelor.domain.tenant.RoleRelAccountExportDto;
import com.calnelor.dto.role.OrgRoleNameDTO;
import com.calnelor.entity.Role;
import com.calnelor.query.RoleQueryHelper;

import io.geewit.data.jpa.essential.utils.TupleQueryUtils;

import java.util.ArrayList;
import java.util.Collection;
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

import org.apache.commons.lang3.StringUtils;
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
import org.springframework.util.CollectionUtils;

public class RoleCustomizedDaoImpl extends AbstractDefaultJpaRepositoryImpl implements RoleCustomizedDao {

    private static final Logger log = LoggerFactory.getLogger(RoleCustomizedDaoImpl.class);

    /**
     * Container-managed persistence context. Every query in this class, native or Criteria, is
     * created from this one manager.
     */
    @PersistenceContext
    private EntityManager entityManager;

    /**
     * Hands the injected manager to the inherited repository base type, so base-class code uses
     * the same persistence context as the queries below.
     */
    @Override
    public EntityManager getEntityManager() {
        return this.entityManager;
    }

    @Override
    public List<RoleExportDto> findRolesResourcesetRel(Long tenantId, RoleModel.Request.Export query, Sort sort) {
        // Returns one row per distinct role, resource set, resource and service package
        // combination. The LEFT JOINs keep roles that have no resource set; their joined ids come
        // back null, while the IF(...) wrappers turn null names and codes into empty strings.
        StringBuilder selectBuilder = new StringBuilder(
                "SELECT DISTINCT a.role_id as roleId," +
                        "IF(a.role_name IS NULL,'',a.role_name)  as roleName," +
                        "IF(a.role_code IS NULL,'',a.role_code)  as roleCode," +
                        "c.resourceset_id as resourcesetId," +
                        "IF(c.resourceset_name IS NULL,'',c.resourceset_name)  as resourcesetName," +
                        "IF(c.resourceset_code IS NULL,'',c.resourceset_code)  as resourcesetCode," +
                        "e.resource_id as resourceId," +
                        "IF(e.resource_name IS NULL,'',e.resource_name)  as resourceName," +
                        "IF(e.resource_code IS NULL,'',e.resource_code)  as resourceCode," +
                        "g.service_package_id as servicePackageId," +
                        "IF(g.service_package_name IS NULL,'',g.service_package_name)  as servicePackageName," +
                        "IF(g.service_package_code IS NULL,'',g.service_package_code)  as servicePackageCode " +
                        "FROM sys_role a " +
                        "LEFT JOIN sys_role_resourceset_rel b ON a.role_id = b.role_id " +
                        "LEFT JOIN sys_resourceset c ON c.resourceset_id = b.resouseset_id " +
                        "LEFT JOIN sys_resourceset_resource_rel d ON c.resourceset_id = d.resourceset_id " +
                        "LEFT JOIN sys_resource e ON e.resource_id = d.resource_id " +
                        "LEFT JOIN bss_service_resourceset_rel f ON c.resourceset_id = f.resourceset_id " +
                        "LEFT JOIN bss_service_package g ON g.service_package_id = f.service_package_id " +
                        "WHERE 1=1"
        );
        StringBuilder queryBuilder = new StringBuilder();
        // The tenant condition is always present, so tenantId must be bound even when query is
        // null.
        queryBuilder.append(" and a.tenant_id = :tenantId");
        if (query != null) {
            // A non-empty id list overrides every other filter. The code, name, searchKey and
            // status branches are skipped entirely.
            if (!CollectionUtils.isEmpty(query.getIds())) {
                queryBuilder.append(" and a.role_id in (:ids)");
            } else {
                // The code and name filters fall back to a prefix search on searchKey. Worked
                // cases: code blank, name blank, key "adm" gives "(code like or name like)". Code
                // blank, name "N", key "adm" gives "code like" plus "name = :roleName". Code "R1",
                // name blank, key "adm" gives "code = :roleCode" plus "name like". When code and
                // name are both set, searchKey is ignored.
                if (StringUtils.isNotBlank(query.getRoleCode())) {
                    queryBuilder.append(" and a.role_code = :roleCode");
                } else if (StringUtils.isNotBlank(query.getSearchKey())) {
                    queryBuilder.append(StringUtils.isBlank(query.getRoleName()) ? " and (a.role_code like :searchKey or a.role_name like :searchKey)" : " and a.role_code like :searchKey");
                }
                if (StringUtils.isNotBlank(query.getRoleName())) {
                    queryBuilder.append(" and a.role_name = :roleName");
                } else if (StringUtils.isNotBlank(query.getSearchKey()) && StringUtils.isNotBlank(query.getRoleCode())) {
                    queryBuilder.append(" and a.role_name like :searchKey");
                }
                if (null != query.getStatus()) {
                    queryBuilder.append(" and a.status = :status");
                }
            }
        }
        selectBuilder.append(queryBuilder);

        String selectHql = selectBuilder.toString();
        log.info("selectHQL = {}", selectHql);

        Query selectQuery = this.entityManager.createNativeQuery(selectHql);

        selectQuery.setParameter("tenantId", tenantId);

        // This binding pass must mirror the clause-building pass above. JPA rejects binding a
        // parameter name the SQL does not contain, and a placeholder left unbound fails at
        // execution, so any new filter needs matching changes in both places.
        if (query != null) {
            if (!CollectionUtils.isEmpty(query.getIds())) {
                selectQuery.setParameter("ids", query.getIds());
            } else {
                if (StringUtils.isNotBlank(query.getRoleName())) {
                    selectQuery.setParameter("roleName", query.getRoleName());
                }
                if (StringUtils.isNotBlank(query.getRoleCode())) {
                    selectQuery.setParameter("roleCode", query.getRoleCode());
                }
                // searchKey is used whenever either the name or the code filter falls back to it
                if ((StringUtils.isBlank(query.getRoleName()) || StringUtils.isBlank(query.getRoleCode()))
                        && StringUtils.isNotBlank(query.getSearchKey())) {
                    // Appending "%" turns the key into a prefix match: "adm" becomes "adm%", while
                    // "adm%" is left unchanged. Any wildcards already inside the key pass through
                    // as typed.
                    selectQuery.setParameter("searchKey", StringUtils.appendIfMissing(query.getSearchKey(), "%"));
                }
                if (null != query.getStatus()) {
                    selectQuery.setParameter("status", query.getStatus());
                }
            }
        }
        // Each scalar name must equal a SQL column alias, and aliasToBean sets the DTO property of
        // that same name. The LONG types mean the id properties receive Long values, which can be
        // null for roles with no joined rows.
        selectQuery.unwrap(NativeQuery.class)
                .addScalar("roleId", StandardBasicTypes.LONG)
                .addScalar("roleName", StandardBasicTypes.STRING)
                .addScalar("roleCode", StandardBasicTypes.STRING)
                .addScalar("resourceId", StandardBasicTypes.LONG)
                .addScalar("resourceName", StandardBasicTypes.STRING)
                .addScalar("resourceCode", StandardBasicTypes.STRING)
                .addScalar("resourcesetId", StandardBasicTypes.LONG)
                .addScalar("resourcesetName", StandardBasicTypes.STRING)
                .addScalar("resourcesetCode", StandardBasicTypes.STRING)
                .addScalar("servicePackageId", StandardBasicTypes.LONG)
                .addScalar("servicePackageName", StandardBasicTypes.STRING)
                .addScalar("servicePackageCode", StandardBasicTypes.STRING)
                .setResultTransformer(Transformers.aliasToBean(RoleExportDto.class));

        // The transformer has already converted each row, so the raw list holds RoleExportDto
        // instances despite the untyped Query.
        return selectQuery.getResultList();
    }

    @Override
    public List<RoleRelAccountExportDto> findRolesRelAccount(Long tenantId, RoleModel.Request.Export query, Sort sort) {
        // Lists each role together with the users bound to it and their account contact fields.
        // Null texts become empty strings. There is no DISTINCT, so every role-user link yields
        // its own row.
        StringBuilder selectBuilder = new StringBuilder(
                "SELECT a.role_id as roleId," +
                        "IF(a.role_name IS NULL,'',a.role_name) as roleName," +
                        "IF(a.role_code IS NULL,'',a.role_code) as roleCode," +
                        "IF(d.email IS NULL,'',d.email) as email," +
                        "IF(d.tel_phone IS NULL,'',d.tel_phone) as telPhone," +
                        "IF(d.username IS NULL,'',d.username) as username," +
                        "IF(c.user_name IS NULL,'',c.user_name) as realName " +
                        "FROM sys_role a " +
                        "LEFT JOIN sys_role_user_rel b ON a.role_id = b.role_id " +
                        "LEFT JOIN sys_user c ON c.user_id = b.user_id " +
                        "LEFT JOIN sys_sass_account d ON c.account_id = d.account_id " +
                        "WHERE 1=1");

        StringBuilder queryBuilder = new StringBuilder();
        queryBuilder.append(" and a.tenant_id = :tenantId");
        // This condition tests the left-joined sys_user row. A role with no user in the tenant has
        // a null c.tenant_id and fails the equality, so such roles produce no rows here.
        queryBuilder.append(" and c.tenant_id = :tenantId");
        if (query != null) {
            if (!CollectionUtils.isEmpty(query.getIds())) {
                queryBuilder.append(" and a.role_id in (:ids)");
            } else {
                if (StringUtils.isNotBlank(query.getRoleCode())) {
                    queryBuilder.append(" and a.role_code = :roleCode");
                } else if (StringUtils.isNotBlank(query.getSearchKey())) {
                    queryBuilder.append(StringUtils.isBlank(query.getRoleName()) ? " and (a.role_code like :searchKey or a.role_name like :searchKey)" : " and a.role_code like :searchKey");
                }
                if (StringUtils.isNotBlank(query.getRoleName())) {
                    queryBuilder.append(" and a.role_name = :roleName");
                } else if (StringUtils.isNotBlank(query.getSearchKey()) && StringUtils.isNotBlank(query.getRoleCode())) {
                    queryBuilder.append(" and a.role_name like :searchKey");
                }
                if (null != query.getStatus()) {
                    queryBuilder.append(" and a.status = :status");
                }
            }
        }
        selectBuilder.append(queryBuilder);

        String selectHql = selectBuilder.toString();
        log.info("selectHQL = {}", selectHql);

        Query selectQuery = this.entityManager.createNativeQuery(selectHql);

        // One binding serves both tenantId placeholders, since a named parameter may appear
        // several times in the SQL.
        selectQuery.setParameter("tenantId", tenantId);

        if (query != null) {
            if (!CollectionUtils.isEmpty(query.getIds())) {
                selectQuery.setParameter("ids", query.getIds());
            } else {
                if (StringUtils.isNotBlank(query.getRoleName())) {
                    selectQuery.setParameter("roleName", query.getRoleName());
                }
                if (StringUtils.isNotBlank(query.getRoleCode())) {
                    selectQuery.setParameter("roleCode", query.getRoleCode());
                }
                // searchKey is used whenever either the name or the code filter falls back to it
                if ((StringUtils.isBlank(query.getRoleName()) || StringUtils.isBlank(query.getRoleCode()))
                        && StringUtils.isNotBlank(query.getSearchKey())) {
                    selectQuery.setParameter("searchKey", StringUtils.appendIfMissing(query.getSearchKey(), "%"));
                }
                if (null != query.getStatus()) {
                    selectQuery.setParameter("status", query.getStatus());
                }
            }
        }

        // The scalar aliases must match the SELECT aliases above and the RoleRelAccountExportDto
        // property names.
        selectQuery.unwrap(NativeQuery.class)
                .addScalar("roleId", StandardBasicTypes.LONG)
                .addScalar("roleName", StandardBasicTypes.STRING)
                .addScalar("roleCode", StandardBasicTypes.STRING)
                .addScalar("email", StandardBasicTypes.STRING)
                .addScalar("telPhone", StandardBasicTypes.STRING)
                .addScalar("username", StandardBasicTypes.STRING)
                .addScalar("realName", StandardBasicTypes.STRING)
                .setResultTransformer(Transformers.aliasToBean(RoleRelAccountExportDto.class));

        return selectQuery.getResultList();
    }

    @Override
    public List<OrgRoleNameDTO> findOrgRoleNameByOrgIdsAndUserIds(Long orgId, Collection<Long> userIds) {
        // Yields one row per matching user and role pair, so a user holding several matching roles
        // appears several times. The role_type value is fixed in the SQL text and is not taken
        // from the caller.
        StringBuilder selectBuilder = new StringBuilder(
                "select rur.user_id as userId, r.role_name as roleName from sys_role r " +
                        "INNER JOIN role_org_rel ror on r.role_id = ror.role_id " +
                        "INNER JOIN sys_role_user_rel rur on rur.role_id = r.role_id " +
                        "where r.role_id = rur.role_id and r.role_type = 2 " +
                        "and ror.org_id = :orgId and rur.user_id in (:userIds)"
        );
        String selectSql = selectBuilder.toString();
        log.info("selectSql = {}", selectSql);

        Query selectQuery = this.entityManager.createNativeQuery(selectSql);
        selectQuery.setParameter("orgId", orgId);
        // The collection is bound to a single placeholder, and Hibernate expands it into the IN
        // list.
        selectQuery.setParameter("userIds", userIds);
        selectQuery.unwrap(NativeQuery.class)
                .addScalar("userId", StandardBasicTypes.LONG)
                .addScalar("roleName", StandardBasicTypes.STRING)
                .setResultTransformer(Transformers.aliasToBean(OrgRoleNameDTO.class));

        return selectQuery.getResultList();
    }

    @Override
    public Page<Tuple> findTuples(final RoleModel.Request.Query query, final Pageable pageable) {
        final CriteriaBuilder criteriaBuilder = this.entityManager.getCriteriaBuilder();

        // Only a paged request contributes its sort. An unpaged Pageable always lists with no
        // requested ordering, and any ordering then comes only from RoleQueryHelper.
        final Sort sort = pageable.isPaged() ? pageable.getSort() : Sort.unsorted();
        final TypedQuery<Tuple> listQuery = this.tupleQuery(query, sort);

        if (pageable.isPaged()) {
            // The offset is narrowed to int for the JPA API. For example, page 3 with size 20
            // gives offset 60.
            listQuery.setFirstResult((int) pageable.getOffset());
            listQuery.setMaxResults(pageable.getPageSize());
        }

        final List<Tuple> results = listQuery.getResultList();


        final CriteriaBuilder countCriteriaBuilder = this.entityManager.getCriteriaBuilder();
        // The count uses its own CriteriaQuery and Role root, with predicates from
        // queryCountPredicate. It does not reuse the tuple query, which may carry selections and
        // orderings.
        final CriteriaQuery<Long> countCriteriaQuery = countCriteriaBuilder.createQuery(Long.class);
        final Root<Role> countRoot = countCriteriaQuery.from(Role.class);

        RoleQueryHelper.queryCountPredicate(
                query,
                countRoot,
                countCriteriaQuery,
                countCriteriaBuilder
        );

        if (pageable.isPaged()) {
            // PageableExecutionUtils calls the count supplier only when it cannot work out the
            // total itself. For example, a first page of size 20 that returns 7 rows gets total 7
            // with no count query.
            return PageableExecutionUtils.getPage(results, pageable, () ->
                    TupleQueryUtils.executeCountQuery(
                            TupleQueryUtils.getCountQuery(this.entityManager, countRoot, countCriteriaQuery, countCriteriaBuilder)
                    )
            );
        }
        // When unpaged, every matching row is already loaded, so the total is simply the list
        // size.
        return new PageImpl<>(results);
    }

    @Override
    public List<Tuple> findTuples(final RoleModel.Request.Query query, final Sort sort) {
        // Same query construction as the paged overload, but it applies the caller's sort directly
        // and loads every matching row.
        final TypedQuery<Tuple> listQuery = this.tupleQuery(query, sort);
        final List<Tuple> results = listQuery.getResultList();
        return results;
    }

    /**
     * Builds the tuple query shared by both findTuples overloads. RoleQueryHelper fills in the
     * selections, predicates and possibly orderings, and this method then appends any requested
     * sort.
     */
    private TypedQuery<Tuple> tupleQuery(final RoleModel.Request.Query query, final Sort sort) {
        final CriteriaBuilder criteriaBuilder = this.entityManager.getCriteriaBuilder();

        final CriteriaQuery<Tuple> tupleCriteriaQuery = criteriaBuilder.createTupleQuery();
        final Root<Role> tupleRoot = tupleCriteriaQuery.from(Role.class);

        RoleQueryHelper.queryTuplePredicate(
                query,
                tupleRoot,
                tupleCriteriaQuery,
                criteriaBuilder
        );

        if (sort.isSorted()) {
            final List<Order> orders = new ArrayList<>();
            // Orderings the helper already set are copied first, so they take precedence and the
            // requested sort acts only as a tie-breaker. orderBy replaces the whole list, which is
            // why the existing entries must be kept.
            if (!CollectionUtils.isEmpty(tupleCriteriaQuery.getOrderList())) {
                orders.addAll(tupleCriteriaQuery.getOrderList());
            }
            // Resolves each sort property as a path on the Role root. A property name that Role
            // lacks fails here, before the query runs.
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
    public Page<Role> findAttributes(final RoleModel.Request.Query query, final Pageable pageable) {
        // Delegates paging and counting to findTuples, then converts each tuple with the mapper
        // built from the same query. The mapper should expect the selections that the helper added
        // for that query.
        final Page<Tuple> tuples = findTuples(query, pageable);
        final List<Role> contents = tuples.getContent().stream()
                .map(RoleQueryHelper.tupleMapper(query))
                .collect(Collectors.toList());
        // Rebuilds the page with the caller's pageable and the tuple page's total, so paging
        // metadata survives the conversion to Role.
        final Page<Role> page = new PageImpl<>(contents, pageable, tuples.getTotalElements());
        return page;
    }

    @Override
    public List<Role> findAttributes(RoleModel.Request.Query query, Sort sort) {
        // Unpaged counterpart that returns all matching roles in the given sort order, with tuples
        // mapped the same way as in the paged overload.
        List<Tuple> tuples = findTuples(query, sort);
        List<Role> list = tuples.stream()
                .map(RoleQueryHelper.tupleMapper(query))
                .collect(Collectors.toList());
        return list;
    }

}
