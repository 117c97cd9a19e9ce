/*
 * Collects diagnostics from the device and sends them to the server. One path fills a
 * DisplayItemData with the user's honor levels and device details and sends it inside a chat
 * message. The other, started by startLogUpload on the log thread, writes getprop and ps output to
 * files, zips the run logs, uploads each, and submits a FeedbackData report naming the uploaded
 * files. A static flag allows only one such report at a time until its submission result comes
 * back.
 */
package app.message2;

import android.content.Context;
import android.os.Build;

import app.build.ScreenUtil;

import app.message.data.DisplayItemData;
import app.message.data.FeedbackData;
import app.message.data.Message2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.device.PackageHelper;
import cn.velmeria.lmkit.utils.CommandUtils;
import cn.velmeria.lmkit.utils.PhoneNetworkAndIdentifierUtil;
import cn.velmeria.pengpeng.R;

import app.log.Log2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.api.ChatApi;
import app.api.HttpResult;

import app.common.FilePaths;
import app.common.VersionUtils;
import app.common.HonorCache;

import app.context.AppContext;
import app.context.FileUtils;

import app.config.model.Badge;
import app.config.model.OnlineLevel;

import app.config5.GradeLevelParser;
import app.config5.WealthLevelTable;

import app.config.base.ConfigTableManager;

import app.compat2.UniqueIdUtil;

public class LogReporter {

    /**
     * Set when a report starts and cleared only by onSubmitFinished.
     */
    private static boolean initialized = false;

    private static final String logDir = FilePaths.getLogCachePath();

    /**
     * Name of the extra run log listed with the fixed ones in listLogFiles.
     */
    public static String specialTextLogName = "special_text.log";

    /**
     * Builds the record that uploadLogs attaches to a message. Fields are reused for other data:
     * cover URL holds the bound phone, or an empty string when it is null or empty. Icon URL holds
     * the OS release, summary the device model, count the server version, and level is fixed at 1.
     */
    public static DisplayItemData createUserInfo() {
        DisplayItemData userInfoForLog = new DisplayItemData();
        UserHonor honor = HonorCache.getHonor(MasterManager.getMasterId());
        userInfoForLog.setTitle(MasterManager.getMasterName());
        userInfoForLog.setLevel(1);
        userInfoForLog.setCoverUrl(("".equals(MasterManager.getMaster().getBindPhone()) || MasterManager.getMaster().getBindPhone() == null)
                ? "" : MasterManager.getMaster().getBindPhone());
        userInfoForLog.setIconUrl(Build.VERSION.RELEASE);
        userInfoForLog.setSummary(Build.MODEL);
        userInfoForLog.setCount(VersionUtils.getServerVersion());

        // Subtitle and content are set only when their config table is loaded; a level that is not
        // found falls back to the no_level string.
        WealthLevelTable table = ConfigTableManager.INSTANCE.getTable(WealthLevelTable.class);
        if (table != null) {
            Badge v = table.getLevelForValue(honor.getWealth());
            userInfoForLog.setSubtitle(v != null ? v.getTitle() : AppContext.getAppContext().getString(R.string.no_level));
        }

        GradeLevelParser parser = ConfigTableManager.INSTANCE.getTable(GradeLevelParser.class);
        if (parser != null) {
            OnlineLevel level = parser.getLevelAtMinutes(honor.getOnlineMinutes());
            userInfoForLog.setContent(level != null ? level.getName() : AppContext.getAppContext().getString(R.string.no_level));
        }

        // Raw numbers go into unrelated fields: create time holds wealth, update time holds online
        // minutes, rank holds charm, and status code holds contribution.
        userInfoForLog.setCreateTime(honor.getWealth());
        userInfoForLog.setUpdateTime(honor.getOnlineMinutes());
        userInfoForLog.setRank(honor.getCharm());
        userInfoForLog.setStatusCode(honor.getContribute());
        return userInfoForLog;
    }

    /**
     * Lists the fixed run log names and the video log, followed by whatever files
     * Log2.getLogFiles2 returns for the current time.
     */
    private static List<String> listLogFiles() {
        List<String> list = new ArrayList<>();

        list.add(FilePaths.getRunLogsPath() + "/device.log");
        list.add(FilePaths.getRunLogsPath() + "/runtime.log");
        list.add(FilePaths.getRunLogsPath() + "/network.log");
        list.add(FilePaths.getRunLogsPath() + "/oom.log");
        list.add(FilePaths.getRunLogsPath() + "/web.log");
        list.add(FilePaths.getRunLogsPath() + File.separator + specialTextLogName);
        list.add(FilePaths.getVideoLogFilePath());

        list.addAll(Arrays.asList(Log2.getLogFiles2(System.currentTimeMillis(), 1, 4)));

        return list;
    }

    /**
     * Attaches a new user info record to the message and sends it to the given user with
     * sendMessageForced.
     */
    public static void uploadLogs(int toUser, Message2 message) {
        message.addData(createUserInfo());
        MessageManager.sendMessageForced(toUser, message);
    }

