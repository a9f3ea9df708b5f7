/*
 * Spring Data repository for OrgUserRel link rows between users and OrgStruct entries, with
 * queries that follow a link to either side and a bulk delete.
 */
package com.calnelor.dao;

import com.calnelor.entity.OrgStruct;
import com.calnelor.entity.OrgUserRel;
import com.calnelor.entity.User;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.data.repository.query.QueryByExampleExecutor;

/**
 * findByUserId returns one OrgStruct per link row; for findByOrgId, Spring Data derives a count
 * query from the JPQL to fill the page total. The delete is bulk JPQL: it needs a transaction,
 * skips lifecycle callbacks and cascades, and does nothing when no link matches. It then clears
 * the persistence context, so earlier loaded entities are not served stale.
 */
public interface OrgUserRelDao extends PagingAndSortingRepository<OrgUserRel,Long>,JpaSpecificationExecutor<OrgUserRel>,QueryByExampleExecutor<OrgUserRel> {

    /**
     * 查找UserId的用户所属的org
     * @return
     */
    @Query(value = "select rel.org from OrgUserRel rel where rel.userId = :userId")
    List<OrgStruct> findByUserId(@Param("userId") long userId);

    /**
     * findByOrgId
     * @param orgId
     * @return
     */
    @Query(value = "select rel.user from OrgUserRel rel where rel.orgStructId = :orgId")
    Page<User> findByOrgId(@Param("orgId") long orgId, Pageable pageable);

    /**
     * 删除用户和机构的关联（delete）
     *
     * @param userId
     * @param orgId
     */
    @Modifying(clearAutomatically = true)
    @Query(value = "delete from OrgUserRel rel where rel.userId = :userId and rel.orgStructId = :orgId")
    void deleteByUserIdAndOrgId(@Param("userId") long userId, @Param("orgId") long orgId);

}
