/*
 * Keeps the state of a single random-match voice call in static fields and drives it through the
 * call lifecycle. When a call is about to start, onPreStartVoice sets the partner to the master
 * id. onTalkBegin then marks the session busy, sets STATE_TALKING and sets up speaker, mute and
 * the connect tone. onCallEnd hands off to the call manager's cleanup, and onCallCleanUp releases
 * resources, resets the session and posts a message chosen by the state it finds. endMatch and
 * judgeOnLogin tear down a match or a call from outside that flow. The static initializer reads
 * config and starts video the first time the class is used.
 */
package singlematch;

import app.call.CallPromptTonePlayer;
import app.call.CallManager;
import app.common.UserCardManager;
import app.config.base.ConfigTableManager;
import app.config.model.ImpressionsModel;
import app.config.model.MatchTipsModel;
import app.config3.ConfigKey;
import app.config5.RandomMatchTipsParser;
import app.context.AppContext;
import app.log.Log2;
import app.message.data.GiftNotifyData;
import app.model.entry.NamedItem;
import app.settings.SettingsStore;
import audio.CallTrace;
import booter.AppStarter;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import com.ixtetor.callconvert.CallMgrInterfaceConvert;
import common.audio.AudioComponents;
import common.audio.AudioHelper;
import gift2.GiftCache;
import request.CallRequest;
import request.RandomMatchRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

@Deprecated
public class SingleMatchManager {

    private static String TAG = "SingleMatchManager";

    /**
     * State codes that onCallCleanUp compares against to decide its teardown path and which
     * message to post.
     */
    public static int STATE_MATCHING = 1;
    public static int STATE_REPEAT_MATCHING = 2;
    public static int STATE_TALKING = 3;
    /**
     * Starts as STATE_REPEAT_MATCHING, so a cleanup before any setState or onTalkBegin takes the
     * repeat-matching branch.
     */
    private static int state = STATE_REPEAT_MATCHING;
    // 是否空闲
    private static boolean idle = true;
    // 是否静音
    private static boolean silence;
    private static boolean reconnecting;
    // 回合数
    private static int currentRound;
    // 对方id
    private static int partnerId;
    /**
     * Only read in the repeat-matching branch of onCallCleanUp, where it gates
     * setVoiceSession(false).
     */
    private static boolean pendingStart;
    // 是否在随机匹配中
    private static boolean matching;
    /**
     * Both pending flags are cleared by resetState with the rest of the per-session fields.
     */
    private static boolean pendingCancel;
    private static boolean pendingHangUp;


    public static void setTalkStartTime(long time) {
        ;
    }

    // 通话清理时是否需要释放音频
    private static boolean audioPending;

    /**
     * resetState cancels this timer and nulls it, so each session needs a fresh Timer.
     */
    private static Timer timeoutTimer;

    private static List<ImpressionsModel> matchCandidates = new ArrayList<>();
    private static String pendingMessage = "";
    private static List<MatchTipsModel> savedItems = new ArrayList<>();
    private static List<MatchTipsModel> cachedItems = new ArrayList<>();
    /**
     * Initial value is always replaced in the static block below.
     */
    private static float matchRatio = 0.3F;

    private static int retryCount = 0;
    private static boolean talkBegun = false;
    private static boolean voiceOpened = false;
    /**
     * resetState puts maxRetry back to 3 after every session.
     */
    private static int maxRetry = 3;
    private static int defaultRetry = 3;
    /**
     * Computed once at class load from the master card: gender type 2 gives 1, any other value
     * gives 2.
     */
    private static int genderMatchMode = UserCardManager.getMasterCard().getGenderType() == 2 ? 1 : 2;
    /**
     * The queue and the map are both emptied by resetState.
     */
    private static Queue<GiftNotifyData> pendingEvents = new LinkedBlockingQueue<>();
    private static Map<String, GiftNotifyData> eventMap = new ConcurrentHashMap<>();
    private static boolean talkActive = false;
    private static String pendingTag;
    private static ArrayList<NamedItem> listenerList = new ArrayList<>();

    private static String[] colorPalette = new String[]{
            "#75809b",
            "#f3d133",
            "#6a6fbe"
    };
    private static Random random = new Random();

