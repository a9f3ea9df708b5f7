/*
 * Loads User entities through JPA criteria tuple queries, either as a page or as a sorted list,
 * and then fills in related tenants, accounts and user tags in batches. pageAttributes and
 * listAttributes first normalise the request with completeQuery. findAttributes then runs
 * tupleQuery through findTuples and maps each Tuple to a User with UserQueryHelper.tupleMapper,
 * and fillUser attaches the relations last. The request object is shared mutable state:
 * completeQuery writes its attributes and lazy-load flags, and fillUser stores the loaded tenant
 * and account maps on it before reading them back per user.
 */
package com.calnelor.dao.impl;

import com.calnelor.api.model.UserModel;
import com.calnelor.dao.UserCustomizedDao;
import com.calnelor.data.repository.AbstractDefaultJpaRepositoryImpl;
import com.calnelor.entity.Account;
import com.calnelor.entity.Tenant;
import com.calnelor.entity.User;
import com.calnelor.entity.UserTag;
import com.calnelor.query.UserQueryHelper;

import io.geewit.data.jpa.essential.utils.TupleQueryUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Tuple;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Root;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.repository.query.QueryUtils;
import org.springframework.data.support.PageableExecutionUtils;

public class UserCustomizedDaoImpl extends AbstractDefaultJpaRepositoryImpl implements UserCustomizedDao {
    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public EntityManager getEntityManager() {
        return this.entityManager;
    }

    /**
     * Runs the list query first, then prepares a separate count query over User whose predicates
     * come from UserQueryHelper.queryCountPredicate, so the count ignores sort and paging.
     */
    @Override
    public Page<Tuple> findTuples(UserModel.Request.Query query, Pageable pageable) {
        CriteriaBuilder criteriaBuilder = entityManager.getCriteriaBuilder();
        // An unpaged request adds no sort, so only orders already placed by the helper remain.
        Sort sort = pageable.isPaged() ? pageable.getSort() : Sort.unsorted();
        TypedQuery<Tuple> listQuery = tupleQuery(query, sort);
        if (pageable.isPaged()) {
            // Pageable's long offset is narrowed to int for JPA; page 3 of size 20 gives first
            // result 60 and at most 20 rows.
            listQuery.setFirstResult((int) pageable.getOffset());
            listQuery.setMaxResults(pageable.getPageSize());
        }
        List<Tuple> results = listQuery.getResultList();
        CriteriaBuilder countCriteriaBuilder = entityManager.getCriteriaBuilder();
        CriteriaQuery<Long> countCriteriaQuery = countCriteriaBuilder.createQuery(Long.class);
        Root<User> countRoot = countCriteriaQuery.from(User.class);

        UserQueryHelper.queryCountPredicate(query, countRoot, countCriteriaQuery, countCriteriaBuilder);
        if (pageable.isPaged()) {
            // The count supplier is only invoked when the total can't be inferred from the page
            // itself; page 0 of size 20 returning 7 rows yields a total of 7 with no count query.
            return PageableExecutionUtils.getPage(
                    results,
                    pageable,
                    () -> TupleQueryUtils.executeCountQuery(TupleQueryUtils.getCountQuery(entityManager, countRoot, countCriteriaQuery, countCriteriaBuilder))
            );
        }
        // Unpaged: the page holds every result and its total equals the result count.
        return new PageImpl<>(results);
    }

    @Override
    public List<Tuple> findTuples(UserModel.Request.Query query, Sort sort) {
        TypedQuery<Tuple> listQuery = tupleQuery(query, sort);
        List<Tuple> results = listQuery.getResultList();
        return results;
    }

