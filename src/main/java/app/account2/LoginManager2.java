/*
 * Manages login state for the app, all of it held in static fields: the account being activated,
 * the pending and current session info, a cache of recent logins loaded from AccountTable, pending
 * verification entries keyed by request type, and feature flags. An activation hops to the common
 * thread, takes a login lock that a TaskScheduler releases after 10 seconds, gathers device
 * details, records the current session and sends authAccount. autoLogin either reconnects with the
 * stored master, fetches its info, or sends the user to the login flow. startLoginFlow and the
 * kick-off dialog route the user either to the guide screen or to a new activation. getKeyInfo
 * blocks a worker thread for up to 3 seconds while it waits on a transaction.
 */
package app.account2;

import app.AppSwitchManager;
import app.build.ScreenUtil;
import app.call.CallManager;
import app.chatroom.AppServices;
import app.chatroom.ChatRoomReconnector;
import app.common.UserCardManager;
import app.common.VersionUtils;
import app.compat2.UniqueIdUtil;
import app.compat2.UuidManager;
import app.config.ServerConfig;
import app.config4.RsaKeys;
import app.config4.PendingVerify;
import app.context.AppContext;
import app.db.AccountTable;
import app.log.Log2;
import app.model7.SessionInfo;
import app.network.NetworkStateManager;
import app.protocol.AccountRequests;
import app.protocol.SystemRequests;
import app.schedule.TaskScheduler;
import app.settings.SettingsStore;

import booter.AppStarter;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.device.PackageHelper;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.utils.CallbackCache;
import cn.velmeria.lmkit.utils.MD5Util;
import cn.velmeria.lmkit.utils.PhoneNetworkAndIdentifierUtil;
import cn.velmeria.lmkit.widget.AlertDialogEx;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import common.ui.BrowserUI;

import database.DbConfig;

import request.PaymentRequests;

import home.FrameworkUI;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import login.GuideUI;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.FragmentActivity;

/**
 * Every field is static and shared across threads; only isLoginLocked, acquireLoginLock and
 * releaseLoginLock are synchronized, and the other fields are read and written without locking.
 */
public class LoginManager2 {

    /**
     * 用于登录等待处理的定时器
     */
    private static TaskScheduler loginLock;
    /**
     * True from a successful acquireLoginLock until releaseLoginLock runs or the 10-second timeout
     * fires; it is read and written only inside the synchronized methods.
     */
    private static boolean loginLocked;

    /**
     * 当前正在登录的账号
     */
    private static String account;

    /**
     * 当前正在登录的账号类型
     */
    private static int loginType;

    /**
     * Set only when an activation of type 4 gets past the lock and online checks; other types
     * leave the previous value in place.
     */
    private static String mobileAccount;

    /**
     * 即将登录前保存的登录信息
     */
    private static SessionInfo pendingLoginInfo;

    /**
     * 当前登录信息
     */
    private static SessionInfo currentLoginInfo;

    /**
     * 已发送、待输入的验证码（按请求类型）
     */
    private static final SparseArray<PendingVerify> serverInfos = new SparseArray<>();

    /**
     * 最近登录的账号
     */
    private static final List<SessionInfo> recentLogins = new CopyOnWriteArrayList<>();

    /**
     * 特征值
     */
    private static SparseBooleanArray featureFlags = new SparseBooleanArray(3);

    /**
     * 登录标记
     */
    private static boolean loginFlag = false;

    /**
     * 被踢下线提示后是否等待跳转登录页面
     */
    private static boolean jumpLoginPending = false;

    /**
     * Filled lazily by getKeyInfo; a null result is not kept, so the next call asks the server
     * again.
     */
    private static RsaKeys keyInfo = null;

    private static boolean updateFlag = false;

    /**
     * Time in milliseconds of the last heartbeat sent; its starting value of 0 lets the first
     * online check send at once.
     */
    private static long lastOnlineCheck = 0;

    /**
     * A value of 1 makes onUserLoginSuccess send an app switch action; setSendActionState logs
     * every change.
     */
    private static int sendActionState = 0;

    @Nullable
    @WorkerThread
    public static RsaKeys getKeyInfo() {
        // A failed or timed-out request leaves keyInfo null, so each later call blocks and retries
        // until one succeeds.
        if (keyInfo == null) {
            keyInfo = requestKeyInfo();
        }
        return keyInfo;
    }

