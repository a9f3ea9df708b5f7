/*
 * Spring Data JPA repository for privacy agreements that replaces the inherited delete by id with
 * a bulk statement and adds a lookup of the newest agreement for a given status and company type.
 */
package com.calnelor.dao;

import com.calnelor.entity.PrivacyAgreement;

import io.geewit.data.jpa.essential.repository.EntityGraphJpaRepository;
import io.geewit.data.jpa.essential.repository.EntityGraphJpaSpecificationExecutor;

import java.util.Optional;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

/**
 * 隐私协议 DAO
 */
public interface PrivacyAgreementDao extends EntityGraphJpaRepository<PrivacyAgreement, Long>, EntityGraphJpaSpecificationExecutor<PrivacyAgreement> {

    /**
     * Runs as one bulk delete, so no entity is loaded, JPA cascades and lifecycle callbacks do not
     * run, and an unknown id deletes nothing without raising an error.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    @Modifying(flushAutomatically = true, clearAutomatically = true)
    @Query("delete from PrivacyAgreement pa where pa.id = :id")
    void deleteById(@Param("id") Long id);

    /**
     * Native query sorted by create_time descending with limit 1, so the newest match wins. It
     * returns empty when nothing matches, and rows tied on create_time come back in no set order.
     */
    @Query(value = "select * from sys_privacy_agreement where status = :status and company_type = :companyType order by create_time desc limit 1", nativeQuery = true)
    Optional<PrivacyAgreement> findFirstByStatusAndCompanyTypeOrderByCreateTimeDesc(@Param("status") int status, @Param("companyType") int companyType);
}
