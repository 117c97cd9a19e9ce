/*
 * A replacement span that draws its covered characters in a fixed color with underlining switched
 * off, measured with the paint's own text width.
 */
package app.filter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class ColoredTextSpan extends ReplacementSpan {
    private int width;
    private int color;
    private String text;
    public ColoredTextSpan(int width,String text, int color) {
        super();
        this.width = width;
        this.color = color;
        this.text = text;
    }
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        paint.setUnderlineText(false);
        paint.setColor(color);
        canvas.drawText(text, start, end, x, y, paint);
    }
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Filling fm with the paint's metrics keeps the line height of normal text; the returned
        // width is the measured width truncated to int.
        if(fm != null){
            paint.getFontMetricsInt(fm);
        }
        return (int)paint.measureText(text, start, end);
    }

    public int getWidth() {
        return width;
    }

    public String getText() {
        return text;
    }
}
