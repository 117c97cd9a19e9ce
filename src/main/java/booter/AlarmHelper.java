/*
 * Manages one exact alarm for the process. setupAlarm builds the broadcast PendingIntent,
 * startExactAlarm arms it, and cancelAlarm disarms it and forgets it. Both fields are static, so
 * setupAlarm must run first; until it does, startExactAlarm does nothing.
 */
package booter;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;

import app.callback.PermissionManager;
import app.context.AppContext;
import app.log.Log2;

import cn.velmeria.lmkit.device.PackageHelper;

public class AlarmHelper {
    private static AlarmManager alarmManager;
    private static PendingIntent alarmIntent;

    public static void setupAlarm(@NonNull Context context) {
        if (alarmManager == null) {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }

        // Any alarm armed with the old intent is cleared before the field is replaced.
        if (alarmIntent != null) {
            alarmManager.cancel(alarmIntent);
        }

        Intent intent = new Intent();
        intent.setAction("ACTION_TIMING_ALARM");
        // The package extra lets PeriodicTimer.onAlarmReceived ignore broadcasts with this action
        // that carry another package.
        intent.putExtra("app_package", PackageHelper.getPackageName(AppContext.getAppContext()));
        alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PermissionManager.getImmutableFlag());
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void startExactAlarm(int timerType, long timeTrigger) {
        // Without exact-alarm permission nothing is scheduled here; PeriodicTimer.scheduleNext
        // falls back to PeriodicTaskScheduler in that case.
        if (!PermissionManager.canScheduleExactAlarm()) {
            Log2.error("TimingTrigger", "startRepeating#没有精确闹钟权限！");
            return;
        }
        try {
            if (alarmManager != null && alarmIntent != null) {
                // The alarm fires once; repetition comes from the receiver arming the next one.
                alarmManager.setExact(timerType, timeTrigger, alarmIntent);
            }
        } catch (Exception err) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(err);
            Log2.logException(err, "CoreService.Exception", true);
        }
    }

    public static void cancelAlarm() {
        if (alarmManager != null && alarmIntent != null) {
            alarmManager.cancel(alarmIntent);
        }
        // The intent is cleared even if no manager was ever obtained, so startExactAlarm is a
        // no-op until setupAlarm runs again.
        alarmIntent = null;
    }
}
