/*
 * Spring Data repository for ImportFile rows keyed by Long id, with CRUD, paging and
 * Specification-based dynamic queries.
 */
package com.calnelor.dao;

import com.calnelor.entity.ImportFile;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface ImportFileDao extends JpaRepository<ImportFile, Long>, JpaSpecificationExecutor<ImportFile> {

}
