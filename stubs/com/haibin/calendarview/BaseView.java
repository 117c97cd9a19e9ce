// Part of the CalendarView stand-in (com.haibin.calendarview), which Maven doesn't serve: what month
// and week views share, the paints and cell size. The one-letter field names are those the tree's
// subclasses (couple.widget.CalendarMothView, CalenderWeekView) draw with.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseView extends View {
    /** Text paint of the days of the month on show. */
    protected Paint c = textPaint(0xFF333333);
    /** Fill paint of the selected day. */
    protected Paint r = fillPaint(0x50CFCFCF);
    /** Text paint of days with a scheme. */
    protected Paint t = textPaint(0xFF333333);
    /** Text paint of today. */
    protected Paint y = textPaint(Color.RED);
    /** Cell height. */
    protected int C;
    /** Cell width. */
    protected int D;
    /** Text baseline within a cell. */
    protected float E;

    CalendarView calendarView;
    final List<Calendar> items = new ArrayList<>();

    public BaseView(Context context) {
        super(context);
        C = (int) (52 * context.getResources().getDisplayMetrics().density);
        float textSize = 14 * context.getResources().getDisplayMetrics().scaledDensity;
        c.setTextSize(textSize);
        t.setTextSize(textSize);
        y.setTextSize(textSize);
        Paint.FontMetrics metrics = c.getFontMetrics();
        E = C / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
    }

    private static Paint textPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        return paint;
    }

    private static Paint fillPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        return paint;
    }

    boolean hasScheme(Calendar calendar) {
        Map<String, Calendar> schemes = calendarView == null ? null : calendarView.schemes;
        Calendar marked = schemes == null ? null : schemes.get(calendar.toString());
        if (marked == null) return false;
        calendar.setScheme(marked.getScheme());
        calendar.setSchemeColor(marked.getSchemeColor());
        return true;
    }

    boolean isSelected(Calendar calendar) {
        Calendar selected = calendarView == null ? null : calendarView.selected;
        return selected != null && selected.dayIndex() == calendar.dayIndex();
    }

    /** The day under x, y, or null. */
    abstract Calendar dayAt(float x, float y);

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
            Calendar calendar = dayAt(event.getX(), event.getY());
            if (calendar != null && calendarView != null) calendarView.onDayClicked(calendar);
            return true;
        }
        return true;
    }
}
