/*
 * Shows the suggestions while a keyword is typed. newInstance stores the first keyword in the
 * arguments, and once the view exists it is handed to SearchWordPresenter.setKeyword.
 */
package search;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import app.search.SearchWordPresenter;

import cn.velmeria.pengpeng.R;

import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.UIFragment;

import java.util.List;

/**
 * 输入时的联想面板：匹配的好友和“搜索该词”一行
 */
public class SearchFriendFragment extends UIFragment<SearchWordPresenter> {

    private static final String EXTRA_KEYWORD = "keyword";

    /**
     * The keyword is kept in the arguments; later keywords arrive through message 40330009.
     */
    public static SearchFriendFragment newInstance(String keyword) {
        SearchFriendFragment fragment = new SearchFriendFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_KEYWORD, keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // getString gives null when the key is missing, and that null goes to the presenter
            // unchanged.
            presenter.setKeyword(args.getString(EXTRA_KEYWORD));
        }
    }

    @NonNull
    @Override
    protected SearchWordPresenter providePresenter() {
        return new SearchWordPresenter(this);
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> provideMessages(MessageBindingBuilder builder) {
        // The builder's bindings are returned without adding any here.
        return builder.getBindings();
    }

    @Override
    public int provideLayout() {
        // Uses the suggestion panel layout, not the result list layout.
        return R.layout.fragment_search_friend;
    }
}
