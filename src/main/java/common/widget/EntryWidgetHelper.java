/*
 * Drives a floating entry widget that leads back to the current chat room or an ongoing call.
 * Static state set by callers controls it: entryMode and the cached mention entry, with margins
 * only stored and returned for callers. updateEntryWidget hides the widget unless the mode allows
 * it and the user can speak in a room or is in a non-video call. When shown, it fills in the
 * widget's image, text and click actions from the room or the call type. The close button hangs up
 * the call or goes through the leave flow in showLeaveDialog, and both confirm paths exit the room
 * and hide the widget.
 */
package common.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.call.CallManager;
import app.call2.MatchGameCallManager;
import app.call3.MomentPlayRecordHelper;
import app.chatroom.ChatRoomManager;
import app.chatroom.RoomNavigator;
import app.chatroom.web.RoomActionLogApi;
import app.context.AppContext;
import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;
import app.message.data.AltData;
import app.model.RoomInfo;
import app.name.MediaNameCache;
import app.room.playlist.PlaylistManager;
import app.videocall.CallSnapshot;
import request.ChatRoomRequest;
import roomrecord.RoomRecordManager;
import app.common.UserCardManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import com.ixtetor.callconvert.CallMgrInterfaceConvert;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;

public class EntryWidgetHelper {

	/**
	 * Only stored and handed back through getMargins; nothing here reads its fields.
	 */
	private static Bounds margins;
	/**
	 * Only modes 1, 2 and 3 allow the widget; the default 0 hides it.
	 */
	private static int entryMode;
	/**
	 * A copy of the mention entry that belongs to the current user; updateEntryWidget passes it to
	 * updateAltVisibility.
	 */
	private static AltData.AltEntry currentMaster;

	public static class Bounds {
		int startX;
		int startY;
		int endX;
		int endY;

		public void setBounds(int startX, int startY, int endX, int endY) {
			this.startX = startX;
			this.startY = startY;
			this.endX = endX;
			this.endY = endY;
		}

		public int getEndY() {
			return endY;
		}

		public int getStartX() {
			return startX;
		}

		public int getStartY() {
			return startY;
		}

		public int getEndX() {
			return endX;
		}
	}
	
	public static void updateEntryWidget(final EntryWidgetView widget) {
		// A null widget is ignored.
		if (widget == null) return;

		// These values are read once per update and captured by the listeners below, so a click
		// acts on the state from the last update, not the state at the time of the click.
		final boolean canSpeak = ChatRoomManager.canSpeak();
		final boolean callActive = CallManager.isCallActive2();
		final boolean isVideo = CallManager.getInstance().isVideo();

		// Example: mode 2 with an active voice call shows the widget; mode 2 with only a video
		// call and no speaking rights hides it.
		boolean isVisible = (entryMode == 1 || entryMode == 2 || entryMode == 3 // 其他模式下不显示
				) && (canSpeak // 发言的时候显示
						|| (callActive && !isVideo)// 通话的时候显示(隐藏视频界面)
		);

		if (!isVisible) {
			if (widget.getVisibility() == View.VISIBLE) widget.setVisibility(View.GONE);
			return;
		}

		// initialize
		if (!widget.isCircleMode()) widget.setCircleMode(true);

		widget.setVisibility(View.VISIBLE);
		final Context context = widget.getContext();

		final WebImageProxyView entryWidgetImg = widget.getEntryWidgetImg();
		final View entryWidgetClose = widget.getEntryWidgetClose();
		final View entryWidgetLay = widget.getEntryWidgetLay();

		entryWidgetClose.setOnClickListener(new OnSingleClickListener() {

			@Override
			public void onSingleClick(View v) {
				// When a call and a room are both active, the close button ends the call; call
				// type 5 uses the match-game hangup.
				if (callActive) {
					if (CallMgrInterfaceConvert.getInstance().getCallType() == 5) {
						MatchGameCallManager.hangup2();
					} else {
						CallManager.securelyHangup();
					}
					widget.setVisibility(View.GONE);
				} else if (canSpeak) {
					showLeaveDialog(context, widget);
				}
			}
		});
		// The room branch wins over the call branch, so while the user can speak the widget shows
		// the room even during a call.
		if (canSpeak) {
			RoomInfo roomInfo = ChatRoomManager.getCurrentRoom();
			// Avatar and name are updated only for a valid room; otherwise the widget keeps
			// whatever it showed before.
			if (roomInfo != null && roomInfo.isValid()) {
				ImageLoader2.getRoomAvatarLoader().displayRoomAvatar(roomInfo, entryWidgetImg);
				widget.setText(roomInfo.getName());
			}
			entryWidgetLay.setOnClickListener(new OnSingleClickListener(1000) {

				@Override
				public void onSingleClick(View v) {
					// Action code 6 is logged only when the mention indicator is visible at click
					// time.
					if (widget.isAltVisible()) {
						RoomInfo roomInfo1 = ChatRoomManager.getCurrentRoom();
						if (roomInfo1 != null) {
							RoomActionLogApi.insertRoomActionLog((int) roomInfo1.getId(), roomInfo1.getRoomType(), roomInfo1.getLimitType(), 6); // 点击@当我或者全体后的实际进入房间
						}
					}
					FragmentActivity activity = AppContext.getTopActivity();
					if (activity != null) {
						MomentPlayRecordHelper.resetOnUiThread();
						RoomNavigator.enterRoomChecked(activity, ChatRoomManager.getCurrentRoom());
					}
				}
			});
			// Refreshes the mention indicator from the cached entry, which may be null.
			widget.updateAltVisibility(getCurrentMaster());
		} else if (callActive) {
			int callType = CallMgrInterfaceConvert.getInstance().getCallType();
			// Type 3 shows a fixed icon and text, and tapping only resets the play record without
			// opening any screen.
			if (callType == 3) {
				ImageLoaderHolder.WebImageLoader.getPresenter().displayResource(R.drawable.icon_entry_widget_random_match, entryWidgetImg);
				widget.setText(context.getResources().getString(R.string.vst_string_anonymous_phone_call));
				entryWidgetLay.setOnClickListener(new OnSingleClickListener(1000) {

					@Override
					public void onSingleClick(View v) {
						MomentPlayRecordHelper.resetOnUiThread();
					}
				});
			} else if (callType == 5) {
				ImageLoaderHolder.WebImageLoader.getPresenter().displayResource(R.drawable.icon_entry_widget_rule_match, entryWidgetImg);
				widget.setText(context.getResources().getString(R.string.discover_match_game));
				entryWidgetLay.setOnClickListener(new OnSingleClickListener(1000) {

					@Override
					public void onSingleClick(View v) {
						MomentPlayRecordHelper.resetOnUiThread();
						MatchGameCallManager.openCallUI();
					}
				});
			} else {
				// Other call types show the first joined member, falling back to the first pending
				// member; with neither, the text and image are left unchanged.
				boolean hasCallMember = false;
				List<CallSnapshot> members = CallManager.getInstance().getMembers();
				if (members != null && !members.isEmpty()) {
					hasCallMember = true;
				}
				if (!hasCallMember) {
					members = CallManager.getInstance().getPendingMembers();
					if (members != null && !members.isEmpty()) {
						hasCallMember = true;
					}
				}

				if (hasCallMember) {
					int userId = members.get(0).getUserId();
					widget.setText(UserCardManager.getUserName2(userId));
					ImageLoader2.getUserAvatarLoader().displayUserAvatar(userId, entryWidgetImg);
				}

				entryWidgetLay.setOnClickListener(new OnSingleClickListener(1000) {

					@Override
					public void onSingleClick(View v) {
						MomentPlayRecordHelper.resetOnUiThread();
						CallManager.getInstance().restoreActivity();
					}
				});
			}

		}

	}

