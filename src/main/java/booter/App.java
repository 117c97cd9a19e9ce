/*
 * Sets up each process at start-up. onCreate registers activity assistants, crash reporting and
 * the application context before logging, image loading and preview. Further work depends on the
 * process. When EnvironmentChecks.isVosticApp holds and the device is not an emulator, every
 * process gets DNS, thread pools, WebView and screen setup, video compression and a backup
 * directory. The main process additionally starts tracking, background init, the core service and
 * SDK init on a common thread, while the tools process sets up only its transaction manager.
 * Otherwise the process kills itself, and the memory callbacks free image caches in the main
 * process.
 */
package booter;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import androidx.multidex.MultiDexApplication;

import background.BackgroundImageManager;

import app.build.EnvironmentChecks;
import app.build.ScreenUtil;

import app.call.FloatCallLifecycleCallbacks;

import cn.EnvironmentSecurity;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils;
import cn.velmeria.imagepreview.ImagePreview;
import cn.velmeria.lmkit.debug.DebugConfig;
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper;
import cn.velmeria.lmkit.network.httpdns.OkHttpDns;
import cn.velmeria.tortavia.TortaVia;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import common.audio.audioroute.AudioBroadcastManager;
import common.ui.ActivityAssistantImpl;
import common.ui.BaseActionBarActivity;
import common.ui.BaseActivity;
import common.ui.BaseFragment;

import app.context.AppContext;

import debug.DebugTools;

import app.emoticon.BitmapCacheManager;

import app.image2.CachedImageLoader;

import app.log.Log2;

import app.maintenance.BackupPaths;

import media.compress.VideoCompressor;

import push.PushTokenManager;

import app.resource.ResourceStorage;

import app.common.AdjustTracker;
import app.common.FilePaths;

import app.tortavia.BeautyAnalyzeListener;
import app.tortavia.BeautyCacheStore;

import com.farshidabz.vita.VitaExtensions;

public abstract class App extends MultiDexApplication {

    /**
     * Runs on the common thread through initCommonThreadTasks, so it may finish after onCreate
     * returns. TortaVia receives a fixed resource name string, the beauty cache and
     * analyze-listener singletons, and the sticker resource directory.
     */
    private void initSdks() {
        AppBootstrap.initAppsFlyer(this);
        AppBootstrap.reportMmkvData(this);

        TortaVia.init(
                this,
                "torvedor_20241211_20251225_com.mango.vostic.android_4.5.2_2276.licbag",
                null,
                BeautyCacheStore.INSTANCE,
                BeautyAnalyzeListener.INSTANCE,
                ResourceStorage.getStickerResourceDir()
        );
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppBootstrap.stopFinalizerWatchdog();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        BaseActivity.registerAssistant(ActivityAssistantImpl.getInstance());
        BaseActionBarActivity.registerAssistant(ActivityAssistantImpl.getInstance());
        BaseFragment.registerAssistant(ActivityAssistantImpl.getInstance());

        VitaExtensions.startVita(this);

        // Initialize FirebaseApp
        FirebaseApp.initializeApp(this);
        FirebaseCrashlytics.getInstance().log("App onCreate");
        //Inject the Application context first
        AppContext.initApp(this);

        // Logging setup and the start line, which reads AppContext.getProcessName, both depend on
        // AppContext.initApp having run before them.
        AppBootstrap.initLogging(this);
        Log2.fatal(String.format("========== App.onCreate() start, ProcessName: %s ===========", AppContext.getProcessName()));

        CallStateHelper.initialize();
        FrescoUtils.initialize(getApplicationContext(), FilePaths.getCacheRootDir());
        ImagePreview.initialize(this, false, CachedImageLoader.getInstance(this));

        // Both conditions must hold for any further setup. The else branch ends the process.
        if (EnvironmentChecks.isVosticApp(this) && !EnvironmentChecks.isEmulatorDevice()) {
            OkHttpDns.INSTANCE.initialize(getApplicationContext());
            AppBootstrap.registerThreadPools();
            AppBootstrap.setDnsCacheTtl();
            // 在 Android 9.0 及以上系统中，如果要使用 WebView 类，则需要设置进程数据目录后缀
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (!AppContext.isMainProcess()) {// 如果不是主进程，则设置一个进程数据目录
                    // setDataDirectorySuffix has to run before this process first uses WebView.
                    // Each non-main process uses its own process name as the suffix, so the
                    // suffixes differ between processes.
                    WebView.setDataDirectorySuffix(AppContext.getProcessName());
                }
            }

            ScreenUtil.initScreen(this);
            // Processes other than the main and tools processes skip straight to the video
            // compressor and backup directory setup.
            if (AppContext.isMainProcess()) {
                if (DebugConfig.isEnabled()) {
                    DebugTools.install(this);
                }
                AdjustTracker.INSTANCE.init(this);
                registerActivityLifecycleCallbacks(new ActivityTracker());
                registerActivityLifecycleCallbacks(new FloatCallLifecycleCallbacks());
                AppStarter.startInitAsync();

                // The tools process passes true instead of false, and that is the only
                // transaction-manager setup difference between the two.
                AppBootstrap.initTransactionManager(false);

                initCommonThreadTasks();
                AppBootstrap.scheduleCommonInit(this);

                PushTokenManager.requestToken();
                EnvironmentSecurity.startChecks();
                CoreService.start(this);
                AudioBroadcastManager.init();
            } else if (AppContext.isToolsProcess()) {
                AppBootstrap.initTransactionManager(true);
            }

            VideoCompressor.init(this);
            BackupPaths.ensureBackupDir(this);
        } else {
            // Kills this process by its own pid, so nothing after this in onCreate runs.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log2.error("memory", "========== App.onLowMemory() ==========");

        // Other processes keep their caches on low memory.
        if (AppContext.isMainProcess() || AppContext.isToolsProcess()) {
            FrescoHelper.clearBitmapCache();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Log2.error("memory", "========== App.onTrimMemory(), level: " + level + " ==========");
        Log2.error("memory", "======= ProcessName: " + AppContext.getProcessName() + " ========", false);

        // Only these four levels free memory. The TRIM_MEMORY_RUNNING_* levels and any other value
        // fall to the default case and only log before the gc request.
        switch (level) {
            case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
            case ComponentCallbacks2.TRIM_MEMORY_MODERATE:
            case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
            case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:
                if (AppContext.isMainProcess()) {
                    // The isInstanceCreated check keeps release from creating the manager only to
                    // empty it.
                    if (BackgroundImageManager.isInstanceCreated()) {
                        BackgroundImageManager.getInstance().release();
                    }
                    BitmapCacheManager.clearMemCache();
                }
                break;

            default:
                break;

        }

        //尝试触发gc，无法保证就此有效
        System.gc();
    }

    /**
     * Hands initSdks to the common dispatcher thread instead of running it inside onCreate.
     */
    private void initCommonThreadTasks() {
        Dispatcher.runOnCommonThread(this::initSdks);
    }
}
