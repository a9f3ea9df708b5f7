package com.calnelor.dao;

import com.calnelor.entity.AutoscanRecord;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * autoscan log dao.
 *
 */
public interface AutoscanRecordDao extends JpaRepository<AutoscanRecord, Long> {

}
