package com.calnelor.dao;

import com.calnelor.bo.org.OrgCompanyQueryBo;
import com.calnelor.bo.org.OrgUserStatisticsQueryBo;
import com.calnelor.domain.org.OrgDto;
import com.calnelor.dto.org.OrgCompanyDTO;
import com.calnelor.dto.org.OrgCompanyNoDTO;
import com.calnelor.dto.org.OrgParentDTO;
import com.calnelor.dto.org.OrgUserStatisticsDTO;

import java.util.Collection;
import java.util.List;

import org.springframework.data.repository.NoRepositoryBean;

/**
 * 组织机构数据库接口扩展类
 */
@NoRepositoryBean
public interface OrgExtendDao {
    /**
     * 通过租户code 和组织code 查询组织
     * @param tenantCode 租户code
     * @param orgCode 组织code
     * @return 组织列表
     */
    List<OrgDto> getOrgByTenantCodeAndOrgCode(String tenantCode, String orgCode);

    /**
     * 查询组织基础信息
     * @param bo 参数
     * @return 列表
     */
    List<OrgCompanyDTO> findOrgCompanyByTaxNum(OrgCompanyQueryBo bo);

    /**
     * 统计机构和机构子级是否有用户
     * @param bo 参数
     * @return 列表
     */
    List<OrgUserStatisticsDTO> findUserStatisticsByOrgIds(OrgUserStatisticsQueryBo bo);

    /**
     * orgId查询组织名称
     * @param orgIds 机构ids
     * @return 机构名称
     */
    List<OrgParentDTO> findOrgParentByOrgIds(Collection<Long> orgIds);

    /**
     * orgNo 机构编号
     * @param orgIds 机构ids
     * @return 机构编号
     */
    List<OrgCompanyNoDTO> findCompanyNoByOrgIds(Collection<Long> orgIds);
}
