/*
 * Keeps the process-wide state of the chat room the user is in as static fields: the current
 * RoomInfo, room status, speak mode, mode flags, seat quotas, per-user mic states, volume tracking
 * and pending join requests. initRoomData resets this state on a worker thread when a room is
 * entered and re-initialises the helper managers. clearRoomData tears it down on leave and then
 * replays any stored JoinRoom requests on the UI thread after a one-second delay. Seat lookups go
 * through the session cache from AppServices. Dialogs and permission prompts are posted to the UI
 * thread through Dispatcher. Many accessors read sRoom directly, while getCurrentRoom substitutes
 * an empty RoomInfo when sRoom is null.
 */
package app.chatroom;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import app.api.HttpResult;
import app.chatroom.web.RankWebAPI;
import app.chatroom2.DaoDaoManager;
import videochat.VideoManager;
import app.config2.VideoStateHelper;
import app.config3.ConfigKey;
import app.context.AppContext;
import invite.InviteIdHelper;
import label.LabelTable;
import app.log.Log2;
import videoinfo.MemberEntry;
import app.model.JoinRoom;
import app.model.MemberInfo;
import app.model.NewsFeed;
import app.model.PowerQuota;
import app.model.RoomInfo;
import app.model.RoomInfo2;
import app.model.RoomVoiceModel;
import app.model.SpeakQueue;
import app.permission.PermissionDialogUtil;
import app.permission.PermissionHelper;
import app.permission.StatusCallback;
import app.player.AlnoMexManager;
import app.room.playlist.MusicRoomPlayback;
import app.room.playlist.PlaylistManager;
import app.room.resource.RoomResourceCleaner;
import app.room.session.RoomGiftCache;
import app.room.session.RoomMicStateCache;
import app.room.session.RoomVoteManager;
import app.settings.SettingsStore;
import app.sticker.StickerManager;
import app.toast.ToastUtil;
import app.topic.RoomTopicLabel;

import common.audio.AudioComponents;
import common.ui.DialogHost;

import request.CallRequest;
import request.ChatRoomRequest;

import roomrecord.RoomRecordManager;

import game.sicbo.GameBoxManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.danmaku.DanmakuPlugin;
import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.widget.AlertDialogEx;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so all callers share one room state. Only addQueuedId synchronises; the
 * other fields are read and written without locking.
 */
public class ChatRoomManager {

    private static final String TAG = "ChatRoom";

    /**
     * Starts as an empty RoomInfo. initRoomData and clearRoomData replace it as a whole, and the
     * setters below edit whichever instance is current.
     */
    private static RoomInfo sRoom = new RoomInfo();

    /**
     * Set through setInRoom and read by canSpeak, which refuses speaking while this is false.
     */
    private static boolean sInRoom = false;

    /**
     * getSpeakMode returns this value only while the room status is 1; otherwise it returns -1.
     */
    private static int sSpeakMode = 0;
    private static boolean sExclusiveMode;

    /**
     * isRoomReady treats 1 as ready. resetRoomState leaves the value 3 untouched and sets any
     * other value to 0.
     */
    private static int sRoomStatus = 0;

    /**
     * Keyed by user id. getSeatState returns -1 for users with no entry. enableSeatSpeak and
     * clearRoomData empty the map.
     */
    private static SparseIntArray sMicStateMap = new SparseIntArray();

    private static SpeakQueue sSpeakOrderManager = new SpeakQueue();

    /**
     * Join requests that clearRoomData replays after teardown. The backup request is scheduled
     * first, and initRoomData discards both without scheduling them.
     */
    private static JoinRoom sActiveJoinRoom = null;
    private static JoinRoom sBackupJoinRoom = null;

    private static int sRoomBgId = 0;

    private static int sRoomSortIndex = 0;

    private static boolean sIsDiceMode;//是否骰子模式

    private static boolean sIsLocked;

    private static boolean sManagerMode;

    /**
     * Final, so every caller of getShakeState receives the same object for the whole process,
     * across room switches.
     */
    private static final ShakeState sShakeState = new ShakeState();

    private static boolean sSpeakerOn = true;

    /**
     * initRoomData blanks this on each room entry.
     */
    public static String roomKey = "";

    /**
     * Written with postValue in setRoomBgId, so the background id can be set from the worker
     * thread that runs initRoomData.
     */
    private static MutableLiveData<Integer> sRoomBgIdLiveData = new MutableLiveData<>();
    private static boolean sHasInitRoomDataComplete = false;

    /**
     * Replaced as a whole by updateSeatInfos and searched by findSeatInfo. The LiveData next to it
     * is swapped for a new instance on every init and clear.
     */
    private static List<PowerQuota> sRoomPowerQuotas = new ArrayList<>();
    private static MutableLiveData<List<PowerQuota>> sRoomPowerQuotasLiveData = new MutableLiveData<>();

    private static int sRoomType;

    private static boolean sIsMusicMode;

    /**
     * Baseline and first-call flag for computeVolumeDelta. Both are reset on room init and clear,
     * so the first volume seen in a new room becomes the baseline again.
     */
    private static int sLastVolume = 0;
    private static boolean sFirstVolume = true;

    /**
     * isStageFinal treats 4 as final, and clearRoomData sets 5 after leaving a room.
     */
    private static int sChatStage = 0;

    private static List<Integer> sRoomMemberIds = new ArrayList<>();

    /**
     * addQueuedId locks this list while adding. getQueuedIds hands out the live list itself, not a
     * copy.
     */
    private static List<Integer> sWaitingMemberIds = new ArrayList<>();

    private static boolean sNeedOpenSeat;

    private static boolean sIsAllowSpeaking;

    private static boolean sIsPendingRecord = false;

    /**
     * The single permission that requestRecordPermission asks for before a seat change.
     */
    @NonNull
    private static final String[] sRecordPermissions = new String[]{Manifest.permission.RECORD_AUDIO};

