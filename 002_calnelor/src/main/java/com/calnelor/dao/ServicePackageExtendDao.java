/*
 * Declares two paged service package queries driven by a ServicePackageQueryBo. One returns
 * packages together with their resource set links, the other returns the packages alone.
 * @NoRepositoryBean keeps Spring Data from instantiating this interface as a repository by itself.
 */
package com.calnelor.dao;

import com.calnelor.bo.ServicePackageQueryBo;
import com.calnelor.dto.resource.ServicePackageDTO;
import com.calnelor.dto.resource.ServicePackageResourceSetDTO;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface ServicePackageExtendDao {

    /**
     * 根据条件查询服务包及与资源集关联关系分页列表
     * @param pageable
     * @param queryBo
     * @return
     */
    Page<ServicePackageResourceSetDTO> pagingByResourceSet(Pageable pageable, ServicePackageQueryBo queryBo);

    /**
     * 根据条件查询服务包分页列表
     * @param pageable
     * @param queryBo
     * @return
     */
    Page<ServicePackageDTO> pagingBy(Pageable pageable, ServicePackageQueryBo queryBo);

}
