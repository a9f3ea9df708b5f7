/*
 * Runs native SQL through the injected EntityManager and maps each row onto a bean of the
 * requested class, either as a list or as a Spring Data page. Each query method binds named
 * parameters through setQueryParams and sets a Hibernate alias-to-bean transformer, using the
 * underscore-aware subclass when underline is true. Paging runs the data query with offset and
 * limit, then a count query with the same parameters, and wraps both in a PageImpl.
 */
package com.calnelor.data.repository;

import com.calnelor.data.query.NamedParams;
import com.calnelor.data.query.StringQuery;
import com.calnelor.data.query.QueryUtils;
import com.calnelor.data.transform.UnderlineToBeanResultTransformer;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.hibernate.query.NativeQuery;
import org.hibernate.transform.AliasToBeanResultTransformer;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.util.Assert;

/**
 * 抽象默认的interface返回类型.
 */
public abstract class AbstractDefaultJpaRepositoryImpl  {

    /**
     * Injected by the container; subclasses reach it through getEntityManager for queries this
     * class does not cover.
     */
    @PersistenceContext
    private EntityManager entityManager;

    public EntityManager getEntityManager() {
        return entityManager;
    }

    /**
     * 单一的原生sql查询
     * @param stringQuery sql,sql 参数
     * @param clazz 返回类型
     */
    public <S> List<S> findBySql(StringQuery stringQuery, Class<S> clazz) {
        // Defaults to plain alias mapping, so each column alias must match a property name of
        // clazz.
        return findBySql(stringQuery, clazz,Boolean.FALSE);
    }


    /**
     * 查询sql语句
     * @param underline 列名是否为下划线格式
     */
    public <S> List<S> findBySql(StringQuery stringQuery, Class<S> clazz,Boolean underline) {
        Query query = entityManager.createNativeQuery(stringQuery.getQuery());
        AliasToBeanResultTransformer transformer = null;
        // underline is unboxed here, so it must not be null.
        if(underline){
           transformer=new UnderlineToBeanResultTransformer(clazz);
        }else{
            transformer=new AliasToBeanResultTransformer(clazz);
        }
        setQueryParams(query, stringQuery.getParams());
        // The transformer is set on the Hibernate NativeQuery beneath the JPA query, so this needs
        // Hibernate as the provider.
        query.unwrap(NativeQuery.class).setResultTransformer(transformer);
        return query.getResultList();
    }


    /**
     * 自动分页
     * @param sql sql语句，自动生成count语句
     * @param params sql参数
     * @param clazz 返回类型
     */
    public <S> Page<S> pagingSqlBy(Pageable pageable, String sql, NamedParams params, Class<S> clazz) {
        Assert.notNull(sql, "Query must has text!");
        // The count SQL is derived from sql, and both go on to the overload that defaults
        // underline to false.
        String countSql = QueryUtils.genCountQueryString(sql);
        return this.pagingSqlBy(sql,countSql,params,pageable,clazz);
    }

    /**
     * 自动分页
     * @param sql sql语句，自动生成count语句
     * @param params sql参数
     * @param clazz 返回类型
     */
    public <S> Page<S> pagingSqlBy(Pageable pageable, String sql, NamedParams params, Class<S> clazz,Boolean underline) {
        Assert.notNull(sql, "Query must has text!");
        String countSql = QueryUtils.genCountQueryString(sql);
        return this.pagingSqlBy(sql,countSql,params,pageable,clazz,underline);
    }
    /**
     * 分页sql
     */
    public <S> Page<S> pagingSqlBy(String sql, String countSql, NamedParams params, Pageable pageable, Class<S> clazz,Boolean underline) {
        AliasToBeanResultTransformer transformer=null;
        if(underline){
            transformer=new UnderlineToBeanResultTransformer(clazz);
        }else{
            transformer=new AliasToBeanResultTransformer(clazz);
        }

        // Blank SQL, null params or a null pageable throw IllegalArgumentException here, before
        // any query runs.
        Assert.hasText(sql, "Query must has text!");
        Assert.hasText(countSql, "Query count must has text!");
        Assert.notNull(params, "QueryParams must not be null!");
        Assert.notNull(pageable, "PageRequest must not be null!");


        Query query = entityManager.createNativeQuery(sql);


        // 注入params参数
        setQueryParams(query, params);


        query.unwrap(NativeQuery.class).setResultTransformer(transformer);
        // Example: page 2 of size 10 gives offset 20 and at most 10 rows, so rows 21 to 30 come
        // back.
        query.setMaxResults(pageable.getPageSize());
        query.setFirstResult((int) pageable.getOffset());
        List<S> resultList = query.getResultList();

        // Gets the same parameters but no transformer, so it must use the same parameter names and
        // return one scalar.
        Query countQuery = entityManager.createNativeQuery(countSql);

        setQueryParams(countQuery, params);
        // Going through String.valueOf accepts whichever numeric type the driver returns for the
        // count.
        Long total = Long.valueOf(String.valueOf(countQuery.getSingleResult()));

        return new PageImpl<>(resultList, pageable, total);
    }


    protected <S> Page<S> pagingSqlBy(String sql, String countSql, NamedParams params, Pageable pageable, Class<S> clazz) {
        return pagingSqlBy(sql,countSql,params,pageable,clazz,Boolean.FALSE);
    }

    protected void setQueryParams(Query query, NamedParams params) {
        // Empty params bind nothing; otherwise each entry is bound by name, so every key must be a
        // named parameter in the query.
        if (params.isEmpty()) {
            return;
        }
        params.getParameters().forEach(
                (key, value) -> query.setParameter(key, value)
        );
    }



}
