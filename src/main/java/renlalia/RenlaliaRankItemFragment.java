/*
 * Shows one rank list for a single rank type: the first three entries go into a header view and
 * the rest into a pull-to-refresh list. onCreateView gets the RankRequest that RankManager keeps
 * for the type and registers this fragment as its listener. It binds whatever data the loader
 * already holds, then calls refresh(). Results come back through onLoadComplete, are moved to the
 * UI thread and go through bindDataToView. A refresh is also started by a pull gesture, by the
 * registered message, or by the page being shown again after an offline failure. The list
 * background switches between transparent when there are entries and white when the list is empty.
 */
package renlalia;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model.seat.RankInfo;
import app.rank.RankManager;
import app.ui.RankHeaderBinder;
import app.renlalia.RankListAdapter;

import app.context.AppContext;

import rankdata.RankRequest;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDefaultFooterView;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.lmkit.widget.ultraptr.header.PtrClassicHeader;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;

import home.FrameworkUI;

import java.util.ArrayList;
import java.util.List;

/**
 * 玩友排行榜
 */
public class RenlaliaRankItemFragment extends BaseFragment implements FrameworkUI.TabReselectListener, RankRequest.RankLoadListener, OnRefreshListener {
    public static final String EXTRA_RENLALIA_RANK_TYPE = "extra_renlalia_rank_type";

    private PtrWithListView mPtrListView;
    private RankListAdapter mAdapter;
    private View mHeaderView;
    private RankRequest mLoader;
    private int mType;
    private FrameLayout mHeaderBg;
    private View mViewFilling;
    /**
     * Message ids registered in onCreateView; handleMessage reacts to this one by calling
     * refresh().
     */
    private int[] mMsg = {40160011};
    /**
     * Filled in a posted runnable once the header has been measured, and added to each pull offset
     * in setWhiteView's listener.
     */
    private int headerViewHeight;
    /**
     * Set when a load ends while offline; onShowOnViewPager clears it and retries once a
     * connection is back.
     */
    private boolean shouldRefresh = false;

    private static final String TAG = "RenlaliaRankItemFragment";

    /**
     * When infos is empty and the network is up, the refresh state is only ended if
     * isHideEmptyViewFailed is true. The first bind in onCreateView passes false, so the loading
     * view stays until the loader answers.
     */
    private void bindDataToView(boolean isHideEmptyViewFailed, List<RankInfo> infos, final boolean hasMore) {
        List<RankInfo> topItems = new ArrayList<RankInfo>(3);

        // 前三名显示在头部，其余进入列表
        List<RankInfo> restItems = new ArrayList<>(infos);
        for (int i = 0; i < 3 && restItems.size() > 0; i++) {
            topItems.add(restItems.get(0));
            restItems.remove(0);
        }

        // The header is rebound on every call, including with fewer than three entries or none.
        new RankHeaderBinder().bindRenlaliaRank(mHeaderView, topItems, RankListAdapter.getRankLevel(mType));

        // Replaces the adapter contents in place, because the adapter was created around its own
        // list.
        mAdapter.getItems().clear();
        mAdapter.getItems().addAll(restItems);
        mAdapter.notifyDataSetChanged();
        // Empty result: offline means an error state plus a retry on the next show, and online
        // means an empty state, but only when the caller allows it.
        if (infos.isEmpty()) {
            if (!NetworkHelper.isConnected(getContext())) {
                shouldRefresh = true;
                mPtrListView.onRefreshCompleteError(true, hasMore);
                setHeaderWhite();
            } else {
                if (isHideEmptyViewFailed) {
                    mPtrListView.onRefreshComplete(true, hasMore);
                    setHeaderWhite();
                }
            }
        } else {
            mPtrListView.onRefreshComplete(false, hasMore);
            setHeaderRed();
        }
        // Sent after every bind and also at the start of each refresh.
        MessageProxy.sendEmptyMessage(40160017);
    }

    public RenlaliaRankItemFragment() {
    }

