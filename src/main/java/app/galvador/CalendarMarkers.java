/*
 * Turns daily clock-in records into the marked days that CalendarView draws. buildDayMap parses
 * each record's year-month-day date into a CalendarMarkers holder and picks a one-character mark
 * from the two clock flags and from whether the day is the view's current day. toCalendarDay then
 * converts the holder into a Calendar, which is stored in the map keyed by its toString().
 * addDayMark adds or replaces a single day from a seconds timestamp, deriving its mark from an
 * earlier one. Every produced day uses the same default green color.
 */
package app.galvador;

import android.text.TextUtils;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import app.room.TimeFormatter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarMarkers {

    /**
     * ARGB default scheme color. With no setter, every marker carries this value.
     */
    private int color = 0xff40db25;
    private int day;
    private int month;
    private int year;
    private String mark;


    public static Calendar toCalendarDay(CalendarMarkers marker) {
        Calendar calendarDay = new Calendar();
        calendarDay.setYear(marker.getYear());
        calendarDay.setMonth(marker.getMonth());
        calendarDay.setDay(marker.getDay());
        calendarDay.setSchemeColor(marker.getColor());
        calendarDay.setScheme(marker.getMark());
        return calendarDay;
    }

    public static Map<String, Calendar> buildDayMap(List<ClockInfo> infos, CalendarView calendarView) {
        Map<String, Calendar> activeRecords = new HashMap<>();
        for (ClockInfo info : infos) {
            CalendarMarkers marker = new CalendarMarkers();
            // Needs exactly three dash-separated numeric parts. A date in any other shape makes
            // parseInt or the array index throw.
            String[] today = info.getClockDt().split("-");
            marker.setYear(Integer.parseInt(today[0]));
            marker.setMonth(Integer.parseInt(today[1]));
            marker.setDay(Integer.parseInt(today[2]));
            // Days where self clocked get their own marks for today: both flags give "0" today and
            // "2" on other days, and self only gives "1" today and "3" otherwise. Days where self
            // did not clock get "4" (cp only) or "5" (neither), whatever the date.
            if (marker.getYear() == calendarView.getCurYear() && marker.getMonth() == calendarView.getCurMonth() && marker.getDay() == calendarView.getCurDay()) {
                if (info.isCpClock() && info.isSelfClock()) {
                    marker.setMark("0");
                }
                if (info.isCpClock() && !info.isSelfClock()) {
                    marker.setMark("4");
                }
                if (!info.isCpClock() && info.isSelfClock()) {
                    marker.setMark("1");
                }
                if (!info.isCpClock() && !info.isSelfClock()) {
                    marker.setMark("5");
                }
            } else {
                if (info.isCpClock() && info.isSelfClock()) {
                    marker.setMark("2");
                }
                if (info.isCpClock() && !info.isSelfClock()) {
                    marker.setMark("4");
                }
                if (!info.isCpClock() && info.isSelfClock()) {
                    marker.setMark("3");
                }
                if (!info.isCpClock() && !info.isSelfClock()) {
                    marker.setMark("5");
                }
            }
            // Days are keyed by the Calendar's toString(), so a later record whose Calendar prints
            // the same replaces the earlier entry in the HashMap.
            if (!TextUtils.isEmpty(marker.getMark())) {
                Calendar calendarDay = CalendarMarkers.toCalendarDay(marker);
                activeRecords.put(calendarDay.toString(), calendarDay);
            }
        }
        return activeRecords;
    }


    /**
     * dt is in seconds and is multiplied by 1000 before formatting, and the split below needs the
     * formatted text as year-month-day. A markOrigin of "4" becomes "2" and "5" becomes "1". Any
     * other value leaves the mark null, yet the day is still put into the map, replacing any entry
     * with the same key. A null markOrigin throws on equals.
     */
    public static void addDayMark(long dt, Map<String, Calendar> activeRecords, String markOrigin) {
        CalendarMarkers marker = new CalendarMarkers();
        String[] clocks = TimeFormatter.formatDate(dt * 1000L).split("-");
        marker.setYear(Integer.parseInt(clocks[0]));
        marker.setMonth(Integer.parseInt(clocks[1]));
        marker.setDay(Integer.parseInt(clocks[2]));
        if (markOrigin.equals("4")) {
            marker.setMark("2");
        }
        if (markOrigin.equals("5")) {
            marker.setMark("1");
        }
        Calendar calendarDay = CalendarMarkers.toCalendarDay(marker);
        activeRecords.put(calendarDay.toString(), calendarDay);

    }


    public int getColor() {
        return color;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public String getMark() {
        return mark;
    }

    public int getYear() {
        return year;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
