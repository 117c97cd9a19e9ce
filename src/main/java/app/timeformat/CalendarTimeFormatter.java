/*
 * Picks one of five output shapes for a timestamp by how many local calendar days lie between it
 * and now, and leaves the text to subclasses through the abstract format methods. It takes the
 * shared per-thread Calendar from TimeFormatter.calendarAt and hands it to the chosen method. It
 * also supplies weekdayName for localised weekday labels.
 */
package app.timeformat;

import app.context.AppContext;
import cn.velmeria.pengpeng.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

abstract class CalendarTimeFormatter extends app.timeformat.TimeFormatter {

    @Override
    public String format(long time) {
        long now = System.currentTimeMillis();
        long rawOffset = TimeZone.getDefault().getRawOffset();
        // Day indices come from shifting UTC millis by the zone's raw offset, which excludes
        // daylight saving, and dividing by 86,400,000. So 23:50 yesterday and 00:10 today differ
        // by one day although only 20 minutes apart.
        long nowDay = (now + rawOffset) / (1000 * 60 * 60 * 24);
        long targetTimeDay = (time + rawOffset) / (1000 * 60 * 60 * 24);

        Calendar calendar = calendarAt(time);

        // A gap of 0 gives time only, 1 gives yesterday, and 2 to 5 give the weekday. A future
        // timestamp gives a negative gap and also takes the weekday branch.
        long gap = nowDay - targetTimeDay;

        if (gap == 0) {
            return formatTimeOnly(calendar);
        } else if (gap == 1) {
            return formatYesterdayTime(calendar);
        } else if (gap < 6) { // WARMING 少于6天也不一定就是同一年，可能跨年了
            return formatWeekdayTime(calendar);
        } else {
            String year = yearOf(now);
            String targetYear = yearOf(time);

            // From 6 days on, comparing the two year strings decides between month-day and full
            // date.
            return year.equals(targetYear) ? formatMonthDayTime(calendar) : formatFullDateTime(calendar);
        }

    }

    protected abstract String formatFullDateTime(Calendar calendar);

    protected abstract String formatTimeOnly(Calendar calendar);


    protected abstract String formatWeekdayTime(Calendar calendar);

    protected abstract String formatMonthDayTime(Calendar calendar);

    protected abstract String formatYesterdayTime(Calendar calendar);

    private String yearOf(long time) {
        return app.util.DateUtils.formatMillis(time, new SimpleDateFormat("yyyy", Locale.getDefault()));
    }

    /**
     * Maps Calendar.SUNDAY through SATURDAY (1 to 7) to string resources; any other value gives an
     * empty string.
     */
    String weekdayName(int type) {
        switch (type) {
            case Calendar.SUNDAY:
                return AppContext.getAppContext().getString(R.string.vst_string_common_week_sunday);
            case Calendar.MONDAY:
                return AppContext.getAppContext().getString(R.string.vst_string_common_week_monday);
            case Calendar.TUESDAY:
                return AppContext.getAppContext().getString(R.string.vst_string_common_week_tuesday);
            case Calendar.WEDNESDAY:
                return AppContext.getAppContext().getString(R.string.vst_string_common_week_wednesday);
            case Calendar.THURSDAY:
                return AppContext.getAppContext().getString(R.string.vst_string_common_week_thursday);
            case Calendar.FRIDAY:
                return AppContext.getAppContext().getString(R.string.vst_string_common_week_friday);
            case Calendar.SATURDAY:
                return AppContext.getAppContext().getString(R.string.vst_string_common_week_saturday);
            default:
                return "";
        }
    }
}
