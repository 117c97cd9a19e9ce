package cn.velmeria.lmkit.widget.loadmore;

/**
 * Told when the list reaches its end and the next page should be fetched.
 */
public interface LoadMoreHandler {
    void onLoadMore(LoadMoreDelegate loadMoreDelegate);
}
