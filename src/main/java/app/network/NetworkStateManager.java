/*
 * Holds the app's connection state in static fields and moves it between ConnectState values as
 * network errors, connection changes and auto-login retries arrive, sending message 40000026 after
 * each change. scheduleAutoLogin queues one delayed retryAutoLogin at a time, guarded by
 * autoLoginScheduled, which the retry clears on entry so a later schedule can proceed. While the
 * state stays FAILED, each retry bumps retryCount, and every fresh state assignment resets the
 * counter, so only consecutive failed retries escalate to UNREACHABLE.
 */
package app.network;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;

import app.account2.LoginManager2;
import app.context.AppContext;
import app.log.Log2;
import app.message.CoupleMessageBus;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>
 * 网络状态管理
 */
public class NetworkStateManager {

    private static ConnectState connectState = ConnectState.OFFLINE;
    private static int retryCount = 0;
    /**
     * True from scheduling until the scheduled retry starts, so a second retry cannot be queued in
     * between.
     */
    private static AtomicBoolean autoLoginScheduled = new AtomicBoolean(false);


    public static ConnectState getConnectState() {
        return connectState;
    }

    public static CoupleMessageBus getSession() {
        return null;
    }

    /**
     * 重置网络状态为未登陆
     */
    public static void resetToOffline() {
        connectState = ConnectState.OFFLINE;
        resetRetryCount();
    }

    /**
     * 网络错误
     *
     * @param unreachable 是否网络不可达
     */
    public static void setNetworkError(boolean unreachable) {
        Log2.error("setNetworkErr unreachable = " + unreachable);
        // An unreachable report is ignored when the device itself has no connection, and the state
        // stays as it was.
        if (unreachable) {
            if (NetworkHelper.isConnected(AppContext.getAppContext())) {
                connectState = ConnectState.UNREACHABLE;
                MessageProxy.sendEmptyMessage(40000026);
            }
        } else {
            connectState = ConnectState.NORMAL;
            resetRetryCount();
            MessageProxy.sendEmptyMessage(40000026);
        }
    }

    /**
     * 网络状态变化
     *
     * @param connected 是否已连接
     */
    public static void onConnectStateChanged(boolean connected) {
        if (connected) {
            NetworkStateManager.connectState = ConnectState.NORMAL;
            resetRetryCount();
            MessageProxy.sendEmptyMessage(40000026);
        } else {
            // Lost session while the device still has a network: only NORMAL or OFFLINE fall to
            // FAILED, so an existing FAILED or UNREACHABLE state and its retry count are kept.
            if (NetworkHelper.isConnected(AppContext.getAppContext())) {
                if (NetworkStateManager.connectState == ConnectState.NORMAL || NetworkStateManager.connectState == ConnectState.OFFLINE) {
                    NetworkStateManager.connectState = ConnectState.FAILED;
                    resetRetryCount();
                    MessageProxy.sendEmptyMessage(40000026);
                }
            } else if (NetworkStateManager.connectState != ConnectState.OFFLINE) {
                connectState = ConnectState.OFFLINE;
                resetRetryCount();
                MessageProxy.sendEmptyMessage(40000026);
            }
        }
    }

    private static void resetRetryCount() {
        retryCount = 0;
    }

    public static void scheduleDefaultAutoLogin() {
        scheduleAutoLogin(5);
    }

    /**
     * Queues retryAutoLogin after delay seconds, but only when the user is offline, the device is
     * connected and no retry is already pending.
     */
    public static void scheduleAutoLogin(int delay) {
        if (!MasterManager.isUserOnline() &&
                NetworkHelper.isConnected(AppContext.getAppContext()) &&
                !autoLoginScheduled.get()) {

            autoLoginScheduled.set(true);
            Dispatcher.runOnScheduledThread(NetworkStateManager::retryAutoLogin, delay, TimeUnit.SECONDS);
        }
    }

    private static void retryAutoLogin() {
        autoLoginScheduled.set(false);
        if (!MasterManager.isUserOnline() && connectState != ConnectState.OFFLINE) {
            Log2.error("connect state changed delay autoLogin");
            LoginManager2.autoLogin();
            // retryCount goes 0→1→2→3→4 over four FAILED retries; the fifth finds it above 3,
            // resets it and reports UNREACHABLE. autoLogin is still called on that fifth run.
            if (connectState == ConnectState.FAILED) {
                if (retryCount > 3) {
                    retryCount = 0;
                    connectState = ConnectState.UNREACHABLE;
                    MessageProxy.sendEmptyMessage(40000026);
                } else {
                    retryCount++;
                }
            }
        }
    }

}
