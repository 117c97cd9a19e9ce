package cn.velmeria.lmkit.widget.loadmore;

import android.content.Context;
import android.view.View;

/**
 * Load-more at the end of a list: the handler is asked for the next page, and the caller reports
 * back through loadMoreFinish.
 */
public interface LoadMoreDelegate {
    void useDefaultFooter(Context context);

    void setLoadMoreHandler(LoadMoreHandler handler);

    void loadMoreFinish(boolean emptyResult, boolean hasMore);

    boolean isEnable();

    void setLoadMoreEnabled(boolean enable);

    View getFooterView();
}
