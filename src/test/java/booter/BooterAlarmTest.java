/*
 * Walks the timing-alarm cycle. A date change books an alarm whose intent has the
 * ACTION_TIMING_ALARM action. An alarm that names another package leaves that booking untouched.
 * This app's own alarm then books a later one. The alarm queue is read through Robolectric's
 * ShadowAlarmManager, and the exact-alarm permission and flag are set first so that exact bookings
 * are allowed.
 */
package booter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import booter.receiver.AlarmReceiver;
import booter.receiver.DateReceiver;
import booter.receiver.NotifyReceiver;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemClock;

import testing.AppTest;

/**
 * The timing alarm (one test: the app keeps its AlarmManager in a static, which belongs to the
 * first test's application).
 */
@RunWith(RobolectricTestRunner.class)
public class BooterAlarmTest {

    @Test
    public void dateChangeBooksTheAlarmAndEachOwnAlarmBooksTheNext() {
        Application app = AppTest.start();
        shadowOf(app).grantPermissions("android.permission.SCHEDULE_EXACT_ALARM");
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        AppTest.login("t4-alarm@example.com", "secret123");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        // Clears any earlier booking, so the next scheduled alarm can only come from the
        // date-change receiver below.
        PeriodicTimer.cancelSchedule();
        new DateReceiver().onReceive(app, new Intent(Intent.ACTION_DATE_CHANGED));
        ShadowAlarmManager.ScheduledAlarm booked = alarms.peekNextScheduledAlarm();
        assertNotNull("the date change booked the alarm", booked);
        // The booked PendingIntent's saved intent shows which action the alarm will fire.
        assertEquals("ACTION_TIMING_ALARM", shadowOf(booked.operation).getSavedIntent().getAction());
        // The first trigger time is the baseline that the later checks compare against.
        long first = booked.triggerAtTime;

        // An alarm that names another package is dropped: nothing is rebooked.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        // The foreign alarm goes to NotifyReceiver, while this app's alarm goes to AlarmReceiver;
        // both intents have the same action and differ only in the app_package extra.
        new NotifyReceiver().onReceive(app, new Intent("ACTION_TIMING_ALARM").putExtra("app_package", "other.app"));
        assertEquals(first, alarms.peekNextScheduledAlarm().triggerAtTime);

        // This app's alarm books the next one, later.
        new AlarmReceiver().onReceive(app, new Intent("ACTION_TIMING_ALARM").putExtra("app_package", app.getPackageName()));
        // The rebooking is awaited for up to 15000 ms instead of being read right after onReceive
        // returns, and it only passes if the new trigger time is past the first one.
        assertTrue(AppTest.waitUntil(() -> alarms.peekNextScheduledAlarm().triggerAtTime > first, 15000));
    }
}