    /**
     * Copies the video-sharing flag from each entry onto the matching seat. Entries for users who
     * have no seat are skipped.
     */
    public static void addMicState(List<MemberEntry> list) {
        MemberInfo userInfo;
        for (MemberEntry micState : list) {
            userInfo = getSeat(micState.getUserId());
            if (userInfo != null) {
                userInfo.setSharingVideo(micState.isSharing());
            }
        }
    }

    /**
     * Linear search that returns the first quota whose seat id matches. It returns null when the
     * list is empty or has no match.
     */
    public static PowerQuota findSeatInfo(int seat) {
        if (sRoomPowerQuotas == null || sRoomPowerQuotas.isEmpty()) {
            return null;
        }
        for (PowerQuota power : sRoomPowerQuotas) {
            if (power.getSeatId() == seat) {
                return power;
            }
        }
        return null;
    }

    /**
     * Confirmation shown when a different manager already exists. OK goes through onAdminConfirm,
     * which asks the server to make the given user manager, and Cancel only closes the dialog.
     */
    private static void showAdminExistDialog(int id) {
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(AppContext.getTopActivity());
        builder.setTitle(AppContext.getAppContext().getString(R.string.common_prompt));
        builder.setMessage(AppContext.getAppContext().getString(cn.velmeria.pengpeng.R.string.vst_string_chat_room_daodao_set_admin_exist_tips));
        builder.setPositiveButton(cn.velmeria.pengpeng.R.string.vst_string_common_ok, (dialog, which) -> ChatRoomManager.onAdminConfirm(id, dialog, which));
        builder.setNegativeButton(cn.velmeria.pengpeng.R.string.common_cancel, ChatRoomManager::onCancelDialog);
        builder.create().show();
    }

    private static void onAdminConfirm(int id, DialogInterface dialog, int which) {
        ChatRoomRequest.setManager(id);
        dialog.dismiss();
    }

    private static void onCancelDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Sends three app messages before closing the dialog. The waiting dialog is dismissed only
     * when the activity implements DialogHost.
     */
    private static void onBlacklistConfirmed(Activity topActivity, DialogInterface dialog, int which) {
        MessageProxy.sendEmptyMessage(40120033);
        MessageProxy.sendEmptyMessage(40120016);
        MessageProxy.sendEmptyMessage(40120295);
        if (topActivity != null && topActivity instanceof DialogHost) {
            ((DialogHost) topActivity).dismissWaitingDialog();
        }
        dialog.dismiss();
    }

    public static void logChatRoom(String msg) {
        Log2.error(TAG, msg, false);
    }

    /**
     * Runs on a worker thread when a room is entered. It first clears the previous room's state
     * and then re-initialises dependent managers for roomInfo. It ends with an asynchronous
     * praise-info request, which onRoomDataLoaded later merges into sRoom.
     */
    @WorkerThread
    static void initRoomData(RoomInfo roomInfo) {
        logChatRoom("==========chat room data init=========" + "\n" +
            "room:" + roomInfo);
        GameBoxManager.INSTANCE.reset();
        roomKey = "";
        AlnoMexManager.INSTANCE.clearComments();
        sRoomPowerQuotas.clear();
        // A new LiveData instance, so nothing posted for the previous room is replayed to
        // observers attached to the new one.
        sRoomPowerQuotasLiveData = new MutableLiveData<>();
        sRoom = roomInfo;
        setRoomBgId(0);
        setRoomSortIndex(0);
        sExclusiveMode = false;
        sRoomStatus = 0;
        // Manager mode is derived from the room itself: room mode 1 gives true, and every other
        // mode gives false.
        sManagerMode = sRoom.getRoomMode() == 1;
        sIsDiceMode = false;
        sIsMusicMode = false;
        sIsAllowSpeaking = false;
        sFirstVolume = true;
        sLastVolume = 0;
        sSpeakOrderManager.reset();
        sActiveJoinRoom = null;
        sBackupJoinRoom = null;
        RoomUIManager.initialize(roomInfo);

        LabelTable.reset();
        // The room id is a long; here it is cast to int for DaoDaoManager.
        DaoDaoManager.switchRoom((int) sRoom.getId());
        VideoManager.initVideoManager(AppContext.getAppContext());
        ChatRoomReconnector.reset();
        LineUpManager.refreshSpeakOrder();
        //清空inviteid缓存
        InviteIdHelper.reset();
        //刷新贴纸
        StickerManager.refreshStickers();
        PlaylistManager.reset();
        RoomVoiceSoundManager.setEnabled(false);
        // The callback writes into whatever sRoom is current when the response arrives, not
        // necessarily the roomInfo passed here.
        RankWebAPI.getPraiseConsumeInfo(roomInfo.getOwnerId(), ChatRoomManager::onRoomDataLoaded);

        InviteSpeakerDialogs.init();

        UnreadCounter.INSTANCE.getCount().setValue(roomInfo.getOwnerId());
    }

    /**
     * Also resets the seat scores in the session cache for the new mode, so it is not a plain
     * field setter.
     */
    public static void setSpeakMode(int speakMode) {
        sSpeakMode = speakMode;
        AppServices.getSessionCache().resetSeatScores(speakMode);
    }

    /**
     * Room mode values as these checks use them: 0 is free, 1 is managed and 2 is solo.
     * isNormalRoom accepts 0 and 2, and isMusicMode checks 3.
     */
    public static boolean isSoloRoom() {
        return getCurrentRoom().getRoomMode() == 2;
    }

    public static boolean isFreeRoom() {
        return getCurrentRoom().getRoomMode() == 0;
    }

    public static boolean isNormalRoom() {
        return getCurrentRoom().getRoomMode() == 2 || getCurrentRoom().getRoomMode() == 0;
    }

    public static boolean isManagedRoom() {
        return getCurrentRoom().getRoomMode() == 1;
    }

