/*
 * Declares custom lookups for role–service-package links, each filtered by a
 * RoleServicePackageModel query object. Results come as raw JPA Tuple rows or as
 * RoleServicePackage entities.
 */
package com.calnelor.dao;

import com.calnelor.api.model.RoleServicePackageModel;
import com.calnelor.entity.RoleServicePackage;

import java.util.List;

import javax.persistence.Tuple;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public interface RoleServicePackageCustomizedDao {


    /**
     * Paged form: the Pageable sets both page window and sort order, and the returned Page also
     * reports the total match count.
     */
    Page<Tuple> findTuples(RoleServicePackageModel.Request.Query query, Pageable pageable);

    List<Tuple> findTuples(RoleServicePackageModel.Request.Query query, Sort sort);

    /**
     * Unpaged form: returns every match, ordered by the given Sort.
     */
    List<RoleServicePackage> findAttributes(RoleServicePackageModel.Request.Query query, Sort sort);

    Page<RoleServicePackage> findAttributes(RoleServicePackageModel.Request.Query query, Pageable pageable);
}
