/*
 * Holds the static, process-wide UI state of the chat room the user is in, and drives the one-line
 * notice banner shown in that room. initialize builds the notice queues, a main-looper UIHandler,
 * a wake lock and the like countdown; uninitialize tears them down, and most add and show methods
 * expect to run between those two calls. Each add method queues an item and calls showNextNews,
 * which asks the show methods in a fixed priority order. The first show method with work writes
 * into the shared dynamicMessageInfo, posts a handler message that ends the banner after its
 * duration, and sends MessageProxy message 40120045. When that handler message fires, showNextNews
 * runs again, and it either shows the next item or clears the banner; shutdown handling, countdown
 * timers, mute and pause state, flower counts and flags for other screens are also kept here and
 * reported through MessageProxy.
 */
package app.chatroom;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.config.base.ConfigTableManager;
import app.config3.ConfigKey;
import app.config5.WealthLevelTable;
import app.context.AppContext;
import app.common.UserCardManager;
import app.focus.MessageTasks;
import app.log.Log2;
import app.message.data.GiftNotifyData;
import app.message.data.GiftSpreadData;
import app.model.AllRoomMsg;
import app.model.DynamicMessageInfo;
import app.model.MemberWealthInfo;
import app.model.NewsFeed;
import app.model.PraiseGiftCount;
import app.model.RoomInfo;
import app.model.RoomMemberEntry;
import app.model.ScrawlStartModel;
import app.model.SeatColor;
import app.model3.ItemInfo;
import app.model6.Item;
import app.model8.ModelCache;
import app.ornament.EnterRoomOrnament;
import app.room.session.RoomGiftCache;
import app.room.session.RoomMemberCache;
import app.room.session.RoomMicStateCache;
import app.room.vote.VoteState;
import app.schedule.TaskScheduler;
import app.settings.SettingsStore;
import app.skin.RoomSkinManager;
import app.switches.VipManager;
import app.toast.ToastUtil;

import chatroom.core.RoomFrameworkUI;
import chatroom.core.widget.RoomReconnectDialog;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.device.PowerHelper;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.lmkit.widget.AlertDialogEx;

import common.audio.AudioComponents;
import common.audio.AudioHelper;
import common.audio.audioroute.BaseAudioRouteController;
import common.audio.mode.AudioModeManager;
import common.ui.UserDisplayHelper;

import giftutil.ContentChecker;

import request.ChatRoomRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * All members are static, so the class keeps the state of one room at a time for the whole
 * process, and initialize overwrites whatever the previous room left behind.
 */
public class RoomUIManager {
    /**
     * Seconds left before canLike allows another like; 0 means a like is allowed. The like timer
     * decrements it once per second after startLikeCountdown sets it.
     */
    private static int likeCountdown;
    /**
     * Read and written only through the accessors below; both initialize and uninitialize set it
     * back to null.
     */
    private static GiftNotifyData currentMessage;
    private static AllRoomMsg currentRoomInfo;
    private static boolean isPopupTimerOn;
    private static boolean isShowingDialog;
    /**
     * Last reason passed to onRoomShutdown, or -1 after initialize and uninitialize. The dialog
     * handlers read it to decide whether to save a notice (reason 0) and which buttons to offer
     * (reason 6).
     */
    private static int shutdownReason;
    /**
     * Seat colour model that updateScrawlItem walks. resetRoomState and uninitialize set it to
     * null, so updateScrawlItem needs setMicSeatList to have supplied a model first.
     */
    private static ScrawlStartModel micSeatList;
    private static AudioManager audioManager;
    /**
     * Partial wake lock acquired in initialize and released in uninitialize.
     */
    private static PowerManager.WakeLock wakeLock;
    private static RoomInfo currentRoom;
    /**
     * Main-looper handler. Its pending message codes tell each show method whether its kind of
     * banner is still on screen. The field is null outside an initialize and uninitialize pair,
     * and the removeMessages, sendMessageDelayed and hasMessages wrappers do nothing in that case.
     */
    private static Handler handler;
    /**
     * Like timer, owned by startLikeCountdown and cancelLikeTimer; at most one runs because each
     * start cancels the previous one.
     */
    private static TaskScheduler likeTimer;
    /**
     * Pause countdown timer, owned by startPauseCountdown and cancelRoomTimer.
     */
    private static TaskScheduler roomTimer;
    /**
     * Each banner kind has its own FIFO queue. initialize creates them as LinkedBlockingQueue,
     * which is thread-safe for add and poll, so items can be added from other threads while the
     * show methods poll.
     */
    private static Queue<NewsFeed> chatMsgQueue;
    /**
     * Disabled while a pause countdown runs and enabled again when that countdown reaches zero;
     * uninitialize sets it to null.
     */
    private static VoteState pauseController;
    private static Queue<NewsFeed> memberNewsQueue;
    private static Queue<Item> tipQueue;
    /**
     * Gift notices held back until setBackground(true) drains them into the seat and gift caches,
     * or until pollDeferredMessage takes them.
     */
    private static Queue<GiftNotifyData> deferredMsgQueue;
    /**
     * Filled by addPendingEvent only while isBackground is false; drained through pollPendingEvent
     * and peekPendingEvent.
     */
    private static Queue<RoomMemberEntry> pendingEventQueue;
    private static boolean hasPendingAlert;
    private static Queue<GiftSpreadData> giftQueue;
    private static Queue<NewsFeed> liveStatusQueue;
    private static Queue<NewsFeed> soloModeQueue;
    private static Queue<NewsFeed> musicRoomQueue;
    private static Queue<NewsFeed> thumbUpQueue;
    private static Queue<NewsFeed> scrawlQueue;
    private static Queue<NewsFeed> magicFingerQueue;
    private static Queue<NewsFeed> adminTipQueue;
    private static Queue<NewsFeed> redEnvelopeQueue;
    /**
     * Insertion-ordered map from key to count. putFlowerCount removes the key and then inserts it
     * again, so the key put most recently is always last, and getLastFlowerEntry relies on that
     * order.
     */
    private static Map<Integer, Integer> flowerCounts;
    private static List<Map<Integer, Integer>> flowerCountHistory;
    /**
     * A value of -1 means no limit-speak tip is pending. Any other value, including 0, is used
     * once by showLimitSpeakTip and then reset to -1.
     */
    private static int limitSpeakSeconds;
    private static int limitSpeakLevel;
    /**
     * Seconds shown by the shutdown banner; handler message 2 decrements it once per second while
     * it is above zero.
     */
    private static int shutdownCountdown;
    /**
     * The single banner model that every show method writes into. The shown code never reassigns
     * it, so a caller holding the object from getDynamicMessageInfo always sees the latest banner.
     */
    private static DynamicMessageInfo dynamicMessageInfo = new DynamicMessageInfo();
    /**
     * Stays -1 until startPauseCountdown first runs; after that it holds the last value the pause
     * timer reached.
     */
    private static int pauseCountdown = -1;
    /**
     * Atomic, so a value written on one thread is seen by reads on another thread. It starts true
     * and both lifecycle methods set it back to true; setBackground(true) also drains
     * deferredMsgQueue.
     */
    private static AtomicBoolean isBackground = new AtomicBoolean(true);
    private static boolean isBusy = false;
    private static boolean isLikeTipsShown = false;
    private static boolean isChatLocked = false;
    /**
     * initialize replaces this with the list that ConfigKey.getIntList returns for
     * CHAT_ROOM_THUMB_UP_FLOWER. The three ids added just before that call are passed as its
     * second argument.
     */
    private static List<Integer> thumbUpFlowerTypes = new ArrayList<>();
    /**
     * Merged field by field in updateRoomPrefs. The lifecycle methods reset only the open flag, so
     * the gift and user fields carry over from one room to the next.
     */
    private static PraiseGiftCount roomPrefs = new PraiseGiftCount();
    /**
     * Seconds that getThumbUpCloseTips splits into minutes and seconds; only uninitialize resets
     * it to 0.
     */
    private static int thumbUpSeconds = 0;
    private static long lastPopupTime = 0L;
    private static long lastShowTime = 0L;
    /**
     * Created lazily by startPopupTimer and reused until cancelPopupTimer shuts it down and sets
     * it to null.
     */
    private static TaskScheduler popupTimer = null;
    private static boolean isWarningShown = false;
    private static boolean isMuted = false;
    private static boolean isAudioPaused = false;
    private static boolean isPendingSwitch = false;
    private static boolean isRoomVisible = false;
    private static boolean popupShown = false;
    private static boolean isScrollingMarquee = false;
    /**
     * Default room mode 1 and mic mode 2. resetRoomState, initialize and uninitialize all restore
     * these defaults.
     */
    private static int roomMode = 1;
    private static int micMode = 2;
    private static ItemInfo pendingGiftEvent = null;
    /**
     * Its progress is the number of seconds remaining, and the countdown timer decrements it.
     * hasCountdownEvent is true only while progress is above 0.
     */
    private static ItemInfo countdownEvent = null;
    private static TaskScheduler countdownTimer = null;
    private static String lastRoomNotice = "";
    private static boolean isLikeEnabled = true;
    private static boolean isDanmakuOn = false;
    private static boolean isFirstJoined = false;
    private static boolean isSeatLocked = false;
    private static boolean isNoticeShown = false;
    private static String roomSubtitle = "";
    private static int micSeatCount = 0;
    private static boolean hasSentWelcome = false;
    private static int guestLimit = 0;
    private static int adminLimit = 0;
    /**
     * Skin manager for the current room type. It is built in initialize, released in uninitialize,
     * and null outside that span.
     */
    @Nullable
    private static RoomSkinManager roomInfo = null;
    /**
     * Receives each skin manager that initialize builds through postValue, which delivers it to
     * observers on the main thread. uninitialize posts nothing, so observers keep the last value
     * until the next initialize.
     */
    @NonNull
    private static MutableLiveData<RoomSkinManager> roomInfoLiveData = new MutableLiveData<>();

    /**
     * Returns true to stop showNextNews when it shows an item, and also when a solo banner
     * (message 12) is still pending while items wait. It returns false when the queue is empty or
     * the poll yields nothing.
     */
    private static synchronized boolean showSoloModeNews() {
        Queue<NewsFeed> queue = soloModeQueue;
        if (queue != null && !queue.isEmpty()) {
            if (hasMessages(12)) {
                return true;
            }
            NewsFeed newsFeed = soloModeQueue.poll();
            if (newsFeed == null) {
                return false;
            }
            // A feed whose user id equals the room id gets the room master label instead of a
            // looked-up user name.
            if (newsFeed.getUserId() == currentRoom.getRoomId()) {
                dynamicMessageInfo.setMessageContent(TextUtils.concat(
                        RoomHelper.tintThemeColor(AppContext.context().getString(cn.velmeria.pengpeng.R.string.room_master)), " ",
                        AppContext.context().getString(cn.velmeria.pengpeng.R.string.vst_string_chat_room_solo_open_mode)));
            } else {
                String userName = UserCardManager.getUserName(newsFeed.getUserId());
                SpannableStringBuilder containFaceString = ParseIOSEmoji.getContainFaceString(AppContext.context(), userName,
                        ParseIOSEmoji.EmojiType.SMALL);
                dynamicMessageInfo.setMessageContent(TextUtils.concat(RoomHelper.tintThemeColor(containFaceString), " ",
                        AppContext.context().getString(cn.velmeria.pengpeng.R.string.vst_string_chat_room_solo_open_mode)));
            }
            // An empty MemberWealthInfo replaces any wealth info left by an earlier banner, such
            // as the one an enter banner sets.
            dynamicMessageInfo.setMemberMsgInfo(new MemberWealthInfo());
            // Message 12 marks the solo banner as on screen for 3 s. When it fires, UIHandler
            // calls refreshNews and the next item gets its turn.
            sendMessageDelayed(12, 3000L);
            MessageProxy.sendEmptyMessage(40120045);
            return true;
        }
        return false;
    }

