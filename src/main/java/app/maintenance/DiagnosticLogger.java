/*
 * Collects diagnostic text and hands it to Log2.writeToFile under the run-log directory: network
 * ping results, device and memory figures, settings snapshots and tagged event lines. Nearly every
 * public method builds a timestamped block with StringBuilder and passes it to writeLogAsync,
 * which queues the file write on Dispatcher's log thread instead of writing on the caller's
 * thread. Two static fields carry state between calls. pingRunning keeps startNetworkPing from
 * queuing a second sweep until runPingTest clears it. memoryHandler marks that the five-minute
 * memory monitor has started and is the Handler it reposts itself on, so startMemoryMonitor must
 * run before memoryMonitor does.
 */
package app.maintenance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import app.build.ScreenUtil;
import app.config.ServerConfig;
import app.context.AppContext;
import app.context.FileUtils;
import app.log.Log2;
import app.message2.LogReporter;
import app.settings.AppSettings;
import app.settings.SettingsStore;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.IpUtil;

import com.facebook.drawee.backends.pipeline.Fresco;

import app.common.FilePaths;

import java.util.Date;

/**
 * 诊断日志记录
 */
public class DiagnosticLogger {

    /**
     * Set by startNetworkPing and cleared at the end of runPingTest; while it is true, further
     * startNetworkPing calls return without queuing anything.
     */
    private static boolean pingRunning;
    /**
     * Null until startMemoryMonitor runs; afterwards it serves both as the started flag and as the
     * Handler on which memoryMonitor reposts itself.
     */
    private static Handler memoryHandler;

