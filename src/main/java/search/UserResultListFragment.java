/*
 * Fragment listing user search results. newInstance stores the search parameters in the fragment's
 * arguments. Once the view is created they are read back and handed to a
 * UserSearchResultPresenter, which starts the search.
 */
package search;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import app.model6.ParcelableInfo;
import app.search.UserSearchResultPresenter;

import cn.velmeria.pengpeng.R;

import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.UIFragment;

import java.util.List;

/**
 * 用户搜索结果列表
 */
public class UserResultListFragment extends UIFragment<UserSearchResultPresenter> {

    /**
     * Argument key shared by newInstance and onViewCreated.
     */
    private static final String EXTRA_PARAMS = "search_params";

    /**
     * Keeping params in the arguments bundle rather than in a field lets them be restored with the
     * fragment when the system recreates it.
     */
    public static UserResultListFragment newInstance(ParcelableInfo params) {
        UserResultListFragment fragment = new UserResultListFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_PARAMS, params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // No search starts without arguments, as when the fragment is built by its no-argument
        // constructor instead of newInstance.
        if (args != null) {
            presenter.startSearch(args.getParcelable(EXTRA_PARAMS));
        }
    }

    @NonNull
    @Override
    protected UserSearchResultPresenter providePresenter() {
        return new UserSearchResultPresenter(this);
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> provideMessages(MessageBindingBuilder builder) {
        return builder.getBindings();
    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_search_result_list;
    }
}
