/*
 * Declares hand-written resource queries that return DTOs: every API router, paged resource
 * searches filtered by a ResourceQueryBo, the resources under a user's roles, the service packages
 * linked to a user and app, and the resources of given packages.
 */
package com.calnelor.dao;

import com.calnelor.bo.ResourceQueryBo;
import com.calnelor.dto.resource.ResourceDTO;
import com.calnelor.dto.resource.ResourceServiceApiDTO;
import com.calnelor.dto.resource.ServiceApiRouterDTO;
import com.calnelor.dto.resource.ServicePackageDTO;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.repository.NoRepositoryBean;

/**
 * NoRepositoryBean stops Spring Data from creating a repository proxy for this interface itself.
 */
@NoRepositoryBean
public interface ResourceExtendDao {
    /**
     * 查询所有的router
     *
     * @param
     * @return
     */
    List<ServiceApiRouterDTO> findRouteAll();

    /**
     * 带基本条件查询
     *
     * @param pageable
     * @param queryBo
     * @return
     */
    Page<ResourceDTO> pagingBy(Pageable pageable, ResourceQueryBo queryBo);

    /**
     * Takes the same pageable and filter as pagingBy but yields ResourceServiceApiDTO rows.
     */
    Page<ResourceServiceApiDTO> pagingByServiceApi(Pageable pageable, ResourceQueryBo queryBo);

    /**
     * 获取用户角色下资源
     *
     * @param userId
     * @return
     */
    List<ResourceDTO> getUserRoleResourceCode(Long userId);

    /**
     * 获取用户购买的资源
     *
     * @param userId
     * @param appId
     * @return
     */
    List<ServicePackageDTO> getServicePackIdByUserIdAndAppId(Long userId, Long appId);

    /**
     * 根据资源包 查询资源
     *
     * @param packIds
     * @return
     */
    List<ResourceDTO> getUserCompanyResourceByPackageIdList(List<Long> packIds);

}