    /**
     * There are three cases. If the given user is already manager, the manager is cleared by
     * sending 0. If someone else is manager, a confirmation dialog opens on the UI thread. If
     * there is no manager, the user is set directly. For example, with manager 42,
     * resetManager(42) sends setManager(0).
     */
    public static void resetManager(int roomManagerID) {
        if (isRoomManager(roomManagerID)) {
            logChatRoom("reset Manager, previous manager=" + roomManagerID);
            ChatRoomRequest.setManager(0);
        } else {
            if (hasRoomManager()) {
                Dispatcher.runOnUiThread(() -> ChatRoomManager.showAdminExistDialog(roomManagerID));
            } else {
                ChatRoomRequest.setManager(roomManagerID);
            }
        }
    }

    /**
     * Stores the value as the room's online count and clamps negatives to 0, so -1 becomes 0 and 5
     * stays 5.
     */
    static void setManagerSeat(int seat) {
        if (seat < 0) {
            sRoom.setOnlineNum(0);
        } else {
            sRoom.setOnlineNum(seat);
        }
    }

    static void setPlayState(int loveCount, int hotCount) {
        sRoom.setLikeNum(loveCount);
        sRoom.setHeatNum(hotCount);
    }

    /**
     * Uses postValue, so it can run on any thread. If several values are posted before the main
     * thread runs, observers see only the last one.
     */
    public static void setRoomBgId(int roomBgId) {
        Log2.info("setRoomBgId :", roomBgId + "");
        sRoomBgId = roomBgId;
        sRoomBgIdLiveData.postValue(sRoomBgId);
    }

    public static int getSpeakMode() {
        if (getRoomStatus() == 1) {
            return sSpeakMode;
        } else {
            return -1;
        }
    }

    public static void addQueuedId(int userId) {
        synchronized (sWaitingMemberIds) {
            sWaitingMemberIds.add(userId);
        }
    }

    /**
     * Does nothing while sRoom is null.
     */
    public static void setRoomManagerId(int roomManagerId) {
        if (sRoom != null) {
            logChatRoom("setRoomManagerID" + roomManagerId);
            sRoom.setManagerId(roomManagerId);
        }
    }

