/*
 * Spring Data JPA repository for the protocol entries of a privacy agreement. It can list or
 * bulk-delete all entries of one agreement, rewrite the ordinal of a single entry, and look up
 * which agreement an entry belongs to.
 */
package com.calnelor.dao;

import com.calnelor.entity.PrivacyAgreementProtocol;

import io.geewit.data.jpa.essential.repository.EntityGraphJpaRepository;
import io.geewit.data.jpa.essential.repository.EntityGraphJpaSpecificationExecutor;

import java.util.List;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

/**
 * 隐私协议-协约 DAO
 */
public interface PrivacyAgreementProtocolDao extends EntityGraphJpaRepository<PrivacyAgreementProtocol, Long>, EntityGraphJpaSpecificationExecutor<PrivacyAgreementProtocol> {

    /**
     * Bulk delete in its own transaction; entries loaded earlier are detached afterwards because
     * the persistence context is cleared.
     */
    @Transactional(rollbackFor = Exception.class)
    @Modifying(flushAutomatically = true, clearAutomatically = true)
    @Query("delete from PrivacyAgreementProtocol ap where ap.agreementId = :agreementId")
    void deleteByAgreementId(@Param("agreementId") long agreementId);

    @Query("select ap from PrivacyAgreementProtocol ap where ap.agreementId = :agreementId")
    List<PrivacyAgreementProtocol> findByAgreementId(@Param("agreementId") long agreementId);

    /**
     * Changes only the ordinal column of one row, so reordering several entries takes one call per
     * entry. Entities read before the call must be reloaded to see the new value.
     */
    @Transactional(rollbackFor = Exception.class)
    @Modifying(flushAutomatically = true, clearAutomatically = true)
    @Query("update PrivacyAgreementProtocol ap set ap.ordinal = :ordinal where ap.id = :id")
    void updateOrdinalById(@Param("id") long id, @Param("ordinal") int ordinal);

    /**
     * Returns null, not an empty Optional, when no entry has that id.
     */
    @Query("select ap.agreementId from PrivacyAgreementProtocol ap where ap.id = :id")
    Long findAgreementIdById(@Param("id") long id);
}
