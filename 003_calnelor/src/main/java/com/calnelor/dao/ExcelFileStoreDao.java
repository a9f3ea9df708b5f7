/*
 * Repository for stored Excel file records, with one query that reads a target file's name.
 */
package com.calnelor.dao;

import com.calnelor.entity.ExcelFileStore;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface ExcelFileStoreDao extends JpaRepository<ExcelFileStore, Long>, JpaSpecificationExecutor<ExcelFileStore> {

    /**
     * Filters on targetFileId, not the primary key. Spring Data returns null when no row matches
     * and fails when several rows match. The primitive long parameter cannot receive null.
     */
    @Query(value = "select e.targetFileName from ExcelFileStore e where e.targetFileId = :fileId")
    String findTargetFileNameById(@Param(value = "fileId") long fileId);
}
