/*
 * Declares tuple and entity searches for company–tenant relations. Each one comes in a paged
 * version that takes a Pageable and a list version that takes a Sort.
 */
package com.calnelor.dao;

import com.calnelor.api.model.CompanyTenantRelModel;
import com.calnelor.entity.CompanyTenantRel;

import java.util.List;

import javax.persistence.Tuple;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public interface CompanyTenantRelCustomizedDao {
    /**
     * Paged tuple search, while the overload below returns every match in the given sort order.
     */
    Page<Tuple> findTuples(CompanyTenantRelModel.Request.Query param, Pageable pageable);

    List<Tuple> findTuples(CompanyTenantRelModel.Request.Query param, Sort sort);

    /**
     * Entity searches, using the same query model as the tuple searches above.
     */
    List<CompanyTenantRel> findAttributes(CompanyTenantRelModel.Request.Query query, Sort sort);

    Page<CompanyTenantRel> findAttributes(CompanyTenantRelModel.Request.Query query, Pageable pageable);
}
