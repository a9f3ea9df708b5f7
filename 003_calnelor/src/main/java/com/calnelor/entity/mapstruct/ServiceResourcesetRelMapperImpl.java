/*
 * Copies a ServiceResourcesetRel into a new instance: the id pair, creator fields and the name and
 * code values for both sides. No collection is involved, so every value is a direct assignment
 * shared with the source.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.entity.ServiceResourcesetRel;

public class ServiceResourcesetRelMapperImpl implements ServiceResourcesetRelMapper {

    @Override
    public ServiceResourcesetRel clone(ServiceResourcesetRel entity) {
        // A null source returns null, not an empty relation.
        if (entity == null) {
            return null;
        }

        ServiceResourcesetRel serviceResourcesetRel = new ServiceResourcesetRel();

        serviceResourcesetRel.setId(entity.getId());
        serviceResourcesetRel.setServicePackageId(entity.getServicePackageId());
        serviceResourcesetRel.setResourcesetId(entity.getResourcesetId());
        serviceResourcesetRel.setCreaterId(entity.getCreaterId());
        serviceResourcesetRel.setCreaterName(entity.getCreaterName());
        serviceResourcesetRel.setCreateTime(entity.getCreateTime());
        // Names and codes are copied alongside the ids, so the clone still has them even though
        // the servicePackage and resourceset targets stay unset.
        serviceResourcesetRel.setServicePackageName(entity.getServicePackageName());
        serviceResourcesetRel.setServicePackageCode(entity.getServicePackageCode());
        serviceResourcesetRel.setResourcesetName(entity.getResourcesetName());
        serviceResourcesetRel.setResourcesetCode(entity.getResourcesetCode());

        return serviceResourcesetRel;
    }
}
