/*
 * Lists gift records of one type in a pull-to-refresh list. The type is read from the arguments in
 * `onCreate`, falling back to `TYPE_INCOME`. `onCreateView` needs the mock-property table with at
 * least one property and the trade-reason table; without them it returns no view. The adapter
 * starts from the cached records of that type, and `refresh()` asks `ListLoader` for fresh data.
 * `ListLoader` answers through `onLoadComplete`, which swaps in the new items on the UI thread.
 * Pull-to-refresh and load-more both go to the same loader with different flags.
 */
package gift;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.config.base.ConfigTableManager;
import app.config.model.MockProperty;
import app.config5.MockPropertyTable;
import app.config5.TradeReasonParser;
import app.gift.GiftStatInfo;
import app.loader.ListLoader;
import app.rose.RoseDetailAdapter;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;

import gift2.GiftCache2;

import java.util.ArrayList;
import java.util.List;

public class GiftDetailsFragment extends BaseFragment implements ListLoader.LoadListener, OnRefreshListener {

    public static final int TYPE_INCOME = 1; // 收到礼物
    public static final int TYPE_SEND = 2;  // 送出礼物
    public static final int TYPE_EXPEND = 3;
    private static final String EXTRA_TYPE = "extra_type";
    private PtrWithListView mPtrListView;
    private ListLoader mLoader;
    private RoseDetailAdapter mAdapter;
    private int mType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `getArguments()` must be non-null, so create this fragment through `newInstance`.
        mType = getArguments().getInt(EXTRA_TYPE, TYPE_INCOME);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MockPropertyTable mockPropertyTable = ConfigTableManager.INSTANCE.getTable(MockPropertyTable.class);
        // Each of the three early returns leaves `mPtrListView`, `mAdapter` and `mLoader`
        // unassigned and starts no load.
        if (mockPropertyTable == null) {
            return null;
        }
        List<MockProperty> props = mockPropertyTable.getProperties();
        if(props.size() == 0){
            return null;
        }
        TradeReasonParser tradeReasonParser = ConfigTableManager.INSTANCE.getTable(
                TradeReasonParser.class);
        if (tradeReasonParser == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.custom_ptr_list_view_wrapper, container, false);
        mPtrListView = (PtrWithListView) view.findViewById(R.id.ptr_listview);
        mPtrListView.setOnRefreshListener(this);
        mPtrListView.setEmptyText(R.string.vst_string_gift_record_no_data);
        // The cached records are copied into a new `ArrayList`, so the `clear`/`addAll` in
        // `onLoadComplete` change only the adapter's own list.
        mAdapter = new RoseDetailAdapter(getActivity(), mType,
                new ArrayList<>(GiftCache2.getGiftRecords(mType)), props, tradeReasonParser);
        mPtrListView.getListView().setAdapter(mAdapter);
        mLoader = new ListLoader(mType, this);
        // The waiting dialog is shown only when the network is up. Otherwise `refresh()` takes its
        // error branch, starts no load, and `onLoadComplete` would not come to dismiss it.
        if (NetworkHelper.isAvailable(getActivity())) {
            showWaitingDialog(R.string.common_diaglog_freshen);
        }
        refresh();
        return view;
    }

    private void loadMore() {
        // First posts a completion with the current empty state to the handler. If the network is
        // unavailable, it also posts an error completion and returns without loading. Otherwise it
        // calls the loader with both flags false, where `refresh` passes true, true.
        getHandler().post(() -> mPtrListView.onRefreshComplete(mAdapter.isEmpty()));

        if (showNetworkUnavailableIfNeed()) {
            getHandler().post(() -> mPtrListView.onRefreshCompleteError(mAdapter.isEmpty(), false));
            return;
        }

        mLoader.loadData(false, false);
    }

    public static GiftDetailsFragment newInstance(int type) {
        GiftDetailsFragment fragment = new GiftDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void refresh() {
        getHandler().post(() -> mPtrListView.onRefreshComplete(mAdapter.isEmpty()));

        if (showNetworkUnavailableIfNeed()) {
            getHandler().post(() -> mPtrListView.onRefreshCompleteError(mAdapter.isEmpty(), false));
            return;
        }

        mLoader.loadData(true, true);
    }

    @Override
    protected boolean handleMessage(Message msg) {

        return false;
    }

    @Override
    public void onLoadComplete(boolean success, boolean hasMore, List<GiftStatInfo> transInfos) {
        // The loader may call back off the main thread, so all view work is moved to the UI
        // thread. On failure the waiting dialog is dismissed and the list is left unchanged.
        Dispatcher.runOnUiThread(() -> {
            dismissWaitingDialog();
            if (success) {
                // Replaces every item with the delivered list rather than appending, even after a
                // load-more, so each result is treated as the complete list.
                mAdapter.getItems().clear();
                mAdapter.getItems().addAll(transInfos);
                mAdapter.notifyDataSetChanged();
                mPtrListView.onRefreshComplete(mAdapter.isEmpty(), hasMore);
            }
        });
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        refresh();
    }

    @Override
    public void onLoadMore(LoadMoreDelegate loadMore) {
        loadMore();
    }
}
