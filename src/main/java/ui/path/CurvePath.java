/*
 * Appends a bulging arc between two points to an existing Path as two cubic Béziers that meet at a
 * point offset sideways from the midpoint by half the distance.
 */
package ui.path;

import android.graphics.Path;
import android.graphics.PointF;

public class CurvePath {

    /**
     * 在给定的两个点之间绘制一条S型曲线
     */
    public static void addSmoothCurve(PointF from, PointF to, Path path, boolean left) {
        // path must already be at from, because cubicTo starts from its current point and no
        // moveTo is issued; d is half the from-to distance.
        PointF point = new PointF(from.x + (to.x - from.x) / 2, from.y + (to.y - from.y) / 2);
        double pow = Math.pow(point.x - from.x, 2) + Math.pow(point.y - from.y, 2);
        float d = (float) Math.sqrt(pow);
        // 0.55191505 is the usual factor for a cubic that draws a quarter circle of radius d. For
        // from (0,0) and to (100,0), d is 50 and k is about 27.6, and left gives a half circle
        // through (50,-50).
        float k = 0.55191505f * d;
        // from和to的x坐标相同
        if (from.x == to.x) {
            int bias = to.y - from.y > 0 ? 1 : -1;
            if (left) {
                path.cubicTo(from.x + k * bias, from.y, point.x + bias * d, point.y - k * bias, point.x + bias * d, point.y);
                path.cubicTo(point.x + bias * d, point.y + k * bias, to.x + k * bias, to.y, to.x, to.y);
            } else {
                path.cubicTo(from.x - k * bias, from.y, point.x - bias * d, point.y - k * bias, point.x - bias * d, point.y);
                path.cubicTo(point.x - bias * d, point.y + k * bias, to.x - k * bias, to.y, to.x, to.y);
            }
        } else {
            // Exact float equality sends near-vertical pairs here, where the bulge sits straight
            // above or below the midpoint.
            int bias = to.x - from.x > 0 ? 1 : -1;
            if (left) {
                path.cubicTo(from.x, from.y - k * bias, point.x - k * bias, point.y - bias * d, point.x, point.y - bias * d);
                path.cubicTo(point.x + k * bias, point.y - bias * d, to.x, to.y - k * bias, to.x, to.y);
            } else {
                path.cubicTo(from.x, from.y + k * bias, point.x - k * bias, point.y + bias * d, point.x, point.y + bias * d);
                path.cubicTo(point.x + k * bias, point.y + bias * d, to.x, to.y + k * bias, to.x, to.y);
            }
        }
    }
}
