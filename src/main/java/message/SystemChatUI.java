/*
 * Activity that shows the cached conversation for the fixed id 10000 as a pull-to-refresh list.
 * onCreate opens that conversation in ChatCacheManager, and onInitView wires the list and
 * registers the two handled message codes. handleMessage reloads the whole list from the cache
 * whenever one of those codes arrives for this id. A pull gesture asks the cache for older
 * messages. finish clears the static open flag, which onPreInitView set, then releases the
 * conversation and stops proximity audio playback.
 */
package message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.message.data.Message2;

import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import app.chat.text.PendingListManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import chat.ui.MessageListAdapter;

import app.message2.ChatCacheManager;
import app.message2.MessageManager;
import app.message2.ProximityAudioRouter;

public class SystemChatUI extends BaseActivity implements OnRefreshListener {

	protected PtrWithListView mPtrListView;
	private ListView mMsgListView;

	private MessageListAdapter mAdapter;

	/**
	 * Conversation id used for every cache call, and matched against msg.arg1 to ignore messages
	 * about other conversations.
	 */
	private final static int USER_ID = 10000;
	public static boolean open;

	/**
	 * Exactly the codes that handleMessage switches on; they are registered at the end of
	 * onInitView.
	 */
	private int[] mMessages = new int[] { 40070001, 40070021 };

	private void initHeaderView() {
		initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.TEXT);
		getHeader().getTitleView().setText(R.string.vst_string_message_list_system_message);
	}

	private void refreshMessage(boolean toBottom) {
		// Computed before the list contents are replaced, so it reflects whether the user was near
		// the bottom. For example, with 20 rows and the last visible position 18, 18 > 17 keeps
		// the list pinned to the newest row.
		boolean scrollFlag = toBottom || mMsgListView.getLastVisiblePosition() > mMsgListView.getCount() - 3;
		List<Message2> currPageList = ChatCacheManager.getMessages(USER_ID);
		getHeader().getRightTextButton().setEnabled(!currPageList.isEmpty());
		// Sorts the cache's list in place by ascending leave time, so the oldest message is first
		// and the newest is at the bottom.
		Collections.sort(currPageList, (lhs, rhs) -> Integer.compare(lhs.getLeaveTime(), rhs.getLeaveTime()));
		mAdapter.getItems().clear();
		mAdapter.getItems().addAll(currPageList);
		mAdapter.notifyDataSetChanged();
		// Ends the pull-to-refresh indicator and passes whether the list ended up empty.
		mPtrListView.onRefreshComplete(mAdapter.isEmpty());
		if (scrollFlag) {
			mMsgListView.setSelection(mAdapter.getCount() - 1);
		}
	}

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, SystemChatUI.class);
		context.startActivity(intent);
	}

	public static void startActivity(Fragment fragment) {
		Intent intent = new Intent(fragment.getActivity(), SystemChatUI.class);
		fragment.startActivity(intent);
	}

	public static boolean isOpen() {
		return open;
	}

	public static void setOpen(boolean open) {
		SystemChatUI.open = open;
	}

	@Override
	public void finish() {
		super.finish();
		setOpen(false);
		// Balances the createChat call made in onCreate.
		ChatCacheManager.releaseChat(USER_ID, false);
		ProximityAudioRouter.getInstance().stopPlayback();
	}

	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 40070001:
				if (msg.arg1 == USER_ID) {
					refreshMessage(false);
				}
				break;
			case 40070021:
				// The sender must put a Boolean in obj; a null would throw NullPointerException on
				// unboxing.
				boolean toBottom = (Boolean) msg.obj;
				if (msg.arg1 == USER_ID) {
					refreshMessage(toBottom);
					if (!toBottom && msg.arg2 > 0) {
						// Re-anchors the view after a page of older messages was loaded. With arg2
						// = 5 and one header view, position 5 is selected.
						mMsgListView.setSelection(msg.arg2 - 1 + mMsgListView.getHeaderViewsCount());
					}
					// Pull-to-refresh stays enabled only while the cache reports more messages to
					// load.
					mPtrListView.setPullToRefreshEnabled(ChatCacheManager.hasMore(USER_ID));
				}
				break;
		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_system_msg);

		// The conversation is created here, before any handled message or pull gesture can call
		// getMessages or loadMore for it.
		ChatCacheManager.createChat(USER_ID);
		MessageManager.cancelSending(USER_ID);
	}

	@Override
	protected void onInitView() {
		super.onInitView();
		mPtrListView = findViewById(R.id.list_message);
		mPtrListView.setEmptyViewEnabled(false);
		mPtrListView.setLoadingViewEnabled(false);
		mPtrListView.setLoadMoreEnabled(false);
		initHeaderView();
		mAdapter = new MessageListAdapter(this, new ArrayList<>());
		mPtrListView.setOnRefreshListener(this);

		mMsgListView = mPtrListView.getListView();
		mMsgListView.setAdapter(mAdapter);

		registerMessages(mMessages);
	}

	@Override
	protected void onPreInitView() {
		super.onPreInitView();

		setOpen(true);
	}

	@Override
	public void onLoadMore(LoadMoreDelegate delegate) {

	}

	@Override
	public void onPullToRefresh(PtrFrameLayout frame) {
		// Only requests more messages. The list itself is redrawn later, in handleMessage.
		ChatCacheManager.loadMore(USER_ID);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Runs on every stop, not only when the activity finishes.
		PendingListManager.acceptFriendAsync(USER_ID);
	}

}
