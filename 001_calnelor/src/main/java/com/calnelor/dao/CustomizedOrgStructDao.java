/*
 * Declares findDescendantsById, a fragment method returning OrgStruct rows for a parent id, which
 * OrgStructDao inherits.
 */
package com.calnelor.dao;

import com.calnelor.entity.OrgStruct;

import java.util.List;

public interface CustomizedOrgStructDao {

    /**
     * 查询子部门
     *
     * @param parentId
     * @return
     */
    List<OrgStruct> findDescendantsById(long parentId);

}
