/*
 * Repository for SysEnum entries keyed by Long, with a lookup of one enum group.
 */
package com.calnelor.dao;

import com.calnelor.entity.SysEnum;

import io.geewit.data.jpa.essential.repository.EntityGraphJpaRepository;
import io.geewit.data.jpa.essential.repository.EntityGraphJpaSpecificationExecutor;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface SysEnumDao extends EntityGraphJpaRepository<SysEnum, Long>, EntityGraphJpaSpecificationExecutor<SysEnum> {

    /**
     * Entries of one group in ascending enumSeq order. An unknown group name yields an empty list.
     */
    @Query("select se from SysEnum se where se.enumGroupName = :enumGroupName order by se.enumSeq")
    List<SysEnum> findByEnumGroupName(@Param("enumGroupName") String enumGroupName);

}
