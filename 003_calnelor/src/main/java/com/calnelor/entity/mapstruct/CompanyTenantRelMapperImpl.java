/*
 * Copies a CompanyTenantRel into a new instance. Plain fields and switches go through setters, and
 * then switchesList and switchesMap are filled into the collections the new object already holds.
 * The linked objects ignored on the interface are never set.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.domain.company.Switch;
import com.calnelor.entity.CompanyTenantRel;

import java.util.List;
import java.util.Map;

public class CompanyTenantRelMapperImpl implements CompanyTenantRelMapper {

    @Override
    public CompanyTenantRel clone(CompanyTenantRel source) {
        // A null source gives null, not an empty relation.
        if ( source == null ) {
            return null;
        }

        CompanyTenantRel companyTenantRel = new CompanyTenantRel();

        companyTenantRel.setId( source.getId() );
        companyTenantRel.setInvitingCompanyId( source.getInvitingCompanyId() );
        companyTenantRel.setInvitingCompanyName( source.getInvitingCompanyName() );
        companyTenantRel.setCompanyId( source.getCompanyId() );
        companyTenantRel.setCompanyName( source.getCompanyName() );
        companyTenantRel.setCompanyCode( source.getCompanyCode() );
        companyTenantRel.setTaxNum( source.getTaxNum() );
        companyTenantRel.setTenantId( source.getTenantId() );
        companyTenantRel.setTenantName( source.getTenantName() );
        companyTenantRel.setTenantCode( source.getTenantCode() );
        companyTenantRel.setHostTenantId( source.getHostTenantId() );
        companyTenantRel.setHostTenantName( source.getHostTenantName() );
        companyTenantRel.setHostTenantCode( source.getHostTenantCode() );
        companyTenantRel.setRelatedTenantId( source.getRelatedTenantId() );
        companyTenantRel.setRelatedTenantName( source.getRelatedTenantName() );
        companyTenantRel.setRelatedTenantCode( source.getRelatedTenantCode() );
        companyTenantRel.setRelatedCompanyId( source.getRelatedCompanyId() );
        companyTenantRel.setRelatedTaxNum( source.getRelatedTaxNum() );
        companyTenantRel.setRelatedCompanyName( source.getRelatedCompanyName() );
        companyTenantRel.setRelatedCompanyCode( source.getRelatedCompanyCode() );
        // switches is copied as a single value here, while the list and map forms are merged
        // separately below.
        companyTenantRel.setSwitches( source.getSwitches() );
        companyTenantRel.setInvoiceGrantedTime( source.getInvoiceGrantedTime() );
        companyTenantRel.setInvoiceStartDate( source.getInvoiceStartDate() );
        companyTenantRel.setStatementGrantedTime( source.getStatementGrantedTime() );
        companyTenantRel.setStatementStartDate( source.getStatementStartDate() );
        companyTenantRel.setCreateTime( source.getCreateTime() );
        companyTenantRel.setUpdateTime( source.getUpdateTime() );
        // The source list is appended with addAll only when the new object's getSwitchesList
        // returns non-null; entries already in the target list are kept, so a target holding [1]
        // and a source holding [1, 2] end as [1, 1, 2].
        if ( companyTenantRel.getSwitchesList() != null ) {
            List<Integer> list = source.getSwitchesList();
            if ( list != null ) {
                companyTenantRel.getSwitchesList().addAll( list );
            }
        }
        // putAll copies each Switch entry into the target map and replaces the value for any key
        // already there; a null target map or a null source map means no switch entries are
        // copied.
        if ( companyTenantRel.getSwitchesMap() != null ) {
            Map<Switch, Boolean> map = source.getSwitchesMap();
            if ( map != null ) {
                companyTenantRel.getSwitchesMap().putAll( map );
            }
        }

        return companyTenantRel;
    }
}
