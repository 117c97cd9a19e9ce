/*
 * Keeps a recurring background tick going, using exact AlarmManager alarms when exact alarms may
 * be scheduled and PeriodicTaskScheduler otherwise. configure must run first: it picks the clock
 * type (from the caller, or from the audio-mode config when the caller passes a negative value)
 * and the interval, which scheduleAlarm later reads from static fields. A received alarm that
 * matches this package, once the app has started, makes the main process schedule the next alarm
 * and then runs the tick. A tick always refreshes the audio mode, while the heavier keep-alive,
 * network and auto-login work is rate-limited by the static timestamps in checkTick and onTick.
 */
package booter;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import app.AppSwitchManager;
import app.account2.LoginManager2;
import app.callback.PermissionManager;
import app.context.AppContext;
import app.domain.GkDomainSelector;
import app.log.Log2;
import app.network.NetworkStatus;
import app.protocol.SystemRequests;
import app.settings.CacheSettings;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.device.PackageHelper;

import common.audio.mode.AudioModeManager;
import common.audio.mode.AudioModeScheduler;

public class PeriodicTimer {
    private static int clockType = 0;
    private static int intervalMillis = 0;
    private static long lastTickTime = 0;
    private static long lastUpdateTime = 0;
    private static long lastIntervalSeconds = 0;
    private static long lastThreadLogTime = 0;
    private static boolean hasExplicitInterval = false;

    /**
     * An alarm-test override, when CacheSettings allows it, takes precedence over the configured
     * type. The value is mapped as 1 to RTC, 2 to ELAPSED_REALTIME_WAKEUP and 3 to
     * ELAPSED_REALTIME; any other value, including 0, gives RTC_WAKEUP.
     */
    public static int getAudioMode() {
        int thisDay = CacheSettings.isAlarmTestHoldOk()
                ? CacheSettings.getAlarmTestType()
                : AudioModeManager.getAdapter().getConfig().getAlarmType();
        switch (thisDay) {
            case 1:
                return AlarmManager.RTC;
            case 2:
                return AlarmManager.ELAPSED_REALTIME_WAKEUP;
            case 3:
                return AlarmManager.ELAPSED_REALTIME;
            default:
                return AlarmManager.RTC_WAKEUP;
        }
    }

    /**
     * The base time has to match the clock of the alarm type: wall-clock time for the RTC types,
     * time since boot for the elapsed types. For example, an elapsed type at elapsedRealtime
     * 5,000,000 with a 60000 ms interval gives a trigger of 5,060,000.
     */
    private static long computeNextTrigger(int type, int intervalMillis) {
        long now = type == AlarmManager.RTC_WAKEUP || type == AlarmManager.RTC
                ? System.currentTimeMillis()
                : SystemClock.elapsedRealtime();
        return now + intervalMillis;
    }

    private static void runTick() {
        tickListener.onStart();
        checkTick(tickListener);
    }

    public static void onAlarmReceived(Context context, Intent intent) {
        // Alarms whose app_package extra is not this package are ignored, and so are alarms that
        // arrive before the app has started.
        if (!PackageHelper.getPackageName(context).equals(intent.getStringExtra("app_package")))
            return;
        if (!AppStarter.isAppStarted())
            return;
        // Only the main process schedules the following alarm; any other process just runs the
        // tick.
        if (AppContext.isMainProcess()) {
            scheduleAlarm();
        }
        runTick();
    }

    public static void restartTicking() {
        if (!AppStarter.isAppStarted())
            return;
        runTick();
    }

    private static void keepOnlineAlive() {
        if (MasterManager.isUserOnline()) {
            SystemRequests.keepAlive();
            AppSwitchManager.INSTANCE.sendAction(false, 0);
        }
    }

    private static void syncIfOffline() {
        if (!MasterManager.isUserOnline() && NetworkHelper.isConnected(AppContext.getAppContext())) {
            // The flag is cleared only when the domain was last set more than 180,000 ms (3
            // minutes) ago, but auto-login is tried on every offline tick that has network.
            if (System.currentTimeMillis() - GkDomainSelector.getLastSetTime() > 3 * 60 * 1000) {
                Dispatcher.runOnCommonThread(() -> clearFlag());
            }
            LoginManager2.autoLogin();
        }
    }


