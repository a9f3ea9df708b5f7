package com.calnelor.dao;

import com.calnelor.entity.SystemLog;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * 系统操作日志Dao接口类
 */
public interface SystemLogDao extends JpaRepository<SystemLog, Long>, JpaSpecificationExecutor<SystemLog> {
}
