package cn.velmeria.lmkit.widget.ultraptr;

import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;

/**
 * What a pull-to-refresh list asks of its owner: reload from the start, or fetch the next page.
 */
public interface OnRefreshListener {

    void onPullToRefresh(PtrFrameLayout frame);

    void onLoadMore(LoadMoreDelegate loadMoreDelegate);
}
