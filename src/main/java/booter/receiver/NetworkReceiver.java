/*
 * Reacts to connectivity broadcasts once the app has started. When connected, it re-runs login on
 * Dispatcher's single thread and sends ACTION_NET_CONNECTED locally. On loss, it tears down the
 * connections and sends ACTION_NET_DISCONNECTED. Any action triggers
 * NetworkStatus.checkNetworkConnection, but only CONNECTIVITY_ACTION reaches either branch.
 */
package booter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.account2.LoginManager2;
import app.context.AppContext;
import app.log.Log2;
import app.network.NetworkStatus;
import app.protocol.SystemRequests;

import booter.AppStarter;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;

import com.yw.canvas.YWCanvasManager;

import app.message.MessageService;

/**
 * 接收网络状态改变广播
 */
public class NetworkReceiver extends BroadcastReceiver {

    /**
     * Releases the login lock and clears the online flag before autoLogin, so autoLogin runs with
     * the lock free and the user marked offline.
     */
    private static void reconnect() {
        LoginManager2.releaseLoginLock();
        MasterManager.setUserOnline(false);
        LoginManager2.autoLogin();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log2.error("NetworkReceiver RECV ACTION: " + intent.getAction());

        if (!AppStarter.isAppStarted()) {
            return;
        }

        NetworkStatus.checkNetworkConnection();

        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            if (NetworkHelper.isConnected(AppContext.getAppContext())) {
                Log2.error("Network changed, isConnected: true");
                // Reconnect is only queued here, so the connected broadcast below can go out
                // before login has finished.
                Dispatcher.runOnSingleThread(NetworkReceiver::reconnect);
                //通知网络已连接
                LocalBroadcastManager.getInstance(AppContext.getAppContext()).sendBroadcast(new Intent("ACTION_NET_CONNECTED"));
            } else {
                Log2.error("Network changed, isConnected: false");
                // On loss, the canvas, IM and system connections are closed and the user is
                // marked offline before listeners are told.
                YWCanvasManager.getInstance().disconnectGds();
                MessageService.Companion.create(AppContext.getAppContext()).disconnect();
                SystemRequests.disconnect();
                MasterManager.setUserOnline(false);
                //通知网络已断开
                LocalBroadcastManager.getInstance(AppContext.getAppContext()).sendBroadcast(new Intent("ACTION_NET_DISCONNECTED"));
            }
        }
    }
}
