/*
 * Static helpers for chat-room video. They put a mobile-data warning dialog in front of playing a
 * user's video, opening the live switch and sharing the screen, reorder and rebind video views,
 * and build prompt dialogs. The gate works by return value: show4GPrompt and showLive4GPrompt
 * return true when they show the dialog, and the caller then skips its direct action because the
 * confirm callback does it. A false return means the caller acts at once. Each confirm callback
 * clears the SettingsStore warning flag when "do not notify again" is checked, so later gates
 * return false. resumeVideoView checks the same network-type-2 condition to choose how views are
 * rebound.
 */
package app.config2;

import app.chatroom.AppServices;
import app.chatroom.ChatRoomManager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import app.model.MemberInfo;

import app.network.NetworkStatus;

import app.presenter.VideoView4GPresenter;

import app.settings.SettingsStore;

import app.config.base.ConfigTableManager;

import app.config3.ConfigKey;

import app.config5.GradeLevelParser;
import app.config5.WealthLevelTable;

import app.log.Log2;

import app.context.AppContext;

import app.video.VideoManager;
import app.video.VideoManager.UiOrientation;

import chatroom.core.widget.LiveVideoSwitchDialog;
import chatroom.video.widget.ChatRoomLittleVideoView;
import chatroom.video.widget.ChatRoomVideoContainerView;
import chatroom.video.widget.ChatRoomVideoView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.utils.DialogUtil;
import cn.velmeria.lmkit.widget.AlertDialogEx;

import common.widget.dialog.YWAlertDialog;

import request.ChatRoomRequest;

import shop.BuyCoinActUI;

import java.util.List;

public class ChatRoomVideoHelper {

	/**
	 * Picks the owner or manager message based on whether sessionId is the room owner. The dialog
	 * is already showing when it is returned, and its only button has no listener attached.
	 */
	public static AlertDialog createInviteDialog(Context context, int sessionId) {
		AlertDialogEx.Builder builder = new AlertDialogEx.Builder(context);
		builder.setTitle(R.string.common_prompt);
		if (ChatRoomManager.isRoomOwner(sessionId)) {
			builder.setMessage(cn.velmeria.pengpeng.R.string.room_video_owner_invite);
		} else {
			builder.setMessage(cn.velmeria.pengpeng.R.string.room_video_manager_invite);
		}
		builder.setPositiveButton(cn.velmeria.pengpeng.R.string.vst_string_common_new_i_known, null);
		AlertDialog dialog = builder.create();
		dialog.show();
		return dialog;
	}

	public static void showShareScreenPrompt() {
		// When the prompt is shown, message 40122024 is sent from onShareScreenConfirm instead of
		// here. It goes out only if the user confirms.
		if (!show4GShareScreenPrompt(cn.velmeria.pengpeng.R.string.chat_room_share_screen_network_prompt,
				(view, dontNotify) -> onShareScreenConfirm(view, dontNotify))) {
			MessageProxy.sendEmptyMessage(40122024);
		}

	}

	public static void playVideo(int userId, ChatRoomVideoView view) {
		// The paused check comes first, so once onPlayConfirm has set the paused state, later
		// plays start directly without prompting again.
		if (videochat.VideoManager.isPausedState()
				|| !show4GPrompt(userId, cn.velmeria.pengpeng.R.string.vst_string_room_video4g_alert_type_play,
						(view2, dontNotify) -> onPlayConfirm(userId, view, view2, dontNotify))) {
			videochat.VideoManager.startVideoDisplay(userId, view);
		}
	}

	public static void showLiveVideoSwitch(Context context, boolean micOpen, boolean openRequired, CancelListener cancelListener) {
		// While the master is sharing, no prompt is shown. Otherwise a cancel in the prompt
		// reaches cancelListener, and a confirm opens the switch dialog through
		// onLiveSwitchConfirm.
		if (videochat.VideoManager.isSelfSharingActive()
				|| !showLive4GPrompt(cn.velmeria.pengpeng.R.string.vst_string_chat_room_live_video_network_prompt,
						micOpen, cancelListener,
						(view, dontNotify) -> onLiveSwitchConfirm(context, openRequired, view, dontNotify))) {
			LiveVideoSwitchDialog.show2(context, openRequired);
		}
	}

