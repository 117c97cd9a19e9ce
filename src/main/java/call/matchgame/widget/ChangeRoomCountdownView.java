/*
 * Custom view that draws a circular countdown. While remindValue is positive it shades a disc by
 * the share of maxValue still remaining and prints the seconds left in the middle; at zero or
 * below it draws a rematch icon instead. Setters store the value and invalidate, and onMeasure
 * sizes the drawing rectangle to the full measured area.
 */
package call.matchgame.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

/**
 * 换桌倒计时
 */
public class ChangeRoomCountdownView extends View {

    private Paint paint;

    private int maxValue;
    private int remindValue;
    private int width, height;
    private float textSize;
    private int textColor;
    @NonNull
    private final RectF arcRect = new RectF();
    @NonNull
    private final Bitmap rematchIcon;

    public ChangeRoomCountdownView(Context context) {
        super(context);
        textColor = Color.WHITE;
        textSize = 36f;
        this.rematchIcon = BitmapFactory.decodeResource(getResources(), R.drawable.match_game_rematch);
        init();
    }

    public ChangeRoomCountdownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.rematchIcon = BitmapFactory.decodeResource(getResources(), R.drawable.match_game_rematch);
        // 对布局中的自定义属性进行读取
        readStyleAttributes(attrs);
        init();
    }

    private void readStyleAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ChangeRoomCountdownView);
        // Index 0 is the text color and index 1 the text size in pixels, defaulting to white and
        // 36.
        textColor = ta.getColor(0, Color.WHITE);
        textSize = ta.getDimension(1, 36f);
        ta.recycle();
    }

    private void init() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint == null) {
            paint = new Paint();
        }
        paint.setAntiAlias(true); //消除锯齿
        paint.setFilterBitmap(true);
        // Zero or negative remaining time draws only the icon, stretched to fill arcRect.
        if (remindValue <= 0) {
            canvas.drawBitmap(rematchIcon, null, arcRect, paint);
            return;
        }
        int maxAngle = 360;
        // Degrees of time left, in integer math; maxValue must be non-zero here. Example:
        // remindValue 3 of maxValue 10 gives 3 * 360 / 10 = 108.
        int value = remindValue * maxAngle / maxValue;
        paint.setColor(0x4C000000);
        canvas.drawCircle(width / 2f, height / 2f, width / 2f, paint);

        // In the example the elapsed 252 degrees from twelve o'clock are painted again over the
        // base disc. The remaining 108 degrees start at 252 - 90 = 162 and end back at the top in
        // a darker shade.
        canvas.drawArc(arcRect, -90, maxAngle - value, true, paint);
        paint.setColor(0x80000000);
        canvas.drawArc(arcRect, maxAngle - value - 90, value, true, paint);

        paint.setColor(textColor);
        paint.setTextSize(textSize);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // The midpoint of top and bottom, shifted by the font metrics, centers the glyphs
        // vertically rather than the baseline.
        int baseline = ((int) (arcRect.bottom + arcRect.top) - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(remindValue + "s", arcRect.centerX(), baseline, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        float strokeWidth = 0;
        // The rectangle spans the whole measured area, so the arcs are circular only when width
        // equals height.
        arcRect.set(strokeWidth, strokeWidth, width, height);
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public int getRemindValue() {
        return remindValue;
    }

    public void setRemindValue(int remindValue) {
        this.remindValue = remindValue;
        invalidate();
    }

}
