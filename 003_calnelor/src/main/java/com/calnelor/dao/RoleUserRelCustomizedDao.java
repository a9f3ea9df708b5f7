/*
 * Declares custom lookups for role–user links driven by a RoleUserRelModel query object. Each
 * result shape, Tuple rows or RoleUserRel entities, has a paged Pageable form and a full-list Sort
 * form.
 */
package com.calnelor.dao;

import com.calnelor.api.model.RoleUserRelModel;
import com.calnelor.entity.RoleUserRel;

import java.util.List;

import javax.persistence.Tuple;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public interface RoleUserRelCustomizedDao {


    Page<Tuple> findTuples(RoleUserRelModel.Request.Query query, Pageable pageable);

    List<Tuple> findTuples(RoleUserRelModel.Request.Query query, Sort sort);

    /**
     * Entity form of the same filter, for callers that need mapped RoleUserRel objects rather than
     * Tuple columns.
     */
    List<RoleUserRel> findAttributes(RoleUserRelModel.Request.Query query, Sort sort);

    Page<RoleUserRel> findAttributes(RoleUserRelModel.Request.Query query, Pageable pageable);
}
