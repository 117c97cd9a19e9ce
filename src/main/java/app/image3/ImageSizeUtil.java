/*
 * Writes a display size into scaledSize. A landscape ratio keeps the width, with height at least a
 * third of it. A portrait ratio keeps the height, with width at least a third of it. A ratio of
 * exactly 1 uses the smaller side for both.
 */
package app.image3;

import android.graphics.Point;

public class ImageSizeUtil {

    public static void computeBoundedSize(float aspectRatio, int width, int height, Point scaledSize) {
        int newWidth, newHeight;
        if (aspectRatio > 1.f) {
            newWidth = width;
            // For example, width 300 and ratio 4 give max(100, 75), so the height is 100.
            newHeight = Math.max((int) (newWidth / 3.f + 0.5f), (int) (newWidth / aspectRatio + 0.5f));
        } else if (aspectRatio < 1.f) {
            newHeight = height;
            // For example, height 300 and ratio 0.25 give max(100, 75), so the width is 100.
            newWidth = Math.max((int) (newHeight / 3.f + 0.5f), (int) (newHeight * aspectRatio + 0.5f));
        } else {
            if (height > width) {
                newWidth = newHeight = width;
            } else if (height < width) {
                newWidth = newHeight = height;
            } else {
                newWidth = width;
                newHeight = height;
            }
        }
        scaledSize.x = newWidth;
        scaledSize.y = newHeight;
    }

}
