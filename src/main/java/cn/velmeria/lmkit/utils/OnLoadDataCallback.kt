package cn.velmeria.lmkit.utils

/** Receives the pages of a refreshable, load-more list. */
interface OnLoadDataCallback<T> {
    /** The first page after a refresh; [noMore] when there are no further pages. */
    fun onRefreshData(data: T, noMore: Boolean)

    /** A following page; [noMore] when it was the last. */
    fun onLoadMoreData(data: T, noMore: Boolean)

    fun onLoadFailed()
}
