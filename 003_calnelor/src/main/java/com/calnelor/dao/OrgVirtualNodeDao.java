/*
 * Spring Data JPA repository for virtual organisation nodes, combining JPQL and native lookups by
 * tenant, virtual organisation, parent and node type with the entity-graph repository base and
 * OrgVirtualNodeCustomizedDao. Each lookup that returns Optional throws when more than one row
 * matches, so it relies on its filter columns picking out a single node. The node delete runs as a
 * bulk statement in its own transaction. It flushes pending changes first and clears the
 * persistence context afterwards, so nodes loaded earlier become detached and must be read again.
 */
package com.calnelor.dao;

import com.calnelor.entity.OrgVirtualNode;

import io.geewit.data.jpa.essential.repository.EntityGraphJpaRepository;
import io.geewit.data.jpa.essential.repository.EntityGraphJpaSpecificationExecutor;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

/**
 * 虚拟组织节点 DAO
 */
public interface OrgVirtualNodeDao extends EntityGraphJpaRepository<OrgVirtualNode, Long>, EntityGraphJpaSpecificationExecutor<OrgVirtualNode>, OrgVirtualNodeCustomizedDao {
	/**
	 * Returns every node of one virtual organisation in the tenant, in no set order; an empty list
	 * means the organisation has no nodes.
	 */
	@Query("select vn from OrgVirtualNode vn where vn.tenantId = :tenantId and vn.orgVirtualId = :orgVirtualId")
	List<OrgVirtualNode> findByTenantIdAndOrgVirtualId(@Param("tenantId") long tenantId, @Param("orgVirtualId") long orgVirtualId);

	/**
	 * 查询指定节点下的子节点
	 * @param tenantId
	 * @param parentId
	 * @return
	 */
	@Query("select vn from OrgVirtualNode vn where vn.tenantId = :tenantId and vn.parentId = :parentId")
	List<OrgVirtualNode> findByTenantIdAndParentId(@Param("tenantId") long tenantId, @Param("parentId") long parentId);
	/**
	 * 根据租户id和虚拟组织节点类型查询根节点
	 * @param tenantId
	 * @param typeId
	 * @return
	 */
	@Query("select vn from OrgVirtualNode vn where vn.tenantId = :tenantId and vn.nodeTypeId = :typeId and vn.parentId is null")
	Optional<OrgVirtualNode> findByTenantIdAndNodeTypeIdAndParentIdIsNull(@Param("tenantId") long tenantId, @Param("typeId") long typeId);
	/**
	 * Matches on virtual organisation and node type only, with no tenant condition; an empty
	 * Optional means no such node exists.
	 */
	@Query("select vn from OrgVirtualNode vn where vn.orgVirtualId = :orgVirtualId and vn.nodeTypeId = :typeId")
	Optional<OrgVirtualNode> findByNodeTypeIdAndOrgVirtualId(@Param("typeId") long typeId, @Param("orgVirtualId") long orgVirtualId);
	/**
	 * Native query that returns only the node id. Because the where clause tests b.node_type_id,
	 * rows with no joined node are dropped, so the left join behaves like an inner join.
	 */
	@Query(value = "select b.org_virtual_node_id from sys_org_virtual a left join sys_org_virtual_node b on a.org_virtual_id = b.org_virtual_id where a.org_code = :orgCode and b.node_type_id = :typeId and a.tenant_id = :tenantId", nativeQuery = true)
	Optional<Long> findByNodeTypeIdAndOrgCodeAndTenantId(@Param("tenantId") long tenantId, @Param("typeId") long typeId, @Param("orgCode") String orgCode);
	/**
	 * Native variant that maps the whole sys_org_virtual_node row onto the entity instead of
	 * returning an id.
	 */
	@Query(value = "select a.* from sys_org_virtual_node a where a.org_virtual_id = :virtualId and a.node_type_id = :typeId and a.tenant_id = :tenantId", nativeQuery = true)
	Optional<OrgVirtualNode> findByNodeTypeIdAndOrgVirtualIdAndTenantId(@Param("tenantId") long tenantId, @Param("typeId") long typeId, @Param("virtualId") long virtualId);

	@Query("select vn from OrgVirtualNode vn where vn.tenantId = :tenantId and vn.orgVirtualNodeId = :orgVirtualNodeId")
	public Optional<OrgVirtualNode> findByTenantIdAndOrgVirtualNodeId(@Param("tenantId") long tenantId, @Param("orgVirtualNodeId") long orgVirtualNodeId);

    /**
     * 删除虚拟组织节点
     * @param tenantId
     * @param orgVirtualNodeId
     */
    @Transactional(rollbackFor = Exception.class)
    @Modifying(flushAutomatically = true, clearAutomatically = true)
    @Query("delete from OrgVirtualNode node where node.tenantId = :tenantId and node.orgVirtualNodeId = :orgVirtualNodeId")
    void deleteByNodeId(@Param("tenantId") long tenantId, @Param("orgVirtualNodeId") long orgVirtualNodeId);
}
