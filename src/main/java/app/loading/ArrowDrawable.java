package app.loading;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

/**
 * A filled arrow pointing down, the full size of its bounds: a shaft from the top edge to the
 * head, and a 90 degree head whose tip touches the bottom edge. Headers turn it by 180 degrees
 * to point it up.
 */
public class ArrowDrawable extends BasePaintDrawable {

    protected int lastWidth = 0;
    protected int lastHeight = 0;

    protected Path arrowPath = new Path();

    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // The arrow path is rebuilt only when the bounds size changes.
        if (lastWidth != width || lastHeight != height) {
            // Line thickness is 30/225 of the width, e.g. 6 px for a 45 px arrow.
            float lineWidth = width * 30F / 225F;
            // Offsets of a line of that thickness drawn at 45 degrees.
            float along = (float) (lineWidth * Math.sin(Math.PI / 4));
            float across = (float) (lineWidth / Math.sin(Math.PI / 4));
            arrowPath.reset();
            arrowPath.moveTo(width / 2F, height);
            arrowPath.lineTo(0, height / 2F);
            arrowPath.lineTo(along, height / 2F - along);
            arrowPath.lineTo(width / 2F - lineWidth / 2F, height - across - lineWidth / 2F);
            arrowPath.lineTo(width / 2F - lineWidth / 2F, 0);
            arrowPath.lineTo(width / 2F + lineWidth / 2F, 0);
            arrowPath.lineTo(width / 2F + lineWidth / 2F, height - across - lineWidth / 2F);
            arrowPath.lineTo(width - along, height / 2F - along);
            arrowPath.lineTo(width, height / 2F);
            arrowPath.close();
            lastWidth = width;
            lastHeight = height;
        }
        canvas.save();
        canvas.translate(bounds.left, bounds.top);
        canvas.drawPath(arrowPath, paint);
        canvas.restore();
    }
}
