/*
 * Runs the tenant service-package page search as a JPA criteria tuple query and turns each result
 * row back into a TenantServiceRel. findAttributes calls findTuples, which builds the data query
 * through tupleQuery, applies the page window and prepares a separate count query. Both queries
 * get their filters and selections from TenantServicePackageQueryHelper.toPredicate. tupleMapper
 * then sets each selected value on a new entity through the setter named by the tuple alias. The
 * injected EntityManager is the only shared state.
 */
package com.calnelor.dao.impl;

import com.calnelor.api.model.TenantModel;
import com.calnelor.dao.TenantPackageCustomizedDao;
import com.calnelor.entity.TenantServiceRel;
import com.calnelor.query.TenantServicePackageQueryHelper;

import io.geewit.core.utils.reflection.Reflections;
import io.geewit.data.jpa.essential.utils.TupleQueryUtils;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Tuple;
import javax.persistence.TupleElement;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import lombok.extern.slf4j.Slf4j;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.support.PageableExecutionUtils;
import org.springframework.stereotype.Repository;

@Slf4j
@Repository
public class TenantPackageCustomizedDaoImpl implements TenantPackageCustomizedDao {

    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public Page<TenantServiceRel> pageTenantServicePackage(TenantModel.Request.QueryTenantServicePackage request, Long tenantId, Pageable pageable) {
        return findAttributes(request, tenantId, pageable);
    }

    /**
     * Builds the tuple criteria query for the tenant and request. toPredicate sets the selections,
     * ordering and where clause on the query itself, so nothing else is added here. Returns null
     * when the EntityManager cannot create the query.
     */
    private TypedQuery<Tuple> tupleQuery(TenantModel.Request.QueryTenantServicePackage request, Long tenantId, Pageable pageable) {
        CriteriaBuilder criteriaBuilder = entityManager.getCriteriaBuilder();
        CriteriaQuery<Tuple> query = criteriaBuilder.createTupleQuery();
        Root<TenantServiceRel> root = query.from(TenantServiceRel.class);
        TenantServicePackageQueryHelper.toPredicate(request,tenantId, root, query, criteriaBuilder);

        TypedQuery<Tuple> tuple = null;
        try {
            // 构造查询
            tuple = this.entityManager.createQuery(query);
        } catch (Exception e) {
            return null;
        }
        return tuple;
    }

    private Page<Tuple> findTuples(TenantModel.Request.QueryTenantServicePackage request, Long tenantId, Pageable pageable) {
        TypedQuery<Tuple> typedQuery = tupleQuery(request, tenantId, pageable);
        // The window is set only for paged requests: page 2 with size 10 gives offset 20 and
        // fetches at most 10 rows. An unpaged request loads every matching row.
        if (pageable.isPaged()) {
            typedQuery.setFirstResult((int) pageable.getOffset());
            typedQuery.setMaxResults(pageable.getPageSize());
        }
        assert typedQuery != null;
        List<Tuple> resultList = typedQuery.getResultList();

        // The count needs its own criteria query and root, because a root belongs to the query
        // that created it. The same filters are applied so that the total counts the same rows.
        CriteriaBuilder countCriteriaBuilder = entityManager.getCriteriaBuilder();
        CriteriaQuery<Long> countCriteriaQuery = countCriteriaBuilder.createQuery(Long.class);
        Root<TenantServiceRel> countRoot = countCriteriaQuery.from(TenantServiceRel.class);

        TenantServicePackageQueryHelper.toPredicate(request,tenantId, countRoot, countCriteriaQuery, countCriteriaBuilder);
        if (pageable.isPaged()) {
            // PageableExecutionUtils calls the count supplier only when the total cannot be worked
            // out from the fetched content. For example, a first page that holds fewer rows than
            // the page size skips the count query.
            return PageableExecutionUtils.getPage(resultList, pageable, () -> TupleQueryUtils.executeCountQuery(TupleQueryUtils.getCountQuery(this.entityManager, countRoot, countCriteriaQuery, countCriteriaBuilder)));
        } else {
            // Unpaged results form one page whose total is the size of the list.
            return new PageImpl<>(resultList);
        }
    }

    public Page<TenantServiceRel> findAttributes(TenantModel.Request.QueryTenantServicePackage request, Long tenantId, Pageable pageable) {
        // 查询数据
        Page<Tuple> tuples = findTuples(request,tenantId, pageable);
        // Each tuple becomes a new entity. The page is rebuilt with the tuple page's total, so the
        // paging metadata stays the same.
        List<TenantServiceRel> list = tuples.getContent().stream().map(tupleMapper(request)).collect(Collectors.toList());
        Page<TenantServiceRel> page = new PageImpl<>(list, pageable, tuples.getTotalElements());
        return page;
    }

    /**
     * Entities built here are new objects, not managed by the EntityManager, and they hold only
     * the selected values.
     */
    public static Function<Tuple, TenantServiceRel> tupleMapper(TenantModel.Request.QueryTenantServicePackage request) {
        return new Function<Tuple, TenantServiceRel>() {
            @Override
            public TenantServiceRel apply(Tuple tuple) {
                TenantServiceRel tenantServiceRel = new TenantServiceRel();
                tuple.getElements();
                for (TupleElement<?> tupleElement : tuple.getElements()) {
                    // Each alias is used as a property name. For example, the alias "createTime"
                    // and a value of the element's Java type go to the createTime setter, which is
                    // why toPredicate names every selection after an entity property.
                    Reflections.invokeSetter(tenantServiceRel, tupleElement.getAlias(), tuple.get(tupleElement.getAlias(), tupleElement.getJavaType()));
                }
                return tenantServiceRel;
            }
        };
    }
}