    /**
     * Prefixes msg with a newline and a second-resolution timestamp. msg follows the time
     * directly, so callers supply their own leading newline, as runPingTest does.
     */
    public static void appendNetworkLog(String msg) {
        writeLogAsync("network.log", true,
                "\n" + "DateTime: " + DateUtil.formatDateStr(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss") + msg);
    }

    /**
     * Runs on the log thread via startNetworkPing. Writes one header block, then pings the host of
     * each URL in turn and logs each result as its own entry.
     */
    private static void runPingTest() {
        StringBuilder sb = new StringBuilder();
        // 先记录一些基本的信息
        sb.append(" ============== New Ping Test For Web ================= ")
                .append("\n").append("DateTime: ").append(DateUtil.formatDateStr(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss"))
                .append("\n").append("NetworkType: ").append(NetworkHelper.isWifiConnected(AppContext.getAppContext()) ? "wifi" : (NetworkHelper.isMobileConnected(AppContext.getAppContext()) ? "mobile" : "unknown"))
                .append("\n").append("DNS: ")
                .append("\n").append("IP: ")
                .append("\n\n ============== Begin Ping Server ================= ");

        writeLogAsync("network.log", true, sb.toString());
        // Clears the builder so it can be reused for the per-URL lines below.
        sb.setLength(0);

        // Eight URLs come from ServerConfig and the last entry is a fixed public host; the order
        // here is the order in which result lines appear in network.log.
        String[] urls = new String[]{ServerConfig.getInstance().getAuthUrl(),
                ServerConfig.getInstance().getPesUrl(),
                ServerConfig.getInstance().getFileUrl(),
                ServerConfig.getInstance().getImageUrl(),
                ServerConfig.getInstance().getApiUrl(),
                ServerConfig.getInstance().getWebUrl(),
                ServerConfig.getInstance().getChatUrl(),
                ServerConfig.getInstance().getStatUrl(),
                "www.google.com"};

        for (String url : urls) {
            // Only the host part is pinged; the full url is what appears in the result line.
            String host = Uri.parse(url).getHost();
            String result = IpUtil.ping(host);
            sb.append("\n").append("ping ").append(url).append(" result: ").append(result);
            // Each result goes through appendNetworkLog, which adds its own DateTime line, so
            // every ping is timestamped individually, unlike the single header above.
            appendNetworkLog(sb.toString());
            // Reset so the next iteration's line does not repeat earlier results.
            sb.setLength(0);
        }
        // Reached after every ping call has returned; from here startNetworkPing may queue a new
        // sweep.
        pingRunning = false;
    }

    /**
     * Timestamped single-URL entry for network.log, called from logPingResultAsync; the write
     * itself is queued again through writeLogAsync.
     */
    private static void logPingResult(String url, String result) {
        StringBuilder sb = new StringBuilder();
        sb.append("\n").append("DateTime: ").append(DateUtil.formatDateStr(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss"))
                .append("\n").append("ping ").append(url).append(" result: ").append(result);
        writeLogAsync("network.log", true, sb.toString());
    }

    /**
     * Header for a ping run against a named server, recording network type, the PES address
     * currently held by MasterManager and the pingFrom text. It is built on the log thread, so the
     * PES address is the one current when the task runs, not when logPingHeaderAsync was called.
     */
    private static void logPingHeader(String pingFromServerName, String pingFrom) {
        StringBuilder sb = new StringBuilder();
        // 先记录一些基本的信息
        sb.append("\n").append("============== New Ping Test For ").append(pingFromServerName).append(" Server ================= ")
                .append("\n").append("DateTime: ").append(DateUtil.formatDateStr(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss"))
                .append("\n").append("NetworkType: ").append(NetworkHelper.isWifiConnected(AppContext.getAppContext()) ? "wifi" : (NetworkHelper.isMobileConnected(AppContext.getAppContext()) ? "mobile" : "unknown"))
                .append("\n").append("Current PES IP: ").append(MasterManager.getMaster().getPesAddr())
                .append("\n").append("From: ").append(pingFrom)
                .append("\n\n ============== Begin Ping ").append(pingFromServerName).append(" Server ================= ");

        writeLogAsync("network.log", true, sb.toString());
    }

    /**
     * Only the first call creates a dedicated HandlerThread and schedules memoryMonitor; later
     * calls find memoryHandler set and do nothing.
     */
    public static void startMemoryMonitor() {
        if (memoryHandler == null) {
            HandlerThread thread = new HandlerThread("thread_monitor_low_memory");
            thread.start();
            memoryHandler = new Handler(thread.getLooper());
            // The first check happens five minutes (5 * 60 * 1000 = 300000 ms) after start, not
            // immediately.
            memoryHandler.postDelayed(memoryMonitor, 5 * 60 * 1000);
        }
    }

    /**
     * Samples the Java heap and logs it in whole MB. When used heap exceeds 80% of the heap limit,
     * it asks Fresco to drop its in-memory image caches, then reschedules itself on the monitor
     * thread.
     */
    private static final Runnable memoryMonitor = new Runnable() {
        @Override
        public void run() {
            long totalMemory = Runtime.getRuntime().totalMemory();
            long freeMemory = Runtime.getRuntime().freeMemory();
            // Used heap is what the runtime has reserved minus what is free inside it; maxMemory
            // is the ceiling the heap may grow to.
            long alreadyUsedSize = totalMemory - freeMemory;
            long maxSize = Runtime.getRuntime().maxMemory();
            // Shifting right by 20 divides by 1048576 and truncates, e.g. 268435456 bytes becomes
            // 256 and 1572863 bytes becomes 1.
            Log2.error("memory-monitor", "totalMemory(MB): " + (totalMemory >> 20) + " freeMemory(MB: " + (freeMemory >> 20));
            Log2.error("memory-monitor", "alreadyUsedSize(MB): " + (alreadyUsedSize >> 20) + " maxSize(MB: " + (maxSize >> 20));
            // The threshold is taken from the max heap, not the current total. Example: with
            // maxMemory 256 MB the threshold is 204.8 MB, so 210 MB used triggers the clear and
            // 200 MB does not.
            if (Double.compare(alreadyUsedSize, maxSize * 0.8) == 1) {
                Log2.error("memory-monitor", "clearMemoryCaches when memory not enough!");
                Fresco.getImagePipeline().clearMemoryCaches();
            }
            // Reposting from inside run is what makes the check repeat; startMemoryMonitor
            // schedules it only once.
            memoryHandler.postDelayed(this, 5 * 60 * 1000);
        }
    };

    /**
     * Writes the current time followed by the text from AppSettings.getBlankString to
     * app_settings.log, passing append as false, unlike the network log.
     */
    public static void logAppSettings() {
        String time = DateUtil.formatDateStr(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss");
        String settings = AppSettings.getBlankString();
        StringBuilder builder = new StringBuilder();
        builder.append("\nDateTime: ").append(time);
        builder.append(settings);

        writeLogAsync("/app_settings" + ".log", false, builder.toString());
    }

    /**
     * Device snapshot of OS release, model, screen metrics and storage, with storage sizes passed
     * through FileUtils.formatSize.
     */
    public static void logDeviceInfo() {
        String time = DateUtil.formatDateStr(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss");
        StringBuilder builder = new StringBuilder();
        builder.append("\nDateTime: ").append(time);
        builder.append("\nOS Version: ").append(Build.VERSION.RELEASE);
        builder.append("\nModel: ").append(Build.MODEL);
        builder.append("\nDPI: ").append(ScreenUtil.getDpi());
        builder.append("\nDensity: ").append(ScreenUtil.getDensity());
        builder.append("\nResolution: ").append(ScreenUtil.getScreenWidth()).append(" x ").append(ScreenUtil.getScreenHeight());
        builder.append("\nTotalStorage: ").append(FileUtils.formatSize(FileUtils.getTotalStorage()));
        builder.append("\nAvailableStorage: ").append(FileUtils.formatSize(FileUtils.getAvailableStorage()));

        // Passed with append false, like the settings snapshots.
        writeLogAsync("device.log", false, builder.toString());
    }

    /**
     * Writes content below a timestamp line to alarm.log, with append false.
     */
    public static void logAlarm(String content) {
        String time = DateUtil.formatDateStr(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss");
        StringBuilder msg = new StringBuilder();
        msg.append("\nDateTime: ").append(time);
        msg.append("\n").append(content);

        writeLogAsync("alarm.log", false, msg.toString());
    }

    /**
     * A null tag or msg is replaced with the text "null" before formatting. Each call appends one
     * line with a millisecond timestamp to LuckyDraw.log.
     */
    public static void logLuckyDraw(String tag, String msg) {
        if (tag == null) {
            tag = "null";
        }
        if (msg == null) {
            msg = "null";
        }

        String time = "" + DateUtil.formatDateStr(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss.SSS");
        StringBuilder content = new StringBuilder();
        content.append("\n").append(time).append(" tag: ").append(tag).append(" msg: ").append(msg);

        writeLogAsync("LuckyDraw.log", true, content.toString());
    }

    /**
     * The flag is set on the caller's thread before the task is queued, so a second call made
     * before runPingTest finishes returns at once.
     */
    public static void startNetworkPing() {
        if (pingRunning) {
            return;
        }
        pingRunning = true;

        Dispatcher.runOnLogThread(new Runnable() {
            @Override
            public void run() {
                runPingTest();
            }
        });
    }

    /**
     * Appends a memory snapshot to runtime.log: Java heap figures from Runtime, native heap
     * figures from Debug and, when a top activity exists, per-process PSS and dirty totals from
     * ActivityManager.
     */
    public static void logMemoryDetail() {
        StringBuilder builder = new StringBuilder();
        builder.append("\n").append("DateTime: ").append(DateUtil.formatDateStr(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss"));
        builder.append("\n").append("============ Memory Detail =================");
        builder.append("\n").append("Java Heap Max: ").append(FileUtils.formatSize(Runtime.getRuntime().maxMemory()));
        builder.append("\n").append("Current used: ").append(FileUtils.formatSize(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()));
        builder.append("\n").append("Total Memory: ").append(FileUtils.formatSize(Runtime.getRuntime().totalMemory()));
        builder.append("\n").append("Free Memory: ").append(FileUtils.formatSize(Runtime.getRuntime().freeMemory()));
        builder.append("\n").append("NativeHeapFreeSize: ").append(FileUtils.formatSize(Debug.getNativeHeapFreeSize()));
        builder.append("\n").append("NativeHeapAllocatedSize: ").append(FileUtils.formatSize(Debug.getNativeHeapAllocatedSize()));
        builder.append("\n").append("NativeHeapSize: ").append(FileUtils.formatSize(Debug.getNativeHeapSize()));

        // The activity only supplies the Context for getSystemService; with no top activity the
        // process-level lines are left out and the rest is still written.
        Activity activity = AppContext.getTopActivity();
        if (activity != null) {
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            // Only the current pid is queried, so the returned array is read at index 0 below.
            Debug.MemoryInfo[] processMemoryInfo = am.getProcessMemoryInfo(new int[]{Process.myPid()});
            // Debug.MemoryInfo reports these totals in kilobytes; multiplying by 1024 gives bytes
            // for formatSize, e.g. 51200 kB becomes 52428800 bytes.
            builder.append("\n").append("Process Total Pss(PSS): ").append(FileUtils.formatSize(processMemoryInfo[0].getTotalPss() * 1024));
            builder.append("\n").append("Process Total Shared Dirty(RSS): ").append(FileUtils.formatSize(processMemoryInfo[0].getTotalSharedDirty() * 1024));
            builder.append("\n").append("Process Total Private Dirty(USS): ").append(FileUtils.formatSize(processMemoryInfo[0].getTotalPrivateDirty() * 1024));
        }

        writeLogAsync("runtime.log", true, builder.toString());
    }

    @SuppressLint("DefaultLocale")
    public static void logUserSettings() {
        String time = DateUtil.formatDateStr(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss");
        String settingsString = SettingsStore.getEmptyText();

        StringBuilder builder = new StringBuilder();
        builder.append("\nDateTime: ").append(time);
        builder.append(settingsString);

        // The file name includes MasterManager.getMasterId(), so each id gets its own settings
        // file, written with append false.
        writeLogAsync("/" + MasterManager.getMasterId() + "_user_settings" + ".log", false, builder.toString());
    }

    /**
     * Same formatting and null handling as logLuckyDraw, appended to web.log.
     */
    public static void logWeb(String tag, String msg) {
        if (tag == null) {
            tag = "null";
        }
        if (msg == null) {
            msg = "null";
        }

        String time = "" + DateUtil.formatDateStr(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss.SSS");
        StringBuilder content = new StringBuilder();
        content.append("\n").append(time).append(" tag: ").append(tag).append(" msg: ").append(msg);

        writeLogAsync("web.log", true, content.toString());
    }

    /**
     * Writes synchronously to a file under FilePaths.getRunLogsPath(); every shown caller reaches
     * it through writeLogAsync.
     */
    private static void writeLog(String file, boolean append, String content) {
        Log2.writeToFile(FilePaths.getRunLogsPath(), file, append, content);
    }

    /**
     * The parameters are final so the anonymous Runnable can capture them; the caller returns as
     * soon as the task is queued on the log thread.
     */
    private static void writeLogAsync(final String file, final boolean append, final String content) {
        Dispatcher.runOnLogThread(new Runnable() {
            @Override
            public void run() {
                writeLog(file, append, content);
            }
        });
    }

    /**
     * Wraps msg in newlines and appends it to oom.log without a timestamp.
     */
    public static void logOom(String msg) {
        StringBuilder builder = new StringBuilder();
        builder.append("\n").append(msg).append("\n");

        writeLogAsync("oom.log", true, builder.toString());
    }


    /**
     * Queues logPingResult on the log thread, which queues the actual write through writeLogAsync,
     * so the entry reaches the file in a second task. The timestamp is taken when the first task
     * runs.
     */
    public static void logPingResultAsync(String url, String result) {
        Dispatcher.runOnLogThread(new Runnable() {
            @Override
            public void run() {
                logPingResult(url, result);
            }
        });
    }

    /**
     * Queues logPingHeader on the log thread; the ip argument becomes the From line of the header.
     */
    public static void logPingHeaderAsync(String serverName, String ip) {
        Dispatcher.runOnLogThread(new Runnable() {
            @Override
            public void run() {
                logPingHeader(serverName, ip);
            }
        });
    }

    /**
     * Writes msg unchanged, with no timestamp, to the file named by
     * LogReporter.specialTextLogName, with append false.
     */
    public static void writeRawLog(String msg){
        writeLogAsync(LogReporter.specialTextLogName, false, msg);
    }
}
