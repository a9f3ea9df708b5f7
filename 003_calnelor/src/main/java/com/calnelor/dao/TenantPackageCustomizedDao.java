/*
 * Declares a paged search of one tenant's service-package relations, filtered by the request; it
 * is implemented with JPA criteria tuple queries.
 */
package com.calnelor.dao;

import com.calnelor.api.model.TenantModel;
import com.calnelor.entity.TenantServiceRel;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface TenantPackageCustomizedDao {
    Page<TenantServiceRel> pageTenantServicePackage(TenantModel.Request.QueryTenantServicePackage request, Long tenantId, Pageable pageable);
}
