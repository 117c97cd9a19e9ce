/*
 * Static helpers for a chat room screen: joining a room, kick and blacklist requests, reporting
 * users, screen and voice recording, toggling audio mix, and binding names, rank badges and icons
 * to views. A join starts in enterRoom, which pushes the audio config and queries the master's
 * honor; sendJoinRoomRequest builds and sends the join parameters from that query's callback.
 * Screen recording is spread over showRecordChoiceDialog, startScreenRecord (asks for capture),
 * startScreenRecording (receives the capture result and picks the output file) and
 * stopScreenRecording. These share the static recordFilePath and RoomRecordManager's pending-audio
 * flag. Kick and blacklist paths pass through RoomBlockChecker before any request is sent.
 */
package app.chatroom;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.model.JoinRoom;
import app.model.JoinRoomParam;
import app.model.MemberInfo;
import app.model.PeerRelation;
import app.model.RoomInfo;
import app.model.RoomInfo2;

import app.model8.StickerItemCache;

import chatroom.core.widget.RoomUserMenuDialog;
import chatroom.core.widget.UserLongPressDialog;
import chatroom.dialog.DeliveryAnimDialog;
import chatroom.record.RoomRecorderUI;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.device.VersionHelper;
import cn.velmeria.lmkit.text.TextHelper;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.lmkit.widget.TorvedorDialogBase;
import cn.velmeria.pengpeng.R;

import app.account2.LoginManager2;
import app.api.HttpResult;
import app.chatroom.web.ChatRoomReportApi;
import app.chatroom.web.RoomActionLogApi;
import app.config2.VideoStateHelper;
import app.context.AppContext;
import app.context.FileUtils;
import app.log.Log2;
import app.music.comment.GameInfo;
import app.permission.PermissionDialogUtil;
import app.room.playlist.PlaylistManager;
import app.settings.SettingsStore;
import app.toast.ToastUtil;

import common.audio.AudioComponents;
import common.audio.mode.AudioModeManager;
import common.ui.BaseActivity;
import common.ui.UserDisplayHelper;
import common.widget.CheckBoxDialog;

import audio.AudioAdapter;
import audio.CallTrace;

import request.ChatRoomRequest;

import roomrecord.RoomRecordManager;
import videorecord.VideoRecordManager;

import access.RoomBlockChecker;

import app.common.FilePaths;
import app.common.UserCardManager;
import app.common.VersionUtils;

import java.lang.ref.WeakReference;

/**
 * Never instantiated here; every member is static, and the fields below are process-wide state
 * shared by all callers.
 */
public class RoomHelper {
    /**
     * Output path of the current screen recording, chosen in startScreenRecording. The capture
     * callback's onStopped posts it, and stopScreenRecording deletes it when the file is
     * discarded. Each new recording overwrites it.
     */
    private static String recordFilePath;
    /**
     * Created lazily by getAvatarOptions; null until the first call.
     */
    @Nullable
    private static DisplayOptions options;
    /**
     * Created lazily by getRoundParams with a 6 dp radius.
     */
    private static RoundParams arcRoundParams;
    /**
     * Last source passed to enterRoom, stored even when that join is then refused; read back
     * through getJoinSource.
     */
    private static String joinSource;

    /**
     * Refuses when ChatRoomManager already reports the final stage. Otherwise it moves to stage 4,
     * pushes the audio config, registers the config listener and asks for the master's honor. The
     * join request itself is sent only from the honor callback, not directly by this method.
     */
    public static void enterRoom(JoinRoom roomParam, String joinSource, boolean isSwitchRoom) {
        // Stored before the stage check, so getJoinSource reflects this call even when it returns
        // early.
        RoomHelper.joinSource = joinSource;
        if (ChatRoomManager.isStageFinal()) {
            Log2.error("RoomStateManager.isJoining:true");
            return;
        }
        ChatRoomManager.setChatStage(4);
        String userName = UserCardManager.getUserName2(MasterManager.getMasterId());
        // Joining one's own room is detected by the room id being equal to the master's user id.
        // Only then is the password taken from the master room's name; otherwise it is empty.
        boolean isJoinSelfRoom = roomParam.getRoomId() == MasterManager.getMasterId();
        String password = (isJoinSelfRoom ? RoomInfoManager.getMasterRoomInfo().getRoomName() : "");
        String phoneType = Build.MODEL;
        int videoEncGrade = 1;
        String reserve = "";
        applyAudioConfig();
        AudioModeManager.registerConfigListener();
        CallTrace.mark("processIncall");
        Log2.fatal("call UserCardHelper.getUserHonor Begin");
        // The lambda captures every value computed above. Card and honor come from the query, and
        // honor may be null, which sendJoinRoomRequest handles.
        UserDisplayHelper.queryUserHonor(MasterManager.getMasterId(), (card, honor) -> sendJoinRoomRequest(roomParam, userName, password, joinSource, isJoinSelfRoom, isSwitchRoom, phoneType, videoEncGrade, reserve, card, honor), false);
    }

    /**
     * Kicks the user out unless RoomBlockChecker intercepts. No network check is made here; use
     * requestRoomActionWithNetworkCheck when a UI warning is wanted.
     */
    public static void requestRoomAction(int userId) {
        if (RoomBlockChecker.INSTANCE.intercept(userId)) {
            return;
        }
        ChatRoomRequest.kickOut(userId);

    }

