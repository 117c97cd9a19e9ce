package cn.velmeria.lmkit.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.context.AppContext;
import cn.velmeria.lmkit.R;

/**
 * 【日期工具】 formatting and parsing, birthdays (as yyyyMMdd ints) and ages, day comparisons.
 */
public final class DateUtil {

    /** Where a time falls, seen from today. */
    public enum DateType {
        TODAY,
        YESTERDAY,
        THIS_YEAR,
        OTHER_YEAR
    }

    private static final long DAY_SECONDS = 24 * 3600L;

    private DateUtil() {
    }

    /** Now as unix seconds. */
    public static int getNowTime() {
        return (int) (System.currentTimeMillis() / 1000L);
    }

    /** The date in the pattern, default locale. */
    public static String parseString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDateStr(Date date, String pattern) {
        return parseString(date, pattern);
    }

    /** The date in the pattern with English month and day names. */
    public static String formatDateStrEnglish(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    /** "yyyy-MM-dd HH:mm:ss" */
    public static String getTimeStringYYYY_mm_DD_HH_mm_SS(Calendar calendar) {
        return parseString(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
    }

    /** "yyyy-MM-dd HH:mm" */
    public static String getTimeString1(Calendar calendar) {
        return parseString(calendar.getTime(), "yyyy-MM-dd HH:mm");
    }

    /** The text in the pattern as a date; null when it does not parse. */
    public static Date parseDate(String text, String pattern) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Midnight of that day; month counts from 1. */
    public static Date parseDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTime();
    }

    /** A yyyyMMdd birthday (e.g. 19950101) as a date; null for 0 or less. */
    public static Date parseDate(int yyyyMMdd) {
        if (yyyyMMdd <= 0) {
            return null;
        }
        return parseDate(yyyyMMdd / 10000, yyyyMMdd / 100 % 100, yyyyMMdd % 100);
    }

    /** The date as a yyyyMMdd int, or def when there is no date. */
    public static int parseInt(Date date, int def) {
        if (date == null) {
            return def;
        }
        return getYear(date) * 10000 + getMonth(date) * 100 + getDay(date);
    }

    public static int getYear(Date date) {
        return field(date, Calendar.YEAR);
    }

    /** Month of the year, counting from 1. */
    public static int getMonth(Date date) {
        return field(date, Calendar.MONTH) + 1;
    }

    public static int getDay(Date date) {
        return field(date, Calendar.DAY_OF_MONTH);
    }

    public static int getHour(Date date) {
        return field(date, Calendar.HOUR_OF_DAY);
    }

    private static int field(Date date, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(field);
    }

    /** Full years since a yyyyMMdd birthday, counting this year's birthday only once reached; 0 if unknown. */
    public static int birthdayToAge(int birthday) {
        Date date = parseDate(birthday);
        if (date == null) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(date);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /** Today's date, age years ago. */
    public static Date ageToBirthday(int age) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -age);
        return parseDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** True when both times (ms) fall on the same calendar day. */
    public static boolean isSameDay(long timeMillis1, long timeMillis2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(timeMillis1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(timeMillis2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    public static DateType getDateType(Date date) {
        long time = date.getTime();
        long now = System.currentTimeMillis();
        if (isSameDay(time, now)) {
            return DateType.TODAY;
        }
        if (isSameDay(time, now - DAY_SECONDS * 1000L)) {
            return DateType.YESTERDAY;
        }
        return getYear(date) == getYear(new Date(now)) ? DateType.THIS_YEAR : DateType.OTHER_YEAR;
    }

    /** Seconds as "mm:ss", or "H:mm:ss" from one hour on. */
    public static String formatElapsedTime(int seconds) {
        int s = Math.max(seconds, 0);
        int hours = s / 3600;
        int minutes = s / 60 % 60;
        int secs = s % 60;
        if (hours > 0) {
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", minutes, secs);
    }

    /** Days left in a duration of seconds, a started day counting as a whole one. */
    public static int leftDay(long durationSeconds) {
        if (durationSeconds <= 0) {
            return 0;
        }
        return (int) ((durationSeconds + DAY_SECONDS - 1) / DAY_SECONDS);
    }

    /**
     * Time from now until the end time (unix seconds) as days and hours, e.g. "2天5小时"; hours
     * alone under a day. Nothing left gives "0" hours.
     */
    public static String time2DayAndHour(int endTime) {
        long left = Math.max(0L, endTime - (long) getNowTime());
        long days = left / DAY_SECONDS;
        long hours = (left % DAY_SECONDS + 3599) / 3600; // a started hour counts
        if (hours == 24) {
            days++;
            hours = 0;
        }
        String day = AppContext.getAppContext().getString(R.string.common_day);
        String hour = AppContext.getAppContext().getString(R.string.common_hour);
        if (days > 0) {
            return hours > 0 ? days + day + hours + hour : days + day;
        }
        return hours + hour;
    }
}
