/*
 * Screen showing the message list of chat 10001 in a pull-to-refresh list. onInitData subscribes
 * to two message codes, creates the chat's cache and cancels its pending sends. handleMessage then
 * rebuilds the adapter from ChatCacheManager whenever either code arrives for chat 10001. Pulling
 * down asks the cache for older messages, which come back through code 40070021. A static open
 * flag is true from onPreInitView until finish, and onDestroy records a read time and releases the
 * cache.
 */
package chatroom.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import chatroom.core.adapter.RoomNotifyAdapter;

import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import app.settings.SettingsStore;
import app.message2.ChatCacheManager;
import app.message2.MessageManager;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import friend.FavoriteUI;

public class RoomNotifyUI extends BaseActivity implements OnRefreshListener {

    private PtrWithListView mPtrList;

    private ListView mListView;

    private RoomNotifyAdapter mAdapter;

    /**
     * Static, so one value is shared by every instance and read without an instance through
     * isOpen.
     */
    private static boolean open;

    public static boolean isOpen() {
        return open;
    }

    public static void setOpen(boolean isOpen) {
        open = isOpen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_room_notify_list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The read time is stored in seconds: milliseconds divided by 1000.
        SettingsStore.setMessageListReadDt(System.currentTimeMillis() / 1000L);
        ChatCacheManager.releaseChat(10001, true);
    }

    @Override
    public void finish() {
        super.finish();
        setOpen(false);
    }

    @Override
    protected void onPreInitView() {
        setOpen(true);
    }

    @Override
    protected void onInitData() {
        registerMessages(40070001, 40070021);

        // The cache must exist before getMessages, hasMore or loadMore read it.
        ChatCacheManager.createChat(10001);

        MessageManager.cancelSending(10001);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.ICON);
        getHeader().getTitleView().setText(R.string.vst_string_message_room_notify);
        getHeader().getRightIconButton().setImageResource(R.drawable.icon_message_room_notify_remind);

        mPtrList = findViewById(R.id.list_message);
        mListView = mPtrList.getListView();
        mPtrList.setEmptyText(R.string.message_tip_list_no_data);
        mPtrList.bindEmptyViewToList();
        // History is paged only by pulling down at the top, so onLoadMore is left empty.
        mPtrList.setLoadMoreEnabled(false);
        mPtrList.setOnRefreshListener(this);
        mAdapter = new RoomNotifyAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
        FavoriteUI.startActivity(this, 0);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40070001:
                if (msg.arg1 == 10001) {
                    refreshMessage(false);
                }
                break;
            case 40070021:
                // obj must carry a Boolean here; true forces refreshMessage to jump to the last
                // item.
                boolean isRefresh = (boolean) msg.obj;
                if (msg.arg1 == 10001) {
                    refreshMessage(isRefresh);
                    if (!isRefresh && msg.arg2 > 0) {
                        // With arg2 = 20 and one header view, the selection lands on list position
                        // 20, which is adapter item 19.
                        mListView.setSelection(msg.arg2 - 1 + mListView.getHeaderViewsCount());
                    }
                    // Pulling is turned off once the cache reports no older history.
                    mPtrList.setPullToRefreshEnabled(ChatCacheManager.hasMore(10001));
                }
                break;
        }
        return false;
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        ChatCacheManager.loadMore(10001);
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {

    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, RoomNotifyUI.class);
        activity.startActivity(intent);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RoomNotifyUI.class);
        context.startActivity(intent);
    }

    private void refreshMessage(boolean isRefresh) {
        // Jump to the last item unless a plain update arrives while the user is scrolled up
        boolean needScroll;
        // With 50 items the threshold is 47, so a last visible position of 48 scrolls to the
        // bottom and 47 does not.
        if (isRefresh || mListView.getLastVisiblePosition() > mAdapter.getCount() - 3) {
            needScroll = true;
        } else {
            needScroll = false;
        }
        // The list is replaced with the cache's full message list on every update rather than
        // merged.
        mAdapter.getItems().clear();
        mAdapter.getItems().addAll(ChatCacheManager.getMessages(10001));
        mAdapter.notifyDataSetChanged();
        // Passing the empty state lets the list show the no-data text when the chat has no
        // messages.
        mPtrList.onRefreshComplete(mAdapter.isEmpty());
        if (needScroll) {
            mListView.setSelection(mAdapter.getCount() - 1);
        }
    }
}
