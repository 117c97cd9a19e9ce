/*
 * Shows one ranking list, chosen by the rank type passed to newInstance, using a loader that
 * LoaderRegistry shares per rank type. Each first page is split so that its top three entries are
 * bound into a list header by LanraDexHeaderBinder and the rest fill LanraDexAdapter, while later
 * pages are appended whole. Loader results reach onLoadComplete, are moved to the UI thread, and
 * go through setData, which also picks the refresh-complete state and background colour. When a
 * load ends with no network, shouldRefresh is set so that onShowOnViewPager reloads once the page
 * is shown again with connectivity.
 */
package couple;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.accompany.couple.LoaderRegistry;
import app.accompany.couple.MessageListLoader;
import app.galvador.CpStats;
import app.context.AppContext;
import app.ui.LanraDexHeaderBinder;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDefaultFooterView;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.lmkit.widget.ultraptr.header.PtrClassicHeader;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;

import lanradex.LanraDexAdapter;

import home.FrameworkUI;

import java.util.ArrayList;
import java.util.List;

public class LanraDexItemUI extends BaseFragment implements FrameworkUI.TabReselectListener, MessageListLoader.LoadCompleteListener, OnRefreshListener {
    private View mHeaderView;
    public static final String RANK_TYPE = "rank_type";
    private LanraDexAdapter mAdapter;
    private PtrWithListView mPtrListView;
    private MessageListLoader mLoader;
    private int mRankType;
    private FrameLayout mHeaderBg;
    private View mViewFilling;
    private int mPage;
    private int headerViewHeight;
    /**
     * Set when a load finishes without network and read by onShowOnViewPager, which clears it
     * before retrying so each flag gives at most one retry.
     */
    private boolean shouldRefresh = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present, which newInstance guarantees. A missing key falls back to
        // rank type 0.
        mRankType = getArguments().getInt(RANK_TYPE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank_room_item, container, false);
        view.setBackgroundColor(0xffffff);
        mPtrListView = view.findViewById(R.id.ptr_listview);
        mViewFilling = view.findViewById(R.id.view_filling);
        // initView must run before initData, because initData can call setData at once with cached
        // items, and setData binds into mHeaderView.
        initView();
        initData();
        initListener();
        return view;
    }

    private void initData() {
        mPage = 1;
        mAdapter = new LanraDexAdapter(getActivity(), new ArrayList<>());
        mPtrListView.getListView().setAdapter(mAdapter);
        // The loader and its listener are keyed by rank type, so a recreated view reuses items
        // already loaded. The listener is removed again in onDestroyView.
        mLoader = LoaderRegistry.getLoader(mRankType);
        LoaderRegistry.addListener(this::onLoadComplete, mRankType);
        // Items are requested only when the loader holds none, and the result arrives later
        // through onLoadComplete. Otherwise the cached items are shown at once as page 1, marked
        // as history.
        if (mLoader.getItems() == null || mLoader.getItems().isEmpty()) {
            mLoader.loadData(true, true);
        } else {
            setData(1, mLoader.getItems(), true);
        }
    }

    private void initView() {
        mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.header_rank_couple, null);
        mPtrListView.getListView().addHeaderView(mHeaderView);
        // The footer is cast to the default footer type, so it only gets its end-of-list text when
        // load-more and its footer exist.
        if (mPtrListView.getLoadMore() != null && mPtrListView.getLoadMore().getFooterView() != null) {
            ((LoadMoreDefaultFooterView) mPtrListView.getLoadMore().getFooterView()).setLoadFinishText(getString(R.string.cp_list_end));
        }
        mPtrListView.showLoadingView();
        // Must follow addHeaderView, since setWhiteView measures mHeaderView and positions the
        // filler view below it.
        setWhiteView();
    }

    public static LanraDexItemUI newInstance(int rankType) {
        Bundle args = new Bundle();
        args.putInt(RANK_TYPE, rankType);
        LanraDexItemUI fragment = new LanraDexItemUI();
        fragment.setArguments(args);
        return fragment;
    }

    private void refresh() {
        // When showNetworkUnavailableIfNeed reports no network, it flags a retry for
        // onShowOnViewPager and posts the error state so it runs after the current pass.
        // Otherwise it reloads the first page.
        if (showNetworkUnavailableIfNeed()) {
            shouldRefresh = true;
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    mPtrListView.onRefreshCompleteError(true, false);
                    setHeaderWhite();
                }
            });
        } else {
            mLoader.loadData(true, true);
        }
    }

    @Override
    public void onClickTabAgain() {
        // Guards against a tab reselect arriving before onCreateView has run. The list jumps to
        // the top only when its adapter reports rows.
        if (mPtrListView != null) {
            if (!mPtrListView.getListView().getAdapter().isEmpty()) {
                mPtrListView.getListView().setSelection(0);
            }
        }
    }

    /**
     * A pageSize of 1 replaces everything, while any other value appends. The input is copied, so
     * removing header entries leaves dataList unchanged. For example, ten items give three to the
     * header and seven to the adapter, and two items give the header two and leave the adapter
     * empty.
     */
    private void setData(int pageSize, List<CpStats> dataList, boolean isHistory) {
        List<CpStats> data = new ArrayList<>(dataList);
        if (pageSize == 1) {
            List<CpStats> headerData = new ArrayList<>(3);
            for (int i = 0; i < 3; i++) {
                if (data.size() > 0) {
                    headerData.add(data.get(0));
                    data.remove(0);
                } else {
                    break;
                }
            }
            new LanraDexHeaderBinder().bindLanraDex(mHeaderView, headerData);
            mAdapter.getItems().clear();
            mAdapter.getItems().addAll(data);
            mAdapter.notifyDataSetChanged();
            // Emptiness is checked on the original list, so a first page of one to three items
            // still counts as data even though the adapter ends up empty.
            if (dataList.isEmpty()) {
                if (!NetworkHelper.isConnected(getContext())) {
                    shouldRefresh = true;
                    mPtrListView.onRefreshCompleteError(true, isHistory);
                } else {
                    mPtrListView.onRefreshComplete(true, isHistory);
                }
                setHeaderWhite();
            } else {
                mPtrListView.onRefreshComplete(false, isHistory);
                // With rows present the list background turns transparent, and the white
                // background is used only for empty or failed first pages.
                setHeaderTranslate();
            }
        } else {
            // Later pages skip the header split and are appended in full.
            mAdapter.getItems().addAll(data);
            mAdapter.notifyDataSetChanged();
            if (dataList.isEmpty()) {
                if (!NetworkHelper.isConnected(getContext())) {
                    shouldRefresh = true;
                    mPtrListView.onRefreshCompleteError(true, isHistory);
                } else {
                    mPtrListView.onRefreshComplete(true, isHistory);
                }
            } else {
                mPtrListView.onRefreshComplete(false, isHistory);
            }
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onLoadComplete(boolean success, boolean isHistory, int loadType,int pageSize, List<CpStats> items) {
        // The listener may be called off the UI thread, and every view and adapter change happens
        // inside this posted block.
        Dispatcher.runOnUiThread(()->{
            if (success) {
                mPtrListView.setEmptyText(R.string.vst_string_rank_without_data);
                setData(pageSize, items, isHistory);

            } else {
                mPtrListView.setEmptyText(cn.velmeria.lmkit.R.string.ptr_no_data_tips);
                // A failure is shown as an empty page, so setData takes its empty branch and the
                // offline check there can still set shouldRefresh.
                setData(pageSize, new ArrayList<>(), isHistory);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops loader callbacks from reaching views that no longer exist after the view is
        // destroyed.
        LoaderRegistry.removeListener(mRankType);
    }

    @Override
    public void onLoadMore(LoadMoreDelegate loadMoreDelegate) {

    }

    @Override
    public void onPullToRefresh(PtrFrameLayout ptrFrameLayout) {
        // A pull always reloads from the first page, the same call initData makes on an empty
        // cache.
        mLoader.loadData(true, true);
    }

    @Override
    public void onShowOnViewPager() {
        // Retries only when a retry was flagged and the network is now up, so a plain swipe back
        // to the page does not reload it.
        if (shouldRefresh && NetworkHelper.isConnected(getContext())) {
            shouldRefresh = false;
            refresh();
        }
    }

    private void initListener() {
        mPtrListView.setOnRefreshListener(this);
    }

    private void setHeaderTranslate() {
        mPtrListView.setBackgroundColor(AppContext.getAppContext().getResources().getColor(R.color.transparent));
    }

    private void setHeaderWhite() {
        mPtrListView.setBackgroundColor(AppContext.getAppContext().getResources().getColor(R.color.white));
    }
    private void setWhiteView() {
        // Posted so the header has been laid out and its measured height is real. The filler
        // view's top margin is then set to that height so it starts right below the header.
        mHeaderView.post(new Runnable() {
            @Override
            public void run() {
                headerViewHeight = mHeaderView.getMeasuredHeight();//获取listview 头部的高度
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) mViewFilling
                        .getLayoutParams();// 设置listview头部距离顶部的距离
                rl.setMargins(0, headerViewHeight, 0, 0);
                mViewFilling.setLayoutParams(rl);

            }
        });


        // While the pull header stretches, its height change is added to the stored header height.
        // For example, a header of 300 pulled by 120 gives a margin of 420, so the filler follows
        // the list content.
        if (mPtrListView.getHeaderView() != null) {
            ((PtrClassicHeader) mPtrListView.getHeaderView()).setHeaderHeightChangeListener(new PtrClassicHeader.OnHeaderHeightChangeListener() {
                @Override
                public void onHeightChange(int heightChange) {
                    int distance = heightChange + headerViewHeight;
                    RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) mViewFilling
                            .getLayoutParams();// 设置listview头部距离顶部的距离
                    rl.setMargins(0, distance, 0, 0);
                    mViewFilling.setLayoutParams(rl);
                }
            });
        }

    }
}
