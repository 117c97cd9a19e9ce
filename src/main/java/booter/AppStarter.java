/*
 * One-time application startup, requested by posting startInit to the single-thread dispatcher
 * through startInitAsync. startInit is synchronized and guarded by the volatile appStarted flag.
 * The tools process only sets the flag. The main process runs a fixed sequence (native bridge,
 * versions, domain and PES configs, network state, databases, handler onInit, auto login, audio,
 * timers, push quotas), then sets the flag, sends message 40000002 and runs lazyInit on a new
 * thread. Other processes do nothing and leave the flag false. The class also holds a lazily
 * created, resettable RankDisplayConfig instance.
 */
package booter;

import api.cpp.response.booter.RemoteServiceProxyPpcpListener;

import ranking.view.RankDisplayConfig;

import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.Database;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.device.PackageHelper;

import app.log.Log2;
import app.settings.AppSettings;
import app.context.AppContext;
import app.obdefen.PpcpBridge;

import database.DbConfig;

import app.friend.db.TableFriendApply;
import tables.NotifyRecord;

import java.util.ArrayList;
import java.util.List;

import app.db2.RoomSkinTable;

import app.account2.LoginManager2;

import app.domain.GkDomainSelector;

import app.common.NotificationHelper;
import app.common.VersionUtils;

import app.config5.SecurityQuotaParser;

import app.compat2.DeviceInfoCollector;

import pes.PesConfig;

import app.network.NetworkStatus;

import common.audio.mode.AudioModeManager;

import app.message2.MessageFactory;

import app.database.MainDatabase;
import app.database.TempDatabase;

import app.config.base.ConfigTableManager;

import app.protocol.SystemRequests;

public class AppStarter {

    /**
     * Of these callbacks, this class invokes only onInit, onLazyInit and onVersionChanged.
     */
    public interface AppEventHandler {
        void onLazyInit();

        void onInit();

        void onMasterLogin(int agreeProtocolVersion);

        void onVersionChanged(int oldVersion, int newVersion);

        void onLogout(int toAppId);
    }

    /**
     * Auto login is tried only when the device reports a connection; otherwise this only logs,
     * with no retry here.
     */
    public static void autoLoginIfConnected() {
        if (NetworkHelper.isConnected(AppContext.getAppContext())) {
            Log2.e("network is connected, ready auto login. (maybe guest or user)");
            LoginManager2.autoLogin();
        } else {
            Log2.e("network is not connected");
        }
    }

    /**
     * Assigned once when the class loads; there is no setter, so getEventHandler always returns
     * this SessionListener.
     */
    private static AppEventHandler eventHandler = new SessionListener();

    public static AppEventHandler getEventHandler() {
        return eventHandler;
    }

    public static void startInitAsync() {
        Dispatcher.runOnSingleThread(() -> startInit());
    }

    private static void initDatabases() {
        // DatabaseManager is always configured. The per-account databases (a common DB with three
        // default tables, the main DB and the temp DB) are built only when the last login id is
        // greater than 0. With an id of 0 or less, no account databases open and the master is not
        // loaded.
        DatabaseManager.init(new DbConfig(AppContext.getAppContext()));
        int accountId = AppSettings.getLastLoginId();
        if (accountId > 0) {
            List<DatabaseTable> defTables = new ArrayList<>();
            defTables.add(new NotifyRecord());
            defTables.add(new TableFriendApply());
            defTables.add(new RoomSkinTable());
            List<Database> databases = new ArrayList<>();
            databases.add(new DbCommon(AppContext.getAppContext(), accountId, defTables));
            databases.add(new MainDatabase(AppContext.getAppContext(), accountId));
            databases.add(new TempDatabase(AppContext.getAppContext(), accountId));
            DatabaseManager.init(databases);
            // The master is loaded only after the account databases are registered.
            MasterManager.loadMaster();
        }
    }

    /**
     * volatile lets isAppStarted see the flag from any thread, while writes happen inside the
     * synchronized startInit.
     */
    private static volatile boolean appStarted;