    static {
        // The config value is divided by 100 as an int before the float add, so fractions are
        // dropped. Default 100 gives 1/(1+1) = 0.5, and 250 gives 1/(2+1) ≈ 0.333.
        matchRatio = 1.0F / (ConfigKey.getIntValue(ConfigKey.MATCHING_COUNT_MULTIPLE, 100) / 100 + 1.0F);
        RandomMatchTipsParser modelParser = ConfigTableManager.INSTANCE.getTable(RandomMatchTipsParser.class);
        // If the tips table is missing, savedItems and cachedItems stay empty lists. Otherwise
        // cachedItems receives a copy of the tip entries.
        if (modelParser != null) {
            savedItems = modelParser.getTips();
            cachedItems.addAll(savedItems);
        }
        // 初始化视频
        SingleMatchVideoManager.startVideo(AppContext.getAppContext());
    }

    /**
     * 用户管理的通话静音
     *
     * @param isSilence 是否进入静音状态
     */
    public static void setSilence(boolean isSilence) {
        silence = isSilence;
        Log2.info(TAG, "================isSilence: " + silence);
        // The flag and the mic are set together, so isSilence matches what was sent to the request
        // layer.
        CallRequest.pauseMic(isSilence);
    }

    public static void setAudioEnabled(boolean enabled) {
        // Stores the speaker preference that onTalkBegin reads back, and applies it to the
        // earpiece router at once.
        SettingsStore.setRandomMatchSingleSpeaker(enabled);
        AudioComponents.getEarpieceAudioRouter().setSpeakerOn(enabled);
    }

    public static void endMatch() {
        // Exits matching while the matching flag is still set, since resetState below clears it.
        if (isMatching()) {
            RandomMatchRequest.exitRandomMatch();
        }
        // Hangs up only if a talk marked the session busy; idle is true again after resetState.
        if (!isIdle()) {
            SingleMatchManager.hangUp();
        }
        onWaitingStart();
        resetState();
        resetAudio();
        matching = false;
    }

    public static void hangUp() {
        Log2.info(TAG, "--------hangUp--------");
        CallMgrInterfaceConvert.getInstance().callHangUp();
    }

    // 判断是否处于单主播聊天当中
    public static boolean isCalling() {
        // Returns false before app start, so the call manager is not queried then.
        if (!AppStarter.isAppStarted()) {
            return false;
        }
        int callType = CallManager.getCallType();
        // Both conditions are required: an active call and call type 3.
        boolean result = CallMgrInterfaceConvert.getInstance().isCallActive() && callType == 3;
        Log2.info(TAG, "--------isCalling:" + result + ", callType: " + callType);
        return result;
    }

    // 播放接通提示音并振动
    private static void setupTalkAudio() {
        CallPromptTonePlayer.getInstance().play(16, false);
        CallPromptTonePlayer.getInstance().vibrate();
        // Asks for audio focus only if the router is idle, after the tone and vibration start.
        AudioComponents.getEarpieceAudioRouter().requestFocusIfIdle();
    }

    /**
     * The state field is not touched by resetState, so the switch below still sees the state from
     * before cleanup. For example, after onTalkBegin the state is STATE_TALKING, so audio is reset
     * and 40260053 is posted.
     */
    public static void onCallCleanUp() {
        GiftCache.clearSelectedPositions();
        talkActive = false;
        // The audio manager is released only when audioPending was set, and the flag is then
        // cleared so it is released once.
        if (audioPending) {
            AudioHelper.releaseAudioManager(AppContext.getAppContext());
            audioPending = false;
        }
        SingleMatchManager.resetState();

        int val = state;
        if (val != STATE_MATCHING) {
            if (val == STATE_TALKING) {
                resetAudio();
                MessageProxy.sendEmptyMessage(40260053);
            } else if (val == STATE_REPEAT_MATCHING) {
                if (pendingStart) {
                    setVoiceSession(false);
                }
                setSilence(false);
                Log2.info("SingleMatch onCallCleanUpDown   ", "Matching RANDOM_REPEAT");
                matching = false;
                MessageProxy.sendEmptyMessage(40260007);
            } else {
                matching = false;
                Log2.info("SingleMatch onCallCleanUpDown   ", "Failding~~~~ RANDOM_REPEAT");
                MessageProxy.sendEmptyMessage(40260002);
            }
        } else {
            resetAudio();
            setVoiceSession(false);
            MessageProxy.sendEmptyMessage(40260006);
        }
    }

    public static void onCallEnd(int reason) {
        Log2.info(TAG, "onCallEnd reason : " + reason);
        // Audio focus is given up before the call manager is asked to clean up.
        AudioComponents.getEarpieceAudioRouter().abandonFocus();
        CallMgrInterfaceConvert.getInstance().callCleanUp();
    }

    public static void markNotIdle() {
        idle = false;
        // Marking the session busy also queries the label for the current round.
        notifyRound();
    }

