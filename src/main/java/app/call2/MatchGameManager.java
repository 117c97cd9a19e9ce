/*
 * Holds all state for a multi-user random-match voice room in static fields, so every caller
 * shares one room. Seated members are kept in activeUsers and placed in a 6×6 seatGrid, where the
 * row is seatId minus one. Pairing results go to a separate matchList, and users who chose the
 * master go to a speaking set that is mirrored into LiveData. startIncallMatch resets the state,
 * applies the audio configuration and queries the master's honor before joining.
 * onVoiceStateChanged(true) then starts a 30-second room timer and a per-member countdown, and
 * onExitMatch or onMatchCancelled shut both timers down. Scene resources are checked and
 * downloaded through CommonWebApi, and every outcome is reported to the UI as a MessageProxy
 * message code.
 */
package app.call2;

import app.call.CallPromptTonePlayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.api.CommonWebApi;
import app.api.HttpResult;
import audio.AudioAdapter;
import audio.CallTrace;
import app.config3.ConfigKey;
import app.config5.SceneRoleConfig;
import app.context.AppContext;
import app.log.Log2;
import app.matchgame.CallUser;
import app.matchgame.CountdownInfo;
import app.matchgame.MaskedBallChooseInfo;
import app.matchgame.MatchGameTheme;
import app.matchgame.MatchGameScene;
import app.message.data.GiftNotifyData;
import app.operation2.OperationAnimManager;
import app.settings.SettingsStore;
import app.schedule.TaskScheduler;
import app.toast.ToastUtil;
import app.videocall.MessageItem;

import call.matchgame.MatchGameUI;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.function.Interval;
import cn.velmeria.lmkit.graphics.BitmapGenerator;
import cn.velmeria.lmkit.utils.ImageUtil;
import cn.velmeria.pengpeng.R;

import common.audio.AudioComponents;
import common.audio.audioroute.BaseAudioRouteController;
import common.audio.mode.AudioModeManager;
import common.ui.UserDisplayHelper;

import request.ChatRoomRequest;
import request.RandomMatchMoreRequest;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.FilePaths;

public class MatchGameManager {

    /**
     * Read and written only under stateLock through getMatchState and setMatchState, apart from
     * the log line in startCountdownTimer; resetMatchState puts it back to 1.
     */
    private static int matchState = 1;

    public static void logMatch(String msg) {
        Log2.log("MatchGameManager", msg, false);
    }

    public static void logError(String msg) {
        Log2.error("MatchGameManager", msg);
    }

    private static int roomState;
    private static int matchPhase;
    /**
     * Set true by resetMatchState and false by selectSeat through setMatchActive once the master
     * has made a choice.
     */
    private static boolean inMatch = false;
    /**
     * Open screens are counted with changeUiCount; nothing stops unmatched decrements taking it
     * below zero, and then hasUiOpen reports false.
     */
    private static int uiCount = 0;
    /**
     * Seated members of the room; readers take a copy through getActiveUsers while holding this
     * list's own monitor.
     */
    private static final List<CallUser> activeUsers = new ArrayList<>();

    /**
     * A synchronized wrapper, so single calls are atomic, but iteration in the readers below also
     * holds its monitor.
     */
    private static final List<CallUser> matchList = Collections.synchronizedList(new ArrayList<>());
    private static boolean voiceActive = false;
    private static final Object stateLock = new Object();
    private static boolean muted = false;
    private static boolean speakerOn = true;
    /**
     * Drives the per-member countdown in startCountdownTimer; it is null whenever no countdown
     * runs.
     */
    private static TaskScheduler matchTimer;
    @NonNull
    private static final Set<CallUser> speakingUsers = new LinkedHashSet<>();
    /**
     * Time of the last accepted chat message, used for the two-second throttle in sendChatMessage.
     */
    private static long lastChatTime;
    private static int voiceCountdown;
    private static long voiceStartTime;
    private static final List<Integer> ignoredIds = new ArrayList<>();
    /**
     * When this is true at reset time, the speaker state captured by setVoiceEnabled(true)
     * survives; otherwise the reset forces the speaker on.
     */
    private static AtomicBoolean voiceEnabled = new AtomicBoolean(false);
    private static Interval refreshInterval = new Interval(30000L);
    /**
     * FIFO queue of incoming gift notifications; peek and poll return null when it is empty.
     */
    private static Queue<GiftNotifyData> pendingCommands = new LinkedBlockingQueue<>();
    /**
     * Indexed [row][column]; the row comes from seatId minus one, so seat ids must be 1 to 6 for
     * the writers that index it directly.
     */
    private static CallUser[][] seatGrid = new CallUser[6][6];
    @NonNull
    private static final MutableLiveData<List<CallUser>> matchUsersLiveData = new MutableLiveData<>();



    /**
     * Drives the 30-second room countdown held in voiceCountdown.
     */
    private static TaskScheduler voiceTimer;
    private static int matchSceneId;
    /**
     * Non-null only between onVoiceStateChanged(true) and the next resetMatchState; restoreAudio
     * uses it as the marker that a voice room exists.
     */
    private static AudioManager audioManager;