    /**
     * A caller that arrives during startup blocks on the lock and then sees the flag as true. If
     * any step throws, the flag stays false, and a later call restarts from the first step.
     */
    private static synchronized void startInit() {
        if (appStarted) {
            return;
        }

        if (AppContext.isToolsProcess()) {
            appStarted = true;
            return;
        }

        // Processes that are neither tools nor main pass through without initializing or setting
        // the flag.
        if (AppContext.isMainProcess()) {
            Log2.error("start_init","App Initialization -- Firebase setUserId");
            // Set from the last login id before any login happens, so a first run reports "0" or
            // whatever that id holds.
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setUserId(String.valueOf(AppSettings.getLastLoginId()));

            Log2.error("start_init", "App Initialization -- initJni");
            PpcpBridge.initialize();
            Log2.error("start_init", "App Initialization -- initResponses");
            RemoteServiceProxyPpcpListener.initResponses();
            Log2.error("start_init","App Initialization -- setCurrentVersion");
            // The version is parsed from the package version name and stored, and
            // checkVersionUpgrade later compares it with the saved client version.
            VersionUtils.setServerVersion(VersionUtils.parseVersion(PackageHelper.getVersionName(AppContext.getAppContext())));

            DeviceInfoCollector.init();
            Log2.error("start_init","App Initialization -- DomainManager.loadDefaultConfigs");
            GkDomainSelector.loadDefaultConfigs();
            Log2.error("start_init","App Initialization -- PesIPConfigManager.loadCacheConfig");
            PesConfig.loadCacheConfig();
            Log2.error("start_init","App Initialization -- updateNetworkStatus");
            NetworkStatus.checkNetworkConnection();
            Log2.error("start_init","App Initialization -- setUserOnline(false)");
            MasterManager.setUserOnline(false);
            Log2.error("start_init","App Initialization -- initLocalDatabase");
            // Databases open, and the master loads, before eventHandler.onInit and
            // autoLoginIfConnected run.
            initDatabases();
            Log2.error("start_init","App Initialization -- sAppEventHandler.onInit");
            eventHandler.onInit();
            Log2.error("start_init", "App Initialization -- autoLoginIfNetworkConnected");
            autoLoginIfConnected();
            Log2.error("start_init","App Initialization -- LocalNotificationManager.cancelAll");
            NotificationHelper.clearAll();
            Log2.error("start_init","App Initialization -- AudioAdapterManager.init");
            AudioModeManager.initWithMode(2);
            Log2.error("start_init","App Initialization -- TimingTrigger.start");
            PeriodicTimer.configure(-1);
            Log2.error("start_init","App Initialization -- MessageHelper.initSeqId");
            MessageFactory.initSeqId();
            Log2.error("start_init","App Initialization -- initPpcpRequestProxy");
            PpcpBridge.registerDelegates();
            Log2.error("start_init","App Initialization -- onWorkerBinded");
            initPushConfig();
            Log2.error("start_init", "App Initialization -- MarketGrade");
            AppSettings.incrementMarketGradeAppStart();
            AppSettings.setMarketGradeHasShown(false);
            Log2.error("start_init","App Initialization -- sIsAppStarted = true");
            // The flag is set before the broadcast message and the lazy thread, so anything
            // reacting to either already sees isAppStarted as true.
            appStarted = true;
            MessageProxy.sendEmptyMessage(40000002);
            Dispatcher.runOnNewThread(() -> lazyInit());
        }
    }

    /**
     * Any Exception from the handler or the version check is recorded to Crashlytics and logged,
     * not rethrown. If onLazyInit throws, checkVersionUpgrade is skipped.
     */
    private static void lazyInit() {
        try {
            eventHandler.onLazyInit();
            checkVersionUpgrade();
        } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            Log2.logException(e, "onLazyInit.Exception", true);
        }
    }

    private static RankDisplayConfig instance;

    /**
     * Created on first request for the current region; after clearInstance, the next call builds a
     * new one.
     */
    public static synchronized RankDisplayConfig getInstance() {
        if (instance == null) {
            instance = RankDisplayConfig.createForCurrentRegion();
        }
        return instance;
    }

    public static synchronized void clearInstance() {
        instance = null;
    }

    // worker初始化后的初始化
    private static void initPushConfig() {
        // When the table is absent, quotas are left unchanged.
        SecurityQuotaParser parser = ConfigTableManager.INSTANCE.getTable(SecurityQuotaParser.class);
        if (parser != null) {
            SystemRequests.setQuotas(parser.getQuotas());
        }
    }

    /**
     * The saved client version is overwritten before the comparison, so one upgrade triggers the
     * callback at most once. For example, 105 → 110 calls onVersionChanged(105, 110). A first
     * install (saved 0), the same version or a downgrade calls nothing.
     */
    private static void checkVersionUpgrade() {
        int serverVerCode = VersionUtils.getServerVersion();
        int lastVerCode = AppSettings.getClientVersion();
        AppSettings.setClientVersion(serverVerCode);
        if (lastVerCode > 0 && lastVerCode < serverVerCode) {
            eventHandler.onVersionChanged(lastVerCode, serverVerCode);
        }
    }

    public static boolean isAppStarted() {
        return appStarted;
    }

}
