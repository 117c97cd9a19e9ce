/*
 * Fragment showing the followed-user list from BlacklistManager's task queue, with FollowerAdapter
 * rows. Pull-to-refresh resets the queue and load-more applies it. Incoming messages and
 * reappearance copy the queue's items into the adapter through updateListView, which also ends the
 * refresh state.
 */
package friend;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import app.chatroom.list.FollowerAdapter;
import app.focus.BlacklistManager;

import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import java.util.ArrayList;

/**
 * 关注列表
 */
public class MyFocusFragment extends FavoriteBaseFragment {

    /**
     * Registered in onViewCreated; each one is handled in handleMessage.
     */
    private int[] mMessages = {
            40030037,
            40030035,
            40030036
    };

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerMessages(mMessages);

        updateListView();
    }

    @Override
    protected BaseListAdapter getAdapter() {
        return new FollowerAdapter(getActivity(), new ArrayList<>(), 0);
    }

    @Override
    protected boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 40030037:
                // Passes arg1 and arg2 to the manager's state update, then redraws rows that
                // already exist without reloading the list.
                BlacklistManager.updateState(msg.arg1, msg.arg2);
                mAdapter.notifyDataSetChanged();
                break;
            case 40030035:
                updateListView();
                break;
            case 40030036:

                // The list is refilled first so isEmpty reflects the new items. arg2 of 0 passes
                // true as the second completion argument, and any other value passes false.
                updateListView();
                if (showNetworkUnavailableIfNeed() && mAdapter.isEmpty()) {
                    mListView.onRefreshCompleteError(true, msg.arg2 == 0);
                } else {
                    mListView.onRefreshComplete(mAdapter.isEmpty(), msg.arg2 != 0 ? false : true);
                }
                break;
        }
        return false;
    }

    @Override
    protected void onRefresh() {
        // Resets the queue; the reloaded items come back through the messages above.
        BlacklistManager.getTaskQueue().reset();
    }

    @Override
    protected void onLoadMore() {
        // Asks the queue for the next page, which also arrives through the messages above.
        BlacklistManager.getTaskQueue().apply();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Refills from the queue whenever the fragment becomes visible again.
        if (!hidden) {
            updateListView();
        }
    }

    /**
     * Items are replaced with the followed users held by the focus task queue. Cached entries
     * therefore still show when offline, and the error state appears only when the list is empty.
     */
    private void updateListView() {
        mAdapter.getItems().clear();
        mAdapter.getItems().addAll(BlacklistManager.getTaskQueue().getItems());
        mAdapter.notifyDataSetChanged();
        if (showNetworkUnavailableIfNeed() && mAdapter.isEmpty()) {
            mListView.onRefreshCompleteError(true, false);
        } else {
            mListView.onRefreshComplete(mAdapter.isEmpty(), false);
        }
    }

    @Override
    protected String getEmptyDataTips() {
        return getString(R.string.vst_string_my_focus_list_empty_tips);
    }
}
