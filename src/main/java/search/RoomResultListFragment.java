/*
 * Shows one page of room search results. newInstance puts the search parameters and the tab type
 * into the arguments, and after the view is created both go to RoomSearchResultPresenter.bind. It
 * uses the same layout as the friend result list.
 */
package search;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import app.model6.ParcelableInfo;
import app.search.RoomSearchResultPresenter;

import cn.velmeria.pengpeng.R;

import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.UIFragment;

import java.util.List;

/**
 * 房间搜索结果列表，一个tab一页
 */
public class RoomResultListFragment extends UIFragment<RoomSearchResultPresenter> {

    private static final String EXTRA_PARAMS = "search_params";
    /**
     * Key of the tab type, stored next to the parameters.
     */
    private static final String EXTRA_TYPE = "search_type";

    /**
     * type is the tab's filter: 1 for online rooms, 0 for all.
     */
    public static RoomResultListFragment newInstance(ParcelableInfo params, int type) {
        RoomResultListFragment fragment = new RoomResultListFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_PARAMS, params);
        args.putInt(EXTRA_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // getInt falls back to 0 when the key is missing, which is the value the tab filter
            // uses for all rooms.
            presenter.bind(args.getParcelable(EXTRA_PARAMS), args.getInt(EXTRA_TYPE));
        }
    }

    @NonNull
    @Override
    protected RoomSearchResultPresenter providePresenter() {
        return new RoomSearchResultPresenter(this);
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> provideMessages(MessageBindingBuilder builder) {
        // No bindings are added beyond those the builder already holds.
        return builder.getBindings();
    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_search_result_list;
    }
}
