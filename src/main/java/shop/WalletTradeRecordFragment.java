/*
 * Shows one tab of coin trade history in a pull-to-refresh list, with the loader chosen by the
 * load type given to newInstance. The loader is built in onCreate. The list is inflated in
 * onCreateView, and its adapter is created in onViewCreated just before the first updateData.
 * Loader results arrive as message 40100002, and only the tab whose load type equals arg1 copies
 * the loader's items into its adapter. Nulling the loader in onDestroy turns both updateData and
 * loadData into no-ops afterwards.
 */
package shop;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;

import java.util.ArrayList;

import app.coin2.CoinHistoryLoader;
import app.wallet.history.TradeRecordAdapter;

public class WalletTradeRecordFragment extends BaseFragment implements OnRefreshListener {

    private static final String KEY_LOAD_TYPE = "load_type";

    private PtrWithListView mListRecordView;
    private TradeRecordAdapter mTradeAdapter;
    private CoinHistoryLoader mHistoryLoader;
    /**
     * Stays 1 when no arguments were supplied.
     */
    private int mLoadType = 1;

    private int[] messages = {40100002};

    public static WalletTradeRecordFragment newInstance(int loadType) {
        WalletTradeRecordFragment fragment = new WalletTradeRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_LOAD_TYPE, loadType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40100002:
                // Each tab shares this code, so arg1 selects which tab refreshes; the fragment
                // with load type 2 ignores a message whose arg1 is 3.
                if (msg.arg1 == mLoadType) {
                    updateData();
                }
                break;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mLoadType = getArguments().getInt(KEY_LOAD_TYPE, 1);
        }
        registerMessages(messages);
        // Built before the view, so items the loader already holds can appear on the first
        // updateData.
        mHistoryLoader = CoinHistoryLoader.CoinHistoryLoaderFactory.createLoader(mLoadType);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_ptr_list_view_wrapper, container, false);
        mListRecordView = view.findViewById(R.id.ptr_listview);
        mListRecordView.setEmptyText(R.string.vst_string_coin_trade_history_empty);
        mListRecordView.setOnRefreshListener(this);
        return view;
    }


    @Override
    public void onDestroy() {
        mHistoryLoader = null;
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created here, not in onCreateView, and must exist before updateData runs
        // below, because updateData writes into it.
        mTradeAdapter = new TradeRecordAdapter(getContext(), new ArrayList<>());
        mListRecordView.getListView().setAdapter(mTradeAdapter);
        updateData();
        // Without a network the cached items stay on screen with a toast and no request is made.
        if (!NetworkHelper.isAvailable(getContext())) {
            showToast(R.string.vst_string_common_network_unavailable);
        } else {
            loadData(true, false);
        }
    }

    /**
     * Clears and refills the adapter from the loader so the list mirrors the loader exactly. It
     * then passes the empty and still-loading flags to the list, which ends its refresh animation
     * and shows the empty text when needed.
     */
    private void updateData() {
        if (mHistoryLoader != null) {
            mTradeAdapter.getItems().clear();
            mTradeAdapter.getItems().addAll(mHistoryLoader.getItems());
            mTradeAdapter.notifyDataSetChanged();
            mListRecordView.onRefreshComplete(mTradeAdapter.isEmpty(), mHistoryLoader.isLoading());
        }
    }

    /**
     * Ignores calls while a request is already in flight. Callers pass (true, false) on first
     * show, (true, true) on pull and (false, false) on load-more.
     */
    private void loadData(boolean refresh, boolean autoLoad) {
        if (mHistoryLoader != null && !mHistoryLoader.isRequesting()) {
            mHistoryLoader.loadData(refresh, autoLoad);
        }
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        loadData(true, true);
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        loadData(false, false);
    }
}
