/*
 * Declares a custom Spring Data repository fragment that returns Excel export rows for a query.
 */
package com.calnelor.dao;

import com.calnelor.api.model.OrgVirtualModel;

import java.util.List;

import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface CustomizedOrgVirtualDao {

    List<OrgVirtualModel.Response.ExcelExportModel> listToExcel(OrgVirtualModel.Request.ExcelExportQuery request);
}
