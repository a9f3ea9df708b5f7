/*
 * Lists the users of one account through a native SQL query over sys_user, left-joined to
 * bss_tenant so that each row also carries the tenant name, and maps the rows to AccountUserDTO.
 */
package com.calnelor.dao.user.impl;

import com.calnelor.dao.user.AccountUserExtendDao;
import com.calnelor.data.query.StringQuery;
import com.calnelor.data.repository.AbstractDefaultJpaRepositoryImpl;
import com.calnelor.dto.user.AccountUserDTO;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class AccountUserExtendDaoImpl extends AbstractDefaultJpaRepositoryImpl implements AccountUserExtendDao {

    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public EntityManager getEntityManager() {
        return entityManager;
    }

    /**
     * 一级租户子账号用户列表
     * 查询sql
     */
    protected static final String ACCOUNT_USER_LIST_QUERY = " select u.user_id, u.account_id, u.tenant_id, t.tenant_name, u.create_user_name as creater_name, u.status, u.create_time from sys_user u left join bss_tenant t on u.tenant_id = t.tenant_id where 1=1 ";


    /**
     * 一级租户子账号用户列表
     */
    @Override
    @Transactional(readOnly = true)
    public List<AccountUserDTO> findUserByAccountId(Long accountId) {
        // The base SQL ends in where 1=1 so the account_id clause, with :accountId bound to the
        // argument, can be appended beginning with and. The left join keeps users whose tenant row
        // is missing, giving them a null tenant_name.
        StringQuery stringQuery = StringQuery.builder()
                .query(ACCOUNT_USER_LIST_QUERY)
                .predicateNotNull(accountId)
                .query(" and u.account_id=:accountId ").param("accountId", accountId)
                .build();
        return super.findBySql(stringQuery, AccountUserDTO.class, Boolean.TRUE);
    }

}
