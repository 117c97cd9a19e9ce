/*
 * Shows the friends returned by FriendManager.getSpecialFriendList() in a list, with the most
 * recently added first. onInitView builds the header, the list with its empty view and an adapter
 * that starts empty, and registers two message codes. onInitData then loads and sorts the list on
 * a common thread and hands it to the adapter on the UI thread. handleMessage reloads or redraws
 * the list when a registered code arrives with arg1 equal to 0. mBlackList holds the last sorted
 * list given to the adapter.
 */
package friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import app.chatroom.list.BlacklistAdapter;

import app.focus.FriendManager;

import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;
import common.widget.EmptyViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BlackListUI extends BaseActivity {
    private ListView mListView;
    private BlacklistAdapter mAdapter;
    private List<Friend> mBlackList = new ArrayList<>();
    /**
     * The background load and the message handler both use this comparator; it keeps no state, so
     * one instance serves both.
     */
    private AddTimeComparator mComparator = new AddTimeComparator();

    /**
     * These codes are passed to registerMessages, and handleMessage switches on the same two
     * values, so a code added here needs a matching case there.
     */
    private int[] messages = new int[]{
            40060009,
            40030002
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_friend_blacklist);
    }

    @Override
    protected void onPreInitView() {

    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(R.string.vst_string_blacklist);

        mListView = findViewById(R.id.list_blacklist);
        View empty_view = EmptyViewHelper.createEmptyView(this, R.string.vst_string_blacklist_tip_not_data);
        EmptyViewHelper.setEmptyView(mListView, empty_view);

        // The adapter starts with an empty list, so the empty view shows until onInitData fills
        // it.
        mAdapter = new BlacklistAdapter(this, new ArrayList<>());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemLongClickListener(mAdapter);
        mListView.setOnItemClickListener(mAdapter);

        registerMessages(messages);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40060009: {
                if (msg.arg1 == 0) {
                    // Unlike onInitData, this reloads and re-sorts on the UI thread, then replaces
                    // the adapter's items through setItems.
                    mBlackList = FriendManager.getSpecialFriendList();
                    Collections.sort(mBlackList, mComparator);

                    mAdapter.setItems(mBlackList);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            }
            case 40030002: {
                if (msg.arg1 == 0) {
                    // This only redraws the current items; the list itself is not reloaded.
                    mAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
        // Returns false for every message, including the two handled above.
        return false;
    }

    @Override
    protected void onInitData() {
        Dispatcher.runOnCommonThread(() -> {
            List<Friend> list = FriendManager.getSpecialFriendList();

            Collections.sort(list, mComparator);

            Dispatcher.runOnUiThread(() -> {
                mBlackList = list;
                // Clears and refills the adapter's own list in place rather than passing the new
                // list to setItems.
                mAdapter.getItems().clear();
                mAdapter.getItems().addAll(list);
                mAdapter.notifyDataSetChanged();
            });
        });
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, BlackListUI.class);
        context.startActivity(intent);
    }

    private static class AddTimeComparator implements Comparator<Friend> {

        @Override
        public int compare(Friend o1, Friend o2) {
            long time1 = o1.getAddFriendTime();
            long time2 = o2.getAddFriendTime();
            // The arguments are swapped so larger add times sort first: times 100 and 200 give a
            // positive result, which puts 200 ahead. Long.compare avoids the overflow that
            // subtracting the longs could cause.
            return Long.compare(time2, time1);
        }
    }
}