    @WorkerThread
    public static String getPublicKey() {
        RsaKeys rsaKey = getKeyInfo();
        // Falls back to the fixed string when no key came back or its field is empty, so the
        // result is never null.
        if (rsaKey != null && !TextUtils.isEmpty(rsaKey.getRsaPrivateKey())) {
            return rsaKey.getRsaPrivateKey();
        }
        return "RSA_PRIVATE_KEY_PLACEHOLDER";
    }

    @NonNull
    public static List<SessionInfo> getRecentLogins() {
        // Copies at most five entries in cache order, skipping null entries and entries with user
        // id 0; e.g. seven entries where the second has id 0 yield entries 1, 3, 4, 5 and 6.
        List<SessionInfo> sessionList = new ArrayList<>();
        for (SessionInfo loginInfo : recentLogins) {
            if (loginInfo == null || loginInfo.getUserId() == 0) {
                continue;
            }
            sessionList.add(loginInfo);
            if (sessionList.size() == 5) break;
        }
        return sessionList;
    }

    /**
     * 密码状态未知时, 向服务端查询是否已设置密码.
     */
    public static void ensureServerConfig() {
        // -1 marks the password state as unknown; any other stored value skips the query.
        if (SettingsStore.getHasPassword() == -1) {
            AccountRequests.hasPasswd();
        }
    }

    /**
     * 激活账号流程执行方法, generate传入为true时, 内部会将密码MD5加密后做登录校验操作,
     * generate传入为false时, 直接用传入的密码做登录校验
     *
     * @param account  登录账号
     * @param type     登录账号类型
     * @param nickname 注册昵称
     * @param password 登录密码
     * @param generate 是否对密码做MD5加密
     */
    public static void activeAccount(String account, int type, String nickname, String password, boolean generate) {

        // A null or empty account is logged with a stack trace and dropped before any thread hop,
        // so no lock is taken.
        if (TextUtils.isEmpty(account)) {
            Log2.error("LoginManager call activeAccount bug account = " + account);
            Log2.logStack("activeAccount", true);
            return;
        }
        // The argument order differs here: doActiveAccount takes type first and nickname last.
        Dispatcher.runOnCommonThread(() -> doActiveAccount(type, account, generate, password, nickname));
    }

    public static String decryptLoginPassword(String password) {
        // The AES key is the app signature hash code written as a decimal string, the same key
        // doActiveAccount uses with encryptByAES, so stored passwords only decrypt under the same
        // signature.
        return MD5Util.decryptByAES(password, String.valueOf(PackageHelper.getSignatureHashCode(AppContext.getAppContext())));
    }

    /**
     * 清空所有登录记录
     *
     * @param callback 清空完成的回调接口
     */
    public static void clearLoginInfos(@NonNull CallbackCache.Callback<Object> callback) {
        Dispatcher.runOnCommonThread(() -> doClearLoginInfos(callback));
    }

    private static void doClearLoginInfos(CallbackCache.Callback callback) {
        // Clears the table, then reloads so the in-memory cache is empty as well before the
        // callback reports true.
        DatabaseManager.getDataTable(DbConfig.class, AccountTable.class).clear();
        reloadRecentLogins();
        callback.onCallback(true, null);
    }

    public static boolean hasRecentLogin(String account) {
        if (TextUtils.isEmpty(account)) {
            return false;
        }
        // Queries the database table directly rather than the in-memory recentLogins list.
        return DatabaseManager.getDataTable(DbConfig.class, AccountTable.class).hasAccount(account);
    }

    /**
     * 是否已经加锁,用于等待登录请求回复
     * <p>
     * 登录超时会自动解锁
     *
     * @return 是否已经加锁等待登录接口回复
     */
    public static synchronized boolean isLoginLocked() {
        return loginLocked;
    }

    public static void setPendingLoginInfo(SessionInfo pendingLoginInfo) {
        LoginManager2.pendingLoginInfo = pendingLoginInfo;
    }

    /**
     * 获取最新的一条登录信息
     *
     * @return 返回有效的登录信息, 如果无则为 null
     */
    public static SessionInfo getFirstRecentLogin() {
        // Copying to an array gives a stable snapshot, so a concurrent clear in reloadRecentLogins
        // cannot empty the list between the length check and the index read.
        Object[] snapshot = recentLogins.toArray();
        if (snapshot.length == 0) return null;
        SessionInfo firstLogin = (SessionInfo) snapshot[0];
        // Only the first entry is checked: if its user id is 0 the result is null even when later
        // entries are valid.
        if (firstLogin == null || firstLogin.getUserId() == 0) {
            return null;
        } else {
            return firstLogin;
        }
    }

