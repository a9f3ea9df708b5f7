/*
 * Spring Data repository for User entities with paging, Specification and example queries,
 * UserCustomizedDao methods and lookups derived from method names.
 */
package com.calnelor.dao;

import com.calnelor.entity.User;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.QueryByExampleExecutor;

public interface UserDao extends PagingAndSortingRepository<User, Long>, JpaSpecificationExecutor<User>, QueryByExampleExecutor<User>, UserCustomizedDao {
    Iterable<User> findAll();

    /**
     * Spring derives this query from the method name and binds the arguments by position. It
     * matches tenantId and userCode, so the name userNo plays no part, and it returns null when
     * nothing matches.
     */
    User findByTenantIdAndUserCode(long tenantId, String userNo);

    List<User> findByAccountId(Long accountId);
}
