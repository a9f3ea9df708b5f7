package com.calnelor.dao;

import com.calnelor.entity.OrgVirtualNodeType;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * 虚拟组织节点类型 DAO
 */
public interface OrgVirtualNodeTypeDao extends JpaRepository<OrgVirtualNodeType, Long>, JpaSpecificationExecutor<OrgVirtualNodeType> {

}
