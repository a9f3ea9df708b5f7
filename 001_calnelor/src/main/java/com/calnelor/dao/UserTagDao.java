/*
 * Spring Data repository for UserTag entities keyed by Long, with CRUD, paging, sorting and
 * Specification queries.
 */
package com.calnelor.dao;

import com.calnelor.entity.UserTag;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;

public interface UserTagDao extends PagingAndSortingRepository<UserTag, Long>, JpaSpecificationExecutor<UserTag> {
}
