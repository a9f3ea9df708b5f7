/*
 * Spring Data repository for invitation entities keyed by a Long id, adding Specification-based
 * filtering to the standard CRUD and paging methods.
 */
package com.calnelor.dao;

import com.calnelor.entity.CompanyTenantRelInvitation;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface CompanyTenantRelInvitationDao extends JpaRepository<CompanyTenantRelInvitation, Long>, JpaSpecificationExecutor<CompanyTenantRelInvitation> {
}
