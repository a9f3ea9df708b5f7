/*
 * Declares a paged tenant-policy search.
 */
package com.calnelor.dao;

import com.calnelor.api.model.TenantPolicyModel;
import com.calnelor.entity.TenantPolicy;

import java.util.Set;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface TenantPolicyCustomizedDao {

    /**
     * 分页查询 - 多个policyCode一起查
     */
    Page<TenantPolicy> pageTenantPolicy(TenantPolicyModel.Request.Query query, Pageable pageable, Set<String> policyCodeList);
}
