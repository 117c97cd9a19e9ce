/*
 * Shows the search history in a fragment. It hands its layout resource and a
 * SearchHistoryPresenter to the UIFragment base through the provide methods, and asks that
 * presenter to load the history once the view is created.
 */
package search;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import app.search.SearchHistoryPresenter;

import cn.velmeria.pengpeng.R;

import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.UIFragment;

import java.util.List;

/**
 * 搜索历史列表
 */
public class SearchHistoryFragment extends UIFragment<SearchHistoryPresenter> {

    public static SearchHistoryFragment newInstance() {
        return new SearchHistoryFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts on each view creation, so a recreated view loads the history again.
        presenter.loadHistory();
    }

    @NonNull
    @Override
    protected SearchHistoryPresenter providePresenter() {
        return new SearchHistoryPresenter(this);
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> provideMessages(MessageBindingBuilder builder) {
        // Returns the builder's bindings unchanged and adds no message handlers of its own.
        return builder.getBindings();
    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_search_history;
    }
}