	/**
	 * Acts only when the full-size view has no user. It scans seat indexes 1 to 8 (index 0 is
	 * never checked) and promotes the first seat that is sharing video, is not hidden and is in
	 * the video user list. That user gets order 1, their old small view is reset, and their stream
	 * moves into the full view. The loop then stops, so at most one user is promoted per call.
	 */
	public static void updateAllViewOrder(ChatRoomVideoContainerView view) {
		if (view == null) {
			return;
		}
		ChatRoomVideoView fullView = view.getRealFullVideoView();
		if (!fullView.isUserEmpty()) {
			return;
		}
		for (int i = 1; i < 9; i++) {
			MemberInfo member = AppServices.getSessionCache().getSeatByIndex(i);
			if (member != null) {
				// Logs every occupied seat before the filters below, including seats that end up
				// skipped.
				Log2.error("test", "updateAllViewOrder i = " + i + " userId = " + member.getUserId());
			}
			if (member == null || !member.isSharingVideo() || member.isVideoHidden()) {
				continue;
			}
			if (!videochat.VideoManager.isInUserList(member.getUserId())) {
				continue;
			}
			sendVideoOrder(member.getUserId(), 1);
			ChatRoomVideoView videoView = view.getVideoViewForUser(member.getUserId());
			if (videoView != null) {
				videoView.resetView();
			}
			videochat.VideoManager.switchVideoView(member.getUserId(), fullView);
			break;
		}
	}

	/**
	 * Stops the master's own video stream first, then posts message 40122006.
	 */
	public static void refreshMasterVideo() {
		removeUserVideo(MasterManager.getMasterId());
		MessageProxy.sendEmptyMessage(40122006);
	}

	public static void checkMasterNetwork() {
		boolean isOwner = ChatRoomManager.isRoomOwner(MasterManager.getMasterId());
		// canSwitchVideo returns false, so every call toggles the camera, and non-owners also get
		// message 40122007.
		if (!canSwitchVideo()) {
			VideoManager.getInstance().toggleCamera();
			if (!isOwner) {
				MessageProxy.sendEmptyMessage(40122007);
			}
		}
	}

	private static boolean canSwitchVideo() {
		return false;
	}

	/**
	 * Shows the dialog only on network type 2 while the warning setting is on, and returns true in
	 * that case. Cancel stops the display for userId through ChatRoomRequest and does not read the
	 * checkbox state.
	 */
	public static boolean show4GPrompt(int userId, int messageResId, YWAlertDialog.OnActionClickListener confirmListener) {
		if (NetworkStatus.getNetworkType() == 2 && SettingsStore.isShowWarningWhileOpenLiveVideoNotInWifi()) {
			YWAlertDialog.Builder builder = new YWAlertDialog.Builder();
			builder.setTitleRes(R.string.common_prompt);
			builder.setOptionText(cn.velmeria.pengpeng.R.string.vst_string_common_do_not_notify_again);
			builder.setMessageRes(messageResId);
			builder.setPositiveButton(cn.velmeria.pengpeng.R.string.vst_string_common_continue, confirmListener);
			builder.setNegativeButton(cn.velmeria.pengpeng.R.string.common_cancel,
					(view, dontNotify) -> onDontNotifyChecked(userId, view, dontNotify));
			YWAlertDialog dialog = builder.create(false);
			dialog.show(AppContext.getTopActivity(), "video_4g_prompt");
			return true;
		}
		return false;
	}

	private static void onDontNotifyChecked(int userId, View view, boolean dontNotify) {
		ChatRoomRequest.stopVideoDisplay(userId);
	}

	/**
	 * Same gate as showLive4GPrompt, with openLive true and no cancel listener.
	 */
	public static boolean show4GShareScreenPrompt(int messageResId, YWAlertDialog.OnActionClickListener confirmListener) {
		return showLive4GPrompt(messageResId, true, null, confirmListener);
	}

	/**
	 * Uses the same condition as show4GPrompt but hides the exit button and passes openLive to
	 * create. Cancel only forwards to cancelListener, which may be null.
	 */
	public static boolean showLive4GPrompt(int messageResId, boolean openLive, CancelListener cancelListener,
			YWAlertDialog.OnActionClickListener confirmListener) {
		if (NetworkStatus.getNetworkType() == 2 && SettingsStore.isShowWarningWhileOpenLiveVideoNotInWifi()) {
			YWAlertDialog.Builder builder = new YWAlertDialog.Builder();
			builder.setTitleRes(R.string.common_prompt);
			builder.setOptionText(cn.velmeria.pengpeng.R.string.vst_string_common_do_not_notify_again);
			builder.setMessageRes(messageResId);
			builder.setShowExitButton(false);
			builder.setPositiveButton(cn.velmeria.pengpeng.R.string.vst_string_common_continue, confirmListener);
			builder.setNegativeButton(cn.velmeria.pengpeng.R.string.common_cancel,
					(view, dontNotify) -> onCancelClicked(cancelListener, view, dontNotify));
			YWAlertDialog dialog = builder.create(openLive);
			dialog.show(AppContext.getTopActivity(), "video_4g_prompt");
			return true;
		}
		return false;
	}

