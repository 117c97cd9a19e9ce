/*
 * Shows a pull-to-refresh list of lucky-draw records with a back button. A pull or reload asks
 * RecordDataSource to load; its onLoadComplete callback moves to the UI thread, where the
 * adapter's items are replaced and the refresh indicator closes with the matching empty text.
 * Load-more is turned off in the constructor. Back clicks go to the listener set through
 * setLuckyButtonListener.
 */
package chatroom.luckdraw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.model.LuckyDrawNotice;
import app.toast.ToastUtil;

import chatroom.luckdraw.adapter.LuckRecordAdapter;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

import record.RecordDataSource;

import ui.animation.ClickListener;

public class LuckyRecordListView extends LinearLayout implements View.OnClickListener, OnRefreshListener, RecordDataSource.LoadListener {
    private PtrWithListView pullList;
    private LuckRecordAdapter recordAdapter;
    private RecordDataSource recordLoader;
    private ClickListener luckyButtonListener;

    public LuckyRecordListView(Context context) {
        this(context, null);
    }

    public LuckyRecordListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyRecordListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_lucky_record_list, this);

        findViewById(R.id.iv_lucky_record_back).setOnClickListener(this);
        // Registering the root too makes it clickable, so taps on the panel background are
        // consumed; onClick acts only on the back button id.
        setOnClickListener(this);

        pullList = findViewById(R.id.lucky_list);
        pullList.getEmptyView().setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        pullList.setEmptyIcon(R.drawable.icon_lucky_draw_empty);
        pullList.setEmptyTextColor(ContextCompat.getColor(context, R.color.white));
        pullList.setOnRefreshListener(this);
        recordAdapter = new LuckRecordAdapter(context);
        pullList.getListView().setAdapter(recordAdapter);
        pullList.setLoadMoreEnabled(false);

        // The data source reports back to this view through LoadListener.
        recordLoader = new RecordDataSource(this);
    }

    private void completeRefresh() {
        // Closes the refresh indicator, with the empty state taken from the adapter's current
        // contents.
        pullList.onRefreshComplete(recordAdapter.isEmpty());
    }

    private void showRecords(List<LuckyDrawNotice> records) {
        // The adapter list is cleared and refilled from a copy, so later changes to records do not
        // reach it.
        ArrayList<LuckyDrawNotice> replica = new ArrayList<>(records);
        recordAdapter.getItems().clear();
        recordAdapter.getItems().addAll(replica);
        recordAdapter.notifyDataSetChanged();

        pullList.onRefreshComplete(records.isEmpty());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_lucky_record_back) {
            if (luckyButtonListener != null) {
                luckyButtonListener.onClick(v);
            }
        }
    }

    @Override
    public void onLoadComplete(boolean isEmptyResult, boolean first, List<LuckyDrawNotice> records) {
        Dispatcher.runOnUiThread(() -> onLoadResult(isEmptyResult, records, first));
    }

    private void onLoadResult(boolean isEmptyResult, List<LuckyDrawNotice> records, boolean first) {
        // A result reported as empty gets the lucky-draw empty message; otherwise the generic
        // no-data text is set.
        if (isEmptyResult) {
            pullList.setEmptyText(R.string.chatroom_lucky_draw_empty);
        } else {
            pullList.setEmptyText(cn.velmeria.lmkit.R.string.ptr_no_data_tips);
        }
        showRecords(records);
        pullList.onRefreshComplete(records.isEmpty(), first);
    }

    @Override
    public void onLoadMore(LoadMoreDelegate loadMoreDelegate) {
        recordLoader.load(false, true);
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout ptrFrameLayout) {
        requestRecords();
    }

    private void requestRecords() {
        // An offline device only gets a toast; the load is still attempted.
        if (!NetworkHelper.isConnected(getContext())) {
            ToastUtil.showToastRes(R.string.common_network_unavailable);
        }

        // While a load is in flight no second one starts; the pull indicator is closed on the next
        // loop instead.
        if (recordLoader.isLoading()) {
            getHandler().post(this::completeRefresh);
            return;
        }
        recordLoader.load(true, true);
    }

    public void reload() {
        requestRecords();
        // The loading view is shown after the request is issued.
        pullList.showLoadingView();
    }

    public void setLuckyButtonListener(ClickListener luckyButtonListener) {
        this.luckyButtonListener = luckyButtonListener;
    }
}
