/*
 * Runs as a started background service that keeps four broadcast receivers registered for as long
 * as it lives: boot, user-present and media events; date and time changes; connectivity changes;
 * and a custom alarm action. start() launches it, onCreate registers the receivers, and onDestroy
 * unregisters the same instances held in the fields. Binding is refused, and the other lifecycle
 * callbacks only log.
 */
package booter;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import booter.receiver.AlarmReceiver;
import booter.receiver.BootReceiver;
import booter.receiver.DateReceiver;
import booter.receiver.NetworkReceiver;

import app.callback.MediaPermissionCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.log.Log2;

public class CoreService extends Service {
    /**
     * Null until registerReceivers runs; the instances are kept so that onDestroy can unregister
     * exactly the objects that were registered.
     */
    private AlarmReceiver alarmReceiver;
    private BootReceiver bootReceiver;
    private DateReceiver dateReceiver;
    private NetworkReceiver networkReceiver;

    private void registerReceivers() {
        // 启动广播接收器
        IntentFilter bootFilter = new IntentFilter();
        // Only categories carried by an intent must appear in the filter, so this extra category
        // does not stop category-less broadcasts from matching.
        bootFilter.addCategory(Intent.CATEGORY_LAUNCHER);
        bootFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        bootFilter.addAction(Intent.ACTION_USER_PRESENT);
        bootFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        bootFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        bootFilter.addAction(Intent.ACTION_MEDIA_CHECKING);
        bootFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        // The media broadcasts carry a file: URI for the volume, so they only match a filter that
        // lists this scheme.
        bootFilter.addDataScheme("file");
        // An empty scheme lets the data-less boot and user-present broadcasts match as well.
        bootFilter.addDataScheme("");
        bootReceiver = new BootReceiver();
        // On Android 13 and later, RECEIVER_NOT_EXPORTED blocks broadcasts from other apps, while
        // system broadcasts still arrive.
        if (MediaPermissionCompat.isAndroid13OrLater()){
            registerReceiver(bootReceiver,bootFilter,RECEIVER_NOT_EXPORTED);
        }else {
            registerReceiver(bootReceiver, bootFilter);
        }


        // 时间修改广播接收器
        IntentFilter dateFilter = new IntentFilter();
        dateFilter.addAction(Intent.ACTION_DATE_CHANGED);
        dateFilter.addAction(Intent.ACTION_TIME_CHANGED);
        dateReceiver = new DateReceiver();
        if (MediaPermissionCompat.isAndroid13OrLater()){
            registerReceiver(dateReceiver,dateFilter, RECEIVER_NOT_EXPORTED);
        }else {
            registerReceiver(dateReceiver, dateFilter);
        }


        // 网络变化广播接收器
        IntentFilter netFilter = new IntentFilter();
        // Apps targeting Android 7.0 or later get this broadcast only through a receiver
        // registered at runtime, as here.
        netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkReceiver();
        if (MediaPermissionCompat.isAndroid13OrLater()) {
            registerReceiver(networkReceiver,netFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(networkReceiver, netFilter);
        }

        IntentFilter timerFilter = new IntentFilter();
        // A custom action, so on Android 13 and later only broadcasts sent from this app reach the
        // receiver.
        timerFilter.addAction("ACTION_TIMING_ALARM");
        alarmReceiver = new AlarmReceiver();
        if (MediaPermissionCompat.isAndroid13OrLater()) {
            registerReceiver(alarmReceiver,timerFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(alarmReceiver, timerFilter);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log2.error("===== CoreService.onBind() =====", false);
        // Returning null makes bind requests fail, so the service works only in started mode.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs once per instance, so calling start() again reaches only onStartCommand
        // and does not register the receivers twice.
        registerReceivers();
        Log2.error("===== CoreService.onCreate() =====", false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceivers();
        Log2.error("===== CoreService.onDestroy() =====", false);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log2.error("===== CoreService.onLowMemory() =====", false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log2.error("===== CoreService.onStartCommand() =====", false);
        // If the process is killed, the system recreates the service, which re-runs onCreate, and
        // may pass a null intent here; the intent is never read.
        return START_STICKY;
    }

    @TargetApi(14)
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Log2.error("===== CoreService.onTrimMemory(), level:" + level + " =====", false);
    }

    private void unregisterReceivers() {
        // One try covers all four calls, so an exception from one call skips the calls after it.
        try {
            unregisterReceiver(alarmReceiver);
            unregisterReceiver(bootReceiver);
            unregisterReceiver(dateReceiver);
            unregisterReceiver(networkReceiver);
        } catch (Exception ignored) {
        }
    }

    public static void start(Context context) {
        Log2.error("start CoreService", false);
        try {
            // startService can throw, for example when the app is in the background on Android 8
            // and later; the exception is recorded and logged instead of reaching the caller.
            context.startService(new Intent(context, CoreService.class));
        } catch (RuntimeException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log2.logException(e,"CoreService.Exception", true);
        }
    }
}
