/*
 * Builds a new ServicePackage and copies the identifiers, names, type, status, audit fields and
 * listener flag from the source, leaving the five excluded properties unset. Each value is
 * assigned directly, so any mutable object it refers to is shared by source and clone.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.entity.ServicePackage;

public class ServicePackageMapperImpl implements ServicePackageMapper {

    @Override
    public ServicePackage clone(ServicePackage entity) {
        // A null source returns null instead of an empty package.
        if (entity == null) {
            return null;
        }

        ServicePackage servicePackage = new ServicePackage();

        // Fields are set one by one through setters, so a property added to ServicePackage is not
        // copied until a line is added here.
        servicePackage.setServicePackageId(entity.getServicePackageId());
        servicePackage.setAppId(entity.getAppId());
        servicePackage.setAppName(entity.getAppName());
        servicePackage.setServicePackageCode(entity.getServicePackageCode());
        servicePackage.setServicePackageName(entity.getServicePackageName());
        servicePackage.setType(entity.getType());
        servicePackage.setServicePackageDesc(entity.getServicePackageDesc());
        servicePackage.setStatus(entity.getStatus());
        servicePackage.setCreaterId(entity.getCreaterId());
        servicePackage.setCreaterName(entity.getCreaterName());
        servicePackage.setCreateTime(entity.getCreateTime());
        servicePackage.setUpdaterId(entity.getUpdaterId());
        servicePackage.setUpdaterName(entity.getUpdaterName());
        servicePackage.setUpdateTime(entity.getUpdateTime());
        // The ignoreValidEntityListener value is copied as well, so source and clone hold the same
        // setting.
        servicePackage.setIgnoreValidEntityListener(entity.getIgnoreValidEntityListener());

        return servicePackage;
    }
}
