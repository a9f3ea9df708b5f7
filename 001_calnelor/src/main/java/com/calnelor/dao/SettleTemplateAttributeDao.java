/*
 * Spring Data repository for SettleTemplateAttribute rows with paging, sorting, Specification and
 * query-by-example lookups and no methods of its own.
 */
package com.calnelor.dao;

import com.calnelor.entity.SettleTemplateAttribute;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.QueryByExampleExecutor;

public interface SettleTemplateAttributeDao extends PagingAndSortingRepository<SettleTemplateAttribute,Long>,JpaSpecificationExecutor<SettleTemplateAttribute>,QueryByExampleExecutor<SettleTemplateAttribute> {


}