	private static void onShareScreenConfirm(View view, boolean dontNotify) {
		MessageProxy.sendEmptyMessage(40122024);
		if (dontNotify) {
			SettingsStore.setShowWarningWhileOpenLiveVideoNotInWifi(false);
		}
	}

	private static void onPlayConfirm(int userId, ChatRoomVideoView view, View view2, boolean dontNotify) {
		// Setting the paused state before starting makes later playVideo calls bypass the prompt.
		videochat.VideoManager.setPaused(true);
		videochat.VideoManager.startVideoDisplay(userId, view);
		if (dontNotify) {
			SettingsStore.setShowWarningWhileOpenLiveVideoNotInWifi(false);
		}
	}

	private static void onLiveSwitchConfirm(Context context, boolean openRequired, View view, boolean dontNotify) {
		LiveVideoSwitchDialog.show2(context, openRequired);
		if (dontNotify) {
			SettingsStore.setShowWarningWhileOpenLiveVideoNotInWifi(false);
		}
	}

	private static void onCancelClicked(CancelListener cancelListener, View view, boolean dontNotify) {
		if (cancelListener != null) {
			cancelListener.onCancel();
		}
	}

	/**
	 * For each user in the video list, the master is handled separately. The master's view only
	 * gets a preview, and only while sharing; when that view is a small one, message 40122018 is
	 * also sent. In chat stage 1 other users are queued rather than shown. Everyone else is
	 * restored into their view if one exists.
	 */
	public static void resumeVideoView(ChatRoomVideoContainerView view) {
		Log2.info("resumeVideoView run");
		// On mobile data without prior consent, playback is resumed through the 4G presenter
		if (NetworkStatus.getNetworkType() == 2 && SettingsStore.isShowWarningWhileOpenLiveVideoNotInWifi()
				&& !videochat.VideoManager.isPausedState()) {
			resumeVideoViewBy4G(view);
			return;
		}
		Log2.info("resumeVideoView called");
		for (Integer userId : videochat.VideoManager.getUserIdList()) {
			Log2.info("resumeVideoView userId: " + userId);
			if (userId.intValue() == MasterManager.getMasterId()) {
				if (videochat.VideoManager.isSelfSharingActive()) {
					ChatRoomVideoView videoView = view.getVideoViewByUserId(userId);
					videochat.VideoManager.setVideoViewPreview(userId, videoView);
					if (videoView != null && videoView instanceof ChatRoomLittleVideoView) {
						MessageProxy.sendMessage(40122018, userId.intValue());
					}
				}
				continue;
			}
			if (ChatRoomManager.getChatStage() == 1) {
				ChatRoomManager.queueVideoUser(userId);
				continue;
			}
			ChatRoomVideoView videoView = view.getVideoViewByUserId(userId);
			if (videoView != null) {
				videochat.VideoManager.restoreVideoDisplay(userId, videoView);
			}
		}
	}

	/**
	 * Same loop as resumeVideoView, except that other users' streams are bound through the view's
	 * 4G presenter. When the presenter is null, only the master branch and stage-1 queuing still
	 * take effect.
	 */
	private static void resumeVideoViewBy4G(ChatRoomVideoContainerView view) {
		Log2.info("resumeVideoviewBy4G  run");
		List<Integer> userIds = videochat.VideoManager.getUserIdList();
		VideoView4GPresenter presenter = view.getVideoView4GPresenter();
		for (Integer userId : userIds) {
			if (userId.intValue() == MasterManager.getMasterId()) {
				if (videochat.VideoManager.isSelfSharingActive()) {
					ChatRoomVideoView videoView = view.getVideoViewByUserId(userId);
					videochat.VideoManager.setVideoViewPreview(userId, videoView);
					if (videoView instanceof ChatRoomLittleVideoView) {
						MessageProxy.sendMessage(40122018, userId.intValue());
					}
				}
				continue;
			}
			if (ChatRoomManager.getChatStage() == 1) {
				ChatRoomManager.queueVideoUser(userId);
				continue;
			}
			ChatRoomVideoView videoView = view.getVideoViewByUserId(userId);
			if (presenter != null && videoView != null) {
				presenter.bindStream(userId, videoView);
			}
		}
	}

