/*
 * Shows one room ranking list with pull-to-refresh and load-more. The ranking kind and period come
 * from the fragment arguments, and they choose which TalriLixManager loader feeds the list.
 * refresh() and loadMore() start loader requests. Results come back through onLoadComplete and go
 * to updateData, which puts the first three entries into a header view and the rest into the list
 * adapter. When the network is down, the shouldRefresh flag is set, and the next onShowOnViewPager
 * retries. The order screen's change message also triggers refresh().
 */
package chatroom.talrilix;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

import app.ui.RankHeaderBinder;

import java.util.ArrayList;
import java.util.List;

import app.context.AppContext;

import app.talrilix.TalriLixAdapter;

import app.rank4.RoomPageLoader;

import app.brivario.TalriLixManager;

import room.info.TalriLixInfo;

public class TalriLixFragment extends BaseFragment implements FrameworkUI.TabReselectListener, RoomPageLoader.RoomPageListener, OnRefreshListener {

    public static final String EXTRA_ROOM_RANK_PERIOD_TYPE = "extra_room_rank_period_type";//周期类型
    public static final String EXTRA_ROOM_RANK_TYPE = "extra_room_rank_type";//类型

    private PtrWithListView mPtrListView;
    private RoomPageLoader mLoader;
    private int mType;
    private int mTalriLixType;
    private TalriLixAdapter mAdapter;
    private boolean isDataEnd;
    private boolean mIsSuccess = true;

    private View mHeaderView;
    private View mHeaderBg;
    private View mViewFilling;
    private int headerViewHeight;

    /**
     * 40120248 is what TalriLixOrderUI sends when the order level or city changed; it triggers
     * refresh().
     */
    private int[] mMsg = {40120248};
    /**
     * Set whenever a refresh or update fails for lack of network; cleared only in
     * onShowOnViewPager, just before it retries.
     */
    private boolean shouldRefresh = false;