    /**
     * 构造方法
     *
     * @param type 玩友排行榜类型
     * @return 排行榜
     */
    public static RenlaliaRankItemFragment newInstance(int type) {
        RenlaliaRankItemFragment fragment;
        Bundle bundle;

        bundle = new Bundle();
        bundle.putInt(EXTRA_RENLALIA_RANK_TYPE, type);

        fragment = new RenlaliaRankItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void refresh() {
        MessageProxy.sendEmptyMessage(40160017);
        // When showNetworkUnavailableIfNeed returns true, no request is made. The refresh state is
        // ended in a runnable posted to the handler, and a retry is queued for when the page is
        // shown again.
        if (showNetworkUnavailableIfNeed()) {
            shouldRefresh = true;
            getHandler().post(() -> {
                mPtrListView.onRefreshCompleteError(mLoader.getDataList().isEmpty(), mLoader.isLoading());
                setHeaderWhite();
            });
            return;
        }
        // A request is already in flight and its result will reach onLoadComplete anyway, so this
        // only ends the pull state instead of starting a second load. The white background is set
        // at once, while the completion itself is posted.
        if (mLoader.isRequesting()) {
            getHandler().post(() -> mPtrListView.onRefreshComplete(mLoader.getDataList().isEmpty(), mLoader.isLoading()));
            setHeaderWhite();
            return;
        }
        // The flags are true here and false in loadMore; the outcome arrives through
        // onLoadComplete.
        mLoader.loadData(true, true);
    }

    private void setWhiteView() {
        // The header height is only known after layout, hence the post. The filling view is pushed
        // down by that height.
        mHeaderView.post(() -> {
            headerViewHeight = mHeaderView.getMeasuredHeight();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViewFilling.getLayoutParams();
            params.setMargins(0, headerViewHeight, 0, 0);
            mViewFilling.setLayoutParams(params);
        });
        if (mPtrListView.getHeaderView() != null) {
            ((PtrClassicHeader) mPtrListView.getHeaderView()).setHeaderHeightChangeListener(offset -> {
                offset += headerViewHeight;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViewFilling.getLayoutParams();
                params.setMargins(0, offset, 0, 0);
                mViewFilling.setLayoutParams(params);
            });
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 40160011:
                refresh();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClickTabAgain() {
        // Scrolls to the top only when the list has rows.
        if (mPtrListView != null &&
                !mPtrListView.getListView().getAdapter().isEmpty()) {
            mPtrListView.getListView().setSelection(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Needs the arguments from newInstance; without the key, getInt yields 0.
        mType = bundle.getInt(EXTRA_RENLALIA_RANK_TYPE);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;

        view = inflater.inflate(R.layout.fragment_rank_room_item, container, false);
        mPtrListView = (PtrWithListView) view.findViewById(R.id.ptr_listview);
        mPtrListView.setOnRefreshListener(this);
        mViewFilling = view.findViewById(R.id.view_filling);
        // Inflated without a parent and added as a list header before setAdapter is called.
        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.header_rank_renlalia, null);
        mPtrListView.getListView().addHeaderView(mHeaderView);
        if (mPtrListView.getLoadMore() != null && mPtrListView.getLoadMore().getFooterView() != null) {
            LoadMoreDefaultFooterView footer = (LoadMoreDefaultFooterView) mPtrListView.getLoadMore().getFooterView();
            footer.setLoadFinishText(getString(R.string.cp_list_end));
        }
        setWhiteView();
        // The loader is shared per type through RankManager, so it may already hold data, which
        // the bind below shows straight away.
        mLoader = RankManager.getRankRequest(mType);
        // Registered by type and removed in onDestroyView, so callbacks stop once the view is
        // gone.
        RankManager.registerRankListener(this, mType);
        mAdapter = new RankListAdapter(getActivity(), new ArrayList<>());
        mAdapter.setRankType(mType);
        mPtrListView.getListView().setAdapter(mAdapter);
        mPtrListView.showLoadingView();
        registerMessages(mMsg);
        bindDataToView(false, mLoader.getDataList(), false);

        refresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RankManager.unregisterRankListener(mType);
    }

    @Override
    public void onShowOnViewPager() {
        if (shouldRefresh && NetworkHelper.isConnected(getContext())) {
            shouldRefresh = false;
            refresh();
        }
    }

    private void loadMore() {
        mLoader.loadData(false, false);
    }

    @Override
    public void onLoadComplete(final boolean isLoadSucceed, final boolean hasMore, int errorCode, final List<RankInfo> result) {

        // The callback may come off the main thread, so all view work is dispatched to it.
        Dispatcher.runOnUiThread(() -> {
            if (isLoadSucceed) {
                mPtrListView.setEmptyText(R.string.vst_string_rank_without_data);
                bindDataToView(true, result, hasMore);
            } else {
                mPtrListView.setEmptyText(cn.velmeria.lmkit.R.string.ptr_no_data_tips);
                // On failure, an empty list with hasMore true is bound. This clears the earlier
                // rows and takes the empty-result branch.
                bindDataToView(true, new ArrayList<>(), true);
            }
        });
    }

    @Override
    public void onLoadMore(LoadMoreDelegate sender) {
        loadMore();
    }

    @Override
    public void onPullToRefresh(@NonNull PtrFrameLayout frame) {
        refresh();
    }

    public void setHeaderRed() {
        mPtrListView.setBackgroundColor(AppContext.getAppContext().getResources().getColor(R.color.transparent));
    }

    public void setHeaderWhite() {
        mPtrListView.setBackgroundColor(AppContext.getAppContext().getResources().getColor(R.color.white));
    }
}
