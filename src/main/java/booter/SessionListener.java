/*
 * Implements the lifecycle callbacks by calling many feature managers in a fixed order. onInit
 * runs during start-up and loads DNS, pinyin, country rules, cached account data and recent
 * logins. onLazyInit runs later on a background thread: it warms friend, message, group, moment,
 * gift and resource caches and queues a crash dump upload. onMasterLogin refreshes per-user state,
 * also queues a dump upload and reports an earlier crash or offline event. onLogout clears
 * per-user singletons through releaseResources. Steps that need a user are gated on a master id
 * above zero in onInit and onLazyInit.
 */
package booter;

import app.chatroom.RoomInfoManager;

import android.text.TextUtils;

import app.focus.BlacklistManager;
import app.focus.FriendManager;
import app.focus.MessageTasks;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.text.HanziToPinyinEx;
import cn.velmeria.lmkit.utils.IpUtil;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.signin.manager.SignInConfigManager;
import cn.velmeria.signin.manager.SignInManager;
import cn.velmeria.withu.manager.WithuManager;

import app.resource.ResourcesManager;

import app.pet.PetResManager;

import gift2.GiftCache;
import gift2.GiftCache2;
import gift2.GiftCountResolver;
import gift2.GroupCache;
import gift2.PicStatusCache;

import request.ChatsceneRequest;
import request.SignInRequest;
import request.UserRequests;
import request.UserSettingRequest;

import invite.money.MoneyStore;

import app.account2.LoginManager2;

import app.task.TaskManager;
import app.task.TaskManager2;
import app.task.TaskPopManager;

import app.session.MomentManager;
import app.session.RecordManager;
import app.session.SessionManager2;

import background.BackgroundImageManager;

import profile.label.LabelManager;

import app.room.list.RoomsListManager;

import app.common.CacheManager;
import app.common.NoblePrivilegeManager;
import app.common.NotificationHelper;
import app.common.SplashManager;
import app.common.UserCardManager;

import app.coin.FirstChargeStatus;

import app.message.MessageService;
import app.im.YWImInitResult;
import app.listener3.NoOpListener;

import chat.manager.GroupChatManager;

import app.group2.GroupManager;

import app.message2.MessageManager;

import app.api.CommonWebApi;
import app.api.HttpResult;

import app.settings.AppSettings;
import app.settings.SettingsStore;

import app.log.Log2;
import app.maintenance.DiagnosticLogger;
import app.message2.LogReporter;

import app.context.AppContext;

