/*
 * Repository for Client entities with entity-graph support. It looks up, deletes and counts
 * clients by their clientId string instead of the numeric primary key.
 */
package com.calnelor.dao;

import com.calnelor.entity.Client;

import io.geewit.data.jpa.essential.repository.EntityGraphJpaRepository;
import io.geewit.data.jpa.essential.repository.EntityGraphJpaSpecificationExecutor;

import java.util.List;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface ClientDao extends EntityGraphJpaRepository<Client, Long>, EntityGraphJpaSpecificationExecutor<Client> {

    /**
     * Returns a list because the query itself does not limit clientId to a single row.
     */
    @Query(value = "select c from Client c where c.clientId = :clientId")
    List<Client> findByClientId(@Param(value = "clientId") String clientId);

    /**
     * A JPQL bulk delete. Pending changes are flushed first, and the persistence context is
     * cleared afterwards, so no removed Client stays cached. The return value is the number of
     * rows deleted, which is 0 when nothing matched.
     */
    @Transactional(rollbackFor = Exception.class)
    @Modifying(clearAutomatically = true, flushAutomatically = true)
    @Query(value = "delete from Client c where c.clientId = :clientId")
    int deleteByClientId(@Param(value = "clientId") String clientId);

    /**
     * Matches both the clientId and the secret exactly as stored. A result of 0 means no row has
     * this pair.
     */
    @Query(value = "select count(c.id) from Client c where c.clientId = :clientId and c.secret =:secret")
    long countByClientIdAndSecret(@Param(value = "clientId") String clientId, @Param(value = "secret") String secret);
}
