/*
 * Screen and video size helpers plus two plain value types for sizes and float rectangles.
 * getVideoSize maps a size code to fixed dimensions through one-element out arrays. The portrait
 * helpers report the device's real size in natural orientation by swapping axes when rotated 90 or
 * 270 degrees, and fall back to 480 high or 320 wide when the context, window service or display
 * is missing.
 */
package app.video.common;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils {

    public static class Size2 {
        public int width;
        public int height;

        public Size2(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        @Override
        public String toString() {
            return "Size(" + width + ":" + height + ")";
        }
    }

    public static class RectFloat {

        public float left;

        public float top;

        public float right;

        public float bottom;

        public RectFloat(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        /**
         * A null source yields an all-zero rectangle instead of throwing.
         */
        public RectFloat(RectFloat rect) {
            if (rect == null) {
                this.bottom = 0;
                this.right = 0;
                this.top = 0;
                this.left = 0;
            } else {
                this.left = rect.left;
                this.top = rect.top;
                this.right = rect.right;
                this.bottom = rect.bottom;
            }

        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("RectF(");
            sb.append("left:").append(left);
            sb.append("-top:").append(top);
            sb.append("-right:").append(right);
            sb.append("-bottom:").append(bottom);
            sb.append(")");
            return sb.toString();
        }
    }


    /**
     * Writes into index 0 of the caller's arrays, so each needs length of at least 1. Codes 0, 1
     * and any unlisted value give 352x288; code 5 gives 1280x720.
     */
    public static void getVideoSize(int sizeType, int[] width, int[] height) {
        switch (sizeType) {
            case 2:
                width[0] = 480;
                height[0] = 320;
                break;
            case 3:
                width[0] = 640;
                height[0] = 480;
                break;
            case 4:
                width[0] = 640;
                height[0] = 360;
                break;
            case 5:
                width[0] = 1280;
                height[0] = 720;
                break;
            case 6:
                width[0] = 960;
                height[0] = 540;
                break;
            case 7:
                width[0] = 1920;
                height[0] = 1080;
                break;
            case 0:
            case 1:
            default:
                width[0] = 352;
                height[0] = 288;
        }


    }

    /**
     * Uses real metrics, which include system bar areas, and performs no null checks.
     */
    public static int getRealHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getRealMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static int getPortraitHeight(Context context) {
        if (context == null) {
            return 480;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 480;
        }
        Display display = windowManager.getDefaultDisplay();
        if (display == null) {
            return 480;
        }
        Point size = new Point();
        display.getRealSize(size);
        // Rotation 1 and 3 are the 90 and 270 degree values, where the real size's axes are
        // swapped. A phone held landscape reporting 2340x1080 returns 2340 as the portrait height.
        int rotation = display.getRotation();
        int naturalWidth = size.x;
        if (rotation == 1 || rotation == 3) {
            return naturalWidth;
        }
        return size.y;
    }

    public static int getPortraitWidth(Context context) {
        if (context == null) {
            return 320;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 320;
        }
        Display display = windowManager.getDefaultDisplay();
        if (display == null) {
            return 320;
        }
        Point size = new Point();
        display.getRealSize(size);
        int rotation = display.getRotation();
        // Mirrors getPortraitHeight: in rotation 1 or 3 the short side of 2340x1080 (1080) is the
        // portrait width.
        if (rotation == 1 || rotation == 3) {
            return size.y;
        } else {
            return size.x;
        }
    }


    /**
     * Uses getSize rather than getRealSize, so it gives the current-orientation width of the app
     * display area instead of the physical width.
     */
    public static int getDisplayWidth(Context context) {
        if (context == null) {
            return 320;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        if (windowManager == null) {
            return 320;
        }
        Display display = windowManager.getDefaultDisplay();

        display.getSize(point);
        return point.x;
    }
}
