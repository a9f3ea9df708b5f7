/*
 * Declares hand-written queries that OrgStructDao mixes in: the descendants of one organisation,
 * and a page of Tuple rows matching an OrgModel query.
 */
package com.calnelor.dao;

import com.calnelor.api.model.OrgModel;
import com.calnelor.entity.OrgStruct;

import java.util.List;

import javax.persistence.Tuple;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * Description:
 * CustomizedOrgStructDao
 */
public interface CustomizedOrgStructDao {

    List<OrgStruct> findDescendantsById(long id);

    Page<Tuple> findTuples(OrgModel.Request.Query query, Pageable pageable);
}
