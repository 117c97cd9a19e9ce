/*
 * Fills in CalendarTimeFormatter's five shapes with numeric text. Hours and minutes are always two
 * digits. Date parts run day-month(-year) when RtlUtils reports right-to-left layout, otherwise
 * year-month-day or month-day. Weekday and yesterday labels come from localised string resources.
 */
package app.timeformat;

import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.pengpeng.R;

import app.context.AppContext;

import java.util.Calendar;

class FullTimeFormatter extends CalendarTimeFormatter {

    /**
     * Adds a leading zero to single digits: 7 gives "07", and 12 stays "12".
     */
    private String padDigits(int num) {
        String mYear;
        if (num / 10 == 0) {
            mYear = String.format("%d%d", 0, num);
        } else {
            mYear = String.format("%d", num);
        }
        return mYear;
    }


    @Override
    protected String formatFullDateTime(Calendar calendar) {
        // Calendar.MONTH starts at 0, hence the +1. The year is printed unpadded.
        String mYearDate = RtlUtils.isRTL() ? String.format("%s-%s-%d", padDigits(calendar.get(Calendar.DAY_OF_MONTH)),
                padDigits(calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.YEAR)) : String.format("%d-%s-%s",
                calendar.get(Calendar.YEAR), padDigits(calendar.get(Calendar.MONTH) + 1),
                padDigits(calendar.get(Calendar.DAY_OF_MONTH)));

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // %02d pads the time the same way: hour 9 and minute 3 give "09:03".
        return String.format("%s %02d:%02d", mYearDate, hour, minute);
    }

    @Override
    protected String formatTimeOnly(Calendar calendar) {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        return String.format("%02d:%02d", hour, minute);
    }

    @Override
    protected String formatWeekdayTime(Calendar calendar) {
        // DAY_OF_WEEK goes to weekdayName, which turns it into the localised label.
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        return String.format("%s %02d:%02d", weekdayName(weekday), hour, minute);
    }

    @Override
    protected String formatMonthDayTime(Calendar calendar) {
        String mMonthDay = RtlUtils.isRTL() ?
                String.format("%s-%s", padDigits(calendar.get(Calendar.DAY_OF_MONTH)),
                        padDigits(calendar.get(Calendar.MONTH) + 1)) :
                String.format("%s-%s", padDigits(calendar.get(Calendar.MONTH) + 1),
                        padDigits(calendar.get(Calendar.DAY_OF_MONTH)));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        return String.format("%s %02d:%02d", mMonthDay, hour, minute);
    }

    @Override
    protected String formatYesterdayTime(Calendar calendar) {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Prefixes the localised yesterday string and shows no date.
        return String.format("%s %02d:%02d", AppContext.getAppContext().getString(R.string.vst_string_common_yesterday), hour, minute);
    }

}
