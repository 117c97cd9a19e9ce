/*
 * Shows the ranking list, with the first three entries bound into a list header and the remaining
 * entries shown as list rows. ConstellationListLoader fetches the data and reports back through
 * onLoadComplete, which switches to the UI thread and rebuilds both parts through bindDataToView.
 * Pull-to-refresh and the registered message both go through refresh, which skips the load when
 * there is no network or a load is already running. A filler view below the header has its top
 * margin kept equal to the header height plus the current pull distance. The list background
 * switches between white when empty and transparent when there is data.
 */
package profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.context.AppContext;
import app.profile.intimate.GradientTheme;
import app.ui.RankHeaderBinder;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.lmkit.widget.ultraptr.header.PtrClassicHeader;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import profile.adapter.RankAdapter;
import profile.widget.EulogyRankTopThreeLayout;

import visitor.ConstellationListLoader;

import java.util.ArrayList;
import java.util.List;

public class EulogyRankUI extends BaseActivity implements OnRefreshListener, ConstellationListLoader.LoadCompleteListener {

    private PtrWithListView mPtrListView;
    private ConstellationListLoader mLoader;
    private EulogyRankTopThreeLayout mTop3Layout;
    private View mHeaderView;
    private RankAdapter mAdapter;
    private View mViewFilling;
    /**
     * Message ids registered in onInitView; handleMessage refreshes the ranking when it receives
     * this one.
     */
    private int[] mMsg = {40030013};
    private int headerViewHeight;


    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40030013:
                //刷新排行榜数据
                refresh();
                break;
            default:
                break;
        }
        return false;
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, EulogyRankUI.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eulogy_rank_ui);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        initHeaderView();
        mPtrListView = findViewById(R.id.ptr_listview);
        mPtrListView.setOnRefreshListener(this);
        // Inflated without a parent and added as a list header, so it scrolls with the rows. Its
        // measured height drives the filler view's margin in setWhiteView.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.header_rank_renlalia, null);
        mPtrListView.getListView().addHeaderView(mHeaderView);
        mViewFilling = findViewById(R.id.view_filling);
        setWhiteView();
        mAdapter = new RankAdapter(this, new ArrayList<>());
        mPtrListView.getListView().setAdapter(mAdapter);
        mPtrListView.setLoadingViewEnabled(false);
        mPtrListView.setLoadMoreEnabled(true);
        mPtrListView.showLoadingView();

        mLoader = new ConstellationListLoader(this);
        registerMessages(mMsg);
        // Shows whatever the loader already holds before the network refresh starts. Because
        // refresh is false here, an empty list while online leaves the loading view showing until
        // onLoadComplete arrives.
        bindDataToView(false, mLoader.getItems(), false);
        refresh();
    }

    private void initHeaderView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getLeftIconButton().setImageResource(R.drawable.common_header_back_icon);
        getHeader().getTitleView().setText(R.string.vst_string_today_zan_rank);
        getHeader().getTitleView().setTextColor(getResources().getColor(cn.velmeria.lmkit.R.color.common_text_black));
        initHeaderTransparent();
    }

    /**
     * 初始化顶部空出高度的view
     */
    private void setWhiteView() {
        //监听header宽高变化 动态设置白色区域margin
        mHeaderView.post(() -> {
            headerViewHeight = mHeaderView.getMeasuredHeight();
            RelativeLayout.LayoutParams aboveParams = (RelativeLayout.LayoutParams) mViewFilling.getLayoutParams();
            aboveParams.setMargins(0, headerViewHeight, 0, 0);
            mViewFilling.setLayoutParams(aboveParams);
        });
        if (mPtrListView.getHeaderView() != null) {
            ((PtrClassicHeader) mPtrListView.getHeaderView()).setHeaderHeightChangeListener(height -> {
                //下拉header不停变高更新margin
                int currentHeight = height + headerViewHeight;
                RelativeLayout.LayoutParams aboveParams = (RelativeLayout.LayoutParams) mViewFilling.getLayoutParams();
                aboveParams.setMargins(0, currentHeight, 0, 0);
                mViewFilling.setLayoutParams(aboveParams);
            });
        }
    }

    private void refresh() {
        //无网络或正在刷新时不刷新，只结束刷新状态
        if (showNetworkUnavailableIfNeed() || mLoader.isLoading()) {
            // The refresh call is not started, but the pull-to-refresh state still has to be
            // ended, so completion is posted with the loader's current emptiness and loading
            // state.
            getHandler().post(() -> {
                mPtrListView.onRefreshComplete(mLoader.getItems().isEmpty(), mLoader.isLoading());
                setHeaderWhite();
            });
            return;
        }
        mLoader.loadData(true, true);
    }

    private void loadMore() {
        mLoader.loadData(false, false);
    }

    /**
     * Copies the list so that moving the head entries does not change the caller's list. With 5
     * items, entries 0 to 2 go to the header and 3 to 4 become rows. With 2 items, the header gets
     * both and no rows remain.
     */
    private void bindDataToView(boolean refresh, List<GradientTheme.ColorStop> rankItems, boolean hasMore) {
        List<GradientTheme.ColorStop> top3Items = new ArrayList<>(3);
        List<GradientTheme.ColorStop> restItems = new ArrayList<>(rankItems);
        for (int i = 0; i < 3; i++) {
            if (restItems.size() > 0) {
                top3Items.add(restItems.get(0));
                restItems.remove(0);
            }
        }
        new RankHeaderBinder().bindRenlaliaRankEntries(mHeaderView, top3Items);
        mAdapter.getItems().clear();
        mAdapter.getItems().addAll(restItems);
        mAdapter.notifyDataSetChanged();
        if (rankItems.isEmpty()) {
            // An empty list ends the refresh state only for a finished load or when offline. The
            // initial cached bind while online keeps waiting instead.
            if (refresh || !NetworkHelper.isConnected(getContext())) {
                mPtrListView.onRefreshComplete(true, hasMore);
                setHeaderWhite();
            }
        } else {
            mPtrListView.onRefreshComplete(false, hasMore);
            setHeaderTranslate();
        }
    }

    /**
     * 初始化透明头部
     */
    private void initHeaderTransparent() {
        View view = $(R.id.v5_common_header);
        view.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    private void setHeaderTranslate() {
        mPtrListView.setBackgroundColor(AppContext.getAppContext().getResources().getColor(R.color.transparent));
    }

    private void setHeaderWhite() {
        mPtrListView.setBackgroundColor(AppContext.getAppContext().getResources().getColor(R.color.white));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadComplete(boolean success, boolean lastPage, List<GradientTheme.ColorStop> result) {
        // The listener may be invoked off the main thread, so view updates are moved to the UI
        // thread.
        Dispatcher.runOnUiThread(() -> {
            if (success) {
                mPtrListView.setEmptyText(R.string.vst_string_rank_without_data);
                // lastPage is passed as the third argument of bindDataToView.
                bindDataToView(true, result, lastPage);
            } else {
                mPtrListView.setEmptyText(cn.velmeria.lmkit.R.string.ptr_no_data_tips);
                // On failure the list is cleared and shown with the generic no-data text instead
                // of the ranking's empty text.
                bindDataToView(true, new ArrayList<>(), true);
            }
        });
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        refresh();
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        //不加载更多，直接结束加载状态
        mPtrListView.onRefreshComplete(false, true);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
