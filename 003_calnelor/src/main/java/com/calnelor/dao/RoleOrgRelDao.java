/*
 * Spring Data JPA repository for role-to-org links that replaces the inherited delete by id with a
 * bulk JPQL delete on relId.
 */
package com.calnelor.dao;

import com.calnelor.entity.RoleOrgRel;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface RoleOrgRelDao extends JpaRepository<RoleOrgRel, Long>, JpaSpecificationExecutor<RoleOrgRel>, RoleOrgRelCustomizedDao {
    /**
     * Because it runs as a bulk statement, it loads no entity and skips JPA cascades and
     * callbacks. It deletes nothing, without error, for an unknown id.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    @Modifying(flushAutomatically = true, clearAutomatically = true)
    @Query("delete from RoleOrgRel rel where rel.relId = :relId")
    void deleteById(@Param("relId") Long relId);
}
