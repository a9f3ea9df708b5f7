/*
 * Builds JPA Criteria restrictions for searching User rows from a UserModel.Request.Query, and
 * turns tuple results back into User objects. The public Specification, tuple and count entry
 * points all hand off to one private builder, toPredicate. It first collects aliased selections
 * for tuple queries. It then gathers filter predicates that are ANDed together, plus a separate
 * org-range predicate built by OR. Finally it applies multiselect, where, and either group by or
 * distinct to the passed query. The builder writes back into the query object (the isOrgAdmin
 * attribute, the expired flag, the findOne flag), so those changes persist for later calls with
 * the same query. tupleMapper reads the aliases that toPredicate gave its selections and copies
 * each value onto a User.
 */
package com.calnelor.query;

import com.calnelor.api.model.UserModel;
import com.calnelor.constants.RoleTypeEnum;
import com.calnelor.entity.Account;
import com.calnelor.entity.Account_;
import com.calnelor.entity.OrgStruct;
import com.calnelor.entity.OrgStruct_;
import com.calnelor.entity.OrgUserRel;
import com.calnelor.entity.OrgUserRel_;
import com.calnelor.entity.OrgVirtualNodeUserRel;
import com.calnelor.entity.OrgVirtualNodeUserRel_;
import com.calnelor.entity.Role;
import com.calnelor.entity.RoleOrgRel;
import com.calnelor.entity.RoleOrgRel_;
import com.calnelor.entity.RoleUserRel;
import com.calnelor.entity.RoleUserRel_;
import com.calnelor.entity.Role_;
import com.calnelor.entity.Tenant;
import com.calnelor.entity.Tenant_;
import com.calnelor.entity.User;
import com.calnelor.entity.User_;
import com.calnelor.utils.OrgUtils;

import io.geewit.core.utils.reflection.Reflections;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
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
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.ListJoin;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.criteria.Selection;
import javax.persistence.criteria.Subquery;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.jpa.domain.Specification;

/**
 * Stateless holder of static methods. Each public method takes the search query as a parameter and
 * either builds restrictions from it or uses it to interpret tuple rows.
 */
public class UserQueryHelper {
    /**
     * Used only inside the id-list parsing lambdas, to record comma-separated id tokens that fail
     * Long.parseLong.
     */
    private static final Logger log = LoggerFactory.getLogger(UserQueryHelper.class);

    /**
     * The intersection cast makes the lambda Serializable as well as a Specification. Each
     * evaluation calls toPredicate with the captured query. The query kind is decided from the
     * CriteriaQuery result type, so the same Specification behaves as a count when it is handed a
     * Long query.
     */
    public static Specification<User> querySpecification(final UserModel.Request.Query query) {
        // The query is captured by reference, so attributes or flags that toPredicate writes into
        // it are visible to later evaluations of this Specification.
        return (Specification<User> & Serializable) (root, criteriaQuery, builder) -> toPredicate(query, root, criteriaQuery, builder);
    }

    /**
     * For CriteriaQuery<Tuple> callers. Here toPredicate sees a Tuple result type, builds the
     * requested selections and calls multiselect on this query before returning the restriction.
     */
    public static Predicate queryTuplePredicate(final UserModel.Request.Query query, Root<User> root, CriteriaQuery<Tuple> criteriaQuery, CriteriaBuilder builder) {
        return toPredicate(query, root, criteriaQuery, builder);
    }

    /**
     * For CriteriaQuery<Long> callers. toPredicate treats this as a count: it never calls
     * multiselect, and when joins were added it marks the query distinct instead of grouping.
     */
    public static Predicate queryCountPredicate(final UserModel.Request.Query query, Root<User> root, CriteriaQuery<Long> criteriaQuery, CriteriaBuilder builder) {
        return toPredicate(query, root, criteriaQuery, builder);
    }

