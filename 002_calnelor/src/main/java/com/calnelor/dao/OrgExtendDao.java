package com.calnelor.dao;

import com.calnelor.bo.org.OrgCompanyQueryBo;
import com.calnelor.bo.org.OrgUserStatisticsQueryBo;
import com.calnelor.domain.org.OrgDto;
import com.calnelor.dto.org.OrgCompanyDTO;
import com.calnelor.dto.org.OrgParentDTO;
import com.calnelor.dto.org.OrgUserStatisticsDTO;

import java.util.List;

import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface OrgExtendDao {

    /**
     * 根据租户码与组织码,获取org,考虑到历史数据重复问题,所以返回list
     * @param tenantCode 登陆者的租户码
     * @param orgCode 登陆的组织码
     * @return
     */
    List<OrgDto> getOrgByTenantCodeAndOrgCode(String tenantCode, String orgCode);


    /**
     *  通过税号 companyId tenantId orgId 查询公司
     * @param queryBo
     * @return
     */
    List<OrgCompanyDTO> findOrgCompanyByTaxNum(OrgCompanyQueryBo queryBo);


    /**
     * 通过组织ids 查询组织下的用户数。
     * @param queryBo
     * @return
     */
    List<OrgUserStatisticsDTO> findUserStatisticsByOrgIds(OrgUserStatisticsQueryBo queryBo);

    /**
     * 通过组织id,查询组织的上级
     * @param orgIds
     * @return
     */
    List<OrgParentDTO> findOrgParentByOrgIds(List<Long> orgIds);
}
