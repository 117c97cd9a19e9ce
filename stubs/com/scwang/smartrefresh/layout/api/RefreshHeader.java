// Stands in for SmartRefreshLayout 1.x's RefreshHeader (com.scwang.smartrefresh.layout), which Maven
// doesn't serve.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
