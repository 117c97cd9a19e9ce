/*
 * Lists gift rankings taken from GiftCache2 and opens a detail screen for a tapped entry. Data
 * flows one way: refreshData asks the cache to refresh, the cache's completion arrives as a
 * registered message, and updateData copies the cache into the adapter and ends any refresh state.
 * Pull-to-refresh reuses that same path. It finishes at once when the network is down or when the
 * cache service is already ready. Load-more is disabled.
 */
package gift;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import gift.adapter.GiftRankAdapter;

import gift2.GiftCache2;

import app.config.base.ConfigTableManager;

import app.config5.MockPropertyTable;

import app.gift.ItemBundle;

/**
 *
 * 类名称：GiftRankListUI<br>
 * 类描述：送礼排行榜<br>
 */
public class GiftRankListUI extends BaseActivity implements AdapterView.OnItemClickListener, OnRefreshListener {

    private PtrWithListView mListView;
    private GiftRankAdapter mAdapter;

    private int[] messages = new int[]{40150007};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_common_header_list);
    }

    @Override
    protected void onInitData() {
        // The refresh request goes out first, and then updateData shows whatever the cache already
        // holds, so cached entries appear without waiting.
        refreshData();
        updateData();
        // 显示对话框
        if (mAdapter.getItems().isEmpty() && NetworkHelper.isAvailable(getContext())) {
            showWaitingDialog(R.string.common_diaglog_freshen);
        }
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(R.string.gift_ranking_list);

        mListView = (PtrWithListView) findViewById(R.id.list);
        mListView.setEmptyText(R.string.vst_string_gift_received_list_no_data);
        mListView.setOnRefreshListener(this);
        mAdapter = new GiftRankAdapter(this);
        mListView.getListView().setAdapter(mAdapter);
        mListView.getListView().setOnItemClickListener(this);
        mListView.setLoadMoreEnabled(false);

        registerMessages(messages);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40150007:
                updateData();
                break;
        }
        return false;
    }

    private void refreshData() {
        GiftCache2.refreshGifts(true);
    }

    private void updateData() {
        // Every completion, whether success or error, closes the waiting dialog.
        dismissWaitingDialog();

        mAdapter.getItems().clear();
        mAdapter.getItems().addAll(GiftCache2.getGiftInfos());
        mAdapter.notifyDataSetChanged();

        // 更新UI
        if (showNetworkUnavailableIfNeed()) {
            // When the network is down, the list ends in its error state; otherwise it completes
            // normally. In both cases the empty flag lets the list show its empty text.
            mListView.onRefreshCompleteError(mAdapter.isEmpty(), false);
        } else {
            mListView.onRefreshComplete(mAdapter.isEmpty());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        final ItemBundle itemBundle = (ItemBundle) adapterView.getAdapter().getItem(i);
        // Only entries whose group key has no MockPropertyTable row open a detail page, and the
        // group key is passed on as the user id.
        if (ConfigTableManager.INSTANCE.getTable(MockPropertyTable.class).findById(itemBundle.getGroupKey()) == null) {
            GiftRankDetailUI.startActivity(this, itemBundle.getGroupKey());
        }
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, GiftRankListUI.class));
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout ptrFrameLayout) {
        if (showNetworkUnavailableIfNeed()) {
            // Completion is posted to the handler, so it runs after this callback returns rather
            // than inside it.
            getHandler().post(() -> mListView.onRefreshCompleteError(mAdapter.isEmpty(), false));
        } else {
            if (GiftCache2.isServiceReady()) {
                getHandler().post(() -> mListView.onRefreshComplete(mAdapter.isEmpty()));
            } else {
                // On this branch the list stays in its refreshing state until the cache's message
                // reaches updateData.
                refreshData();
            }
        }
    }

    @Override
    public void onLoadMore(LoadMoreDelegate loadMoreDelegate) {

    }
}
