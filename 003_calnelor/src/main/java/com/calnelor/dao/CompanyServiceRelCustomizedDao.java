/*
 * Declares tuple and entity searches for company–service relations. Each one comes in a paged
 * version that takes a Pageable and a list version that takes a Sort.
 */
package com.calnelor.dao;

import com.calnelor.api.model.CompanyServiceRelModel;
import com.calnelor.entity.CompanyServiceRel;

import java.util.List;

import javax.persistence.Tuple;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public interface CompanyServiceRelCustomizedDao {
    /**
     * Paged tuple search, while the overload below returns every match in the given sort order.
     */
    Page<Tuple> findTuples(CompanyServiceRelModel.Request.Query param, Pageable pageable);

    List<Tuple> findTuples(CompanyServiceRelModel.Request.Query param, Sort sort);

    /**
     * Entity searches, using the same query model as the tuple searches above.
     */
    List<CompanyServiceRel> findAttributes(CompanyServiceRelModel.Request.Query query, Sort sort);

    Page<CompanyServiceRel> findAttributes(CompanyServiceRelModel.Request.Query query, Pageable pageable);
}
