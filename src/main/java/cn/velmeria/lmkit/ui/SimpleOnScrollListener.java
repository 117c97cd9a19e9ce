package cn.velmeria.lmkit.ui;

import android.widget.AbsListView;

/**
 * {@link AbsListView.OnScrollListener} whose callbacks do nothing; override only the ones needed.
 */
public class SimpleOnScrollListener implements AbsListView.OnScrollListener {

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
