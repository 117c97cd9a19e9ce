// Stands in for SmartRefreshLayout 1.x's RefreshFooter (com.scwang.smartrefresh.layout), which Maven
// doesn't serve.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** Shows (or stops showing) that nothing more can be loaded; false if the footer has no such state. */
    boolean setNoMoreData(boolean noMoreData);
}
