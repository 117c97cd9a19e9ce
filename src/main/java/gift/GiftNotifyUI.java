/*
 * Shows the stored gift notices in a list and loads them page by page from GiftNoticeTable.
 * Database reads and writes run through Dispatcher on the common thread, and list updates are
 * posted back to the UI thread. Each page starts from the timestamp of the last item already
 * shown, so each new page is appended to the end of the list. The header's right text button
 * clears every notice, and it is enabled only while the list has items.
 */
package gift;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import gift.adapter.GiftNotifyAdapter;

import app.database.MainDatabase;

import app.gift.GiftItemDetail;

import java.util.List;

import app.db2.GiftNoticeTable;

/**
 *
 * 类名称：GiftNotifyUI<br>
 * 类描述：赠送礼物通知界面<br>
 */
public class GiftNotifyUI extends BaseActivity implements AbsListView.OnScrollListener, OnRefreshListener {

    private PtrWithListView mListView;

    private GiftNotifyAdapter mAdapter;

    /**
     * Set while a load is in progress and reset on the UI thread in both outcomes, so only one
     * read runs at a time and a second call to loadData before the first ends is ignored.
     */
    private boolean mIsLoading;
    private boolean mHasMore;

    @Override
    public void finish() {
        super.finish();

        // Trimming the table happens after the screen closes, off the UI thread, so closing is not
        // delayed by database work.
        Dispatcher.runOnCommonThread(() -> DatabaseManager.getDataTable(MainDatabase.class, GiftNoticeTable.class).trimNotices());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_common_header_list);
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
        // The list is emptied at once, before the table is cleared in the background, so the user
        // sees the result right away and the button is disabled straight after.
        mAdapter.getItems().clear();
        mAdapter.notifyDataSetChanged();
        updateRightButton();

        Dispatcher.runOnCommonThread(() -> DatabaseManager.getDataTable(MainDatabase.class, GiftNoticeTable.class).clearAll());
    }

    @Override
    protected void onInitData() {
        // Uses mAdapter, so it relies on onInitView having already created it.
        loadData();
        updateRightButton();
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.TEXT);
        getHeader().getTitleView().setText(R.string.vst_string_gift_notify);
        getHeader().getRightTextButton().setText(R.string.vst_string_common_clear);

        mListView = (PtrWithListView) findViewById(R.id.list);
        // Pull-to-refresh is off, and onLoadMore is the only trigger for paging after the first
        // load.
        mListView.setPullToRefreshEnabled(false);
        mListView.setEmptyText(R.string.vst_string_gift_notify_list_no_data);
        mListView.bindEmptyViewToList();

        mAdapter = new GiftNotifyAdapter(this);
        mListView.getListView().setAdapter(mAdapter);
        mListView.setOnRefreshListener(this);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, GiftNotifyUI.class));
    }

    private void updateRightButton() {
        getHeader().getRightTextButton().setEnabled(!mAdapter.getItems().isEmpty());
    }

    @Override
    public void onLoadMore(LoadMoreDelegate loadMoreDelegate) {
        loadData();
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout ptrFrameLayout) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    private void loadData() {
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;

        // When the list is empty it passes 0 as the cursor. Otherwise it passes the timestamp of
        // the last loaded item, for example the tenth item's timestamp once ten are shown.
        final long lastTime = mAdapter.getItems().isEmpty() ? 0 :
                mAdapter.getItems().get(mAdapter.getItems().size() - 1).getTimestamp();

        Dispatcher.runOnCommonThread(() -> {
            final List<GiftItemDetail> result = DatabaseManager.getDataTable(MainDatabase.class, GiftNoticeTable.class).getNoticesBefore(lastTime);
            if (result != null) {
                Dispatcher.runOnUiThread(() -> {
                    mAdapter.getItems().addAll(result);
                    mAdapter.notifyDataSetChanged();
                    updateRightButton();
                    // The second argument reports that there is nothing more to load when the page
                    // holds fewer than 20 items, for example a page of 7.
                    mListView.onRefreshComplete(mAdapter.isEmpty(), result.size() < 20);
                    mIsLoading = false;
                });
            } else {
                // On a null result the list and button stay unchanged, and only the flag is reset
                // so a later load can run.
                Dispatcher.runOnUiThread(() -> mIsLoading = false);
            }
        });
    }
}
