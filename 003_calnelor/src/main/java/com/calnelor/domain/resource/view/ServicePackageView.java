/*
 * Marker types with no members; ServicePackageInfo inherits both ServicePackageView and View.
 */
package com.calnelor.domain.resource.view;

import io.geewit.core.jackson.view.View;

/**
 * 服务包视图
 */
public interface ServicePackageView extends View {
    interface ServicePackageInfo extends ServicePackageView {
    }
}
