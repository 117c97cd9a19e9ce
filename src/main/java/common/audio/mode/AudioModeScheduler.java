/*
 * Decides on each run whether to send alarm reports, based on PeriodicTimer's elapsed seconds and
 * flags in AppSettings. run makes two independent checks, and each dispatches its report on the
 * HTTP thread. Every report method returns at once when the elapsed time is 0, and it clears its
 * flag only when reportAlarmInfo returns true, so a failed report is retried on a later run. The
 * mode sent comes from the shared adapter's alarm type.
 */
package common.audio.mode;

import app.api.ReportApi;

import booter.PeriodicTimer;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import app.settings.AppSettings;
import app.settings.CacheSettings;

public class AudioModeScheduler {
    /**
     * The timer is restarted with the current mode and reset even when the report fails, so the
     * elapsed time starts over either way.
     */
    private static void reportUsage() {
        if (PeriodicTimer.getElapsedSeconds() == 0) {
            return;
        }
        if (ReportApi.reportAlarmInfo(false, 0)) {
            AppSettings.setSendHeartbeatErrReport(false);
        }
        PeriodicTimer.start(getMode());
        PeriodicTimer.resetTimers();
    }

    private static void stopReport() {
        if (PeriodicTimer.getElapsedSeconds() == 0) {
            return;
        }
        if (ReportApi.reportAlarmInfo(false, 0)) {
            AppSettings.setSendHeartbeatErrReportNormal(false);
        }
    }

    private static void reportPeriodic() {
        if (PeriodicTimer.getElapsedSeconds() == 0) {
            return;
        }
        if (ReportApi.reportAlarmInfo(true, getMode())) {
            AppSettings.setSendHeartbeatErrReportTestSecond(false);
        }
    }

    private static void runIfEligible() {
        // The window is exclusive at both ends: 200 seconds dispatches a report, while exactly 190
        // or 172800 does not.
        if (AppSettings.isSendHeartbeatErrReport() && PeriodicTimer.getElapsedSeconds() > 190
                && PeriodicTimer.getElapsedSeconds() < 172800) {
            Dispatcher.runOnHttpThread(AudioModeScheduler::reportUsage);
        }
    }

    private static void checkAndReport() {
        // Only runs when the timer has an explicit interval. An elapsed time from 1 to 169 seconds
        // marks the hold as OK and caches the mode; a time in the 190 to 172800 window, also
        // exclusive, may send the periodic test report.
        if (PeriodicTimer.isExplicitInterval()) {
            if (PeriodicTimer.getElapsedSeconds() > 0 && PeriodicTimer.getElapsedSeconds() < 170) {

                if (AppSettings.isSendHeartbeatErrReportNormal()) {
                    Dispatcher.runOnHttpThread(AudioModeScheduler::stopReport);
                }
                CacheSettings.setAlarmTestHoldOk(true);
                CacheSettings.setAlarmTestType(getMode());
            }
            if (AppSettings.isSendHeartbeatErrReportTest() && PeriodicTimer.getElapsedSeconds() > 190
                    && PeriodicTimer.getElapsedSeconds() < 172800) {
                Dispatcher.runOnHttpThread(AudioModeScheduler::reportPeriodic);
            }
        }
    }

    public static void run() {
        runIfEligible();
        checkAndReport();
    }

    // 1 when the adapter's config alarm type is 0, otherwise 0
    private static int getMode() {
        // getAdapter creates the adapter if none exists yet, so this works before any explicit
        // init.
        return AudioModeManager.getAdapter().getConfig().getAlarmType() == 0 ? 1 : 0;
    }



}
