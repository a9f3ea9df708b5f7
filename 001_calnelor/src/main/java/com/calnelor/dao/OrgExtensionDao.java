package com.calnelor.dao;

import com.calnelor.entity.OrgExtension;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.QueryByExampleExecutor;

/**
 * 组织扩展属性
 */
public interface OrgExtensionDao extends PagingAndSortingRepository<OrgExtension, Long>, JpaSpecificationExecutor<OrgExtension>,QueryByExampleExecutor<OrgExtension> {
}