    /**
     * Orders already placed by queryTuplePredicate are kept first and the requested sort is
     * appended after them, so a helper order on A plus a Sort on B gives ORDER BY A, B. With an
     * unsorted Sort, the helper's orders are left as they are.
     */
    private TypedQuery<Tuple> tupleQuery(UserModel.Request.Query query, Sort sort) {
        CriteriaBuilder criteriaBuilder = entityManager.getCriteriaBuilder();
        CriteriaQuery<Tuple> tupleCriteriaQuery = criteriaBuilder.createTupleQuery();
        Root<User> tupleRoot = tupleCriteriaQuery.from(User.class);

        UserQueryHelper.queryTuplePredicate(query, tupleRoot, tupleCriteriaQuery, criteriaBuilder);

        if (sort.isSorted()) {
            List<Order> orders = new ArrayList<>();
            if (!CollectionUtils.isEmpty(tupleCriteriaQuery.getOrderList())) {
                orders.addAll(tupleCriteriaQuery.getOrderList());
            }
            // QueryUtils.toOrders resolves each Sort property as a path from the User root, so
            // every property must be reachable from User.
            List<Order> toOrders = QueryUtils.toOrders(sort, tupleRoot, criteriaBuilder);
            if (!CollectionUtils.isEmpty(toOrders)) {
                orders.addAll(toOrders);
            }
            if (!CollectionUtils.isEmpty(orders)) {
                tupleCriteriaQuery.orderBy(orders);
            }
        }

        TypedQuery<Tuple> listQuery = entityManager.createQuery(tupleCriteriaQuery);
        return listQuery;
    }

    /**
     * The mapper is built from the same request whose attributes shaped the select, so tuple
     * columns and mapped fields line up.
     */
    private List<User> findAttributes(UserModel.Request.Query query, Sort sort) {
        List<Tuple> tuples = findTuples(query, sort);
        List<User> list = tuples.stream()
                .map(UserQueryHelper.tupleMapper(query))
                .collect(Collectors.toList());
        return list;
    }

    private Page<User> findAttributes(UserModel.Request.Query query, Pageable pageable) {
        Page<Tuple> tuples = findTuples(query, pageable);
        List<User> contents = tuples.getContent()
                .stream()
                .map(UserQueryHelper.tupleMapper(query))
                .collect(Collectors.toList());
        // Rebuilt with the same pageable and the tuple page's total, so paging metadata survives
        // the Tuple-to-User conversion.
        Page<User> page = new PageImpl<>(contents, pageable, tuples.getTotalElements());
        return page;
    }

    @Override
    public Page<User> pageAttributes(UserModel.Request.Query query, Pageable pageable) {
        // Must run before the query is built, because it mutates the request that the tuple
        // predicates and mapper then receive.
        completeQuery(query);

        Page<User> page = findAttributes(query, pageable);

        // After completeQuery the three lazy flags are all TRUE or all FALSE, so relations are
        // filled exactly when the request is not findOne and the page has rows.
        if ((query.isTenantLazyLoad() || query.isAccountLazyLoad() || query.isUserTagsLazyLoad()) && page.hasContent()) {
            fillUser(query, page);
        }
        return page;
    }

    @Override
    public List<User> listAttributes(UserModel.Request.Query query, Sort sort) {
        completeQuery(query);

        List<User> list = findAttributes(query, sort);

        // Only the tenant and account flags are checked here, but completeQuery sets all three
        // together, so tag loading follows the same condition.
        if ((query.isTenantLazyLoad() || query.isAccountLazyLoad()) && CollectionUtils.isNotEmpty(list)) {
            fillUser(query, list);
        }
        return list;
    }

    /**
     * Overwrites any lazy-load flags the caller set: findOne requests load no relations, and every
     * other request loads tenants, accounts and tags. A null or empty attribute list falls back to
     * User.PAGE_ATTRIBUTES.
     */
    private void completeQuery(UserModel.Request.Query query) {
        if (CollectionUtils.isEmpty(query.getAttributes())) {
            query.setAttributes(User.PAGE_ATTRIBUTES);
        }
        if (query.isFindOne()) {
            query.setTenantLazyLoad(Boolean.FALSE);
            query.setAccountLazyLoad(Boolean.FALSE);
            query.setUserTagsLazyLoad(Boolean.FALSE);
        } else {
            query.setTenantLazyLoad(Boolean.TRUE);
            query.setAccountLazyLoad(Boolean.TRUE);
            query.setUserTagsLazyLoad(Boolean.TRUE);
        }
    }

