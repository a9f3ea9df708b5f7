/*
 * Looks up users by tenant and user code through a single native SQL query on sys_user. The
 * inherited findBySql maps the selected columns onto User.
 */
package com.calnelor.dao.impl;

import com.calnelor.dao.UserExtendDao;
import com.calnelor.data.query.StringQuery;
import com.calnelor.data.repository.AbstractDefaultJpaRepositoryImpl;
import com.calnelor.entity.User;

import java.util.List;

import org.springframework.stereotype.Repository;
import org.springframework.util.Assert;

@Repository
public class UserExtendDaoImpl extends AbstractDefaultJpaRepositoryImpl implements UserExtendDao {


    @Override
    public List<User> findByTenantAndUserCode(Long tenantId, String userCode) {
        // Spring's Assert throws IllegalArgumentException before any SQL runs. hasText also
        // rejects blank and whitespace-only codes.
        Assert.notNull(tenantId,"租户ID不能为空");
        Assert.hasText(userCode, "用户代码不能为空");

        // user_id is aliased to id, so the column lines up with the entity's id property. A list
        // is returned since the query does not limit the result to one row.
        StringQuery query = StringQuery.builder()
                .query("select  user_id  as  id,tenant_id,account_id,user_code from sys_user where tenant_id=:tenantId " +
                        " and user_code=:userCode")
                .predicate(true)
                .param("tenantId",tenantId)
                .predicate(true)
                .param("userCode",userCode)
                .build();
        return findBySql(query,User.class,Boolean.TRUE);
    }
}