    /**
     * Keeps startIncallMatch from running twice; it stays set until onVoiceStateChanged or
     * setProcessing clears it.
     */
    private static AtomicBoolean processing = new AtomicBoolean();
    private static int matchRound = 0;

    public static void resetMatchState() {
        logMatch("恢复随机速配状态");
        matchPhase = 0;
        voiceActive = false;
        synchronized (activeUsers) {
            activeUsers.clear();
        }
        synchronized (matchList) {
            logMatchList("clearState");
        }
        matchList.clear();
        clearSpeakingUsers();
        setMatchState(1);
        cancelCountdownTimer();
        inMatch = true;
        pendingCommands.clear();
        // This check runs before voiceEnabled is cleared below, so a speaker state captured while
        // voice was enabled carries through exactly one reset.
        if (!voiceEnabled.get()) {
            speakerOn = true;
        }
        setSpeakerOn(speakerOn);
        ignoredIds.clear();
        voiceEnabled.set(false);
        // A fresh grid replaces the old one rather than clearing cells, so no earlier seat
        // survives the reset.
        seatGrid = new CallUser[6][6];
        audioManager = null;
        rematch = false;
    }

    /**
     * Walks a copy of the list, but the copy holds the same member objects, so the flags persist.
     * The matching member is flagged as speaking and every other non-null member is unflagged; if
     * the id is absent, null is returned and all flags end up cleared.
     */
    public static CallUser setSpeakerUser(int id) {
        CallUser user = null;
        for (CallUser member : getActiveUsers()) {
            if (member != null) {
                if (member.getUserId() == id) {
                    user = member;
                    user.setSpeaking(true);
                } else {
                    member.setSpeaking(false);
                }
            }
        }
        return user;
    }

    public static void stopMatchMode() {
        // Mute is reset only when voice is not enabled; otherwise the user's mute choice is kept.
        if (!isVoiceEnabled()) {
            muted = false;
        }
        voiceActive = false;
        RandomMatchMoreRequest.exitMaskedBall();
    }

    public static boolean hasUiOpen() {
        return uiCount > 0;
    }

    /**
     * Id 0 is ignored, and both the master and the target must be seated. A target already paired
     * with someone other than the master (partnerId non-zero) is refused with a toast. Otherwise
     * the like is sent, inMatch is set false and the master's partner is recorded locally.
     */
    public static void selectSeat(int userId) {
        if (userId == 0) return;
        CallUser master = getUserById(MasterManager.getMasterId());
        CallUser seatUser = getUserById(userId);
        if (master == null || seatUser == null) {
            return;
        }
        if (seatUser.getPartnerId() != MasterManager.getMasterId() && seatUser.getPartnerId() != 0) {
            ToastUtil.showToastRes(R.string.random_match_more_select_error_toast);
            return;
        }
        RandomMatchMoreRequest.maskedBallLike(userId);
        setMatchActive(false);
        master.setPartnerId(userId);
    }

    public static void changeUiCount(boolean increase) {
        if (increase) {
            uiCount++;
        } else {
            uiCount--;
        }
        logMatch("randomMatch sUICount: " + uiCount);
    }

    /**
     * Rejects a message that is blank after trimming or that comes within 2000 ms of the last
     * accepted one. For example, with the last send at 10000 and now at 11500, the gap of 1500 is
     * refused, while 12001 is accepted. Only accepted sends move lastChatTime. The echo is posted
     * with argument 1, whereas updateUserSeat posts the same code with 0.
     */
    public static boolean sendChatMessage(String message) {
        long now = System.currentTimeMillis();
        if (TextUtils.isEmpty(message.trim()) || now - lastChatTime <= 2000) {
            return false;
        }
        lastChatTime = now;
        RandomMatchMoreRequest.sendMaskedBallSms(message);
        MessageItem item = new MessageItem();
        item.setId(MasterManager.getMasterId());
        item.setText(message);
        item.setUnreadCount(1);
        MessageProxy.sendMessage(40250025, 1, item);
        return true;
    }

    /**
     * Entries whose chooser or target is not seated are skipped; swapUsers looks both users up
     * again itself.
     */
    public static void applyPairUpdates(List<MaskedBallChooseInfo> result) {
        for (MaskedBallChooseInfo bean : result) {
            CallUser fUser = getUserById(bean.getChooserId());
            CallUser targetUser = getUserById(bean.getTargetId());
            if (fUser == null || targetUser == null) continue;
            swapUsers(bean.getChooserId(), bean.getTargetId(), bean.getTime());
        }
    }

    /**
     * Returns the shared list itself, not a copy; the lock is released on return, so a caller that
     * iterates it must synchronize on it.
     */
    public static List<CallUser> getMatchList() {
        synchronized (matchList) {
            logMatchList("getMatchList");
            return matchList;
        }
    }

    public static boolean isSpecialMode(int mode) {
        return mode == 5 || mode == 6;
    }

