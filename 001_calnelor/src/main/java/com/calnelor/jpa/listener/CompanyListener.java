/*
 * Assigns a Snowflake id, a random UUID company code and status 1 to a new Company when those are
 * unset, then runs beforeInsert and beforeUpdate; updates run only beforeUpdate.
 */
package com.calnelor.jpa.listener;

import com.calnelor.entity.Company;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;
import io.geewit.utils.uuid.UUID;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

public class CompanyListener implements OperatorListener<Company> {
    @PrePersist
    public void prePersist(Company company) {
        // Only null values are replaced, so an id or code set by the caller is kept as given.
        if (company.getCompanyId() == null) {
            company.setCompanyId(SnowflakeGenerator.id());
        }
        if (company.getCompanyCode() == null) {
            String companyCode = UUID.randomUUID().toString();
            company.setCompanyCode(companyCode);
        }
        if (company.getStatus() == null) {
            company.setStatus(1);
        }
        beforeInsert(company);
        beforeUpdate(company);
    }

    @PreUpdate
    public void preUpdate(Company company) {
        beforeUpdate(company);
    }
}
