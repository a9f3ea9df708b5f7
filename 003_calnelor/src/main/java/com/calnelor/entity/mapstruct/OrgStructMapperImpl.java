/*
 * Builds a copy of an OrgStruct. Plain values go straight from each getter to the matching setter,
 * and the parent is copied by calling clone on it again. The children list is rebuilt as a new
 * ArrayList, and relatedSwitchesMap entries are merged into whatever map the new object already
 * holds. Relations ignored in OrgStructMapper, such as tenant or orgUserRels, are never set here.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.domain.company.Switch;
import com.calnelor.entity.OrgStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrgStructMapperImpl implements OrgStructMapper {

    @Override
    public OrgStruct clone(OrgStruct entity) {
        if ( entity == null ) {
            return null;
        }

        OrgStruct orgStruct = new OrgStruct();

        orgStruct.setParentIds( entity.getParentIds() );
        // Recursion walks up the parent chain and makes a new object for each ancestor, stopping
        // only when a getParent returns null. For a node with parent B, whose parent C has no
        // parent, three new OrgStruct objects come back, linked the same way.
        orgStruct.setParent( clone( entity.getParent() ) );
        // The list passed on is a new ArrayList, distinct from the source's list, but it holds the
        // source's own child objects rather than clones. A null list leaves children as the
        // constructor set it.
        List<OrgStruct> list = entity.getChildren();
        if ( list != null ) {
            orgStruct.setChildren( new ArrayList<OrgStruct>( list ) );
        }
        orgStruct.setSign( entity.getSign() );
        orgStruct.setTransmission( entity.getTransmission() );
        orgStruct.setOrgCode( entity.getOrgCode() );
        orgStruct.setOrgName( entity.getOrgName() );
        orgStruct.setTenantId( entity.getTenantId() );
        orgStruct.setCompanyId( entity.getCompanyId() );
        orgStruct.setOrgType( entity.getOrgType() );
        orgStruct.setTaxNum( entity.getTaxNum() );
        orgStruct.setCompanyCode( entity.getCompanyCode() );
        orgStruct.setCompanyName( entity.getCompanyName() );
        orgStruct.setThisIsHost( entity.getThisIsHost() );
        orgStruct.setId( entity.getId() );
        orgStruct.setOrgDesc( entity.getOrgDesc() );
        orgStruct.setOrgBizType( entity.getOrgBizType() );
        orgStruct.setTenantName( entity.getTenantName() );
        orgStruct.setTenantCode( entity.getTenantCode() );
        orgStruct.setParentName( entity.getParentName() );
        orgStruct.setParentCode( entity.getParentCode() );
        orgStruct.setRelatedSwitches( entity.getRelatedSwitches() );
        orgStruct.setStatus( entity.getStatus() );
        orgStruct.setAuditStatus( entity.getAuditStatus() );
        orgStruct.setEnabledTime( entity.getEnabledTime() );
        orgStruct.setDisabledTime( entity.getDisabledTime() );
        orgStruct.setCreateTime( entity.getCreateTime() );
        orgStruct.setCreaterId( entity.getCreaterId() );
        orgStruct.setCreaterName( entity.getCreaterName() );
        orgStruct.setUpdaterId( entity.getUpdaterId() );
        orgStruct.setUpdaterName( entity.getUpdaterName() );
        orgStruct.setUpdateTime( entity.getUpdateTime() );
        orgStruct.setUserCount( entity.getUserCount() );
        orgStruct.setChildrenCount( entity.getChildrenCount() );
        orgStruct.setUserBound( entity.getUserBound() );
        orgStruct.setOrgTypeCode( entity.getOrgTypeCode() );
        orgStruct.setOrgTypeName( entity.getOrgTypeName() );
        orgStruct.setIsOrgAdmin( entity.getIsOrgAdmin() );
        orgStruct.setChecked( entity.getChecked() );
        orgStruct.setIgnoreRebuildParentIdsListener( entity.getIgnoreRebuildParentIdsListener() );
        orgStruct.setIgnoreChangeValidListener( entity.getIgnoreChangeValidListener() );
        orgStruct.setIgnoreChangeCacheListener( entity.getIgnoreChangeCacheListener() );
        orgStruct.setOrgId( entity.getOrgId() );
        orgStruct.setParentId( entity.getParentId() );
        orgStruct.setRelType( entity.getRelType() );
        orgStruct.setUserId( entity.getUserId() );
        // The map is filled only if the new object already has one after every setter above has
        // run. Source entries are then added with putAll, overwriting equal Switch keys. If the
        // new object's map is null, the source entries are not carried over.
        if ( orgStruct.getRelatedSwitchesMap() != null ) {
            Map<Switch, Boolean> map = entity.getRelatedSwitchesMap();
            if ( map != null ) {
                orgStruct.getRelatedSwitchesMap().putAll( map );
            }
        }

        return orgStruct;
    }
}
