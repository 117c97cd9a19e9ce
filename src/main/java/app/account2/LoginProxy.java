/*
 * Runs the login UI for one activity: account and password login, Facebook and Google sign-in, and
 * silent re-authentication through authAccount. Each entry point registers messageHandler with
 * MessageProxy for every code in messageCodes, then starts a request or an SDK flow and shows a
 * waiting dialog. Replies arrive as Messages whose what selects the reply kind and whose arg1
 * carries the result code. The handler turns each nonzero result into a toast or dialog and
 * unregisters itself, which also clears the SDK helpers and loginType. SDK activity results must
 * be forwarded through onFacebookResult and onGoogleResult.
 */
package app.account2;

import app.chatroom.AppServices;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.UiThread;

import chatroom.accompanyroom.ForbiddenDurationFormatter;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.device.PackageHelper;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.DialogUtil;
import cn.velmeria.lmkit.utils.MD5Util;
import cn.velmeria.lmkit.utils.PhoneNetworkAndIdentifierUtil;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

import home.FrameworkUI;

import java.lang.ref.WeakReference;

import app.toast.ToastUtil;

import login.RequestVerifyCodeUI;

import app.compat2.UuidManager;

import app.common.VersionUtils;

import app.context.AppContext;

import app.build.ScreenUtil;

import app.log.Log2;

import analytics.LogHelper2;

import login2.FacebookAuth;
import login2.GoogleAuth;
import login2.LoginCallback;
import login2.LoginSession;

import app.protocol.AccountRequests;

import app.model7.SessionInfo;

/**
 * 管理登录过程中各种账号相关操作、验证流程的类。
 *
 */
public class LoginProxy {
    private static final String TAG = "LoginProxy";
    /**
     * The activity is held only weakly, so getActivity can return null once it is collected, and
     * several steps return early in that case.
     */
    private WeakReference<BaseActivity> activityRef;
    private FacebookAuth facebookLogin;
    private GoogleAuth googleLogin;
    /**
     * Set to 9 or 8 by the SDK logins and to accountType by authAccount, and reset to -1 by
     * unregisterHandlers; the 40010003 branch compares a snapshot of it with 3.
     */
    private int loginType;
    /**
     * Registered and unregistered as one set; handleMessage has cases for four of these, so
     * 40010004 reaches the default branch and is ignored.
     */
    private int[] messageCodes = {40010004, 40010003, 40020003, 40040001, 40020001};

