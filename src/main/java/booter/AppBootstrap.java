/*
 * Static startup helpers, each called separately, that set up one subsystem: a finalizer-watchdog
 * workaround, AppsFlyer attribution logging, Log2 sinks, the JVM DNS cache lifetime, Dispatcher
 * thread pools, MMKV report uploads, the transaction-manager loop, crash-dump uploads and an
 * optional heap monitor. The class keeps no fields of its own; all state lives in the libraries it
 * configures. registerThreadPools is the only method here that calls Dispatcher.init, while
 * several others post work through Dispatcher. The monitor path hops threads: scheduleCommonInit
 * runs the switch check on the common thread, which then posts initMonitor to the UI thread.
 */
package booter;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import app.log.Log2;
import app.maintenance.DiagnosticLogger;
import app.api.CommonWebApi;
import app.message2.LogReporter;
import app.config3.SwitchKey;
import app.context.AppContext;
import app.context.DeviceInfo;
import common.debug.ui.CompatUtil;
import common.widget.AutoScrollTextView;
import executors.AvatarExecutor;
import executors.GiftExecutor;
import executors.LocalExecutor;
import executors.MessageAttachExecutor;
import executors.MomentExecutor;
import executors.UserCardExecutor;
import oom.UploadManager;
import app.common.FilePaths;
import app.common.HprofUploader;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.debug.DebugConfig;
import cn.velmeria.lmkit.debug.TimeLineLogger;
import cn.velmeria.lmkit.mmkv.AbsMMKV;
import cn.velmeria.lmkit.mmkv.MMKVUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.Security;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

class AppBootstrap {

    /** 在 Android 6.0 及以下的 OPPO 系统上停止 FinalizerWatchdogDaemon */
    public static void stopFinalizerWatchdog() {
        // Anything above API 23 (M) returns at once: SDK 24 exits here, SDK 23 goes on.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return;
        }

        // An empty or missing value for this system property skips the whole workaround.
        String opporom = DeviceInfo.getSystemProperty("ro.build.version.opporom");

