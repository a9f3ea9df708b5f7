package com.calnelor.dao;

import com.calnelor.entity.CompanyApply;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.QueryByExampleExecutor;

/**
 * 公司申请
 *
 *
 */
public interface CompanyApplyDao extends PagingAndSortingRepository<CompanyApply,Long>,JpaSpecificationExecutor<CompanyApply>,QueryByExampleExecutor<CompanyApply> {

    /**
     * 获取所有
     * @return
     */
    Iterable<CompanyApply> findAll();


}
