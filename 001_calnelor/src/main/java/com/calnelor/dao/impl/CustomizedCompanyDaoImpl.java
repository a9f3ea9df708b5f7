/*
 * Builds the paged company-package listing with the JPA Criteria API. A tuple query over
 * CompanyServiceRel gets its filters from CompanyServiceRelQueryHelper, and the helper's mapper
 * turns each tuple into a CompanyPackage. For paged requests, a second query supplies the total;
 * the same helper builds it from the same query object. The class runs everything in a read-only
 * transaction.
 */
package com.calnelor.dao.impl;

import com.calnelor.api.model.CompanyModel;
import com.calnelor.dao.CustomizedCompanyDao;
import com.calnelor.domain.company.CompanyPackage;
import com.calnelor.entity.CompanyServiceRel;
import com.calnelor.query.CompanyServiceRelQueryHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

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
import org.springframework.transaction.annotation.Transactional;

/**
 * 企业托管列表: 公司在租户下的服务包关系, 每个 (公司, 租户) 一行
 */
@Transactional(readOnly = true)
public class CustomizedCompanyDaoImpl implements CustomizedCompanyDao {

    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public Page<CompanyPackage> findPackages(CompanyModel.Request.CompanyPackageQuery query, Pageable pageable) {
        CriteriaBuilder builder = this.entityManager.getCriteriaBuilder();
        CriteriaQuery<Tuple> tupleCriteriaQuery = builder.createTupleQuery();
        Root<CompanyServiceRel> tupleRoot = tupleCriteriaQuery.from(CompanyServiceRel.class);
        // The helper must fill the query first, because the sort merge below reads whatever order
        // list it set.
        CompanyServiceRelQueryHelper.queryCompanyPackageTuplePredicate(query, tupleRoot, tupleCriteriaQuery, builder);

        // An unpaged request is treated as unsorted even if it carries a Sort.
        Sort sort = pageable.isPaged() ? pageable.getSort() : Sort.unsorted();
        if (sort.isSorted()) {
            // Requested orders come first and any helper orders are appended as tie-breakers: a
            // sort on a with a helper order on b gives ORDER BY a, b.
            List<Order> orders = new ArrayList<>(QueryUtils.toOrders(sort, tupleRoot, builder));
            if (CollectionUtils.isNotEmpty(tupleCriteriaQuery.getOrderList())) {
                orders.addAll(tupleCriteriaQuery.getOrderList());
            }
            tupleCriteriaQuery.orderBy(orders);
        }

        TypedQuery<Tuple> listQuery = this.entityManager.createQuery(tupleCriteriaQuery);
        if (pageable.isPaged()) {
            // setFirstResult takes an int, so the long offset is narrowed here.
            listQuery.setFirstResult((int) pageable.getOffset());
            listQuery.setMaxResults(pageable.getPageSize());
        }
        List<CompanyPackage> contents = listQuery.getResultList().stream()
                .map(CompanyServiceRelQueryHelper.companyPackageTupleMapper())
                .collect(Collectors.toList());
        // Unpaged results skip the count query; the total is just the number of rows loaded.
        if (pageable.isUnpaged()) {
            return new PageImpl<>(contents);
        }
        // 每个 (公司, 租户) 分组一行, 总数为分组数
        return PageableExecutionUtils.getPage(contents, pageable, () -> {
            // PageableExecutionUtils calls this only when the loaded page cannot give the total,
            // e.g. page 0 of size 20 holding 7 rows yields 7 without counting.
            CriteriaQuery<Long> countCriteriaQuery = builder.createQuery(Long.class);
            Root<CompanyServiceRel> countRoot = countCriteriaQuery.from(CompanyServiceRel.class);
            CompanyServiceRelQueryHelper.queryCompanyPackageCountPredicate(query, countRoot, countCriteriaQuery, builder);
            countCriteriaQuery.select(builder.count(countRoot));
            // Drops any ordering the helper set on the count query.
            countCriteriaQuery.orderBy(new ArrayList<>());
            // The total is the number of rows returned, not the selected count value, so a grouped
            // count yields one row per group.
            return this.entityManager.createQuery(countCriteriaQuery).getResultList().size();
        });
    }
}
