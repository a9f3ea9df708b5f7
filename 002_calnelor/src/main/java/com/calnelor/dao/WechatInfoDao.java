/*
 * Spring Data JPA repository for WechatInfo rows that returns the first row with a given status,
 * or null when none has it.
 */
package com.calnelor.dao;

import com.calnelor.entity.WechatInfo;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface WechatInfoDao extends JpaRepository<WechatInfo, Long>, JpaSpecificationExecutor<WechatInfo> {

    WechatInfo findFirstByStatusEquals(Integer status);
}
