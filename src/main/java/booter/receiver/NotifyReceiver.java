/*
 * Handles two app-wide broadcasts. A timing alarm is passed straight to the periodic timer on the
 * receiving thread. A user-online change updates the network state and posts message 40000003.
 * Other actions are ignored.
 */
package booter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.Log2;
import app.network.NetworkStateManager;

import booter.PeriodicTimer;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.PackageHelper;

/**
 * 接收全局广播 用于更新用户某些方面的数据并通知各模块
 */
public class NotifyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("ACTION_TIMING_ALARM")) {
            PeriodicTimer.onAlarmReceived(context, intent);
        } else if (intent.getAction().equals("ACTION_USER_ONLINE_CHANGED")) {
            // Online changes are accepted only when from_app_package equals this app's package; a
            // missing extra also fails the check and returns.
            if (!PackageHelper.getPackageName(context).equals(intent.getStringExtra("from_app_package"))) {
                return;
            }

            NetworkStateManager.onConnectStateChanged(MasterManager.isUserOnline());
            Log2.debug("connection state:" + NetworkStateManager.getConnectState());

            MessageProxy.sendEmptyMessage(40000003);
            Log2.debug("user online changed:" + MasterManager.isUserOnline());
        }
    }
}