    /**
     * Set by authAccount and cleared, together with phoneNumber, after any nonzero 40020003
     * result.
     */
    private String accountName;
    /**
     * Holds the account typed into loginByAccount so checkPhoneNumber can inspect it when result
     * 1020010 arrives.
     */
    private String phoneNumber;

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int result = msg.arg1;
            switch (msg.what) {

                case 40040001:
                    dismissWaitingWithToast(R.string.vst_string_login_auth_failed);
                    unregisterHandlers();
                    break;
                case 40020003:
                    // A zero result on this code is ignored; only failures are mapped to messages
                    // and cleanup.
                    if (result != 0) {
                        switch (result) {
                            case 1020028:
                                showForbidLogin(msg);
                                break;
                            case 1020054:
                                dismissWaitingWithToast(R.string.vst_string_user_has_no_power_for_login);
                                break;
                            case 1020014:
                                dismissWaitingWithToast(R.string.vst_string_user_has_logged_out);
                                break;
                            case 1020011:
                                dismissWaitingWithToast(R.string.vst_string_login_input_valied);
                                break;
                            case 1020062:
                                dismissWaitingWithToast(R.string.vst_string_login_ip_frozened);
                                break;
                            case 1020059:
                                dismissWaitingWithToast(R.string.login_user_password_not_set);
                                break;
                            case 1020027:
                                dismissWaitingWithToast(R.string.login_verify_timeout);
                                break;
                            case 1020061:
                                dismissWaitingWithToast(R.string.login_verify_too_times);
                                break;
                            case 1020010:
                                // Result 1020010 shows the register dialog only when the typed
                                // account starts with "+"; any other input gets the
                                // account-not-exist toast.
                                Pair<Boolean, String> result1 = checkPhoneNumber();
                                if (result1.first) {
                                    // Passing 0 dismisses the waiting dialog without a toast,
                                    // because the register dialog follows.
                                    dismissWaitingWithToast(0);
                                    showPhoneNotRegistered(result1.second);
                                } else {
                                    dismissWaitingWithToast(R.string.vst_string_login_account_not_exist);
                                }
                                break;
                            case 1020020:
                                dismissWaitingWithToast(R.string.vst_string_password_reset_for_timeout);
                                break;
                            case 1020058:
                                dismissWaitingWithToast(0);
                                break;
                            case 1020063:
                                // arg2 picks the day or week limit text; any other arg2 dismisses
                                // nothing and shows nothing, though cleanup below still runs.
                                if (msg.arg2 == 0) {
                                    dismissWaitingWithToast(R.string.vst_string_register_single_day_count_limit_an);
                                } else if (msg.arg2 == 1) {
                                    dismissWaitingWithToast(R.string.vst_string_register_single_week_count_limit);
                                }
                                break;
                            default:
                                dismissWaitingWithToast(R.string.vst_string_login_failed);
                        }
                        // After any nonzero result the proxy stops listening and forgets the
                        // entered identifiers, so a retry starts from a clean state.
                        unregisterHandlers();
                        phoneNumber = null;
                        accountName = null;
                    }
                    break;
                case 40010003:
                    if (result != 0) {
                        // Copied before unregisterHandlers resets loginType to -1, because the
                        // 1010003 branch needs the original type.
                        int tempType = loginType;
                        LoginSession.setUser(null);
                        dismissWaitingWithToast(0);
                        unregisterHandlers();
                        if (result == 1020033) {
                            BaseActivity baseActivity = getActivity();
                            // The prompt is shown only when this proxy's activity is the one in
                            // front.
                            if (AppContext.getCurrentActivity() == baseActivity) {
                                DialogUtil.showPromptDialog(baseActivity,
                                        AppContext.getContext().getString(cn.velmeria.lmkit.R.string.common_prompt),
                                        AppContext.getContext().getString(R.string.vst_string_register_count_limit_an),
                                        AppContext.getContext().getString(R.string.vst_string_common_got_it));
                            }
                        } else if (result == 1020028) {
                            showForbidPrompt(msg);
                        } else if (result == 1010003 && tempType == 3) {
                            // The toast is skipped while the app is in the background.
                            if (AppContext.isForeground()) {
                                ToastUtil.showToastRes(R.string.not_support_weibo_register);
                            }
                        } else if (result == 1020054) {
                            ToastUtil.showToastRes(R.string.vst_string_user_has_no_power_for_register);
                        } else {
                            ToastUtil.showToastRes(R.string.vst_string_login_auth_failed);
                        }
                    }
                    break;
                case 40020001:
                    Log2.log("recv LOGIN_RESULT, result:" + result);
                    if (result == 0) {
                        // 登录成功
                        dismissWaitingWithToast(0);
                        // Navigation and reset need a nonzero master user ID; otherwise the dialog
                        // is dismissed but the handlers stay registered.
                        if (MasterManager.getMaster().getUserId() != 0) {
                            FrameworkUI.startActivity(getActivity());
                            reset();

                        }
                    } else if (result == 1020010) {
                        dismissWaitingWithToast(R.string.vst_string_login_account_not_exist);
                        unregisterHandlers();
                    } else if (result == 1020054) {
                        dismissWaitingWithToast(R.string.login_user_has_no_power);
                        unregisterHandlers();
                    } else {
                        dismissWaitingWithToast(R.string.vst_string_login_failed);
                        // Only this generic failure branch also clears the LoginSession user.
                        LoginSession.setUser(null);
                        unregisterHandlers();
                    }
                    break;
                default:
                    break;
            }
        }

    };


    /**
     * Timeout callback of showLoginWaiting. It picks the toast by connectivity, logs out a master
     * that has a user ID but is not online, then posts code 40020003 with -1. That value matches
     * no listed result, so the handler takes its default branch: a login-failed toast and
     * unregistering.
     */
    private void onLoginTimeout(BaseActivity baseActivity) {
        if (NetworkHelper.isConnected(baseActivity)) {
            showToast(R.string.common_network_poor);
        } else {
            showToast(R.string.common_network_unavailable);
        }
        if (MasterManager.getMaster() != null && MasterManager.getMaster().getUserId() != 0) {
            if (!MasterManager.isUserOnline()) {
                LoginManager2.logout();
            }
        }
        MessageProxy.sendMessage(40020003, -1);
    }

    private void showLoginWaiting() {
        BaseActivity baseActivity = getActivity();
        if (baseActivity == null) {
            return;
        }
        // After 15000 ms without a reply, onLoginTimeout runs.
        baseActivity.showWaitingDialog(R.string.login_tips, 15000,
                () -> onLoginTimeout(baseActivity));
    }

    /**
     * Timeout callback for account login. It only shows a toast and does no cleanup, unlike
     * onLoginTimeout.
     */
    private static void showNetworkError(BaseActivity baseActivity) {
        if (NetworkHelper.isConnected(baseActivity)) {
            ToastUtil.showToastRes(R.string.common_network_poor);
        } else {
            ToastUtil.showToastRes(R.string.vst_string_common_network_unavailable);
        }
    }

    private static void onRegisterConfirm(BaseActivity baseActivity, DialogInterface dialog, int which) {
        dialog.dismiss();
        RequestVerifyCodeUI.startActivityForRegister(baseActivity);
    }

    /**
     * msg.obj is read as Pair<Integer, Integer>. first == 1 formats second with
     * ForbiddenDurationFormatter, otherwise a nonzero second goes through
     * DateUtil.time2DayAndHour. A bad cast or null unboxing is caught and leaves the default
     * forbid text.
     */
    private void showForbidLogin(Message msg) {
        String errorMsg = null;
        try {
            @SuppressWarnings("unchecked")
            Pair<Integer, Integer> data = (Pair<Integer, Integer>) msg.obj;
            if (data.first == 1) {
                errorMsg = ForbiddenDurationFormatter.forbiddenContent(data.second);
            } else {
                if (data.second != 0) {
                    errorMsg = DateUtil.time2DayAndHour(data.second);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (errorMsg == null || errorMsg.isEmpty()) {
            errorMsg = AppContext.getContext().getString(R.string.login_kick_off_forbid);
        }

        dismissWaitingWithToast(0);

        BaseActivity baseActivity = getActivity();
        if (baseActivity == null) {
            return;
        }

        // The appeal dialog needs a positive arg2 and a visible activity; otherwise the user only
        // sees the waiting dialog close.
        if (msg.arg2 > 0 && baseActivity.isVisible()) {
            LoginManager2.showAppealDialog(msg.arg2, errorMsg, baseActivity);
        }
    }

    /**
     * msg.obj is read as Pair<String, Integer>. arg2 == 1 formats second as a duration, otherwise
     * a nonempty first is shown as is, and the default forbid text covers everything else.
     */
    private void showForbidPrompt(Message msg) {
        String errorMsg = null;
        try {
            @SuppressWarnings("unchecked")
            Pair<String, Integer> data = (Pair<String, Integer>) msg.obj;
            if (msg.arg2 == 1) {
                errorMsg = ForbiddenDurationFormatter.forbiddenContent(data.second);
            } else {
                if (data.first != null && !data.first.isEmpty()) {
                    errorMsg = data.first;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (errorMsg == null || errorMsg.isEmpty()) {
            errorMsg = AppContext.getContext().getString(R.string.login_kick_off_forbid);
        }

        DialogUtil.showPromptDialog(
                getActivity(), AppContext.getContext().getString(cn.velmeria.lmkit.R.string.common_prompt), errorMsg,
                AppContext.getContext().getString(R.string.vst_string_common_got_it));
    }

    private void registerHandlers() {
        for (int msgCode : messageCodes) {
            MessageProxy.register(msgCode, messageHandler);
        }
    }

    /**
     * Offers registration: the positive button opens RequestVerifyCodeUI in register mode and the
     * negative button only dismisses.
     */
    private void showPhoneNotRegistered(String phoneNumber) {
        final BaseActivity baseActivity = getActivity();
        if (baseActivity == null) {
            return;
        }

        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(baseActivity);
        builder.setMessage(AppContext.getContext().getString(R.string.vst_string_register_phone_not));
        builder.setCanceledOnTouchOutside(true);
        builder.setPositiveButton(AppContext.getContext().getString(R.string.vst_string_register), (dialog, which) -> onRegisterConfirm(baseActivity, dialog, which));
        builder.setNegativeButton(AppContext.getContext().getString(R.string.vst_string_user_dialog_none),
                ((dialog, which) -> onNegativeClick(dialog, which)));
        builder.create().show();
    }

    /**
     * Prefers the activity's own toast and falls back to ToastUtil when the activity is gone.
     */
    private void showToast(int resId) {
        BaseActivity activity = getActivity();
        if (activity != null) {
            activity.showToast(resId);
        } else {
            ToastUtil.showToastRes(resId);
        }
    }

    /**
     * Dropping the SDK helpers here turns onFacebookResult and onGoogleResult into no-ops until a
     * new login starts.
     */
    private void unregisterHandlers() {
        for (int msgCode : messageCodes) {
            MessageProxy.unregister(msgCode, messageHandler);
        }
        googleLogin = null;
        facebookLogin = null;
        loginType = -1;
    }

    /**
     * Returns (legal, digits). "+86" followed by eleven digits gives (true, those eleven digits).
     * "+86" followed by fewer digits gives (true, ""). Any other "+" prefix gives (true, ""). Null
     * or no "+" gives (false, "").
     */
    private Pair<Boolean, String> checkPhoneNumber() {
        boolean phoneLegal = false;
        String phone = "";
        if (phoneNumber != null && phoneNumber.startsWith("+")) {
            if (phoneNumber.startsWith("+86")) {
                phoneLegal = true;
                phone = phoneNumber.replace("+86", "");
                if (phone.length() != 11 || !TextUtils.isDigitsOnly(phone)) {
                    phone = "";
                }
            } else {
                phoneLegal = true;
            }
        }
        return Pair.create(phoneLegal, phone);
    }

    /**
     * A resId of 0 means dismiss only, with no toast.
     */
    private void dismissWaitingWithToast(int resId) {
        BaseActivity activity = getActivity();
        if (activity != null) {
            activity.dismissWaitingDialog();
        }
        if (resId != 0) {
            ToastUtil.showToastRes(resId);
        }
    }

    /**
     * 使用邮箱/手机号
     *
     * @param validatePassword 是否验证密码长度
     */
    public void loginByAccount(String account, String ext, String password, int type, boolean validatePassword) {
        // Stored before the early returns, so checkPhoneNumber always sees the latest input.
        phoneNumber = account;
        BaseActivity baseActivity = getActivity();
        if (baseActivity == null) {
            return;
        }
        // When this returns true, the network warning has already been handled and the login stops
        // here.
        if (baseActivity.showNetworkUnavailableIfNeed()) {
            return;
        }

        // Checks run in order: both empty, account empty, password empty, then the optional length
        // rule.
        if (TextUtils.isEmpty(account) && TextUtils.isEmpty(password)) {
            ToastUtil.showToastRes(R.string.login_please_input_account_or_pwd);
            return;
        } else if (TextUtils.isEmpty(account)) {
            ToastUtil.showToastRes(R.string.vst_string_login_input_valied);
            return;
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.showToastRes(R.string.login_please_input_pwd);
            return;
        } else if (validatePassword && (password.length() < 6 || password.length() > 20)) {
            ToastUtil.showToastRes(R.string.vst_string_login_input_valied);
            MessageProxy.sendMessage(40020003, 1020011);
            return;
        }
        registerHandlers();
        // On timeout this path only toasts through showNetworkError; it does not post a failure or
        // unregister.
        baseActivity.showWaitingDialog(R.string.login_tips, 15000,
                () -> showNetworkError(baseActivity));
        LoginSession.setUser(null);
        phoneNumber = account;
        // Type 4 is passed through unchanged; every other type is sent as 5.
        if (type == 4) {
            LoginManager2.activeAccount(account, 4, ext, password, validatePassword);
        } else {
            LoginManager2.activeAccount(account, 5, ext, password, validatePassword);
        }
    }

    /**
     * Auto variants verify the returned ID and then call authAccount; the Sdk variants only
     * verify. Facebook uses type 9 and Google uses 8.
     */
    public void loginFacebookAuto() {
        loginByFacebook(new AutoLoginCallback(9));
    }

    public void loginGoogleAuto() {
        loginByGoogle(new AutoLoginCallback(8));
    }

    public void loginFacebookSdk() {
        loginByFacebook(new AuthCallback(9));
    }

    public void loginGoogleSdk() {
        loginByGoogle(new AuthCallback(8));
    }

    /**
     * Callback for the SDK sign-in; authType is compared with the type of the pending SessionInfo.
     */
    private class AuthCallback implements LoginCallback {
        int authType;

        AuthCallback(int authType) {
            this.authType = authType;
        }

        @Override
        public void onFailure() {
            // Unregisters at once and moves the toast to the UI thread, since the SDK may call
            // back on another thread.
            unregisterHandlers();
            Dispatcher.runOnUiThread(this::showAuthFailed);
        }

        private void showAuthFailed() {
            dismissWaitingWithToast(R.string.vst_string_login_auth_failed);
        }

        @Override
        public void onSuccess(String openId) {
            unregisterHandlers();
            // The verification result is ignored here; only AutoLoginCallback acts on it.
            verifyOpenId(openId, false);
        }

        /**
         * Reads and then clears the pending login info. With no pending info of this type, it
         * returns false only when the most recent login's nickname equals openId, ignoring case,
         * and that user is the online master. A pending entry whose nickname differs returns false
         * after a toast, and in auto mode posts 40040001, which the handler turns into auth-failed
         * cleanup. Every other path, thrown errors included, posts 40020007.
         */
        boolean verifyOpenId(String openId, boolean isAuto) {
            boolean success = true;
            SessionInfo sessionInfo = LoginManager2.getPendingLoginInfo();
            SessionInfo firstRecentLogin = LoginManager2.getFirstRecentLogin();
            LoginManager2.setPendingLoginInfo(null);
            try {
                if (sessionInfo == null || sessionInfo.getType() != authType) {
                    if (firstRecentLogin != null && firstRecentLogin.getNickname() != null && firstRecentLogin.getNickname().equalsIgnoreCase(openId)) {
                        if (MasterManager.isUserOnline() && MasterManager.getMasterId() == firstRecentLogin.getUserId()) {
                            if (isAuto) {
                                ToastUtil.showToastRes(R.string.now_you_have_login);

                            }
                            success = false;
                        }
                    }
                } else if (!sessionInfo.getNickname().equalsIgnoreCase(openId)) {
                    Log2.error("切换的账号不匹配 account: " + sessionInfo.getNickname() + " vs openId: " + openId);
                    ToastUtil.showToastRes(R.string.vst_string_delete_accout_not_same_user);
                    if (isAuto) {
                        MessageProxy.sendEmptyMessage(40040001);
                    }
                    return false;
                }
            } catch (Throwable e) {
                MessageProxy.sendEmptyMessage(40020007);
                throw e;
            }
            MessageProxy.sendEmptyMessage(40020007);
            return success;
        }

        @Override
        public void onCancel() {
            unregisterHandlers();
            // 40040007 is not in messageCodes, so this proxy's handler never receives the cancel
            // notice.
            MessageProxy.sendEmptyMessage(40040007);
        }
    }

    /**
     * Unlike the parent, onSuccess does not unregister first; authAccount registers the handlers
     * again anyway.
     */
    private class AutoLoginCallback extends AuthCallback {
        AutoLoginCallback(int authType) {
            super(authType);
        }

        @Override
        public void onSuccess(String openId) {
            if (verifyOpenId(openId, true)) {
                SessionInfo firstRecentLogin = LoginManager2.getFirstRecentLogin();
                // When the recent login is the same master and it is online, services are released
                // and 40000013 is posted before re-authenticating.
                if (firstRecentLogin != null && firstRecentLogin.getUserId() == MasterManager.getMasterId() && MasterManager.isUserOnline()) {
                    AppServices.releaseAll();
                    MessageProxy.sendEmptyMessage(40000013);
                }
                // The empty encryAuth makes authAccount store "" in SessionInfo and send "" as the
                // password field.
                authAccount(openId, "", authType, "");
            }
        }
    }

    /**
     * 使用Facebook登录
     */
    void loginByFacebook(LoginCallback callback) {
        if (!canLogin()) {
            return;
        }
        // loginType is set before the SDK starts, so the 40010003 branch can read it.
        loginType = 9;
        registerHandlers();
        facebookLogin = new FacebookAuth(getActivity());
        facebookLogin.login(callback);
        // Passes 8 to LogHelper2.logTraceClick.
        setLoginType(8);
        Log2.info(TAG, "loginByFacebook");
    }

    /**
     * 使用Google登录授权
     */
    void loginByGoogle(LoginCallback callback) {
        if (!canLogin()) {
            return;
        }
        loginType = 8;
        registerHandlers();
        googleLogin = new GoogleAuth(getActivity());
        googleLogin.signIn(callback);
        setLoginType(7);
        Log2.info(TAG, "loginByGoogle");
    }

    /**
     * 静默验证账号
     *
     * @param encryAuth   认证码
     */
    public void authAccount(String account, String encryAuth, int accountType, String nationCode) {
        // When acquireLoginLock returns true, the call is logged and dropped: no handlers, no
        // request, no dialog.
        if (LoginManager2.acquireLoginLock()) {
            Log2.error("can't authAccount account: " + account + " accountType: " + accountType);
            return;
        }
        registerHandlers();
        this.accountName = account;
        this.loginType = accountType;
        // Device details gathered here are sent along with the auth request.
        String dtuCompanyName = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        String mac = PhoneNetworkAndIdentifierUtil.getMacAddress(AppContext.getContext());
        int pixel = ScreenUtil.getUserFrom();
        String uuid = UuidManager.getUuid2();
        String imei = PhoneNetworkAndIdentifierUtil.getIMEI(AppContext.getContext());
        int clientVer = VersionUtils.getClientVersion();
        int sim_mcc = PhoneNetworkAndIdentifierUtil.getSimMcc(AppContext.getContext());
        String encodeEmailPwd = encryAuth;
        SessionInfo sessionInfo;
        // For type 4 with a nonempty secret, the request gets its MD5 hash and SessionInfo stores
        // an AES copy keyed by the app signature hash. Other cases send encryAuth unchanged and
        // store "".
        if (accountType == 4 && !TextUtils.isEmpty(encryAuth)) {
            encodeEmailPwd = MD5Util.getMD5(encryAuth);
            encryAuth = MD5Util.encryptByAES(encryAuth, String.valueOf(PackageHelper.getSignatureHashCode(AppContext.getContext())));
            sessionInfo = new SessionInfo(account, accountType, encryAuth);
        } else {
            sessionInfo = new SessionInfo(account, accountType, "");
        }
        LoginManager2.setCurrentLoginInfo(sessionInfo);
        AccountRequests.authAccount(accountName, accountType, "", encodeEmailPwd, dtuCompanyName, 1, osVersion,
                mac, pixel, uuid, imei, clientVer, nationCode, sim_mcc);
        // Posted to the UI thread because authAccount can be reached from SDK callbacks.
        Dispatcher.runOnUiThread(this::showLoginWaiting);
    }

    /**
     * Facebook登录
     */
    public void onFacebookResult(int requestCode, int resultCode, Intent data) {
        // Forwarded only while a Facebook flow is active; unregisterHandlers nulls the helper.
        if (facebookLogin != null) {
            facebookLogin.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Google登录
     */

    public void onGoogleResult(int requestCode, int resultCode, Intent data) {
        if (googleLogin != null) {
            googleLogin.handleActivityResult(requestCode, resultCode, data);
        }
    }

    private static void onNegativeClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void setLoginType(int type) {
        LogHelper2.logTraceClick(type);
    }

    @UiThread
    public static LoginProxy newInstance(BaseActivity activity) {
        return new LoginProxy(activity);
    }

    private LoginProxy(BaseActivity activity) {
        activityRef = new WeakReference<>(activity);

    }

    /**
     * 检查是否能进行登录操作
     */
    private boolean canLogin() {
        return true;
    }

    /**
     * 状态回复成默认
     */
    private void reset() {
        // Reset means unregistering, which also clears the SDK helpers and loginType.
        unregisterHandlers();

    }

    private BaseActivity getActivity() {
        // Returns null once the activity has been collected.
        return activityRef != null ? activityRef.get() : null;
    }


}
