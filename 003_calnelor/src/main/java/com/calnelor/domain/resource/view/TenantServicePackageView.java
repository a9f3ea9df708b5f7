/*
 * Marker types with no members; TenantServicePackageInfo inherits both TenantServicePackageView
 * and View.
 */
package com.calnelor.domain.resource.view;

import io.geewit.core.jackson.view.View;

/**
 * 租户服务包视图
 */
public interface TenantServicePackageView extends View {
    interface TenantServicePackageInfo extends TenantServicePackageView {
    }
}