    /**
     * Same kick as requestRoomAction, but the activity's network-unavailable warning comes first;
     * when that warning is shown, nothing else runs.
     */
    public static void requestRoomActionWithNetworkCheck(BaseActivity activity, int userId) {
        if (activity.showNetworkUnavailableIfNeed())
            return;
        if (RoomBlockChecker.INSTANCE.intercept(userId)) {
            return;
        }
        ChatRoomRequest.kickOut(userId);
    }




    /**
     * The result object, when present, is unboxed to an int log id, defaulting to -1. The -4 check
     * comes before isSuccess, so its toast wins even on a successful result. Message 40120353 is
     * posted with the success flag in every case, after the toast.
     */
    private static void onAccuseResult(HttpResult result) {
        int logId = result.getObject() != null ? (int) result.getObject() : -1;
        if (logId == -4) {
            // -4: the accusation is still being processed
            ToastUtil.showToastRes(R.string.vst_string_accuse_user_feedbacking);
        } else if (result.isSuccess()) {
            ToastUtil.showToastRes(R.string.vst_string_accuse_success);
        } else {
            ToastUtil.showToastRes(R.string.vst_string_accuse_failed);
        }
        MessageProxy.sendMessage(40120353, result.isSuccess());
    }

    /**
     * Forwards all report fields plus the login public key; the response is handled by
     * onAccuseResult.
     */
    private static void sendAccuseRequest(int userId, int roomId, String roomName, int roomType, int ownerId, String ownerName, int accuseType, String targetName, String accuseTheme) {
        ChatRoomReportApi.reportRoom(userId, roomId, roomName, roomType, ownerId, ownerName, accuseType, targetName, accuseTheme, LoginManager2.getPublicKey(), RoomHelper::onAccuseResult);
    }

    /**
     * Runs as the honor-query callback from enterRoom. It builds JoinRoomParam from the JoinRoom,
     * the master's card and honor, sticker cache ids and optional location. It then sends the
     * request, logging before and after the call.
     */
    private static void sendJoinRoomRequest(JoinRoom roomParam, String userName, String password, String joinSource, boolean isJoinSelfRoom, boolean isSwitchRoom, String phoneType, int videoEncGrade, String reserve, UserCard userCard, UserHonor userHonor) {
        Log2.fatal("call UserCardHelper.getUserHonor End");
        // A missing honor becomes a fresh UserHonor, so the wealth, online-minutes and charm
        // getters below can still be called; whatever a new UserHonor holds is what gets sent.
        if (userHonor == null) {
            userHonor = new UserHonor();
        }

        // The current room's category is set from the join type before the request is built.
        ChatRoomManager.getCurrentRoom().setCategory(roomParam.getJoinType());

        JoinRoomParam.JoinRoomParamBuilder builder = new JoinRoomParam.JoinRoomParamBuilder();
        builder.setRoomId(roomParam.getRoomId());
        // Gender and birthday are read from the master card at call time. The mount and effect ids
        // are the latest StickerItemCache items for keys 4 and 7.
        builder.setClientVersion(VersionUtils.getServerVersion())
                .setRoomType(roomParam.getRoomType()).setUserName(userName)
                .setRoomName(password).setPassword(joinSource).setIsJoinSelfRoom(isJoinSelfRoom ? 1 : 0)
                .setIsSwitchRoom(isSwitchRoom ? 1 : 0).setJoinType(roomParam.getJoinType())
                .setPhoneType(phoneType).setPhoneOS(videoEncGrade)
                .setGender(UserCardManager.getMasterCard().getGenderType())
                .setBirthDay(UserCardManager.getMasterCard().getBirthday())
                .setWealth(userHonor.getWealth())
                .setOnlineDur(userHonor.getOnlineMinutes())
                .setCharm(userHonor.getCharm())
                .setReserved(reserve)
                .setFollowUserName(roomParam.getRelatedName())
                .setFollowUserId(roomParam.getRelatedId())
                .setMountsId(StickerItemCache.getLatestItemId(4))
                .setSpecialEffectId(StickerItemCache.getLatestItemId(7));
        // Location is sent only when both the LBS and map-find settings are on; otherwise latitude
        // and longitude are 0 and 0.
        boolean isOpenLocation = SettingsStore.isEnableLbs() && SettingsStore.isMapFindPerson();
        double latitude = isOpenLocation ? MasterManager.getMaster().getLatitude() : 0;
        double longitude = isOpenLocation ? MasterManager.getMaster().getLongitude() : 0;
        builder.setLatitude(latitude).setLongitude(longitude);
        Log2.fatal("call ChatRoomRequest.joinChatRoom Begin");
        ChatRoomRequest.joinChatRoom(builder.build());
        Log2.fatal("call ChatRoomRequest.joinChatRoom End");
    }

    /**
     * seconds is an age in seconds, truncated by integer division. For example, 119 gives 1
     * minute, 7200 gives 2 hours and 90000 gives 1 day. Zero and negative values fall into "just now".
     */
    public static String formatTimeAgo(long seconds) {
        Context context = AppContext.getAppContext();
        if (seconds < 60) {
            return context.getString(R.string.vst_string_common_time_just_now);
        } else if (seconds < 3600) {
            // Minutes are truncated, so 3599 seconds gives 59.
            return RtlUtils.rtlTimeChange((seconds / 60), R.string.vst_string_common_time_before_minutes);
        } else if (seconds < 24 * 3600) {
            // The upper bound is 86400, so 86399 seconds still gives 23 hours.
            return RtlUtils.rtlTimeChange((seconds / 3600), R.string.vst_string_common_time_before_hours);
        } else {
            return RtlUtils.rtlTimeChange((seconds / 86400), R.string.vst_string_common_time_before_days);
        }
    }

