// Stands in for CalendarView (com.haibin.calendarview), which Maven doesn't serve: pages through the
// months of its range, each drawn by the MonthView class named in the layout's month_view attribute,
// marks the days of the scheme map, and reports month changes and day taps (a tap outside the range
// goes to the select listener's b()). The select listener's a()/b() keep their one-letter names: the
// tree implements them.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Map;

public class CalendarView extends FrameLayout {
    private static final String NS = "http://schemas.android.com/apk/res-auto";

    public interface OnCalendarSelectListener {
        /** A day in range was selected. */
        void a(Calendar calendar, boolean isClick);

        /** A day outside the range was tapped. */
        void b(Calendar calendar);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final ViewPager pager;
    private final String monthViewClass;
    private final int curYear, curMonth, curDay;
    private int minYear = 1971, minMonth = 1, minDay = 1;
    private int maxYear = 2055, maxMonth = 12, maxDay = 31;
    Map<String, Calendar> schemes;
    Calendar selected;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        monthViewClass = attrs == null ? null : attrs.getAttributeValue(NS, "month_view");
        java.util.Calendar today = java.util.Calendar.getInstance();
        curYear = today.get(java.util.Calendar.YEAR);
        curMonth = today.get(java.util.Calendar.MONTH) + 1;
        curDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        selected = day(curYear, curMonth, curDay);
        // Only a month pager is built; the library also lays out a week bar and week and year
        // pagers, which this stub lacks.
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new MonthAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int months = minMonth - 1 + position;
                if (monthChangeListener != null) monthChangeListener.onMonthChange(minYear + months / 12, months % 12 + 1);
            }
        });
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    /** Limits the months on show to min..max. */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        this.minYear = minYear;
        this.minMonth = minMonth;
        this.minDay = minDay;
        this.maxYear = maxYear;
        this.maxMonth = maxMonth;
        this.maxDay = maxDay;
        pager.getAdapter().notifyDataSetChanged();
    }

    /** Shows today's month and selects today. */
    public void scrollToCurrent() {
        selected = day(curYear, curMonth, curDay);
        pager.setCurrentItem(position(curYear, curMonth), false);
        refresh();
        if (selectListener != null) selectListener.a(selected, false);
    }

    public void setSchemeDate(Map<String, Calendar> schemes) {
        this.schemes = schemes;
        refresh();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    void onDayClicked(Calendar calendar) {
        int index = calendar.dayIndex();
        if (index < minYear * 10000 + minMonth * 100 + minDay || index > maxYear * 10000 + maxMonth * 100 + maxDay) {
            if (selectListener != null) selectListener.b(calendar);
            return;
        }
        selected = calendar;
        refresh();
        if (selectListener != null) selectListener.a(calendar, true);
    }

    private void refresh() {
        for (int i = 0; i < pager.getChildCount(); i++) pager.getChildAt(i).invalidate();
    }

    private int position(int year, int month) {
        return (year - minYear) * 12 + month - minMonth;
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setCurrentMonth(true);
        return calendar;
    }

    private MonthView newMonthView() {
        try {
            // A missing or unknown month_view ends in IllegalStateException in this stub, while
            // the library uses its default month view when month_view is not set.
            return (MonthView) Class.forName(monthViewClass).getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new IllegalStateException("month_view must name a MonthView class: " + monthViewClass, e);
        }
    }

    private class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return Math.max(0, position(maxYear, maxMonth) + 1);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            MonthView view = newMonthView();
            int months = minMonth - 1 + position;
            view.setMonth(minYear + months / 12, months % 12 + 1, CalendarView.this);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
