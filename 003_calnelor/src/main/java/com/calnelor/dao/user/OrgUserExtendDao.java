package com.calnelor.dao.user;

import com.calnelor.bo.user.OrgUserBO;
import com.calnelor.bo.user.OrgUserComplexBO;
import com.calnelor.domain.user.OrgUserDTO;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.repository.NoRepositoryBean;

/**
 * 组织-用户扩展DAO（复杂查询）
 */
@NoRepositoryBean
public interface OrgUserExtendDao {

    /**
     * 分页查询当前组织下的用户.
     *
     * @param pageable  分页参数
     * @param condition 查询参数
     * @return org_user分页 {@link Page<OrgUserDTO> }
     */
    Page<OrgUserDTO> pageByCurrentOrg(Pageable pageable, OrgUserBO condition);

    /**
     * 分页查询归属当前组织的用户.
     *
     * @param pageable  分页参数
     * @param condition 查询参数
     * @return org_user分页 {@link Page<OrgUserDTO> }
     */
    Page<OrgUserDTO> pageByBelongOrg(Pageable pageable, OrgUserBO condition);

    /**
     * 分页查询按类型当前组织下的用户
     *
     * @param pageable  分页参数
     * @param condition 查询参数
     * @return org_user分页 {@link Page<OrgUserDTO> }
     */
    Page<OrgUserDTO> pageByCurrentOrgQueryType(Pageable pageable, OrgUserComplexBO condition);

    /**
     * 通过queryType分页查询归属当前组织的用户
     *
     * @param pageable  分页参数
     * @param condition 查询参数
     * @return org_user分页 {@link Page<OrgUserDTO> }
     */
    Page<OrgUserDTO> pageByBelongOrgQueryType(Pageable pageable, OrgUserComplexBO condition);
}