    /**
     * Unlike formatTimeAgo, this also shows seconds and goes up to months and years, using fixed
     * 30-day months and 365-day years, each step truncated. Examples: 45 gives 45 plus the seconds
     * string, 7200 gives 2 hours, 5184000 gives 2 months and 34560000 gives 1 year. Negative input
     * falls into the seconds branch unchanged.
     */
    public static String formatRelativeTime(int seconds) {
        Context context = AppContext.getAppContext();
        if (seconds < 60) {
            return seconds + context.getString(R.string.vst_string_common_seconds);
        }
        if (seconds < 60 * 60) {
            return (seconds / 60) + context.getString(R.string.common_minute);
        }
        if (seconds < 24 * 60 * 60) {
            return (seconds / 60 / 60) + context.getString(R.string.common_hour);
        }
        // 30 * 24 * 60 * 60 is 2592000, so exactly 30 days moves to the month branch and yields 1.
        if (seconds < 30 * 24 * 60 * 60) {
            return (seconds / 24 / 60 / 60) + context.getString(R.string.common_day);
        }
        // 365 * 24 * 60 * 60 is 31536000, well within int range, so none of these products
        // overflow.
        if (seconds < 365 * 24 * 60 * 60) {
            return (seconds / 30 / 24 / 60 / 60) + context.getString(R.string.vst_string_new_common_month_an);
        }
        return (seconds / 365 / 24 / 60 / 60) + context.getString(R.string.vst_string_common_year);

    }

    /**
     * Pauses video capture and the type 3 room recording together, and always returns true.
     */
    public static boolean pauseRoomRecording() {
        VideoRecordManager.getInstance().pauseRecord();
        RoomRecordManager.getInstance().pauseRecord(3);
        return true;
    }

    /**
     * Resumes both managers, mirroring pauseRoomRecording; always returns true.
     */
    public static boolean resumeRoomRecording() {
        VideoRecordManager.getInstance().resumeRecord();
        RoomRecordManager.getInstance().resumeRecord(3);
        return true;
    }

    /**
     * Reports the state to the request layer first, then calls back with roomState and two zeros.
     * A null callback is allowed.
     */
    private static void notifyRoomState(int roomState, boolean unsubscribe, Callback<Integer> callback) {
        ChatRoomRequest.selfInterrupted(roomState, unsubscribe);
        if (callback != null) {
            callback.onCallback(roomState, 0, 0);
        }
    }


    /**
     * Runs notifyRoomState through Dispatcher's interrupt single thread, so both the request and
     * the callback happen there rather than on the caller's thread.
     */
    public static void updateRoomStateAsync(int roomState, boolean unsubscribe, Callback<Integer> callback) {
        Dispatcher.runOnInterruptSingleThread(() -> notifyRoomState(roomState, unsubscribe, callback));
    }

    /**
     * Status 1 shows the kick prompt; any other value shows the remove-from-blacklist prompt. On
     * OK the same status is passed unchanged to ChatRoomRequest.setBlackList; Cancel just closes
     * the dialog.
     */
    public static void showKickOrBlacklistDialog(BaseActivity activity, int userId, int status) {
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(activity);
        builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
        builder.setMessage(status == 1 ? R.string.vst_string_are_you_sure_kickout_his_an : R.string.chat_room_remove_blacklist_tips);
        builder.setPositiveButton(R.string.vst_string_common_ok, (dialog, which) -> confirmKickOut(activity, userId, status, dialog, which));
        builder.setNegativeButton(R.string.common_cancel, null);
        builder.create().show();
    }

    /**
     * Runs on OK. The activity may have finished while the dialog was open, so that is checked
     * first, then the network and then RoomBlockChecker, each of which can end the flow. A
     * 15-second waiting dialog goes up before the request, and if it times out showKickFailedToast
     * runs.
     */
    private static void confirmKickOut(BaseActivity activity, int userId, int status, DialogInterface dialog, int which) {
        if (!ActivityHelper.isActivityRunning(activity))
            return;
        if (activity.showNetworkUnavailableIfNeed())
            return;

        if (RoomBlockChecker.INSTANCE.intercept(userId)) {
            return;
        }
        activity.showWaitingDialog("", 15000, () -> showKickFailedToast(activity));
        ChatRoomRequest.setBlackList(userId, status);
    }

    private static void showKickFailedToast(BaseActivity activity) {
        activity.showToast(R.string.chat_room_kick_out_failed);
    }

    /**
     * Reads the current AudioAdapter config and passes seven audio values to setPccParam in a
     * fixed positional order. enterRoom calls this before each join.
     */
    public static void applyAudioConfig() {
        AudioAdapter adapter = AudioModeManager.getAdapter();
        ChatRoomRequest.setPccParam(adapter.getConfig().getEqualizer(), adapter.getConfig().getSamplingRates(), adapter.getConfig().getRecordSourceType(), adapter.getConfig().getStreamType(), adapter.getConfig().getEnableAgc(), adapter.getConfig().getEcTailMs(), adapter.getConfig().getUseWebRtcAec()
        );
    }