	/**
	 * Looks up the grade name for config value DYNAMIC_BG_ONLINE_LIMIT (default 11) and the wealth
	 * title for DYNAMIC_BG_WEALTH_LIMIT (default 2). Both go into the message, and the positive
	 * button's label also includes the wealth title. Confirming opens the coin purchase screen;
	 * cancel has no listener.
	 */
	public static void showWealthDialog(Context context) {
		ConfigTableManager instance = ConfigTableManager.INSTANCE;
		String gradeLevel = instance.getTable(GradeLevelParser.class).getLevelByNumber(
				ConfigKey.getIntValue(ConfigKey.DYNAMIC_BG_ONLINE_LIMIT, 11)).getName();
		String wealthLevel = instance.getTable(WealthLevelTable.class).getLevelById(
				ConfigKey.getIntValue(ConfigKey.DYNAMIC_BG_WEALTH_LIMIT, 2)).getTitle();
		AlertDialogEx.Builder builder = new AlertDialogEx.Builder(context);
		builder.setTitle(R.string.common_prompt);
		builder.setMessage(context.getString(cn.velmeria.pengpeng.R.string.vst_string_start_video_without_wealth_or_grade,
				gradeLevel, wealthLevel));
		builder.setPositiveButton(context.getString(cn.velmeria.pengpeng.R.string.vst_string_up_grade_wealth_or_grade,
				wealthLevel), (dialog, which) -> onBuyCoinClicked(context, dialog, which));
		builder.setNegativeButton(cn.velmeria.pengpeng.R.string.common_cancel, null);
		builder.create().show();
	}

	private static void onBuyCoinClicked(Context context, DialogInterface dialog, int which) {
		BuyCoinActUI.startActivity(context);
	}

	/**
	 * Passes micOpen true and openRequired false, so the switch dialog is opened with false.
	 */
	public static void showLiveVideoSwitchDefault(Context context) {
		showLiveVideoSwitch(context, true, false, null);
	}

	/**
	 * The argument goes into the micOpen slot, which only reaches the prompt's create flag. The
	 * switch dialog itself is always opened with openRequired false.
	 */
	public static void showLiveVideoSwitchWith(Context context, boolean openRequired) {
		showLiveVideoSwitch(context, openRequired, false, null);
	}

	/**
	 * Code 10 gets the no-power message; every other code gets the generic start-failed message.
	 */
	public static AlertDialog createStartFailedDialog(Context context, int code) {
		if (code == 10) {
			return DialogUtil.showPromptDialog(context, context.getString(R.string.common_prompt),
					context.getString(cn.velmeria.pengpeng.R.string.vst_chat_room_live_video_error_start_failed_no_power),
					context.getString(cn.velmeria.pengpeng.R.string.vst_string_common_got_it));
		}
		return DialogUtil.showPromptDialog(context, context.getString(R.string.common_prompt),
				context.getString(cn.velmeria.pengpeng.R.string.chat_room_live_video_start_failed),
				context.getString(cn.velmeria.pengpeng.R.string.vst_string_common_got_it));
	}

	public static void removeUserVideo(int userId) {
		videochat.VideoManager.stopVideoForUser(userId);
	}

	public static void bindUserVideo(int userId, ChatRoomVideoView view) {
		videochat.VideoManager.switchVideoView(userId, view);
	}

	/**
	 * A userId of 0 or a null view is ignored. The master's own view starts capture into it; any
	 * other user is played.
	 */
	public static void handleVideoClick(int userId, ChatRoomVideoView view) {
		if (userId == 0 || view == null) {
			return;
		}
		if (userId == MasterManager.getMasterId()) {
			releaseVideo(view);
		} else {
			playVideo(userId, view);
		}
	}

	public static void releaseVideo(ChatRoomVideoView view) {
		videochat.VideoManager.startCaptureWithPermission(view);
	}

	/**
	 * Posts message 40122031 carrying userId and order. updateAllViewOrder sends order 1 for the
	 * user it promotes.
	 */
	public static void sendVideoOrder(int userId, int order) {
		MessageProxy.sendMessage(40122031, userId, order);
	}

	/**
	 * Codes 1 to 4 map to the four orientations. Code 0 and any other value, for example 7, give
	 * Unknown.
	 */
	public static UiOrientation toOrientation(int code) {
		switch (code) {
		case 1:
			return UiOrientation.kUIOrientationPortrait;
		case 2:
			return UiOrientation.kUIOrientationLandscape;
		case 3:
			return UiOrientation.kUIOrientationReversePortrait;
		case 4:
			return UiOrientation.kUIOrientationReverseLandscape;
		case 0:
			return UiOrientation.kUIOrientationUnknown;
		}
		return UiOrientation.kUIOrientationUnknown;
	}

	/**
	 * Reverses toOrientation, so codes 0 to 4 round-trip unchanged. Unknown maps to 0, and a null
	 * orientation throws NullPointerException in the switch.
	 */
	public static int toOrientationCode(UiOrientation orientation) {
		switch (orientation) {
		case kUIOrientationPortrait:
			return 1;
		case kUIOrientationLandscape:
			return 2;
		case kUIOrientationReversePortrait:
			return 3;
		case kUIOrientationReverseLandscape:
			return 4;
		}
		return 0;
	}

	/**
	 * Called only from the cancel button of the showLive4GPrompt dialog, through onCancelClicked.
	 * Confirming does not call it.
	 */
	public interface CancelListener {
		void onCancel();
	}
}