        if (!TextUtils.isEmpty(opporom)) {
            try{
                // INSTANCE is a static field, so it is read with a null receiver.
                Class leakCanaryDaemon = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
                Field INSTANCE = leakCanaryDaemon.getDeclaredField("INSTANCE");
                INSTANCE.setAccessible(true);
                Object o = INSTANCE.get(null);

                try {
                    // The first attempt nulls the superclass's `thread` field on the instance. If
                    // that throws, the fallback calls the superclass's stop method. Every failure
                    // is logged and swallowed, so startup always continues.
                    Field thread = leakCanaryDaemon.getSuperclass().getDeclaredField("thread");
                    thread.setAccessible(true);
                    thread.set(o, null);
                } catch (Throwable throwable) {
                    Log2.debug(AutoScrollTextView.TAG, "stopWatchDog, set null occur error:" + throwable);
                    throwable.printStackTrace();
                    try{
                        Method stop = leakCanaryDaemon.getSuperclass().getDeclaredMethod("stop");
                        stop.setAccessible(true);
                        stop.invoke(o);
                    } catch (Throwable throwable1) {
                        Log2.debug(AutoScrollTextView.TAG, "stopWatchDog, stop occur error:" + throwable1);
                        throwable1.printStackTrace();
                    }
                }
            } catch (Throwable throwable) {
                Log2.debug(AutoScrollTextView.TAG, "stopWatchDog, get object occur error:" + throwable);
                throwable.printStackTrace();
            }
        }
    }

    public static void initAppsFlyer(Application application) {

        // The listener only logs callbacks under the tag "AppsFlyer"; it stores and forwards
        // nothing.
        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
            String afTag = "AppsFlyer";

            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {
                // Each key is cast to String and logged with its value; an empty map logs nothing.
                Iterator it = map.keySet().iterator();
                while (it.hasNext()) {
                    String attrName = (String) it.next();
                    Log2.info(afTag,"onConversionDataSuccess" + " attribute: " + attrName + " = " + map.get(attrName));
                }
            }

            @Override
            public void onConversionDataFail(String s) {
                Log2.info(afTag,"onConversionDataFail: " + s);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
                Iterator it = map.keySet().iterator();
                while (it.hasNext()) {
                    String attrName = (String) it.next();
                    Log2.info(afTag,"onAppOpenAttribution attribute: " + attrName + " = " + map.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String s) {
                Log2.info(afTag,"onAttributionFailure: " + s);
            }
        };

        // init is given the listener and the application context before start is called.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionDataListener, application.getApplicationContext());
        AppsFlyerLib.getInstance().start(application);
    }

    /** 初始化 Log2 */
    public static void initLogging(Application application) {
        DebugConfig.init(false);
        TimeLineLogger.init(false);
        // The native log library is loaded from nativeLibraryDir, with a trailing slash appended,
        // before any sink is enabled.
        Log2.loadNativeLibrary(application, application.getApplicationInfo().nativeLibraryDir + "/");
        // Console output is turned on only when DebugConfig reports enabled after the init call
        // above.
        if (DebugConfig.isEnabled()) {
            Log2.enableConsoleLog(-1);
        }
        // Only the main process writes log files, with a size argument of 1024 * 1024 = 1048576.
        if (AppContext.isMainProcess()) {
            Log2.enableFileLog(2, FilePaths.getLogsPath(), 1024L * 1024L);
        }

        CompatUtil.applyApiCompat();
    }

    /** 设置DNS缓存时间 */
    public static void setDnsCacheTtl() {
        // Successful and failed lookups both get a cache lifetime of "10", in seconds, through the
        // standard JDK networkaddress security properties.
        final int TIME = 10;
        Security.setProperty("networkaddress.cache.ttl", String.valueOf(TIME));
        Security.setProperty("networkaddress.cache.negative.ttl", String.valueOf(TIME));
    }

    public static void registerThreadPools() {
        // Dispatcher is bound to the calling thread first, and then the six executors are
        // registered.
        Dispatcher.init(Thread.currentThread());
        Dispatcher.registerThreadPool(new LocalExecutor());
        Dispatcher.registerThreadPool(new GiftExecutor());
        Dispatcher.registerThreadPool(new MessageAttachExecutor());
        Dispatcher.registerThreadPool(new MomentExecutor());
        Dispatcher.registerThreadPool(new AvatarExecutor());
        Dispatcher.registerThreadPool(new UserCardExecutor());
    }

    public static void reportMmkvData(Application application) {
        // MMKV must be initialized with its directory before the custom instances can be listed.
        MMKVUtils.initialize(application, FilePaths.getMmkvDirPath());
        List<AbsMMKV> allMmkv = MMKVUtils.getAllCustomMMKV();
        for (AbsMMKV someMMKV : allMmkv) {
            if (someMMKV.checkReport()) {
                Log2.error("MMKVUtils", someMMKV.getTAG() + " need report");
                String reportContent = someMMKV.getReportContent();
                // Non-empty content is written to the diagnostic log, and then an upload is
                // started with code 10004. Each reporting instance with content starts its own
                // upload.
                if (!reportContent.isEmpty()) {
                    try {
                        DiagnosticLogger.writeRawLog(reportContent);
                        LogReporter.startLogUpload(10004);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log2.error("MMKVUtils", someMMKV.getTAG() + " report content is empty");
                }
                // reportFinish runs whether the content was empty, was written, or threw while
                // being written.
                someMMKV.reportFinish();
            }
        }
    }

    /** 初始化业务处理中心 */

    public static void initTransactionManager(boolean isNewThread){
        // Settings: no local thread, repeat check every 5000 ms, timeout 15000 ms, session pool of
        // 1000. They are applied through init before any loop starts.
        TransactionManager.Config config = new TransactionManager.Config();
        config.UserLocalThread = false;
        config.DefaultRepeatedCheckMs = 5000L;
        config.DefaultTimeoutMs = 15000L;
        config.SessionPoolCapacity = 1000;
        TransactionManager.init(config);

        // baseTime is captured once, so every scheduled doLoop call receives the same start
        // timestamp rather than the current time.
        final long baseTime = System.currentTimeMillis();
        // With true, a TransactionManager runs as a Runnable on its own thread. With false,
        // doTransactionLoop is scheduled with no delay and then once every second.
        if (isNewThread) {
            Dispatcher.runOnNewThread(new TransactionManager());
        } else {
            Dispatcher.runOnScheduledThread(()-> doTransactionLoop(baseTime), 0, 1, TimeUnit.SECONDS);
        }
    }

    /** 初始化崩溃异常模块 */

    private static void initMonitor(Application application) {
        UploadManager uploadManager = UploadManager.INSTANCE; // 确保在主线程初始化
        // init receives the OOM path and uploader class before uploadDefault sends anything
        // already pending.
        uploadManager.init(application, FilePaths.getOomPath(), HprofUploader.class);
        uploadManager.uploadDefault(HprofUploader.class);
    }

    private static void initMonitorIfEnabled(Application application) {
        // The switch defaults to false, so the monitor starts only when it is explicitly enabled.
        boolean monitorEnabled = SwitchKey.getBooleanValue(SwitchKey.KOOM_MONITOR_SWITCH, false);
        if (monitorEnabled) {
            Dispatcher.runOnUiThread(() -> initMonitor(application));
        }
    }

    /**
     * Nothing happens on failure: the file stays in place, so the next uploadCrashDumps call lists
     * it again. On success the local file is deleted, with a log line only if the delete worked.
     * Crashlytics then gets the current master's user id and a synthetic exception naming the
     * file.
     */
    private static void onDumpUploaded(File file, boolean success, String filename) {
        if (success) {
            Log2.e("成功上传dump文件 filename=" + filename);
            if (file.delete()) {
                Log2.i("删除上传dump文件 filename=" + filename);
            }
            Master master = MasterManager.getMaster();
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setUserId(String.valueOf(master.getUserId()));
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Exception("crash dump filename=" + filename));
        }
    }

    public static void uploadCrashDumps() {
        // listFiles returns null when the directory is missing or cannot be read, and that case
        // returns here.
        File[] files = new File(FilePaths.getBaseFilePath("dump")).listFiles();
        if (files == null || files.length == 0) {
            return;
        }

        Log2.e("wait upload dump file size=" + files.length);
        for (File file : files) {
            // Only regular files ending in ".dmp" are uploaded: "a.dmp" is sent, while "a.txt" and
            // a directory named "x.dmp" are skipped. Each upload is independent, and its callback
            // captures its own file for deletion.
            if (file.isFile() && file.getPath().endsWith(".dmp")) {
                CommonWebApi.uploadDumpFile(file.getPath(), (success, filename) -> onDumpUploaded(file, success, filename));
            }
        }
    }

    public static void scheduleCommonInit(Application application) {
        Dispatcher.runOnCommonThread(() -> initMonitorIfEnabled(application));
    }

    /**
     * Wraps the scheduled loop call so that it receives the fixed baseTime.
     */
    private static void doTransactionLoop(long baseTime) {
        TransactionManager.doLoop(baseTime);
    }
}
