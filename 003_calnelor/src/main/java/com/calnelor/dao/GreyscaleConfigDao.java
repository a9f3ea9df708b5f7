/*
 * Repository for greyscale configuration rows, looked up by identifier type or by identifier ID.
 */
package com.calnelor.dao;

import com.calnelor.entity.GreyscaleConfig;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface GreyscaleConfigDao extends JpaRepository<GreyscaleConfig, Long>, JpaSpecificationExecutor<GreyscaleConfig> {

    /**
     * Returns every configuration whose identifierType equals the given value.
     */
    @Query(value = "select g from GreyscaleConfig g where g.identifierType = :type")
    List<GreyscaleConfig> findByType(@Param(value = "type") Integer type);

    /**
     * Filters on identifierId, not the primary key. An empty Optional means no row matched, and
     * Spring Data fails when more than one row matches.
     */
    @Query(value = "select gc from GreyscaleConfig gc where gc.identifierId = :identifierId")
    Optional<GreyscaleConfig> findByIdentifierId(@Param(value = "identifierId") Long id);
}
