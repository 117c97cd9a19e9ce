/*
 * A deprecated, unbindable service that in onCreate registers one receiver for two custom actions
 * and triggers AppStarter.startInitAsync. The receiver is unregistered in onDestroy.
 */
package booter;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import booter.receiver.NotifyReceiver;

import app.callback.MediaPermissionCompat;

import app.log.Log2;

@Deprecated
public class NotifyService extends Service {
    private NotifyReceiver notifyReceiver;

    private void registerReceiver2() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_TIMING_ALARM");
        filter.addAction("ACTION_USER_ONLINE_CHANGED");
        notifyReceiver = new NotifyReceiver();
        // Not exported on Android 13 or later, so these custom actions only arrive from this app.
        if (MediaPermissionCompat.isAndroid13OrLater()) {
            registerReceiver(notifyReceiver,filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(notifyReceiver, filter);
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log2.debug("NotifyService.onCreate()");
        registerReceiver2();
        //应用初始化。
        AppStarter.startInitAsync();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(notifyReceiver);
    }
}
