/*
 * Declares one custom query that builds Excel export rows for virtual organizations.
 * @NoRepositoryBean stops Spring Data instantiating it.
 */
package com.calnelor.dao;

import com.calnelor.api.model.OrgVirtualModel;

import java.util.List;

import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface OrgVirtualCustomizedDao {
    List<OrgVirtualModel.Response.ExcelExportModel> listToExcel(OrgVirtualModel.Request.ExcelExportQuery excelExportQuery);
}
