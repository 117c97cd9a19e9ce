/*
 * Shows the user's friend-application notices in a list and keeps it current. onInitView builds
 * the header, attaches the list adapter, loads the entries once and registers for a set of message
 * codes. handleMessage reloads the list when a registered code arrives with an accepted arg1, or
 * shows a toast for some failures. getApplies reads and sorts the entries on the common thread,
 * then hands them to the adapter and updates the header's clear button on the UI thread. The clear
 * button asks for confirmation before wiping the stored entries.
 */
package friend;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import app.focus.FriendManager;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.widget.AlertDialogEx;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;
import common.widget.EmptyViewHelper;

import app.relation.FriendApplyNotice;
import app.relation.Notice;

import app.log.Log2;

import app.chat.text.PendingListManager;

import app.chatroom.list.FriendApplyAdapter;

import app.common.NotificationHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NewFriendUI extends BaseActivity
{

	/**
	 * Also serves as the list's click and long-click listener; getApplies replaces its items on
	 * each reload.
	 */
	private FriendApplyAdapter	mAdapter;

	private ListView			mListView;

	/**
	 * Codes passed to registerMessages; handleMessage acts on only five of them, and the others
	 * reach it but change nothing.
	 */
	private int[] messages = {
			40060010,
			40060007,
			40060001,
			40030002,
			40130010,
			40130002,
			40130007,
			40130009,
			40130004
	};

    @Override
    public void onHeaderRightButtonClick(View view)
    {
        super.onHeaderRightButtonClick(view);

        // The stored entries are cleared on the common thread, and only when the positive button
        // is pressed; cancel just closes the dialog.
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(this);
        builder.setTitle(R.string.common_prompt)
                .setMessage(cn.velmeria.pengpeng.R.string.vst_string_friend_apply_tip_del_all_apply)
                .setNegativeButton(cn.velmeria.pengpeng.R.string.common_cancel, null)
                .setPositiveButton(cn.velmeria.pengpeng.R.string.vst_string_common_ok, (dialog, which) -> Dispatcher.runOnCommonThread(FriendManager::clearDbEntries));
        Dialog dialogEx = builder.create();
        dialogEx.show();
    }

    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(cn.velmeria.pengpeng.R.layout.ui_friend_apply);

	}

	@Override
	protected void onInitView()
	{
		super.onInitView();

        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.TEXT);
		getHeader().getTitleView().setText(cn.velmeria.pengpeng.R.string.vst_string_friend_apply);
        getHeader().getRightTextButton().setText(cn.velmeria.pengpeng.R.string.vst_string_common_clear);

        mListView = (ListView) findViewById(cn.velmeria.pengpeng.R.id.list_friend_apply);
		// Starts with null items; the first getApplies call below fills it.
		mAdapter = new FriendApplyAdapter(getContext(), null);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(mAdapter);
		mListView.setOnItemLongClickListener(mAdapter);

		EmptyViewHelper.setEmptyView(mListView, EmptyViewHelper.createEmptyView(getContext(), cn.velmeria.pengpeng.R.string.vst_string_friend_apply_no_data_tip));

		getApplies();

		registerMessages(messages);
	}

	@Override
	protected boolean handleMessage(Message msg)
	{
		Log2.debug("handleMessage msg.tostring=" + msg.toString());

		// For each handled code, an arg1 of 0 triggers a full reload through getApplies.
		switch (msg.what) {

			case 40030002:{
				if(msg.arg1==0){
					getApplies();
				}
				break;
			}
			case 40060001:{
				if(msg.arg1==0){
					getApplies();
				}
				break;
			}
			case 40060007:{
				if(msg.arg1==0){
					getApplies();
				}
				else if(msg.arg1 == 1040006){
					showToast(cn.velmeria.pengpeng.R.string.vst_string_friends_toast_deal_friend_apply_in_blacklist_failed);
				}else if (msg.arg1 == 1040010){
					showToast(cn.velmeria.pengpeng.R.string.vst_string_friend_apply_data_max_null_tip);
				}else if (msg.arg1 == 1040011){
					showToast(cn.velmeria.pengpeng.R.string.friend_apply_data_self_send_max_other_tip);
				} else {
					showToast(getString(cn.velmeria.pengpeng.R.string.common_operate_fail));
				}
				break;
			}
			case 40060010:{
				// This code also reloads when arg1 is 1040001, not only on 0.
				if(msg.arg1==0 || msg.arg1 == 1040001){
					getApplies();
				}
				break;
			}
			case 40130009:{
				if(msg.arg1==0){
					getApplies();
				}
				break;
			}

		}

		// Returns false for every message, handled or not.
		return false;
	}

	@Override protected void onInitData()
	{
		super.onInitData();
	}

	@Override
	public void onPause()
	{
		NotificationHelper.clearMessageNotification();

		super.onPause();
	}

	@Override public void onResume()
	{
		super.onResume();
		PendingListManager.clearFriendPending();
	}

	public void getApplies() {
		// Reading and sorting run off the UI thread; only the adapter and header updates are
		// posted back.
		Dispatcher.runOnCommonThread(() -> {
			// Sorting this new list reorders only its own elements, not the list FriendManager
			// returned.
			final List entryListFiltered = new ArrayList();
			entryListFiltered.addAll(FriendManager.getEntryListFiltered());
			// Applies with status 3 or 4 are sorted after the others
			Collections.sort(entryListFiltered, (Comparator<Notice>) (o1, o2) -> {
				boolean isFriendOld1 = o1 instanceof FriendApplyNotice && (o1.getStatus() == 3 || o1.getStatus() == 4);
				boolean isFriendOld2 = o2 instanceof FriendApplyNotice && (o2.getStatus() == 3 || o2.getStatus() == 4);
				if((!isFriendOld1 && isFriendOld2)||(isFriendOld1&&!isFriendOld2)) {
					return (isFriendOld1 ? 1 : -1);
				}
				// Within the same group, higher user ids come first: with ids 5 as o1 and 9 as o2,
				// Long.compare(9, 5) returns 1, so 9 sorts before 5.
				return Long.compare(o2.getUserId(), o1.getUserId());
			});
			Dispatcher.runOnUiThread(() -> {
				mAdapter.setItems(entryListFiltered);
				mAdapter.notifyDataSetChanged();
				// An empty list makes the clear button unclickable and greys its text, so the
				// dialog cannot open with nothing to clear.
				if(!entryListFiltered.isEmpty()) {
					getHeader().getRightTextButton().setClickable(true);
					getHeader().getRightTextButton().setTextColor(Color.BLACK);
				} else {
					getHeader().getRightTextButton().setClickable(false);
					getHeader().getRightTextButton().setTextColor(getResources().getColor(R.color.v5_font_level_2_color));
				}
			});
		});
	}
}