    public static void removeServerInfo(int roomScreenRecordTipKey) {
        serverInfos.remove(roomScreenRecordTipKey);
    }

    public static int getSendActionState() {
        return sendActionState;
    }

    public static void setSendActionState(int state) {
        Log2.error("setSendActionState " + state);
        sendActionState = state;
    }

    public static void setCurrentLoginInfo(SessionInfo currentLoginInfo) {
        LoginManager2.currentLoginInfo = currentLoginInfo;
    }

    public static PendingVerify getServerInfo(int identify) {
        return serverInfos.get(identify);
    }

    public static void addServerInfo(PendingVerify newServerInfo) {
        // Keyed by requestType, so a new entry replaces any earlier one with the same type.
        serverInfos.put(newServerInfo.requestType, newServerInfo);
    }

    public static boolean getFeatureFlag(int featureKey) {
        // Keys that were never set read as false.
        return featureFlags.get(featureKey);
    }

    public static void setFeatureFlag(int featureKey, boolean flag) {
        featureFlags.put(featureKey, flag);
    }

    public static boolean isLoginFlag() {
        return loginFlag;
    }

    public static void setLoginFlag(boolean loginFlag) {
        LoginManager2.loginFlag = loginFlag;
    }

    public static void setUpdateFlag(boolean updateFlag) {
        LoginManager2.updateFlag = updateFlag;
    }

    public static void updateLoginRecord(int userId, String remark) {
        DatabaseManager.getDataTable(DbConfig.class, AccountTable.class).updatePassword(userId, remark);
    }

    public static synchronized boolean acquireLoginLock() {
        // The return value is inverted: true means the lock was already held and the caller must
        // not go on; false means this call has just taken it.
        if (loginLocked) {
            Log2.info("======== has login lock ========", false);
            return true;
        }
        Log2.info("======== acquire login lock ========", false);
        // Each acquisition makes a new scheduler, which releaseLoginLock shuts down and clears.
        loginLock = new TaskScheduler();
        //设置超时机制，避免lock阻塞
        loginLock.scheduleOnce(new TimerTask() {
            @Override
            public void run() {
                synchronized (this) {
                    Log2.info("======== login lock timeout ========", false);
                    // After 10000 ms the lock is released even if no reply arrived, so a lost
                    // response cannot block later logins for good.
                    releaseLoginLock();
                }
            }
        }, 10000);
        // The flag is set while the class monitor is held, so another acquire cannot slip in
        // between the check and this write.
        loginLocked = true;
        return false;
    }

    /**
     * 跳转至登录选择页面流程执行方法
     *
     * @param activity 当前的activity
     */
    public static void startLoginFlow(Context activity) {
        // Releases services and ends any call first: hangup when getPreCleanup is false, close
        // when it is true.
        AppServices.releaseAll();

        if (!CallManager.getInstance().getPreCleanup()) {
            CallManager.getInstance().hangup();
        } else {
            CallManager.getInstance().close();
        }
        MessageProxy.sendEmptyMessage(40000013);

        // With no pending login info, opens the guide screen if a context was given; with pending
        // info, logs in again at once from its stored data, even when activity is null.
        if (activity != null && getPendingLoginInfo() == null) {
            GuideUI.startActivity(activity, false);
        } else if (getPendingLoginInfo() != null) {
            SessionInfo sessionInfo = getPendingLoginInfo();
            // The stored content is AES-encrypted and is decrypted back to plain text. With no
            // password the remark goes in as the nickname. The session's nickname field is passed
            // as the account, and generate=true makes doActiveAccount hash the password.
            String password = !TextUtils.isEmpty(sessionInfo.getContent()) ? decryptLoginPassword(sessionInfo.getContent()) : "";
            String remark = TextUtils.isEmpty(password) ? sessionInfo.getRemark() : "";
            activeAccount(sessionInfo.getNickname(), sessionInfo.getType(), remark, password, true);
        }
    }

    public static synchronized void releaseLoginLock() {
        Log2.info("======== release login lock ========", false);
        // Works when no lock is held: a null scheduler is skipped and the flag is just cleared.
        if (loginLock != null) {
            loginLock.shutdown();
            loginLock = null;
        }
        loginLocked = false;
    }

    public static void removeLoginInfo(SessionInfo loginInfo) {
        Dispatcher.runOnCommonThread(() -> deleteLoginInfo(loginInfo));
    }

