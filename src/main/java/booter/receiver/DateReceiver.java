/*
 * On a date-change broadcast, restarts the periodic timer with -1, but only once the app has been
 * started; broadcasts that arrive earlier are dropped.
 */
package booter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import booter.AppStarter;
import booter.PeriodicTimer;

/**
 * 接收日期改变广播
 */
public class DateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!AppStarter.isAppStarted()) {
            return;
        }

        PeriodicTimer.start(-1);
    }
}
