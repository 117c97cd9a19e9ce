/*
 * Runs the app's main screen: a bottom bar of tabs, each of which swaps a fragment into
 * framework_content_container through FragmentTabManager, plus a floating room button and an entry
 * widget for an ongoing room, call or match. A tab is named by an int model (2 message, 3 home, 4
 * moment, 5 me), and the current one lives in the static sCurrentTab, which setCurrentTab also
 * reports to SystemRequests as a module code. onCreate picks the starting tab, onInitView builds
 * the bar and registers the ids in mMessages, and onInitData calls jumpTo to select that tab. Ids
 * that arrive in handleMessage refresh badges, the entry widget, room joins and dialogs, while
 * onResume and onStart re-check connection, badges, popups and audio state. binding is assigned in
 * onInflateContentView, and every view access below depends on it.
 */
package home;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.account2.LoginManager2;
import analytics.LogHelper2;
import app.context.AppContext;
import app.AppSwitchManager;
import booter.ActivityTracker;
import booter.AppStarter;
import app.call.CallManager;
import app.videocall.CallSnapshot;
import chatroom.accompanyroom.ForbiddenDurationFormatter;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.FragmentTabManager;
import cn.velmeria.lmkit.ui.FragmentTabManager.FragmentTab;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.UiFrameworkBinding;
import cn.velmeria.signin.DailySignInPromptDialog;
import cn.velmeria.signin.manager.SignInManager;
import cn.velmeria.signin.model.SignInInfo;
import com.ixtetor.callconvert.CallMgrInterfaceConvert;
import common.audio.AudioComponents;
import common.ui.BaseActivity;
import common.ui.BrowserUI;
import common.ui.UserDisplayHelper;
import common.widget.EntryWidgetHelper;
import app.config.base.ConfigTableManager;
import app.common.NotificationHelper;
import app.common.RedDotRefresher;
import app.common.UserCardManager;
import app.common.UserHonorCheck;
import app.common.VersionUtils;
import app.model.MemberInfo;
import app.message.data.Message2;
import app.compat2.NotificationUtils;
import app.compat2.StatusBarUtils;
import app.roomentry.RoomFloatingButtonController;
import app.focus.FriendManager;
import imageloader.GifPlayManager;
import gift2.GiftCache;
import app.ui.AbtestManager;
import app.ui.WebImageSaver;
import home.floatingaction.room.RoomFloatingActionView;
import home.widget.BottomTab;
import home.widget.BottomTab.BottomTabBuilder;
import home.widget.BottomTabRoom;
import home.widget.BottomTabRoom.RoomBottomTabBuilder;
import home.widget.WidgetHelper;
import app.net.httpdns.HttpDnsManager;
import image.view.WebImageProxyView;
import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder.WebImageLoader;
import invitation.ui.CommonCustomDialog;
import talvivan.widget.RedEnvelopesDialog;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import app.config.Event;
import app.location.LocationCenter;
import app.log.Log2;
import login.PerfectGenderUI;
import login.RequestVerifyCodeUI;
import login.widget.ExperienceUpdateDialog;
import app.call2.MatchGameCallManager;
import app.call2.MatchGameManager;
import app.name.MediaNameCache;
import meet.manager.MeetManager;
import app.message2.DraftBoxManager;
import app.message2.PendingMessageHolder;
import moment.ui.MomentNewFragment;
import app.session.MomentManager;
import app.network.NetworkStateManager;
import invite.money.MoneyStore;
import invite.money.NewcomerInviteLauncher;
import org.jetbrains.annotations.NotNull;
import app.permission.PermissionDialogUtil;
import app.permission.PermissionHelper;
import app.permission.StatusCallback;
import app.room.playlist.PlaylistManager;
import app.call3.MomentPlayRecordHelper;
import app.wealth.popup.BindPhonePopModel;
import profile2.PraiseListCache;
import app.settings.AppSettings;
import app.settings.MomentSettings;
import app.settings.SettingsStore;
import app.protocol.SystemRequests;
import request.ChatRoomRequest;
import request.UserRequests;
import request.UserSettingRequest;
import app.chatroom.ChatRoomManager;
import app.chatroom.RoomHelper;
import app.chatroom.RoomJoinHelper;
import app.chatroom.RoomNavigator;
import app.chatroom.RoomUIManager;
import app.room.list.RoomsListManager;
import app.chatroom.web.RoomActionLogApi;
import app.model.JoinRoom;
import app.model.JoinRoomResponseParam;
import app.model.RoomInfo;
import app.model.PeerRelation;
import app.message.data.AltData;
import common.audio.audioroute.AudioBroadcastManager;
import roomrecord.RoomRecordManager;
import app.link.SchemeDispatcher;
import app.config3.ConfigKey;
import setting.UrgentMessageDialog;
import app.mvp.TabAnimRes.LottieAnimRes;
import app.task.TaskPopManager;
import app.toast.ToastUtil;
import app.model7.NamePair;
import videochat.VideoManager;
import app.melrito.WealthRewardsConfigManager;

/**
 * Registered as the click listener of every bottom tab. onClick casts the view to BottomTab, so
 * only BottomTab views may be given this listener.
 */
