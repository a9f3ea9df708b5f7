/*
 * Plain Spring Data repository for ExcelFileStore entities keyed by Long, supporting CRUD and
 * Specification queries.
 */
package com.calnelor.dao;

import com.calnelor.entity.ExcelFileStore;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface ExcelFileStoreDao extends JpaRepository<ExcelFileStore, Long>, JpaSpecificationExecutor<ExcelFileStore> {
}
