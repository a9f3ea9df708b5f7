/*
 * Copies a TenantServiceRel into a new instance. Scalar fields are assigned directly. The three
 * list fields are rebuilt as new ArrayLists, so the clone's lists can change without touching the
 * source. The tenant and servicePackage targets are never set.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.entity.TenantServiceRel;

import java.util.ArrayList;
import java.util.List;

public class TenantServiceRelMapperImpl implements TenantServiceRelMapper {

    @Override
    public TenantServiceRel clone(TenantServiceRel entity) {
        // A null source returns null rather than an empty relation.
        if (entity == null) {
            return null;
        }

        TenantServiceRel tenantServiceRel = new TenantServiceRel();

        tenantServiceRel.setId(entity.getId());
        tenantServiceRel.setTenantId(entity.getTenantId());
        tenantServiceRel.setServicePackageId(entity.getServicePackageId());
        tenantServiceRel.setStatus(entity.getStatus());
        tenantServiceRel.setDeleted(entity.getDeleted());
        tenantServiceRel.setCreaterId(entity.getCreaterId());
        tenantServiceRel.setCreaterName(entity.getCreaterName());
        tenantServiceRel.setCreateTime(entity.getCreateTime());
        tenantServiceRel.setUpdaterId(entity.getUpdaterId());
        tenantServiceRel.setUpdaterName(entity.getUpdaterName());
        tenantServiceRel.setUpdateTime(entity.getUpdateTime());
        tenantServiceRel.setComments(entity.getComments());
        tenantServiceRel.setTenantName(entity.getTenantName());
        tenantServiceRel.setTenantCode(entity.getTenantCode());
        tenantServiceRel.setAppName(entity.getAppName());
        // The list is copied into a new ArrayList in the same order while its elements stay
        // shared. For example, source ids [3, 7] give a clone list [3, 7], and calling add(9) on
        // the clone's list leaves the source at [3, 7].
        List<Long> servicePackageIds = entity.getServicePackageIds();
        // When the source list is null the setter is skipped, so the clone keeps whatever its
        // constructor gives instead of being set to null explicitly.
        if (servicePackageIds != null) {
            tenantServiceRel.setServicePackageIds(new ArrayList<Long>(servicePackageIds));
        }
        List<String> servicePackageNames = entity.getServicePackageNames();
        if (servicePackageNames != null) {
            tenantServiceRel.setServicePackageNames(new ArrayList<String>(servicePackageNames));
        }
        List<String> servicePackageCodes = entity.getServicePackageCodes();
        if (servicePackageCodes != null) {
            tenantServiceRel.setServicePackageCodes(new ArrayList<String>(servicePackageCodes));
        }
        // After the lists come the remaining scalar fields, assigned directly like the ones at the
        // top.
        tenantServiceRel.setTotal(entity.getTotal());
        tenantServiceRel.setResourcesetId(entity.getResourcesetId());
        tenantServiceRel.setServicePackageName(entity.getServicePackageName());
        tenantServiceRel.setServicePackageCode(entity.getServicePackageCode());

        return tenantServiceRel;
    }
}