    public static void applyAudioSettings() {
        AudioAdapter adapter = AudioModeManager.getAdapter();
        // Forwards seven fields of the current audio adapter configuration to the room in a single
        // call.
        RandomMatchMoreRequest.setMaskedBallPccParam(adapter.getConfig().getEqualizer(), adapter.getConfig().getSamplingRates(), adapter.getConfig().getRecordSourceType(), adapter.getConfig().getStreamType(), adapter.getConfig().getEnableAgc(), adapter.getConfig().getEcTailMs(), adapter.getConfig().getUseWebRtcAec());
    }

    public static void restoreAudio() {
        // Until a voice room has set audioManager, this returns without touching routing or mute.
        if (audioManager == null) {
            logMatch("sAudioManager == null");
            return;
        }
        AudioComponents.getBluetoothAudioRouter().setActive(speakerOn);
        setMuted(muted);
        MessageProxy.sendEmptyMessage(40250027);
        AudioComponents.getBluetoothAudioRouter().requestFocusIfIdle();
    }

    public static GiftNotifyData peekCommand() {
        // Returns the oldest queued gift without removing it, or null if the queue is empty.
        if (pendingCommands != null) {
            return pendingCommands.peek();
        }
        return null;
    }

    public static GiftNotifyData pollCommand() {
        if (pendingCommands != null) {
            return pendingCommands.poll();
        }
        return null;
    }

    public static void enqueueCommand(GiftNotifyData command) {
        pendingCommands.add(command);
    }

    /**
     * Refuses out-of-range or occupied cells. For example, (6,0) and (0,-1) both return false, and
     * so does (2,1) once it holds a member.
     */
    public static boolean placeUserAt(int row, int col, CallUser user) {
        if (row < 0 || row > 5 || col < 0 || col > 5 || seatGrid[row][col] != null) {
            return false;
        }
        seatGrid[row][col] = user;
        return true;
    }

    public static void onAudioFocusChanged(boolean hasFocus, int reason) {
        if (hasFocus) {
            setMuted(muted);
            MessageProxy.sendEmptyMessage(40250027);
        }
    }

    @NonNull
    public static List<CallUser> getActiveUsers() {
        synchronized (activeUsers) {
            return new ArrayList<>(activeUsers);
        }
    }

    /**
     * The seatId must be 1 to 6, or the grid index goes out of range.
     */
    public static CallUser placeMatchUser(CallUser data) {
        data.setRow(data.getSeatId() - 1);
        data.setColumn(0);
        // Assigning directly replaces whatever sat in the cell, unlike placeUserAt on the next
        // line, which refuses an occupied cell.
        seatGrid[data.getRow()][data.getColumn()] = data;
        placeUserAt(data.getRow(), data.getColumn(), data);
        // Looked up in activeUsers, so this finds the member that held the same seat before. That
        // member is swapped out for data, which keeps one member per seat.
        CallUser prev = getUserBySeatId(data.getSeatId());
        synchronized (activeUsers) {
            if (prev != null) {
                activeUsers.remove(prev);
            }
            activeUsers.add(data);
            return data;
        }
    }

    public static void stopUserSpeaking(int userId) {
        // For a positive id, sends a dislike and then makes that user the only member flagged as
        // speaking through setSpeakerUser.
        if (userId > 0) {
            RandomMatchMoreRequest.maskedBallDislike(userId);
            setSpeakerUser(userId);
        }
    }

    public static void requestScenes(ArrayList<Integer> scenes) {
        // A null or empty list starts no work. The downloads run on the common thread, and
        // downloadScenes copies the list so the caller can change it meanwhile.
        if (scenes == null || scenes.size() <= 0) {
            return;
        }
        Dispatcher.runOnCommonThread(() -> downloadScenes(scenes));
    }