    private static void deleteLoginInfo(SessionInfo loginInfo) {
        // Removes the row from the database, then reloads so the cache matches the table.
        DatabaseManager.getDataTable(DbConfig.class, AccountTable.class).removeAccount(loginInfo);
        reloadRecentLogins();
    }

    private static void doActiveAccount(int type, String account, boolean generate, String password, String nickname) {
        // true means another login is already in flight, so this activation is dropped without
        // notice.
        if (acquireLoginLock()) {
            return;
        }
        // 用户已在线且该账号在最近登录记录中时, 通知界面并结束本次激活.
        if (MasterManager.isNormal() && MasterManager.isUserOnline() && (type == 5 || type == 4) && hasRecentLogin(account)) {
            Master master = MasterManager.getMaster();
            // Both branches release the lock because no request follows: one message when the
            // online master is this same account, another when a different recent account was
            // asked for.
            if (master != null && Objects.equals(master.getAccount(), account)) {
                releaseLoginLock();
                MessageProxy.sendEmptyMessage(40020009);
                return;
            }
            releaseLoginLock();
            MessageProxy.sendEmptyMessage(40020011);
            return;
        }
        // Stored before the request is sent, so getAccount and getLoginType report this attempt
        // while it runs.
        LoginManager2.account = account;
        LoginManager2.loginType = type;
        if (type == 4) {
            mobileAccount = account;
        }
        // 登录流程，通知服务器前导阶段需要准备好的信息.
        String model = Build.MODEL;// 手机型号
        String osVersion = Build.VERSION.RELEASE;// 系统版本
        String uuid = UuidManager.getUuid2();// 获取系统唯一绑定用户标识
        int screenType = ScreenUtil.getUserFrom();// 渠道(user_from).
        String deviceId = UniqueIdUtil.getDeviceId(AppContext.getAppContext());// 设备标识
        String imei = PhoneNetworkAndIdentifierUtil.getIMEI(AppContext.getAppContext());
        int serverVersion = VersionUtils.getServerVersion();
        int simCode = PhoneNetworkAndIdentifierUtil.getSimMcc(AppContext.getAppContext());
        // For types 4 and 5 with generate set, currentLoginInfo keeps the password AES-encrypted
        // with the signature-hash key, which decryptLoginPassword can reverse; in every other case
        // it keeps the password as passed.
        if (generate && (type == 5 || type == 4)) {
            String encryptPassword = MD5Util.encryptByAES(password, String.valueOf(PackageHelper.getSignatureHashCode(AppContext.getAppContext())));
            setCurrentLoginInfo(new SessionInfo(account, type, encryptPassword));
        } else {
            setCurrentLoginInfo(new SessionInfo(account, type, password));
        }
        // With generate set the server gets the MD5 of the password, or of "" when it is null or
        // empty; otherwise it gets the raw password or "". Nothing on this path releases the lock,
        // so it stays held until releaseLoginLock is called or the timeout fires.
        AccountRequests.authAccount(account, type, nickname, generate ? MD5Util.getMD5(TextUtils.isEmpty(password) ? "" : password)
                : TextUtils.isEmpty(password) ? "" : password, model, 1, osVersion, uuid, screenType, deviceId, imei, serverVersion, "", simCode);
    }

    /**
     * The dialog cannot be cancelled: the positive button opens the appeal page and the negative
     * button only dismisses.
     */
    public static void showAppealDialog(int code, String msg, Activity context) {
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(context);
        builder.setTitle(R.string.common_prompt);
        builder.setMessage(msg);
        builder.setPositiveButton(cn.velmeria.pengpeng.R.string.vst_string_common_appeal, (dialog, which) -> openAppealPage(code, context, dialog, which));
        builder.setNegativeButton(cn.velmeria.pengpeng.R.string.common_cancel, (dialog, which) -> dismissDialog(dialog, which));
        builder.setCancelable(false);
        builder.create().show();
    }

    private static void openAppealPage(int code, Activity context, DialogInterface dialog, int which) {
        dialog.dismiss();
        // The code goes in as ywuid; e.g. code 123 with server version 45 gives
        // "ywuid=123&ywver=45&ywctype=1", appended after "/help/Appeal?".
        String clientParam = "ywuid=" + code + "&ywver=" + VersionUtils.getServerVersion() + "&ywctype=1";
        String url = ServerConfig.getWebHost() + "/help/Appeal" + "?" + clientParam;
        BrowserUI.startActivity(context, url, false, true, VersionUtils.getServerVersion(), MasterManager.getMasterId(), UserCardManager.isLargeUserId(MasterManager.getMasterId()));
    }