    private static String collectProcessInfo(int receiverId) {
        // The name is a numeric sum, not a concatenation: time 1000 with id 7 gives "1011". The
        // offsets 4, 1 and 5 in the three collectors keep the names apart when the time and id
        // match.
        String fileBaseName = String.valueOf(System.currentTimeMillis() + 4 + receiverId);
        // Raw ps output is saved in the log cache directory, and the string the upload returns
        // becomes the procstat file name in the report.
        String ps = CommandUtils.execCmd("ps");
        FileUtils.writeTextFile(logDir, fileBaseName, ps);
        return ChatApi.uploadLogFile(fileBaseName, logDir);
    }

    private static String collectPropInfo(int receiverId) {
        String fileBaseName = String.valueOf(System.currentTimeMillis() + 1 + receiverId);
        // Follows the same flow as collectProcessInfo with getprop output; the returned string
        // fills the props file name.
        String props = CommandUtils.execCmd("getprop");
        FileUtils.writeTextFile(logDir, fileBaseName, props);
        return ChatApi.uploadLogFile(fileBaseName, logDir);
    }

    private static String collectLogContent(int receiverId) {
        String joinedResult = "";

        String fileBaseName = String.valueOf(System.currentTimeMillis() + 5 + receiverId);
        // File logging is paused while the log files are zipped and resumed on both branches, so a
        // failed zip also restarts logging. The result stays empty when zipping fails.
        Log2.suspendFileLog();
        List<String> logFiles = listLogFiles();
        if (FileUtils.zipFiles(logFiles, logDir + "/" + fileBaseName)) {
            Log2.resumeFileLog();
            joinedResult = ChatApi.uploadLogFile(fileBaseName, logDir);
        } else {
            Log2.resumeFileLog();
        }
        return joinedResult;
    }

    public static String readLatestLog() {
        // Builds the same zip as collectLogContent, but named by the bare timestamp and passed to
        // downloadFileBlocking, whose result is returned. The result is empty when zipping fails.
        String fileBaseName = String.valueOf(System.currentTimeMillis());
        Log2.suspendFileLog();
        List<String> logFiles = listLogFiles();
        String result = "";
        if (FileUtils.zipFiles(logFiles, logDir + "/" + fileBaseName)) {
            Log2.resumeFileLog();
            result = ChatApi.downloadFileBlocking(fileBaseName, logDir);
        } else {
            Log2.resumeFileLog();
        }

        return result;
    }

    public static void startLogUpload(int receiverId) {
        // Starts nothing without a connection or while a report is running. The flag is set before
        // dispatch, so a second call made before the log thread runs is also refused.
        if (!initialized && NetworkHelper.isConnected(AppContext.getAppContext())) {
            initialized = true;
            Dispatcher.runOnLogThread(() -> submitLogsWithContext(receiverId));
        }
    }

    /**
     * Runs on the log thread. The three collectors get the master user id, not receiverId, for
     * their file names, and run in order: props, ps, then logs. Each uses the string its upload
     * returns. receiverId is used only for the final submission.
     */
    private static void submitLogReport(Context context, int receiverId) {
        int userId = MasterManager.getMasterId();
        String location = MasterManager.getMaster().getLocation();
        int versionCode = PackageHelper.getVersionCode(context);
        long availableBytes = FileUtils.getAvailableBytes();
        String screenSize = ScreenUtil.getScreenWidth() + "x" + ScreenUtil.getScreenHeight();
        String mac = UniqueIdUtil.getDeviceId(AppContext.getAppContext());
        // This value comes from checkNetworkType and is stored with setNetworkType.
        String osVersion = PhoneNetworkAndIdentifierUtil.checkNetworkType(context);
        String simMcc = String.valueOf(PhoneNetworkAndIdentifierUtil.getSimMcc(context));
        String simMnc = PhoneNetworkAndIdentifierUtil.getSimMnc(context);

        String propsFileName = collectPropInfo(userId);

        String procstatFileName = collectProcessInfo(userId);

        String extra = collectLogContent(userId);

        FeedbackData feedbackData = new FeedbackData();
        feedbackData.setClientBuild(versionCode);
        feedbackData.setChannelId(ScreenUtil.getUserFrom());
        feedbackData.setDeviceModel(Build.MODEL);
        feedbackData.setOsVersion(Build.VERSION.RELEASE);
        feedbackData.setMemSize(availableBytes);
        feedbackData.setResolution(screenSize);
        feedbackData.setMac(mac);
        // Keychain and both meminfo file names are sent empty.
        feedbackData.setKeychain("");
        feedbackData.setSimMcc(simMcc);
        feedbackData.setSimMnc(simMnc);
        feedbackData.setNetworkType(osVersion);
        feedbackData.setLocation(location);
        feedbackData.setPropsFilename(propsFileName);
        feedbackData.setMeminfoFilename("");
        feedbackData.setPkgMeminfoFilename("");
        feedbackData.setProcstatFilename(procstatFileName);
        feedbackData.setExtra(extra);
        // Whatever the HTTP result, the callback clears the flag so startLogUpload can run again.
        ChatApi.submitFeedback(feedbackData, receiverId, logDir, result -> onSubmitFinished(result));
    }

    private static void submitLogsWithContext(int receiverId) {
        Context context = AppContext.getAppContext();
        submitLogReport(context, receiverId);
    }

    private static void onSubmitFinished(HttpResult result) {
        initialized = false;
    }
}
