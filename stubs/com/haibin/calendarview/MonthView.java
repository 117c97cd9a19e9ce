// Stands in for CalendarView's MonthView (com.haibin.calendarview), which Maven doesn't serve: draws a
// month as 7 columns of day cells. For each day it calls t() (scheme mark) when the day has a scheme,
// u() (selection background) when it is selected, then v() (the text). These keep their one-letter
// names: the tree's couple.widget.CalendarMothView overrides them.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MonthView extends BaseView {
    private int rows = 6;

    public MonthView(Context context) {
        super(context);
    }

    /** Draws the selected day's background; true lets the scheme mark show over it. */
    protected abstract boolean u(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    /** Draws a day's scheme mark. */
    protected abstract void t(Canvas canvas, Calendar calendar, int x, int y);

    /** Draws a day's text. */
    protected abstract void v(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    void setMonth(int year, int month, CalendarView calendarView) {
        this.calendarView = calendarView;
        items.clear();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int offset = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        c.add(java.util.Calendar.DAY_OF_MONTH, -offset);
        java.util.Calendar today = java.util.Calendar.getInstance();
        for (int i = 0; i < 42; i++) {
            Calendar day = new Calendar();
            day.setYear(c.get(java.util.Calendar.YEAR));
            day.setMonth(c.get(java.util.Calendar.MONTH) + 1);
            day.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
            day.setCurrentMonth(day.getMonth() == month);
            day.setCurrentDay(day.getYear() == today.get(java.util.Calendar.YEAR)
                    && day.getMonth() == today.get(java.util.Calendar.MONTH) + 1
                    && day.getDay() == today.get(java.util.Calendar.DAY_OF_MONTH));
            items.add(day);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        rows = 6;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        D = width / 7;
        setMeasuredDimension(width, C * rows);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < items.size(); i++) {
            Calendar calendar = items.get(i);
            if (!calendar.isCurrentMonth()) continue;
            int x = (i % 7) * D;
            int y = (i / 7) * C;
            boolean hasScheme = hasScheme(calendar);
            boolean selected = isSelected(calendar);
            if (selected) {
                boolean drawScheme = u(canvas, calendar, x, y, hasScheme);
                if (drawScheme && hasScheme) t(canvas, calendar, x, y);
            } else if (hasScheme) {
                t(canvas, calendar, x, y);
            }
            v(canvas, calendar, x, y, hasScheme, selected);
        }
    }

    @Override
    Calendar dayAt(float x, float y) {
        if (D == 0 || C == 0) return null;
        int index = (int) (y / C) * 7 + (int) (x / D);
        if (index < 0 || index >= items.size()) return null;
        Calendar calendar = items.get(index);
        return calendar.isCurrentMonth() ? calendar : null;
    }
}
