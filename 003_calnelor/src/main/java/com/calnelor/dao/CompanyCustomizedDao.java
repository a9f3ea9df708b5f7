/*
 * Declares custom company queries. They cover service packages for a set of company IDs, company
 * history looked up by tax number, tuple and entity searches driven by a query model, and a paged
 * list of company packages. findOne is built on listAttributes: it marks the query as a
 * single-record lookup, then keeps only the first result.
 */
package com.calnelor.dao;

import com.calnelor.api.model.CompanyModel;
import com.calnelor.domain.company.CompanyHisDTO;
import com.calnelor.domain.company.CompanyPackage;
import com.calnelor.dto.company.CompanyServicePackageDTO;
import com.calnelor.entity.Company;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.persistence.Tuple;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public interface CompanyCustomizedDao {

    /**
     * Takes lastIndex and pageSize as plain ints, so the caller moves through the company set
     * itself instead of passing a Pageable.
     */
    List<CompanyServicePackageDTO> findCompanyServicePackageByCompanyIds(Set<Long> companyIds,int lastIndex,int pageSize);

    Optional<Company> findCompanyHistoryByTaxNum(String taxNum);

    Page<CompanyHisDTO> pageHistoryByTaxNum(String taxNum, Pageable pageable);

    /**
     * This call changes the caller's query object, because findOne stays set to TRUE after it
     * returns. An empty or null result list gives Optional.empty(). Otherwise only the first
     * company is kept, and postLoad is run on it before it is returned, for example on the first
     * of three matches.
     */
    default Optional<Company> findOne(CompanyModel.Request.Query query) {
        query.setFindOne(Boolean.TRUE);
        List<Company> companies = this.listAttributes(query, Sort.unsorted());
        if (CollectionUtils.isEmpty(companies)) {
            return Optional.empty();
        }
        Optional<Company> companyOptional = companies.stream().findFirst();
        companyOptional.ifPresent(Company::postLoad);
        return companyOptional;
    }

    /**
     * This overload returns a Page of tuples, and the one below returns a sorted List.
     */
    Page<Tuple> findTuples(CompanyModel.Request.Query query, Pageable pageable);

    List<Tuple> findTuples(CompanyModel.Request.Query query, Sort sort);

    Page<Company> pageAttributes(CompanyModel.Request.Query query, Pageable pageable);

    List<Company> listAttributes(CompanyModel.Request.Query query, Sort sort);


    /**
     * 企业托管列表
     */
    Page<CompanyPackage> findCompanyPackagePages(CompanyModel.Request.CompanyPackageQuery companyPackageQuery, Pageable pageable);
}
