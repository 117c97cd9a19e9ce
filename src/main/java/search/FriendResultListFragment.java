/*
 * Shows the friend search results for a set of search parameters. newInstance stores the
 * parameters in the fragment arguments, and once the view exists they go to the
 * FriendSearchResultPresenter, which the base UIFragment is given through providePresenter.
 */
package search;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import app.model6.ParcelableInfo;
import app.search.FriendSearchResultPresenter;

import cn.velmeria.pengpeng.R;

import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.UIFragment;

import java.util.List;

/**
 * 好友搜索结果列表（本地匹配）
 */
public class FriendResultListFragment extends UIFragment<FriendSearchResultPresenter> {

    private static final String EXTRA_PARAMS = "search_params";

    /**
     * The fragment framework keeps arguments across recreation, so the parameters survive where a
     * constructor field would not.
     */
    public static FriendResultListFragment newInstance(ParcelableInfo params) {
        FriendResultListFragment fragment = new FriendResultListFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_PARAMS, params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // A fragment created without newInstance has no arguments and never passes parameters to
        // the presenter.
        if (args != null) {
            presenter.applyParams(args.getParcelable(EXTRA_PARAMS));
        }
    }

    @NonNull
    @Override
    protected FriendSearchResultPresenter providePresenter() {
        return new FriendSearchResultPresenter(this);
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> provideMessages(MessageBindingBuilder builder) {
        // No message bindings are added beyond the builder's own.
        return builder.getBindings();
    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_search_result_list;
    }
}