    /**
     * Builds the fragment with both values stored as arguments, which onCreate reads back. For
     * example, talriLixType 1 and type 2 later select getTalriLixRequest(2) and callback key 12.
     */
    public static TalriLixFragment newInstance(int talriLixType, int type) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_ROOM_RANK_TYPE, talriLixType);
        args.putInt(EXTRA_ROOM_RANK_PERIOD_TYPE, type);
        TalriLixFragment fragment = new TalriLixFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance; without them getArguments() returns null and
        // this line throws.
        mType = getArguments().getInt(EXTRA_ROOM_RANK_PERIOD_TYPE);
        mTalriLixType = getArguments().getInt(EXTRA_ROOM_RANK_TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank_room_item, container, false);
        mPtrListView = view.findViewById(R.id.ptr_listview);
        mPtrListView.setOnRefreshListener(this);
        mViewFilling = view.findViewById(R.id.view_filling);

        mHeaderView = inflater.inflate(R.layout.header_rank_room, null);
        mPtrListView.getListView().addHeaderView(mHeaderView);
        // The footer is cast to LoadMoreDefaultFooterView only when a load-more delegate and
        // footer exist, so lists without load-more skip the end-of-list text.
        if (mPtrListView.getLoadMore() != null && mPtrListView.getLoadMore().getFooterView() != null) {
            LoadMoreDefaultFooterView footerView = (LoadMoreDefaultFooterView) mPtrListView.getLoadMore().getFooterView();
            footerView.setLoadFinishText(getString(R.string.cp_list_end));
        }
        setWhiteView();

        // Ranking kind 1 uses getTalriLixRequest; every other value falls back to the gift rank
        // loader.
        if(mTalriLixType == 1){
            mLoader = TalriLixManager.getTalriLixRequest(mType);
        }else{
            mLoader = TalriLixManager.getGiftRankRequest(mType);
        }

        mAdapter = new TalriLixAdapter(getActivity(), new ArrayList<>());
        mAdapter.setRankMode(mTalriLixType);
        mPtrListView.getListView().setAdapter(mAdapter);

        // The key packs kind and period into one int, for example kind 2 and period 3 give 23.
        // onDestroyView unregisters with the same formula.
        TalriLixManager.registerCallback(this, mTalriLixType * 10 + mType);

        // updateData(false) renders whatever the loader already holds. If that is empty and the
        // network is up, it leaves the loading view in place, because showComplete is false. The
        // following refresh() then fetches fresh data.
        mPtrListView.showLoadingView();
        updateData(false);
        registerMessages(mMsg);
        refresh();
        return view;
    }

    /**
     * Retries only after an offline failure set shouldRefresh, and only once the network is back.
     * The flag is cleared first because refresh() may set it again.
     */
    @Override
    public void onShowOnViewPager() {
        if (shouldRefresh) {
            if (NetworkHelper.isConnected(getContext())) {
                shouldRefresh = false;
                refresh();
            }
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40120248:
                refresh();
                break;
        }
        return false;
    }

    /**
     * Three outcomes are possible. When showNetworkUnavailableIfNeed() reports true, the pull
     * state ends as an error and shouldRefresh is set. When a request is already running, no
     * second one starts and the pull indicator is just completed. Otherwise a fresh first-page
     * load starts, and its result arrives in onLoadComplete.
     */
    private void refresh() {
        MessageProxy.sendEmptyMessage(40160017);
        if (showNetworkUnavailableIfNeed()) {
            shouldRefresh = true;
            getHandler().post(() -> {
                mPtrListView.onRefreshCompleteError(mLoader.getItems().isEmpty(), mLoader.isLoading());
                setHeaderWhite();
            });
        } else {
            if (mLoader.isRequesting()) {
                getHandler().post(() -> {
                    mPtrListView.onRefreshComplete(mLoader.getItems().isEmpty(), mLoader.isLoading());
                    setHeaderWhite();
                });
                return;
            }
            mLoader.loadData(true, true);
        }
    }

    /**
     * Keeps view_filling directly below the list header. After layout, the top margin is set to
     * the measured header height. While the pull header stretches, the margin becomes pull height
     * plus header height, for example 120 + 300 = 420 px.
     */
    private void setWhiteView() {
        mHeaderView.post(() -> {
            headerViewHeight = mHeaderView.getMeasuredHeight();
            RelativeLayout.LayoutParams fillingParams = (RelativeLayout.LayoutParams) mViewFilling.getLayoutParams();
            fillingParams.setMargins(0, headerViewHeight, 0, 0);
            mViewFilling.setLayoutParams(fillingParams);
        });

        if (mPtrListView.getHeaderView() != null) {
            ((PtrClassicHeader) mPtrListView.getHeaderView()).setHeaderHeightChangeListener(height -> {
                int topMargin = height + headerViewHeight;
                RelativeLayout.LayoutParams fillingParams = (RelativeLayout.LayoutParams) mViewFilling.getLayoutParams();
                fillingParams.setMargins(0, topMargin, 0, 0);
                mViewFilling.setLayoutParams(fillingParams);
            });
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TalriLixManager.unregisterCallback(mTalriLixType * 10 + mType);
    }

    /**
     * Splits the items between header and list. With 5 items, items 0–2 go to the header binder
     * and items 3–4 go to the adapter. With 2 items, both go to the header and the adapter is
     * cleared. When the last load failed, an empty list is used, so the previous items disappear.
     */
    private void updateData(boolean showComplete) {
        List<TalriLixInfo> talriLixInfoList = mIsSuccess ? mLoader.getItems() : new ArrayList<>();
        ArrayList<TalriLixInfo> topInfoList = new ArrayList<>(talriLixInfoList.size() > 3 ? talriLixInfoList.subList(0, 3) : talriLixInfoList);
        new RankHeaderBinder().bindTalriLix(mHeaderView, topInfoList, mTalriLixType);
        mAdapter.getItems().clear();
        if(talriLixInfoList.size() >3){
            mAdapter.getItems().addAll(talriLixInfoList.subList(3, talriLixInfoList.size()));
        }
        mAdapter.notifyDataSetChanged();
        boolean loading = mLoader.isLoading();

        // An empty result shows an error when offline and marks shouldRefresh. Online, it shows
        // the empty state only when showComplete is set. Any data switches the list background to
        // transparent, and emptiness switches it to white.
        if (talriLixInfoList.isEmpty()) {
            if (!NetworkHelper.isConnected(getContext())) {
                shouldRefresh = true;
                mPtrListView.onRefreshCompleteError(true, loading);
                setHeaderWhite();
            }else if (showComplete) {
                mPtrListView.onRefreshComplete(true, loading);
                setHeaderWhite();
            }
        } else {
            mPtrListView.onRefreshComplete(false, loading);
            setHeaderBlue();
        }
        MessageProxy.sendEmptyMessage(40160017);
    }

    @Override
    public void onLoadComplete(boolean isSuccess, boolean hasNext, int total, List<TalriLixInfo> talriLixInfoList) {
        setDataEnd(hasNext);
        Dispatcher.runOnUiThread(() -> {
            if (isSuccess) {
                mPtrListView.setEmptyText(R.string.vst_string_rank_without_data);
            } else {
                mPtrListView.setEmptyText(cn.velmeria.lmkit.R.string.ptr_no_data_tips);
            }
            mIsSuccess = isSuccess;
            updateData(true);
        });
    }

    @Override
    public void onLoadMore(LoadMoreDelegate loadMoreDelegate) {
        // Paging is suppressed while isDataEnd is true; that flag is set only from onLoadComplete.
        if (!isDataEnd) {
            loadMore();
        }
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout ptrFrameLayout) {
        refresh();
    }

    private void loadMore() {
        // Loads the next page without resetting, and its result also arrives in onLoadComplete.
        mLoader.loadData(false, false);
    }

    @Override
    public void onClickTabAgain() {
        // Reselecting the tab before the view exists, or while the list has nothing, does nothing;
        // otherwise the list jumps to the top.
        if (mPtrListView == null) {
            return;
        }
        if (mPtrListView.getListView().getAdapter().isEmpty()) {
            return;
        }
        mPtrListView.getListView().setSelection(0);
    }

    public boolean isDataEnd() {
        return isDataEnd;
    }

    public void setDataEnd(boolean dataEnd) {
        isDataEnd = dataEnd;
    }

    public void setHeaderBlue(){
        mPtrListView.setBackgroundColor(AppContext.getAppContext().getResources().getColor(R.color.transparent));
    }

    public void setHeaderWhite(){
        mPtrListView.setBackgroundColor(AppContext.getAppContext().getResources().getColor(R.color.white));
    }
}