    /**
     * True as soon as any seat in the session cache is in solo mode.
     */
    public static boolean hasSpeakingSeat() {
        for (MemberInfo userInfo : AppServices.getSessionCache().getSeatList()) {
            if (userInfo.isInSoloMode()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false without sending anything when canSpeak fails. Otherwise it forwards isStop to
     * audioMix and returns true.
     */
    public static boolean tryStartSpeaking(boolean isStop) {
        if (!canSpeak()) {
            return false;
        }

        ChatRoomRequest.audioMix(isStop);
        return true;
    }

    /**
     * The record-audio check applies only to positive seat ids outside managed rooms. Every other
     * case sends the seat change directly. Without the permission, the request moves to the UI
     * thread and is sent only if the user grants it.
     */
    public static void requestSpeak(int seatId, String strOperate) {
        if (seatId > 0 && !isManagedRoom()) {
            if (ContextCompat.checkSelfPermission(AppContext.getAppContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                ChatRoomRequest.changeSeatState(seatId, strOperate);
            } else {
                Dispatcher.runOnUiThread(() -> requestRecordPermission(seatId, strOperate));
            }
        } else {
            ChatRoomRequest.changeSeatState(seatId, strOperate);
        }
    }

    /**
     * A denial or a rationale callback clears the pending join in the session cache, so the seat
     * request is dropped. Only a denial also shows the permission tip.
     */
    private static void requestRecordPermission(int seatId, String strOperate) {
        PermissionHelper.INSTANCE.requestCombinedInActivity(AppContext.getTopActivity(), sRecordPermissions, new StatusCallback() {
            @Override
            public void onDenied(String permission) {
                AppServices.getSessionCache().clearJoinPending();
                Dispatcher.runOnUiThread(() -> showPermissionDeniedDialog());
            }

            private static void showPermissionDeniedDialog() {
                PermissionDialogUtil.getInstance().showPermissionTip(AppContext.getTopActivity(),
                        cn.velmeria.pengpeng.R.string.vst_string_permission_denied_dialog_record, null);
            }

            @Override
            public void onRationale(String permission) {
                AppServices.getSessionCache().clearJoinPending();
            }

            @Override
            public void onGranted(String permission) {
                ChatRoomRequest.changeSeatState(seatId, strOperate);
            }
        });
    }

    /**
     * Ignored while the current room is absent or invalid.
     */
    public static void setRoomConfig(RoomTopicLabel config) {
        if (sRoom != null && sRoom.isValid()) {
            sRoom.setRoomTopicLabel(config);
        }
    }

    /**
     * Ignores null or empty input and keeps the previous list in that case. Each quota whose count
     * has reached its limit marks its seat full; for example, count 8 with limit 8 marks it, and 7
     * with limit 8 does not. Seats are never unmarked here. The stored list is then replaced with
     * the new one.
     */
    public static void updateSeatInfos(List<PowerQuota> roomPowerQuotas) {
        if (sRoom == null || !sRoom.isValid()) {
            return;
        }
        if (roomPowerQuotas == null || roomPowerQuotas.isEmpty()) {
            return;
        }
        int num;
        for (PowerQuota roomPowerQuota : roomPowerQuotas) {
            num = roomPowerQuota.getCount();
            if (num >= roomPowerQuota.getLimit()) {
                sRoom.markSeatFull(roomPowerQuota.getSeatId());
            }
        }
        sRoomPowerQuotas.clear();
        sRoomPowerQuotas.addAll(roomPowerQuotas);
        sRoomPowerQuotasLiveData.postValue(roomPowerQuotas);
    }

    /**
     * Only records that the chat-more guide was shown, and only for a valid room.
     */
    public static void enableVoiceRoom() {
        if (sRoom == null) {
            return;
        }
        if (!sRoom.isValid()) {
            return;
        }
        SettingsStore.setAlreadyShowChatMoreGuide(true);
    }

    public static int getRoomStatus() {
        return sRoomStatus;
    }


    /**
     * Checks run in order, and only the first one that fails shows its toast: status 1, then any
     * solo seat, then dice mode.
     */
    public static boolean checkCanChangeSeat() {
        if (getRoomStatus() == 1) {
            ToastUtil.showToastRes(cn.velmeria.pengpeng.R.string.vst_string_shake_change_seat_condition_speak_limit);
            return false;
        }
        if (hasSpeakingSeat()) {
            ToastUtil.showToastRes(cn.velmeria.pengpeng.R.string.vst_string_shake_change_seat_condition_solo);
            return false;
        }
        if (isDiceMode()) {
            ToastUtil.showToastRes(cn.velmeria.pengpeng.R.string.vst_string_shake_change_seat_condition_dice);
            return false;
        }

        return true;
    }

    /**
     * Logs the stored manager id on every call. Returns false when sRoom is null.
     */
    public static boolean isRoomManager(int userId) {
        if (null == sRoom) {
            return false;
        } else {
            int roomManagerID = sRoom.getManagerId();
            logChatRoom("sRoom.getManagerID()=" + roomManagerID);
            return roomManagerID == userId;
        }
    }

    /**
     * Gated by the DYNAMIC_BG_OPEN config, which defaults to true. It acts only when the current
     * user owns a valid room, and it writes the red-dot setting only when the value changes.
     */
    public static void setDynamicBg(boolean show) {
        if (!ConfigKey.getBooleanValue(ConfigKey.DYNAMIC_BG_OPEN, true)) {
            return;
        }
        if (sRoom == null) {
            return;
        }
        if (!sRoom.isValid()) {
            return;
        }
        if (sRoom.getOwnerId() == MasterManager.getMasterId()) {
            if (show == SettingsStore.isShowRedDotRoomTool()) {
                return;
            }
            SettingsStore.setShowRedDotRoomTool(show);
        }
    }

    public static boolean isLocked() {
        return sIsLocked;
    }

    /**
     * Compares the owner id with the int user id. It returns false while sRoom is null.
     */
    public static boolean isRoomOwner(int userId) {
        return sRoom != null && sRoom.getOwnerId() == userId;
    }

    public static void resetAll() {
        setRoomStatus(0);
        ChatRoomManager.setSpeakMode(0);
        AppServices.getSessionCache().resetAll();
    }

    /**
     * Reads through getCurrentRoom, so it works on the empty placeholder room when sRoom is null.
     */
    public static boolean isOwnerOrManager(int userId) {
        RoomInfo roomInfo = getCurrentRoom();
        final long ownerId = roomInfo.getOwnerId();
        final int managerId = roomInfo.getManagerId();

        logChatRoom("isRoomOwnerOrManager, userId=" + userId + " roomManagerId=" + managerId);

        return ownerId == userId || managerId == userId;
    }

    /**
     * Sets the seat's fullscreen flag to forbid and broadcasts a message. Users without a seat are
     * ignored and no message is sent.
     */
    public static void setSeatMuted(int userId, boolean forbid) {
        MemberInfo member = getSeat(userId);
        if (member != null) {
            member.setVideoFullscreen(forbid);
            MessageProxy.sendEmptyMessage(40122017);
        }
    }

    /**
     * True when the stored manager id is positive.
     */
    public static boolean hasRoomManager() {
        int roomManager = sRoom.getManagerId();
        logChatRoom("existRoomManager, roomManager=" + roomManager);
        return sRoom != null && roomManager > 0;
    }

    /**
     * True only for a valid room where the guide has not been shown yet and showing it is allowed.
     */
    public static boolean canPlayMusic() {
        return sRoom != null && sRoom.isValid() && !SettingsStore.isAlreadyShowChatMoreGuide()
                && SettingsStore.isAllowShowChatMoreGuide();
    }

    /**
     * No-op for a null activity. The dialog has one button, which runs onBlacklistConfirmed.
     */
    public static void showJoinLimitDialog(Activity topActivity) {
        if (topActivity == null) {
            return;
        }
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(topActivity);
        builder.setTitle(R.string.common_prompt);
        builder.setMessage(cn.velmeria.pengpeng.R.string.vst_string_chat_room_join_failed_blacklist_for_owner);
        builder.setNegativeButton(cn.velmeria.pengpeng.R.string.vst_string_common_new_i_known, (d, i) -> onBlacklistConfirmed(topActivity, d, i));
        builder.create().show();
    }


    /**
     * Returns the room owner's seat. It returns null when the room is absent or invalid, or when
     * the owner has no seat.
     */
    public static MemberInfo getMasterSeat() {
        if (sRoom == null) {
            return null;
        }
        if (!sRoom.isValid()) {
            return null;
        }
        return getSeat(sRoom.getOwnerId());
    }

    /**
     * Clears the solo flag on every seat before broadcasting, so listeners that run on these
     * messages read the cleared state.
     */
    public static void stopAllSpeaking() {
        for (MemberInfo userInfo : AppServices.getSessionCache().getSeatList()) {
            userInfo.setInSoloMode(false);
        }
        MessageProxy.sendMessage(40120247, 0);
        MessageProxy.sendEmptyMessage(40120116);
    }

    /**
     * Cache that getRoomVoices returns when it is set.
     */
    private static List<RoomVoiceModel> sVoiceEffects;

    /**
     * Each resource entry must split on "_" into at least three parts: name, code and a numeric
     * index. For example, "Bell_ding_3" gives name "Bell", file "chat_room_effect_ding.mp3" and id
     * 3. A non-numeric third part throws NumberFormatException.
     */
    @NonNull
    private static List<RoomVoiceModel> loadVoiceEffects() {
        String[] effects = AppContext.getAppContext().getResources().getStringArray(cn.velmeria.pengpeng.R.array.room_voice);
        List<RoomVoiceModel> voiceEffects = new ArrayList<>();
        if (effects != null && effects.length > 0) {
            for (String effect : effects) {
                String[] split = effect.split("_");
                if (split != null && split.length > 0) {
                    String voiceName = split[0];
                    String voiceCode = split[1];
                    int voiceIndex = Integer.parseInt(split[2]);
                    RoomVoiceModel voice = new RoomVoiceModel();
                    voice.setVoiceName(voiceName);
                    voice.setFileName("chat_room_effect_" + voiceCode + ".mp3");
                    voice.setInit(false);
                    voice.setPlay(false);
                    voice.setId(voiceIndex);
                    voiceEffects.add(voice);
                }
            }
        }
        return voiceEffects;
    }

    /**
     * While the cache field is null, each call parses the resource again and returns a new list.
     */
    public static List<RoomVoiceModel> getRoomVoices() {
        if (sVoiceEffects == null) {
            return loadVoiceEffects();
        }
        return sVoiceEffects;
    }

    /**
     * Status 3 survives this reset and any other status becomes 0. The speak mode is reset in
     * every case.
     */
    public static void resetRoomState() {
        if (getRoomStatus() != 3) {
            setRoomStatus(0);
        }
        setSpeakMode(0);
    }

    /**
     * Acts only on a seat that is sharing video. It leaves fullscreen and hides the video.
     */
    public static void unlockSeat(int userId) {
        MemberInfo micUserInfo = getSeat(userId);
        if (micUserInfo != null) {
            if (micUserInfo.isSharingVideo()) {
                //取消全屏，
                micUserInfo.setVideoFullscreen(false);
                micUserInfo.setVideoHidden(true);
            }
        }
    }

    /**
     * Takes any existing seat out of the session cache, so the caller owns the returned object and
     * must add it back. If no seat exists, it returns a new MemberInfo with only the user id set.
     */
    static MemberInfo getOrCreateSeat(int userId) {
        MemberInfo userInfo = removeSeat(userId);
        if (userInfo == null) {
            userInfo = new MemberInfo();
            userInfo.setUserId(userId);
        }
        return userInfo;
    }

    /**
     * Looks the seat up before removing it, so the removed object is returned. It returns null
     * when the user had no seat.
     */
    static MemberInfo removeSeat(int userId) {
        MemberInfo userInfo = getSeat(userId);
        AppServices.getSessionCache().removeSeatByUser(userId);
        return userInfo;
    }

    public static int getMicCount() {
        return sRoom.getMaxSpeakerNum();
    }

    public static int getRoomMemberCount() {
        return sRoom.getOnlineNum();
    }

    @NonNull
    /**
     * Whether room audio plays on the loudspeaker rather than the earpiece.
     */
    public static boolean isSpeakerOn() {
        return sSpeakerOn;
    }

    public static void setSpeakerOn(boolean speakerOn) {
        sSpeakerOn = speakerOn;
    }

    /**
     * Keeps a join request for the current room, so clearRoomData enters it again once the room
     * has been left.
     */
    public static void prepareRejoin() {
        sBackupJoinRoom = new JoinRoom(getCurrentRoom());
    }

    public static ShakeState getShakeState() {
        return sShakeState;
    }

    /**
     * Never returns null, but the empty placeholder is not stored, so anything written to it is
     * lost.
     */
    public static RoomInfo getCurrentRoom() {
        return sRoom == null ? new RoomInfo() : sRoom;
    }

    /**
     * The name the room header code uses for getCurrentRoom.
     */
    @NonNull
    public static RoomInfo getRoom() {
        return getCurrentRoom();
    }

    public static int getRoomBgId() {
        return sRoomBgId;
    }

    public static void setMusicMode() {
        sIsMusicMode = true;
    }

    public static int getSeatSpeakCount() {
        return sRoom.getCurrentSpeakerNum();
    }

    public static int getChatStage() {
        return sChatStage;
    }

    public static int getRoomType() {
        return sRoomType;
    }

    public static int getRoomMode() {
        return sRoom.getRoomMode();
    }

    /**
     * The score is cast to int, so any fractional or out-of-range part is dropped.
     */
    public static int getRoomScore() {
        return (int) sRoom.getScore();
    }

    public static void setAudioEnabled(boolean opened) {
        AudioComponents.getHeadsetAudioRouter().setPaused(opened);
    }

    public static SpeakQueue getDataManager() {
        return sSpeakOrderManager;
    }

    /**
     * Returns -1 when no state was stored for the user.
     */
    public static int getSeatState(int userId) {
        return sMicStateMap.get(userId, -1);
    }

    @NonNull
    public static MutableLiveData<Integer> getRoomBgLiveData() {
        return sRoomBgIdLiveData;
    }

    public static void setLockFlag(boolean lockFlag) {
        sIsLocked = lockFlag;
    }

    public static int getRoomSortIndex() {
        return sRoomSortIndex;
    }

    public static void setInRoom(boolean inRoomFlagState) {
        Log2.debug("setInRoom: " + inRoomFlagState);
        sInRoom = inRoomFlagState;
    }

    public static void setAllowFlag(boolean allowFlag) {
        sIsAllowSpeaking = allowFlag;
    }

    public static void setPendingFlag(boolean pendingFlag) {
        sNeedOpenSeat = pendingFlag;
    }

    /**
     * True when the owner of a valid current room holds a seat.
     */
    public static boolean isCurrentSeatOpened() {
        return sRoom != null && sRoom.isValid() && hasSeat(sRoom.getOwnerId());
    }

    public static void setDataReady(boolean isRoomSpeaking) {
        sHasInitRoomDataComplete = isRoomSpeaking;
    }


    public static void setRoomStatus(int status) {
        sRoomStatus = status;
    }

    public static boolean isAllowed() {
        return sIsAllowSpeaking;
    }

    /**
     * The user must be in the room, and the voice state must not be idle.
     */
    public static boolean canSpeak() {
        return sInRoom && !ChatRoomRequest.isVoiceStateIdle();
    }

    public static boolean isInManagerMode() {
        return sManagerMode;
    }

    public static void setPendingRecord(boolean pendingRecord) {
        sIsPendingRecord = pendingRecord;
    }

    public static boolean isPendingRecord() {
        return sIsPendingRecord;
    }

    /**
     * Reads room mode 3. The sIsMusicMode flag is separate, and resumeMusic consumes it.
     */
    public static boolean isMusicMode() {
        return getRoomMode() == 3;
    }

    public static void setDiceMode(boolean diceMode) {
        sIsDiceMode = diceMode;
    }

    /**
     * True when the current user owns the room.
     */
    public static boolean isMasterInRoom() {
        return isRoomOwner(MasterManager.getMasterId());
    }

    public static void setActiveTask(JoinRoom activeJoinRoom) {
        sActiveJoinRoom = activeJoinRoom;
    }

    public static boolean isRoomReady() {
        return sRoomStatus == 1;
    }

    public static void setExclusiveMode(boolean exclusiveMode) {
        sExclusiveMode = exclusiveMode;
    }

    public static boolean isPendingFlag() {
        return sNeedOpenSeat;
    }

    public static boolean isStageFinal() {
        return sChatStage == 4;
    }

    public static void setChatStage(int state) {
        sChatStage = state;
    }

    public static void setRoomType(int type) {
        sRoomType = type;
    }

    public static void queueVideoUser(Integer userId) {
        sRoomMemberIds.add(userId);
    }

    public static void setRoomLevel(int level) {
        sRoom.setRoomLevel(level);
    }

    public static void setRoomCharm(int charm) {
        sRoom.setPopularityNum(charm);
    }

    /**
     * Takes solo mode from the first solo seat found and sets that seat's forbid-speak value to 1.
     * It then gives solo mode to fromUserId and posts a news item that carries toUserId as
     * manager. If fromUserId has no seat, only the first step happens.
     */
    public static void switchManager(int fromUserId, int toUserId) {
        for (MemberInfo userInfo : AppServices.getSessionCache().getSeatList()) {
            if (userInfo.isInSoloMode()) {
                userInfo.setInSoloMode(false);
                userInfo.setForbidSpeak(1);
                break;
            }
        }
        //申请独麦
        MemberInfo speakerInfo = getSeat(fromUserId);
        if (speakerInfo != null) {
            speakerInfo.setInSoloMode(true);
            final NewsFeed newsFeed = new NewsFeed(speakerInfo.getUserId(), speakerInfo.getUserName(),
                7);
            newsFeed.setManagerId(toUserId);
            RoomUIManager.addSoloModeNews(newsFeed);
        }
    }

    public static void clearSpeaking(int userId) {
        final MemberInfo userInfo = getSeat(userId);
        if (userInfo != null) {
            userInfo.setInSoloMode(false);
        }
    }

    /**
     * Status 1 is set first, so getSpeakMode reports the new mode as soon as it is stored. The
     * seats are then rebuilt from the voiceToken string.
     */
    static void enterRoomWithSession(int speakMode, String voiceToken) {
        setRoomStatus(1);
        setSpeakMode(speakMode);
        AppServices.getSessionCache().applySeatJson(voiceToken);
    }

    /**
     * Updates the cached RoomInfo2 for the owner through a copy and re-caches that copy. It then
     * updates the same three fields on the current room and broadcasts the change.
     */
    public static void updateRoomInfo(int avatarToken, String name, String intro) {
        RoomInfo roomInfo = getCurrentRoom();
        if (roomInfo != null && roomInfo.isValid()) {
            RoomInfo2 roomInfo2 = RoomInfoManager.getRoomInfo(roomInfo.getOwnerId(), null);
            RoomInfo2 newRoomInfo2 = new RoomInfo2(roomInfo2);
            newRoomInfo2.setRoomAvatarToken(avatarToken);
            newRoomInfo2.setRoomName(name);
            newRoomInfo2.setRoomIntro(intro);
            RoomInfoManager.cacheRoomInfo(newRoomInfo2);
            //更新sRoom
            roomInfo.setIntro(intro);
            roomInfo.setName(name);
            roomInfo.setToken(avatarToken);
            MessageProxy.sendEmptyMessage(40120225);
        }
    }

    /**
     * Fills the tip with the owner label when userId owns the room, and with the manager label
     * otherwise.
     */
    public static String getDeleteMemberTip(int userId) {
        return String.format(AppContext.getAppContext().getString(cn.velmeria.pengpeng.R.string.chat_room_order_chat_delete_member_tip), isRoomOwner(userId)
            ? AppContext.getAppContext().getString(cn.velmeria.pengpeng.R.string.room_master) : AppContext.getAppContext().getString(cn.velmeria.pengpeng.R.string.vst_string_chat_room_daodao_room_manager));
    }

    public static class StateFlags {
        public boolean managerMode;
        public boolean pendingRecord;
        public boolean danmakuOn;
    }

    /**
     * In a room with mode 3, it sets the flag, asks the server to close music mode and shows a
     * toast. Otherwise it starts solo. resumeMusic later restarts solo once if the flag is still
     * set.
     */
    public static void toggleMusicMode() {
        if (isMusicMode()) {
            ChatRoomManager.setMusicMode();
            ChatRoomRequest.closeMusicMode();
            ToastUtil.showToastRes(cn.velmeria.pengpeng.R.string.chat_room_solo_close_music_mode);
        } else {
            ChatRoomRequest.startSolo();
        }
    }

    /**
     * The value computed here is the seat's last forbid duration when the seat has one other than
     * -1; otherwise it is the speak mode, which is -1 unless the status is 1. It goes into
     * setSeatVolume's third argument, and volume goes into the second.
     */
    public static void applySeatVolume(int userId, int volume) {
        int speakMode = getSpeakMode();
        MemberInfo userInfo = getSeat(userId);
        int originVolume = userInfo != null && userInfo.getSpeakState().getLastForbidDuration() != -1 ? userInfo.getSpeakState().getLastForbidDuration() : speakMode;
        setSeatVolume(userId, volume, originVolume);
    }

    /**
     * The first call only records a baseline and returns 0. Later calls return the rise above the
     * baseline and raise it. Drops return 0 and keep the baseline. Example: 5 gives 0, 8 gives 3,
     * 6 gives 0, and 10 gives 2 against the kept 8.
     */
    public static int computeVolumeDelta(int originVolume) {
        int volumeDelta = 0;
        if (sFirstVolume) {
            sFirstVolume = false;
            sLastVolume = originVolume;
        } else if (originVolume > sLastVolume) {
            volumeDelta = originVolume - sLastVolume;
            sLastVolume = originVolume;
        }
        return volumeDelta;
    }

    /**
     * Refused with a toast while any seat is in solo mode and video state is enabled. The third
     * argument is stored on the seat before it is clamped, so -1 is kept there, but at least 0
     * goes to forbidSpeak.
     */
    public static void setSeatVolume(int userId, int speakMode, int volume) {
        if (hasSpeakingSeat() && VideoStateHelper.getEnabled()) {
            ToastUtil.showToastRes(cn.velmeria.pengpeng.R.string.vst_string_open_solo_mode_only_share_screener);
            return;
        }
        MemberInfo userInfo = getSeat(userId);
        if (userInfo != null) {
            userInfo.getSpeakState().setLastForbidDuration(volume);
        }
        volume = volume < 0 ? 0 : volume;
        ChatRoomRequest.forbidSpeak(userId, speakMode, volume);
    }

    /**
     * False for users without a seat.
     */
    public static boolean isSeatOpened(int friendUserId) {
        MemberInfo userInfo = getSeat(friendUserId);
        if (userInfo != null) {
            return userInfo.isSharingVideo();
        }
        return false;
    }

    /**
     * Restarts solo only once per flag set by toggleMusicMode, because the flag is cleared first.
     */
    public static void resumeMusic() {
        if (sIsMusicMode) {
            sIsMusicMode = false;
            ChatRoomRequest.startSolo();
        }
    }

    /**
     * Resets this class's own state first and then tears down the dependent managers. Stored join
     * requests are scheduled only after that, so a replayed join starts from a clean state. Chat
     * stage 5 is set for the left room.
     */
    public static void clearRoomData() {
        logChatRoom("==========chat room data clear=========");
        GameBoxManager.INSTANCE.reset();
        AlnoMexManager.INSTANCE.clearComments();
        AlnoMexManager.INSTANCE.setPendingMusicShare(null);
        sRoomPowerQuotas.clear();
        sRoomPowerQuotasLiveData = new MutableLiveData<>();
        sRoom = new RoomInfo();
        sExclusiveMode = false;
        sIsDiceMode = false;
        sManagerMode = false;
        sIsMusicMode = false;
        sSpeakOrderManager.reset();
        sSpeakMode = 0;
        setRoomBgId(0);
        setRoomSortIndex(0);
        sFirstVolume = true;
        sLastVolume = 0;
        sRoomStatus = 0;
        sMicStateMap.clear();
        sNeedOpenSeat = false;
        sRoomMemberIds.clear();
        sWaitingMemberIds.clear();
        setChatStage(5);
        AppServices.getSessionCache().clearSeats();
        AppServices.getSessionCache().clearSeatIndexes();
        logChatRoom("==========chat room base data clear complete=========");
        // An exception here skips the remaining teardown calls in this block, but the join replay
        // and cleanup below still run.
        try {
            LineUpManager.clear();
            logChatRoom("==========chat room SpeakOrderManager clear complete=========");
            RoomUIManager.uninitialize();
            logChatRoom("==========chat room RoomUIStateManager clear complete=========");

            LabelTable.reset();
            logChatRoom("==========chat room RoomDebugManager clear complete=========");
            DaoDaoManager.reset();
            DaoDaoManager.setPendingMessage(null);
            logChatRoom("==========chat room DaoDaoManager clear complete=========");
            VideoManager.resetAll();
            logChatRoom("==========chat room VideoManager clear complete=========");
            MusicRoomPlayback.reset();
            logChatRoom("==========chat room MusicPlayerManager clear complete=========");
            PlaylistManager.reset();
            logChatRoom("==========chat room MusicManager clear complete=========");
            RoomRecordManager.getInstance().reset();
            logChatRoom("==========chat room RoomRecorder clear complete=========");
            DanmakuPlugin.uninit();
            logChatRoom("==========chat room DanmakuPlugin clear complete=========");
        } catch (Exception e) {
            e.printStackTrace();logChatRoom("==========chat room data clear Exception=========");
        }

        // The backup request is scheduled before the active one. Both are delayed by one second,
        // and both fields are nulled so they are not replayed again.
        if (sBackupJoinRoom != null) {
            scheduleTask(sBackupJoinRoom);
            sBackupJoinRoom = null;
        }
        if (sActiveJoinRoom != null) {
            scheduleTask(sActiveJoinRoom);
            sActiveJoinRoom = null;
        }
        RoomResourceCleaner.release();
        LineUpManager.clear();
        RoomGiftCache.clearGifts();
        RoomVoteManager.uninitVotes();
        RoomMicStateCache.releaseStates();
        InviteIdHelper.reset();

        //还原使用贴纸为自己的
        StickerManager.resetSelection();
        RoomVoiceSoundManager.setEnabled(false);
        //房间切换清除数据
        VideoStateHelper.reset();
        //重置邀请上麦房间计数
        InviteSpeakerDialogs.clearInviteTimes();
        //清除未读消息
        UnreadCounter.INSTANCE.resetCount();
    }

    /**
     * Acts only when accountId is 0, and only for opId's seat. State 0 restarts that seat's
     * speaking timer from now. volume is stored as the forbid duration, and the apply-cancel flag
     * is cleared.
     */
    static void updateSeatState(int accountId, int opId, int state, int volume) {
        if (accountId == 0) {
            MemberInfo member = getSeat(opId);
            if (member != null) {
                if (state == 0) {
                    member.getSpeakState().setTimeSpent(0);
                    member.getSpeakState().setStartSpeakDate(System.currentTimeMillis());
                }
                member.setForbidSpeak(state);
                member.getSpeakState().setForbidDuration(volume);
                member.setApplyCancelForbid(false);
            }
        }
    }

    /**
     * Failed responses and null objects are ignored. On success, guest count and subtype are
     * copied into the current room, and a refresh message is broadcast.
     */
    private static void onRoomDataLoaded(HttpResult rs) {
        if (rs.isSuccess()) {
            RoomInfo r = (RoomInfo) rs.getObject();
            if (r != null) {
                sRoom.setGuestNum(r.getGuestNum());
                sRoom.setRoomSubType(r.getRoomSubType());
                MessageProxy.sendEmptyMessage(40120418);
            }

        }
    }

    public static boolean isOnSeat(int userId) {
        final MemberInfo speakerInfo = getSeat(userId);
        return speakerInfo != null;
    }

    /**
     * Whether the current user sits on a seat.
     */
    public static boolean isOnSeat() {
        return isOnSeat(MasterManager.getMasterId());
    }

    /**
     * Every seat lookup in this class goes through here to the session cache, keyed by user id.
     */
    public static MemberInfo getSeat(int userId) {
        return AppServices.getSessionCache().findSeatOfUser(userId);
    }

    public static void putSeatState(int userId, int micState) {
        sMicStateMap.put(userId, micState);
    }

    public static List<Integer> getMemberIds() {
        return sRoomMemberIds;
    }

    /**
     * The request is dropped when the top activity is not running at the time it fires.
     */
    private static void showTask(JoinRoom joinRoom) {
        final FragmentActivity activity = AppContext.getTopActivity();
        if (ActivityHelper.isActivityRunning(activity)) {
            RoomJoinHelper.prepareJoin(activity, joinRoom);
        }
    }

    /**
     * Waits one second and then runs on the UI thread.
     */
    private static void scheduleTask(JoinRoom joinRoom) {
        Dispatcher.delayRunOnUiThread(() -> showTask(joinRoom), 1000);
    }

    /**
     * Records a join request for the current valid room, so the next clearRoomData enters it
     * again.
     */
    public static void createOwnerTask() {
        if (sRoom != null) {
            if (sRoom.isValid()) {
                sActiveJoinRoom = new JoinRoom(sRoom, 0);
            }
        }
    }

    /**
     * Schedules the join right away and also stores it as the active request.
     */
    public static void startTaskForRoom(long roomId) {
        JoinRoom task = new JoinRoom(new RoomInfo(roomId), 0);
        scheduleTask(task);
        sActiveJoinRoom = task;
    }

    public static int getTalriLix() {
        return sRoom.getLikeNum();
    }

    public static void setRoomWeight(int weight) {
        sRoom.setRoomCoinCount(weight);
    }

    public static void setRoomFlag(boolean flag) {
        sRoom.setUseRoomCoin(flag);
    }

    public static boolean hasMaster() {
        MemberInfo userInfo = getSeat(MasterManager.getMasterId());
        return userInfo != null;
    }

    public static void setRoomSortIndex(int roomSortIndex) {
        sRoomSortIndex = roomSortIndex;
    }

    /**
     * Does nothing in managed rooms. If the current user has a seat, the speaker is turned on and
     * the mic is paused when forbid-speak is 1 without solo mode, or when manager mode is on.
     * Without a seat, the speaker is turned off.
     */
    public static void refreshManagerState() {
        if (isManagedRoom()) {
            return;
        }
        final MemberInfo master = getSeat(MasterManager.getMasterId());
        if (master != null) {
            ChatRoomRequest.setSpeaker(true);
            final boolean isEnable
                = master.getForbidSpeak() == 1 && !master.isInSoloMode();
            CallRequest.pauseMic(isEnable || isInManagerMode());
        } else {
            ChatRoomRequest.setSpeaker(false);
        }
    }

    /**
     * 1 marks the seat as invited to video and 2 clears it. Other values leave it unchanged.
     */
    public static void setSeatMicMode(int userId, int micMode) {
        final MemberInfo userInfo = getSeat(userId);
        if (userInfo != null) {
            if (micMode == 1) {
                userInfo.setVideoInvited(true);
            } else if (micMode == 2) {
                userInfo.setVideoInvited(false);
            }
        }
    }

    public static boolean isDiceMode() {
        return sIsDiceMode;
    }

    public static int getRoomHeat() {
        return sRoom.getHeatNum();
    }

    public static List<Integer> getQueuedIds() {
        return sWaitingMemberIds;
    }

    /**
     * True while the room is open and the current user owns it.
     */
    public static boolean isMasterSpeaking() {
        return sRoom.isOpen() && sRoom.getOwnerId() == MasterManager.getMasterId();
    }

    /**
     * For example, with micCount 3 and 3 current speakers, it is true if isMasterSpeaking is true.
     */
    public static boolean isLevelReached(int micCount) {
        return isMasterSpeaking() && ChatRoomManager.getSeatSpeakCount() >= micCount;
    }

    /**
     * True in exclusive mode, or while the room recorder reports state 2 or 3.
     */
    public static boolean isSoloMode() {
        return sExclusiveMode || RoomRecordManager.getInstance().getState() == 2 ||
                RoomRecordManager.getInstance().getState() == 3;
    }

    /**
     * Drops every stored mic state, so getSeatState returns -1 for all users.
     */
    public static void enableSeatSpeak() {
        sMicStateMap.clear();
    }

    public static void removeSeatState(int userId) {
        sMicStateMap.delete(userId);
    }

    /**
     * The argument is passed to getSeat, which looks it up as a user id.
     */
    public static boolean hasSeat(int seatId) {
        return getSeat(seatId) != null;
    }

    /**
     * Refreshes speaker and mic state only when the value actually changes.
     */
    public static void setManagerMode(boolean managerMode) {
        if (sManagerMode != managerMode) {
            sManagerMode = managerMode;
            refreshManagerState();
        }
    }

}
