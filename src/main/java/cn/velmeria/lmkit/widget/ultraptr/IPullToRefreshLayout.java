package cn.velmeria.lmkit.widget.ultraptr;

import android.view.View;

/**
 * A pull-to-refresh list with load-more paging (list or grid).
 */
public interface IPullToRefreshLayout {

    /** A load ended: noneData when nothing is listed, isLastPage when no further page exists. */
    void onRefreshComplete(boolean noneData, boolean isLastPage);

    /** A load failed; the error view shows only when nothing is listed. */
    void onRefreshCompleteError(boolean noneData, boolean isLastPage);

    void setOnRefreshListener(OnRefreshListener listener);

    void setPullToRefreshEnabled(boolean enable);

    void autoRefresh();

    View getLayout();

    PtrFrameLayout getPtrFrame();

    View getRefreshableView();
}
