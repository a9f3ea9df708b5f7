package com.calnelor.dao;

import com.calnelor.entity.SsoConf;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

/**
 * sso配置数据库接口
 */
public interface SsoConfDao extends JpaRepository<SsoConf, Long>, JpaSpecificationExecutor<SsoConf> {
    /**
     * 根据租户code查询sso配置信息
     * @param tenantCode 参数
     * @return 列表
     */
    @Query("select sc from SsoConf sc where sc.tenantId in (select t.tenantId from Tenant t where t.tenantCode = ?1)")
    List<SsoConf> findByTenantCode(String tenantCode);

    /**
     * 根据租户id查询sso配置信息
     * @param tenantId 参数
     * @return 列表
     */
    List<SsoConf> findByTenantId(Long tenantId);
}
