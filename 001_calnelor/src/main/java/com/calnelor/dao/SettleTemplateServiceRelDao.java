package com.calnelor.dao;

import com.calnelor.entity.SettleTemplateServiceRel;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.QueryByExampleExecutor;

/**
 * 单据模板服务关系
 */
public interface SettleTemplateServiceRelDao extends PagingAndSortingRepository<SettleTemplateServiceRel,Long>,JpaSpecificationExecutor<SettleTemplateServiceRel>,QueryByExampleExecutor<SettleTemplateServiceRel> {
}
