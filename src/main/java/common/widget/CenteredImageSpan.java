/*
 * Keeps an image span vertically centred on its line. getSize reshapes the line's font metrics
 * around the image height, and draw shifts the canvas so the drawable sits midway between the
 * line's top and bottom.
 */
package common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		// draw a centered image instead of the default, which aligns the image with the bottom of the text
		Drawable drawable = getDrawable();
		canvas.save();
		// Example: top 0, bottom 40 and a drawable 20 tall give an offset of (40 - 0 - 20) / 2 + 0
		// = 10.
		canvas.translate(x, (bottom - top - drawable.getBounds().bottom) / 2 + top);
		drawable.draw(canvas);
		canvas.restore();
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Rect d = getDrawable().getBounds();
		if (fm != null) {
			Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
			int h = pfm.bottom - pfm.top;
			int hr = (d.bottom - d.top) / 2;
			// Example: image 40 tall, text height 32, so hr 20 and eh 8. Ascent becomes -28 and
			// descent 12, which spans the image's 40 pixels, shifted up by a quarter of the text
			// height.
			int eh = h / 4;
			int br = hr - eh;
			fm.top = fm.ascent = -(hr + eh);
			fm.bottom = fm.descent = br;
		}
		// The advance width is the bounds' right edge, which equals the width only when the bounds
		// start at x 0.
		return d.right;
	}

	public CenteredImageSpan(Drawable b) {
		super(b);
	}
}