    public static void judgeOnLogin() {
        Log2.debug(TAG, "onLoginJudge");
        // Sets STATE_MATCHING before tearing down, so a later onCallCleanUp takes the
        // STATE_MATCHING branch.
        if (isMatching()) {
            setState(SingleMatchManager.STATE_MATCHING);
            endMatch();
            MessageProxy.sendEmptyMessage(40260051);
        } else if (isCalling() && partnerId != MasterManager.getMasterId()) {
            setState(SingleMatchManager.STATE_MATCHING);
            hangUp();
            SingleMatchVideoManager.releaseVideo();
            MessageProxy.sendEmptyMessage(40260051);
        }
    }

    public static void onPreStartVoice() {
        Log2.info(TAG, "SingleMatchManager.onPreStartVoice()");
        SingleMatchManager.setPartnerId(MasterManager.getMasterId());
        CallTrace.record("processIncall");
    }

    public static void onTalkBegin() {
        // Clears the pending tag and resets talkBegun and voiceOpened for the new talk.
        setPendingTag(null);
        Log2.info(TAG, "----onTalkBegin----");
        idle = false;
        MessageProxy.sendEmptyMessage(40260005);
        setTalkStartTime(System.currentTimeMillis());
        talkBegun = false;
        voiceOpened = false;
        state = STATE_TALKING;
        CallTrace.record("afterVoice");
        // Makes the router active with the stored speaker preference before the mute state is
        // applied.
        AudioComponents.getEarpieceAudioRouter().setActive(SettingsStore.isRandomMatchSingleSpeaker());
        // Applies the stored mute flag again to the mic for the new call.
        setSilence(silence);
        // Tone, vibration and focus request run on the UI thread.
        Dispatcher.runOnUiThread(SingleMatchManager::setupTalkAudio);
        MessageProxy.sendEmptyMessage(40120058);
        talkActive = true;
    }

    public static void setVoiceSession(boolean b) {
    }

    /**
     * Unmutes and turns the speaker on, which also saves speaker-on as the preference.
     */
    public static void resetAudio() {
        SingleMatchManager.setSilence(false);
        SingleMatchManager.setAudioEnabled(true);
    }

    /**
     * Clears per-session fields but not state, silence, talkActive or pendingTag. It also releases
     * video, which the static block started.
     */
    public static void resetState() {
        if (getState() == SingleMatchManager.STATE_MATCHING) {
            setVoiceSession(false);
        }
        SingleMatchManager.reconnecting = false;
        SingleMatchManager.currentRound = 0;
        SingleMatchManager.partnerId = 0;
        SingleMatchManager.idle = true;
        SingleMatchManager.pendingCancel = false;
        SingleMatchManager.pendingHangUp = false;
        SingleMatchManager.matching = false;
        pendingEvents.clear();
        eventMap.clear();
        if (SingleMatchManager.timeoutTimer != null) {
            SingleMatchManager.timeoutTimer.cancel();
            SingleMatchManager.timeoutTimer = null;
        }
        SingleMatchManager.pendingMessage = "";
        SingleMatchManager.talkBegun = false;
        SingleMatchManager.voiceOpened = false;
        SingleMatchManager.maxRetry = 3;
        SingleMatchVideoManager.releaseVideo();
    }

    public static void setState(int state) {
        SingleMatchManager.state = state;
    }

    public static void setCurrentRound(int currentRound) {
        SingleMatchManager.currentRound = currentRound;
    }

    public static void onWaitingStart() {
    }

    public static int getState() {
        return state;
    }

    public static boolean isIdle() {
        return idle;
    }


    public static boolean isMatching() {
        return matching;
    }

    public static boolean isSilence() {
        return silence;
    }


    /**
     * Reports whether the earpiece router is playing, not any flag held here.
     */
    public static boolean isVoiceActive() {
        return AudioComponents.getEarpieceAudioRouter().isPlaying();
    }


    public static void onMatchStart() {
    }

    public static void onRoundUpdate() {
        // Sends the stored round to the label query. setCurrentRound should run first, because
        // resetState sets the round to 0.
        notifyRound();
    }

    public static void onTalkEnd() {
    }

    public static void onWaitToTalk() {
        Log2.info(TAG, "----onWaitToTalk----");
    }


    public static void notifyRound() {
        RandomMatchRequest.queryRandomCallLabel(currentRound);
    }

    public static void setPartnerId(int partnerId) {
        SingleMatchManager.partnerId = partnerId;
    }

    public static void setPendingTag(String pendingTag) {
        SingleMatchManager.pendingTag = pendingTag;
    }
}
