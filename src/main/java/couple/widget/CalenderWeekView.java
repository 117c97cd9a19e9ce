/*
 * Draws each day cell of a single week row for the calendar library's WeekView. u fills an inset
 * background rectangle, t draws a short bar in the day's scheme color near the bottom of the cell,
 * and v draws the day number. Which library paint is used depends on whether the day has a scheme
 * and whether it is today. The three sizes come from dp values converted once in the constructor.
 */
package couple.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class CalenderWeekView extends WeekView {
    private Paint paint = new Paint();
    private int padding; // 矩形的内边距
    private int lineOffset; // 线的内边距
    private int markWidth; // 标志的长度

    public CalenderWeekView(Context context) {
        super(context);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFF333333);
        paint.setFakeBoldText(true);

        padding = dpToPx(getContext(), 4);
        lineOffset = dpToPx(getContext(), 2);
        markWidth = dpToPx(getContext(), 8);
    }

    @Override
    protected void o() {

    }

    @Override
    protected void t(Canvas canvas, Calendar calendar, int x) {
        paint.setColor(calendar.getSchemeColor());
        // The bar is markWidth wide, centered on the cell, lineOffset tall, and raised padding
        // plus lineOffset from C. At density 2, it spans C-16 to C-12 vertically and is 16 pixels
        // wide.
        canvas.drawRect(x + D / 2 - markWidth / 2, C - lineOffset * 2 - padding , x + D / 2 + markWidth / 2, C - lineOffset - padding,  paint);
    }

    @Override
    protected boolean u(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        r.setStyle(Paint.Style.FILL);
        // The background is inset by padding on every side of the cell's area.
        canvas.drawRect(x + padding, padding, x + D - padding, C - padding, r);
        return true;
    }

    @Override
    protected void v(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        float baselineY = E;
        int cx = x + D / 2;

        if (hasScheme) {
            // Days with a scheme use paint y when they are today and t otherwise; all other days
            // use c.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? y : t);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, c);
        }
    }


    /**
     * Adds 0.5 before truncating, so for example 8dp at density 1.5 becomes 12.
     */
    private static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
