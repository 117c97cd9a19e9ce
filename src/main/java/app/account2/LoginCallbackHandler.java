/*
 * Receives account and login callbacks from the protocol layer and turns most of them into
 * MessageProxy messages with fixed numeric ids for the rest of the app. When sign-up or login
 * succeeds, the shared Master is filled with the user id, PES endpoint and session key, the
 * per-user databases are opened through DatabaseManager, and analytics events are sent; on failure
 * the current login info is cleared, the login lock is released and the result code is reported.
 * onPesSessionConnected sends AccountRequests.login with the stored credentials while it holds the
 * LoginManager2 login lock, and onLoginWithMaster runs only while that lock is held, finishing the
 * session with region, session id, host lists, account flags and the user card query. The logout
 * and kick-off paths reset the last login id, clear share state, call LoginManager2.logout and
 * notify the AppStarter event handler.
 */
package app.account2;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import app.call.CallPromptTonePlayer;

import app.chatroom.AppServices;
import app.chatroom.ChatRoomManager;
import app.chatroom.ChatRoomReconnector;

import app.config.ServerConfig;

import booter.AppStarter;
import booter.SessionListener;

import app.focus.FriendManager;

import chatroom.accompanyroom.ForbiddenDurationFormatter;

import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.base.manager.AnalyticsManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.db.Database;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.utils.PhoneNetworkAndIdentifierUtil;
import cn.velmeria.pengpeng.R;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import common.ui.UserDisplayHelper;

import database.DbConfig;

import app.log.Log2;

import chatroom.entrance.ChatRoomEntranceManager;

import app.settings.AppSettings;
import app.settings.SettingsStore;

import network.ping.NetworkPingHelper;

import app.maintenance.DiagnosticLogger;

import app.database.MainDatabase;
import app.database.TempDatabase;

import gift2.RegionConfigCache;

import app.localization.LocalizedLanguageManager;

import ping2.PingLostRate;

import request.ChatRoomRequest;

import tables.NotifyRecord;
import app.friend.db.TableFriendApply;

import app.ui.AbtestManager;

import app.protocol.AccountRequests;
import app.protocol.SystemRequests;

import app.db.AccountTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.httpdns.HttpDnsManager;

import app.db2.RoomSkinTable;

import invite.money.NewcomerInviteLauncher;

import app.toast.ToastUtil;

import app.compat2.UuidManager;

import app.AppSwitchManager;

import app.domain.GkDomainSelector;

import share.ShareStateUtil;

import app.network.NetworkStatus;

import pes.PesConfig;

import app.common.AdjustTracker;
import app.common.UserCardManager;
import app.common.VersionUtils;

import app.pes.PesAddress;

import app.model7.SessionInfo;

import app.context.AppContext;

import push.PushTokenManager;

/**
 * Has no fields of its own; every callback reads and writes state through static managers such as
 * MasterManager, LoginManager2, AppSettings and SettingsStore.
 */
public class LoginCallbackHandler implements LoginResponseListener {
    @Override
    public void onAccountEvent(int resultCode, String description,
                               String sessionId, int status) {
        // The description text is not forwarded; listeners receive only the result code, the
        // status and the session id.
        MessageProxy.sendMessage(40010002, resultCode, status, sessionId);
    }

    @Override
    public void onForceLogout(int resultCode, String description, int time, String sessionId) {
        // Only the result code reaches listeners; the time and the session id are dropped here.
        MessageProxy.sendMessage(40010009, resultCode);
    }

    @Override
    public void onAccountNotice(int result, String description, int type, int value) {
        // The notice type is not forwarded, so listeners see the result and value but cannot tell
        // notice types apart.
        MessageProxy.sendMessage(40160004, result, value);
    }

    @Override
    public void onAccountResult(int result, String account, String token, String extra) {
        // The account, token and extra strings are discarded; only the result code is broadcast.
        MessageProxy.sendMessage(40010005, result);
    }

    @Override
    public void onTokenEvent(int resultCode, String sessionId) {
        MessageProxy.sendMessage(40010016, resultCode, sessionId);
    }