    /**
     * Service user ids show the playing game's description, or empty text when it has no seats or
     * no description. For other users the view is filled at once from the seat's name, then the
     * cached user name, then empty text. It is refined later when the async user query returns.
     */
    public static void bindUserNameView(int userId, TextView lmtvChatSeatNickName) {
        if (UserCardManager.isServiceUserId(userId)) {
            GameInfo info = PlaylistManager.getPlayingState();
            if (info.getSeatCount() == 0 || TextUtils.isEmpty(info.getDescription())) {
                lmtvChatSeatNickName.setText("");
            } else {
                lmtvChatSeatNickName.setText(info.getDescription());
            }
        } else {
            MemberInfo seat = ChatRoomManager.getSeat(userId);
            if (seat != null && !TextUtils.isEmpty(seat.getUserName()))
                lmtvChatSeatNickName.setText(seat.getUserName());
            else if (!TextUtils.isEmpty(UserCardManager.getUserName2(userId)))
                lmtvChatSeatNickName.setText(UserCardManager.getUserName2(userId));
            else
                lmtvChatSeatNickName.setText("");

            // The view is held weakly so a pending query does not keep it alive; setUserNameView
            // skips the update once the view is gone.
            WeakReference<TextView> reference = new WeakReference<>(lmtvChatSeatNickName);
            UserDisplayHelper.queryUserInfo(userId, (card, honor) -> setUserNameView(reference, userId, card, honor), 2);
        }
    }

    /**
     * Overwrites the text only when the view still exists and the card has a non-empty name, so a
     * failed query keeps the name shown earlier. UserDisplayHelper picks the display name, and
     * emoji codes are rendered at the small size.
     */
    private static void setUserNameView(WeakReference<TextView> reference, int userId, UserCard userCard, UserHonor userHonor) {
        TextView lmtvChatSeatNickName = reference.get();
        if (lmtvChatSeatNickName != null && userCard != null && !TextUtils.isEmpty(userCard.getUserName())) {
            String name = UserDisplayHelper.getDisplayName(userId, userCard);
            lmtvChatSeatNickName.setText(ParseIOSEmoji.getContainFaceString(AppContext.getAppContext(), name, ParseIOSEmoji.EmojiType.SMALL));
        }
    }

    /**
     * Hides the keyboard first. The activity must be a BaseActivity because of the cast, and the
     * menu is shown only while that activity is visible.
     */
    public static void showUserMenu(FragmentActivity activity, int userId) {
        ActivityHelper.hideSoftInput(activity);
        if (activity != null && ((BaseActivity) activity).isVisible()) {
            RoomUserMenuDialog.show(activity, userId);
        }
    }

    /**
     * Before Lollipop, only voice recording is offered, by opening RoomRecorderUI directly without
     * the later checks. From Lollipop on, recording is refused while the master's own video is
     * open. Otherwise a dialog appears whose three buttons close it, start voice recording or
     * start screen recording.
     */
    public static void showRecordChoiceDialog(Context context) {
        if (!VersionHelper.hasLollipop()) {
            context.startActivity(new Intent(context, RoomRecorderUI.class));
            return;
        }
        if (VideoStateHelper.isUserVideoOpen(MasterManager.getMasterId())) {
            ToastUtil.showToastRes(R.string.chat_room_share_screen_is_refuse_when_sharing);
            return;
        }
        TorvedorDialogBase dialog = new TorvedorDialogBase(context);
        dialog.setContentView(R.layout.view_chat_room_choose_recording);
        dialog.setExitVisiable(false);
        dialog.setOnClickListener(R.id.icon_chat_room_recording_close, v -> dismissDialog(dialog, v));
        dialog.setOnClickListener(R.id.icon_chat_room_recording_voice, v -> startVoiceRecord(dialog, context, v));
        dialog.setOnClickListener(R.id.icon_chat_room_recording_video, v -> startScreenRecord(dialog, context, v));
        dialog.show();
    }

