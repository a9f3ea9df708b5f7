package com.calnelor.dao.user;

import com.calnelor.dto.user.AccountUserDTO;

import java.util.List;

import org.springframework.data.repository.NoRepositoryBean;

/**
 * 账号用户扩展DAO（复杂查询）
 */
@NoRepositoryBean
public interface AccountUserExtendDao {

    /**
     * 一级租户子账号用户列表
     */
    List<AccountUserDTO> findUserByAccountId(Long accountId);

}
