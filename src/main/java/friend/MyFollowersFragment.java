/*
 * Lists followers from BlacklistManager's retry queue. The adapter contents are rebuilt from that
 * queue on creation, when the fragment is shown again, and on messages 40030038 and 40030053.
 * Pull-to-refresh resets the queue and load-more applies it.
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

public class MyFollowersFragment extends FavoriteBaseFragment
{
	private int[] mMessages = {
			40030038,
			40030053
	};

	private void updateListView()
	{
		// Replaces the rows rather than appending, so repeated calls never duplicate them; the
		// error state is used only when the network check fails and the list is empty.
		mAdapter.getItems().clear();
		mAdapter.getItems().addAll(BlacklistManager.getRetryQueue().getItems());
		mAdapter.notifyDataSetChanged();
		if(showNetworkUnavailableIfNeed() && mAdapter.isEmpty()){
			mListView.onRefreshCompleteError(true, false);
		}
		else {
			mListView.onRefreshComplete(mAdapter.isEmpty(), false);
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		registerMessages(mMessages);
		updateListView();
	}

	@Override
	protected BaseListAdapter getAdapter()
	{
		return new FollowerAdapter(getContext(), new ArrayList<>(), 1);
	}

	@Override
	protected String getEmptyDataTips()
	{
		return getString(R.string.vst_string_my_followers_list_empty_tips);
	}

	@Override
	protected boolean handleMessage(Message msg)
	{
		switch (msg.what) {
			case 40030053:
				updateListView();
				break;
			case 40030038:
				updateListView();
				if(showNetworkUnavailableIfNeed() && mAdapter.isEmpty()){
					// Completion runs again after updateListView, now with arg2 compared to 0 as
					// the second flag; for example, an arg2 of 0 passes true.
					mListView.onRefreshCompleteError(true, msg.arg2 == 0);
				}
				else {
					mListView.onRefreshComplete(mAdapter.isEmpty(), msg.arg2 == 0);
				}
				break;
		}
		return false;
	}
	
	@Override
	protected void onRefresh()
	{
		BlacklistManager.getRetryQueue().reset();
	}

	@Override
	protected void onLoadMore()
	{
		BlacklistManager.getRetryQueue().apply();
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		if (!hidden)
			updateListView();
	}
}
