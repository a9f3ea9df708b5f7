/*
 * Declares custom organization-type queries in two shapes, raw tuples or OrgType entities. Each
 * shape comes both as a page driven by Pageable and as a full list ordered by Sort.
 */
package com.calnelor.dao;

import com.calnelor.api.model.org.OrgTypeModel;
import com.calnelor.entity.OrgType;

import java.util.List;

import javax.persistence.Tuple;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public interface OrgTypeCustomizedDao {

    Page<Tuple> findTuples(OrgTypeModel.Request.Query query, Pageable pageable);

    List<Tuple> findTuples(OrgTypeModel.Request.Query query, Sort sort);

    List<OrgType> findAttributes(OrgTypeModel.Request.Query query, Sort sort);

    Page<OrgType> findAttributes(OrgTypeModel.Request.Query query, Pageable pageable);
}
