/*
 * Custom query contract for role-to-org links, exposing tuple and RoleOrgRel entity results, each
 * as a Page for a Pageable or as a full List for a Sort.
 */
package com.calnelor.dao;

import com.calnelor.api.model.RoleOrgRelModel;
import com.calnelor.entity.RoleOrgRel;

import java.util.List;

import javax.persistence.Tuple;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public interface RoleOrgRelCustomizedDao {
    Page<Tuple> findTuples(RoleOrgRelModel.Request.Query query, Pageable pageable);

    List<Tuple> findTuples(RoleOrgRelModel.Request.Query query, Sort sort);

    List<RoleOrgRel> findAttributes(RoleOrgRelModel.Request.Query query, Sort sort);

    Page<RoleOrgRel> findAttributes(RoleOrgRelModel.Request.Query query, Pageable pageable);

}
