/*
 * Declares custom queries for tenant–service-package links, filtered by a TenantServiceRelModel
 * query object. Tuple rows and TenantServiceRel entities each come as a Pageable page or a
 * Sort-ordered list.
 */
package com.calnelor.dao;

import com.calnelor.api.model.TenantServiceRelModel;
import com.calnelor.entity.TenantServiceRel;

import java.util.List;

import javax.persistence.Tuple;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public interface TenantServiceRelCustomizedDao {


    Page<Tuple> findTuples(TenantServiceRelModel.Request.Query query, Pageable pageable);

    List<Tuple> findTuples(TenantServiceRelModel.Request.Query query, Sort sort);

    /**
     * Returns every match as entities, unpaged.
     */
    List<TenantServiceRel> findAttributes(TenantServiceRelModel.Request.Query query, Sort sort);

    Page<TenantServiceRel> findAttributes(TenantServiceRelModel.Request.Query query, Pageable pageable);
}
