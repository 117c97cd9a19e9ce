/*
 * Draws a TextView's text twice: first an outline using a stroke-style copy of the view's paint,
 * then the normal fill on top. Stroke color and width come from styled attributes read at
 * construction.
 */
package couple.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import cn.velmeria.pengpeng.R;

public class StokeTextView extends AppCompatTextView {
    private TextPaint strokePaint;
    private int strokeColor;
    private int strokeWidth;

    public StokeTextView(Context context) {
        this(context, null);
    }

    private void readAttributes(AttributeSet attrs) {
        // Without attributes, the color and width stay 0, so the outline color is fully
        // transparent.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.StokeTextView);
        // Indices 0 and 1 follow the attribute order in R.styleable.StokeTextView. The defaults
        // are opaque white and 2 pixels, truncated to an int.
        strokeColor = typedArray.getColor(0, 0xffffffff);
        strokeWidth = (int) typedArray.getDimension(1, 2f);
        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (strokePaint == null) {
            strokePaint = new TextPaint();
        }
        Paint paint = getPaint();
        // Copied on every draw so the outline follows later size or typeface changes.
        strokePaint.setTextSize(paint.getTextSize());
        strokePaint.setTypeface(paint.getTypeface());
        strokePaint.setFlags(paint.getFlags());
        strokePaint.setAlpha(paint.getAlpha());
        strokePaint.setStyle(Paint.Style.STROKE);

        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
        String text = getText().toString();
        // For example, a 200-wide view with 120-wide text starts the outline at x = 40.
        float textWidth = strokePaint.measureText(text);
        // Draw the outline centered horizontally, then the normal text on top
        canvas.drawText(text, (getWidth() - textWidth) / 2f, getBaseline(), strokePaint);

        // Runs last so the fill covers the outline's inner half.
        super.onDraw(canvas);
    }


    public StokeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }
}
