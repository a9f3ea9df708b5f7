/*
 * Declares tuple and entity searches for organisation company numbers. Each one comes in a paged
 * version that takes a Pageable and a list version that takes a Sort.
 */
package com.calnelor.dao;

import com.calnelor.api.model.org.OrgCompanyNoModel;
import com.calnelor.entity.OrgCompanyNo;

import java.util.List;

import javax.persistence.Tuple;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public interface OrgCompanyNoCustomizedDao {
    /**
     * Paged tuple search, while the overload below returns every match in the given sort order.
     */
    Page<Tuple> findTuples(OrgCompanyNoModel.Request.Query param, Pageable pageable);

    List<Tuple> findTuples(OrgCompanyNoModel.Request.Query param, Sort sort);

    /**
     * Entity searches, using the same query model as the tuple searches above.
     */
    List<OrgCompanyNo> findAttributes(OrgCompanyNoModel.Request.Query query, Sort sort);

    Page<OrgCompanyNo> findAttributes(OrgCompanyNoModel.Request.Query query, Pageable pageable);
}