	private static void showLeaveDialog(Context context, final EntryWidgetView widget) {
		RoomInfo roomInfo = ChatRoomManager.getCurrentRoom();

		// 主播
		if (roomInfo != null && roomInfo.getOwnerId() == MasterManager.getMasterId()) {
			int state = RoomRecordManager.getInstance().getState();
			boolean isRecording = false;
			// Recorder states 2 and 3 count as recording, which changes both the message and the
			// confirm button text.
			if (state == 2 || state == 3) {
				isRecording = true;
			}

			int messageRes = isRecording ? R.string.chat_room_owner_exit_tips_during_recording : R.string.vst_string_chat_room_owner_exit_tips;
			int positiveTextRes = isRecording ? R.string.vst_string_chat_room_owner_exit_duration_recording : R.string.vst_string_room_leave;

			AlertDialogEx.Builder dialog = new AlertDialogEx.Builder(context);
			dialog.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
			dialog.setMessage(messageRes);
			dialog.setPositiveButton(positiveTextRes, (dialog1, which) -> onLeaveConfirmed(widget, dialog1, which));
			// Cancel only dismisses the dialog; the user stays in the room.
			dialog.setNegativeButton(R.string.common_cancel, null);
			dialog.create().show();
		} else {
			// 如果有播放音乐，有提示
			if (MediaNameCache.getName(PlaylistManager.getOwnerPlayingInfo().getRoomId()) != null) {
				AlertDialogEx.Builder clearDialog = new AlertDialogEx.Builder(context);
				clearDialog.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
				clearDialog.setMessage(R.string.chat_room_music_play_clear);
				clearDialog.setPositiveButton(R.string.vst_string_common_ok, (dialog, which) -> onClearConfirmed(widget, dialog, which));
				clearDialog.setNegativeButton(R.string.common_cancel, null);
				clearDialog.create().show();
			} else {
				ChatRoomRequest.exitChatRoom();
				widget.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Both confirm paths do the same thing: leave the room and hide the widget.
	 */
	private static void onLeaveConfirmed(EntryWidgetView entryWidgetView, DialogInterface dialog, int which) {
		ChatRoomRequest.exitChatRoom();
		entryWidgetView.setVisibility(View.GONE);
	}

	private static void onClearConfirmed(EntryWidgetView entryWidgetView, DialogInterface dialog, int which) {
		ChatRoomRequest.exitChatRoom();
		entryWidgetView.setVisibility(View.GONE);
	}

	public static void setCurrentMasterFrom(AltData altData) {
		if (altData != null) {
			// Iterates over a copy of the entries, and the match is copied field by field so later
			// changes to those entries don't alter the cache. Only the first entry for the current
			// user is kept; if altData is null or nothing matches, the previous cached entry
			// stays.
			List<AltData.AltEntry> entries = new ArrayList<>(altData.getEntries());
			for (AltData.AltEntry entry : entries) {
				if (MasterManager.isMaster(entry.id)) {
					AltData.AltEntry cached = new AltData.AltEntry();
					cached.id = entry.id;
					cached.name = entry.name;
					cached.altType = entry.altType;

					currentMaster = cached;
					break;
				}
			}
		}
	}

	public static AltData.AltEntry getCurrentMaster() {
		return currentMaster;
	}

	public static Bounds getMargins() {
		return margins;
	}

	public static void setEntryMode(int entryMode) {
		EntryWidgetHelper.entryMode = entryMode;
	}

	public static void setMargins(Bounds margins) {
		EntryWidgetHelper.margins = margins;
	}

	/**
	 * After this, updateEntryWidget passes null to updateAltVisibility.
	 */
	public static void clearCurrentMaster() {
		currentMaster = null;
	}
}
