package app.listener2;

/**
 * 上拉加载更多相应
 *
 */
public interface OnLoadMoreListener {

    /**
     * 加载更多数据
     */
    public void onLoadMore();
}
