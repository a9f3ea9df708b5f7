/*
 * Builds a new Resourceset from an existing one by handing each scalar getter value to its setter,
 * returning null for a null input. Besides the resourceset's own id, code, name, description,
 * status and audit fields, it carries context values such as roleId, packageId, relatedRoleId and
 * resourceCode unchanged.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.entity.Resourceset;

public class ResourcesetMapperImpl implements ResourcesetMapper {

    @Override
    public Resourceset clone(Resourceset entity) {
        if ( entity == null ) {
            return null;
        }

        Resourceset resourceset = new Resourceset();

        resourceset.setResourcesetId( entity.getResourcesetId() );
        resourceset.setAppId( entity.getAppId() );
        resourceset.setAppName( entity.getAppName() );
        resourceset.setResourceId( entity.getResourceId() );
        resourceset.setResourcesetCode( entity.getResourcesetCode() );
        resourceset.setResourcesetName( entity.getResourcesetName() );
        resourceset.setResourcesetDesc( entity.getResourcesetDesc() );
        resourceset.setStatus( entity.getStatus() );
        resourceset.setCreateTime( entity.getCreateTime() );
        resourceset.setCreaterId( entity.getCreaterId() );
        resourceset.setCreaterName( entity.getCreaterName() );
        resourceset.setUpdaterId( entity.getUpdaterId() );
        resourceset.setUpdaterName( entity.getUpdaterName() );
        resourceset.setUpdateTime( entity.getUpdateTime() );
        // The role and package values below are copied like the others, so a clone keeps the same
        // roleId, packageId and related role values as its source.
        resourceset.setRoleId( entity.getRoleId() );
        resourceset.setPackageId( entity.getPackageId() );
        resourceset.setPackageCode( entity.getPackageCode() );
        resourceset.setRelatedRoleId( entity.getRelatedRoleId() );
        resourceset.setRelatedRoleCode( entity.getRelatedRoleCode() );
        resourceset.setResourceCode( entity.getResourceCode() );
        resourceset.setIsServicePackage( entity.getIsServicePackage() );

        return resourceset;
    }
}
