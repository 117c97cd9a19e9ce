/*
 * Supplies the hooks of CalendarTimeFormatter so that only formatTimeOnly shows a clock and every
 * other hook returns a date, a weekday name or the word for yesterday. Dates use dashes; full
 * dates and month-day pairs switch their part order under RTL.
 */
package app.timeformat;

import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.pengpeng.R;

import app.context.AppContext;

import java.util.Calendar;

/**
 * The short form of FullTimeFormatter: only today's times show the clock ("HH:mm"); older times
 * show the day alone. Under RTL the date parts run day first and year last.
 */
class ShortTimeFormatter extends CalendarTimeFormatter {

    @Override
    protected String formatFullDateTime(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added: day 5 of March gives "03-05" plus the
        // year, with year first normally and last under RTL.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return RtlUtils.isRTL() ? String.format("%02d-%02d-%d", day, month, year)
                : String.format("%d-%02d-%02d", year, month, day);
    }

    @Override
    protected String formatTimeOnly(Calendar calendar) {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // HOUR_OF_DAY gives a 24-hour clock: 9:05 in the evening shows "21:05".
        return String.format("%02d:%02d", hour, minute);
    }

    @Override
    protected String formatWeekdayTime(Calendar calendar) {
        // Only the weekday's name, with no time of day.
        return weekdayName(calendar.get(Calendar.DAY_OF_WEEK));
    }

    @Override
    protected String formatMonthDayTime(Calendar calendar) {
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Both branches use the same pattern; only the argument order changes, so March 5 gives
        // "03-05" normally and "05-03" under RTL.
        return RtlUtils.isRTL() ? String.format("%02d-%02d", day, month)
                : String.format("%02d-%02d", month, day);
    }

    @Override
    protected String formatYesterdayTime(Calendar calendar) {
        // The localised word for yesterday alone, without the time.
        return AppContext.getAppContext().getString(R.string.vst_string_common_yesterday);
    }
}
