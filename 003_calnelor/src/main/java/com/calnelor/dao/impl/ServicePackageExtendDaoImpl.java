/*
 * Builds native SQL searches over service packages and hands them to the base class pagingSqlBy,
 * which returns a page of the given DTO class. Each filter is chained as a predicate call on its
 * input value, the SQL fragment and its named parameter, and the finished StringQuery supplies the
 * SQL text and the parameters. One method lists package and resource set pairs; the other lists
 * each matching package once.
 */
package com.calnelor.dao.impl;

import com.calnelor.bo.ServicePackageQueryBo;
import com.calnelor.dao.ServicePackageExtendDao;
import com.calnelor.data.query.StringQuery;
import com.calnelor.data.repository.AbstractDefaultJpaRepositoryImpl;
import com.calnelor.dto.resource.ServicePackageDTO;
import com.calnelor.dto.resource.ServicePackageResourceSetDTO;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * The base class AbstractDefaultJpaRepositoryImpl runs the queries with the EntityManager this
 * class exposes through getEntityManager.
 */
@Repository
public class ServicePackageExtendDaoImpl extends AbstractDefaultJpaRepositoryImpl implements ServicePackageExtendDao {
    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public EntityManager getEntityManager() {
        return entityManager;
    }

    @Override
    @Transactional(readOnly = true)
    public Page<ServicePackageResourceSetDTO> pagingByResourceSet(Pageable pageable, ServicePackageQueryBo queryBo) {
        // Inner joins give one row per package and resource set link, so packages with no resource
        // set never appear. "WHERE 1=1" lets every optional fragment start with " and". Name and
        // code filters use likeParam, which builds the parameter for the LIKE condition.
        StringQuery query =StringQuery.builder().query("SELECT    bsp.service_package_id,    srs.resourceset_code as resource_set_code,    srs.resourceset_id as resource_set_id,    bsp.service_package_code,    bsp.service_package_name     FROM    bss_service_package bsp    inner JOIN bss_service_resourceset_rel bsrr ON bsp.service_package_id = bsrr.service_package_id    inner JOIN sys_resourceset srs ON bsrr.resourceset_id = srs.resourceset_id    WHERE 1=1 ")
                .predicateHasText(queryBo.getResourceSetName()).query(" and srs.resourceset_name like :resourceSetName").likeParam("resourceSetName",queryBo.getResourceSetName())
                .predicateHasText(queryBo.getResourceSetCode()).query(" and srs.resourceset_code like :resourceSetCode").likeParam("resourceSetCode",queryBo.getResourceSetCode())
                .predicateNotEmpty(queryBo.getServicePackageIds()).query(" and bsp.service_package_id in(:servicePackageIds)").inParam("servicePackageIds",queryBo.getServicePackageIds())
                .predicateNotNull(queryBo.getAppId()).query(" and bsp.app_id=:appId").param("appId",queryBo.getAppId())
                .predicateNotNull(queryBo.getStatus()).query(" and bsp.status=:status").param("status",queryBo.getStatus())
                .predicateHasText(queryBo.getServicePackageCode()).query(" and bsp.service_package_code like :servicePackageCode").likeParam("servicePackageCode",queryBo.getServicePackageCode())
                .predicateHasText(queryBo.getServicePackageName()).query(" and bsp.service_package_name like :servicePackageName").likeParam("servicePackageName",queryBo.getServicePackageName())
                .build();
        return super.pagingSqlBy(pageable, query.getQuery(), query.getParams(), ServicePackageResourceSetDTO.class, Boolean.TRUE);
    }

    @Override
    @Transactional(readOnly = true)
    public Page<ServicePackageDTO> pagingBy(Pageable pageable, ServicePackageQueryBo queryBo) {
        // The derived table jbsp selects distinct package ids matching the resource set filters.
        // Its left joins let packages with no sets match when no set filter is given, and the
        // outer query returns one row per package.
        StringQuery query= StringQuery.builder().query("select  bsp.service_package_id,bsp.service_package_code,bsp.service_package_name,bsp.app_id,bsp.`status` from bss_service_package bsp ")
                .query("INNER JOIN( SELECT DISTINCT  bsp.service_package_id FROM bss_service_package bsp LEFT JOIN bss_service_resourceset_rel bsrr on bsp.service_package_id=bsrr.service_package_id LEFT JOIN sys_resourceset srs on bsrr.resourceset_id=srs.resourceset_id where 1=1 ")
                .predicateHasText(queryBo.getResourceSetName()).query(" and srs.resourceset_name like :resourceSetName").likeParam("resourceSetName",queryBo.getResourceSetName())
                .predicateHasText(queryBo.getResourceSetCode()).query(" and srs.resourceset_code like :resourceSetCode").likeParam("resourceSetCode",queryBo.getResourceSetCode())
                .predicate(true).query(" ) jbsp on bsp.service_package_id=jbsp.service_package_id where 1=1 ")
                .predicateNotEmpty(queryBo.getServicePackageIds()).query(" and bsp.service_package_id in(:servicePackageIds)").inParam("servicePackageIds",queryBo.getServicePackageIds())
                .predicateNotNull(queryBo.getAppId()).query(" and bsp.app_id=:appId").param("appId",queryBo.getAppId())
                .predicateNotNull(queryBo.getStatus()).query(" and bsp.status=:status").param("status",queryBo.getStatus())
                .predicateHasText(queryBo.getServicePackageCode()).query(" and bsp.service_package_code like :servicePackageCode").likeParam("servicePackageCode",queryBo.getServicePackageCode())
                .predicateHasText(queryBo.getServicePackageName()).query(" and bsp.service_package_name like :servicePackageName").likeParam("servicePackageName",queryBo.getServicePackageName())
                .build();

        return super.pagingSqlBy(pageable,query.getQuery(),query.getParams(),ServicePackageDTO.class,Boolean.TRUE);
    }
}
