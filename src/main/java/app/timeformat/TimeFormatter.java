/*
 * Base class for timestamp-to-text formatters. Callers get one shared instance per style from the
 * static getters, which read it from a private enum created once, and then call format(long).
 * calendarAt gives subclasses a reused per-thread Calendar.
 */
package app.timeformat;

import androidx.annotation.NonNull;

import java.util.Calendar;

public abstract class TimeFormatter {

    /**
     * 每个线程复用一个 Calendar
     */
    static ThreadLocal<Calendar> calendarCache = new ThreadLocal<>();
    static ThreadLocal<Calendar> spareCalendarCache = new ThreadLocal<>();

    /**
     * Creates the thread's Calendar lazily and then reuses it, so a second call on the same thread
     * moves the Calendar returned by the first. Different threads get separate instances.
     */
    @NonNull
    Calendar calendarAt(long timeInMillis) {
        if (calendarCache.get() == null) {
            calendarCache.set(Calendar.getInstance());
        }

        Calendar calendar = calendarCache.get();
        calendar.setTimeInMillis(timeInMillis);
        return calendar;
    }

    public abstract String format(long time);

    public static TimeFormatter getFull() {
        return FormatStyle.FULL.getFormatter();
    }

    public static TimeFormatter getShort() {
        return FormatStyle.SHORT.getFormatter();
    }

    public static TimeFormatter getLastUpdate() {
        return FormatStyle.LAST_UPDATE.getFormatter();
    }

    public static TimeFormatter getLastUpdateFriendList() {
        return FormatStyle.LAST_UPDATE_FRIEND_LIST.getFormatter();
    }

    private enum FormatStyle {
        FULL(new FullTimeFormatter()), SHORT(new ShortTimeFormatter()),
        LAST_UPDATE(new LastUpdateTimeFormatter()),LAST_UPDATE_FRIEND_LIST(new FriendListTimeFormatter());
        private TimeFormatter formatter;

        FormatStyle(TimeFormatter formatter) {
            this.formatter = formatter;
        }

        TimeFormatter getFormatter() {
            return formatter;
        }
    }

}
