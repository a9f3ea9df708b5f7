/*
 * Declares two paged queries over resource sets, both taking the same query object and a Pageable:
 * one returns resources per set, the other the filtered sets themselves.
 */
package com.calnelor.dao;

import com.calnelor.bo.ResourceSetQueryBo;
import com.calnelor.dto.resource.ResourceSetDTO;
import com.calnelor.dto.resource.ResourceSetResourceDTO;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.repository.NoRepositoryBean;

/**
 * Keeps Spring Data from creating a repository bean for this interface on its own.
 */
@NoRepositoryBean
public interface ResourceSetExtendDao {
    /**
     * 提供资源集查询资源的方法
     * @param pageable
     * @param queryBo
     * @return
     */
    Page<ResourceSetResourceDTO> pagingByResource(Pageable pageable, ResourceSetQueryBo queryBo);

    /**
     * 查询带条件的资源集数据
     * @param pageable
     * @param queryBo
     * @return
     */
    Page<ResourceSetDTO> pagingBy(Pageable pageable, ResourceSetQueryBo queryBo);
}
