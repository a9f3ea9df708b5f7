/*
 * Copies a CompanyTenantRelOperation into a new instance. The copy covers the relation fields,
 * operation type and status, invite and audit remarks, creator and auditor details with their
 * tenants, and the host tenant values. switchesList and switchesMap are merged into the new
 * object's own collections after the setters run. company is left unset as the interface requires,
 * and null input yields null.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.domain.company.Switch;
import com.calnelor.entity.CompanyTenantRelOperation;

import java.util.List;
import java.util.Map;

public class CompanyTenantRelOperationMapperImpl implements CompanyTenantRelOperationMapper {

    @Override
    public CompanyTenantRelOperation clone(CompanyTenantRelOperation source) {
        if ( source == null ) {
            return null;
        }

        CompanyTenantRelOperation companyTenantRelOperation = new CompanyTenantRelOperation();

        // Values are handed over as the getters return them with no checks, so a source whose
        // status or auditTime is null yields a copy with the same nulls.
        companyTenantRelOperation.setId( source.getId() );
        companyTenantRelOperation.setInvitingCompanyId( source.getInvitingCompanyId() );
        companyTenantRelOperation.setInvitingCompanyName( source.getInvitingCompanyName() );
        companyTenantRelOperation.setCompanyId( source.getCompanyId() );
        companyTenantRelOperation.setCompanyName( source.getCompanyName() );
        companyTenantRelOperation.setCompanyCode( source.getCompanyCode() );
        companyTenantRelOperation.setTaxNum( source.getTaxNum() );
        companyTenantRelOperation.setTenantId( source.getTenantId() );
        companyTenantRelOperation.setTenantName( source.getTenantName() );
        companyTenantRelOperation.setTenantCode( source.getTenantCode() );
        companyTenantRelOperation.setRelatedTenantId( source.getRelatedTenantId() );
        companyTenantRelOperation.setRelatedTenantName( source.getRelatedTenantName() );
        companyTenantRelOperation.setRelatedTenantCode( source.getRelatedTenantCode() );
        companyTenantRelOperation.setRelatedCompanyId( source.getRelatedCompanyId() );
        companyTenantRelOperation.setRelatedTaxNum( source.getRelatedTaxNum() );
        companyTenantRelOperation.setRelatedCompanyName( source.getRelatedCompanyName() );
        companyTenantRelOperation.setRelatedCompanyCode( source.getRelatedCompanyCode() );
        // Unlike the CompanyTenantRel clone, no granted-time fields are set here; only the invoice
        // and statement start dates are copied.
        companyTenantRelOperation.setSwitches( source.getSwitches() );
        companyTenantRelOperation.setInvoiceStartDate( source.getInvoiceStartDate() );
        companyTenantRelOperation.setStatementStartDate( source.getStatementStartDate() );
        // operationType, status and the remarks are copied as they stand, so the clone records the
        // same stage of the invite and audit flow as the source.
        companyTenantRelOperation.setOperationType( source.getOperationType() );
        companyTenantRelOperation.setStatus( source.getStatus() );
        companyTenantRelOperation.setInviteRemark( source.getInviteRemark() );
        companyTenantRelOperation.setAuditRemark( source.getAuditRemark() );
        companyTenantRelOperation.setCreateTime( source.getCreateTime() );
        companyTenantRelOperation.setCreaterId( source.getCreaterId() );
        companyTenantRelOperation.setCreaterName( source.getCreaterName() );
        companyTenantRelOperation.setCreaterTenantId( source.getCreaterTenantId() );
        companyTenantRelOperation.setCreaterTenantName( source.getCreaterTenantName() );
        companyTenantRelOperation.setAuditorId( source.getAuditorId() );
        companyTenantRelOperation.setAuditorName( source.getAuditorName() );
        companyTenantRelOperation.setAuditTime( source.getAuditTime() );
        companyTenantRelOperation.setAuditorTenantId( source.getAuditorTenantId() );
        companyTenantRelOperation.setAuditorTenantName( source.getAuditorTenantName() );
        companyTenantRelOperation.setHostTenantId( source.getHostTenantId() );
        companyTenantRelOperation.setHostTenantName( source.getHostTenantName() );
        companyTenantRelOperation.setHostTenantCode( source.getHostTenantCode() );
        // As in the relation clone, the list is appended only if the new object's getSwitchesList
        // is non-null, and otherwise the source's switch codes are not copied into any list.
        if ( companyTenantRelOperation.getSwitchesList() != null ) {
            List<Integer> list = source.getSwitchesList();
            if ( list != null ) {
                companyTenantRelOperation.getSwitchesList().addAll( list );
            }
        }
        // The map follows the same merge rule: source entries overwrite matching Switch keys
        // already present, and nothing is copied when either map is null.
        if ( companyTenantRelOperation.getSwitchesMap() != null ) {
            Map<Switch, Boolean> map = source.getSwitchesMap();
            if ( map != null ) {
                companyTenantRelOperation.getSwitchesMap().putAll( map );
            }
        }

        return companyTenantRelOperation;
    }
}
