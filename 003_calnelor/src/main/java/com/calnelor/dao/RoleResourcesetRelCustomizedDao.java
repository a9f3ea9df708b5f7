/*
 * Custom query contract for role-to-resource-set links. findTuples returns Tuple rows and
 * findAttributes returns RoleResourcesetRel entities, each in a paged form and a sorted list form.
 */
package com.calnelor.dao;

import com.calnelor.api.model.RoleResourcesetRelModel;
import com.calnelor.entity.RoleResourcesetRel;

import java.util.List;

import javax.persistence.Tuple;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public interface RoleResourcesetRelCustomizedDao {
    Page<Tuple> findTuples(RoleResourcesetRelModel.Request.Query query, Pageable pageable);

    List<Tuple> findTuples(RoleResourcesetRelModel.Request.Query query, Sort sort);

    List<RoleResourcesetRel> findAttributes(RoleResourcesetRelModel.Request.Query query, Sort sort);

    Page<RoleResourcesetRel> findAttributes(RoleResourcesetRelModel.Request.Query query, Pageable pageable);

}
