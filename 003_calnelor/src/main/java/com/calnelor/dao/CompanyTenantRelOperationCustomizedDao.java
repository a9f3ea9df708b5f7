/*
 * Declares searches for company–tenant relation operations. Each search comes in a paged version,
 * a sorted list version and a single-result version, returning either raw tuples or entities.
 */
package com.calnelor.dao;

import com.calnelor.api.model.CompanyTenantRelOperationModel;
import com.calnelor.entity.CompanyTenantRelOperation;

import java.util.List;

import javax.persistence.Tuple;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public interface CompanyTenantRelOperationCustomizedDao {
    /**
     * Paged tuple search, while the next overload returns every match in the given sort order.
     */
    Page<Tuple> findTuples(CompanyTenantRelOperationModel.Request.Query param, Pageable pageable);

    List<Tuple> findTuples(CompanyTenantRelOperationModel.Request.Query param, Sort sort);

    /**
     * Returns a single tuple rather than a list or page.
     */
    Tuple findTuple(CompanyTenantRelOperationModel.Request.Query param);

    List<CompanyTenantRelOperation> findAttributes(CompanyTenantRelOperationModel.Request.Query query, Sort sort);

    Page<CompanyTenantRelOperation> findAttributes(CompanyTenantRelOperationModel.Request.Query query, Pageable pageable);

    /**
     * Returns a single entity, the counterpart of findTuple.
     */
    CompanyTenantRelOperation findOneAttributes(CompanyTenantRelOperationModel.Request.Query query);
}
