/*
 * Shows one tab of bean history in a pull-to-refresh list, with the loader chosen by the load type
 * given to newInstance. onCreate builds the loader and onCreateView builds the list and adapter.
 * onViewCreated first shows whatever the loader already holds and then requests a refresh if the
 * network is up. The loader's results come back through message 40100003. When its arg1 equals
 * this fragment's load type, updateData copies the loader's items into the adapter and ends the
 * list's refresh state. onDestroy drops the loader, after which both updateData and loadData do
 * nothing.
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

import app.coin2.BeanHistoryLoader;
import app.wallet.history.BeanHistoryAdapter;

import common.ui.BaseFragment;

import java.util.ArrayList;

public class BeanIncomeRecordFragment extends BaseFragment implements OnRefreshListener {
    private static final String KEY_LOAD_TYPE = "load_type";

    private PtrWithListView mListView;
    private BeanHistoryAdapter mBeanIncomeAdapter;
    private BeanHistoryLoader mBeanHistoryLoader;
    /**
     * Stays 1 when the fragment is created without arguments, for example by a plain constructor.
     */
    private int mLoadType = 1;

    /**
     * Registered in onCreate; handleMessage reacts only to this code.
     */
    private int[] messages = {40100003};


    public static BeanIncomeRecordFragment newInstance(int loadType) {
        BeanIncomeRecordFragment fragment = new BeanIncomeRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_LOAD_TYPE, loadType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40100003:
                // Several tabs listen for the same code, so arg1 picks the tab. A message with
                // arg1 3 refreshes only the fragment created with load type 3.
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
        // Created in onCreate, before any view exists, so the loader can already hold items when
        // onViewCreated calls updateData.
        mBeanHistoryLoader = BeanHistoryLoader.BeanHistoryLoaderFactory.createLoader(mLoadType);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_ptr_list_view_wrapper, container, false);
        mListView = view.findViewById(R.id.ptr_listview);
        mListView.setOnRefreshListener(this);
        mListView.setEmptyText(R.string.shop_tip_list_bean_no_data);
        mListView.bindEmptyViewToList();
        mBeanIncomeAdapter = new BeanHistoryAdapter(getContext(), new ArrayList<>());
        mListView.getListView().setAdapter(mBeanIncomeAdapter);
        return view;
    }

    @Override
    public void onDestroy() {
        mBeanHistoryLoader = null;
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the loader's current items at once, before any network reply arrives.
        updateData();
        // Without a network only a toast appears and no request is sent; a later pull or load-more
        // can still request.
        if (!NetworkHelper.isAvailable(getContext())) {
            showToast(R.string.vst_string_common_network_unavailable);
        } else {
            loadData(true, false);
        }
    }

    /**
     * Replaces the adapter's list with the loader's list instead of appending, so repeated
     * messages never duplicate rows. The list is then told whether it is empty and whether the
     * loader is still loading, which settles its refresh and empty-view state.
     */
    private void updateData() {
        if (mBeanHistoryLoader != null) {
            mBeanIncomeAdapter.getItems().clear();
            mBeanIncomeAdapter.getItems().addAll(mBeanHistoryLoader.getItems());
            mBeanIncomeAdapter.notifyDataSetChanged();
            mListView.onRefreshComplete(mBeanIncomeAdapter.isEmpty(), mBeanHistoryLoader.isLoading());
        }
    }

    /**
     * Skips the call while the loader reports a request in flight, so quick pulls and scrolls do
     * not stack requests. The flags pass through unchanged: (true, false) on first show, (true,
     * true) on pull, (false, false) on load-more.
     */
    private void loadData(boolean refresh, boolean autoLoad) {
        if (mBeanHistoryLoader != null && !mBeanHistoryLoader.isRequesting()) {
            mBeanHistoryLoader.loadData(refresh, autoLoad);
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
