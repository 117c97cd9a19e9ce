/*
 * Receives alarm broadcasts, logs them, and runs the periodic timer's alarm handling on
 * Dispatcher's single thread so that onReceive returns at once.
 */
package booter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.Log2;

import booter.PeriodicTimer;

import cn.velmeria.common.torvedor.thread.Dispatcher;

/**
 * 接收定时唤醒请求
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Log2.debug("alarm happen.");
        Dispatcher.runOnSingleThread(() -> handleAlarm(context, intent));
    }

    private static void handleAlarm(Context context, Intent intent) {
        PeriodicTimer.onAlarmReceived(context, intent);
    }
}
