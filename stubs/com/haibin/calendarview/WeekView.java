// Stands in for CalendarView's WeekView (com.haibin.calendarview), which Maven doesn't serve: draws one
// week as 7 day cells, with the same t() (scheme), u() (selection) and v() (text) steps as MonthView,
// and o() run before each drawing. The one-letter names are those the tree's
// couple.widget.CalenderWeekView overrides.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    /** Hook run before the week is drawn. */
    protected abstract void o();

    protected abstract boolean u(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void t(Canvas canvas, Calendar calendar, int x);

    protected abstract void v(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    /** Shows the week (Sunday first) that holds the given day. */
    void setWeek(Calendar anyDay, CalendarView calendarView) {
        this.calendarView = calendarView;
        items.clear();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(anyDay.getYear(), anyDay.getMonth() - 1, anyDay.getDay());
        c.add(java.util.Calendar.DAY_OF_MONTH, 1 - c.get(java.util.Calendar.DAY_OF_WEEK));
        for (int i = 0; i < 7; i++) {
            Calendar day = new Calendar();
            day.setYear(c.get(java.util.Calendar.YEAR));
            day.setMonth(c.get(java.util.Calendar.MONTH) + 1);
            day.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
            day.setCurrentMonth(true);
            items.add(day);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        D = width / 7;
        setMeasuredDimension(width, C);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        o();
        for (int i = 0; i < items.size(); i++) {
            Calendar calendar = items.get(i);
            int x = i * D;
            boolean hasScheme = hasScheme(calendar);
            boolean selected = isSelected(calendar);
            if (selected) {
                boolean drawScheme = u(canvas, calendar, x, hasScheme);
                if (drawScheme && hasScheme) t(canvas, calendar, x);
            } else if (hasScheme) {
                t(canvas, calendar, x);
            }
            v(canvas, calendar, x, hasScheme, selected);
        }
    }

    @Override
    Calendar dayAt(float x, float y) {
        if (D == 0) return null;
        int index = (int) (x / D);
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }
}
