/*
 * Draws each day cell of a month grid for the calendar library's MonthView. u paints an inset
 * background rectangle. v paints the day number and, for days that carry a scheme string, a
 * punch-status icon and possibly a small supplement badge. The constructor converts dp sizes to
 * pixels and decodes the icons once through loadBitmaps, and getBitmapForCode then picks one of
 * them by scheme code on each draw. CalenderDialog.isSupplementShow decides whether the badge
 * appears, so both classes use the same code meanings.
 */
package couple.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import cn.velmeria.pengpeng.R;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class CalendarMothView extends MonthView {
    /**
     * Reassigned on every drawn day that has a scheme, so between draws it holds the last bitmap
     * that was picked.
     */
    private Bitmap currentBitmap;
    private Bitmap punchBothBitmap;
    private Bitmap punchOneBitmap;
    private Bitmap punchNoneBitmap;
    private Bitmap punchBothYellowBitmap;
    private Bitmap punchYellowBitmap;
    private Bitmap punchYellowRightBitmap;
    private Bitmap supplementBitmap;

    private int padding; // 图标的内边距
    private float iconSize; // 图标的大小
    private float textBaseline; // 文字基线

    public CalendarMothView(Context context) {
        super(context);

        // 初始化画笔
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFF333333);
        paint.setFakeBoldText(true);

        // dpToPx rounds to the nearest pixel. For example, 7dp at density 1.5 gives 10.5 + 0.5 =
        // 11.0, which truncates to 11.
        padding = dpToPx(getContext(), 4);
        iconSize = dpToPx(getContext(), 7);
        Paint.FontMetrics metrics = c.getFontMetrics();
        // The baseline is iconSize, minus the descent, plus half the full font height (bottom
        // minus top), plus 1dp. It uses the font metrics of the library's paint c.
        textBaseline = iconSize - metrics.descent + (metrics.bottom - metrics.top) / 2 + dpToPx(getContext(), 1);

        // 加载实际的Bitmap
        loadBitmaps();
    }

    /**
     * The code must be non-null because equals is called on it. "0", "1", "2", "4" and "5" each
     * select a specific icon, and any other string, such as "3", falls to the yellow one. The
     * method also stores its choice in currentBitmap.
     */
    private Bitmap getBitmapForCode(String code) {
        if (code.equals("0")) {
            currentBitmap = punchBothBitmap;
        } else if (code.equals("1")) {
            currentBitmap = punchOneBitmap;
         } else if (code.equals("2")) {
            currentBitmap = punchBothYellowBitmap;
        } else if (code.equals("4")) {
            currentBitmap = punchYellowRightBitmap;
         } else if (code.equals("5")) {
            currentBitmap = punchNoneBitmap;
        } else {
            currentBitmap = punchYellowBitmap;
        }
       return currentBitmap;
    }

    /**
     * The null checks keep each resource from being decoded more than once per view instance.
     */
    private void loadBitmaps() {
        // 加载实际的Bitmap资源
        if (punchBothBitmap == null) {
            punchBothBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cp_details_punch_both);
        }
        if (punchOneBitmap == null) {
            punchOneBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cp_details_punch_one);
        }
        if (punchBothYellowBitmap == null) {
            punchBothYellowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cp_details_punch_both_yellow);
        }
        if (punchYellowBitmap == null) {
            punchYellowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cp_details_punch_yellow);
        }
        if (punchYellowRightBitmap == null) {
            punchYellowRightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cp_details_punch_yellow_right);
        }
        if (punchNoneBitmap == null) {
            punchNoneBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.cp_details_punch_none);
        }
        if (supplementBitmap == null) {
            supplementBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.cp_punch_supplement);
        }
    }

    @Override
    protected boolean u(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Forces fill style so the rectangle drawn next, inset by padding from every edge of the
        // cell area, is solid and not an outline.
        r.setStyle(Paint.Style.FILL);

        // 绘制自定义背景矩形（设定4dp边距）
        canvas.drawRect(x + padding, y + padding, x + D - padding, y + C - padding, r);
        return true;
    }

    @Override
    protected void t(Canvas canvas, Calendar calendar, int x, int y) {

    }

    @Override
    protected void v(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // Both offsets below use D, so the icon's position scales with that single value.
        int cx = x + D / 2;
        int cy = y + C / 2;
        float textCenterY = y + E;

        // 有标记时绘制打卡图标
        if (hasScheme) {
            currentBitmap = getBitmapForCode(calendar.getScheme());

            if (currentBitmap != null) {
                canvas.drawBitmap(currentBitmap, x + D/8, y + D/6, c);
            }
            if (CalenderDialog.isSupplementShow(calendar.getScheme())) {
                // The badge sits padding plus one and a half icon sizes left of the cell's right
                // side. At density 2, that is 8 + 21 = 29 pixels.
                canvas.drawBitmap(supplementBitmap, x + D - padding - iconSize/2 - iconSize, y + padding , c);
            }
            // The day number is drawn after the icons, so it stays on top of them.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, textCenterY, c);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, textCenterY, c);

        }
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel, for positive values only. For
     * example, 4dp at density 2.75 gives 11.0 + 0.5, which becomes 11.
     */
    private static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
