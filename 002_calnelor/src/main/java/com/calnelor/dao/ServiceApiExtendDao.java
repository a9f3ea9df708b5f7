/*
 * Declares two lookups of Service API resource codes, one for codes without wildcards and one for
 * codes containing them. @NoRepositoryBean stops Spring Data from creating a repository for this
 * interface.
 */
package com.calnelor.dao;

import com.calnelor.dto.resource.ServiceApiResourceCodeVo;

import java.util.List;

import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface ServiceApiExtendDao {

	/**
	 * 获取所有无通配符的Service API ResourceCode
	 * @return
	 */
	List<ServiceApiResourceCodeVo> getExactServiceApiResourceList();
	
	/**
	 * 获取所有含通配符的Service API ResourceCode
	 * @return
	 */
	List<ServiceApiResourceCodeVo> getPathVariableServiceApiResourceList();
}
