package cn.velmeria.lmkit.widget.loadmore;

import android.view.View;
import android.widget.ListView;

/**
 * Load-more for a ListView; the footer is a list footer view.
 */
public class LoadMoreListViewDelegate extends LoadMoreDelegateBase {

    private final ListView mListView;

    public LoadMoreListViewDelegate(ListView listView) {
        super(listView);
        mListView = listView;
    }

    @Override
    protected void addFooter(View view) {
        mListView.addFooterView(view);
    }

    @Override
    protected void removeFooter(View view) {
        mListView.removeFooterView(view);
    }
}