    private static void dismissDialog(TorvedorDialogBase dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Non-owners in a room with a nonzero limit type get the limit toast and the dialog closes.
     * When free space is short, the toast shows but the dialog stays open. The context must be an
     * Activity for the cast passed to startScreenCapture.
     */
    private static void startScreenRecord(TorvedorDialogBase dialog, Context context, View v) {
        RoomInfo currentRoom = ChatRoomManager.getCurrentRoom();
        if (!ChatRoomManager.isRoomOwner(MasterManager.getMasterId()) && currentRoom != null && currentRoom.getLimitType() != 0) {
            RoomRecordManager.getInstance().showLimitToast(currentRoom.getLimitType());
            dialog.dismiss();
            return;
        }
        // at least 16 MB of free storage
        if (!FileUtils.hasEnoughSpace(16777216L)) {
            ToastUtil.showToastRes(R.string.common_sdcardsize_notenough);
            return;
        }
        VideoRecordManager.getInstance().init(context.getApplicationContext());
        Log2.info("tryRecordScreen", "tryRecordScreen");
        int result = VideoRecordManager.getInstance().startScreenCapture(
                (Activity) context, new VideoRecordManager.RecordCallback() {
                    @Override
                    public void onSurfaceChanged(GLSurfaceView surfaceView, int width, int height) {

                    }

                    // Posts message 40120319 with the room id, type 3 and recordFilePath only when
                    // stopScreenRecording has marked the file to keep; a discarded recording posts
                    // nothing.
                    @Override
                    public void onStopped() {
                        Log2.info("tryRecordScreen", "onRecordStopped :");
                        boolean pendingAudio = RoomRecordManager.getInstance().isPendingAudio();
                        if (pendingAudio) {
                            MessageProxy.sendMessage(40120319, (int) ChatRoomManager.getCurrentRoom().getId(), 3, recordFilePath);
                        }
                    }

                    // Code 0 starts the audio callback with 11011; other codes are only logged.
                    @Override
                    public void onError(int code) {
                        Log2.info("tryRecordScreen", "onRecordStarted :" + code);
                        if (code == 0) {
                            ChatRoomRequest.startAudioCallback(11011);
                        }
                    }
                });
        // Codes 12 and 13 get their own toasts; with any other result the dialog is simply
        // dismissed.
        if (result == 12) {
            ToastUtil.showToast("\u7cfb\u7edf\u7248\u672c\u4f4e\uff0c\u4e0d\u652f\u6301\u5f55\u5c4f");
        } else if (result == 13) {
            ToastUtil.showToast("\u7cfb\u7edf\u4e0d\u652f\u6301\u786c\u7f16\u7801\uff0c\u4e0d\u80fd\u5f55\u5c4f");
        }
        dialog.dismiss();
    }

    /**
     * Runs the same owner and limit check as startScreenRecord, then opens RoomRecorderUI and
     * closes the dialog. No storage check is made here.
     */
    private static void startVoiceRecord(TorvedorDialogBase dialog, Context context, View v) {
        RoomInfo currentRoom = ChatRoomManager.getCurrentRoom();
        if (!ChatRoomManager.isRoomOwner(MasterManager.getMasterId()) && currentRoom != null && currentRoom.getLimitType() != 0) {
            RoomRecordManager.getInstance().showLimitToast(currentRoom.getLimitType());
            dialog.dismiss();
            return;
        }
        context.startActivity(new Intent(context, RoomRecorderUI.class));
        dialog.dismiss();
    }

    /**
     * Returns early only when the argument is null. The permission dialog itself is shown over
     * AppContext's top activity, not the passed context. Both buttons post message 40000053, and
     * OK also tries to open the permission settings.
     */
    public static void showRecordErrorTips(Context Activity) {
        if (Activity == null) {
            return;
        }
        PermissionDialogUtil.getInstance().showPermissionDialogWithCallbacks(AppContext.getTopActivity(), R.string.room_audio_record_error_tips, (view, isAlwaysDenied) -> openRecordSettings(view, isAlwaysDenied), (view, isAlwaysDenied) -> onRecordSettingsCancel(view, isAlwaysDenied));
    }

    private static void openRecordSettings(View view, boolean isAlwaysDenied) {
        MessageProxy.sendEmptyMessage(40000053);
        try {
            PermissionDialogUtil.getInstance().openPermissionSettings(AppContext.getTopActivity());
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToastRes(R.string.chat_room_setting_activity_not_fund);
        }
    }

    private static void onRecordSettingsCancel(View view, boolean isAlwaysDenied) {
        MessageProxy.sendEmptyMessage(40000053);
    }

    /**
     * Copies the SVGA asset from the svga asset folder into the accompany room path only when it
     * is not there yet. The copy runs on the calling thread; the dialog is then shown on the UI
     * thread.
     */
    public static void playDeliveryAnim(PeerRelation puddingList) {
        if (!FileUtils.exists(FilePaths.getAccompanyRoomSvgaFilePath("chat_room_delivery_anim.svga"))) {
            FileUtils.copyAsset(AppContext.getAppContext().getAssets(), "svga" + "/" + "chat_room_delivery_anim.svga", FilePaths.getAccompanyRoomSvgaFilePath("chat_room_delivery_anim.svga"));
        }
        Dispatcher.runOnUiThread(() -> showDeliveryAnim(puddingList));
    }

    private static void showDeliveryAnim(PeerRelation puddingList) {
        FragmentActivity topActivity = AppContext.getTopActivity();
        // Shows nothing when there is no top activity or it is finishing or destroyed.
        if (topActivity == null || topActivity.isFinishing() || topActivity.isDestroyed()) {
            return;
        }
        DeliveryAnimDialog build = DeliveryAnimDialog.Companion.newInstance(puddingList);
        build.setOnDismissListener(dialog -> onDeliveryDismissed(puddingList, dialog));
        build.show(topActivity, "DeliveryAnimDialog");
    }

    /**
     * After the dialog closes, posts message 40120337 with the relation only if it involves the
     * master and the room id equals the master's id.
     */
    private static void onDeliveryDismissed(PeerRelation puddingList, DialogInterface dialog) {
        if (puddingList.involvesUser(MasterManager.getMasterId()) && MasterManager.getMasterId() == puddingList.getRoomId()) {
            MessageProxy.sendMessage(40120337, puddingList);
        }
    }

    public static void openRoomPanel(Context activity, int userId) {
        // The context must be an Activity for this cast; the keyboard is hidden before the dialog
        // helper runs.
        ActivityHelper.hideSoftInput((Activity) activity);
        UserLongPressDialog.showIfNotRecent(activity, userId);
    }

    /**
     * Called with the screen-capture permission result. Non-owners in a limited room get the limit
     * toast and nothing is recorded. Otherwise a new path, named from the current millisecond time
     * followed by myrecord.mp4, is stored in recordFilePath before capture starts, so onStopped
     * and stopScreenRecording see it.
     */
    public static void startScreenRecording(int requestCode, int resultCode, Intent data, Context context) {
        RoomInfo currentRoom = ChatRoomManager.getCurrentRoom();
        if (!ChatRoomManager.isRoomOwner(MasterManager.getMasterId()) && currentRoom != null && currentRoom.getLimitType() != 0) {
            RoomRecordManager.getInstance().showLimitToast(currentRoom.getLimitType());
            return;
        }
        Log2.debug("tryRecordScreen", "startRecordScreen context not null ? " + (context != null));
        recordFilePath = FilePaths.getRecordScreenPath(System.currentTimeMillis() + "myrecord.mp4");
        // 1600 and 15 are passed through as given. Codes 12 and 13 show toasts; any other result
        // counts as started, so the action is logged and RoomRecordManager begins type 3 with 60.
        int result = VideoRecordManager.getInstance().onScreenCaptureResult(requestCode, resultCode, data, recordFilePath, 1600, 15, context);
        if (result == 12) {
            ToastUtil.showToast("\u7cfb\u7edf\u7248\u672c\u4f4e\uff0c\u4e0d\u652f\u6301\u5f55\u5c4f");
        } else if (result == 13) {
            ToastUtil.showToast("\u7cfb\u7edf\u4e0d\u652f\u6301\u786c\u7f16\u7801\uff0c\u4e0d\u80fd\u5f55\u5c4f");
        } else {
            RoomActionLogApi.insertRoomRecordLog(3);
            RoomRecordManager.getInstance().beginRecording(60, 3);
        }
    }

    /**
     * keepFile chooses between keeping and discarding. Returns false when no type 3 recording is
     * active, or when a kept recording is under 4 seconds, in which case a toast shows and
     * recording continues. Otherwise it stops capture and the audio callback, resets
     * RoomRecordManager and returns true.
     */
    public static boolean stopScreenRecording(boolean keepFile) {
        // state 0: idle, 2/3: recording or paused; type 3: video recording
        if ((RoomRecordManager.getInstance().getState() != 0) && (RoomRecordManager.getInstance().getType() == 3)) {
            Log2.info("tryRecordScreen", "stopRecordScreen");
            // Keeping needs both state 2 or 3 and keepFile; any other active state, or keepFile
            // false, takes the discard branch.
            if ((RoomRecordManager.getInstance().getState() == 2 || RoomRecordManager.getInstance().getState() == 3) && keepFile) {
                // Example: 3 elapsed seconds returns false here with nothing stopped, while 4
                // passes through.
                if (RoomRecordManager.getInstance().getElapsedSeconds() < 4) {
                    ToastUtil.showToast(AppContext.getAppContext().getString(R.string.screen_record_time_too_short, 4));
                    return false;
                }
                // The flag is set before stopRecord so that onStopped finds it and posts
                // recordFilePath.
                RoomRecordManager.getInstance().setPendingAudio(true);
                VideoRecordManager.getInstance().stopRecord();
                MessageProxy.sendMessage(40120105, -1);
            } else {
                // Cleared before stopRecord so onStopped posts nothing; the partial file is then
                // deleted.
                RoomRecordManager.getInstance().setPendingAudio(false);
                VideoRecordManager.getInstance().stopRecord();
                MessageProxy.sendMessage(40120105, -1);
                FileUtils.delete(recordFilePath);
            }
            ChatRoomRequest.stopAudioCallback();
            RoomRecordManager.getInstance().reset();
            return true;
        }
        return false;
    }

    /**
     * Colors the whole text with the theme color resource via TextHelper.tint.
     */
    public static CharSequence tintThemeColor(CharSequence chat_room_online_count) {
        return TextHelper.tint(chat_room_online_count, AppContext.getAppContext().getResources().getColor(R.color.lemo_theme_color));
    }


    /**
     * When the speakerphone controller is closed and the tips setting is on, a tips dialog opens,
     * and only its confirm button turns the mix on. Without tips, it toggles, starts speaking,
     * saves the new open state and posts 40120263. When the mix is already open, speaking stops
     * before the toggle closes it.
     */
    public static void toggleAudioMix(Context context) {
        if (!AudioComponents.getSpeakerphoneController().isOpen()) {
            if (SettingsStore.isShowTipsWhileOpenAudioMix()) {
                CheckBoxDialog.Builder builder = new CheckBoxDialog.Builder(context);
                builder.setCancelable2(true);
                builder.setCanceledOnTouchOutside2(true);
                builder.setTitle(context.getString(R.string.chat_room_audio_mix));
                builder.setMessage(context.getString(R.string.vst_string_mix_switch_tips_an));
                builder.setCheckBoxText(context.getString(R.string.vst_string_common_do_not_notify_again));
                builder.setPositiveButton(context.getString(R.string.vst_string_common_ok), (dialog, isChecked) -> confirmAudioMix(dialog, isChecked));
                CheckBoxDialog build = builder.build();
                build.show();
            } else {
                AudioComponents.getSpeakerphoneController().toggle();
                ChatRoomManager.tryStartSpeaking(true);
                SettingsStore.setOpenAudioMix(AudioComponents.getSpeakerphoneController().isOpen());
                MessageProxy.sendEmptyMessage(40120263);
            }
        } else {
            ChatRoomManager.tryStartSpeaking(false);
            AudioComponents.getSpeakerphoneController().toggle();
            MessageProxy.sendEmptyMessage(40120263);
        }
    }

    /**
     * Confirm turns the tips setting off, then opens the mix, starts speaking and posts 40120263.
     */
    private static void confirmAudioMix(DialogInterface dialog, boolean isChecked) {
        SettingsStore.setShowTipsWhileOpenAudioMix(false);
        AudioComponents.getSpeakerphoneController().toggle();
        ChatRoomManager.tryStartSpeaking(true);
        MessageProxy.sendEmptyMessage(40120263);
    }

    /**
     * A null roomInfo leaves the view exactly as it was. Otherwise the guest number encodes period
     * and place: hundreds digit 1, 2 or 3 gives the month, week or day text, and the units digit
     * picks rank image 1 to 3. Example: 202 shows room_like_rank_2 with the week text. Any other
     * value clears both views and hides the container.
     */
    public static void bindLikeRank(FrameLayout chatRoomLikeRank, RoomInfo roomInfo) {
        ImageView rankIv = chatRoomLikeRank.findViewById(R.id.ivLikeRank);
        TextView rankTextView = chatRoomLikeRank.findViewById(R.id.tvLikeRank);
        final String month = AppContext.getString3(R.string.vst_string_profile_accompany_mon);
        final String day = AppContext.getString3(R.string.vst_string_profile_accompany_day);
        final String week = AppContext.getString3(R.string.vst_string_profile_accompany_week);
        if (roomInfo != null) {
            chatRoomLikeRank.setVisibility(View.VISIBLE);
            switch (roomInfo.getGuestNum()) {
                case 101:
                    rankIv.setImageResource(R.drawable.room_like_rank_1);
                    rankTextView.setText(month);
                    break;
                case 102:
                    rankIv.setImageResource(R.drawable.room_like_rank_2);
                    rankTextView.setText(month);
                    break;
                case 103:
                    rankIv.setImageResource(R.drawable.room_like_rank_3);
                    rankTextView.setText(month);
                    break;
                case 201:
                    rankIv.setImageResource(R.drawable.room_like_rank_1);
                    rankTextView.setText(week);
                    break;
                case 202:
                    rankIv.setImageResource(R.drawable.room_like_rank_2);
                    rankTextView.setText(week);
                    break;
                case 203:
                    rankIv.setImageResource(R.drawable.room_like_rank_3);
                    rankTextView.setText(week);
                    break;
                case 301:
                    rankIv.setImageResource(R.drawable.room_like_rank_1);
                    rankTextView.setText(day);
                    break;
                case 302:
                    rankIv.setImageResource(R.drawable.room_like_rank_2);
                    rankTextView.setText(day);
                    break;
                case 303:
                    rankIv.setImageResource(R.drawable.room_like_rank_3);
                    rankTextView.setText(day);
                    break;
                default:
                    rankIv.setImageDrawable(null);
                    rankTextView.setText("");
                    chatRoomLikeRank.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Same scheme as bindLikeRank, but keyed on the room sub type and using the wealth rank ids
     * and images. For example, 103 shows room_wealth_rank_3 with the month text.
     */
    public static void bindWealthRank(FrameLayout chatRoomLikeRank, RoomInfo roomInfo) {
        ImageView rankIv = chatRoomLikeRank.findViewById(R.id.ivWealthRank);
        TextView rankTextView = chatRoomLikeRank.findViewById(R.id.tvWealthRank);
        final String month = AppContext.getString3(R.string.vst_string_profile_accompany_mon);
        final String day = AppContext.getString3(R.string.vst_string_profile_accompany_day);
        final String week = AppContext.getString3(R.string.vst_string_profile_accompany_week);
        if (roomInfo != null) {
            chatRoomLikeRank.setVisibility(View.VISIBLE);
            switch (roomInfo.getRoomSubType()) {
                case 101:
                    rankIv.setImageResource(R.drawable.room_wealth_rank_1);
                    rankTextView.setText(month);
                    break;
                case 102:
                    rankIv.setImageResource(R.drawable.room_wealth_rank_2);
                    rankTextView.setText(month);
                    break;
                case 103:
                    rankIv.setImageResource(R.drawable.room_wealth_rank_3);
                    rankTextView.setText(month);
                    break;
                case 201:
                    rankIv.setImageResource(R.drawable.room_wealth_rank_1);
                    rankTextView.setText(week);
                    break;
                case 202:
                    rankIv.setImageResource(R.drawable.room_wealth_rank_2);
                    rankTextView.setText(week);
                    break;
                case 203:
                    rankIv.setImageResource(R.drawable.room_wealth_rank_3);
                    rankTextView.setText(week);
                    break;
                case 301:
                    rankIv.setImageResource(R.drawable.room_wealth_rank_1);
                    rankTextView.setText(day);
                    break;
                case 302:
                    rankIv.setImageResource(R.drawable.room_wealth_rank_2);
                    rankTextView.setText(day);
                    break;
                case 303:
                    rankIv.setImageResource(R.drawable.room_wealth_rank_3);
                    rankTextView.setText(day);
                    break;
                default:
                    rankIv.setImageDrawable(null);
                    rankTextView.setText("");
                    chatRoomLikeRank.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Exits silently when the current room is invalid. Room id, name, limit type, owner id and
     * owner name are read on the calling thread; the report is then sent on the common dispatcher
     * thread.
     */
    public static void reportRoomUser(int userId, int accuseType, String targetName, String accuseTheme) {
        RoomInfo currentRoom = ChatRoomManager.getCurrentRoom();
        if (!currentRoom.isValid()) {
            return;
        }
        int roomId = (int) currentRoom.getId();
        String roomRuid = currentRoom.getName();
        int roomType = currentRoom.getLimitType();
        int ownerId = currentRoom.getOwnerId();
        String ownerName = UserCardManager.getUserName2(currentRoom.getOwnerId());
        Dispatcher.runOnCommonThread(() -> {
            sendAccuseRequest(userId, roomId, roomRuid, roomType, ownerId, ownerName, accuseType, targetName, accuseTheme);
        });

    }

    /**
     * Empty input, and any exception thrown by Color.parseColor, yield 0. That is also the value
     * of fully transparent black, so callers cannot tell a failure from #00000000.
     */
    public static int parseColorSafe(String colorString) {
        int color = 0;
        try {
            if (!"".equals(colorString))
                color = Color.parseColor(colorString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }


    /**
     * Built once, on the first call, with the same drawable for placeholder and failure. Every
     * caller shares this instance, so a change made by one caller affects the rest.
     */
    public static DisplayOptions getAvatarOptions() {
        if (options == null) {
            options = new DisplayOptions();
            options.setPlaceholderImageResID(R.drawable.default_avatar_failed);
            options.setFailureImageResID(R.drawable.default_avatar_failed);
        }
        return options;
    }

    /**
     * Built once; the 6 dp radius is converted to pixels at that first call.
     */
    public static RoundParams getRoundParams() {
        if (arcRoundParams == null) {
            arcRoundParams = new RoundParams();
            arcRoundParams.setRadius(ViewHelper.dp2px(6));
        }
        return arcRoundParams;
    }

    /**
     * 1, 2 and 5 map to the heart, snow and fire strings; 3, 4 and every other value give the
     * dream string.
     */
    public static String getMagicFingerName(int type) {
        switch (type) {
            case 1:
                return AppContext.getAppContext().getString(R.string.vst_string_magic_finger_heart);
            case 2:
                return AppContext.getAppContext().getString(R.string.vst_string_magic_finger_snow);
            case 3:
                return AppContext.getAppContext().getString(R.string.vst_string_magic_finger_dream);
            case 4:
                return AppContext.getAppContext().getString(R.string.vst_string_magic_finger_dream);
            case 5:
                return AppContext.getAppContext().getString(R.string.vst_string_magic_finger_fire);
            default:
                return AppContext.getAppContext().getString(R.string.vst_string_magic_finger_dream);
        }
    }

    /**
     * The result is at most maxLength + 3 characters: "abcdef" with 4 gives "abcd...", while "abc"
     * with 4 is returned as is. Null input throws, and a negative maxLength makes substring throw.
     */
    public static String truncateWithEllipsis(String input, int maxLength) {
        if (input.length() > maxLength) {
            return input.substring(0, maxLength) + "...";
        } else {
            return input;
        }
    }

    /**
     * Accepts 1 up to 315360000 seconds inclusive, which is ten 365-day years; zero and negatives
     * are rejected. 3650 * 24 * 3600 fits in an int, so the product is exact.
     */
    public static boolean isValidDuration(RoomInfo2 room) {
        final long lastOpenSeconds = room.getLastOpenSeconds();
        return lastOpenSeconds > 0 && lastOpenSeconds <= 3650 * 24 * 3600;
    }

    /**
     * Returns the same hex string for every member, including null.
     */
    public static String getThemeColorHex(MemberInfo memberInfo) {
        return "#ffc21c";
    }

    /**
     * 2 to 6 get their own images; 1 and every other value, such as 0 or 7, get the result_1
     * image.
     */
    public static int getDiceResultIcon(int diceResult) {
        switch (diceResult) {
            case 2:
                return R.drawable.chat_room_dice_game_result_2;
            case 3:
                return R.drawable.chat_room_dice_game_result_3;
            case 4:
                return R.drawable.chat_room_dice_game_result_4;
            case 5:
                return R.drawable.chat_room_dice_game_result_5;
            case 6:
                return R.drawable.chat_room_dice_game_result_6;
            default:
                return R.drawable.chat_room_dice_game_result_1;
        }
    }

    /**
     * Returns an empty string before any enterRoom call.
     */
    public static String getJoinSource() {
        return joinSource == null ? "" : joinSource;
    }

    /**
     * Starts from the mozhi_a image; 1, 2 and 5 replace it, and every other value keeps it.
     */
    public static int getAccompanyIcon(int magicType) {
        int emoji = R.drawable.accompany_mozhi_a;
        switch (magicType) {
            case 1:
                emoji = R.drawable.accompany_mozhi_b;
                break;
            case 2:
                emoji = R.drawable.accompany_mozhi_c;
                break;
            case 5:
                emoji = R.drawable.magic_finger_fire;
                break;
        }
        return emoji;
    }
}
