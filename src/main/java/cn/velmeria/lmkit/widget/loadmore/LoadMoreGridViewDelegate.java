package cn.velmeria.lmkit.widget.loadmore;

import android.view.View;

import cn.velmeria.lmkit.widget.GridViewWithHeaderAndFooter;

/**
 * Load-more for a GridViewWithHeaderAndFooter; the footer spans the whole row under the grid.
 */
public class LoadMoreGridViewDelegate extends LoadMoreDelegateBase {

    private final GridViewWithHeaderAndFooter mGridView;

    public LoadMoreGridViewDelegate(GridViewWithHeaderAndFooter gridView) {
        super(gridView);
        mGridView = gridView;
    }

    @Override
    protected void addFooter(View view) {
        mGridView.addFooterView(view);
    }

    @Override
    protected void removeFooter(View view) {
        mGridView.removeFooterView(view);
    }
}