public class FrameworkUI extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra read in onPreInitView. A non-empty value gets a from parameter appended and is
     * opened in BrowserUI.
     */
    public static final String EXTRA_AD_URL = "extra_ad_url";

    private static final int ONCLICK_TIME = 1000;

    /**
     * Bundle key for the selected tab model. onSaveInstanceState writes it and onCreate reads it
     * back, with 4 as the default.
     */
    private static final String SAVE_STATE_CURRENT_TAB = "save_state_current_tab";

    /**
     * Static, so it is shared by every instance and outlives a recreated activity in the same
     * process. It stays 0 until setCurrentTab first runs, and onNewIntent treats 0 as unset.
     */
    private static int sCurrentTab;

    /**
     * Intent extra read in onCreate. Any value of 0 or more jumps to that tab model with
     * clearBackStack true.
     */
    public static final String SWITCH_TAB_POSITION = "switch_tab_position";

    private UiFrameworkBinding binding;

    /**
     * Set once in onCreate. onResume compares the current time against it to decide whether to
     * re-run the sensitive word check.
     */
    private long mLastCheckTime;

    private FragmentTabManager mTabManager;

    /**
     * The tab whose model equals AppStarter's radar mode, used to show the connecting state. It
     * stays null when no built tab has that model.
     */
    private BottomTab mRadarBottomTab;

    /**
     * Assigned only by initTabs for the home tab, so it stays null under the region 8 layout.
     * Every use therefore checks for null.
     */
    private BottomTabRoom mRoomBottomTab;

    /**
     * Starts at 0, so the first back press always counts as more than 2000 ms after the previous
     * one and shows the toast.
     */
    private long mLastPressBackTime;
    private RoomFloatingActionView mRoomFloatingActionView;

    /**
     * Both location permissions are requested together by requestLocationPermissions.
     */
    @NonNull
    private final String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    /**
     * Gets the floating view in initFloatingButton and handles its sliding behaviour.
     */
    private final RoomFloatingButtonController mRoomFloatingButtonSlidingUseCase = new RoomFloatingButtonController(this);

    /**
     * Ids handed to registerMessages in onInitView. handleMessage switches on msg.what against
     * these values, and ids without a case there fall to default.
     */
    private int[] mMessages = {
            40020001, 40080005, 40000003, 40080002, 40000024, 40070020, 40000039, 40030032, 40120058,
            40140044, 40140049, 40030016, 40010012, 40120324, 40120337, 40120341, 40110016, 40120345,
            40120003, 40120004, 40120264, 40123002, 40000050, 40000049, 40110017, 40400021, 40030072,
            40030070,
    };

    @Nullable
    private WidgetHelper farmEntranceChange;

    /**
     * Non-null while an urgent dialog exists. showUrgentMessageIfNeed checks it so dialogs do not
     * stack, and the dismiss listener clears it.
     */
    private UrgentMessageDialog mUrgentMessageDialog;
    /**
     * Reads the global setting navigationbar_is_min, using 0 when it is absent, and broadcasts it
     * through MessageProxy as id 40000051 with the value as the payload. Handler() binds to the
     * looper of the thread that builds the activity.
     */
    private ContentObserver mNavigationBarObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            int isNavigationBarShow = Settings.Global.getInt(getContentResolver(), "navigationbar_is_min", 0);
            MessageProxy.sendMessage(40000051, isNavigationBarShow);
        }
    };

    /**
     * Built in showInvitationSureDialog. Its button lambdas read this field when clicked, so it
     * must be assigned before the dialog can be shown.
     */
    private CommonCustomDialog invitationDialog;

    /**
     * Returns silently for a null context. setFlags replaces all flags of the new intent with
     * FLAG_ACTIVITY_CLEAR_TASK.
     */
    public static void startActivity(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, FrameworkUI.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log2.debug("cccccc","savedInstanceState");
        // Window features must be requested before any content is set, so both calls come ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        MeetManager.fetchViewModel(this);
        // Passing null means the framework does not restore saved fragments from the bundle. Only
        // the tab index is read back below, and FragmentTabManager builds fresh fragments.
        super.onCreate(null);
        Log2.error("onCreate  savedInstanceState != null? " + (savedInstanceState  != null));
        if (savedInstanceState != null) {
            int tab = savedInstanceState.getInt(SAVE_STATE_CURRENT_TAB, 4);
            setCurrentTab(tab);
            Log2.error("onCreate  FrameworkUI.setCurrentTab " + tab);
        } else {
            // On a fresh install or an upgrade, the AppStarter singleton is cleared so that
            // getInstance below builds it again. The matching flag is then marked as handled.
            AbtestManager.Companion AbTestManager = AbtestManager.Companion;
            if (AbTestManager.isNewVersion()) { // 新装
                AppStarter.clearInstance();
                AbTestManager.markNewVersionHandled();
            } else if (AbTestManager.isUpgrade()) { // 升级
                AppStarter.clearInstance();
                AbTestManager.markUpgradeHandled();
            }
            //设置主页选中项
            int defaultTab = AppStarter.getInstance().getDefaultMode();
            // Only models 1 to 5 pass this check. For example, 0 or 7 becomes 4. A model of 1
            // passes even though no tab uses it, and jumpTo then falls back to the first tab.
            if (defaultTab <=0 || defaultTab > 5) {
                defaultTab = 4;
            }
            setCurrentTab(defaultTab);
        }
        // The layout is set before the version check, so the views exist even when the method
        // returns early.
        setContentView(R.layout.ui_framework);

        DraftBoxManager.clearCache();

        // When the server version is below the minimum, this returns before any of the following
        // runs: profile fill-in, the audio widget, the intent tab jump, notification logging, and
        // the observer registrations.
        if (VersionUtils.getServerVersion() < VersionUtils.getMinVersion()) {
            return;
        }
        fillInInfoIfNeeded();

        // Starts the 216000000 ms (60 hour) window that onResume checks.
        mLastCheckTime = System.currentTimeMillis();
        showAudioUsedView();

        // Toggles audio mix only when the setting disagrees with the headset. Mix on with no wired
        // headset toggles it, mix off with a headset plugged in toggles it, and matching states
        // leave it alone.
        if (SettingsStore.isOpenAudioMix() && !AudioBroadcastManager.INSTANCE.isWiredHeadsetPlugged()) {
            RoomHelper.toggleAudioMix(this);
        } else if (!SettingsStore.isOpenAudioMix() && AudioBroadcastManager.INSTANCE.isWiredHeadsetPlugged()) {
            RoomHelper.toggleAudioMix(this);
        }
        // -1 is the default when the extra is absent, so no jump happens then.
        int intExtra = getIntent().getIntExtra(FrameworkUI.SWITCH_TAB_POSITION, -1);
        if (intExtra >= 0) {
            jumpTo(true, intExtra);
        }

        NotificationHelper.cancelAllNotifications();
        // Logs one of two trace codes, depending on whether the app may post notifications.
        if (NotificationUtils.areNotificationsEnabled2(this)) {
            LogHelper2.logTraceTempDefault(44);
        } else {
            LogHelper2.logTraceTempDefault(45);
        }
        // The observer is unregistered in onDestroy.
        registerNavigationBarObserver();
        observeMomentListRefreshState();
        observeRoomListRefreshState();
    }

    private void registerNavigationBarObserver() {
        // notifyForDescendants is true, so changes under the setting's URI also reach the
        // observer.
        getContentResolver().registerContentObserver(
                Settings.Global.getUriFor("navigationbar_is_min"),
                true, mNavigationBarObserver);
    }

    private void checkNewContentTip() {
    }

    private void closeNewContentTipOnJump(int tab) {
    }

    /**
     * Exposes the static tab model to other classes without needing an instance.
     */
    public static int currentTab() {
        return sCurrentTab;
    }

    /**
     * Chooses one of three exits. The room owner gets a confirmation whose text and button change
     * while recording. A non-owner whose playlist room has a cached media name gets a confirmation
     * that the music will be cleared. Everyone else leaves at once. Each path hides the entry
     * widget and calls exitChatRoom.
     */
    private void exitRoom() {
        RoomInfo roomInfo = ChatRoomManager.getCurrentRoom();
        if (roomInfo != null && roomInfo.getOwnerId() == MasterManager.getMasterId()) { // 是房主
            int state = RoomRecordManager.getInstance().getState();
            // Recorder states 2 and 3 both count as recording for choosing the owner's message and
            // confirm button.
            boolean isRecording = state == 2 || state == 3;
            int id = isRecording ? R.string.chat_room_owner_exit_tips_during_recording : R.string.vst_string_chat_room_owner_exit_tips;
            int confirmId = isRecording ? R.string.vst_string_chat_room_owner_exit_duration_recording : R.string.vst_string_room_leave;
            AlertDialogEx.Builder builder = new AlertDialogEx.Builder(FrameworkUI.this);
            builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
            builder.setMessage(id);
            builder.setPositiveButton(confirmId, (dialogInterface, i) -> {
                ChatRoomRequest.exitChatRoom();
                binding.entryWidget.setVisibility(View.GONE);
            });
            builder.setNegativeButton(R.string.common_cancel, null);
            builder.create().show();
        } else if (MediaNameCache.getName(PlaylistManager.getOwnerPlayingInfo().getRoomId()) != null) { // 正在播放歌曲
            AlertDialogEx.Builder builder = new AlertDialogEx.Builder(FrameworkUI.this);
            builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
            builder.setMessage(R.string.chat_room_music_play_clear);
            builder.setPositiveButton(R.string.vst_string_common_ok, (dialogInterface, i) -> {
                binding.entryWidget.setVisibility(View.GONE);
                ChatRoomRequest.exitChatRoom();
            });
            builder.setNegativeButton(R.string.common_cancel, null);
            builder.create().show();
        } else { // 其余全部最普通的退出
            binding.entryWidget.setVisibility(View.GONE);
            ChatRoomRequest.exitChatRoom();
        }
    }

    private void fillInInfoIfNeeded() {
        // The register flag is cleared first, so the isInRegister check in the callback sees false
        // unless something sets it again while the query runs.
        AppSettings.setInRegister(false);
        //补填信息的入口
        Master master = MasterManager.getMaster();
        // Does nothing without a user id or while offline.
        if (master.getUserId() == 0 || !MasterManager.isUserOnline()) {
            return;
        }
        UserDisplayHelper.queryUserInfo(master.getUserId(), (card, honor) -> {
            // A missing card, a non-zero query result, a non-zero card type, or a card already
            // complete all lead to refreshing account info. Only an incomplete card of type 0
            // opens PerfectGenderUI, and only when no registration is in progress.
            if (card == null || card.getQueryResult() != 0
                    || card.getCardType() != 0 || UserCardManager.isCardCompleteById(master.getUserId())) {
                UserRequests.queryAccountInfo();
            } else if (!AppSettings.isInRegister()) {
                PerfectGenderUI.start(getContext());
            }
        }, 0);
    }

    /**
     * Returns the fragment class name used as the FragmentTab tag in initTabs, so
     * mTabManager.setCurrent can find the fragment. Unknown models map to the HomeUI tag, which
     * has no tab in the region 8 layout.
     */
    private String findNameByTabModel(int tabModel) {
        String name = HomeUI.class.getName();
        switch (tabModel) {
            case 3:
                name = HomeUI.class.getName();
                break;
            case 5:
                name = MeUI.class.getName();
                break;
            case 2:
                name = CircleMessageUI.class.getName();
                break;
            case 4:
                name = MomentNewFragment.class.getName();
                break;

            default:
                break;
        }
        return name;
    }

    /**
     * Besides returning the first child, it marks it activated, so a failed lookup in setSelectTab
     * still leaves one tab highlighted. It assumes every child of the bar is a BottomTab.
     */
    private BottomTab getFirstTab() {
        if (binding.frameworkBottomLayout.getChildCount() > 0) {
            BottomTab bottomTab = (BottomTab) binding.frameworkBottomLayout.getChildAt(0);
            if (bottomTab != null) {
                bottomTab.setActivated(true);
                return bottomTab;
            }
        }
        return null;
    }

    /**
     * Returns the first child whose model matches, or null. Unlike setSelectTab, it does not
     * change activation.
     */
    private BottomTab getTabByModel(int tab) {
        for (int i = 0; i < binding.frameworkBottomLayout.getChildCount(); i++) {
            BottomTab bottomTab = (BottomTab) binding.frameworkBottomLayout.getChildAt(i);
            if (bottomTab != null) {
                if (bottomTab.getTabModel() == tab) {
                    return bottomTab;
                }
            }
        }
        return null;
    }

    /**
     * Must run before showAudioUsedView or showFloatingActionViewBySelectTab touch
     * mRoomFloatingActionView, because this is where that field is assigned.
     */
    private void initFloatingButton() {
        setEntryWidgetViewParam();
        mRoomFloatingActionView = findViewById(R.id.roomFloatingActionView);
        mRoomFloatingButtonSlidingUseCase.onSlidingAction(mRoomFloatingActionView);
    }

    /**
     * Rebuilds the bar from AppStarter's order list, skipping the hidden model. It adds each
     * fragment and its view in the same order, so view positions match fragment positions.
     * Example: order [3,2,4,5,6,7] with hide mode 2 examines 3,2,4,5,6 and adds 3, 4 and 5. Model
     * 6 has no case and is dropped.
     */
    private void initTabs() {
        binding.frameworkBottomLayout.removeAllViews();
        List<Integer> tabs = AppStarter.getInstance().getOrderList();
        int radarTab = AppStarter.getInstance().getRadarMode();
        int excludedTab = AppStarter.getInstance().getHideMode();
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        p.weight = 1;
        List<FragmentTab> fragmentTabs = new ArrayList<>();
        for (int x = 0; x < tabs.size(); x++) {
            // The cap counts list entries examined, not tabs added. A hidden or unknown entry
            // still uses one of the five slots.
            if (x > 4) { //最多只取前5个tab
                break;
            }
            int tabModel = tabs.get(x);
            if (excludedTab == tabModel) {
                continue;
            }
            switch (tabModel) {
                // The home tab is a BottomTabRoom with a refresh icon. It is always kept as
                // mRoomBottomTab and is also the radar tab when the radar mode is 3.
                case 3:
                    fragmentTabs.add(new FragmentTab(HomeUI.class, null, HomeUI.class.getName()));
                    LottieAnimRes homeTabAnimRes = new LottieAnimRes(0, R.drawable.icon_framework_home,
                            R.string.vst_string_room, R.drawable.bottom_tab_refresh, R.string.vst_string_bottom_tab_refresh,
                            "", "room.json", "", "refresh.json");
                    BottomTabRoom bottomTabRoom = new RoomBottomTabBuilder(this)
                            .setControllerListener(homeTabAnimRes)
                            .setTabModel(tabModel)
                            .setRefreshIconRes(R.drawable.bottom_tab_refresh)
                            .setIconAndText(R.drawable.icon_framework_home, R.string.vst_string_room)
                            .setClickListener(this)
                            .build();
                    mRoomBottomTab = bottomTabRoom;
                    if (radarTab == 3) {
                        mRadarBottomTab = bottomTabRoom;
                    }
                    binding.frameworkBottomLayout.addView(bottomTabRoom, p);
                    break;
                case 2:
                    fragmentTabs.add(new FragmentTab(CircleMessageUI.class, null, CircleMessageUI.class.getName()));
                    LottieAnimRes messageTabAnimRes = new LottieAnimRes(0,
                            R.drawable.icon_framework_message, R.string.vst_string_profile_accompany_message,
                            0, 0, "", "msg.json", "", "");
                    BottomTab messageBottomTab = new BottomTabBuilder(this)
                            .setControllerListener(messageTabAnimRes)
                            .setTabModel2(tabModel)
                            .setIconAndText(R.drawable.icon_framework_message, R.string.vst_string_profile_accompany_message)
                            .setClickListener(this)
                            .build();
                    if (radarTab == 2) {
                        mRadarBottomTab = messageBottomTab;
                    }
                    binding.frameworkBottomLayout.addView(messageBottomTab, p);
                    break;
                case 4:
                    LottieAnimRes momentAnimRes = new LottieAnimRes(0,
                            R.drawable.icon_framework_moment, R.string.vst_string_moment,
                            R.drawable.bottom_tab_refresh, R.string.vst_string_bottom_tab_refresh,
                            "", "moment.json", "", "refresh.json");
                    fragmentTabs.add(new FragmentTab(MomentNewFragment.class, null, MomentNewFragment.class.getName()));
                    BottomTab momentBottomTab = new BottomTabBuilder(this).setTabModel2(tabModel).setRefreshIconRes(R.drawable.bottom_tab_refresh).setIconAndText(R.drawable.icon_framework_moment, R.string.vst_string_moment)
                            .setClickListener(this)
                            .setControllerListener(momentAnimRes)
                            .build();
                    if (radarTab == 4) {
                        mRadarBottomTab = momentBottomTab;
                    }
                    binding.frameworkBottomLayout.addView(momentBottomTab, p);
                    break;
                case 5:
                    LottieAnimRes profileAnimRes = new LottieAnimRes(0, R.drawable.icon_framework_me, R.string.vst_string_me,
                            0, 0, "", "mine.json", "", "");
                    fragmentTabs.add(new FragmentTab(MeUI.class, null, MeUI.class.getName()));
                    BottomTab profileBottomTab = new BottomTabBuilder(this)
                            .setControllerListener(profileAnimRes)
                            .setTabModel2(tabModel)
                            .setIconAndText(R.drawable.icon_framework_me, R.string.vst_string_me)
                            .setClickListener(this)
                            .build();
                    if (radarTab == 5) {
                        mRadarBottomTab = profileBottomTab;
                    }
                    binding.frameworkBottomLayout.addView(profileBottomTab, p);
                    break;
            }
        }
        // Created only after every tab is collected. Each tab change then checks for a pending
        // urgent message.
        mTabManager = new FragmentTabManager(this, getSupportFragmentManager(), fragmentTabs, R.id.framework_content_container);
        mTabManager.setOnTabChangedListener((tag, index) -> showUrgentMessageIfNeed());
    }

    /**
     * 初始化日本地区的底部tab
     */
    private void initTabsJP() {
        // Same construction as initTabs except that model 3 has no case and the moment tab uses
        // the Japan title string. So neither a home tab nor mRoomBottomTab is ever created here,
        // and model 3 in the order list is dropped.
        binding.frameworkBottomLayout.removeAllViews();
        List<Integer> tabs = AppStarter.getInstance().getOrderList();
        int radarTab = AppStarter.getInstance().getRadarMode();
        int excludedTab = AppStarter.getInstance().getHideMode();
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        p.weight = 1;
        List<FragmentTab> fragmentTabs = new ArrayList<>();
        for (int x = 0; x < tabs.size(); x++) {
            if (x > 4) { //最多只取前5个tab
                break;
            }
            int tabModel = tabs.get(x);
            if (excludedTab == tabModel) {
                continue;
            }
            switch (tabModel) {
                case 2:
                    LottieAnimRes messageTabAnimRes = new LottieAnimRes(0,
                            R.drawable.icon_framework_message, R.string.vst_string_profile_accompany_message,
                            0, 0, "", "msg.json", "", "");
                    fragmentTabs.add(new FragmentTab(CircleMessageUI.class, null, CircleMessageUI.class.getName()));
                    BottomTab messageBottomTab = new BottomTabBuilder(this)
                            .setControllerListener(messageTabAnimRes)
                            .setTabModel2(tabModel)
                            .setIconAndText(R.drawable.icon_framework_message, R.string.vst_string_profile_accompany_message)
                            .setClickListener(this)
                            .build();
                    if (radarTab == 2) {
                        mRadarBottomTab = messageBottomTab;
                    }
                    binding.frameworkBottomLayout.addView(messageBottomTab, p);
                    break;
                case 4:
                    LottieAnimRes momentAnimRes = new LottieAnimRes(0,
                            R.drawable.icon_framework_moment, R.string.vst_string_japan_title_moment,
                            R.drawable.bottom_tab_refresh, R.string.vst_string_bottom_tab_refresh,
                            "", "moment.json", "", "refresh.json");
                    fragmentTabs.add(new FragmentTab(MomentNewFragment.class, null, MomentNewFragment.class.getName()));
                    BottomTab momentBottomTab = new BottomTabBuilder(this).setTabModel2(tabModel).setRefreshIconRes(R.drawable.bottom_tab_refresh).setIconAndText(R.drawable.icon_framework_moment, R.string.vst_string_japan_title_moment)
                            .setClickListener(this)
                            .setControllerListener(momentAnimRes)
                            .build();
                    if (radarTab == 4) {
                        mRadarBottomTab = momentBottomTab;
                    }
                    binding.frameworkBottomLayout.addView(momentBottomTab, p);
                    break;
                case 5:
                    LottieAnimRes profileAnimRes = new LottieAnimRes(0, R.drawable.icon_framework_me, R.string.vst_string_me,
                            0, 0, "", "mine.json", "", "");
                    fragmentTabs.add(new FragmentTab(MeUI.class, null, MeUI.class.getName()));
                    BottomTab profileBottomTab = new BottomTabBuilder(this)
                            .setControllerListener(profileAnimRes)
                            .setTabModel2(tabModel)
                            .setIconAndText(R.drawable.icon_framework_me, R.string.vst_string_me)
                            .setClickListener(this)
                            .build();
                    if (radarTab == 5) {
                        mRadarBottomTab = profileBottomTab;
                    }
                    binding.frameworkBottomLayout.addView(profileBottomTab, p);
                    break;
                default:
                    break;
            }
        }
        mTabManager = new FragmentTabManager(this, getSupportFragmentManager(), fragmentTabs, R.id.framework_content_container);
        mTabManager.setOnTabChangedListener((tag, index) -> showUrgentMessageIfNeed());
    }

    private void jumpTo(boolean clearBackStack, int tabModel) {
        // If the model has no tab, the first tab is used instead. With an empty bar or no tab
        // manager, only the red dot refresh runs.
        BottomTab tab = setSelectTab(tabModel);
        if (tab == null) {
            tab = getFirstTab();
        }
        if (tab != null && mTabManager != null) {
            // A repeated click on the current tab without clearBackStack takes the reselect path.
            // The refresh animation starts only when the current fragment implements
            // TabReselectListener. clearBackStack true always forces the switch path, even for the
            // same tab.
            if (!clearBackStack && tab.getTabModel() == sCurrentTab) { // 相同的tab再次被点击
                Fragment f = mTabManager.getCurrentFragment();
                if (f instanceof TabReselectListener) {
                    tab.startRefresh();
                    ((TabReselectListener) f).onClickTabAgain();
                }
            } else {
                // disposePreTab must run before setCurrentTab, because it finds the previous tab
                // through sCurrentTab.
                disposePreTab();
                disposeSelectTab(tab);
                tab.playPressAnimation();
                // The fragment is chosen from the tab that was actually found, but the floating
                // view below uses the requested tabModel. When the lookup fell back to the first
                // tab, the two can differ.
                mTabManager.setCurrent(findNameByTabModel(tab.getTabModel()));
                setCurrentTab(tab.getTabModel());

                closeNewContentTipOnJump(tabModel);
                showFloatingActionViewBySelectTab(tabModel);
            }
        }
        // Runs on every call, including the reselect path and calls where no tab was found.
        RedDotRefresher.refreshInBackground();
    }

    private void disposeSelectTab(BottomTab tab) {
        setupSelectTab(tab);
    }

    /**
     * Stops any refresh animation on the tab being selected.
     */
    private void setupSelectTab(BottomTab tab) {
        tab.stopRefresh();
    }

    private void disposePreTab() {
        // Restores the default icon and text on the tab of the previous model, if that tab exists.
        BottomTab tab = getTabByModel(sCurrentTab);
        if (tab != null) {
            tab.resetIconAndText();
        }
    }

    /**
     * Activates the matching tab and deactivates all others. If none matches, every tab is left
     * deactivated and null is returned, which makes jumpTo fall back to getFirstTab.
     */
    private BottomTab setSelectTab(int tab) {
        BottomTab returnTab = null;
        for (int i = 0; i < binding.frameworkBottomLayout.getChildCount(); i++) {
            BottomTab bottomTab = (BottomTab) binding.frameworkBottomLayout.getChildAt(i);
            if (bottomTab != null) {
                if (bottomTab.getTabModel() == tab) {
                    bottomTab.setActivated(true);
                    returnTab = bottomTab;
                } else {
                    bottomTab.setActivated(false);
                }
            }
        }
        return returnTab;
    }

    /**
     * Static, so it can run before any views exist, as onCreate does. The module is reported
     * through getModule, so 4 is sent as 1.
     */
    public static void setCurrentTab(int currentTab) {
        sCurrentTab = currentTab;
        SystemRequests.setStayModule(getModule(currentTab));
    }

    private void showAudioUsedView() {
        // The widget shows when the user can speak in a room, is in a voice call (not video), or
        // is in match mode. The content shown checks match first, then room, then call. The close
        // button checks match, then call, then room. The booleans are captured now, so listeners
        // act on the state from the last refresh.
        boolean inChatRoom = ChatRoomManager.canSpeak();
        boolean isCalling = CallManager.isCallActive2();
        boolean isVideo = CallManager.getInstance().isVideo();
        boolean isMatchMode = MatchGameManager.isCallBlocked();
        Log2.error("showAudioUsedView==isInChatRoom:" + inChatRoom + ",isCalling:" + isCalling + ",isVideoCall:" + isVideo + ",isMatchMode:" + isMatchMode);
        if (inChatRoom || (isCalling && !isVideo) || isMatchMode) {
            // region 8 使用日本地区的tab布局
            if (MasterManager.getMaster().getRegRegion() == 8){
                if (currentTab() == 4 && mRoomFloatingActionView.getVisibility() == View.VISIBLE){
                    mRoomFloatingActionView.setVisibility(View.GONE);
                }
            }else if (currentTab() == 3 && mRoomFloatingActionView.getVisibility() == View.VISIBLE) {
                mRoomFloatingActionView.setVisibility(View.GONE);
            }
            if (!binding.entryWidget.isCircleMode()) {
                // Circle mode is switched on only when it is not already set.
                binding.entryWidget.setCircleMode(true);
            }
            binding.entryWidget.setVisibility(View.VISIBLE);
            binding.entryWidget.initLocation(binding.entryWidget.getEntryWidgetLay(), true);
            WebImageProxyView imageView = binding.entryWidget.getEntryWidgetImg();
            View close = binding.entryWidget.getEntryWidgetClose();
            View entry = binding.entryWidget.getEntryWidgetLay();
            close.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (isMatchMode) {
                        MatchGameManager.stopMatchMode();
                        binding.entryWidget.setVisibility(View.GONE);
                    } else if (isCalling) {
                        // A call of type 5 is hung up through MatchGameCallManager, and any other
                        // type through CallManager.
                        if (CallMgrInterfaceConvert.getInstance().getCallType() == 5) {
                            MatchGameCallManager.hangup2();
                        } else {
                            CallManager.securelyHangup();
                        }
                        binding.entryWidget.setVisibility(View.GONE);
                    } else if (inChatRoom) {
                        exitRoom();
                    }
                }
            });
            if (isMatchMode) {
                WebImageLoader.INSTANCE.getPresenter().displayResource(R.drawable.icon_entry_widget_rule_match, imageView);
                binding.entryWidget.setText(getResources().getString(R.string.discover_match_game));
                entry.setOnClickListener(new OnSingleClickListener(1000) {
                    @Override
                    public void onSingleClick(View v) {
                        MomentPlayRecordHelper.resetOnUiThread();
                        MatchGameManager.openMatchGameUI();
                    }
                });
            } else if (inChatRoom) {
                RoomInfo roomInfo = ChatRoomManager.getCurrentRoom();
                // canSpeak being true is taken to mean a current room exists. The image and name
                // are filled only for a positive id, and the click handler is set either way.
                if (roomInfo.getId() > 0) {
                    ImageLoader2.getRoomLoader().displayRoomImage(roomInfo, imageView);
                    binding.entryWidget.setText(roomInfo.getName());
                }
                entry.setOnClickListener(new OnSingleClickListener(1000) {
                    @Override
                    public void onSingleClick(View v) {
                        if (binding.entryWidget.isAltVisible()) {
                            RoomInfo roomInfo = ChatRoomManager.getCurrentRoom();
                            // The action log is written only while the alt marker is visible and
                            // the room id is non-zero.
                            if (roomInfo.getId() != 0) {
                                RoomActionLogApi.insertRoomActionLog((int) roomInfo.getId(), roomInfo.getRoomType(), roomInfo.getLimitType(), 6);
                            }
                        }
                        MomentPlayRecordHelper.resetOnUiThread();
                        FragmentActivity topActivity = AppContext.getTopActivity();
                        // Enters the room from the top activity so it stacks over whatever screen
                        // is in front. It uses this activity only when no top activity is known.
                        if (topActivity == null) {
                            topActivity = FrameworkUI.this;
                        }
                        RoomNavigator.enterRoomChecked(topActivity, ChatRoomManager.getCurrentRoom());
                    }
                });
                binding.entryWidget.updateAltVisibility(EntryWidgetHelper.getCurrentMaster());
            } else if (isCalling) {
                // Call types 3 and 5 get fixed icons and labels. Any other type shows the first
                // member's avatar and name, falling back to pending members. If both lists are
                // empty, the image and text keep their earlier values.
                int callType = CallMgrInterfaceConvert.getInstance().getCallType();
                if (callType == 3) {
                    WebImageLoader.INSTANCE.getPresenter().displayResource(R.drawable.icon_entry_widget_random_match, imageView);
                    binding.entryWidget.setText(getResources().getString(R.string.vst_string_anonymous_phone_call));
                    entry.setOnClickListener(new OnSingleClickListener(1000) {
                        @Override
                        public void onSingleClick(View v) {
                            // For type 3 a click only resets the play record and opens no screen.
                            MomentPlayRecordHelper.resetOnUiThread();
                        }
                    });
                } else if (callType == 5) {
                    WebImageLoader.INSTANCE.getPresenter().displayResource(R.drawable.icon_entry_widget_rule_match, imageView);
                    binding.entryWidget.setText(getResources().getString(R.string.discover_match_game));
                    entry.setOnClickListener(new OnSingleClickListener(1000) {
                        @Override
                        public void onSingleClick(View v) {
                            MomentPlayRecordHelper.resetOnUiThread();
                            MatchGameCallManager.openCallUI();
                        }
                    });
                } else {
                    List<CallSnapshot> callUserList = CallManager.getInstance().getMembers();
                    boolean hasUserInfo = callUserList != null && !callUserList.isEmpty();
                    if (!hasUserInfo) {
                        callUserList = CallManager.getInstance().getPendingMembers();
                        hasUserInfo = callUserList != null && !callUserList.isEmpty();
                    }
                    if (hasUserInfo) {
                        int userId = callUserList.get(0).getUserId();
                        ImageLoader2.getAvatarLoader().displayAvatar(userId, imageView);
                        String name = UserCardManager.getUserName2(userId);
                        binding.entryWidget.setText(name);
                    }
                    entry.setOnClickListener(new OnSingleClickListener(1000) {
                        @Override
                        public void onSingleClick(View v) {
                            MomentPlayRecordHelper.resetOnUiThread();
                            CallManager.getInstance().restoreActivity();
                        }
                    });
                }
            }
        } else {
            // With nothing active, the floating button comes back on the region's room tab, room
            // mode is switched off, the radar tab shows connecting while offline with a network,
            // and a visible widget is hidden.
            if (MasterManager.getMaster().getRegRegion() == 8){
                if (currentTab() == 4 && mRoomFloatingActionView.getVisibility() == View.GONE){
                    mRoomFloatingActionView.setVisibility(View.VISIBLE);
                }
            }else if (currentTab() == 3 && mRoomFloatingActionView.getVisibility() == View.GONE){
                mRoomFloatingActionView.setVisibility(View.VISIBLE);
            }
            if (mRoomBottomTab != null) {
                mRoomBottomTab.setRoomMode(false);
            }
            if (mRadarBottomTab != null) {
                boolean loading = !MasterManager.isUserOnline() && NetworkHelper.isConnected(this);
                mRadarBottomTab.setConnecting(loading);
            }
            if (binding.entryWidget.getVisibility() == View.VISIBLE) {
                binding.entryWidget.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps a tab model to the module code sent to SystemRequests: 2→3, 3→0, 4→1, 5→4, and any
     * other value→-2.
     */
    private static int getModule(int tab) {
        int module = -2;
        switch (tab) {
            case 2:
                module = 3;
                break;
            case 3:
                module = 0;
                break;
            case 4:
                module = 1;
                break;
            case 5:
                module = 4;
                break;
            default:
                break;
        }
        return module;
    }

    public void showBindPhoneDialog() {
        // Acts only while the per-user flag is set. If a phone is already bound it returns and
        // leaves the flag set. Otherwise it clears the flag first and then queues the popup, so
        // the popup is queued once.
        int userId = MasterManager.getMasterId();
        if (LoginManager2.getFeatureFlag(userId)) {
            String phone = MasterManager.getMaster().getBindPhone();
            if (!TextUtils.isEmpty(phone)) {
                return;
            }
            LoginManager2.setFeatureFlag(userId, false);
            TaskPopManager.addPop(new BindPhonePopModel());
        }
    }

    public void showExperienceUpdate(NamePair model) {
        ExperienceUpdateDialog dialog = new ExperienceUpdateDialog();
        dialog.setVersion(model);
        // 完全无法退出
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "ExperienceUpdateDialog");
    }

    private void setEntryWidgetViewParam() {
        // Posted so the layout params exist once the container is attached. The top margin is the
        // status bar height plus 48 dp on M and later, otherwise 48 dp. For example, a 24 dp
        // status bar gives a 72 dp margin. initFloatingButton and onInitView both call this, and
        // each run sets the same value.
        binding.entryWidgetContainer.post(() -> {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.entryWidgetContainer.getLayoutParams();
            int margin = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                    ViewHelper.dp2px(getContext(), StatusBarUtils.statusBarHeight + 48) :
                    ViewHelper.dp2px(getContext(), 48.0F);
            params.topMargin = margin;
            binding.entryWidgetContainer.setLayoutParams(params);
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        // The cast assumes this listener is attached only to BottomTab views, as initTabs and
        // initTabsJP do.
        BottomTab bottomTab = (BottomTab) v;
        jumpTo(false, bottomTab.getTabModel());
    }

    @Override
    protected boolean handleMessage(Message msg) {
        int arg1 = msg.arg1;
        switch (msg.what) {
            case 40000003:
                showConnectingIfNeeded();
                // Updates the radar tab's connecting state and then schedules an automatic login
                // with an argument of 10.
                NetworkStateManager.scheduleAutoLogin(10);
                break;
            case 40000024:
                refreshRedDots();
                break;
            case 40000039:
                // Assumes msg.obj is non-null, since toString is called on it.
                ToastUtil.showToast(msg.obj.toString());
                break;
            case 40000049:
                ConfigTableManager.INSTANCE.reload();
                break;
            case 40000050:
                NamePair namePair = (NamePair) msg.obj;
                showExperienceUpdate(namePair);
                break;
            case 40010012:
                // 跳转绑定手机页面
                RequestVerifyCodeUI.startActivityForBindPhone(this);
                break;
            case 40020001:
                // Acts only when arg1 is 0 and a user id is present. It then re-checks profile
                // completeness and the daily sign-in prompt.
                if (arg1 == 0 && MasterManager.getMasterId() > 0) {
                    fillInInfoIfNeeded();
                    needShowDailySignInPrompt();
                }
                break;
            case 40030032: {
                // Closes every activity above the latest tracked FrameworkUI, which may be a
                // different instance from this one.
                ActivityTracker.ActivityRecord record = ActivityTracker.findLatestRecordOf(FrameworkUI.class);
                if (record != null && record.getActivity() != null) {
                    ActivityTracker.finishActivitiesAbove(record.getActivity());
                }
                break;
            }
            case 40030070:
            case 40030072:
                // Unlike the previous case, this closes activities above this instance.
                ActivityTracker.finishActivitiesAbove(this);
                break;
            case 40070020:
                showUrgentMessageIfNeed();
                break;
            case 40110016:
            case 40110017:
            case 40120058:
                // Each of these three ids re-evaluates the entry widget and floating button.
                showAudioUsedView();
                break;
            case 40120003:
                // The forbidden-duration notice appears only for arg1 1020008 with a
                // JoinRoomResponseParam payload. Either way, control falls into the gift reset.
                if (arg1 == 1020008 && msg.obj instanceof JoinRoomResponseParam) {
                    ForbiddenDurationFormatter.showJoinRoomForbidden(((JoinRoomResponseParam) msg.obj).getForbidTimeout());
                }
                // 继续执行下面的礼物状态重置
            case 40120004:
                SettingsStore.setSendGiftType(MasterManager.getMasterId(), 0);
                //重置礼物选中状态为初始状态
                GiftCache.clearSelectedPositions();
                break;
            case 40120264: {
                //提示房间房主头像更新
                RoomInfo roomInfo = ChatRoomManager.getCurrentRoom();
                WebImageProxyView img = binding.entryWidget.getEntryWidgetImg();
                if (roomInfo != null && roomInfo.isValid() && img != null) {
                    // Waits 500 ms before loading the image, using the roomInfo and image view
                    // captured when the id arrived.
                    getHandler().postDelayed(() -> {
                        ImageLoader2.getRoomLoader().displayRoomImage(roomInfo, img);
                    }, 500);
                }
                break;
            }
            case 40120337: {
                PeerRelation inviteInfo = (PeerRelation) msg.obj;
                if (inviteInfo != null) {
                    // While recording, the room is exited directly. Otherwise id 40120335 is
                    // broadcast instead.
                    if (RoomUIManager.isRecording()) {
                        ChatRoomRequest.exitChatRoom();
                    } else {
                        MessageProxy.sendEmptyMessage(40120335);
                    }
                    RoomInfo roomInfo = new RoomInfo(inviteInfo.getRoomId());
                    roomInfo.setRoomType(2);
                    JoinRoom joinRoom = new JoinRoom(roomInfo, 45);
                    // The related id is the other peer. For example, with master 100 and peers
                    // (100, 200) it is 200, and with peers (200, 100) it is 200 as well.
                    joinRoom.setRelatedId(inviteInfo.getPeerId1() == MasterManager.getMasterId()
                            ? inviteInfo.getPeerId2() : inviteInfo.getPeerId1());
                    // The join runs on a 500 ms delay with room type 2 and join source 45.
                    getHandler().postDelayed(() -> RoomJoinHelper.joinRoomOnBackground(this, joinRoom), 500);
                }
                break;
            }
            case 40120341: {
                // arg1 carries the room id to join.
                RoomInfo roomInfo = new RoomInfo(arg1);
                RoomJoinHelper.joinRoomOnBackground(this, new JoinRoom(roomInfo));
                break;
            }
            case 40120345:
                // Works only while the widget is visible. It logs a friend event when the widget's
                // current entry is this user.
                if (binding.entryWidget.getVisibility() == View.VISIBLE) {
                    binding.entryWidget.updateAltVisibility(EntryWidgetHelper.getCurrentMaster());
                    AltData.AltEntry member = EntryWidgetHelper.getCurrentMaster();
                    if (member != null && MasterManager.isMaster(member.id)) {
                        RoomInfo roomInfo = ChatRoomManager.getCurrentRoom();
                        if (roomInfo != null) {
                            LogHelper2.logChatRoomFriend(2, roomInfo.getId());
                        }
                    }
                }
                break;
            case 40123002:
                // 录音权限报错弹框
                PermissionDialogUtil.getInstance().showPermissionDialogWithCallbacks(AppContext.getTopActivity(), R.string.room_audio_record_error_tips,
                        (view, checked) -> {
                            try {
                                PermissionDialogUtil.getInstance().openPermissionSettings(AppContext.getTopActivity());
                            } catch (ActivityNotFoundException e) {
                                ToastUtil.showToastRes(R.string.chat_room_setting_activity_not_fund);
                            }
                        }, null);
                break;
            case 40140044: {
                // Forces a switch to the moment tab, closes the activities above the latest
                // FrameworkUI, and then broadcasts id 40140049.
                jumpTo(true, 4);
                ActivityTracker.ActivityRecord record = ActivityTracker.findLatestRecordOf(FrameworkUI.class);
                if (record != null && record.getActivity() != null) {
                    ActivityTracker.finishActivitiesAbove(record.getActivity());
                }
                MessageProxy.sendEmptyMessage(40140049);
                break;
            }
            case 40400021:
                // Every arg1 other than 1 tries the red envelope dialog.
                if (arg1 != 1) {
                    needShowRedEnvelopesDialog();
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void needShowDailySignInPrompt() {
        // Removing the observer before adding it keeps a single registration, even though onStart
        // and the online message both call this.
        SignInManager.getSignInInfoMutableLiveData().removeObserver(signInInfoObserver);
        SignInManager.getSignInInfoMutableLiveData().observe(this, signInInfoObserver);
    }

    private Observer<SignInInfo> signInInfoObserver = signInInfo -> {
        // Shows the prompt only when make-up sign-ins remain and the shared AtomicBoolean is
        // false. The flag is set before showing, so later emissions or other observers of the same
        // flag do not show it again.
        boolean hasReplenishCount = signInInfo.getReplenishSignCount() > 0;
        AtomicBoolean isShownDailySignInPrompt = SignInManager.getIsShownDailySignInPrompt();
        if (hasReplenishCount && !isShownDailySignInPrompt.get()) {
            isShownDailySignInPrompt.set(true);
            DailySignInPromptDialog promptDialog = new DailySignInPromptDialog();
            promptDialog.show(this, "showDailySignInPrompt");
        }
    };

    private void needShowRedEnvelopesDialog() {
        // Returns without a bound phone. Otherwise it proceeds only while MoneyStore.ready is
        // true.
        if (TextUtils.isEmpty(MasterManager.getMaster().getBindPhone())) {
            //未绑定手机
            return;
        }
        if (MoneyStore.ready) {
            // The check uses the NEWCOMER_INVITE_LIMIT config, defaulting to 0. Its callback shows
            // the dialog and sets ready to false, so later calls skip until ready is set again.
            UserHonorCheck.checkUserOnlineMinutes(ConfigKey.getIntValue(ConfigKey.NEWCOMER_INVITE_LIMIT, 0), aBoolean -> {
                RedEnvelopesDialog dialog = new RedEnvelopesDialog();
                dialog.setOnConfirmListener(() -> {
                    NewcomerInviteLauncher.openBindPage(getContext());
                    return null;
                });
                dialog.show(this, "red_envelopes_dialog");
                MoneyStore.ready = false;
            });
        }
    }

    private void showFloatingActionViewBySelectTab(int tabModel) {
        // The floating button shows only on the region's room tab (4 for region 8, 3 otherwise)
        // and only while the user cannot speak in a room. Every other tab hides it.
        if (MasterManager.getMaster().getRegRegion() == 8){
            if (tabModel == 4) {
                if (!ChatRoomManager.canSpeak()) {
                    mRoomFloatingActionView.setVisibility(View.VISIBLE);
                } else {
                    mRoomFloatingActionView.setVisibility(View.GONE);
                }
            } else {
                mRoomFloatingActionView.setVisibility(View.GONE);
            }
        }else if (tabModel == 3) {
            if (!ChatRoomManager.canSpeak()) {
                mRoomFloatingActionView.setVisibility(View.VISIBLE);
            } else {
                mRoomFloatingActionView.setVisibility(View.GONE);
            }
        } else {
            mRoomFloatingActionView.setVisibility(View.GONE);
        }
    }

    private void refreshRedDots() {
        // Tab 2 shows a count when there is one. At zero it shows a plain dot if interaction
        // notifications are on, otherwise no badge. Tabs 4 and 5 show a dot from the moment and
        // medal flags. Tab 3 is left untouched.
        for (int i = 0; i < binding.frameworkBottomLayout.getChildCount(); i++) {
            BottomTab bottomTab = (BottomTab) binding.frameworkBottomLayout.getChildAt(i);
            if (bottomTab != null) {
                switch (bottomTab.getTabModel()) {
                    case 2:
                        int circleMessageCount = MomentSettings.getCircleMessageCount();
                        if (circleMessageCount == 0) {
                            if (MomentSettings.isInteractionNotify()) {
                                bottomTab.setCountOrDots(0);
                            } else {
                                bottomTab.setBadgeVisibility(View.GONE);
                            }
                        } else {
                            bottomTab.setCountOrDots(circleMessageCount);
                        }
                        break;

                    case 4:
                        bottomTab.setBadgeVisibility(MomentSettings.isMoment() ? View.VISIBLE : View.GONE);
                        break;

                    case 5:
                        bottomTab.setBadgeVisibility(MomentSettings.isMedal() ? View.VISIBLE : View.GONE);
                        break;
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing first_screen extra reads as 0, which falls back to the current tab and then to
        // AppStarter's default mode.
        int tab = intent.getIntExtra("first_screen", 0);
        Log2.error("onNewIntent firstScreen = " + tab);
        //设置默认按钮页
        if (tab == 0) {
            tab = sCurrentTab != 0 ? sCurrentTab : AppStarter.getInstance().getDefaultMode();
        }
        // Out-of-range values go to the moment tab without changing sCurrentTab.
        if (tab <= 0 || tab > 5) {
            jumpTo(false, 4);
        } else {
            // Because setCurrentTab runs first, this jumpTo sees the tab as already current and
            // takes the reselect branch. The fragment switch itself happens in onInitData's
            // jumpTo(true, sCurrentTab).
            setCurrentTab(tab);
            jumpTo(false, tab);
        }
        onInitData();
        // A non-negative room_loader extra is forwarded as the payload of id 40120324.
        int loader = intent.getIntExtra("room_loader", -1);
        if (loader >= 0) {
            MessageProxy.sendMessage(40120324, loader);
        }
    }

    @Override
    protected void onNetworkChanged(boolean connected) {
        // Only a lost connection is reported. Reconnecting shows nothing.
        if (!connected) {
            showToast(R.string.vst_string_common_network_unavailable);
        }
    }

    @Override
    protected void onPreInitView() {
        Intent i = getIntent();
        Parcelable parcelable = i.getParcelableExtra("extra_intent");
        // Forwards a nested intent. A non-empty extra_url goes through the scheme dispatcher.
        // Otherwise the intent is re-targeted to this package under the same class name and
        // started, without URI grant flags.
        if (parcelable != null && parcelable instanceof Intent) {
            Intent intent = (Intent) parcelable;
            String schemeUrl = intent.getStringExtra("extra_url");
            if (!TextUtils.isEmpty(schemeUrl)) {
                SchemeDispatcher.dispatch(this, schemeUrl);
            } else {
                // Only the class name of the nested component is kept, so the nested intent must
                // carry a component, or getComponent returns null and the call fails.
                intent.setComponent(new ComponentName(this, intent.getComponent().getClassName()));
                intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                startActivity(intent);
            }
        }
        String adUrl = getIntent().getStringExtra(EXTRA_AD_URL);
        // Opens the ad URL after appending the from parameter. BrowserUI also receives the server
        // version, the user id, and whether that id counts as large.
        if (adUrl != null && !adUrl.equals("")) {
            adUrl = WebImageSaver.appendFromParam(adUrl, 1);
            BrowserUI.startActivity(getContext(), adUrl, false, true, //
                    VersionUtils.getServerVersion(), MasterManager.getMasterId(), UserCardManager.isLargeUserId(MasterManager.getMasterId()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // HTTP DNS is refreshed only once the app has started and the user is online.
        if (AppStarter.isAppStarted() && MasterManager.isUserOnline()) {
            HttpDnsManager.INSTANCE.refreshIfDue(true);
        }

        // mLastCheckTime is not updated here. Once 60 hours have passed since onCreate, each
        // resume repeats the check with the current user name.
        if (System.currentTimeMillis() - mLastCheckTime > 216000000L) { // 每2.5天检查一次
            UserSettingRequest.checkSensitiveWord(1, UserCardManager.getMasterCard().getUserName());
        }

        // Badges, the connecting state, and the entry widget are refreshed on every resume, so
        // changes made on other screens show up on return.
        refreshRedDots();
        showConnectingIfNeeded();
        showAudioUsedView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the static tab so onCreate can restore it when the activity is recreated.
        outState.putInt(SAVE_STATE_CURRENT_TAB, currentTab());
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log2.error("FrameworkUI onStart()");
        // Online, it sends the app switch action off the UI thread and checks both popups.
        // Offline, it only retries login, and only once the app has started.
        if (MasterManager.isUserOnline()) {
            Dispatcher.runOnCommonThread(new Runnable() {
                @Override
                public void run() {
                    AppSwitchManager.INSTANCE.sendAction(false, 1);
                }
            });
            needShowRedEnvelopesDialog();
            needShowDailySignInPrompt();
        } else {
            if (AppStarter.isAppStarted()) {
                AppStarter.autoLoginIfConnected();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The 4G video warning flag is reset on stop unless the user can still speak in a room.
        if (!ChatRoomManager.canSpeak()) {
            VideoManager.setHasWarn4GForVideo(false);
            Log2.info("video-sam", "setHasWarn4GForVideo false");
        }
    }

    private void showConnectingIfNeeded() {
        // Connecting is shown only when the user is offline while the network is up. Offline with
        // no network gives false, since there is nothing to connect to.
        boolean loading = !MasterManager.isUserOnline() && NetworkHelper.isConnected(this);
        if (mRadarBottomTab != null) {
            mRadarBottomTab.setConnecting(loading);
        }
    }

    private void showInvitationSureDialog(Context context) {
        View tdView = LayoutInflater.from(context).inflate(R.layout.dialog_invitation_login, null, false);
        TextView tvContent = tdView.findViewById(R.id.dialog_invitation_login_txt);
        String text = tvContent.getText().toString();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        int color = context.getResources().getColor(R.color.moment_likeed_text_color);
        // Both spans cover characters 13 to 16, since the end index is exclusive. The layout text
        // must therefore be at least 17 characters long.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(color), 13, 17,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // AbsoluteSizeSpan with a single argument takes pixels, so 20 dp is converted to pixels
        // first.
        int sp = ViewHelper.dp2px(context, 20.0F);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(sp), 13, 17,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannableStringBuilder);
        View sure = tdView.findViewById(R.id.dialog_invitation_login_sure);
        View go = tdView.findViewById(R.id.dialog_invitation_login_go);
        sure.setOnClickListener(v -> invitationDialog.dismiss());
        // The go button dismisses the dialog and then clicks the home tab. Under the region 8
        // layout that tab is null, so only the dismiss happens.
        go.setOnClickListener(v -> {
            invitationDialog.dismiss();
            if (mRoomBottomTab != null) {
                mRoomBottomTab.performClick();
            }

        });
        invitationDialog = new CommonCustomDialog(getContext());
        // Neither an outside touch nor the back key closes this dialog, so only its two buttons
        // do.
        invitationDialog.setCanceledOnTouchOutside(false);
        invitationDialog.setCancelable(false);
        invitationDialog.setContentView(tdView);
        invitationDialog.show();
    }

    @Override
    protected void setStatusBar() {
        setStatusBarDarkFont(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first press, or any press more than 2000 ms after the last counted one, shows a
        // toast and consumes the key. For example, presses at 10000 and 11500 ms are 1500 ms
        // apart, so the second goes to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            long t = System.currentTimeMillis();
            if (t - mLastPressBackTime > 2000) {
                mLastPressBackTime = t;
                showToast(R.string.common_double_click_back_home);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Dismisses both dialogs, stops the room tab rotation, clears the praise and GIF caches,
        // unregisters the navigation bar observer, and drops the tab manager.
        super.onDestroy();
        if (mUrgentMessageDialog != null) {
            mUrgentMessageDialog.dismiss();
            mUrgentMessageDialog = null;
        }
        if (mRoomBottomTab != null) {
            mRoomBottomTab.stopRotation();
        }
        PraiseListCache.clearCaches();
        GifPlayManager.getInstance().clear();
        if (invitationDialog != null) {
            invitationDialog.dismiss();
        }
        getContentResolver().unregisterContentObserver(mNavigationBarObserver);
        mTabManager = null;
    }

    /**
     * 显示紧急通知
     */
    private void showUrgentMessageIfNeed() {
        // Returns while a dialog is showing. Otherwise it checks for a pending message on the
        // calling thread, fetches it on the common thread, and shows it on the UI thread. Together
        // with the dismiss listener in showUrgentDialog, pending messages appear one after
        // another.
        if (mUrgentMessageDialog != null && mUrgentMessageDialog.isShowing()) {
            return;
        }
        if (PendingMessageHolder.hasPending()) {
            Dispatcher.runOnCommonThread(() -> {
                Message2 message = PendingMessageHolder.getPendingMessage();
                if (message != null) {
                    Dispatcher.runOnUiThread(() -> showUrgentDialog(message));
                }
            });
        }
    }

    @Override
    protected void onInflateContentView(@NonNull @NotNull View rootView) {
        super.onInflateContentView(rootView);
        // Every later use of binding depends on this running before onInitView and the other view
        // code.
        binding = UiFrameworkBinding.bind(rootView);
    }

    @Override
    protected void onInitView() {
        // The floating button is set up before the tabs. Region 8 gets the layout without a home
        // tab. registerMessages runs after the tabs exist, so handlers that walk the bar find
        // them.
        initFloatingButton();
        setEntryWidgetViewParam();
        if (MasterManager.getMaster().getRegRegion() == 8){
            initTabsJP();
        }else {
            initTabs();
        }
        registerMessages(mMessages);
        needShowInviteDialog();
        WealthRewardsConfigManager.Companion.getInstance().checkHasMelriTo();
    }

    private void needShowInviteDialog() {
        // A one-shot flag in the invitationSp preferences, cleared once the dialog is shown, so it
        // appears once each time the flag is set.
        SharedPreferences sp = AppContext.getAppContext().getSharedPreferences("invitationSp", Context.MODE_PRIVATE);
        boolean showDialog = sp.getBoolean("showInvitationDialog", false);
        if (showDialog) {
            showInvitationSureDialog(getContext());
            sp.edit().putBoolean("showInvitationDialog", false).apply();
        }
    }

    @Override
    protected void onInitData() {
        // Forces the switch to the stored tab even if it is already current, so the fragment and
        // floating view are set up.
        jumpTo(true, sCurrentTab);
        RedDotRefresher.refresh();

        NetworkStateManager.scheduleDefaultAutoLogin();

        // When friend recommendations are unsupported, TaskPopManager is marked initialized
        // directly.
        if (FriendManager.isSupported()) {
            FriendManager.fetchRecommendList(this);
        } else {
            TaskPopManager.setInitialized(true);
        }
        requestLocationPermissions();
        checkNewContentTip();
    }

    private void requestLocationPermissions() {
        PermissionHelper.INSTANCE.requestCombinedInActivity(this, locationPermissions, new StatusCallback() {
            @Override
            public void onGranted(String permission) {
                // Location starts only when the reported permission string contains both
                // permission names.
                if (permission.contains(Manifest.permission.ACCESS_COARSE_LOCATION) && permission.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    LocationCenter.getInstance().start(AppContext.getAppContext());
                }
            }

            @Override
            public void onRationale(String permission) {

            }

            @Override
            public void onDenied(String permission) {

            }
        });
    }

    private void showUrgentDialog(Message2 message) {
        // If the top activity is not running, it retries the whole check after 10000 ms instead of
        // showing.
        if (!ActivityHelper.isActivityRunning(AppContext.getTopActivity())) {
            getHandler().postDelayed(this::showUrgentMessageIfNeed, 10000);
            return;
        }
        // The dialog attaches to the top activity, which may not be this one. Its dismiss listener
        // clears the field and looks for the next pending message.
        mUrgentMessageDialog = new UrgentMessageDialog(AppContext.getTopActivity());
        mUrgentMessageDialog.setMessage(message);
        mUrgentMessageDialog.show();
        mUrgentMessageDialog.setOnDismissListener(dialog -> {
            mUrgentMessageDialog = null;
            showUrgentMessageIfNeed();
        });
    }

    private void observeMomentListRefreshState() {
        // Null events and null contents are ignored. While loading, the moment tab is flagged and
        // its refresh icon is shown only if that tab is current. When loading ends, the flag is
        // cleared and the default icon restored.
        MomentManager.getLoadingState().observe(this, new Observer<Event<Boolean>>() {
            @Override
            public void onChanged(Event<Boolean> isRefreshingEvent) {
                if (isRefreshingEvent == null) {
                    return;
                }
                Boolean isRefreshing = isRefreshingEvent.getContent();
                if (isRefreshing == null) {
                    return;
                }
                BottomTab homeBottomTab = getTabByModel(4);
                if (homeBottomTab != null) {
                    if (isRefreshing) {
                        homeBottomTab.setIsShowRefresh(true);
                        if (sCurrentTab == 4) {
                            homeBottomTab.showRefreshIcon();
                        }
                    } else {
                        homeBottomTab.setIsShowRefresh(false);
                        homeBottomTab.resetIconAndText();
                    }
                }
            }
        });
    }

    private void observeRoomListRefreshState() {
        // Same handling for the room list on tab 3. Under the region 8 layout no tab 3 exists, so
        // getTabByModel returns null and nothing changes.
        RoomsListManager.getLoadingState().observe(this, new Observer<Event<Boolean>>() {
            @Override
            public void onChanged(Event<Boolean> isRefreshingEvent) {
                if (isRefreshingEvent == null) return;
                Boolean isRefreshing = isRefreshingEvent.getContent();
                if (isRefreshing == null) return;
                BottomTab roomBottomTab = getTabByModel(3);
                if (roomBottomTab != null) {
                    if (isRefreshing) {
                        roomBottomTab.setIsShowRefresh(true);
                        if (sCurrentTab == 3) {
                            roomBottomTab.showRefreshIcon();
                        }
                    } else {
                        roomBottomTab.setIsShowRefresh(false);
                        roomBottomTab.resetIconAndText();
                    }
                }
            }
        });
    }

    /**
     * Implemented by tab fragments that react to a second tap on their tab. jumpTo starts the
     * tab's refresh animation and then calls onClickTabAgain.
     */
    public interface TabReselectListener {
        void onClickTabAgain();
    }
}
