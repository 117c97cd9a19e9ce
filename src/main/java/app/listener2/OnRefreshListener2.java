/*
 * Callback with one method, called when the user pulls down to refresh.
 */
package app.listener2;

public interface OnRefreshListener2 {

    /**
     * 下拉刷新时的回调方法
     */
    void onRefresh();
}