    /**
     * Builds the restriction for user queries.
     *
     * @param criteriaQuery any Query type
     */
    @SuppressWarnings({"unchecked", "Duplicates"})
    private static <T> Predicate toPredicate(
            final UserModel.Request.Query query, Root<User> root, CriteriaQuery<T> criteriaQuery, CriteriaBuilder builder) {
        // filterPredicates are all ANDed at the end, and rangePredicate (OR of org parent-id
        // LIKEs) is ANDed with them. joinTable is set wherever a role, account, org-relation or
        // role-name join or filter was added, so the rows that a join can multiply are collapsed
        // later by group by or distinct.
        List<Predicate> filterPredicates = new ArrayList<>();
        Predicate rangePredicate = null;
        boolean joinTable = false;

        // The query kind comes only from the result class. isCount holds when the type is Long or
        // one of its supertypes. For CriteriaQuery<Tuple>, isCount is false and isTuple is true.
        // For CriteriaQuery<User> both are false, so no selections are built and only filters
        // apply.
        Class<?> resultType = criteriaQuery.getResultType();
        final boolean isCount = resultType.isAssignableFrom(Long.class);
        final boolean isTuple = !isCount && resultType.isAssignableFrom(Tuple.class);

        // Both Boolean.FALSE and Boolean.TRUE are auto-unboxed into the primitive flag.
        boolean withOrgAdmin = Boolean.FALSE;
        // Requires the flag and a positive orgId. In that case "isOrgAdmin" is added to the
        // caller's attribute set, so the selection loop below emits it and the attribute stays on
        // the query for later calls.
        if (query.getWithSpecificOrgAdmin() != null
                && query.getWithSpecificOrgAdmin()
                && query.getOrgId() != null
                && query.getOrgId() > 0) {
            query.addAttribute("isOrgAdmin");
            // withOrgAdmin gates the "isOrgAdmin" case in the switch, so a caller that lists
            // "isOrgAdmin" without these conditions gets no such column.
            withOrgAdmin = Boolean.TRUE;
        }

        // 默认查询全部
        List<Selection<?>> selections = null;

        // Each join is created on first need and reused, so an association needed by several
        // attributes or filters is joined only once. joinRoleOrgRels is different: it belongs to a
        // subquery root, not to the outer query.
        Join<User, Tenant> joinTenant = null;
        Join<User, Account> joinAccount = null;
        Join<OrgUserRel, OrgStruct> joinOrg = null;
        ListJoin<User, OrgUserRel> joinOrgRels = null;
        Join<Role, RoleOrgRel> joinRoleOrgRels = null;
        Join<User, RoleUserRel> joinRoleUserRels = null;
        // 默认不查询关联对象
        if (isTuple && query.getAttributes() != null && !query.getAttributes().isEmpty()) {
            // Tenant and account entities already supplied in the loaded-entity map are not
            // re-selected. tupleMapper later takes them from the same map, keyed "tenant" and
            // "account".
            selections = new ArrayList<>();
            Tenant tenant = query.getLoadedEntityMap() != null ? (Tenant) query.getLoadedEntityMap().get("tenant") : null;
            Account account = query.getLoadedEntityMap() != null ? (Account) query.getLoadedEntityMap().get("account") : null;
            // The attribute order decides the selection order, and each selection is aliased with
            // the attribute name itself. tupleMapper switches on exactly these aliases. Example:
            // {"userName","tenantName"} becomes [root.userName as userName, tenant.tenantName as
            // tenantName].
            for (String attribute : query.getAttributes()) {
                switch (attribute) {
                    case "tenant":
                        // The whole Tenant entity is selected only when it is neither preloaded
                        // nor lazy. The INNER join drops users that have no tenant from tuple
                        // results.
                        if (tenant == null && !query.isTenantLazyLoad()) {
                            if (joinTenant == null) {
                                joinTenant = root.join(User_.tenant, JoinType.INNER);
                            }
                            selections.add(joinTenant.alias(attribute));
                        }
                        break;
                    case "tenantName":
                        // Unlike "tenant", the name is selected even when tenant lazy-loading is
                        // on. It is skipped only when a preloaded tenant will supply it.
                        if (tenant == null) {
                            if (joinTenant == null) {
                                joinTenant = root.join(User_.tenant, JoinType.INNER);
                            }
                            selections.add(joinTenant.get(Tenant_.tenantName).alias(attribute));
                        }
                        break;
                    case "tenantCode":
                        if (tenant == null) {
                            if (joinTenant == null) {
                                joinTenant = root.join(User_.tenant, JoinType.INNER);
                            }
                            selections.add(joinTenant.get(Tenant_.tenantCode).alias(attribute));
                        }
                        break;
                    case "account":
                        // Same rules as "tenant": it is skipped when preloaded or lazy, and the
                        // INNER join removes users without an account.
                        if (account == null && !query.isAccountLazyLoad()) {
                            if (joinAccount == null) {
                                joinAccount = root.join(User_.account, JoinType.INNER);
                            }
                            selections.add(joinAccount.alias(attribute));
                        }
                        break;
                    case "orgRelType":
                        // The LEFT join to the one-to-many org relations can yield one row per
                        // relation. joinTable therefore forces the group by user id at the end.
                        joinTable = true;
                        if (joinOrgRels == null) {
                            joinOrgRels = root.join(User_.orgUserRels, JoinType.LEFT);
                        }
                        selections.add(joinOrgRels.get(OrgUserRel_.relType).alias(attribute));
                        break;
                    case "roleOrgName":
                        // Only applies when role-org names are not lazy and a positive orgId is
                        // given. Otherwise no selection is made and tupleMapper finds no
                        // "roleOrgName" alias.
                        if (!query.isRoleOrgNameLazyLoad() && query.getOrgId() != null && query.getOrgId() > 0) {
                            joinTable = true;
                            if (joinRoleUserRels == null) {
                                joinRoleUserRels = root.join(User_.roleUserRels, JoinType.LEFT);
                            }
                            // Correlated subquery. For the role id on the outer joined RoleUserRel
                            // row, it selects the Role name when the role type is RoleTypeEnum.ORG
                            // and the role is linked to query orgId. Each builder.and wraps a
                            // single predicate, and where() ANDs the three.
                            Subquery<String> subquery = criteriaQuery.subquery(String.class);
                            Root<Role> subRoot = subquery.from(Role.class);
                            joinRoleOrgRels = subRoot.join(Role_.roleOrgRels, JoinType.LEFT);
                            subquery.select(subRoot.get(Role_.name))
                                    .where(
                                            builder.and(builder.equal(subRoot.get(Role_.id), joinRoleUserRels.get(RoleUserRel_.roleId))),
                                            builder.and(builder.equal(subRoot.get(Role_.type), RoleTypeEnum.ORG.value())),
                                            builder.and(builder.equal(joinRoleOrgRels.get(RoleOrgRel_.orgId), query.getOrgId()))
                                    );
                            // The subquery result is passed to the database function named
                            // group_concat and returned as a String aliased "roleOrgName".
                            selections.add(builder.function("group_concat", String.class, subquery).alias(attribute));
                        }
                        break;
                    case "isOrgAdmin":
                        if (withOrgAdmin) {
                            // Correlated subquery over OrgUserRel for this user and the requested
                            // org. Its CASE yields TRUE when relType equals 2 and FALSE otherwise.
                            // If the user has no relation to that org the value is null, and
                            // tupleMapper leaves the flag unset.
                            Subquery<Boolean> subquery = criteriaQuery.subquery(Boolean.class);
                            Root<OrgUserRel> subRoot = subquery.from(OrgUserRel.class);
                            CriteriaBuilder.SimpleCase<Integer, Boolean> caseBoolean = builder.selectCase(subRoot.get(OrgUserRel_.relType));
                            Expression<Boolean> caseExpression = caseBoolean.when(2, Boolean.TRUE).otherwise(Boolean.FALSE);
                            subquery
                                    .select(caseExpression)
                                    .where(
                                            builder.and(builder.equal(subRoot.get(OrgUserRel_.userId), root.get(User_.id)), builder.equal(subRoot.get(OrgUserRel_.orgStructId), query.getOrgId()))
                                    );
                            selections.add(subquery.alias(attribute));
                        }
                        break;
                    case "root":
                        // Selects the whole User entity. When "root" is among the attributes,
                        // every plain attribute in the default branch is skipped, because the
                        // entity already carries those values.
                        selections.add(root.alias(attribute));
                        break;
                    default:
                        // Any other name is used as a User attribute path. root.get throws
                        // IllegalArgumentException for a name that is not an attribute of User.
                        if (!query.getAttributes().contains("root")) {
                            selections.add(root.get(attribute).alias(attribute));
                        }
                        break;
                }
            }
        }

        // Virtual-node filter for positive ids only. With the exclude flag and a positive
        // tenantId, it keeps users that have no relation row for that node (NOT EXISTS). Otherwise
        // it LEFT joins the relations and requires the joined node id to match, which drops users
        // without such a row.
        if (query.getOrgVirtualNodeId() != null && query.getOrgVirtualNodeId() > 0) {
            if (query.getExcludeBoundOrgVirtualNode() != null && query.getExcludeBoundOrgVirtualNode() && query.getTenantId() != null && query.getTenantId() > 0) {
                Subquery<OrgVirtualNodeUserRel> subquery = criteriaQuery.subquery(OrgVirtualNodeUserRel.class);
                Root<OrgVirtualNodeUserRel> relOrgVirtualTreeRoot = subquery.from(OrgVirtualNodeUserRel.class);
                subquery.select(relOrgVirtualTreeRoot);
                subquery.where(
                        builder.equal(relOrgVirtualTreeRoot.get(OrgVirtualNodeUserRel_.orgVirtualNodeId), query.getOrgVirtualNodeId())
                        , builder.equal(root.get(User_.id), relOrgVirtualTreeRoot.get(OrgVirtualNodeUserRel_.userId))
                );
                filterPredicates.add(builder.not(builder.exists(subquery)));
            } else {
                ListJoin<User, OrgVirtualNodeUserRel> userJoinRoleOrgVirtualTreeRel = root.join(User_.orgVirtualNodeUserRels, JoinType.LEFT);
                filterPredicates.add(builder.equal(userJoinRoleOrgVirtualTreeRel.get(OrgVirtualNodeUserRel_.orgVirtualNodeId), query.getOrgVirtualNodeId()));
            }
        }
        // Merges roleId and the comma-separated roleIds into a set, keeping only positive values.
        // Example: roleId 5 and "3,abc,0,3" give {5,3}, and "abc" is logged at warn.
        // StringUtils.split skips empty tokens, so "3,,4" yields 3 and 4. A token with spaces
        // fails to parse and is logged.
        Set<Long> filterRoleIds = new HashSet<>();
        if (query.getRoleId() != null && query.getRoleId() > 0) {
            filterRoleIds.add(query.getRoleId());
        }
        if (StringUtils.isNotBlank(query.getRoleIds())) {
            Arrays.stream(StringUtils.split(query.getRoleIds(), ","))
                    .forEach(idStr -> {
                        try {
                            long id = Long.parseLong(idStr);
                            if (id > 0) {
                                filterRoleIds.add(id);
                            }
                        } catch (NumberFormatException e) {
                            String message = e.getMessage() + ", id: " + idStr;
                            log.warn(message);
                        }
                    });
        }
        // Shared role joins. The role-code, role-status and later tenant-admin filters reuse them,
        // so all of them test the same joined RoleUserRel row.
        ListJoin<User, RoleUserRel> joinRoleRels = null;
        Join<RoleUserRel, Role> joinRole = null;
        // With excludeBoundCurrent, a positive tenantId and at least one role id, this keeps users
        // holding none of those roles, via NOT EXISTS. No join is made, and roleCode and
        // role-status filters are not applied in this branch.
        if (query.getExcludeBoundCurrent() != null && query.getTenantId() != null && query.getTenantId() > 0 && query.getExcludeBoundCurrent() && CollectionUtils.isNotEmpty(filterRoleIds)) {
            Subquery<RoleUserRel> subquery = criteriaQuery.subquery(RoleUserRel.class);
            Root<RoleUserRel> roleUserRel = subquery.from(RoleUserRel.class);
            subquery.select(roleUserRel);

            Predicate roleIdsPredicate;
            // A single id uses equality rather than IN. The same size-one shortcut is repeated for
            // every id set below.
            if (filterRoleIds.size() == 1) {
                roleIdsPredicate = builder.equal(roleUserRel.get(RoleUserRel_.roleId), filterRoleIds.stream().findFirst().get());
            } else {
                roleIdsPredicate = roleUserRel.get(RoleUserRel_.roleId).in(filterRoleIds);
            }
            Predicate userIdPredicate = builder.equal(root.get(User_.id), roleUserRel.get(RoleUserRel_.userId));

            subquery.where(
                    userIdPredicate,
                    roleIdsPredicate
            );
            filterPredicates.add(builder.not(builder.exists(subquery))
            );
        } else if (CollectionUtils.isNotEmpty(filterRoleIds) || StringUtils.isNotBlank(query.getRoleCode())) {
            if (!filterRoleIds.isEmpty()) {
                // The LEFT join is followed by an equality on the joined roleId. Users without a
                // matching relation row give null there, fail the test and are filtered out.
                joinRoleRels = root.join(User_.roleUserRels, JoinType.LEFT);

                if (filterRoleIds.size() == 1) {
                    filterPredicates.add(
                            builder.equal(joinRoleRels.get(RoleUserRel_.roleId), filterRoleIds.stream().findFirst().get())
                    );
                } else {
                    filterPredicates.add(joinRoleRels.get(RoleUserRel_.roleId).in(filterRoleIds));
                }
            }
            if (StringUtils.isNotBlank(query.getRoleCode())) {
                // The Role join goes through the relation join. Both role-code and role-status
                // conditions then refer to the same joined role, not to any of the user's roles
                // independently.
                if (joinRoleRels == null){
                    joinRoleRels = root.join(User_.roleUserRels, JoinType.LEFT);
                }
                if (null == joinRole) {
                    joinRole = joinRoleRels.join(RoleUserRel_.role, JoinType.LEFT);
                }
                filterPredicates.add(builder.equal(joinRole.get(Role_.code), query.getRoleCode()));
            }
            // Only inside a role filter: status 1 also requires the joined role's status to equal
            // 1. The user's own status is filtered again further down.
            if (query.getStatus() != null && query.getStatus() == 1) {
                if (joinRoleRels == null) {
                    joinRoleRels = root.join(User_.roleUserRels, JoinType.LEFT);
                }
                if (null == joinRole) {
                    joinRole = joinRoleRels.join(RoleUserRel_.role, JoinType.LEFT);
                }
                filterPredicates.add(builder.equal(joinRole.get(Role_.status), 1));
            }
            // roleUserRels is one-to-many, so the result must be grouped or made distinct.
            joinTable = true;
        }
        // Exact match of one value against the account username, telephone or email, or against
        // the user's userName. The INNER account join removes users without an account.
        if (StringUtils.isNotBlank(query.getUserAccountOptions())) {
            if (joinAccount == null) {
                joinAccount = root.join(User_.account, JoinType.INNER);
            }
            filterPredicates.add(
                    builder.or(
                            builder.equal(joinAccount.get(Account_.username), query.getUserAccountOptions()),
                            builder.equal(joinAccount.get(Account_.telPhone), query.getUserAccountOptions()),
                            builder.equal(joinAccount.get(Account_.email), query.getUserAccountOptions()),
                            builder.equal(root.get(User_.userName), query.getUserAccountOptions())
                    )
            );
        }
        // The account block runs when any of the five account fields is non-blank. All of them
        // share one INNER join to Account.
        if (StringUtils.isNotBlank(query.getAccountName())
                || StringUtils.isNotBlank(query.getAccountOptions())
                || StringUtils.isNotBlank(query.getAccountUsername())
                || StringUtils.isNotBlank(query.getAccountTelPhone())
                || StringUtils.isNotBlank(query.getAccountEmail())) {
            if (joinAccount == null) {
                joinAccount = root.join(User_.account, JoinType.INNER);
            }
            // accountName (exact on any of three columns) takes precedence, and accountOptions is
            // ignored when accountName is set.
            if (StringUtils.isNotBlank(query.getAccountName())) {
                filterPredicates.add(
                        builder.or(
                                builder.equal(joinAccount.get(Account_.username), query.getAccountName()),
                                builder.equal(joinAccount.get(Account_.telPhone), query.getAccountName()),
                                builder.equal(joinAccount.get(Account_.email), query.getAccountName())
                        )
                );
            } else if (StringUtils.isNotBlank(query.getAccountOptions())) {
                // wrapIfMissing adds % at whichever end lacks it, so "abc" becomes "%abc%" and
                // "%abc" becomes "%abc%". The result is a contains-match on each column.
                filterPredicates.add(
                        builder.or(
                                builder.like(joinAccount.get(Account_.username), StringUtils.wrapIfMissing(query.getAccountOptions(), "%")),
                                builder.like(joinAccount.get(Account_.telPhone), StringUtils.wrapIfMissing(query.getAccountOptions(), "%")),
                                builder.like(joinAccount.get(Account_.email), StringUtils.wrapIfMissing(query.getAccountOptions(), "%"))
                        )
                );
            }

            // The specific username, email and phone values below are each ANDed on top of the
            // accountName or accountOptions condition.
            if (StringUtils.isNotBlank(query.getAccountUsername())) {
                filterPredicates.add(
                        builder.equal(joinAccount.get(Account_.username), query.getAccountUsername())
                );
            }

            if (StringUtils.isNotBlank(query.getAccountEmail())) {
                filterPredicates.add(
                        builder.equal(joinAccount.get(Account_.email), query.getAccountEmail())
                );
            }

            if (StringUtils.isNotBlank(query.getAccountTelPhone())) {
                filterPredicates.add(
                        builder.equal(joinAccount.get(Account_.telPhone), query.getAccountTelPhone())
                );
            }

            // Status 1 here also requires account status 1. It also sets the query's expired flag
            // to false, which the expired block further down reads, adding the not-expired
            // condition. The change stays on the caller's query.
            if (query.getStatus() != null && query.getStatus() == 1) {
                filterPredicates.add(
                        builder.equal(joinAccount.get(Account_.status), 1)
                );
                query.setExpired(false);
            }
            joinTable = true;
        }
        // This is the query's own id set, so userId and the parsed userIds are added into it and
        // remain there after this call.
        Set<Long> filterUserIds = query.getUserIdSet();
        if (query.getUserId() != null && query.getUserId() > 0) {
            filterUserIds.add(query.getUserId());
        }
        // Same parsing rules as roleIds: positive values only, empty tokens skipped. Unparsable
        // tokens are logged at info instead of warn.
        if (StringUtils.isNotBlank(query.getUserIds())) {
            Arrays.stream(StringUtils.split(query.getUserIds(), ","))
                    .forEach(idStr -> {
                        try {
                            long id = Long.parseLong(idStr);
                            if (id > 0) {
                                filterUserIds.add(id);
                            }
                        } catch (NumberFormatException e) {
                            String message = e.getMessage() + ", id: " + idStr;
                            log.info(message);
                        }
                    });
        }
        // An orgRelType condition is added only when user ids are given.
        if (CollectionUtils.isNotEmpty(filterUserIds)) {
            if (filterUserIds.size() == 1) {
                filterPredicates.add(
                        builder.equal(root.get(User_.id), filterUserIds.stream().findFirst().get())
                );

            } else {
                filterPredicates.add(root.get(User_.id).in(filterUserIds));
            }
            if (query.getOrgRelType() != null) {
                if (joinOrgRels == null) {
                    joinOrgRels = root.join(User_.orgUserRels, JoinType.LEFT);
                }
                // Compares the result of the database function registered as bitwiseAnd, applied
                // to the joined relType and the requested value, with the requested value itself.
                // The condition is tested per joined relation row.
                filterPredicates.add(builder.equal(builder.function(
                        "bitwiseAnd"
                        , Integer.class
                        , joinOrgRels.get(OrgUserRel_.relType), builder.literal(query.getOrgRelType()))
                        , query.getOrgRelType()
                ));
            }
        }
        // Plain equality filters on User columns. Each is added only for non-blank or non-null
        // input.
        if (StringUtils.isNotBlank(query.getUserCode())) {
            filterPredicates.add(builder.equal(root.get(User_.userCode), query.getUserCode()));
        }
        // An exact userName takes precedence over userNameLike.
        if (StringUtils.isNotBlank(query.getUserName())) {
            filterPredicates.add(builder.equal(root.get(User_.userName), query.getUserName()));
        } else if (StringUtils.isNotBlank(query.getUserNameLike())){
            // The prefix match needs the account columns, so it INNER joins Account. This drops
            // users without an account even when the userName alone would match.
            if (joinAccount == null) {
                joinAccount = root.join(User_.account, JoinType.INNER);
            }

            // 用户名、邮箱、手机号
            filterPredicates.add(
                    builder.or(
                            builder.like(root.get(User_.userName), StringUtils.appendIfMissing(query.getUserNameLike(),"%")),
                            builder.like(joinAccount.get(Account_.username), StringUtils.appendIfMissing(query.getUserNameLike(),"%")),
                            builder.like(joinAccount.get(Account_.email), StringUtils.appendIfMissing(query.getUserNameLike(),"%")),
                            builder.like(joinAccount.get(Account_.telPhone), StringUtils.appendIfMissing(query.getUserNameLike(),"%"))
                    ));
        }
        if (StringUtils.isNotBlank(query.getUserNumber())) {
            filterPredicates.add(builder.equal(root.get(User_.userNumber), query.getUserNumber()));
        }
        if (StringUtils.isNotBlank(query.getUserPhone())) {
            filterPredicates.add(builder.equal(root.get(User_.userPhone), query.getUserPhone()));
        }
        if (Objects.nonNull(query.getSourceType())) {
            filterPredicates.add(builder.equal(root.get(User_.sourceType), query.getSourceType()));
        }
        if (StringUtils.isNotBlank(query.getUserEmailAddr())) {
            filterPredicates.add(builder.equal(root.get(User_.userEmailAddr), query.getUserEmailAddr()));
        }
        // The user name is prefix-matched, while code, number, phone and email must equal the
        // value exactly. Any one of them is enough.
        if (StringUtils.isNotBlank(query.getUserOptions())) {
            filterPredicates.add(
                    builder.or(
                            builder.like(root.get(User_.userName), StringUtils.appendIfMissing(query.getUserOptions(), "%")),
                            builder.equal(root.get(User_.userCode), query.getUserOptions()),
                            builder.equal(root.get(User_.userNumber), query.getUserOptions()),
                            builder.equal(root.get(User_.userPhone), query.getUserOptions()),
                            builder.equal(root.get(User_.userEmailAddr), query.getUserOptions())
                    )
            );
        }
        // Tenant filters reuse the INNER tenant join if the selections already created it.
        if (StringUtils.isNotBlank(query.getTenantCode()) || StringUtils.isNotBlank(query.getTenantName())) {
            if (joinTenant == null) {
                joinTenant = root.join(User_.tenant, JoinType.INNER);
            }
            if (StringUtils.isNotBlank(query.getTenantCode())) {
                // exactMatch true uses equality. Otherwise it is a prefix LIKE, so "ab" matches
                // "abc".
                if (query.getExactMatch() != null && query.getExactMatch()) {
                    filterPredicates.add(builder.equal(joinTenant.get(Tenant_.tenantCode), query.getTenantCode()));
                } else {
                    filterPredicates.add(builder.like(joinTenant.get(Tenant_.tenantCode), StringUtils.appendIfMissing(query.getTenantCode(), "%")));
                }
            }
            if (StringUtils.isNotBlank(query.getTenantName())) {
                if (query.getExactMatch() != null && query.getExactMatch()) {
                    filterPredicates.add(builder.equal(joinTenant.get(Tenant_.tenantName), query.getTenantName()));
                } else {
                    filterPredicates.add(builder.like(joinTenant.get(Tenant_.tenantName), StringUtils.appendIfMissing(query.getTenantName(), "%")));
                }
            }
        }
        // Filters the user's own status. For status 1 this is in addition to the role and account
        // status checks above.
        if (query.getStatus() != null) {
            filterPredicates.add(builder.equal(root.get(User_.status), query.getStatus()));
        }
        // true means expiredDate is before the current date. false means it is on or after it, or
        // null, so users with no expiry date count as not expired.
        if (query.getExpired() != null) {
            if (query.getExpired()) {
                filterPredicates.add(builder.lessThan(root.get(User_.expiredDate), builder.currentDate()));
            } else {
                filterPredicates.add(builder.or(builder.greaterThanOrEqualTo(root.get(User_.expiredDate), builder.currentDate()), root.get(User_.expiredDate).isNull()));
            }
        }
        // The two bounds give afterExpiredDate as an exclusive upper bound and beforeExpiredDate
        // as an inclusive lower bound. With both set to D1 and D2, the rows kept satisfy D2 <=
        // expiredDate < D1.
        if (query.getAfterExpiredDate() != null) {
            filterPredicates.add(builder.lessThan(root.get(User_.expiredDate), query.getAfterExpiredDate()));
        }
        if (query.getBeforeExpiredDate() != null) {
            filterPredicates.add(builder.greaterThanOrEqualTo(root.get(User_.expiredDate), query.getBeforeExpiredDate()));
        }

        // Merges accountId and accountIds. The filter below drops null and non-positive entries,
        // and if none remain no account condition is added.
        Set<Long> accountIdsQuery = null;
        if (query.getAccountId() != null && query.getAccountId() > 0) {
            accountIdsQuery = Stream.of(query.getAccountId()).collect(Collectors.toSet());
        }
        if (query.getAccountIds() != null && !query.getAccountIds().isEmpty()) {
            if (accountIdsQuery == null) {
                accountIdsQuery = new HashSet<>(query.getAccountIds());
            } else {
                accountIdsQuery.addAll(query.getAccountIds());
            }
        }
        if (CollectionUtils.isNotEmpty(accountIdsQuery)) {
            accountIdsQuery = accountIdsQuery.stream().filter(id -> id != null && id > 0).collect(Collectors.toSet());
            if (!accountIdsQuery.isEmpty()) {
                if (accountIdsQuery.size() == 1) {
                    filterPredicates.add(builder.equal(root.get(User_.accountId), accountIdsQuery.stream().findFirst().get()));
                } else {
                    filterPredicates.add(root.get(User_.accountId).in(accountIdsQuery));
                }
            }
        }

        // Same comma-split parsing as roleIds. Invalid tokens are logged at warn and skipped.
        Set<Long> excludeOrgIds = new HashSet<>();
        if (StringUtils.isNotBlank(query.getExcludeOrgIds())) {
            Arrays.stream(StringUtils.split(query.getExcludeOrgIds(), ","))
                    .forEach(idStr -> {
                        try {
                            long id = Long.parseLong(idStr);
                            if (id > 0) {
                                excludeOrgIds.add(id);
                            }
                        } catch (NumberFormatException e) {
                            String message = e.getMessage() + ", id: " + idStr;
                            log.warn(message);
                        }
                    });
        }
        // The org block runs when there are parent-id filters, include ids, exclusions or a
        // positive orgId. All of these conditions test rows of one LEFT-joined OrgUserRel.
        if (CollectionUtils.isNotEmpty(query.getFilterOrgParentIds())
                || CollectionUtils.isNotEmpty(query.getOrgIds())
                || CollectionUtils.isNotEmpty(excludeOrgIds)
                || (query.getOrgId() != null && query.getOrgId() > 0)
        ) {
            if (joinOrgRels == null) {
                joinOrgRels = root.join(User_.orgUserRels, JoinType.LEFT);
            }
            // includeOrgIds starts as the query's set and is later replaced, never modified.
            // thisOrgId is the positive orgId unless excludeBoundCurrentOrg is true.
            Set<Long> includeOrgIds = query.getOrgIds();
            Long thisOrgId = null;
            if ((query.getExcludeBoundCurrentOrg() == null || !query.getExcludeBoundCurrentOrg())
                    && query.getOrgId() != null && query.getOrgId() > 0) {
                thisOrgId = query.getOrgId();
            }
            // The parent-id range is skipped when thisOrgId is itself one of the parent ids.
            // OrgUtils returns the parent-id strings to match and the include ids that remain to
            // be filtered directly.
            if (CollectionUtils.isNotEmpty(query.getFilterOrgParentIds())
                    && (thisOrgId == null || !query.getFilterOrgParentIds().contains(thisOrgId))) {
                Pair<Set<String>, Set<Long>> compressedParentIdsSetAndFilteredOrgIdsPair =
                        OrgUtils.compressParentIdsCollectionAndFilterOrgIds(query.getFilterOrgParentIds(), includeOrgIds);
                Set<String> compressedParentIdsSet = compressedParentIdsSetAndFilteredOrgIdsPair.getLeft();
                includeOrgIds = compressedParentIdsSetAndFilteredOrgIdsPair.getRight();
                if (CollectionUtils.isNotEmpty(compressedParentIdsSet)) {
                    if (joinOrg == null) {
                        joinOrg = joinOrgRels.join(OrgUserRel_.org, JoinType.LEFT);
                    }
                    // Each parent-id string becomes a prefix LIKE on the joined org's parentIds,
                    // and these are ORed. rangePredicate is ANDed with the filters at the end, so
                    // a user matches when any joined org row falls under any of the prefixes.
                    for (String filterParentIds : compressedParentIdsSet) {
                        Predicate likePredicate = builder.like(joinOrg.get(OrgStruct_.parentIds), StringUtils.appendIfMissing(filterParentIds, "%"));
                        if (rangePredicate == null) {
                            rangePredicate = likePredicate;
                        } else {
                            rangePredicate = builder.or(rangePredicate, likePredicate);
                        }
                    }
                }
            }

            if (CollectionUtils.isNotEmpty(excludeOrgIds)) {
                if (CollectionUtils.isNotEmpty(includeOrgIds)) {
                    // Excluded ids are removed from the include set. Example: include {1,2,3} with
                    // exclude {2} gives {1,3}.
                    includeOrgIds = includeOrgIds.stream()
                            .filter(includeOrgId ->
                                                    excludeOrgIds.stream()
                                                            .noneMatch(
                                                                    excludeOrgId -> excludeOrgId.equals(includeOrgId)
                                                            )
                            ).collect(Collectors.toSet());
                }
                // An excluded current org is dropped, so the equality filter on thisOrgId below is
                // not added.
                if ((query.getExcludeBoundCurrentOrg() == null || !query.getExcludeBoundCurrentOrg())
                        && thisOrgId != null
                        && excludeOrgIds.contains(thisOrgId)) {
                    thisOrgId = null;
                }
                if (!excludeOrgIds.isEmpty()) {
                    if (excludeOrgIds.size() == 1) {
                        // These conditions test each joined relation row separately. A user in
                        // orgs 1 and 2 with 2 excluded still matches through the row for org 1. A
                        // user with no relation gives null, so NOT(null = x) fails and that user
                        // is filtered out.
                        filterPredicates.add(
                                builder.not(builder.equal(joinOrgRels.get(OrgUserRel_.orgStructId), excludeOrgIds.stream().findFirst().get()))
                        );
                    } else {
                        filterPredicates.add(
                                builder.not(joinOrgRels.get(OrgUserRel_.orgStructId).in(excludeOrgIds))
                        );
                    }
                }
            }

            // With excludeBoundCurrentOrg, the result keeps users that have no relation to the
            // given org. An orgId that is present is used even when not positive; the include ids
            // are used only when orgId is null.
            if (query.getExcludeBoundCurrentOrg() != null && query.getExcludeBoundCurrentOrg()) {
                if (query.getOrgId() != null || CollectionUtils.isNotEmpty(includeOrgIds)) {
                    Subquery<OrgUserRel> subquery = criteriaQuery.subquery(OrgUserRel.class);
                    Root<OrgUserRel> orgUserRel = subquery.from(OrgUserRel.class);
                    subquery.select(orgUserRel);
                    Predicate orgIdsPredicate = null;
                    if (query.getOrgId() != null) {
                        orgIdsPredicate = builder.equal(orgUserRel.get(OrgUserRel_.orgStructId), query.getOrgId());
                    } else {
                        // Here orgId is null, so the guard above guarantees that includeOrgIds is
                        // non-empty.
                        if (includeOrgIds.size() == 1) {
                            orgIdsPredicate = builder.equal(orgUserRel.get(OrgUserRel_.orgStructId), includeOrgIds.stream().findFirst().get());
                        } else {
                            orgIdsPredicate = orgUserRel.get(OrgUserRel_.orgStructId).in(includeOrgIds);
                        }
                    }
                    Predicate userIdPredicate = builder.equal(root.get(User_.id), orgUserRel.get(OrgUserRel_.userId));

                    subquery.where(
                            userIdPredicate,
                            orgIdsPredicate
                    );
                    filterPredicates.add(
                            builder.not(
                                    builder.exists(subquery)
                            )
                    );
                }
            } else if (thisOrgId != null) {
                filterPredicates.add(
                        builder.equal(joinOrgRels.get(OrgUserRel_.orgStructId), thisOrgId)
                );
            } else if (CollectionUtils.isNotEmpty(includeOrgIds)) {
                if (includeOrgIds.size() == 1) {
                    filterPredicates.add(
                            builder.equal(joinOrgRels.get(OrgUserRel_.orgStructId), includeOrgIds.stream().findFirst().get())
                    );
                } else {
                    filterPredicates.add(
                            joinOrgRels.get(OrgUserRel_.orgStructId).in(includeOrgIds)
                    );
                }
            }
            // The org relation join is one-to-many, so grouping or distinct is required.
            joinTable = true;
        }
        // Tenant ids are merged and filtered the same way as account ids. This block is entered
        // whenever either tenant input is non-null, even if no positive id remains.
        Set<Long> tenantIdsQuery = null;
        if (query.getTenantId() != null && query.getTenantId() > 0) {
            tenantIdsQuery = Stream.of(query.getTenantId()).collect(Collectors.toSet());
        }
        if (query.getTenantIds() != null && !query.getTenantIds().isEmpty()) {
            if (tenantIdsQuery == null) {
                tenantIdsQuery = new HashSet<>(query.getTenantIds());
            } else {
                tenantIdsQuery.addAll(query.getTenantIds());
            }
        }
        if (tenantIdsQuery != null) {
            tenantIdsQuery = tenantIdsQuery.stream().filter(id -> id != null && id > 0).collect(Collectors.toSet());
            if (!tenantIdsQuery.isEmpty()) {
                if (tenantIdsQuery.size() == 1) {
                    filterPredicates.add(builder.equal(root.get(User_.tenantId), tenantIdsQuery.stream().findFirst().get()));
                } else {
                    filterPredicates.add(root.get(User_.tenantId).in(tenantIdsQuery));
                }
            }

            // rangePredicate is set only after joinOrg has been created, so joinOrg is non-null
            // here. This widens the range to also accept users whose id is not among the distinct
            // relation user ids selected by the subquery. That subquery is restricted by comparing
            // the outer joined org's tenantId with the query tenantId.
            if (rangePredicate != null && query.getIncludeIndependents() != null && query.getIncludeIndependents()) {
                Subquery<Long> subquery = criteriaQuery.subquery(Long.class);
                Root<OrgUserRel> orgUserRel = subquery.from(OrgUserRel.class);
                subquery
                        .select(builder.treat(orgUserRel.get(OrgUserRel_.userId), Long.class))
                        .distinct(Boolean.TRUE)
                ;
                Predicate subPredicate = builder.equal(joinOrg.get(OrgStruct_.tenantId), query.getTenantId());
                subquery.where(subPredicate);

                rangePredicate = builder.or(rangePredicate, builder.not(root.get(User_.id).in(subquery)));
            }
            // The tenant-admin flag requires a joined role relation whose roleId equals 1. It
            // reuses the role join made by the role filters, if there is one.
            if (query.getIsTenantAdmin() != null && query.getIsTenantAdmin()) {
                if (joinRoleRels == null) {
                    joinRoleRels = root.join(User_.roleUserRels, JoinType.LEFT);
                }
                filterPredicates.add(builder.equal(joinRoleRels.get(RoleUserRel_.roleId), 1L));
            }
        }
        // Merges noneId and noneIds. Only positive ids are kept, and the users with those ids are
        // excluded.
        Set<Long> noneIdsQuery = null;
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
            noneIdsQuery = noneIdsQuery.stream().filter(id -> id != null && id > 0).collect(Collectors.toSet());
            if (!noneIdsQuery.isEmpty()) {
                if (noneIdsQuery.size() == 1) {
                    filterPredicates.add(
                            builder.notEqual(root.get(User_.id), noneIdsQuery.stream().findFirst().get())
                    );
                } else {
                    filterPredicates.add(
                            builder.not(root.get(User_.id).in(noneIdsQuery))
                    );
                }
            }
        }