    @Override
    public void onServerNotice(int resultCode, String data, int time, String sessionId) {
        // Shares message 40010001 with onServerError and onLoginError; those two pass the fixed
        // values 6 and 7 in the second position, whereas this passes the server-supplied time, and
        // the notice data goes in the last SessionInfo slot with the other slots empty or zero.
        MessageProxy.sendMessage(40010001, resultCode, time,
                new SessionInfo(0, "", "", 0, "", data));
    }

    @Override
    public void onServerError(int resultCode, String description, int time, String sessionId) {
        // Here the description goes in the third SessionInfo slot, the time in the fourth and the
        // session id in the last one.
        MessageProxy.sendMessage(40010001, resultCode, 6,
                new SessionInfo(0, "", description, time, "", sessionId));
    }

    @Override
    public void onSessionStatus(int result, String sessionId, int expired, int hasPassword) {
        // Only a successful status stores and broadcasts the password flag; a non-zero result is
        // dropped without any message.
        if (result == 0) {
            SettingsStore.setHasPassword(hasPassword);
            MessageProxy.sendMessage(40010010, hasPassword);
        }
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onLoginError(int result, int time, String sessionId) {
        // The time is turned into a string and placed in the slot onServerError uses for the
        // description, with the fourth slot fixed at 5.
        MessageProxy.sendMessage(40010001, result, 7,  new SessionInfo(0, "", String.valueOf(time), 5, "" ,sessionId));
    }

    @Override
    public void onGetLatestVersion(int result, int lowestVerLimit, int lastestClientVersion, int needWizard) {
        Log2.debug("onGetLatestVersion: result:" + result + ", versionLimit:" + lowestVerLimit +
                ", lastestClientVersion:" + lastestClientVersion + ", needWizard:" + needWizard, false);
        // Only the two version limits are stored; result and needWizard are just logged.
        // onLoginWithMaster also calls this method after a successful login.
        VersionUtils.setMinVersion(lowestVerLimit);
        VersionUtils.setClientVersion(lastestClientVersion);

    }

    @Override
    public void onKickNotice(int cmdSeq) {
        MessageProxy.sendMessage(40010004, cmdSeq);
    }

    @Override
    public void onBindPhoneResult(int result, int needBind, String phoneNumber) {
        // Read before any update so it reflects the state before this bind: an empty stored bind
        // phone yields 1 in the final message, an existing one yields 0.
        boolean isBindFirstTime = TextUtils.isEmpty(MasterManager.getMaster().getBindPhone());
        if(result == 0){
            // For masters with account type 4 the account name itself is replaced by the phone
            // number as well as the bind phone.
            if(MasterManager.getMaster().getAccountType() == 4) {
                MasterManager.getMaster().setAccount(phoneNumber);
            }
            MasterManager.getMaster().setBindPhone(phoneNumber);
            // The in-memory Master is already updated when this runs, so readers on other threads
            // see the new number before the save finishes.
            Dispatcher.runOnCommonThread(() -> MasterManager.saveMaster());

            NewcomerInviteLauncher.checkNewcomerInvite(0);
        }
        // Sent for failures too, so listeners always get the result together with the first-time
        // flag.
        MessageProxy.sendMessage(40010007, result, isBindFirstTime? 1 : 0);
    }

    @Override
    public void onLogoutResult(int result, String message) {
        AppSettings.setLastLoginId(0);
        // Teardown order: the prompt tone is stopped and share state cleared before
        // LoginManager2.logout, and the kick-off dialog is scheduled only after logout, with the
        // server result and message passed through.
        CallPromptTonePlayer.getInstance().stopOnUiThread();

        ShareStateUtil.clearAll();
        LoginManager2.logout();

        LoginManager2.showKickOffDialogDelayed(result, message);

        // Chat room reconnection is aborted before the event handler hears of the logout.
        ChatRoomReconnector.abort();
        AppStarter.getEventHandler().onLogout(0);
    }

    @Override
    public void onSetupComplete(int result, String errorDescribe, int errorCode, boolean isSendSms) {
        // Success and failure use different message ids; the failure id 40020003 is the same one
        // onLoginResult sends.
        if(result == 0){
            MessageProxy.sendMessage(40020010, isSendSms);
        } else {
            MessageProxy.sendMessage(40020003, result);
        }
    }

    @Override
    public void onLoginWithStealth(int result, int userId, String sessionId, String selfRoomId,
                                   String pesAddr, long pesVirtualIP, int pesPort, int accompanyNum, int isSecondaryPwd, int state, int flag) {
        // Stealth values are stored before delegating so they are already in place when the result
        // handler runs.
        updateStealthSettings(state,  flag);

        // accompanyNum and isSecondaryPwd arrive in onLoginResult as serverFlag and sex, so its
        // 1020028 and 1020008 branches report these values under those names.
        onLoginResult(result, userId, sessionId, selfRoomId, pesAddr, pesVirtualIP, pesPort, accompanyNum, isSecondaryPwd);

    }

    @Override
    public void onSignUpWithStealth(int result, int userId, String sessionId, String selfRoomId,
                                   String pesAddr, long pesVirtualIP, int pesPort, int serverFlag, int sex, int state, int flag) {
        updateStealthSettings(state,  flag);

        // Here serverFlag and sex map directly onto the sign-up handler's parameters.
        onSignUpResult(result, userId, sessionId, selfRoomId, pesAddr, pesVirtualIP, pesPort, serverFlag, sex);

    }

    /**
     * Reads the current values from AbtestManager.instance and calls a setter only when the
     * incoming value differs.
     */
    private void updateStealthSettings(int state ,int flag){
        AbtestManager.StealthSettings stealthSettings = AbtestManager.instance;
        int stealthFlag = stealthSettings.getStealthFlag();
        int stealthState = stealthSettings.getStealthState();

        if (stealthFlag != flag) {
            stealthSettings.setStealthFlag(flag);
        }

        if (state != stealthState) {
            stealthSettings.setStealthState(state);
        }
    }

    /**
     * On success this leaves a speaking chat room, sets flags, logs analytics, releases the
     * previous session's resources, records the PES info and localizes the session; on failure it
     * clears the current login and releases the lock. Every path ends with message 40010003 except
     * result 1020028, which sends that message once with its own payload and returns.
     */
    public void onSignUpResult(int result, int userId, String sessionId, String selfRoomId,
                               String pesAddr, long pesVirtualIP, int pesPort, int serverFlag, int sex) {
        if (result == 0) {
            // Leaves any chat room in which the user can speak before the identity changes.
            if(ChatRoomManager.canSpeak()) {
                ChatRoomRequest.exitChatRoom();
            }
            // Only sign-up sets the feature flag; onLoginResult sets just the update flag, which
            // onLoginWithMaster consumes once to send the device detection report.
            LoginManager2.setFeatureFlag(userId, true);
            LoginManager2.setUpdateFlag(true);

            Bundle bundle = new Bundle();
            bundle.putInt("item_id", userId);
            AnalyticsManager.INSTANCE.getFirebaseAnalytics().logEvent("sign_up", bundle);

            Bundle params = new Bundle();
            params.putInt("item_id", userId);
            AnalyticsManager.INSTANCE.getFacebookEventLogger().logEvent("sign_up", params);

            AdjustTracker.INSTANCE.trackEvent(AdjustTracker.INSTANCE.getSessionEventToken());//upload會話
            AdjustTracker.INSTANCE.registerEvent(userId);//upload註冊

            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_customer_user_id", userId);
            AppsFlyerLib.getInstance().logEvent(AppContext.getAppContext(), "af_complete_registration", eventValue);

            // MasterManager still holds the previous user id here, since initMasterAndDatabases
            // runs later, so this checks whether the most recent login is the account being
            // replaced before releasing its services and broadcasting 40000013.
            final SessionInfo info = LoginManager2.getFirstRecentLogin();
            if (info != null && info.getUserId() == MasterManager.getMasterId()) {
                AppServices.releaseAll();

                SessionListener.releaseResources();
                MessageProxy.sendEmptyMessage(40000013);
            }

            // Stored per user id, together with a count of accounts registered on this device.
            AppSettings.setCanQueryCountSayHello(userId, true);
            AppSettings.incrementRegisteredAccounts();

            FriendManager.setLoading(true);
            SessionInfo session = LoginManager2.getCurrentLoginInfo();

            // The current login info may be null; then the new user id reaches only the Master and
            // the PES info.
            if (session != null) {
                session.setUserId(userId);
                session.setRemark(selfRoomId);
            }

            // The PES info is sent to SystemRequests before the Master fields are written in
            // initMasterAndDatabases.
            SystemRequests.setPesInfo(userId, pesVirtualIP, pesPort);

            // 客戶端會話本地化
            if(!initMasterAndDatabases(userId, pesVirtualIP, pesPort, pesAddr, sessionId)){
                // When localization reports false, the final 40010003 message carries 1010008
                // instead of 0.
                result = 1010008;
            }
            SettingsStore.setFirstSeeProfile(true);
        } else {
            // Every failure branch clears the current login info and releases the login lock; only
            // the side effects differ per result code.
            LoginManager2.setCurrentLoginInfo(null);
            if(result == 1020028) {
                LoginManager2.releaseLoginLock();
                // Returns early so 40010003 is not sent a second time with the bare result.
                MessageProxy.sendMessage(40010003, result, serverFlag, new Pair<>(sessionId, sex));
                return;
            } else if(result == 1020005) {
                LoginManager2.releaseLoginLock();
                if(AppContext.isMainProcess()) {
                    // The upgrade toast is shown only in the main process, while the 40010003
                    // message below is sent in every process.
                    ToastUtil.showToastRes(R.string.vst_string_low_version_pls_upgrade);
                }
            } else if (result == 1020008) {
                LoginManager2.releaseLoginLock();
                // Posted to the UI thread, with sex passed as the error argument to the
                // forbidden-login notice.
                Dispatcher.runOnUiThread(() -> closeRoomOnError(sex));
            } else {
                LoginManager2.releaseLoginLock();
            }
        }
        MessageProxy.sendMessage(40010003, result);
    }

    /**
     * Follows the same order as onSignUpResult, but sets no feature flag, touches no registration
     * counters, removes server info 0 and reports through message 40020003.
     */
    public void onLoginResult(int result, int userId, String sessionId, String selfRoomId,
                              String pesAddr, long pesVirtualIP, int pesPort, int serverFlag, int sex) {
        if (result == 0) {
            if(ChatRoomManager.canSpeak()) {
                ChatRoomRequest.exitChatRoom();
            }
            LoginManager2.setUpdateFlag(true);

            Bundle bundle = new Bundle();
            bundle.putInt("item_id", userId);
            AnalyticsManager.INSTANCE.getFirebaseAnalytics().logEvent("login", bundle);

            Bundle params = new Bundle();
            params.putInt("item_id", userId);
            AnalyticsManager.INSTANCE.getFacebookEventLogger().logEvent("login", params);

            AdjustTracker.INSTANCE.trackEvent(AdjustTracker.INSTANCE.getSessionEventToken());

            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_customer_user_id", userId);
            AppsFlyerLib.getInstance().logEvent(AppContext.getAppContext(), "af_login", eventValue);

            final SessionInfo info = LoginManager2.getFirstRecentLogin();
            if (info != null && info.getUserId() == MasterManager.getMasterId()) {
                AppServices.releaseAll();
                SessionListener.releaseResources();
                MessageProxy.sendEmptyMessage(40000013);
            }

            final SessionInfo session = LoginManager2.getCurrentLoginInfo();

            if (session != null) {
                session.setUserId(userId);
                session.setRemark(selfRoomId);
            }
            SystemRequests.setPesInfo(userId, pesVirtualIP, pesPort);

            LoginManager2.removeServerInfo(0);

            //客戶端會話本地化
            if(!initMasterAndDatabases(userId, pesVirtualIP, pesPort, pesAddr, sessionId)) {
                result = 1010008;
            }
        } else {
            // The lock is released once before branching, unlike onSignUpResult, which releases it
            // inside each branch.
            LoginManager2.setCurrentLoginInfo(null);
            LoginManager2.releaseLoginLock();
            if(result == 1020028) {
                // Result 1020028 carries the userId plus a Pair of serverFlag and sex, and returns
                // before the generic message.
                MessageProxy.sendMessage(40020003, result, userId, new Pair<>(serverFlag, sex));
                return;
            } else if(result == 1020063) {
                // Result 1020063 carries serverFlag only and also returns early.
                MessageProxy.sendMessage(40020003, result, serverFlag);
                return;
            } else if (result == 1020008) {
                // Result 1020008 posts the forbidden notice and then falls through to the generic
                // 40020003 message with the result.
                Dispatcher.runOnUiThread(() -> closeRoomOnResult(sex));
            }
        }

        MessageProxy.sendMessage(40020003, result);
    }

    /**
     * Both helpers show the same forbidden-login notice; err is the value delivered in the sex
     * slot.
     */
    private static void closeRoomOnResult(int err) {
        ForbiddenDurationFormatter.showLoginForbidden(err);
    }

    private static void closeRoomOnError(int err) {
        ForbiddenDurationFormatter.showLoginForbidden(err);
    }

    /**
     * The master fields are filled before the per-user databases are opened, and the master is
     * saved afterwards on the common thread. The NotifyRecord, TableFriendApply and RoomSkinTable tables
     * live in the DbCommon database for this userId.
     */
    private boolean initMasterAndDatabases(int userId, long pesVirtualIP, int pesPort, String pesAddr, String sessionId){
        // The shared Master instance is changed in place, so other readers see the new user id and
        // endpoint immediately, before the save below.
        Master master = MasterManager.getMaster();
        master.setUserId(userId);
        master.setPesIP(pesVirtualIP);
        master.setPesPort(pesPort);
        master.setPesAddr(pesAddr);
        master.setAuthKey(sessionId);
        master.setAccount(LoginManager2.getAccount());
        master.setAccountType(LoginManager2.getLoginType());


        // The table list goes only to DbCommon; MainDatabase and TempDatabase are built from the
        // context and user id alone.
        List<DatabaseTable> tables = new ArrayList<>();
        tables.add(new NotifyRecord());
        tables.add(new TableFriendApply());
        tables.add(new RoomSkinTable());



        List<Database> databaseList = new ArrayList<>();
        databaseList.add(new DbCommon(AppContext.getAppContext(), userId, tables));
        databaseList.add(new MainDatabase(AppContext.getAppContext(), userId));
        databaseList.add(new TempDatabase(AppContext.getAppContext(), userId));
        // All three per-user databases are handed to DatabaseManager in one call, keyed by the new
        // userId.
        DatabaseManager.init(databaseList);

        Dispatcher.runOnCommonThread(() -> MasterManager.saveMaster());

        // The phone number is stored only for normal masters whose account type is 4.
        if (master.isNormal() && master.getAccountType() == 4) {
            SettingsStore.setPhoneNumber(LoginManager2.getMobileAccount());
        }

        return true;
    }

    /**
     * Only the main process writes the new session id into the Master and calls updateSid; other
     * processes return without changing it.
     */
    private void updateSessionId(String sessionId) {
        if(!AppContext.isMainProcess()) {
            return;
        }
        MasterManager.getMaster().setSessionId(sessionId);
        MasterManager.updateSid();
    }





    @Override
    public void onKickedOff(int result) {
        // Only results 0 and 1020003 tear the session down; other values are ignored. Unlike
        // onLogoutResult, no tone, dialog or reconnector step runs, and the recent logins are
        // reloaded before the login flow restarts from the top activity.
        if(result == 0 || result == 1020003) {
            AppSettings.setLastLoginId(0);//logout/kickOff

            ShareStateUtil.clearAll();
            LoginManager2.logout();

            AppStarter.getEventHandler().onLogout(0);

            //刷新AccoutTable
            LoginManager2.reloadRecentLogins();

            LoginManager2.startLoginFlow(AppContext.getTopActivity());
        }
    }

    private void onLoginRetry(int lowestVerLimit, int lastestClientVersion, int needWizard) {
    }

    @Override
    public void onDisconnected(int status) {
        // The user is marked offline for every status. Status 0 auto-logs in, 1 and 2 start a
        // network ping, 3 resets the secondary pinger, and any other value only marks offline.
        MasterManager.setUserOnline(false);
        if (status == 0) {
            LoginManager2.autoLogin();
        } else if (status == 1 || status == 2){
            DiagnosticLogger.startNetworkPing();
        }

        if(status == 3) {
            NetworkPingHelper networkPingHelper = NetworkPingHelper.INSTANCE;
            networkPingHelper.getSecondaryPinger().setPesStartTime(System.currentTimeMillis());
            networkPingHelper.getSecondaryPinger().onConnectionChanged(false);
        }
    }

    @Override
    public void onReconnected(int result, int status) {
        if(result == 0) {
            // A successful reconnect sets the password flag to 1; both messages are sent with the
            // result whether or not it succeeded.
            SettingsStore.setHasPassword(1);
        }
        MessageProxy.sendMessage(40010008, result);
        MessageProxy.sendMessage(40010006, result);
    }

    @Override
    public void onPesSessionConnected() {
        // Credentials come from the Master that initMasterAndDatabases or onPesAddressUpdated
        // filled.
        final Master master = MasterManager.getMaster();
        final int userId = master.getUserId();
        final String sessionId = master.getAuthKey();

        // The lock is taken before validation. If userId is 0 or the auth key is empty it is
        // released at once; otherwise it stays held, which onLoginWithMaster requires before it
        // will run.
        LoginManager2.acquireLoginLock();
        if (userId == 0 || TextUtils.isEmpty(sessionId)) {
            Log2.error("onPesSessionConnected but userId = " + userId + " authKey empty = " + TextUtils.isEmpty(sessionId));
            LoginManager2.releaseLoginLock();
            return;
        }
        NetworkStatus.checkNetworkConnection();
        int networkType;
        // A last network type of 2 is sent as 1, and every other type is sent as 2.
        if(NetworkStatus.getLastNetworkType() == 2) {
            networkType = 1;
        } else {
            networkType = 2;
        }
        // The SIM MCC is sent as the operation type.
        int operationType = PhoneNetworkAndIdentifierUtil.getSimMcc(AppContext.getAppContext());
        NetworkPingHelper networkPingHelper = NetworkPingHelper.INSTANCE;
        networkPingHelper.getSecondaryPinger().onConnectionChanged(true);
        FriendManager.clearPending();
        MessageProxy.sendEmptyMessage(40060033);
        // The login request uses the master card's user name and the server version from
        // VersionUtils.
        AccountRequests.login(userId, UserCardManager.getMasterCard().getUserName(), sessionId, VersionUtils.getServerVersion(), networkType, operationType);
    }

    @Override
    public void onPesAddressUpdated(int result, int userId) {
        final Master master = MasterManager.getMaster();
        // Ignored when the result fails, the Master is null or invalid, the update is for another
        // user, or there is no active PES.
        if (result != 0 || master == null || !master.isValid()) {
            return;
        }
        if (master.getUserId() != userId) {
            return;
        }

        final PesAddress pes = PesConfig.getActivePes();
        if (pes == null) {
            return;
        }

        master.setPesIP(pes.getPesIp());
        master.setPesPort(pes.getPesPort());
        master.setPesAddr(pes.getAddress());
        // Unlike most saves in this class, this one runs synchronously on the calling thread.
        MasterManager.saveMaster();

        LoginManager2.releaseLoginLock();

        // The PES info is sent only when the user is not online and acquireLoginLock returns
        // false.
        if (!MasterManager.isUserOnline() && !LoginManager2.acquireLoginLock()) { // not login yet
            SystemRequests.setPesInfo(userId, master.getPesIP(), master.getPesPort());
        }
    }

    @Override
    public void onBlacklistUpdated(int resultCode, String language) {
        // The language string is applied before message 40750001 is broadcast.
        LocalizedLanguageManager.getInstance().setLanguage(language);
        MessageProxy.sendEmptyMessage(40750001);
    }

    @Override
    public void onRegionUpdated(int userId, int region, @NonNull String country) {
        Master master = MasterManager.getMaster();
        // Updates for another user are ignored. The region cache is invalidated before the room
        // entrance types reload and the hosts are reapplied.
        if (master.getUserId() != userId) {
            return;
        }
        master.setRegRegion(region);
        master.setRegCountry(country);
        MasterManager.saveMaster();
        RegionConfigCache.setValid(false);
        ChatRoomEntranceManager.INSTANCE.fetchEntranceTypes();
        HttpDnsManager.INSTANCE.applyHostsForRegion();
        MessageProxy.sendEmptyMessage(40760001);
    }

    @Override
    public void onLoginStateChanged(int resultCode, int type) {
        // Only successful changes count; type 1 also sets send action state 2, and every type has
        // its action time recorded.
        if(resultCode == 0) {
            if(type == 1) {
                LoginManager2.setSendActionState(2);
            }
            AppSwitchManager.INSTANCE.recordActionTime(type);
        }
    }

    @Override
    public void onLoginWithMaster(int result, int accountFlags, int lowestVerLimit, int lastestClientVersion,
                                   int needWizard, int channel, String sessionId, int regRegion,
                                   String regCountry, int timeZone) {
        // Proceeds only while the login lock is held, which onPesSessionConnected acquires;
        // otherwise it logs and returns without any message.
        if(!LoginManager2.isLoginLocked()) {
            Log2.error("ignore onLogin handle when logging in");
            return;
        }

        // Marked before the result is checked, so failed attempts set it too, and the pending
        // login info is cleared on every path past the lock check.
        AppSettings.setLoginOnce(true);

        LoginManager2.setPendingLoginInfo(null);

        Master master = MasterManager.getMaster();
        if (result != 0) {
            LoginManager2.releaseLoginLock();
            // Result 1020001 restarts the login flow in the main process and clears session state;
            // no failure message is sent.
            if (result == 1020001) {
                if(AppContext.isMainProcess()) {
                    LoginManager2.startLoginFlow(AppContext.getTopActivity());
                }
                clearSessionState();
            } else if (result == 1020005) {
                int currentVersion = VersionUtils.getServerVersion();
                if (currentVersion < lowestVerLimit) {
                    onLoginRetry(lowestVerLimit, lastestClientVersion, needWizard);
                } else {
                    MessageProxy.sendMessage(40020001, result);
                }
            } else {
                MessageProxy.sendMessage(40020001, result);
            }
            return;
        }

        // Region, country and time zone are saved before the session id update and last login id,
        // so later steps see the new values.
        master.setRegRegion(regRegion);
        master.setRegCountry(regCountry);
        master.setTimeZone(timeZone);
        MasterManager.saveMaster();

        updateSessionId(sessionId);
        AppSettings.setLastLoginId(master.getUserId());

        GkDomainSelector.requestGkConfig(master.getUserId());

        HttpDnsManager httpDnsManager = HttpDnsManager.INSTANCE;
        // Hosts for the stored region are applied first, then fetched if needed.
        httpDnsManager.applyHostsForRegion();
        httpDnsManager.fetchHostsIfNeeded();

        // The update flag set by the sign-up or login handler is consumed here, so device
        // detection is reported once per such login.
        if (LoginManager2.isUpdateFlag()) {
            LoginManager2.setUpdateFlag(false);
            SystemRequests.reportDeviceDetection(master.getUserId(), 1);
        }

        // The user is marked online before versions and account flags are applied.
        MasterManager.setUserOnline(true);
        onGetLatestVersion(result, lowestVerLimit, lastestClientVersion, needWizard);

        applyAccountFlags(accountFlags);

        // For a normal master, queryUserProperties sends the success message, then the lock is
        // released and the PES address is queried; otherwise the lock is released and 40020001 is
        // sent.
        if (master.isNormal()) {
            queryUserProperties();

            LoginManager2.releaseLoginLock();

            AccountRequests.queryPesAddr(master.getUserId());
        } else {
            Log2.error("!master.isNormal(): " + master);
            LoginManager2.releaseLoginLock();
            MessageProxy.sendMessage(40020001, result);
        }

        if(AppContext.isMainProcess()) {
            // Crash report keys are set only in the main process.
            FirebaseCrashlytics.getInstance().setCustomKey("process", ":worker");
            FirebaseCrashlytics.getInstance().setCustomKey("serverIp", ServerConfig.serverIp);
        }
    }

    /**
     * Only the main process calls LoginManager2.logout, but the event handler is notified in every
     * process.
     */
    private void clearSessionState() {
        if(AppContext.isMainProcess()) {
            LoginManager2.logout();
        }

        AppStarter.getEventHandler().onLogout(0);
    }

    private void queryUserProperties() {
        Log2.error("queryBasicUserProperty called!");
        UserCardManager.reloadCard(MasterManager.getMasterId());

        final SessionInfo session = LoginManager2.getCurrentLoginInfo();
        // The recent login is saved only when the current login info belongs to the master.
        if (session != null && session.getUserId() == MasterManager.getMasterId()) {
            Log2.info("Account", "queryBasicUserProperty() masterId=" + MasterManager.getMasterId());

            LoginManager2.saveRecentLogin(session);
        }

        UserDisplayHelper.queryUserInfo(MasterManager.getMasterId(), (card, honor) -> onUserCardQueried(card, honor), 0);

        // The success message is sent right away, before the asynchronous user info query calls
        // back.
        LoginManager2.onUserLoginSuccessAsync();
        MessageProxy.sendMessage(40020001, 0);
    }

    /**
     * A null card is ignored; the honor value is not used.
     */
    private static void onUserCardQueried(UserCard card, UserHonor honor) {
        if (card != null) {
            Dispatcher.runOnCommonThread(() -> applyUserCard(card));
        }
    }

    private static void applyUserCard(UserCard card) {
        // The table may be null; a reload of recent logins runs only when updateUserName returns
        // true.
        AccountTable table = DatabaseManager.getDataTable(DbConfig.class, AccountTable.class);
        boolean pending = table != null && table.updateUserName(card);
        if (pending) {
            LoginManager2.reloadRecentLogins();
        }

        // Gender type 2 stores true; every other value stores false.
        if(card.getGenderType() == 2) {
            SettingsStore.setMasterGender(true);
        } else {
            SettingsStore.setMasterGender(false);
        }

        AppSettings.setLastLoginName(card.getUserName());

        // The day-one event uses the card's user id, register time and last login time.
        AdjustTracker.INSTANCE.registerDayOneEvent(card.getUserId(), card.getRegisterDT(), card.getLastLoginDT());

    }

    // bit 0: push token, bit 1: device id, bit 2: stealth state
    private static void applyAccountFlags(int channel) {
        // Worked example: flags 5 (binary 101) send the push token if it is not empty, set stealth
        // state 1, and skip the device id.
        if ((channel & 0x1) == 0x1) {
            if (!TextUtils.isEmpty(PushTokenManager.getToken())) {
                SystemRequests.sendDeviceInfo(PushTokenManager.getToken());
            }
        }

        // Shifts right by two and masks the lowest bit; the stealth state is written on every
        // call, 0 when the bit is clear.
        final boolean ng = (channel >> 0x2 & 0x1) == 0x1;
        MasterManager.getMaster().setStealthState(ng ? 1 : 0);

        if ((channel & 0x2) == 0x2) {
            SystemRequests.sendDeviceId(UuidManager.getUuid2());
        }
    }

    @Override
    public void onGetLineList() {
        // Each configured PES address starts with zero counts before the secondary ping with
        // argument 1, and the offline flag is then set.
        final List<PingLostRate> lineList = new ArrayList<>();
        for (String address : PesConfig.getAddresses()) {
            lineList.add(new PingLostRate(address, 0, 0));
        }

        NetworkPingHelper.INSTANCE.pingSecondary(1, lineList);
        AppSettings.setAppNetworkOfflineHappened(true);
    }
}
