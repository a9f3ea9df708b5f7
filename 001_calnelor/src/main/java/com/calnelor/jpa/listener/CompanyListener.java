package com.calnelor.jpa.listener;

import com.calnelor.entity.Company;

import io.geewit.utils.uuid.UUID;

import javax.persistence.PrePersist;

public class CompanyListener {
    @PrePersist
    public void prePersist(Company company) {
        if (company.getCompanyCode() == null) {
            String companyCode = UUID.randomUUID().toString();
            company.setCompanyCode(companyCode);
        }
        if (company.getStatus() == null) {
            company.setStatus(1);
        }
    }
}