    /**
     * Takes an Iterable so that both a Page and a List fit. users is walked once per enabled
     * relation plus once more to assign, so it must be re-iterable. Each relation costs at most
     * one IN query rather than one query per user.
     */
    private void fillUser(UserModel.Request.Query query, Iterable<User> users) {
        if (query.isTenantLazyLoad()) {
            Set<Long> tenantIds = StreamSupport.stream(users.spliterator(), false)
                    .map(User::getTenantId)
                    .filter(Objects::nonNull)
                    .collect(Collectors.toSet());
            // With no tenant ids, no query runs and the request's tenantMap is left as it was.
            if (!tenantIds.isEmpty()) {
                List<Tenant> tenants = entityManager.createQuery("select t from Tenant t where t.tenantId in :ids", Tenant.class)
                        .setParameter("ids", tenantIds)
                        .getResultList();

                // The merge function keeps the first Tenant when two share an id, instead of toMap
                // throwing IllegalStateException.
                Map<Long, Tenant> tenantMap = tenants.stream().collect(Collectors.toMap(Tenant::getTenantId, Function.identity(), (oldKey, newKey) -> oldKey));
                query.setTenantMap(tenantMap);
            }
        }

        if (query.isAccountLazyLoad()) {
            Set<Long> accountIds = StreamSupport.stream(users.spliterator(), false)
                    .map(User::getAccountId)
                    .filter(Objects::nonNull)
                    .collect(Collectors.toSet());
            if (!accountIds.isEmpty()) {
                List<Account> accounts = entityManager.createQuery("select a from Account a where a.accountId in :ids", Account.class)
                        .setParameter("ids", accountIds)
                        .getResultList();

                Map<Long, Account> accountMap = accounts.stream()
                        .collect(Collectors.toMap(Account::getAccountId, Function.identity(), (oldKey, newKey) -> oldKey));
                query.setAccountMap(accountMap);
            }
        }

        // Stays null when tag loading is off, which later makes userTagsMap null as well.
        Set<Long> userIds = null;
        if (query.isUserTagsLazyLoad()) {
            userIds = StreamSupport.stream(users.spliterator(), false)
                    .map(User::getId)
                    .filter(Objects::nonNull)
                    .collect(Collectors.toSet());
        }

        Map<Long, List<UserTag>> userTagsMap;
        if (null != userIds && !userIds.isEmpty()) {
            List<UserTag> userTags = entityManager.createQuery("select ut from UserTag ut where ut.userId in :ids", UserTag.class)
                    .setParameter("ids", userIds)
                    .getResultList();
            userTagsMap = userTags.stream().collect(Collectors.groupingBy(UserTag::getUserId));
        } else {
            userTagsMap = null;
        }

        users.forEach(user -> {
            // Users with a null or non-positive tenant id are skipped. An id with no loaded Tenant
            // passes null to both setTenant and postLoadTenant.
            if (query.isTenantLazyLoad() && null != user.getTenantId() && user.getTenantId() > 0 && null != query.getTenantMap() && !query.getTenantMap().isEmpty()) {
                Tenant tenant = query.getTenantMap().get(user.getTenantId());
                user.setTenant(tenant);
                user.postLoadTenant(tenant);
            }

            if (query.isAccountLazyLoad() && null != user.getAccountId() && user.getAccountId() > 0 && null != query.getAccountMap() && !query.getAccountMap().isEmpty()) {
                Account account = query.getAccountMap().get(user.getAccountId());
                user.setAccount(account);
                user.postLoadAccount(account);
            }

            // With users 1 and 2 and tags only for user 1, the map is {1: [...]} and user 2 gets
            // null from get; only when no tags exist at all does each user get an empty list. A
            // null map leaves tags untouched.
            if (query.isUserTagsLazyLoad() && null != userTagsMap) {
                List<UserTag> userTags;
                if (!userTagsMap.isEmpty()) {
                    userTags = userTagsMap.get(user.getId());
                } else {
                    userTags = Collections.emptyList();
                }
                user.setUserTags(userTags);
            }

        });
    }
}