    public static String getMobileAccount() {
        return mobileAccount;
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void onUserLoginSuccess() {
        try {
            // An exception from any step is printed, logged and recorded to Crashlytics instead of
            // being thrown, so a failure skips the remaining steps without reaching the caller.
            if (getSendActionState() == 1) {
                AppSwitchManager.INSTANCE.sendAction(true, 1);
            }
            AppStarter.getEventHandler().onMasterLogin(MasterManager.getMasterId());
            // 重连聊天室
            ChatRoomReconnector.tryReconnect();
        } catch (Exception e) {
            e.printStackTrace();
            Log2.error("onUserLoginSuccess err.");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    static void onUserLoginSuccessAsync() {
        Runnable r = () -> onUserLoginSuccess();
        // Moves the work off the UI thread; a caller already on a background thread runs it inline
        // and waits for it.
        if (Dispatcher.isOnUiThread()) {
            Dispatcher.runOnCommonThread(r);
        } else {
            r.run();
        }
    }

    private static void onKickOffDialogOk(WeakReference<Activity> reference, DialogInterface dialog, int which) {
        Activity topActivity = reference.get();
        // Acts only if the activity is still running; the weak reference keeps the dialog callback
        // from holding it. Clearing jumpLoginPending stops autoLogin from starting the login flow
        // a second time.
        if (ActivityHelper.isActivityRunning(topActivity)) {
            jumpLoginPending = false;
            LoginManager2.startLoginFlow(topActivity);
            jumpLoginPending = false;
        }
    }

    private static void showKickOffDialog(int isOtherDevicesLogin, String message) {
        FragmentActivity topActivity = AppContext.getTopActivity();
        if (ActivityHelper.isActivityRunning(topActivity)) {
            Log2.debug("activity is running");
            WeakReference<Activity> reference = new WeakReference<>(topActivity);
            AlertDialogEx.Builder builder = new AlertDialogEx.Builder(topActivity);
            builder.setTitle(R.string.common_prompt);
            // isOtherDevicesLogin equal to 1 gives a plain OK label and any other value a relogin
            // label; both buttons do the same thing.
            int buttonText = (isOtherDevicesLogin == 1) ? cn.velmeria.pengpeng.R.string.vst_string_common_ok : cn.velmeria.pengpeng.R.string.vst_string_login_kick_off_relogin;
            builder.setMessage(message);
            builder.setPositiveButton(buttonText, (dialog, which) -> onKickOffDialogOk(reference, dialog, which));
            Dialog dialog = builder.create();
            // Not cancelable, so the button, which starts the login flow, is the only way to close
            // it.
            dialog.setCancelable(false);
            dialog.show();
        } else {
            // The dialog is skipped but jumpLoginPending stays true, so a later autoLogin without
            // a valid master still goes to the login flow.
            Log2.debug("activity is not running");
        }
    }

    static void showKickOffDialogDelayed(int isOtherDevicesLogin, String message) {
        // Set before the 1000 ms delay so an autoLogin during that window already sees it.
        jumpLoginPending = true;
        Dispatcher.delayRunOnUiThread(() -> {
            showKickOffDialog(isOtherDevicesLogin, message);
        }, 1000);
    }

    public static void reloadRecentLogins() {
        AccountTable dataTable = DatabaseManager.getDataTable(DbConfig.class, AccountTable.class);
        // A null table leaves the cache untouched.
        if (dataTable == null) {
            return;
        }
        List<SessionInfo> cacheList = LoginManager2.recentLogins;
        // Readers may see an empty list between clear and addAll; iteration never throws because
        // CopyOnWriteArrayList iterates over a snapshot.
        cacheList.clear();
        cacheList.addAll(dataTable.loadAccounts());
    }

    public static void fetchMasterInfo(int userId) {
        // A user id of 0 is logged with a stack trace and no request is sent.
        if (userId == 0) {
            Log2.logStack("alu-test", true);
            return;
        }
        AccountRequests.logout(userId);
    }

    public static String getAccount() {
        return account;
    }

    public static SessionInfo getPendingLoginInfo() {
        return pendingLoginInfo;
    }

    public static int getLoginType() {
        return loginType;
    }

    public static void logout() {
        Master master = MasterManager.getMaster();
        // A master with user id 0 and a non-empty auth key is treated as a guest and stays logged
        // in.
        if (master != null && master.getUserId() == 0 && !TextUtils.isEmpty(master.getAuthKey())) {
            Log2.error("current master is guest, not do other.");
            // 当前用户是游客不做其他的
            return;
        }
        // Evaluated before resetMaster, so it reflects the master as it was before the reset; the
        // save then runs on the common thread.
        boolean needSaveMaster = master != null && !TextUtils.isEmpty(master.getAuthKey());
        MasterManager.resetMaster();
        if (needSaveMaster) {
            Dispatcher.runOnCommonThread(MasterManager::saveMaster);
        }
        SystemRequests.disconnect();
        MasterManager.setUserOnline(false);
        NetworkStateManager.resetToOffline();
    }

    public static void autoLogin() {
        Master master = MasterManager.getMaster();
        Log2.print("autoLogin", "master = " + master);
        if (master != null && master.isValid()) {
            // A stored server address and port allow a direct reconnect; otherwise the user id
            // goes to fetchMasterInfo.
            if (master.getPesIP() > 0 && master.getPesPort() > 0) {
                NetworkStateManager.onConnectStateChanged(false);
                MessageProxy.sendEmptyMessage(40000003);
                // The address is sent only when this call takes the lock; if a login is already
                // running, nothing more happens here.
                if (!acquireLoginLock()) {
                    // 处理自动登录请求.
                    SystemRequests.setPesInfo(master.getUserId(), master.getPesIP(), master.getPesPort());
                }
            } else {
                LoginManager2.fetchMasterInfo(master.getUserId());
            }
        } else {
            Log2.error("jump login page.");
            FragmentActivity topActivity = AppContext.getTopActivity();
            // Goes to login only when the top running activity is FrameworkUI, or when a kick-off
            // dialog left jumpLoginPending set; otherwise it logs a fatal message and stays.
            if ((ActivityHelper.isActivityRunning(topActivity) && topActivity instanceof FrameworkUI) || jumpLoginPending) {
                jumpLoginPending = false;
                startLoginFlow(topActivity);
            } else {
                Log2.fatal("jump login page failed. " + topActivity);
            }
        }
    }

    public static void checkOnlineHeartbeat() {
        long current = System.currentTimeMillis();
        // At most one request every 10 seconds while online; e.g. with the last check at 100000
        // ms, a call at 105000 does nothing and one at 110001 sends.
        if (MasterManager.isUserOnline() && current - lastOnlineCheck > 10 * 1000) {
            lastOnlineCheck = System.currentTimeMillis();
            AccountRequests.blogActive();
        }
    }

    public static boolean isUpdateFlag() {
        return updateFlag;
    }

    public static void saveRecentLogin(SessionInfo account) {
        if (account == null) {
            return;
        }
        AccountTable dataTable = DatabaseManager.getDataTable(DbConfig.class, AccountTable.class);
        if (dataTable != null) {
            dataTable.saveAccount(account);
            // Each save that pushes the count above five removes the row loadRecentAccount
            // returns; e.g. a sixth save brings the count back to five.
            if (dataTable.countAccounts() > 5) {
                dataTable.removeAccount(dataTable.loadRecentAccount());
            }
            reloadRecentLogins();
        }
    }

    public static SessionInfo getCurrentLoginInfo() {
        return currentLoginInfo;
    }

    @Nullable
    @WorkerThread
    private static RsaKeys requestKeyInfo() {
        // Turns the asynchronous transaction into a blocking call: the listener fills result[0]
        // and counts down on completion or timeout, and the thread waits at most 3 seconds.
        CountDownLatch latch = new CountDownLatch(1);
        RsaKeys[] result = new RsaKeys[1];
        // The listener is registered before queryPayKey is sent, so a fast reply is not missed.
        TransactionManager.newTransaction(100001, null, 3000L, new ClientTransaction.SimpleTransactionListener() {
            @Override
            public void onTransactionCompleted(Object id, Object requestData) {
                // A reply of any other type counts as no key and leads to a null result.
                if (requestData instanceof RsaKeys) {
                    result[0] = (RsaKeys) requestData;
                }
                latch.countDown();
            }

            @Override
            public void onTransactionTimeout(Object id) {
                latch.countDown();
            }
        });
        PaymentRequests.queryPayKey(0);
        try {
            // Whether the wait ends by countdown, timeout or interrupt, the method returns
            // whatever result[0] holds at that moment.
            latch.await(3L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result[0];
    }
}
