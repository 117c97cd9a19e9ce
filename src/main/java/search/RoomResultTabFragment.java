/*
 * Hosts the room search result tabs: the search parameters travel in the fragment arguments and
 * reach RoomResultTabPresenter.bind once the view exists.
 */
package search;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import app.model6.ParcelableInfo;
import app.search.RoomResultTabPresenter;

import cn.velmeria.pengpeng.R;

import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.UIFragment;

import java.util.List;

/**
 * 房间搜索结果：在线和全部两个tab
 */
public class RoomResultTabFragment extends UIFragment<RoomResultTabPresenter> {

    /**
     * The same key the list fragments use; each fragment reads only its own arguments.
     */
    private static final String EXTRA_PARAMS = "search_params";

    public static RoomResultTabFragment newInstance(ParcelableInfo params) {
        RoomResultTabFragment fragment = new RoomResultTabFragment();
        Bundle args = new Bundle();
        // Only the parameters are stored; the per-tab type belongs to each RoomResultListFragment.
        args.putParcelable(EXTRA_PARAMS, params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Runs after super.onViewCreated, and only when arguments were set, which newInstance
            // always does.
            presenter.bind(args.getParcelable(EXTRA_PARAMS));
        }
    }

    @NonNull
    @Override
    protected RoomResultTabPresenter providePresenter() {
        return new RoomResultTabPresenter(this);
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> provideMessages(MessageBindingBuilder builder) {
        return builder.getBindings();
    }

    @Override
    public int provideLayout() {
        // Uses its own layout, unlike the two result lists, which share
        // fragment_search_result_list.
        return R.layout.fragment_search_result_room_tab;
    }
}