    public static void onVoiceStateChanged(boolean hasVoice) {
        // Cleared on both branches, so the next startIncallMatch is accepted whatever the outcome.
        processing.set(false);
        if (hasVoice) {
            voiceStartTime = System.currentTimeMillis();
            voiceActive = true;
            audioManager = (AudioManager) AppContext.getAppContext().getSystemService(Context.AUDIO_SERVICE);
            CallTrace.trace("afterVoice");
            AudioComponents.getBluetoothAudioRouter().pause();
            AudioComponents.getBluetoothAudioRouter().requestFocusIfIdle();
            voiceCountdown = 30;
            // Only one room timer runs at a time: any earlier timer is shut down before the new
            // one starts.
            if (voiceTimer != null) {
                voiceTimer.shutdown();
            }
            voiceTimer = new TaskScheduler();
            // The first tick comes after 1 s and each tick lowers the count by one and posts the
            // update. Starting from 30, the count reaches 0 after about 30 s and the timer then
            // shuts itself down.
            voiceTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (voiceCountdown > 0) {
                        voiceCountdown--;
                        if (voiceCountdown == 0) {
                            voiceTimer.shutdown();
                        }
                        MessageProxy.sendEmptyMessage(40250026);
                    }
                }
            }, 1000, 1000);
            startCountdownTimer();
            // Posted once immediately so the UI shows 30 before the first tick arrives.
            MessageProxy.sendEmptyMessage(40250026);
            OperationAnimManager.loadConfigAsync();
            MatchGameTopicManager.INSTANCE.setDiceRolled(false);
        } else {
            BaseAudioRouteController.resetRouteState();
        }
    }

    public static boolean isMatched(int userId) {
        synchronized (matchList) {
            logMatchList("isMatched");
            for (CallUser mUser : matchList) {
                if (mUser != null && mUser.getUserId() == userId) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void setMatchPhase(int phase) {
        matchPhase = phase;
    }

    public static int getMatchPhase() {
        return matchPhase;
    }

    /**
     * The token defaults to 1. If its config file is absent, the scene list is fetched and the
     * check continues in onMatchSceneChecked. Otherwise the ids are read locally and each ready
     * scene is loaded. Any missing ids are reported with the total count, and if none are missing
     * the scene id is reported.
     */
    public static void syncMatchScene(long sceneId) {
        matchSceneId = (int) sceneId;
        int sceneToken = ConfigKey.getIntValue(ConfigKey.MATCH_GAME_SCENE_TOKEN, 1);
        if (!FilePaths.isMatchGameConfigExists(sceneToken)) {
            CommonWebApi.getMatchGameConfigFile(sceneToken, result -> onMatchSceneChecked(sceneId, result));
        } else {
            SceneRoleConfig.loadSceneIds(FilePaths.getMatchGameConfigPath(sceneToken));
            List<Integer> sceneIds = SceneRoleConfig.getSceneIds();
            // Shared with onMatchSceneChecked, so each check starts from an empty list.
            missingSceneIds.clear();
            for (Integer id : sceneIds) {
                if (!FilePaths.isSceneResourceReady(id)) {
                    missingSceneIds.add(id);
                } else {
                    SceneRoleConfig.loadScene(FilePaths.getMatchGameLocalizedConfigPath(id));
                }
            }

            if (missingSceneIds.size() > 0) {
                MessageProxy.sendMessage(40250037, sceneIds.size(), missingSceneIds);
            } else {
                MessageProxy.sendMessage(40250034, matchSceneId);
            }
        }
    }

    /**
     * Looks in matchList, not in the seated members: first for the master, then for the user
     * recorded as its partner.
     */
    public static CallUser getMasterPartner() {
        CallUser master = getMatchUserById(MasterManager.getMasterId());
        return master != null ? getMatchUserById(master.getPartnerId()) : null;
    }

    private static void downloadScene(int sceneId) {
        CommonWebApi.downloadMatchGameScene(sceneId, result -> onSceneDownloaded(sceneId, result));
    }

    public static void setMatchSceneId(int matchSceneId) {
        MatchGameManager.matchSceneId = matchSceneId;
    }

    public static void setSceneType(int type) {
        MatchGameManager.sceneType = type;
    }

    /**
     * Scene ids found without local resources by the latest scene check.
     */
    private static ArrayList<Integer> missingSceneIds = new ArrayList<>();
    /**
     * Themes from the last successful refreshMatchScene; getSceneResources hands out copies.
     */
    private static List<MatchGameTheme> sceneResources = new ArrayList<>();

    public static void refreshMatchScene() {
        int sceneToken = ConfigKey.getIntValue(ConfigKey.MATCH_GAME_SCENE_TOKEN, 1);
        // Posted before the request is sent; the result arrives later in onResourcesLoaded.
        MessageProxy.sendEmptyMessage(40250038);
        CommonWebApi.getMatchGameThemes(result -> onResourcesLoaded(result));
    }

    public static void resetActiveUsers(List<CallUser> users) {
        // Uses placeUserAt, so a cell still held from earlier keeps its old occupant. The member
        // list itself is then replaced wholesale.
        for (CallUser user : users) {
            user.setRow(user.getSeatId() - 1);
            user.setColumn(0);
            placeUserAt(user.getSeatId() - 1, 0, user);
        }
        synchronized (activeUsers) {
            activeUsers.clear();
            activeUsers.addAll(users);
        }
    }

    public static void setMatchState(int state) {
        synchronized (stateLock) {
            logMatch("设置状态为:" + state);
            matchState = state;
        }
    }

    public static boolean isVoiceReady() {
        return SettingsStore.isPlaySoundWhenEnterMatchGame();
    }

    public static void playSoundEffect(boolean isCall) {
        logMatch("------------playSound-------------" + isCall);
        if (isCall) {
            // Handler() binds to the calling thread's Looper, so this must run on a thread that
            // has one. The tone starts 300 ms later, and a false argument stops it instead.
            new Handler().postDelayed(() -> playDelayedSound(), 300L);
        } else {
            CallPromptTonePlayer.getInstance().stopOnUiThread();
        }
    }

    public static boolean isCallBlocked() {
        return false;
    }

    public static void onMatchCancelled(int state, int reason) {
        // Stops both timers and the router, but unlike onExitMatch it keeps audio focus and posts
        // no message.
        if (voiceTimer != null) {
            voiceTimer.shutdown();
        }
        cancelCountdownTimer();
        voiceStartTime = 0;
        AudioComponents.getBluetoothAudioRouter().stop();
    }

    public static boolean isInMatch() {
        return inMatch;
    }

    public static void setMuted(boolean muted) {
        MatchGameManager.muted = muted;
        // The mic pause and the room speaker always get opposite values.
        request.CallRequest.pauseMic(muted);
        ChatRoomRequest.setSpeaker(!muted);
    }

    public static void startIncallMatch(long sceneType) {
        // While an earlier start is pending, repeated calls are ignored. The join itself happens
        // only after the honor query answers, in onUserHonorLoaded.
        if (processing.get()) {
            return;
        }
        processing.set(true);
        resetMatchState();
        applyAudioSettings();
        AudioModeManager.registerConfigListener();
        CallTrace.trace("processIncall");
        UserDisplayHelper.queryUserHonor(MasterManager.getMasterId(), (card, honor) -> onUserHonorLoaded(sceneType, card, honor), false);
    }

    public static void setMatchRound(int round) {
        matchRound = round;
    }

    public static boolean isSpeakerOn() {
        // Reads the router's live state, not the speakerOn field.
        return AudioComponents.getBluetoothAudioRouter().isSpeakerOn();
    }

    public static int getVoiceCountdown() {
        return voiceCountdown;
    }

    @Nullable
    public static CallUser getUserByRoleId(int id) {
        for (CallUser user : getActiveUsers()) {
            if (user != null && user.getRoleId() == id) {
                return user;
            }
        }
        return null;
    }

    public static void openMatchGameUI() {
        MatchGameUI.startActivity(AppContext.getAppContext());
    }

    public static int getMatchState() {
        synchronized (stateLock) {
            return matchState;
        }
    }

    public static boolean isNormalMode(int mode) {
        return mode == 1 || mode == 2 || mode == 3 || mode == 4;
    }

    public static void setVoiceEnabled(boolean enabled) {
        // When enabling, captures the router's current speaker state so that resetMatchState can
        // keep it.
        voiceEnabled.set(enabled);
        if (enabled) {
            speakerOn = isSpeakerOn();
        }
    }

    /**
     * Keyed by file path only and created lazily. Both loaders share it, so a sampled bitmap can
     * satisfy loadBitmap for the same path, and on a cache hit reqWidth and reqHeight have no
     * effect.
     */
    private static HashMap<String, SoftReference<Bitmap>> bitmapCache;

    public static Bitmap loadBitmap(String filePath) {
        if (bitmapCache == null) {
            bitmapCache = new HashMap<>();
        }
        // A cached entry whose bitmap was collected yields null, and the file is decoded again.
        if (bitmapCache.containsKey(filePath)) {
            Bitmap bitmap = bitmapCache.get(filePath).get();
            if (bitmap != null) {
                return bitmap;
            }
        }
        Bitmap bitmap = BitmapGenerator.decodeFile(filePath);
        SoftReference<Bitmap> value = new SoftReference<>(bitmap);
        bitmapCache.put(filePath, value);
        return bitmap;
    }

    public static Bitmap loadSampledBitmap(String filePath, int reqWidth, int reqHeight) {
        if (bitmapCache == null) {
            bitmapCache = new HashMap<>();
        }
        if (bitmapCache.containsKey(filePath)) {
            Bitmap bitmap = bitmapCache.get(filePath).get();
            if (bitmap != null) {
                return bitmap;
            }
        }
        Bitmap bitmap = ImageUtil.decodeSampledFile(filePath, reqWidth, reqHeight, false);
        bitmapCache.put(filePath, new SoftReference<>(bitmap));
        return bitmap;
    }

    public static void updateUserSeat(MessageItem item) {
        // Members not seated are skipped; the message carries the seat id as the item's index.
        CallUser user = getUserById(item.getId());
        if (user != null) {
            item.setIndex(user.getSeatId());
            MessageProxy.sendMessage(40250025, 0, item);
        }
    }

    private static int sceneType = 1;

    public static boolean isVoiceBlocked() {
        return false;
    }

    public static void setProcessing(boolean processing) {
        MatchGameManager.processing.set(processing);
    }

    public static void startCountdownTimer() {
        logMatch("启动倒计时计时器 MatchState : " + matchState);
        // Cancels any earlier timer first, so at most one countdown timer runs.
        cancelCountdownTimer();
        matchTimer = new TaskScheduler();
        matchTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (getActiveUsers() == null) {
                    return;
                }
                List<CountdownInfo> list = new ArrayList<>();
                for (CallUser user : getActiveUsers()) {
                    // A member with countdown 3 is reported as 3, 2, 1 and 0 on successive ticks.
                    // It then drops to -1 and is no longer reported, and the list is posted each
                    // second even when empty.
                    if (user.getCountdown() >= 0) {
                        list.add(new CountdownInfo(user.getRow(), user.getColumn(), user.getCountdown()));
                        user.setCountdown(user.getCountdown() - 1);
                    }
                }
                MessageProxy.sendMessage(40250021, list);
            }
        }, 0, 1000);
    }

    public static void cancelCountdownTimer() {
        // Nulling the field lets resetMatchState, startCountdownTimer and the exit paths call this
        // repeatedly.
        if (matchTimer != null) {
            matchTimer.shutdown();
            matchTimer = null;
        }
    }

    private static void onMatchSceneChecked(long sceneId, HttpResult result) {
        // An empty list and a failed request end the same way, in 40250036; only a non-empty list
        // goes on to the per-scene check.
        if (result.isSuccess()) {
            List<MatchGameScene> scenes = (List<MatchGameScene>) result.getObject();
            if (scenes != null && scenes.size() > 0) {
                missingSceneIds.clear();
                for (MatchGameScene bean : scenes) {
                    if (!FilePaths.isSceneResourceReady(bean.getSceneId())) {
                        missingSceneIds.add(bean.getSceneId());
                    } else {
                        SceneRoleConfig.loadScene(FilePaths.getMatchGameLocalizedConfigPath(bean.getSceneId()));
                    }
                }
                if (missingSceneIds.size() > 0) {
                    MessageProxy.sendMessage(40250037, scenes.size(), missingSceneIds);
                } else {
                    MessageProxy.sendMessage(40250034, (int) sceneId);
                }
            } else {
                Log2.error("MatchGameDownloadScene", "checkMatchGameSceneExist downloadEmpty 获取资源配置表------获取为空");
                MessageProxy.sendEmptyMessage(40250036);
            }
        } else {
            Log2.error("MatchGameDownloadScene", "checkMatchGameSceneExist downloadError 获取资源配置表------拉取失败");
            MessageProxy.sendEmptyMessage(40250036);
        }
    }

    private static void onResourcesLoaded(HttpResult result) {
        // On success the whole theme list is replaced, not merged.
        if (result.isSuccess()) {
            ArrayList<MatchGameTheme> themes = (ArrayList<MatchGameTheme>) result.getObject();
            sceneResources.clear();
            sceneResources.addAll(themes);
            MessageProxy.sendMessage(40250041);
        } else {
            MessageProxy.sendEmptyMessage(40250042);
        }
    }

    private static void onSceneDownloaded(int sceneId, HttpResult result) {
        // The scene config is loaded first, then the resources are checked on disk, so a download
        // that succeeded but is still not ready is reported as an error.
        if (result.isSuccess()) {
            SceneRoleConfig.loadScene(FilePaths.getMatchGameLocalizedConfigPath(sceneId));
            if (FilePaths.isSceneResourceReady(sceneId)) {
                MessageProxy.sendMessage(40250035, sceneId);
            } else {
                Log2.error("MatchGameDownloadScene", "downloadError sceneId = " + sceneId + " isMatchGameSceneExists = false");
                MessageProxy.sendEmptyMessage(40250036);
            }
        } else {
            MessageProxy.sendEmptyMessage(40250036);
        }
    }

    private static void downloadScenes(ArrayList<Integer> scenes) {
        // Iterates a copy; each scene gets its own asynchronous download and result callback.
        for (int i : new ArrayList<>(scenes)) {
            downloadScene(i);
        }
    }

    private static void onUserHonorLoaded(long sceneType, UserCard card, UserHonor honor) {
        // A missing honor becomes a default UserHonor, so the join still goes ahead with its
        // default values.
        if (honor == null) {
            honor = new UserHonor();
        }
        RandomMatchMoreRequest.joinMaskedBall(sceneType, honor.getWealth(), honor.getOnlineMinutes(), honor.getCharm(), honor.getGender());
    }

    public static int getMatchSceneId() {
        return matchSceneId;
    }

    public static int getMatchRound() {
        return matchRound;
    }

    @NonNull
    public static LiveData<List<CallUser>> getMatchUsersLiveData() {
        return matchUsersLiveData;
    }

    public static int getSceneType() {
        return sceneType;
    }

    public static List<MatchGameTheme> getSceneResources() {
        // A copy, so callers cannot change the cached themes.
        return new ArrayList<>(sceneResources);
    }

    public static boolean isMuted() {
        return muted;
    }

    public static long getVoiceStartTime() {
        return voiceStartTime;
    }

    public static void toggleSpeaker() {
        // Flips based on the router's live state rather than the stored speakerOn.
        setSpeakerOn(!isSpeakerOn());
    }

    public static void setMatchActive(boolean isActive) {
        inMatch = isActive;
    }

    public static void toggleMute() {
        setMuted(!muted);
    }

    public static void addIgnoredId(int partnerId) {
        // Duplicates are kept; isIgnored scans the list linearly under the same monitor.
        synchronized (ignoredIds) {
            ignoredIds.add(partnerId);
        }
    }

    public static void removeSpeakingUser(CallUser user) {
        synchronized (speakingUsers) {
            // The LiveData is posted only when the user was actually present.
            boolean isChangeSpeaker = speakingUsers.remove(user);
            if (isChangeSpeaker) {
                matchUsersLiveData.postValue(new ArrayList<>(speakingUsers));
            }
        }
    }

    public static CallUser getMatchUserById(int userId) {
        // Searches the pairing list, not the seated members.
        synchronized (matchList) {
            logMatchList("getMatchUser");
            for (CallUser user : matchList) {
                if (user != null && user.getUserId() == userId) {
                    return user;
                }
            }
        }
        return null;
    }

    public static void setMatchList(List<CallUser> matchList) {
        // Appends rather than replaces; only resetMatchState empties the list.
        MatchGameManager.matchList.addAll(matchList);
        synchronized (MatchGameManager.matchList) {
            logMatchList("setMatchList");
        }
        for (CallUser user : matchList) {
            // Writes column 0 of row seatId minus one directly, overwriting its occupant; seat ids
            // must be 1 to 6.
            seatGrid[user.getSeatId() - 1][0] = user;
        }
    }

    @NonNull
    public static CallUser removeUserById(int userId) {
        // The leaving id is first dropped from every member's ignored list.
        for (CallUser user : getActiveUsers()) {
            if (user.getIgnoredIds().contains(userId)) {
                user.removeIgnoredId(userId);
            }
        }

        CallUser user = getUserById(userId);
        if (user == null) {
            // An unknown id yields a new CallUser, so callers always get a non-null user back.
            user = new CallUser(userId);
        } else {
            synchronized (activeUsers) {
                activeUsers.remove(user);
            }
        }
        seatGrid[user.getRow()][user.getColumn()] = null;

        //自己走了,操作下麦
        if (userId == MasterManager.getMasterId()) {
            // Only when the master is the one leaving: routing is reset, the router stopped and
            // audio focus released.
            BaseAudioRouteController.resetRouteState();
            AudioComponents.getBluetoothAudioRouter().stop();
            AudioComponents.getBluetoothAudioRouter().abandonFocus();
        }
        return user;
    }

    public static CallUser removeLeavingUser(int userId) {
        // Unlike removeUserById, an unknown id returns null and the routing is left alone.
        for (CallUser user : getActiveUsers()) {
            if (user != null && user.getIgnoredIds().contains(userId)) {
                user.removeIgnoredId(userId);
            }
        }

        CallUser user = getUserById(userId);
        if (user == null) {
            return null;
        }
        synchronized (activeUsers) {
            activeUsers.remove(user);
        }
        seatGrid[user.getRow()][user.getColumn()] = null;
        // match states 2 and 4 keep the speaking list untouched
        if (isSpeaking(user) && getMatchState() != 4 && getMatchState() != 2) {
            removeSpeakingUser(user);
        }
        return user;
    }

    public static boolean isSpeaking(CallUser user) {
        synchronized (speakingUsers) {
            return speakingUsers.contains(user);
        }
    }

    public static boolean isVoiceEnabled() {
        return voiceEnabled.get();
    }

    public static boolean isIgnored(int id) {
        synchronized (ignoredIds) {
            for (Integer ignoredId : ignoredIds) {
                int i = ignoredId;
                if (i == id) {
                    return true;
                }
            }
        }
        return false;
    }

    public static int findEmptySeat(int row) {
        // Returns the first free column in the row, or -1 when all six are taken.
        for (int i = 0; i < seatGrid[row].length; i++) {
            if (seatGrid[row][i] == null) {
                return i;
            }
        }
        return -1;
    }

    public static boolean isSpeakingEmpty() {
        synchronized (speakingUsers) {
            return speakingUsers.isEmpty();
        }
    }

    public static void addSpeakingUser(CallUser user) {
        synchronized (speakingUsers) {
            // A duplicate add leaves the set unchanged but still posts the LiveData.
            speakingUsers.add(user);
            matchUsersLiveData.postValue(new ArrayList<>(speakingUsers));
        }
    }

    public static void clearSpeakingUsers() {
        synchronized (speakingUsers) {
            speakingUsers.clear();
            matchUsersLiveData.postValue(new ArrayList<>());
        }
    }

    public static void onExitMatch(int state, int reason) {
        // Focus is kept when the master is in matchList; in state 4 the pair's call follows, and
        // the message to the UI is posted last.
        if (voiceTimer != null) {
            voiceTimer.shutdown();
        }
        cancelCountdownTimer();
        voiceStartTime = 0;
        BaseAudioRouteController.resetRouteState();
        if (!isMatched(MasterManager.getMasterId())) {
            AudioComponents.getBluetoothAudioRouter().stop();
            AudioComponents.getBluetoothAudioRouter().abandonFocus();
        }
        logMatch("退出多人随机速配    result : " + state);
        // A matched master goes on to the pair's call.
        if (getMatchState() == 4 && isMatched(MasterManager.getMasterId())) {
            MatchGameCallManager.prepareCall();
        }
        MessageProxy.sendMessage(40250003, state, reason);
    }

    @Nullable
    public static CallUser getUserById(int userId) {
        for (CallUser user : getActiveUsers()) {
            if (user != null && user.getUserId() == userId) {
                return user;
            }
        }
        return null;
    }

    public static CallUser getUserBySeatId(int seatId) {
        for (CallUser user : getActiveUsers()) {
            if (user != null && user.getSeatId() == seatId) {
                return user;
            }
        }
        return null;
    }

    /**
     * Records the chooser on the target (its selector) and makes the target the chooser's partner.
     * The chooser joins the speaking list only when the master is the target and the match state
     * is not 2. The countdown starts at time.
     */
    public static void swapUsers(int mId, int targetId, int time) {
        // The chooser is currentUser (mId) and the pick is targetUser; both must be seated.
        CallUser targetUser = getUserById(targetId);
        CallUser currentUser = getUserById(mId);
        if (targetUser == null || currentUser == null) {
            return;
        }
        targetUser.setSelectorId(mId);
        currentUser.setPartnerId(targetId);
        if (targetId == MasterManager.getMasterId() && getMatchState() != 2) {
            addSpeakingUser(currentUser);
        }

        currentUser.setCountdown(time);
        logMatch("sIsUIAlive = " + uiCount);
        // With a screen open, the UI moves the seat on receiving the message; otherwise the
        // chooser is moved here.
        if (hasUiOpen()) {
            MessageProxy.sendMessage(40250014, mId, targetId);
        } else {
            //不在界面中要更改下座位
            if (currentUser.getColumn() >= 0 && seatGrid[currentUser.getRow()][currentUser.getColumn()] == currentUser) {
                seatGrid[currentUser.getRow()][currentUser.getColumn()] = null;
            }
            currentUser.setRow(targetUser.getRow());
            // If the target's row has columns 0 and 1 taken, the chooser lands in column 2. In a
            // full row the column becomes -1, placeUserAt refuses it, and the chooser stays out of
            // the grid.
            currentUser.setColumn(findEmptySeat(targetUser.getRow()));
            placeUserAt(currentUser.getRow(), currentUser.getColumn(), currentUser);
        }
    }

    private static void playDelayedSound() {
        CallPromptTonePlayer.getInstance().playOnUiThread(15);
    }

    public static void setRoomState(int state) {
        roomState = state;
    }

    public static int getRoomState() {
        return roomState;
    }

    public static void setSpeakerOn(boolean on) {
        // Changes only the router; the speakerOn field keeps its last captured value.
        AudioComponents.getBluetoothAudioRouter().setActive(on);
    }

    private static void logMatchList(String tag) {
        // Iterates matchList without taking its monitor; the callers above hold it when they call
        // this. The result is logged at error level.
        JSONArray array = new JSONArray();
        try {
            for (CallUser user : matchList) {
                JSONObject object = new JSONObject();
                object.put("userID", user.getUserId());
                object.put("roleID", user.getRoleId());
                array.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log2.error("MatchGameManager", tag + " MatchList = " + array.toString());
    }

    private static boolean rematch;
    private static int animatingUserId;
    private static int voiceChanger;

    /**
     * While set, the next exit from the room joins the match scene again (resetMatchState clears
     * it).
     */
    public static void setRematch(boolean rematch) {
        MatchGameManager.rematch = rematch;
    }

    public static boolean isRematch() {
        return rematch;
    }

    /**
     * True while the voice room is up: from onVoiceStateChanged(true) until the match is stopped
     * or the room is taken down.
     */
    public static boolean isInRoom() {
        return voiceActive;
    }

    public static void setPulled(boolean pulled) {
        // The inverse of voiceActive, so setPulled(true) makes isInRoom report false.
        voiceActive = !pulled;
    }

    /**
     * The user whose leave animation is running; 0 when none.
     */
    public static void setAnimatingUserId(int userId) {
        animatingUserId = userId;
    }

    public static int getAnimatingUserId() {
        return animatingUserId;
    }

    /**
     * 0 is the plain voice; 1 to 3 pick a changed voice.
     */
    public static void setVoiceChanger(int type) {
        voiceChanger = type;
        // Stores the type locally and also sends it to the room.
        RandomMatchMoreRequest.selfVoiceChg(type);
    }

    public static int getVoiceChanger() {
        return voiceChanger;
    }

    /**
     * Mutual when the chosen user has chosen the master too.
     */
    public static boolean isMutualSelected(int userId) {
        CallUser user = getUserById(userId);
        return user != null && user.getPartnerId() == MasterManager.getMasterId();
    }

    /**
     * A choice that was not returned leaves the chooser unpaired again.
     */
    public static void setHealth(int userId) {
        CallUser user = getUserById(userId);
        if (user != null) {
            user.setPartnerId(0);
        }
    }

    public static void updateUserState(int userId, int state) {
        // Looks in matchList, so a user who is seated but not in that list is not updated.
        CallUser user = getMatchUserById(userId);
        if (user != null) {
            user.setState(state);
        }
    }

    public static void clearUserState(int userId) {
        updateUserState(userId, 0);
    }

    /**
     * Reasons 4 (blacklist), 5 (match failed) and 6 (voted out) remove a member; any other
     * reason is a plain leave.
     */
    public static boolean isKickedReason(int reason) {
        // Only 4, 5 and 6 count as removal.
        return reason == 4 || reason == 5 || reason == 6;
    }

    public static boolean isLeaveReason(int reason) {
        return !isKickedReason(reason);
    }

    /**
     * The removed user is marked as animating, so a member joining its seat waits for the
     * leave animation to end.
     */
    @NonNull
    public static CallUser removeKickedUser(int userId) {
        // Set before the removal, so the id is already marked when the caller receives the user.
        animatingUserId = userId;
        return removeUserById(userId);
    }

    /**
     * Turning down a user who chose the master drops it from that list and ignores it.
     */
    public static void onSelectMeItemClick(CallUser user) {
        // The user is ignored before it leaves the speaking list and the LiveData is posted.
        addIgnoredId(user.getUserId());
        removeSpeakingUser(user);
    }
}
