/*
 * Runs read queries over account data through the injected EntityManager. findAttributes calls
 * findTuples, and findTuples calls tupleQuery. tupleQuery builds a Criteria tuple query whose
 * selection and filters come from AccountQueryHelper, then adds the caller's Sort. findAttributes
 * turns each tuple into a Long with the helper's mapper. findAllByMainInfo instead writes native
 * SQL with a row-value IN list of email, phone and username triples, and maps the returned columns
 * onto Account beans.
 */
package com.calnelor.dao.impl;

import com.calnelor.api.model.AccountModel;
import com.calnelor.dao.AccountCustomizedDao;
import com.calnelor.data.repository.AbstractDefaultJpaRepositoryImpl;
import com.calnelor.entity.Account;
import com.calnelor.query.AccountQueryHelper;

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
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.repository.query.QueryUtils;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Repository
public class AccountCustomizedDaoImpl extends AbstractDefaultJpaRepositoryImpl implements AccountCustomizedDao {
    private static final Logger log = LoggerFactory.getLogger(AccountCustomizedDaoImpl.class);
    /**
     * Injected by the container; calls go to the persistence context bound to the current
     * transaction.
     */
    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public EntityManager getEntityManager() {
        return entityManager;
    }

    @Override
    public List<Tuple> findTuples(AccountModel.Request.Login query, Sort sort) {
        TypedQuery<Tuple> listQuery = tupleQuery(query, sort);

        List<Tuple> results = listQuery.getResultList();

        return results;
    }

    private TypedQuery<Tuple> tupleQuery(AccountModel.Request.Login query, Sort sort) {
        CriteriaBuilder criteriaBuilder = entityManager.getCriteriaBuilder();

        CriteriaQuery<Tuple> tupleCriteriaQuery = criteriaBuilder.createTupleQuery();
        Root<Account> tupleRoot = tupleCriteriaQuery.from(Account.class);

        AccountQueryHelper.queryTuplePredicate(query, tupleRoot, tupleCriteriaQuery, criteriaBuilder);

        // Orders the helper already set come first, so the caller's sort only breaks ties among
        // them; an unsorted Sort leaves the helper's order as it is.
        if (sort.isSorted()) {
            List<Order> orders = new ArrayList<>();
            if (!CollectionUtils.isEmpty(tupleCriteriaQuery.getOrderList())) {
                orders.addAll(tupleCriteriaQuery.getOrderList());
            }
            // Each Sort property is resolved as a path from the Account root, so a name that is
            // not an Account attribute path fails here.
            List<Order> toOrders = QueryUtils.toOrders(sort, tupleRoot, criteriaBuilder);
            if (!CollectionUtils.isEmpty(toOrders)) {
                orders.addAll(toOrders);
            }
            // orderBy replaces the whole order list, which is why the helper's orders were copied
            // in before this call.
            if (!CollectionUtils.isEmpty(orders)) {
                tupleCriteriaQuery.orderBy(orders);
            }
        }
        TypedQuery<Tuple> listQuery = entityManager.createQuery(tupleCriteriaQuery);
        return listQuery;
    }


    @Override
    public List<Long> findAttributes(AccountModel.Request.Login login, Sort sort) {
        List<Tuple> tuples = findTuples(login, sort);
        // The mapper is obtained for this same login, so the mapping follows the request that
        // shaped the selection.
        List<Long> list = tuples.stream().map(AccountQueryHelper.tupleMapper(login)).collect(Collectors.toList());
        return list;
    }


    @Override
    @Transactional(readOnly = true)
    public List<Account> findAllByMainInfo(List<Account> accounts) {
        // A null list short-circuits to the shared immutable empty list, which is used raw without
        // a type check.
        if (null == accounts) {
            return Collections.EMPTY_LIST;
        }
        // A row matches only when email, phone and username all equal one triple and its status is
        // 1; a triple holding a null never compares equal under SQL row comparison.
        StringBuffer jpql = new StringBuffer("SELECT a.account_id accountId, a.email, a.tel_phone telPhone, a.username " +
                "FROM sys_sass_account a " +
                "WHERE a.status = 1 and (a.email,a.tel_phone,a.username) IN (");

        // values are bound as positional parameters in the order they are appended
        List<Object> params = new ArrayList<>();
        for (Account acc : accounts) {
            // Null entries add neither placeholders nor parameters, so the two stay aligned.
            if(null == acc) {
                continue;
            }
            jpql.append("(?,?,?)").append(",");
            params.add(acc.getEmail());
            params.add(acc.getTelPhone());
            params.add(acc.getUsername());
        }
        // If every entry was null, no group was appended and the SQL would end in "IN (", so the
        // method returns early.
        if (params.isEmpty()) {
            return Collections.EMPTY_LIST;
        }

        // Drops the final comma and closes the list; for example, two accounts give IN
        // ((?,?,?),(?,?,?)).
        String sql = jpql.substring(0,jpql.length()-1)+ ")";

        Query selectQuery = entityManager.createNativeQuery(sql);
        // Positional parameters start at 1, and each account fills three in a row: account k
        // (counting from 0) binds indexes 3k+1 to 3k+3.
        for (int i = 0; i < params.size(); i++) {
            selectQuery.setParameter(i + 1, params.get(i));
        }
        // The scalar types fix each aliased column's Java type, and aliasToBean sets the Account
        // property of the same name; other Account properties keep their defaults.
        return selectQuery.unwrap(NativeQuery.class)
                .addScalar("accountId", StandardBasicTypes.LONG)
                .addScalar("email", StandardBasicTypes.STRING)
                .addScalar("telPhone", StandardBasicTypes.STRING)
                .addScalar("username", StandardBasicTypes.STRING)
                .setResultTransformer(Transformers.aliasToBean(Account.class)).getResultList();
    }
}
