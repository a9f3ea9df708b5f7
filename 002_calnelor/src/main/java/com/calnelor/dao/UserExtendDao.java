package com.calnelor.dao;

import com.calnelor.entity.User;

import java.util.List;

import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface UserExtendDao{


    /**
     * 根据租户 Id 和用户编码获取用户列表
     * @param tenant 租户 Id
     * @param userCode 用户编码
     * @return
     */
    List<User> findByTenantAndUserCode(Long tenant, String userCode);
}
