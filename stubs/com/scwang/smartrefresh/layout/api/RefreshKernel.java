// Stands in for SmartRefreshLayout 1.x's RefreshKernel (com.scwang.smartrefresh.layout), which Maven
// doesn't serve: what a header or footer may ask of its layout.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

public interface RefreshKernel {
    @NonNull
    RefreshLayout getRefreshLayout();

    /** The header's height in pixels (0: the default trigger distance is used). */
    RefreshKernel setHeaderHeight(int height);
}