        // In practice selections is non-null only for tuple queries. multiselect replaces whatever
        // selection the caller had set.
        if (!isCount && selections != null && !selections.isEmpty()) {
            criteriaQuery = criteriaQuery.multiselect(selections);
        }
        Predicate filterPredicate = null;
        if (!filterPredicates.isEmpty()) {
            // All filters are combined into a single AND.
            filterPredicate = builder.and(filterPredicates.stream().toArray(Predicate[]::new));
        }
        if (filterPredicate != null) {
            // The range predicate is ANDed with the filters when both exist, and used alone when
            // there are no filters.
            if (rangePredicate != null) {
                criteriaQuery.where(
                        builder.and(
                                filterPredicate
                                , rangePredicate
                        )
                );
            } else {
                criteriaQuery.where(filterPredicate);
            }
        } else {
            if (rangePredicate != null) {
                criteriaQuery.where(rangePredicate);
            }
        }
        // A findOne query with no restriction at all throws IllegalArgumentException instead of
        // running unfiltered. An org range predicate alone is enough to pass this check.
        if (query.isFindOne() && criteriaQuery.getRestriction() == null) {
            throw new IllegalArgumentException("缺少查询参数");
        }
        // For row queries, grouping by user id collapses the rows produced by one-to-many joins to
        // one per user. The filters already sit in the query's where clause, and the value
        // returned here is the group (having) restriction, which this method never sets.
        if (joinTable) {
            if (!isCount) {
                criteriaQuery.groupBy(root.get(User_.id));
                return criteriaQuery.getGroupRestriction();
            } else {
                // Count queries are marked distinct instead, so a caller that honors the flag
                // counts each user once.
                criteriaQuery.distinct(true);
            }
        }
        // Returns the where restriction set above, or null when no filter or range predicate was
        // added.
        return criteriaQuery.getRestriction();
    }

    public static Specification<User> queryOneSpecification(final UserModel.Request.Query query) {
        // Every evaluation sets findOne on the captured query before delegating. From then on the
        // shared query requires at least one restriction.
        return (Specification<User> & Serializable) (root, criteriaQuery, builder) -> {
            query.setFindOne(Boolean.TRUE);
            return toPredicate(query, root, criteriaQuery, builder);
        };
    }

    public static Function<Tuple, User> tupleMapper(final UserModel.Request.Query query) {
        // Builds one User per tuple row. The whole entity is used when a "root" alias is present;
        // otherwise a fresh User is created if attributes were requested. In any other case the
        // mapper returns null.
        return tuple -> {
            User root = null;
            boolean hasRootTuple = false;
            List<TupleElement<?>> tuples = tuple.getElements();
            Set<String> attributes = query.getAttributes();
            if (tuples != null && !tuples.isEmpty()) {
                hasRootTuple = tuples.stream().map(TupleElement::getAlias).anyMatch(a -> a.equals("root"));
                if (hasRootTuple) {
                    root = tuple.get("root", User.class);
                } else {
                    if (attributes != null && !attributes.isEmpty()) {
                        root = new User();
                    }
                }
            }
            if (root != null) {
                // Preloaded tenant and account come from the same map toPredicate checked, so
                // values not selected there are supplied here.
                Tenant tenant = query.getLoadedEntityMap() != null ? (Tenant) query.getLoadedEntityMap().get("tenant") : null;
                Account account = query.getLoadedEntityMap() != null ? (Account) query.getLoadedEntityMap().get("account") : null;
                if (tenant != null) {
                    root.setTenant(tenant);
                }
                if (account != null) {
                    root.setAccount(account);
                }
                // Iterates in selection order. A "tenant" element placed before "tenantName" means
                // the name is later taken from that entity instead of from its own column.
                for (TupleElement<?> tupleElement : tuples) {
                    String alias = tupleElement.getAlias();
                    switch (alias) {
                        case "tenant":
                            if (tenant == null) {
                                // A preloaded tenant takes precedence over the selected one.
                                // postLoadTenant runs once here and again after the loop.
                                tenant = tuple.get(alias, Tenant.class);
                            }
                            if (tenant != null) {
                                root.setTenant(tenant);
                                root.postLoadTenant(tenant);
                            }
                            break;
                        case "tenantName":
                            // When no tenant entity is known, the column value is used, and a null
                            // column leaves the current name unchanged.
                            if (tenant != null) {
                                root.setTenantName(tenant.getTenantName());
                            } else {
                                String tenantName = tuple.get(alias, String.class);
                                if (tenantName != null) {
                                    root.setTenantName(tenantName);
                                }
                            }
                            break;
                        case "tenantCode":
                            if (tenant != null) {
                                root.setTenantCode(tenant.getTenantCode());
                            } else {
                                String tenantCode = tuple.get(alias, String.class);
                                if (tenantCode != null) {
                                    root.setTenantCode(tenantCode);
                                }
                            }
                            break;
                        case "account":
                            if (account == null) {
                                // The same precedence as tenant applies: a preloaded account wins,
                                // otherwise the selected entity is used.
                                account = tuple.get(alias, Account.class);
                            }
                            if (account != null) {
                                root.setAccount(account);
                                root.postLoadAccount(account);
                            }
                            break;
                        case "orgRelType":
                            Integer orgRelType = tuple.get(alias, Integer.class);
                            if (orgRelType != null) {
                                root.setOrgRelType(orgRelType);
                            }
                            break;
                        case "roleOrgName":
                            // The value is read only when lazy loading is off, matching the
                            // condition toPredicate used to select it.
                            if (!query.isRoleOrgNameLazyLoad()) {
                                String roleName = tuple.get(alias, String.class);
                                if (roleName != null) {
                                    root.setOrgRoles(roleName);
                                }
                            }
                            break;
                        case "isOrgAdmin":
                            // Null means the user had no relation to the requested org. The flag
                            // is then left unset rather than false.
                            Boolean isOrgAdmin = tuple.get(alias, Boolean.class);
                            if (isOrgAdmin != null) {
                                root.setIsOrgAdmin(isOrgAdmin);
                            }
                            break;
                        case "root":
                            // The entity from the "root" alias already holds every plain field.
                            break;
                        default:
                            // Known User columns are set through typed setters. Example: alias
                            // "userPhone" reads a String and calls setUserPhone.
                            switch (alias) {
                                case "id":
                                    root.setId(tuple.get(alias, Long.class));
                                    break;
                                case "tenantId":
                                    root.setTenantId(tuple.get(alias, Long.class));
                                    break;
                                case "accountId":
                                    root.setAccountId(tuple.get(alias, Long.class));
                                    break;
                                case "userCode":
                                    root.setUserCode(tuple.get(alias, String.class));
                                    break;
                                case "userName":
                                    root.setUserName(tuple.get(alias, String.class));
                                    break;
                                case "sourceType":
                                    root.setSourceType(tuple.get(alias, Integer.class));
                                    break;
                                case "contactAddr":
                                    root.setContactAddr(tuple.get(alias, String.class));
                                    break;
                                case "userEmailAddr":
                                    root.setUserEmailAddr(tuple.get(alias, String.class));
                                    break;
                                case "userIdCard":
                                    root.setUserIdCard(tuple.get(alias, String.class));
                                    break;
                                case "userNumber":
                                    root.setUserNumber(tuple.get(alias, String.class));
                                    break;
                                case "userPeriodTime":
                                    root.setUserPeriodTime(tuple.get(alias, Date.class));
                                    break;
                                case "userPhone":
                                    root.setUserPhone(tuple.get(alias, String.class));
                                    break;
                                case "userSex":
                                    root.setUserSex(tuple.get(alias, Integer.class));
                                    break;
                                case "userWorkTel":
                                    root.setUserWorkTel(tuple.get(alias, String.class));
                                    break;
                                case "expiredDate":
                                    root.setExpiredDate(tuple.get(alias, Date.class));
                                    break;
                                case "activeStatus":
                                    root.setActiveStatus(tuple.get(alias, Integer.class));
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
                                case "updaterName":
                                    root.setUpdaterName(tuple.get(alias, String.class));
                                    break;
                                case "updateTime":
                                    root.setUpdateTime(tuple.get(alias, Date.class));
                                    break;
                                default:
                                    // Any other alias is written by reflection into the User field
                                    // of the same name, using the Java type reported by the tuple
                                    // element.
                                    Reflections.setFieldValue(root, alias, tuple.get(alias, tupleElement.getJavaType()));
                                    break;
                            }
                            break;
                    }
                }

                // The tenant and account ids are filled from the query when the columns were not
                // selected. Example: query tenantId 7 and no tenantId alias give root.tenantId 7.
                if ((query.getTenantId() != null && query.getTenantId() > 0) && root.getTenantId() == null) {
                    root.setTenantId(query.getTenantId());
                }
                if ((query.getAccountId() != null && query.getAccountId() > 0) && root.getAccountId() == null) {
                    root.setAccountId(query.getAccountId());
                }
                // The tenant and account are applied again after all columns, with their postLoad
                // hooks. A preloaded tenant or account without its own alias gets postLoad only
                // here.
                if (tenant != null) {
                    root.setTenant(tenant);
                    root.postLoadTenant(tenant);
                }
                if (account != null) {
                    root.setAccount(account);
                    root.postLoadAccount(account);
                }
            }
            // May be null when the tuple had no elements, or when there was no "root" alias and no
            // attributes.
            return root;
        };
    }
}