    private static TickListener tickListener = new TickListener() {
        @Override
        public void onTick(long delta) {
            if (!AppContext.isMainProcess())
                return;
            long now = System.currentTimeMillis();
            // Gives a second gate of 10 seconds on top of the 55-second gate in checkTick; ticks
            // from other processes return before reaching it.
            if (now - lastThreadLogTime > 10000) {
                lastThreadLogTime = now;
                NetworkStatus.checkNetworkConnection();
                refreshOnlineState();
                checkOffline();
                Log2.error("pengpeng", "Running thread-count: " + Thread.activeCount());
            }
        }

        @Override
        public void onStart() {
            onStartTick();
        }
    };

    interface TickListener {
        void onTick(long delta);

        void onStart();
    }

    public static void resetTimers() {
        lastUpdateTime = 0;
        lastIntervalSeconds = 0;
    }

    public static void start(int timerType) {
        cancelSchedule();
        configure(timerType);
    }

    /**
     * Reads the interval in seconds from the audio-mode config, so a value of 60 gives an
     * intervalMillis of 60000. If configure has never run, the interval is 0 and the trigger falls
     * at the current time.
     */
    public static void configure(int timerType) {
        Context context = AppContext.getAppContext();
        if (PermissionManager.canScheduleExactAlarm()) {
            AlarmHelper.setupAlarm(context);
        }

        PeriodicTimer.clockType = timerType >= 0 ? timerType : getAudioMode();
        PeriodicTimer.intervalMillis = getIntervalSeconds() * 1000;
        scheduleNext();
        // Set after scheduling, so isExplicitInterval reports whether the caller chose the clock
        // type rather than the config.
        hasExplicitInterval = timerType >= 0;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void scheduleNext() {
        if (PermissionManager.canScheduleExactAlarm()) {
            scheduleAlarm();
        } else {
            PeriodicTaskScheduler.INSTANCE.start(intervalMillis);
        }
    }

    private static void scheduleAlarm() {
        long trigger = computeNextTrigger(clockType, intervalMillis);
        AlarmHelper.startExactAlarm(clockType, trigger);
    }

    public static void cancelSchedule() {
        if (PermissionManager.canScheduleExactAlarm()) {
            AlarmHelper.cancelAlarm();
        } else {
            PeriodicTaskScheduler.INSTANCE.stop();
        }
    }

    private static void refreshAudioMode() {
        if (AppContext.isMainProcess()) {
            AudioModeScheduler.run();
        }
    }

    // Fires the listener only when more than 55 seconds passed since the last tick.
    private static void checkTick(TickListener listener) {
        long now = System.currentTimeMillis();
        // Records the gap since the previous call for getElapsedSeconds, whether or not the
        // listener fires.
        lastIntervalSeconds = (now - lastUpdateTime) / 1000;
        lastUpdateTime = now;
        // If the wall clock moved backwards, the tick baseline is reset to now, so delta is 0 and
        // no tick fires on this call.
        if (now - lastTickTime < 0) {
            lastTickTime = now;
        }
        long delta = now - lastTickTime;
        // While lastTickTime is still 0, the first call always fires. Otherwise, for example,
        // 60000 ms after the last fire gives a delta of 60000, which is above 55000, so the
        // listener runs and the baseline moves to now.
        if (delta > 55000) {
            listener.onTick(delta);
            lastTickTime = now;
        }
    }

    static void onStartTick() {
        refreshAudioMode();
    }

    static void refreshOnlineState() {
        keepOnlineAlive();
    }

    static void checkOffline() {
        syncIfOffline();
    }

    public static int getIntervalSeconds() {
        return AudioModeManager.getAdapter().getConfig().getAlarmInterval();
    }

    public static long getElapsedSeconds() {
        // Returns 0 while lastUpdateTime is 0, which is the case before the first tick and after
        // resetTimers.
        return lastUpdateTime != 0 ? lastIntervalSeconds : 0;
    }

    /**
     * Unlike getAudioMode, this returns the raw configured type and ignores the alarm-test
     * override.
     */
    public static int getAudioModeValue() {
        return AudioModeManager.getAdapter().getConfig().getAlarmType();
    }

    public static boolean isExplicitInterval() {
        return hasExplicitInterval;
    }

    private static void clearFlag() {
        GkDomainSelector.setGkDomainIfNeeded(false);
    }
}
