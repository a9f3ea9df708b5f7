/*
 * Declares custom queries over organization-user relation records, returning tuples or OrgUserRel
 * entities. Each is offered paged through Pageable or as a full list ordered by Sort.
 */
package com.calnelor.dao;

import com.calnelor.api.model.OrgUserRelModel;
import com.calnelor.entity.OrgUserRel;

import java.util.List;

import javax.persistence.Tuple;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public interface OrgUserRelCustomizedDao {

    Page<Tuple> findTuples(OrgUserRelModel.Request.Query query, Pageable pageable);

    List<Tuple> findTuples(OrgUserRelModel.Request.Query query, Sort sort);

    List<OrgUserRel> findAttributes(OrgUserRelModel.Request.Query query, Sort sort);

    Page<OrgUserRel> findAttributes(OrgUserRelModel.Request.Query query, Pageable pageable);
}
