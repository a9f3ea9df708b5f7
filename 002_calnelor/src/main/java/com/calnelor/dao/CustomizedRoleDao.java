package com.calnelor.dao;

import com.calnelor.api.model.RoleModel;
import com.calnelor.domain.tenant.RoleExportDto;
import com.calnelor.domain.tenant.RoleRelAccountExportDto;

import java.util.List;

import org.springframework.data.domain.Pageable;

/**
 * Description:
 *  角色dao接口类,涉及多表查询操作由此完成
 */
public interface
CustomizedRoleDao {

    /**
     * 查询角色表中含资源集主键的
     * @param tenantId
     * @param export
     * @param pageable
     * @return
     */
    List<RoleExportDto> findRolesResourcesetRel(Long tenantId,
                                                RoleModel.Request.Export export,
                                                Pageable pageable);

    /**
     * 查询角色表中含资源集主键及角色关联账户关系表的
     * @param tenantId
     * @param export
     * @param pageable
     * @return
     */
    List<RoleRelAccountExportDto> findRolesRelAccount(Long tenantId,
                                                      RoleModel.Request.Export export,
                                                      Pageable pageable);
}