    private static boolean showRedEnvelopeNews() {
        Queue<NewsFeed> queue = redEnvelopeQueue;
        if (queue != null && !queue.isEmpty()) {
            if (hasMessages(18)) {
                return true;
            }
            NewsFeed newsFeed = redEnvelopeQueue.poll();
            if (newsFeed == null) {
                return false;
            }
            String userName = UserDisplayHelper.getDisplayNameOr(newsFeed.getUserId(), null,
                    UserCardManager.getUserName(newsFeed.getUserId()));
            SpannableStringBuilder containFaceString = ParseIOSEmoji.getContainFaceString(AppContext.context(), userName,
                    ParseIOSEmoji.EmojiType.SMALL);
            dynamicMessageInfo.setMemberMsgInfo(new MemberWealthInfo());
            // Gift id 2002 selects red_envelop_who_spread; every other gift id selects the flowers
            // wording.
            dynamicMessageInfo.setMessageContent(TextUtils.concat(RoomHelper.tintThemeColor(containFaceString),
                    AppContext.context()
                    .getString(newsFeed.getGiftId() == 2002 ? cn.velmeria.pengpeng.R.string.red_envelop_who_spread
                    : cn.velmeria.pengpeng.R.string.vst_string_red_envelop_who_spread_flowers)));
            sendMessageDelayed(18, 3000L);
            MessageProxy.sendEmptyMessage(40120045);
            return true;
        }
        return false;
    }

    public static void resetRoomState() {
        // The flag is read as 1 or 0 before it is cleared, so message 40120279 carries the value
        // it had before the reset.
        int wasPendingSwitch = isPendingSwitch() ? 1 : 0;
        setPendingSwitch(false);
        setMicSeatList(null);
        setRoomMode(1);
        setMicMode(2);
        MessageProxy.sendMessage(40120279, wasPendingSwitch);
    }

