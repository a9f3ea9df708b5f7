/*
 * Creates a new Resource from an existing one by passing each scalar getter value to its setter,
 * including ids, names, type, platform, status and audit fields. A null input yields null.
 * Children, app and the relation collections are left unset, so the parent and app are reachable
 * only through parentId and appId.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.entity.Resource;

public class ResourceMapperImpl implements ResourceMapper {

    @Override
    public Resource clone(Resource entity) {
        if ( entity == null ) {
            return null;
        }

        Resource resource = new Resource();

        resource.setResourceId( entity.getResourceId() );
        resource.setAppId( entity.getAppId() );
        resource.setAppName( entity.getAppName() );
        resource.setResourceCode( entity.getResourceCode() );
        resource.setResourceName( entity.getResourceName() );
        resource.setResourcePlatform( entity.getResourcePlatform() );
        resource.setResourceType( entity.getResourceType() );
        resource.setParentId( entity.getParentId() );
        resource.setParentName( entity.getParentName() );
        resource.setStatus( entity.getStatus() );
        resource.setIsServicePackage( entity.getIsServicePackage() );
        resource.setCreaterId( entity.getCreaterId() );
        resource.setCreaterName( entity.getCreaterName() );
        resource.setCreateTime( entity.getCreateTime() );
        resource.setUpdaterId( entity.getUpdaterId() );
        resource.setUpdaterName( entity.getUpdaterName() );
        resource.setUpdateTime( entity.getUpdateTime() );
        // resourcesetId is carried over as a plain value, even though the resourceset relation
        // collections are not.
        resource.setResourcesetId( entity.getResourcesetId() );
        resource.setIgnoreValidEntityListener( entity.getIgnoreValidEntityListener() );

        return resource;
    }
}