import app.switches.VipManager;
import app.zalvira.ZalviRaManager;
import app.build.TaskRegistry;
import app.AppSwitchManager;
import app.protocol.SystemRequests;
import app.model8.ModuleRegistry;
import app.model8.OrnamentHelper;
import app.face.FaceManager;
import app.localization.LocalizedLanguageManager;
import app.coin2.CoinPurchaseHelper;
import app.coin2.ThousandsFormatter;
import format.NumberFormatter;
import game.sicbo.GameBoxManager;
import farm.FarmManager;
import network.ping.NetworkPingHelper;
import app.call2.MatchGameManager;
import chatroom.entrance.ChatRoomEntranceManager;
import app.ui.RankCache;
import app.intimate.IntimateFriendManager;
import profile.intimate.BestFriendCache;
import moment.cache.MomentRewardRepository;
import app.network.NetworkStateManager;
import app.family.response.FamilyDataRepository;
import app.family.response.FamilyFriendMTCache;
import app.accompany.couple.LoaderRegistry;
import app.accompany.couple.MasterInfoHelper;
import app.net.httpdns.HttpDnsManager;
import singlematch.SingleMatchManager;
import app.location2.LocationReporter;
import app.skin.RoomSkinConfigManager;
import app.startup.VersionUpgrader;
import country.CountryRepository;
import game.AppGameManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class SessionListener implements AppStarter.AppEventHandler {
    @Override
    public void onLazyInit() {
        // The emoji parser singleton is created before any message or feature work starts.
        ParseIOSEmoji.getInstance();
        // Friend, message, group, moment and session setup runs only when start-up loaded a master
        // with an id above zero.
        if (MasterManager.getMasterId() > 0) {
            FriendManager.init(true);// 初始好友列表
            // The listener's onAdd sends message 40000025 when the summary loader reports a
            // result. Other callbacks keep NoOpListener's behaviour.
            MessageService.Companion.create(AppContext.getAppContext()).loadSummary(new NoOpListener<YWImInitResult>() {
                @Override
                public void onAdd(YWImInitResult id) {
                    MessageProxy.sendEmptyMessage(40000025);
                }
            });
            GroupChatManager.INSTANCE.registerListeners();
            GroupManager.init();
            MomentManager.init();
            SessionManager2.initGroups();
        }
        // The steps from here run whether or not a master is loaded.
        TaskRegistry.initDefaults();
        // The same GameBoxManager instance copies video assets further down, after the record and
        // gift setup.
        GameBoxManager gameBoxManager = GameBoxManager.INSTANCE;
        gameBoxManager.ensureBoxList();
        // 请求最新版本号
        SystemRequests.getLatestVersionBeforeReg(1);
        // 请求后台图
        SplashManager.updateSplashImageIfNeeded();
        // Picture keys are built for the first-charge flag pairs (true,false), (false,true) and
        // (true,true). Each picture is requested with a null callback.
        FirstChargeStatus firstChargeTwoStatus = new FirstChargeStatus(true, false);
        PicStatusCache.ensurePicDownloaded(PicStatusCache.buildStatusKey(firstChargeTwoStatus), null);
        FirstChargeStatus firstChargeThreeStatus = new FirstChargeStatus(false, true);
        PicStatusCache.ensurePicDownloaded(PicStatusCache.buildStatusKey(firstChargeThreeStatus), null);
        FirstChargeStatus firstChargeAllStatus = new FirstChargeStatus(true, true);
        PicStatusCache.ensurePicDownloaded(PicStatusCache.buildStatusKey(firstChargeAllStatus), null);
        RecordManager.initPresetRecords();
        GiftCountResolver.refreshGiftConfigs();
        gameBoxManager.copyVideoAssets();
        GroupCache.reloadCache();
        CacheManager.clearUserCache();
        PetResManager.reloadServiceConfigs();
        ResourcesManager.loadResourceConfig();
        // Dump upload gets its own thread because it lists files and starts network uploads.
        Dispatcher.runOnNewThread(AppBootstrap::uploadCrashDumps);
    }

    @Override
    public void onInit() {
        Log2.error("start_init", "App Initialization -- loadHttpDnsHostsConfig");
        // HttpDnsManager is initialised here and refreshed with refreshIfDue(false) after the
        // country data loads.
        HttpDnsManager httpDnsManager = HttpDnsManager.INSTANCE;
        httpDnsManager.init();
        Log2.error("start_init", "App Initialization -- onInit PinyinEx.init");
        HanziToPinyinEx.init(AppContext.getAppContext());
        Log2.error("start_init", "App Initialization -- onInit CountryRulesManager.load");
        CountryRepository.loadCountryRules();
        CountryRepository.loadMccInfos();
        Log2.error("start_init", "App Initialization -- onInit ConfigDownloadManager.loadConfigs");
        httpDnsManager.refreshIfDue(false);
        // User card, room info and room list caches are set up only for a master id above zero.
        if (MasterManager.getMasterId() > 0) {
            Log2.error("start_init", "App Initialization -- onInit UserCardManager.init");
            UserCardManager.initCache();
            Log2.error("start_init", "App Initialization -- onInit RoomInfoManager.init");
            RoomInfoManager.loadCachedRoomInfos();
            Log2.error("start_init", "App Initialization -- onInit RoomsListManager.init");
            RoomsListManager.initModules();
        }
        Log2.error("start_init", "App Initialization -- onInit loadCacheAccountList");
        LoginManager2.reloadRecentLogins();
        Log2.error("start_init", "App Initialization -- onInit setUserOnline(true)");
        // Reports the connection as up at the end of onInit. startInit marked the user offline
        // before opening the databases.
        NetworkStateManager.onConnectStateChanged(true);
    }

    @Override
    public void onMasterLogin(int agreeProtocolVersion) {
        Log2.e("========= onMasterLogin ========= ");
        // 打点用户登录信息
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setUserId(String.valueOf(agreeProtocolVersion));
        // The saved highest received message id is restored into the chat request layer before
        // checkMsg runs.
        ChatsceneRequest.setMaxRecvMsgID(SettingsStore.getMaxRecvMsgId());
        ChatsceneRequest.checkMsg();
        UserCardManager.initCache();// 初始用户名片
        FriendManager.init(false);// 初同步好友列表
        GroupManager.init();// 初始组群
        MasterInfoHelper.queryStatsFor(MasterManager.getMasterId());
        LoaderRegistry.initLoaders();
        RoomInfoManager.loadCachedRoomInfos();

        // Per-user coin retry and message state are reset before the message summary is loaded
        // again for this user.
        CoinPurchaseHelper.resetRetryCount();
        MessageManager.clearAll();
        MessageService.Companion.create(AppContext.getAppContext()).loadSummary(new NoOpListener<YWImInitResult>() {
            @Override
            public void onAdd(YWImInitResult id) {
                MessageProxy.sendEmptyMessage(40000025);
            }
        });
        GroupChatManager.INSTANCE.registerListeners();
        GroupManager.init();

        CoinPurchaseHelper.refreshBalance();
        WithuManager.init();
        RoomsListManager.initModules();

        NumberFormatter.init();
        ThousandsFormatter.clearAll();
        MoneyStore.INSTANCE.clearCache();
        RoomInfoManager.requestRoomInfo(MasterManager.getMasterId(), null,true);
        MessageProxy.sendEmptyMessage(40020006);
        // sendAction is called with fromLogin true and scene 0. The same manager reports its
        // current state further down.
        AppSwitchManager switchManager = AppSwitchManager.INSTANCE;
        boolean fromLogin = true;
        int scene = 0;
        switchManager.sendAction(fromLogin, scene);
        UserCardManager.enabled = true;
        MomentManager.init();// 初始化动态数据
        SessionManager2.initGroups();
        MessageTasks.sendPendingDraft();

        SignInManager.init();
        SignInConfigManager.INSTANCE.init();
        // 任务
        TaskManager2.refreshSpecialTasks();
        TaskManager2.pauseTasks();
        GiftCache.reload();
        GiftCache.refreshConfig(false);
        GroupCache.fetchAll(false);
        GiftCache2.syncMasterGifts();
        OrnamentHelper.resetCaches();
        ModuleRegistry.INSTANCE.setInitialized(false);
        FaceManager.getInstance().refresh();
        LoginManager2.ensureServerConfig();
        // 检测名片昵称
        UserSettingRequest.checkSensitiveWord(1,UserCardManager.getMasterCard().getUserName());
        UserSettingRequest.getMsgSetting();
        UserSettingRequest.queryInteractNotifySetting();
        // The public IP lookup result goes to applyIpConfig, which stores it only on success.
        CommonWebApi.getWebIp(SessionListener::applyIpConfig);
        // agreeProtocolVersion is reused as liveState for the privacy query, the message callback
        // registration and the label manager's user switch.
        int liveState = agreeProtocolVersion;
        UserSettingRequest.queryPrivacy(liveState);
        BlacklistManager.resetBlacklist();
        LocalizedLanguageManager.getInstance().loadAll();

        // Device, user and app settings are written to the diagnostic log, and memory monitoring
        // starts before dump upload and crash reporting.
        DiagnosticLogger.logDeviceInfo();
        DiagnosticLogger.logUserSettings();
        DiagnosticLogger.logAppSettings();
        DiagnosticLogger.startMemoryMonitor();
        SettingsStore.setUpdateMemberShipFlag(0L);
        Dispatcher.runOnNewThread(AppBootstrap::uploadCrashDumps);
        reportCrashState();
        VersionUpgrader.INSTANCE.warmUp();
        SingleMatchManager.judgeOnLogin();

        LocationReporter.uploadLocationIfNeed();
        SignInRequest.getAttendRemind();
        switchManager.reportCurrentState();
        NetworkPingHelper.INSTANCE.stopAllAsync();

        RoomSkinConfigManager.INSTANCE.loadCacheFromDb();
        MatchGameManager.refreshMatchScene();
        ChatRoomEntranceManager.INSTANCE.fetchEntranceTypes();
        MessageManager.registerCallback(liveState, null);
        LabelManager.INSTANCE.switchUser(liveState);
        FarmManager.INSTANCE.init();
        AppGameManager.INSTANCE.init();
        NoblePrivilegeManager.INSTANCE.setCachedLevel(0);

        LocationReporter.setRunning(false);
        FamilyDataRepository.INSTANCE.fetchMyFamilyInfo(null);
        FamilyFriendMTCache.INSTANCE.clearCache();
        RankCache.reset();
        IntimateFriendManager.refresh();
        IntimateFriendManager.loadLimitRelationConfig();
        BestFriendCache.refreshMasterRelations();
        UserRequests.queryUserOfficialLabel();
        // The reward-load callback does nothing and returns null as its Unit result.
        MomentRewardRepository.INSTANCE.loadRewards(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return null;
            }
        });
    }

    private void reportCrashState() {
        // type stays -1 when neither case holds, and no upload starts. A crash on the previous run
        // takes priority and gives 1000, even if an offline event was also recorded. An offline
        // event alone gives 1.
        int type = -1;
        com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
        if (crashlytics.didCrashOnPreviousExecution()){
            Log2.e("app has crashed!!!");
            type = 1000;
        } else if (AppSettings.isAppNetworkOfflineHappened()){
            type = 1;
        }
        if (type != -1){
            LogReporter.startLogUpload(type);
        }
    }

    private static void applyIpConfig(HttpResult result) {
        // A failed result or an empty payload leaves the login IP unchanged. Otherwise the dotted
        // string is packed into a long by IpUtil.ipToLong before being stored.
        if (!result.isSuccess() || TextUtils.isEmpty((CharSequence) result.getObject())) {
            return;
        }
        String ipString = (String) result.getObject();
        long packedIp = IpUtil.ipToLong(ipString);
        UserSettingRequest.setLoginIP(packedIp);
    }

    @Override
    public void onVersionChanged(int oldVersion, int newVersion) {
         // Both codes are forwarded unchanged. checkVersionUpgrade calls this only when the old
         // code is positive and lower than the new one.
         VersionUpgrader.INSTANCE.upgrade(oldVersion, newVersion);
    }

    @Override
    public void onLogout(int toAppId) {
        // toAppId is not used, so every logout releases the same set of resources.
        releaseResources();
    }

    /**
     * 注销账户的时候需要释放的单例
     */
    public static void releaseResources(){
        // Clears background image, notification, money, VIP, friend, group, room, task, moment,
        // session, skin, sign-in, farm, game and family state. It is static and public, so it can
        // run without a listener instance.
        BackgroundImageManager.getInstance().clearAll();
        NotificationHelper.clearAll();
        MoneyStore.INSTANCE.reset();
        VipManager.INSTANCE.reset();
        ZalviRaManager.clearAll();
        RoomsListManager.releaseModules();
        FriendManager.clearAll();
        // The pending friend request id collection is cleared in place in addition to
        // FriendManager.clearAll. FriendManager's loading flag is reset further down, after the
        // task managers.
        FriendManager.getPendingRequestIds().clear();
        GroupManager.reset();
        RoomInfoManager.clearCache();
        TaskManager2.release();
        MomentManager.reset();
        SessionManager2.releaseGroups();// 清除会话缓存
        TaskManager.getInstance().reset();
        TaskPopManager.reset();
        FriendManager.setLoading(false);
        RoomSkinConfigManager.INSTANCE.clearCache();
        SignInManager.unInit();
        FarmManager.INSTANCE.unInit();
        AppGameManager.INSTANCE.release();
        FamilyDataRepository.INSTANCE.clear();
    }
}