    /**
     * This method only polls. The text is written later in onLiveStatusCardLoaded, which also
     * posts message 11. Until that callback runs, message 11 is not pending, so a second
     * showNextNews call may poll another item.
     */
    private static synchronized boolean showLiveStatusNews() {
        Queue<NewsFeed> queue = liveStatusQueue;
        if (queue != null && !queue.isEmpty()) {
            if (hasMessages(11)) {
                return true;
            }
            NewsFeed newsFeed = liveStatusQueue.poll();
            if (newsFeed != null) {
                // Without a current room the polled item is dropped, and false is returned so
                // lower-priority kinds can run.
                RoomInfo room = currentRoom;
                if (room != null) {
                    int roomId = (int) room.getRoomId();
                    // The card arrives asynchronously; the room id is checked again when it does.
                    UserDisplayHelper.queryUserInfoDefault(newsFeed.getUserId(),
                            (card, honor) -> onLiveStatusCardLoaded(roomId, newsFeed, card, honor));
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Does nothing outside an initialize and uninitialize pair, because flowerCounts is null then.
     */
    public static void removeFlowerCount(int key) {
        Map<Integer, Integer> counts = flowerCounts;
        if (counts != null) {
            counts.remove(Integer.valueOf(key));
        }
    }

    /**
     * Highest priority. With no handler it returns true, which stops showNextNews before any queue
     * is touched, so showNextNews does nothing after uninitialize. While a tip is showing (message
     * 1 pending) it also returns true even when no tips are queued, so nothing can replace a tip
     * early.
     */
    private static synchronized boolean showTip() {
        if (handler != null && !hasMessages(1)) {
            if (!tipQueue.isEmpty()) {
                Item tip = tipQueue.poll();
                if (tip == null) {
                    return false;
                }
                // Cancels the member banner's end message, so that kind no longer counts as on
                // screen, and the tip's text replaces it straight away.
                removeMessages(3);
                dynamicMessageInfo.setMessageContent(tip.getText());
                // The tip lasts for its count in seconds; for example, addTip(text, 5) produces a
                // 5000 ms banner.
                sendMessageDelayed(1, tip.getCount() * 1000);
                MessageProxy.sendEmptyMessage(40120045);
                return true;
            }
            return false;
        }
        return true;
    }

    public static void removeMessages(int what) {
        Handler uiHandler = handler;
        if (uiHandler != null) {
            uiHandler.removeMessages(what);
        }
    }

    public static void startLikeCountdown() {
        // Does nothing when the master user id is 0; likeCountdown then keeps its previous value.
        if (MasterManager.getMaster().getUserId() != 0) {
            // Cancelling first means a second call restarts the count instead of leaving two
            // timers running.
            cancelLikeTimer();
            likeCountdown = ConfigKey.getIntValue(ConfigKey.CHAT_ROOM_LIKE_INTERVAL, 300);
            if (likeCountdown <= 0) {
                likeCountdown = 300;
            }
            // The extra second is used up by the first tick, which runs at once. With the default
            // of 300 the value becomes 301 and the first tick sends 300. Ticks then send 299 down
            // to 1, one per second, and at 0 the timer stops and sends 0 followed by 40120057.
            likeCountdown++;
            likeTimer = new TaskScheduler();
            likeTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    RoomUIManager.likeCountdown--;
                    if (RoomUIManager.likeCountdown > 0) {
                        MessageProxy.sendMessage(40120061, RoomUIManager.likeCountdown);
                    } else {
                        RoomUIManager.cancelLikeTimer();
                        MessageProxy.sendMessage(40120061, 0);
                        MessageProxy.sendEmptyMessage(40120057);
                    }
                }
            }, 0L, 1000L);
        }
    }

    /**
     * Removes every code that UIHandler reacts to, including 2 and 8, so no banner end, shutdown
     * tick or mute timeout from the old session fires later.
     */
    private static void removeAllMessages() {
        if (handler != null) {
            removeMessages(1);
            removeMessages(2);
            removeMessages(3);
            removeMessages(4);
            removeMessages(10);
            removeMessages(7);
            removeMessages(8);
            removeMessages(11);
            removeMessages(12);
            removeMessages(13);
            removeMessages(14);
            removeMessages(15);
            removeMessages(16);
            removeMessages(17);
            removeMessages(18);
        }
    }

    /**
     * Does nothing without a countdown event, and replaces any countdown timer already running.
     * The first tick comes after 1 s. Each tick sends the current progress as 40120409 and then
     * decrements it: progress 3 sends 3, 2, 1 and finally 0. After that the event is cleared and
     * cancelCountdownTimer sends 40120408.
     */
    public static void startCountdownEventTimer() {
        if (countdownEvent != null) {
            if (countdownTimer != null) {
                countdownTimer.shutdown();
            }
            countdownTimer = new TaskScheduler();
            countdownTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // The event may have been cleared between ticks, by uninitialize or by a
                    // finished countdown.
                    if (RoomUIManager.countdownEvent != null) {
                        int remaining = RoomUIManager.countdownEvent.getProgress();
                        MessageProxy.sendMessage(40120409, remaining);
                        if (remaining == 0) {
                            RoomUIManager.countdownEvent = null;
                            RoomUIManager.cancelCountdownTimer();
                            return;
                        }
                        ItemInfo event = RoomUIManager.countdownEvent;
                        remaining--;
                        event.setProgress(remaining);
                    }
                }
            }, 1000L, 1000L);
        }
    }

    /**
     * Feeds from the user whose id equals the room id are ignored, and nothing is queued when no
     * room is current.
     */
    static void addChatMsg(NewsFeed newsFeed) {
        RoomInfo room = currentRoom;
        if (room != null && room.getRoomId() != newsFeed.getUserId()) {
            chatMsgQueue.add(newsFeed);
            showNextNews();
        }
    }

    /**
     * Posts an empty message. Duplicate posts are allowed, and hasMessages stays true while any
     * copy is still pending.
     */
    public static void sendMessageDelayed(int what, long delayMillis) {
        Handler uiHandler = handler;
        if (uiHandler != null) {
            uiHandler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }

    public static void startPopupTimer() {
        // Skipped once SettingsStore records the tip as shown. The one-shot task runs after 30 s;
        // it records the tip as shown, sets isWarningShown and sends 40120273.
        if (SettingsStore.isPopupTipShown()) {
            return;
        }
        // A second call before cancelPopupTimer schedules on the same scheduler instead of
        // creating a new one.
        if (popupTimer == null) {
            popupTimer = new TaskScheduler();
        }
        popupTimer.scheduleOnce(new TimerTask() {
            @Override
            public void run() {
                SettingsStore.setPopupTipShown(true);
                RoomUIManager.isWarningShown = true;
                MessageProxy.sendEmptyMessage(40120273);
            }
        }, 30000L);
    }

    public static void putFlowerCount(int key, int count) {
        // Removing before putting moves the key to the end of the LinkedHashMap. For example,
        // put(1,5), put(2,3), put(1,7) leaves the order 2 then 1, and getLastFlowerEntry returns
        // (1,7).
        removeFlowerCount(key);
        Map<Integer, Integer> counts = flowerCounts;
        if (counts != null) {
            counts.put(key, count);
        }
    }

    /**
     * Only a true value triggers the drain. Each deferred gift notice with a magic type above 0
     * updates ChatRoomManager's seat state for its receiver, and every notice updates
     * RoomGiftCache, until the queue is empty. A false value only stores the flag.
     */
    public static void setBackground(boolean value) {
        Log2.i("RoomUIManager", "setBackground value = " + value);
        isBackground.set(value);
        if (isBackground.get()) {
            GiftNotifyData message = pollDeferredMessage();
            while (message != null) {
                if (message.getMagicType() > 0) {
                    ChatRoomManager.putSeatState(message.getReceiverId(), message.getMagicType());
                }
                RoomGiftCache.updateMemberGift(message);
                message = pollDeferredMessage();
            }
        }
    }

    public static void startPauseCountdown(int seconds) {
        // Needs a pause controller; without one, even pauseCountdown is left unchanged.
        if (getPauseController() == null) {
            return;
        }
        // The value is stored for any user, but the timer runs and the controller is disabled only
        // when the master id is not 0.
        pauseCountdown = seconds;
        if (MasterManager.getMaster().getUserId() != 0) {
            pauseController.setEnabled(false);
            // Cancelling the earlier pause timer means a restart begins a fresh count.
            cancelRoomTimer();
            roomTimer = new TaskScheduler();
            // The first tick runs at once and already decrements. With seconds = 3 the ticks send
            // 2 and then 1, one second apart. The third tick sends 0, re-enables the controller,
            // stops the timer and sends 40120299.
            roomTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    RoomUIManager.pauseCountdown--;
                    if (RoomUIManager.pauseCountdown > 0) {
                        MessageProxy.sendMessage(40120298, RoomUIManager.pauseCountdown);
                    } else {
                        RoomUIManager.pauseController.setEnabled(true);
                        RoomUIManager.cancelRoomTimer();
                        MessageProxy.sendMessage(40120298, 0);
                        MessageProxy.sendMessage(40120299);
                    }
                }
            }, 0L, 1000L);
        }
    }

    static void addGiftSpread(GiftSpreadData data) {
        // Dropped when no room is current; otherwise it competes for the banner at gift-spread
        // priority.
        if (currentRoom != null) {
            giftQueue.add(data);
            showNextNews();
        }
    }

    static void startShutdownCountdown(int seconds) {
        // Starts a one-second tick chain on message 2, which UIHandler keeps re-posting while the
        // count is above 0. showShutdownTimer holds the banner whenever message 2 is pending.
        RoomUIManager.shutdownCountdown = seconds;
        MessageProxy.sendEmptyMessage(40120067);
        sendMessageDelayed(2, 1000L);
        showNextNews();
    }

    /**
     * Returns false when there is no handler, so each show method then treats its banner as not on
     * screen.
     */
    private static boolean hasMessages(int what) {
        Handler uiHandler = handler;
        if (uiHandler != null) {
            return uiHandler.hasMessages(what);
        }
        return false;
    }

    static void stopShutdownCountdown() {
        // Removing message 2 ends both the tick chain and showShutdownTimer's hold on the banner.
        // showNextNews then shows the next item or clears the banner.
        removeMessages(2);
        shutdownCountdown = 0;
        MessageProxy.sendEmptyMessage(40120067);
        showNextNews();
    }

    public static void addMusicRoomNews(NewsFeed newsFeed) {
        if (currentRoom != null) {
            musicRoomQueue.add(newsFeed);
            showNextNews();
        }
    }

    static void initialize(RoomInfo room) {
        // The room parameter only supplies the skin type; currentRoom is read from
        // ChatRoomManager.
        ChatRoomManager.logChatRoom("========== RoomUIManager initialize =========");
        currentRoom = ChatRoomManager.getCurrentRoom();
        audioManager = (AudioManager) AppContext.context().getSystemService(Context.AUDIO_SERVICE);
        // Runs before the handler is replaced, so messages still queued on the previous handler
        // are dropped and cannot end a banner of the new room.
        removeAllMessages();
        handler = new UIHandler();
        // Starts the banner empty. Until an item arrives, showShutdownTimer and the other show
        // methods find no leftover wealth info or text from the last room.
        dynamicMessageInfo.setMemberMsgInfo(null);
        dynamicMessageInfo.setMessageContent("");
        RoomSkinManager skinManager = roomInfo = new RoomSkinManager(room.getRoomType(), 0);
        roomInfoLiveData.postValue(skinManager);
        RoomMicStateCache.resetStates();
        // New queues discard anything that was queued for the previous room.
        chatMsgQueue = new LinkedBlockingQueue<>();
        memberNewsQueue = new LinkedBlockingQueue<>();
        tipQueue = new LinkedBlockingQueue<>();
        deferredMsgQueue = new LinkedBlockingQueue<>();
        pendingEventQueue = new LinkedBlockingQueue<>();
        giftQueue = new LinkedBlockingQueue<>();
        liveStatusQueue = new LinkedBlockingQueue<>();
        soloModeQueue = new LinkedBlockingQueue<>();
        musicRoomQueue = new LinkedBlockingQueue<>();
        thumbUpQueue = new LinkedBlockingQueue<>();
        scrawlQueue = new LinkedBlockingQueue<>();
        magicFingerQueue = new LinkedBlockingQueue<>();
        adminTipQueue = new LinkedBlockingQueue<>();
        redEnvelopeQueue = new LinkedBlockingQueue<>();
        flowerCounts = new LinkedHashMap<>();
        flowerCountHistory = new ArrayList<>();
        // No limit-speak tip is pending for the new room.
        limitSpeakSeconds = -1;
        currentMessage = null;
        currentRoomInfo = null;
        roomPrefs.setOpen(false);
        isBackground.set(true);
        isFirstJoined = false;
        isLikeEnabled = true;
        hasSentWelcome = false;
        isSeatLocked = false;
        thumbUpFlowerTypes.clear();
        thumbUpFlowerTypes.add(Integer.valueOf(1019));
        thumbUpFlowerTypes.add(Integer.valueOf(1025));
        thumbUpFlowerTypes.add(Integer.valueOf(1031));
        // The result replaces the list object, so a caller that got the old list from
        // getThumbUpFlowerTypes does not see the new one.
        thumbUpFlowerTypes = ConfigKey.getIntList(ConfigKey.CHAT_ROOM_THUMB_UP_FLOWER, thumbUpFlowerTypes);
        shutdownReason = -1;
        isWarningShown = false;
        isMuted = false;
        isRoomVisible = false;
        isPendingSwitch = false;
        // The wake lock is held until uninitialize releases it.
        wakeLock = PowerHelper.acquirePartialWakeLock(AppContext.context(), "RoomUI wake lock");
        // Applies the speaker setting stored in ChatRoomManager to the headset router.
        AudioComponents.getHeadsetAudioRouter().setSpeakerOn(ChatRoomManager.isSpeakerOn());
        // canLike stays false until the like countdown has run out.
        startLikeCountdown();
        popupShown = false;
        isScrollingMarquee = true;
        roomMode = 1;
        micMode = 2;
        pendingGiftEvent = null;
        countdownEvent = null;
        lastRoomNotice = "";
        guestLimit = 0;
        adminLimit = 0;
    }

    /**
     * Holds the class lock, so none of the synchronized show methods can run while the queues are
     * being set to null.
     */
    static synchronized void uninitialize() {
        ChatRoomManager.logChatRoom("========== RoomUIManager uninitialize =========");
        // Runs first, while the handler and queues still exist. It removes message 2 and calls
        // showNextNews, which refreshes or clears the banner.
        stopShutdownCountdown();
        // The pause timer is stopped before pauseController is set to null below, so no later tick
        // reaches a null controller.
        cancelRoomTimer();
        AudioComponents.getHeadsetAudioRouter().releaseFocus();
        if (AudioModeManager.getAdapter() != null) {
            BaseAudioRouteController.resetRouteState();
        }
        RoomMemberCache.clear();
        UserDisplayHelper.reset();
        // Releases the wake lock taken in initialize before the field is cleared below.
        PowerHelper.releaseWakeLock(wakeLock);
        // Restores the AudioManager that initialize obtained, before the field is set to null.
        AudioHelper.restoreAudioManager(audioManager);
        MessageProxy.sendEmptyMessage(40120058);
        pauseController = null;
        isFirstJoined = false;
        isLikeEnabled = false;
        hasSentWelcome = false;
        isSeatLocked = false;
        cancelLikeTimer();
        // Pending banner messages are removed before the handler is dropped. With the handler
        // null, later showNextNews calls stop at showTip.
        removeAllMessages();
        currentRoom = null;
        audioManager = null;
        wakeLock = null;
        handler = null;
        // Add methods that check currentRoom skip null queues. addTip and appendMemberNews have no
        // such check, so they need initialize to have run.
        memberNewsQueue = null;
        liveStatusQueue = null;
        soloModeQueue = null;
        musicRoomQueue = null;
        thumbUpQueue = null;
        scrawlQueue = null;
        magicFingerQueue = null;
        adminTipQueue = null;
        redEnvelopeQueue = null;
        flowerCounts = null;
        List<Map<Integer, Integer>> history = flowerCountHistory;
        if (history != null) {
            history.clear();
            flowerCountHistory = null;
        }
        roomPrefs.setOpen(false);
        tipQueue = null;
        Queue<GiftNotifyData> deferred = deferredMsgQueue;
        // The deferred queue is emptied but kept, so addDeferredMessage and pollDeferredMessage
        // still work outside a session.
        if (deferred != null) {
            deferred.clear();
        }
        pendingEventQueue = null;
        giftQueue = null;
        limitSpeakSeconds = -1;
        dynamicMessageInfo.setMemberMsgInfo(null);
        dynamicMessageInfo.setMessageContent("");
        currentMessage = null;
        currentRoomInfo = null;
        shutdownCountdown = 0;
        isBackground.set(true);
        isAudioPaused = false;
        thumbUpSeconds = 0;
        shutdownReason = -1;
        isChatLocked = false;
        isWarningShown = false;
        isMuted = false;
        setPendingSwitch(false);
        setMicSeatList(null);
        isRoomVisible = false;
        isPendingSwitch = false;
        popupShown = false;
        isScrollingMarquee = false;
        roomMode = 1;
        micMode = 2;
        cancelPopupTimer();
        pendingGiftEvent = null;
        countdownEvent = null;
        cancelCountdownTimer();
        lastRoomNotice = "";
        guestLimit = 0;
        adminLimit = 0;
        // The manager is read into a local so release() is called on the instance that was
        // current; getRoomInfo returns null after the field is cleared.
        RoomSkinManager skinManager = RoomUIManager.roomInfo;
        if (skinManager != null) {
            skinManager.release();
        }
        RoomUIManager.roomInfo = null;
    }

    static void addMemberNews(NewsFeed newsFeed) {
        RoomInfo room = currentRoom;
        // Feeds from the user whose id equals the room id are ignored, and nothing is queued when
        // no room is current.
        if (room != null && room.getRoomId() != newsFeed.getUserId()) {
            // Only the latest member news is kept.
            if (memberNewsQueue.size() > 0) {
                memberNewsQueue.clear();
            }
            memberNewsQueue.add(newsFeed);
            Log2.d("sMemberNewsFeeds : ---------------> " + memberNewsQueue.size());
            showNextNews();
        }
    }

    static void updateMuteState(int state) {
        // State 1 sets the mute flag and schedules message 8 in 3 s, when UIHandler advances
        // RoomMicStateCache's waiting states. Any other state clears the flag and cancels that
        // pending message. Both paths send 40120028.
        if (state == 1) {
            isMuted = true;
            sendMessageDelayed(8, 3000L);
        } else {
            isMuted = false;
            removeMessages(8);
        }
        MessageProxy.sendEmptyMessage(40120028);
    }

    static void addRedEnvelopeNews(NewsFeed newsFeed) {
        if (currentRoom != null) {
            redEnvelopeQueue.add(newsFeed);
            showNextNews();
        }
    }

    // Shows the first pending notice in priority order; clears the banner when nothing is left.
    private static void showNextNews() {
        // Each show method returns true when it put its item on the banner, or when its end
        // message is still pending and its queue still has items. showTip and showMemberNews also
        // hold the banner while their message is pending with nothing queued, and
        // showShutdownTimer holds it while message 2 is pending. A true result stops the chain. A
        // kind whose end message is pending but whose queue is empty returns false, so a lower
        // kind can replace its banner early.
        if (!showTip() && !showMemberNews() && !showShutdownTimer() && !showChatMsg() && !showLimitSpeakTip()
                && !showLiveStatusNews() && !showSoloModeNews() && !showGiftSpread() && !showMusicRoomNews()
                && !showThumbUpNews() && !showScrawlNews() && !showMagicFingerNews() && !showAdminTipNews()
                && !showRedEnvelopeNews()) {
            dynamicMessageInfo.setMemberMsgInfo(null);
            dynamicMessageInfo.setMessageContent("");
            MessageProxy.sendEmptyMessage(40120045);
        }
    }

    public static void sendSelfEnterNews(int effectId, int effectType, String effectText, int effectLevel) {
        // Runs at most once per room. hasSentWelcome is set even when nothing is shown, and only
        // initialize and uninitialize reset it.
        if (!hasSentWelcome) {
            MemberWealthInfo wealthInfo = AppServices.getSessionCache().getOrCreateSeat(MasterManager.getMasterId()).getWealthInfo();
            // Shown when effectLevel is above 0, when the WealthLevelTable level is 11 or more, or
            // when the VIP flag is set; the last two tests need the seat's wealth info.
            boolean show = effectLevel > 0;
            if (wealthInfo != null) {
                // The wealth info is marked for the dynamic message even when the banner ends up
                // not shown.
                wealthInfo.setShowDynamicMessage(true);
                WealthLevelTable levelTable = ConfigTableManager.INSTANCE.getTable(WealthLevelTable.class);
                if ((levelTable != null ? levelTable.getLevelNumber(wealthInfo.getWealth()) : 0) >= 11
                        || VipManager.INSTANCE.getVipFlag().get()) {
                    show = true;
                }
            }
            if (show) {
                NewsFeed newsFeed = new NewsFeed(MasterManager.getMasterId(), MasterManager.getMasterName(), 1);
                newsFeed.setJoinType(effectId);
                newsFeed.setRelatedUserId(effectType);
                newsFeed.setRelatedUserName(effectText);
                if (wealthInfo != null) {
                    wealthInfo.setUserId(MasterManager.getMasterId());
                }
                newsFeed.setMemberWealthInfo(wealthInfo);
                newsFeed.setSpecialEffectId(effectLevel);
                // Goes through addMemberNews, which drops the feed when the master id equals the
                // room id and otherwise replaces any queued member news.
                addMemberNews(newsFeed);
            }
            hasSentWelcome = true;
        }
    }

    static void setLimitSpeak(int seconds, int level) {
        // A second call before the tip is shown overwrites the earlier values; nothing is stored
        // when no room is current.
        if (currentRoom != null) {
            RoomUIManager.limitSpeakSeconds = seconds;
            RoomUIManager.limitSpeakLevel = level;
            showNextNews();
        }
    }

    static void appendMemberNews(NewsFeed newsFeed) {
        // Unlike addMemberNews, it keeps earlier member news and checks no room. It needs
        // initialize to have run, because memberNewsQueue is null otherwise.
        memberNewsQueue.add(newsFeed);
        showNextNews();
    }

    public static void addPendingEvent(RoomMemberEntry entry) {
        // Entries are queued only while isBackground is false. While it is true, which is the
        // state right after initialize, entries are dropped.
        if (!isBackground.get()) {
            Queue<RoomMemberEntry> queue = pendingEventQueue;
            if (queue != null) {
                queue.add(entry);
            }
        }
    }

    public static void addAdminTipNews(NewsFeed newsFeed) {
        // Dropped when no room is current; admin tips sit second to last in showNextNews's order,
        // above only red envelopes.
        if (currentRoom != null) {
            adminTipQueue.add(newsFeed);
            showNextNews();
        }
    }

    public static void addSoloModeNews(NewsFeed newsFeed) {
        if (currentRoom != null) {
            soloModeQueue.add(newsFeed);
            showNextNews();
        }
    }

    public static void addScrawlNews(NewsFeed newsFeed) {
        if (currentRoom != null) {
            scrawlQueue.add(newsFeed);
            showNextNews();
        }
    }

    public static void addThumbUpNews(NewsFeed newsFeed) {
        if (currentRoom != null) {
            thumbUpQueue.add(newsFeed);
            showNextNews();
        }
    }

    public static void addLiveStatusNews(NewsFeed newsFeed) {
        if (currentRoom != null) {
            liveStatusQueue.add(newsFeed);
            showNextNews();
        }
    }

    public static boolean canLike() {
        // True only inside a room, for a non-zero master id, and after the like countdown has
        // reached exactly 0.
        RoomInfo room = currentRoom;
        return room != null && room.isInRoom() && MasterManager.getMaster().getUserId() != 0 && likeCountdown == 0;
    }

    private static void cancelLikeTimer() {
        // Leaves likeCountdown at the value it had reached, so cancelling early keeps canLike
        // false.
        TaskScheduler timer = likeTimer;
        if (timer != null) {
            timer.shutdown();
            likeTimer = null;
        }
    }

    public static void cancelCountdownTimer() {
        // Sends 40120408 even when no timer was running, and leaves countdownEvent as it is.
        TaskScheduler timer = countdownTimer;
        if (timer != null) {
            timer.shutdown();
            countdownTimer = null;
        }
        MessageProxy.sendEmptyMessage(40120408);
    }

    private static void cancelRoomTimer() {
        TaskScheduler timer = RoomUIManager.roomTimer;
        if (timer != null) {
            timer.shutdown();
            RoomUIManager.roomTimer = null;
        }
    }

    public static void cancelPopupTimer() {
        TaskScheduler timer = popupTimer;
        if (timer != null) {
            timer.shutdown();
            popupTimer = null;
        }
    }

    public static void updateScrawlItem(int id, int value) {
        // Sets the colour of the first seat with a matching id. If no seat matches, the list is
        // unchanged, and 40120287 is sent either way.
        for (SeatColor item : micSeatList.getInitColorList()) {
            if (item.getSeatId() == id) {
                item.setColor(value);
                break;
            }
        }
        MessageProxy.sendEmptyMessage(40120287);
    }

    private static void exitRoomOnTypeChangedCancel() {
        // Runs on the common thread for the dialog handler. The exit request goes out first, then
        // 40120033 and 40120016 in that order; exitRoomOnRetypeCancel and exitRoomOnExitClick do
        // the same steps.
        ChatRoomRequest.exitChatRoom();
        MessageProxy.sendEmptyMessage(40120033);
        MessageProxy.sendEmptyMessage(40120016);
    }

    private static void onTypeChangedCancelClick(DialogInterface dialogInterface, int which) {
        // A notice is saved through MessageTasks only for shutdown reason 0 while the room's state
        // is 0. The exit work then moves off the main thread.
        if (shutdownReason == 0) {
            RoomInfo room = currentRoom;
            if (room != null && room.getState() == 0) {
                MessageTasks.saveNotice((int) currentRoom.getId(), 0);
            }
        }
        Dispatcher.runOnCommonThread(() -> exitRoomOnTypeChangedCancel());
    }

    /**
     * Does nothing when the map is null, before initialize or after uninitialize.
     */
    static void clearFlowerCounts() {
        Map<Integer, Integer> counts = flowerCounts;
        if (counts != null) {
            counts.clear();
        }
    }

    private static void exitRoomOnTypeChangedConfirm() {
        // Reads the room id before the exit request, then sends it with 40120341 after the two
        // exit messages. ChatRoomManager must still have a current room at this point.
        int roomId = (int) ChatRoomManager.getCurrentRoom().getRoomId();
        ChatRoomRequest.exitChatRoom();
        MessageProxy.sendEmptyMessage(40120033);
        MessageProxy.sendEmptyMessage(40120016);
        MessageProxy.sendMessage(40120341, roomId);
    }

    public static void setCountdownEvent(ItemInfo event) {
        // Restarts the countdown timer for the new event; with null, startCountdownEventTimer
        // returns at once.
        RoomUIManager.countdownEvent = event;
        startCountdownEventTimer();
    }

    /**
     * Returns 0 both for a missing key and when no session is active.
     */
    public static int getFlowerCount(int key) {
        Map<Integer, Integer> counts = flowerCounts;
        int count = 0;
        if (counts != null) {
            Integer value = counts.get(key);
            if (value != null) {
                count = value;
            }
        }
        return count;
    }

    private static void onRoomShutdown(int reason) {
        // Runs on the main thread via onShutdown's post. Reasons 107 and 113 only show
        // RoomHelper's record-error tips, and only when an activity exists and no dialog is
        // flagged as showing.
        shutdownReason = reason;
        if (reason != 107 && reason != 113) {
            FragmentActivity activity = AppContext.currentActivity();
            int currentReason = shutdownReason;
            // Reasons other than 0 and 6 that are below 100 start a reconnect while
            // ChatRoomReconnector is idle. The reconnect dialog is also shown when the current
            // activity is running and is not a room screen.
            if (currentReason != 0 && currentReason != 6 && currentReason < 100 && ChatRoomReconnector.isIdle()) {
                if (activity != null && !(activity instanceof RoomFrameworkUI)
                        && ActivityHelper.isActivityRunning(activity)) {
                    setMicSeatCount(ChatRoomManager.getCurrentRoom().getRoomType());
                    RoomReconnectDialog dialog = new RoomReconnectDialog();
                    dialog.setRoom(ChatRoomManager.getCurrentRoom());
                    Log2.i("onChatRoomShutDown", "show ReconnectDialog " + activity);
                    dialog.show(activity, "RoomReconnectDialog");
                } else {
                    Log2.i("onChatRoomShutDown", "can not show ReconnectDialog");
                }
                // The reconnect starts whether or not the dialog could be shown.
                Dispatcher.runOnCommonThread(() -> reconnectRoom());
            } else if (isBackground.get()) {
                MessageProxy.sendEmptyMessage(40120016);
                MessageProxy.sendEmptyMessage(40120033);
                // Without a running activity, a type change falls through to the toast and exit
                // path.
                if (shutdownReason == 6 && ActivityHelper.isActivityRunning(activity)) {
                    AlertDialogEx.Builder builder = new AlertDialogEx.Builder(activity);
                    builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
                    builder.setMessage(AppContext.context()
                            .getString(cn.velmeria.pengpeng.R.string.vst_string_chat_room_type_changed_a));
                    builder.setNegativeButton(cn.velmeria.pengpeng.R.string.common_cancel,
                            (dialogInterface, which) -> onTypeChangedCancelClick(dialogInterface, which));
                    builder.setPositiveButton(cn.velmeria.pengpeng.R.string.vst_string_common_ok,
                            (dialogInterface, which) -> onTypeChangedConfirmClick(dialogInterface, which));
                    Dialog dialog = builder.create();
                    // Back and outside touches do not close this dialog, so the user has to choose
                    // one of its two buttons.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    ToastUtil.showToast(getShutdownMessage(reason));
                    Dispatcher.runOnCommonThread(ChatRoomRequest::exitChatRoom);
                }
            } else if (!isShowingDialog()) {
                showShutdownDialog();
            }
        } else if (AppContext.currentActivity() != null && !isShowingDialog()) {
            RoomHelper.showRecordErrorTips(AppContext.currentActivity());
        }
    }

    private static void onEnterEffectLoaded(EnterRoomOrnament ornament) {
        // Converts the ornament's duration to milliseconds; for example, 4 becomes 4000. A null
        // ornament, or a duration of 0 or less, falls back to 3000 ms.
        if (ornament != null && ornament.getDuration() > 0) {
            int duration = (int) (ornament.getDuration() * 1000L);
            dynamicMessageInfo.setDynamicMsgDuration(duration);
        } else {
            dynamicMessageInfo.setDynamicMsgDuration(3000);
        }
    }

    /**
     * Gift and user fields are only overwritten when positive, so 0 keeps the previous value. The
     * open flag and tag are always copied.
     */
    public static void updateRoomPrefs(PraiseGiftCount prefs) {
        roomPrefs.setOpen(prefs.isOpen());
        if (prefs.getGiftId() > 0) {
            roomPrefs.setGiftId(prefs.getGiftId());
        }
        if (prefs.getOnceGiftCount() > 0) {
            roomPrefs.setOnceGiftCount(prefs.getOnceGiftCount());
        }
        if (prefs.getGiftCount() > 0) {
            roomPrefs.setGiftCount(prefs.getGiftCount());
        }
        if (prefs.getPraiseGiveGiftUserId() > 0) {
            roomPrefs.setPraiseGiveGiftUserId(prefs.getPraiseGiveGiftUserId());
        }
        if (prefs.getPraiseUserId() > 0) {
            roomPrefs.setPraiseUserId(prefs.getPraiseUserId());
        }
        roomPrefs.setTag(prefs.getTag());
    }

    public static String getThumbUpCloseTips() {
        // Splits thumbUpSeconds into whole minutes and the seconds left over; for example, 125
        // fills the format with 2 and 5.
        int seconds = thumbUpSeconds;
        int minutes = seconds / 60;
        return String.format(AppContext.context()
                .getString(cn.velmeria.pengpeng.R.string.chat_room_room_owner_close_thumb_up_flowers_tips),
                Integer.valueOf(minutes), Integer.valueOf(seconds - minutes * 60));
    }

    private static void onAdminCardLoaded(UserCard card, UserHonor honor) {
        // A null card shows nothing. Message 17 was never posted, so the banner moves on at the
        // next showNextNews.
        if (card != null) {
            showAdminTip(card.getUserName());
        }
    }

    private static void exitRoomOnRetypeCancel() {
        ChatRoomRequest.exitChatRoom();
        MessageProxy.sendEmptyMessage(40120033);
        MessageProxy.sendEmptyMessage(40120016);
    }

    private static void onRetypeCancelClick(DialogInterface dialogInterface, int which) {
        // Same rule as the other cancel handlers: a notice is saved only for reason 0 in a room
        // whose state is 0, and the exit then runs on the common thread.
        if (shutdownReason == 0) {
            RoomInfo room = currentRoom;
            if (room != null && room.getState() == 0) {
                MessageTasks.saveNotice((int) currentRoom.getId(), 0);
            }
        }
        Dispatcher.runOnCommonThread(() -> exitRoomOnRetypeCancel());
    }

    private static void exitRoomOnRetypeConfirm() {
        // Captures the room id before the exit request and reports it with 40120341, like the
        // type-changed confirm path.
        int roomId = (int) ChatRoomManager.getCurrentRoom().getRoomId();
        ChatRoomRequest.exitChatRoom();
        MessageProxy.sendEmptyMessage(40120033);
        MessageProxy.sendEmptyMessage(40120016);
        MessageProxy.sendMessage(40120341, roomId);
    }

    private static void exitRoomOnExitClick() {
        ChatRoomRequest.exitChatRoom();
        MessageProxy.sendEmptyMessage(40120033);
        MessageProxy.sendEmptyMessage(40120016);
    }

    public static Map.Entry<Integer, Integer> getLastFlowerEntry() {
        // Walks the whole entry set to reach the last entry in insertion order, which
        // putFlowerCount keeps as the key put most recently. Returns null for an empty or missing
        // map.
        Map<Integer, Integer> counts = flowerCounts;
        Map.Entry<Integer, Integer> entry = null;
        if (counts == null) {
            return null;
        }
        Iterator<Map.Entry<Integer, Integer>> iterator = counts.entrySet().iterator();
        while (iterator.hasNext()) {
            entry = iterator.next();
        }
        return entry;
    }

    private static void onExitClick(DialogInterface dialogInterface, int which) {
        // Used by the exit button of the generic shutdown dialog; it applies the same notice rule
        // as the cancel handlers before leaving.
        if (shutdownReason == 0) {
            RoomInfo room = currentRoom;
            if (room != null && room.getState() == 0) {
                MessageTasks.saveNotice((int) currentRoom.getId(), 0);
            }
        }
        Dispatcher.runOnCommonThread(() -> exitRoomOnExitClick());
    }

    private static synchronized boolean showChatMsg() {
        // The name comes from UserCardManager, or from the feed's own name when that is empty.
        // Type 3 appends chat_room_kick_out_suffix. Types 4 and 5 append a formatWithRoleName text
        // for the feed's manager id, and type 6 appends the system admin suffix; any other type
        // appends nothing.
        Queue<NewsFeed> queue = chatMsgQueue;
        if (queue != null && !queue.isEmpty()) {
            if (hasMessages(4)) {
                return true;
            }
            NewsFeed newsFeed = chatMsgQueue.poll();
            if (newsFeed == null) {
                return false;
            }
            CharSequence userName = UserCardManager.getUserName(newsFeed.getUserId());
            CharSequence displayName = TextUtils.isEmpty(userName) ? newsFeed.getUserName() : userName;
            SpannableStringBuilder containFaceString = ParseIOSEmoji.getContainFaceString(AppContext.context(), displayName,
                    ParseIOSEmoji.EmojiType.SMALL);
            String suffix = "";
            if (newsFeed.getType() == 3) {
                suffix = formatString("", cn.velmeria.pengpeng.R.string.chat_room_kick_out_suffix);
            } else if (newsFeed.getType() == 4) {
                suffix = formatWithRoleName(newsFeed.getManagerId(), cn.velmeria.pengpeng.R.string.chat_room_be_added_blacklist);
            } else if (newsFeed.getType() == 5) {
                suffix = formatWithRoleName(newsFeed.getManagerId(), cn.velmeria.pengpeng.R.string.chat_room_forbid_by_owner_suffix);
            } else if (newsFeed.getType() == 6) {
                suffix = AppContext.context()
                        .getString(cn.velmeria.pengpeng.R.string.vst_string_chat_room_forbid_by_sys_admin_suffix);
            }
            dynamicMessageInfo.setMemberMsgInfo(new MemberWealthInfo());
            // In right-to-left layouts the name is wrapped in U+200F right-to-left marks on both
            // sides before tinting. This anchors the name's direction against the suffix that
            // follows it.
            if (RtlUtils.isRTL()) {
                String rtlName = "\u200f" + containFaceString + "\u200f";
                dynamicMessageInfo.setMessageContent(TextUtils.concat(RoomHelper.tintThemeColor(rtlName), " ", suffix));
            } else {
                dynamicMessageInfo.setMessageContent(TextUtils.concat(RoomHelper.tintThemeColor(containFaceString), " ", suffix));
            }
            // Message 4 holds the chat banner for 3 s, as long as more chat items are waiting.
            sendMessageDelayed(4, 3000L);
            MessageProxy.sendEmptyMessage(40120045);
            return true;
        }
        return false;
    }

    private static void rejoinRoom() {
        // prepareRejoin runs before the exit request. Only 40120033 is sent, not the 40120016 that
        // the exit paths also send.
        ChatRoomManager.prepareRejoin();
        ChatRoomRequest.exitChatRoom();
        MessageProxy.sendEmptyMessage(40120033);
    }

    private static synchronized boolean showGiftSpread() {
        // Type 2 items set no text, so the banner keeps its previous content while message 10
        // holds the slot for 3 s. For other types the sender name comes from the gift group
        // fields, and ContentChecker.isRedGift chooses the red-envelope wording over the generic
        // gift wording.
        Queue<GiftSpreadData> queue = RoomUIManager.giftQueue;
        if (queue != null && !queue.isEmpty()) {
            if (hasMessages(10)) {
                return true;
            }
            GiftSpreadData data = queue.poll();
            if (data == null) {
                return false;
            }
            if (data.getType() != 2) {
                String senderName = UserDisplayHelper.getDisplayNameOr(data.getGiftGroupId(),
                        UserCardManager.getUserCard(data.getGiftGroupId()), data.getGiftGroupName());
                if (ContentChecker.isRedGift(data.getGiftId())) {
                    dynamicMessageInfo.setMessageContent(TextUtils.concat(RoomHelper.tintThemeColor(senderName), " ",
                            AppContext.context().getText(cn.velmeria.pengpeng.R.string.red_envelop_at_daodao)));
                } else {
                    dynamicMessageInfo.setMessageContent(TextUtils.concat(RoomHelper.tintThemeColor(senderName), " ",
                            AppContext.context().getText(cn.velmeria.pengpeng.R.string.chat_room_distribute_gift_news_notify)));
                }
            }
            sendMessageDelayed(10, 3000L);
            MessageProxy.sendEmptyMessage(40120045);
            return true;
        }
        return false;
    }

    private static synchronized boolean showLimitSpeakTip() {
        // -1 means nothing is pending. While an earlier limit-speak banner is up, a new value
        // waits and is shown when message 7 fires.
        int seconds = RoomUIManager.limitSpeakSeconds;
        if (seconds != -1) {
            if (hasMessages(7)) {
                return true;
            }
            // Reset before the text is built, so each stored value is shown exactly once.
            RoomUIManager.limitSpeakSeconds = -1;
            // Text is built only when ChatRoomManager's room type is 1. In other room types the
            // banner keeps its old text, but message 7 still holds the slot for 3 s.
            if (ChatRoomManager.getRoomType() == 1) {
                // A positive value fills the format with a role name and the seconds; for example,
                // 30 becomes "30". A value of 0 or below uses the default tip.
                if (seconds > 0) {
                    String format = AppContext.context()
                            .getString(cn.velmeria.pengpeng.R.string.chat_room_limit_speak_mode_tips_format);
                    // Locale.ENGLISH makes the formatting independent of the device locale.
                    // getRoleName is given limitSpeakLevel as its user id.
                    dynamicMessageInfo.setMessageContent(String.format(Locale.ENGLISH, format, getRoleName(limitSpeakLevel),
                            String.valueOf(seconds)));
                } else {
                    dynamicMessageInfo.setMessageContent(AppContext.context()
                            .getString(cn.velmeria.pengpeng.R.string.vst_string_chat_room_limit_speak_mode_tips_default));
                }
                dynamicMessageInfo.setMemberMsgInfo(new MemberWealthInfo());
            }
            sendMessageDelayed(7, 3000L);
            MessageProxy.sendEmptyMessage(40120045);
            return true;
        }
        return false;
    }

    private static void exitRoomOnDialogCancel() {
        // Used by the shutdown dialog's cancel listener; unlike the other exit helpers, it sends
        // only 40120033.
        ChatRoomRequest.exitChatRoom();
        MessageProxy.sendEmptyMessage(40120033);
    }

    private static synchronized boolean showMagicFingerNews() {
        // Polls at magic-finger priority, below scrawl news and above admin tips; message 16 holds
        // the slot for 3 s.
        Queue<NewsFeed> queue = magicFingerQueue;
        if (queue != null && !queue.isEmpty()) {
            if (hasMessages(16)) {
                return true;
            }
            NewsFeed newsFeed = magicFingerQueue.poll();
            if (newsFeed == null) {
                return false;
            }
            String userName = UserDisplayHelper.getDisplayNameOr(newsFeed.getUserId(), null,
                    UserCardManager.getUserName(newsFeed.getUserId()));
            SpannableStringBuilder containFaceString = ParseIOSEmoji.getContainFaceString(AppContext.context(), userName,
                    ParseIOSEmoji.EmojiType.SMALL);
            // RoomHelper picks the finger name from the feed type. The same name fills all three
            // format arguments, and String.format ignores any argument the pattern does not use.
            String fingerName = RoomHelper.getMagicFingerName(newsFeed.getType());
            String tips = String.format(AppContext.context().getString(cn.velmeria.pengpeng.R.string.magic_finger_use_tips),
                    fingerName, fingerName, fingerName);
            dynamicMessageInfo.setMessageContent(TextUtils.concat(RoomHelper.tintThemeColor(containFaceString), tips));
            sendMessageDelayed(16, 3000L);
            MessageProxy.sendEmptyMessage(40120045);
            return true;
        }
        return false;
    }

    public static String getShutdownMessage(int reason) {
        // Reasons without their own string get the generic disconnect text with the code in
        // parentheses; for example, 42 gives that text followed by (42).
        switch (reason) {
            case 0:
                return AppContext.context().getString(cn.velmeria.pengpeng.R.string.vst_string_chat_room_shutdown_normal);
            case 1:
                return AppContext.context().getString(cn.velmeria.pengpeng.R.string.chat_room_shutdown_pcms_disconnect);
            case 6:
                return AppContext.context().getString(cn.velmeria.pengpeng.R.string.vst_string_chat_room_type_changed_a);
            case 113:
                return AppContext.context().getString(cn.velmeria.pengpeng.R.string.vst_string_audio_record_error);
            case 114:
                return AppContext.context()
                        .getString(cn.velmeria.pengpeng.R.string.vst_string_audio_record_occupy_error);
            default:
                return AppContext.context()
                        .getString(cn.velmeria.pengpeng.R.string.chat_room_shutdown_pcc_disconnect) + "("
                        + reason + ")";
        }
    }

    private static void onShutdownDialogCancel(DialogInterface dialogInterface) {
        // The dialog is built non-cancelable, so this listener runs only when cancel() is called
        // on the dialog in code.
        if (shutdownReason == 0) {
            RoomInfo room = currentRoom;
            if (room != null && room.getState() == 0) {
                MessageTasks.saveNotice((int) currentRoom.getId(), 0);
            }
        }
        Dispatcher.runOnCommonThread(() -> exitRoomOnDialogCancel());
    }

    private static synchronized boolean showMusicRoomNews() {
        // Polls at music-room priority, just below gift spread; the user name is tinted and
        // followed by the music-room wording for 3 s.
        Queue<NewsFeed> queue = musicRoomQueue;
        if (queue != null && !queue.isEmpty()) {
            if (hasMessages(13)) {
                return true;
            }
            NewsFeed newsFeed = musicRoomQueue.poll();
            if (newsFeed == null) {
                return false;
            }
            String userName = UserCardManager.getUserName(newsFeed.getUserId());
            SpannableStringBuilder containFaceString = ParseIOSEmoji.getContainFaceString(AppContext.context(), userName,
                    ParseIOSEmoji.EmojiType.SMALL);
            dynamicMessageInfo.setMessageContent(TextUtils.concat(RoomHelper.tintThemeColor(containFaceString),
                    AppContext.context().getString(cn.velmeria.pengpeng.R.string.vst_string_music_room_dynamic_message)));
            sendMessageDelayed(13, 3000L);
            MessageProxy.sendEmptyMessage(40120045);
            return true;
        }
        return false;
    }

    private static void onLiveStatusCardLoaded(int roomId, NewsFeed newsFeed, UserCard card, UserHonor honor) {
        // Called when the user card arrives. Types 7 and 12 announce a start. Types 8 and 14
        // announce a stop in three wordings: when the related user is the room and differs from
        // the user, the name sits between two strings; a user id equal to the room id gets the
        // room master label; anyone else gets the plain stop text.
        RoomInfo room = currentRoom;
        if (room == null) {
            return;
        }
        int currentRoomId = (int) room.getRoomId();
        // A room id of 0 is treated like a room change, and the item is dropped without a banner.
        if (roomId == currentRoomId && currentRoomId != 0) {
            // A missing card gives an empty name instead of skipping the banner.
            String userName = card != null ? card.getUserName() : "";
            SpannableStringBuilder containFaceString = ParseIOSEmoji.getContainFaceString(AppContext.context(), userName,
                    ParseIOSEmoji.EmojiType.SMALL);
            if (newsFeed.getType() == 7) {
                dynamicMessageInfo.setMessageContent(TextUtils.concat(RoomHelper.tintThemeColor(containFaceString),
                        AppContext.context().getString(cn.velmeria.pengpeng.R.string.chat_room_live_video_start_message)));
            } else if (newsFeed.getType() == 8) {
                if (newsFeed.getUserId() != newsFeed.getRelatedUserId() && newsFeed.getRelatedUserId() == currentRoomId) {
                    dynamicMessageInfo.setMessageContent(TextUtils.concat(AppContext.context()
                            .getString(cn.velmeria.pengpeng.R.string.chat_room_live_video_stop_message_1),
                            RoomHelper.tintThemeColor(containFaceString),
                            AppContext.context().getString(cn.velmeria.pengpeng.R.string.chat_room_live_video_stop_message_2)));
                } else if (newsFeed.getUserId() == currentRoomId) {
                    dynamicMessageInfo.setMessageContent(TextUtils.concat(
                            RoomHelper.tintThemeColor(AppContext.getString(cn.velmeria.pengpeng.R.string.room_master)),
                            AppContext.context()
                            .getString(cn.velmeria.pengpeng.R.string.vst_string_chat_room_live_video_stop_message)));
                } else {
                    dynamicMessageInfo.setMessageContent(TextUtils.concat(RoomHelper.tintThemeColor(containFaceString),
                            AppContext.context()
                            .getString(cn.velmeria.pengpeng.R.string.vst_string_chat_room_live_video_stop_message)));
                }
            } else if (newsFeed.getType() == 12) {
                dynamicMessageInfo.setMessageContent(TextUtils.concat(RoomHelper.tintThemeColor(containFaceString),
                        AppContext.context()
                        .getString(cn.velmeria.pengpeng.R.string.vst_string_chat_room_share_screen_start_message)));
            } else if (newsFeed.getType() == 14) {
                if (newsFeed.getUserId() != newsFeed.getRelatedUserId() && newsFeed.getRelatedUserId() == currentRoomId) {
                    dynamicMessageInfo.setMessageContent(TextUtils.concat(AppContext.context()
                            .getString(cn.velmeria.pengpeng.R.string.chat_room_live_video_stop_message_1),
                            RoomHelper.tintThemeColor(containFaceString),
                            AppContext.context()
                            .getString(cn.velmeria.pengpeng.R.string.vst_string_chat_room_share_screen_stop_message_2)));
                } else if (newsFeed.getUserId() == currentRoomId) {
                    dynamicMessageInfo.setMessageContent(TextUtils.concat(
                            RoomHelper.tintThemeColor(AppContext.getString(cn.velmeria.pengpeng.R.string.room_master)),
                            AppContext.context()
                            .getString(cn.velmeria.pengpeng.R.string.vst_string_chat_room_share_screen_stop_message)));
                } else {
                    dynamicMessageInfo.setMessageContent(TextUtils.concat(RoomHelper.tintThemeColor(containFaceString),
                            AppContext.context()
                            .getString(cn.velmeria.pengpeng.R.string.vst_string_chat_room_share_screen_stop_message)));
                }
            }
            // Types other than 7, 8, 12 and 14 keep the previous text, yet they still reset the
            // wealth info and take the slot for 3 s.
            dynamicMessageInfo.setMemberMsgInfo(new MemberWealthInfo());
            sendMessageDelayed(11, 3000L);
            MessageProxy.sendEmptyMessage(40120045);
        }
    }

    private static synchronized boolean showMemberNews() {
        // Its own end message is checked before the queue, so an enter or exit banner stays up for
        // its full duration even when no more member news is queued.
        if (hasMessages(3)) {
            return true;
        }
        Queue<NewsFeed> queue = memberNewsQueue;
        if (queue != null && !queue.isEmpty()) {
            NewsFeed newsFeed = memberNewsQueue.poll();
            if (newsFeed == null) {
                return false;
            }
            CharSequence userName = newsFeed.getUserName();
            CharSequence containFaceString = ParseIOSEmoji.getContainFaceString(AppContext.context(), userName,
                    ParseIOSEmoji.EmojiType.SMALL);
            // The user name is set for every type, before the type-specific text.
            dynamicMessageInfo.setUserName(RoomHelper.tintThemeColor(containFaceString).toString());
            // Type 1 is the enter banner, which carries the feed's wealth info and an effect-based
            // duration. Type 2 is the exit banner and type 12 an owner restore tip; any other type
            // reuses the previous text and duration.
            if (newsFeed.getType() == 1) {
                dynamicMessageInfo.setType(1);
                int ornamentId = newsFeed.getSpecialEffectId();
                if (ornamentId > 0) {
                    // The banner stays as long as the enter effect lasts.
                    ModelCache.INSTANCE.getModel(ornamentId, true, ornament -> onEnterEffectLoaded(ornament));
                } else {
                    dynamicMessageInfo.setDynamicMsgDuration(3000);
                }
                // Falls back to the UserCardManager name when the feed carried no usable name.
                CharSequence displayName = TextUtils.isEmpty(containFaceString) ? UserCardManager.getUserName(newsFeed.getUserId()) : containFaceString;
                dynamicMessageInfo.setSpecialEffectId(newsFeed.getSpecialEffectId());
                dynamicMessageInfo.setMessageContent(TextUtils.concat(RoomHelper.tintThemeColor(displayName),
                        AppContext.getString(cn.velmeria.pengpeng.R.string.room_enter_room)));
                dynamicMessageInfo.setMemberMsgInfo(newsFeed.getMemberWealthInfo());
            } else if (newsFeed.getType() == 2) {
                dynamicMessageInfo.setMemberMsgInfo(new MemberWealthInfo());
                dynamicMessageInfo.setMessageContent(TextUtils.concat(RoomHelper.tintThemeColor(containFaceString),
                        AppContext.getString(cn.velmeria.pengpeng.R.string.room_exit_room)));
                dynamicMessageInfo.setDynamicMsgDuration(3000);
            } else if (newsFeed.getType() == 12) {
                dynamicMessageInfo.setMessageContent(TextUtils.concat(
                        RoomHelper.tintThemeColor(AppContext.getString(cn.velmeria.pengpeng.R.string.vst_string_room_owner)),
                        AppContext.context().getString(cn.velmeria.pengpeng.R.string.chat_room_daodao_msg_restore_tips)));
                dynamicMessageInfo.setDynamicMsgDuration(3000);
            }
            // Uses the duration as it stands at this point. With an ornament, that is the loaded
            // effect's value only if ModelCache called back before this line; otherwise it is the
            // previous banner's duration.
            sendMessageDelayed(3, dynamicMessageInfo.getDynamicMsgDuration());
            MessageProxy.sendEmptyMessage(40120045);
            return true;
        }
        return false;
    }

    private static synchronized boolean showThumbUpNews() {
        // Types 10 and 11 name the owner of ChatRoomManager's current room with the open or the
        // close wording. Other types keep the previous text for 3 s.
        Queue<NewsFeed> queue = thumbUpQueue;
        if (queue != null && !queue.isEmpty()) {
            if (hasMessages(14)) {
                return true;
            }
            NewsFeed newsFeed = thumbUpQueue.poll();
            if (newsFeed == null) {
                return false;
            }
            int type = newsFeed.getType();
            if (type == 10) {
                dynamicMessageInfo.setMessageContent(TextUtils.concat(
                        RoomHelper.tintThemeColor(UserCardManager.getUserName(ChatRoomManager.getCurrentRoom().getOwnerId())),
                        AppContext.context().getString(cn.velmeria.pengpeng.R.string.chat_room_room_open_thumb_up_flowers)));
            } else if (type == 11) {
                dynamicMessageInfo.setMessageContent(TextUtils.concat(
                        RoomHelper.tintThemeColor(UserCardManager.getUserName(ChatRoomManager.getCurrentRoom().getOwnerId())),
                        AppContext.context().getString(cn.velmeria.pengpeng.R.string.chat_room_room_close_thumb_up_flowers)));
            }
            sendMessageDelayed(14, 3000L);
            MessageProxy.sendEmptyMessage(40120045);
            return true;
        }
        return false;
    }

    static void addTip(String text, int seconds) {
        // Performs no room check. tipQueue must exist, which means initialize has run and
        // uninitialize has not.
        Item tip = new Item(text, seconds);
        tipQueue.add(tip);
        showNextNews();
    }

    private static synchronized boolean showScrawlNews() {
        Queue<NewsFeed> queue = scrawlQueue;
        if (queue != null && !queue.isEmpty()) {
            if (hasMessages(15)) {
                return true;
            }
            // The polled feed's content is not used, so every queued item produces the same
            // owner-opened-scrawl banner.
            if (scrawlQueue.poll() == null) {
                return false;
            }
            dynamicMessageInfo.setMessageContent(TextUtils.concat(
                    RoomHelper.tintThemeColor(AppContext.getString(cn.velmeria.pengpeng.R.string.room_master)),
                    AppContext.context().getString(cn.velmeria.pengpeng.R.string.chat_room_owner_open_scrawl)));
            sendMessageDelayed(15, 3000L);
            MessageProxy.sendEmptyMessage(40120045);
            return true;
        }
        return false;
    }

    static void onShutdown(int countdown, int reason) {
        // A countdown of 0 means shut down now, so onRoomShutdown is posted to the main-looper
        // handler. A positive countdown, or 0 when no handler exists, starts the shutdown timer
        // banner instead.
        if (countdown == 0) {
            Handler uiHandler = handler;
            if (uiHandler != null) {
                uiHandler.post(() -> onRoomShutdown(reason));
                return;
            }
        }
        startShutdownCountdown(countdown);
    }

    private static synchronized boolean showAdminTipNews() {
        // Returns true as soon as an item is polled. When no name is known yet, showAdminTip runs
        // later from the user-info callback, and message 17 stays unposted until then.
        Queue<NewsFeed> queue = adminTipQueue;
        if (queue != null && !queue.isEmpty()) {
            if (hasMessages(17)) {
                return true;
            }
            NewsFeed newsFeed = adminTipQueue.poll();
            if (newsFeed == null) {
                return false;
            }
            String userName = UserDisplayHelper.getDisplayNameOr(newsFeed.getUserId(), null,
                    UserCardManager.getUserName(newsFeed.getUserId()));
            if (TextUtils.isEmpty(userName)) {
                UserDisplayHelper.queryUserInfoDefault(newsFeed.getUserId(), (card, honor) -> onAdminCardLoaded(card, honor));
            } else {
                showAdminTip(userName);
            }
            return true;
        }
        return false;
    }

    static void switchSpeaker() {
        // Needs the AudioManager from initialize. It writes back the speaker state that
        // ChatRoomManager already reports, re-applies the headset router's route and sends
        // 40120046.
        if (audioManager == null) {
            Log2.e("sAudioManager == null");
            return;
        }
        ChatRoomManager.setSpeakerOn(ChatRoomManager.isSpeakerOn());
        AudioComponents.getHeadsetAudioRouter().applyRoute();
        MessageProxy.sendEmptyMessage(40120046);
    }

    private static void showAdminTip(CharSequence userName) {
        // Shared by the direct and the callback paths of showAdminTipNews; the room master label
        // goes in front of the formatted tip.
        SpannableStringBuilder containFaceString = ParseIOSEmoji.getContainFaceString(AppContext.context(), userName,
                ParseIOSEmoji.EmojiType.SMALL);
        String tips = String.format(AppContext.context()
                .getString(cn.velmeria.pengpeng.R.string.chat_room_daodao_admin_dynamic_tips), containFaceString);
        dynamicMessageInfo.setMemberMsgInfo(new MemberWealthInfo());
        dynamicMessageInfo.setMessageContent(TextUtils.concat(
                RoomHelper.tintThemeColor(AppContext.context().getString(cn.velmeria.pengpeng.R.string.room_master)), tips));
        sendMessageDelayed(17, 3000L);
        MessageProxy.sendEmptyMessage(40120045);
    }

    public static String getRoleName(int userId) {
        // Every id that is not the room owner gets the room manager label; there is no check that
        // the user really is a manager.
        if (ChatRoomManager.isRoomOwner(userId)) {
            return AppContext.context().getString(cn.velmeria.pengpeng.R.string.room_master);
        }
        return AppContext.context().getString(cn.velmeria.pengpeng.R.string.vst_string_chat_room_daodao_room_manager);
    }

    public static void showShutdownDialog() {
        FragmentActivity activity = AppContext.currentActivity();
        // Does nothing unless the current activity is running. Failures while building or showing
        // the dialog are caught and printed.
        if (ActivityHelper.isActivityRunning(activity)) {
            try {
                AlertDialogEx.Builder builder = new AlertDialogEx.Builder(activity);
                builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
                int reason = shutdownReason;
                builder.setMessage(reason == 6
                        ? AppContext.context().getString(cn.velmeria.pengpeng.R.string.vst_string_chat_room_type_changed_a)
                        : getShutdownMessage(reason));
                // Reason 6 offers cancel and OK, and both leave the room; OK also reports the room
                // id. Any other reason offers a single exit button.
                if (shutdownReason == 6) {
                    builder.setNegativeButton(cn.velmeria.pengpeng.R.string.common_cancel,
                            (dialogInterface, which) -> onRetypeCancelClick(dialogInterface, which));
                    builder.setPositiveButton(cn.velmeria.pengpeng.R.string.vst_string_common_ok,
                            (dialogInterface, which) -> onRetypeConfirmClick(dialogInterface, which));
                } else {
                    builder.setPositiveButton(cn.velmeria.pengpeng.R.string.vst_string_common_exit,
                            (dialogInterface, which) -> onExitClick(dialogInterface, which));
                }
                RoomInfo room = currentRoom;
                // In a room that is not the user's own, for reasons other than 0 and 6, with the
                // user online and the network connected, a rejoin button fills the negative slot.
                if (room != null && room.getRoomId() != MasterManager.getMasterId()) {
                    int currentReason = shutdownReason;
                    if (currentReason != 0 && currentReason != 6 && MasterManager.isUserOnline()
                            && NetworkHelper.isConnected(AppContext.context())) {
                        builder.setNegativeButton(cn.velmeria.pengpeng.R.string.chat_room_rejoin,
                                (dialogInterface, which) -> onRejoinClick(dialogInterface, which));
                    }
                }
                builder.setOnCancelListener(dialogInterface -> onShutdownDialogCancel(dialogInterface));
                Dialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String formatWithRoleName(int userId, int formatResId) {
        // Picks the owner or manager label the same way getRoleName does and puts it into the
        // format's argument.
        String roleName = ChatRoomManager.isRoomOwner(userId) ? AppContext.context().getString(cn.velmeria.pengpeng.R.string.room_master)
                : AppContext.context().getString(cn.velmeria.pengpeng.R.string.vst_string_chat_room_daodao_room_manager);
        return String.format(AppContext.context().getString(formatResId), roleName);
    }

    /**
     * Holds the banner as long as message 2 is pending, that is, while the shutdown tick chain
     * runs. The time is shown as minutes, a prime mark, two-digit seconds and a double-prime mark;
     * for example, 125 seconds gives 2'05".
     */
    @SuppressLint("DefaultLocale")
    private static synchronized boolean showShutdownTimer() {
        if (hasMessages(2)) {
            String prefix = AppContext.context().getString(cn.velmeria.pengpeng.R.string.chat_room_shutdown_timer_prefix);
            String suffix = AppContext.context().getString(cn.velmeria.pengpeng.R.string.chat_room_shutdown_timer_suffix);
            int seconds = RoomUIManager.shutdownCountdown;
            String time = seconds / 60 + "'" + String.format("%02d", Integer.valueOf(seconds % 60)) + "\"";
            if (dynamicMessageInfo.getMemberMsgInfo() == null) {
                MemberWealthInfo wealthInfo = new MemberWealthInfo();
                wealthInfo.setUserId((int) ChatRoomManager.getCurrentRoom().getRoomId());
                wealthInfo.setShowDynamicMessage(true);
            }
            // Each refresh replaces the wealth info with an empty object before the text is set.
            dynamicMessageInfo.setMemberMsgInfo(new MemberWealthInfo());
            dynamicMessageInfo.setMessageContent(TextUtils.concat(prefix, RoomHelper.tintThemeColor(time), suffix));
            MessageProxy.sendEmptyMessage(40120045);
            return true;
        }
        return false;
    }

    public static String formatString(String value, int formatResId) {
        // Fills the resource's format with the given value using the default locale.
        return String.format(AppContext.context().getString(formatResId), value);
    }

    public static GiftNotifyData pollDeferredMessage() {
        // Returns null when the queue is empty or missing.
        Queue<GiftNotifyData> queue = RoomUIManager.deferredMsgQueue;
        return queue != null ? queue.poll() : null;
    }

    @NonNull
    public static LiveData<RoomSkinManager> getRoomInfoLiveData() {
        return roomInfoLiveData;
    }

    public static RoomMemberEntry pollPendingEvent() {
        // Returns null when no events are queued, and also outside a session, when the queue is
        // null.
        Queue<RoomMemberEntry> queue = RoomUIManager.pendingEventQueue;
        return queue != null ? queue.poll() : null;
    }

    public static int getMicMode() {
        return micMode;
    }

    public static ScrawlStartModel getMicSeatList() {
        return micSeatList;
    }

    public static int getAdminLimit() {
        return adminLimit;
    }

    public static int getGuestLimit() {
        return guestLimit;
    }

    public static int getShutdownReason() {
        return shutdownReason;
    }

    public static List<Integer> getThumbUpFlowerTypes() {
        // Returns the field itself, so changes made through it affect this class's list.
        return thumbUpFlowerTypes;
    }

    @Nullable
    public static RoomSkinManager getRoomInfo() {
        return roomInfo;
    }

    public static void setCurrentRoomInfo(AllRoomMsg roomMsg) {
        currentRoomInfo = roomMsg;
    }

    public static void addDeferredMessage(GiftNotifyData message) {
        // Does not check isBackground. Items wait until setBackground(true) drains them or
        // pollDeferredMessage takes them.
        deferredMsgQueue.add(message);
    }

    public static void setCurrentMessage(GiftNotifyData message) {
        currentMessage = message;
    }

    public static void setRoomMode(int mode) {
        roomMode = mode;
    }

    public static boolean isBackground() {
        return isBackground.get();
    }

    public static void setThumbUpSeconds(int seconds) {
        thumbUpSeconds = seconds;
    }

    public static boolean isAudioPaused() {
        return isAudioPaused;
    }

    public static void setMicSeatCount(int micSeatCount) {
        RoomUIManager.micSeatCount = micSeatCount;
    }

    public static boolean isNoticeShown() {
        return isNoticeShown;
    }

    public static void setAudioPaused(boolean value) {
        isAudioPaused = value;
    }

    public static boolean isSeatLocked() {
        return isSeatLocked;
    }

    public static void setHasPendingAlert(boolean hasPendingAlert) {
        RoomUIManager.hasPendingAlert = hasPendingAlert;
    }

    public static boolean isShowingDialog() {
        return isShowingDialog;
    }

    public static void setNoticeShown(boolean isNoticeShown) {
        RoomUIManager.isNoticeShown = isNoticeShown;
    }

    public static boolean isLikeEnabled() {
        return isLikeEnabled;
    }

    /**
     * The current room's own background address; empty when the room has none.
     */
    public static String getRoomCustomBgUrl() {
        return ChatRoomManager.getCurrentRoom().getBackgroundUrl();
    }

    public static void setSeatLocked(boolean isSeatLocked) {
        RoomUIManager.isSeatLocked = isSeatLocked;
    }

    public static boolean isPopupTimerOn() {
        return isPopupTimerOn;
    }

    public static void setShowingDialog(boolean value) {
        isShowingDialog = value;
    }

    public static boolean isPendingSwitch() {
        return isPendingSwitch;
    }

    public static void setLikeEnabled(boolean isLikeEnabled) {
        RoomUIManager.isLikeEnabled = isLikeEnabled;
    }

    public static boolean isRoomVisible() {
        return isRoomVisible;
    }

    public static void setDanmakuOn(boolean isDanmakuOn) {
        RoomUIManager.isDanmakuOn = isDanmakuOn;
    }

    public static boolean isMuted() {
        return isMuted;
    }

    public static void setMuted(boolean value) {
        isMuted = value;
    }

    public static boolean isLikeTipsShown() {
        return isLikeTipsShown;
    }

    public static void setLikeTipsShown(boolean value) {
        isLikeTipsShown = value;
    }

    public static void setPendingSwitch(boolean value) {
        isPendingSwitch = value;
    }

    public static boolean isPopupShown() {
        return popupShown;
    }

    public static void setRoomVisible(boolean value) {
        isRoomVisible = value;
    }

    /**
     * True while the room page is minimized (set on leaving the page, cleared when a room page
     * starts again); the room keeps running in the background meanwhile.
     */
    public static boolean isRecording() {
        return isBusy;
    }

    public static void setRecording(boolean value) {
        isBusy = value;
    }

    public static boolean isChatLocked() {
        return isChatLocked;
    }

    public static void setPopupShown(boolean value) {
        popupShown = value;
    }

    public static boolean isWarningShown() {
        return isWarningShown;
    }

    public static void setChatLocked(boolean value) {
        isChatLocked = value;
    }

    public static boolean isScrollingMarquee() {
        return isScrollingMarquee;
    }

    public static void setWarningShown(boolean value) {
        isWarningShown = value;
    }

    public static boolean isFirstJoined() {
        return isFirstJoined;
    }

    public static void setScrollingMarquee(boolean value) {
        isScrollingMarquee = value;
    }

    public static boolean hasCountdownEvent() {
        ItemInfo event = RoomUIManager.countdownEvent;
        return event != null && event.getProgress() > 0;
    }

    public static void setFirstJoined(boolean value) {
        isFirstJoined = value;
    }

    private static void reconnectRoom() {
        // Called on the common thread from onRoomShutdown, using ChatRoomManager's current room.
        ChatRoomReconnector.startReconnect(ChatRoomManager.getCurrentRoom());
    }

    public static void setPendingGiftEvent(ItemInfo event) {
        RoomUIManager.pendingGiftEvent = event;
    }

    public static void clearCurrentRoomInfo() {
        currentRoomInfo = null;
    }

    public static void setRoomSubtitle(String roomSubtitle) {
        RoomUIManager.roomSubtitle = roomSubtitle;
    }

    public static void clearCurrentMessage() {
        currentMessage = null;
    }

    public static void setPopupTimerOn(boolean value) {
        isPopupTimerOn = value;
    }

    public static GiftNotifyData getCurrentMessage() {
        return currentMessage;
    }

    private static void onTypeChangedConfirmClick(DialogInterface dialogInterface, int which) {
        // Unlike the cancel path, the confirm path saves no notice and only moves the exit work
        // off the main thread.
        Dispatcher.runOnCommonThread(() -> exitRoomOnTypeChangedConfirm());
    }

    public static void setLastShowTime(long timestamp) {
        lastShowTime = timestamp;
    }

    public static void setLastPopupTime(long timestamp) {
        lastPopupTime = timestamp;
    }

    public static int getRoomMode() {
        return roomMode;
    }

    public static void setPauseController(VoteState pauseController) {
        RoomUIManager.pauseController = pauseController;
    }

    public static int getThumbUpSeconds() {
        return thumbUpSeconds;
    }

    public static void setLastRoomNotice(String notice) {
        lastRoomNotice = notice;
    }

    public static int getLikeCountdown() {
        return likeCountdown;
    }

    public static void setMicMode(int micMode) {
        RoomUIManager.micMode = micMode;
    }

    public static int getPauseCountdown() {
        return pauseCountdown;
    }

    public static void setMicSeatList(ScrawlStartModel model) {
        micSeatList = model;
    }

    public static int getMicSeatCount() {
        return micSeatCount;
    }

    private static void onRetypeConfirmClick(DialogInterface dialogInterface, int which) {
        Dispatcher.runOnCommonThread(() -> exitRoomOnRetypeConfirm());
    }

    public static void setAdminLimit(int adminLimit) {
        RoomUIManager.adminLimit = adminLimit;
    }

    public static DynamicMessageInfo getDynamicMessageInfo() {
        return dynamicMessageInfo;
    }

    public static void setGuestLimit(int guestLimit) {
        RoomUIManager.guestLimit = guestLimit;
    }

    public static int getLikeInterval() {
        // Reads the config value on every call. Unlike startLikeCountdown, it does not replace a
        // value of 0 or less with 300.
        return ConfigKey.getIntValue(ConfigKey.CHAT_ROOM_LIKE_INTERVAL, 300);
    }

    public static ItemInfo getPendingGiftEvent() {
        return pendingGiftEvent;
    }

    private static void onRejoinClick(DialogInterface dialogInterface, int which) {
        // The rejoin work, prepareRejoin and then the exit request, runs on the common thread.
        Dispatcher.runOnCommonThread(() -> rejoinRoom());
    }

    public static String getRoomSubtitle() {
        return roomSubtitle;
    }

    public static ItemInfo getCountdownEvent() {
        return countdownEvent;
    }

    public static long getLastShowTime() {
        return lastShowTime;
    }

    static void cancelShutdownCountdown() {
        // Same as stopShutdownCountdown: it removes message 2, zeroes the count, sends 40120067
        // and refreshes the banner.
        stopShutdownCountdown();
    }

    static void refreshNews() {
        // UIHandler uses this to run showNextNews again when a banner's end message fires.
        showNextNews();
    }

    public static PraiseGiftCount getRoomPrefs() {
        return roomPrefs;
    }

    public static VoteState getPauseController() {
        return pauseController;
    }

    public static String getLastRoomNotice() {
        return lastRoomNotice;
    }

    public static GiftNotifyData peekDeferredMessage() {
        // Returns the head without removing it, or null when the queue is empty or missing.
        Queue<GiftNotifyData> queue = RoomUIManager.deferredMsgQueue;
        return queue != null ? queue.peek() : null;
    }

    public static RoomMemberEntry peekPendingEvent() {
        Queue<RoomMemberEntry> queue = RoomUIManager.pendingEventQueue;
        return queue != null ? queue.peek() : null;
    }

    // Message 2 ticks the shutdown countdown, 8 ends the mute notice; the others end a banner.
    private static class UIHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                case 3:
                case 4:
                case 7:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                    RoomUIManager.refreshNews();
                    break;
                case 2:
                    {
                        // At 0 the handler stops re-posting message 2, so the next showNextNews no
                        // longer shows the timer. 40120067 is still sent on every tick, including
                        // the last one.
                        if (RoomUIManager.shutdownCountdown > 0) {
                            RoomUIManager.shutdownCountdown--;
                            sendEmptyMessageDelayed(2, 1000L);
                            RoomUIManager.refreshNews();
                        }
                        MessageProxy.sendEmptyMessage(40120067);
                        break;
                    }
                case 8:
                    {
                        RoomMicStateCache.advanceWaitingStates();
                        MessageProxy.sendEmptyMessage(40120028);
                        break;
                    }
                default:
                    break;
            }
        }

        /**
         * Bound to the main looper, so handleMessage and posted runnables such as onRoomShutdown
         * run on the UI thread, whichever thread called initialize.
         */
        public UIHandler() {
            super(Looper.getMainLooper());
        }
    }
}
