/*
 * Computes points on a cubic Bezier curve for an animator. The animator's start and end values are
 * the curve's end points, and the two control points are fixed when the evaluator is constructed.
 */
package chatroom.core.widget;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierPointEvaluator implements TypeEvaluator<PointF> {
    private PointF startControl;//开始控制点
    private PointF endControl;//结束控制点


    public BezierPointEvaluator(PointF startPointF, PointF endPointF) {
        startControl = startPointF;
        endControl = endPointF;

    }

    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {
        float f = 1 - t;
        PointF point = new PointF();
        // These are cubic Bernstein weights. At t=0.5, f0 and f3 are each 0.125 and f1 and f2 are
        // each 0.375, so the four weights sum to 1.
        float f0 = f * f * f;
        float f1 = 3 * f * f * t;
        float f2 = 3 * f * t * t;
        float f3 = t * t * t;
        point.x = f0 * startValue.x + f1 * startControl.x + f2 * endControl.x+ f3 * endValue.x;
        point.y = f0 * startValue.y + f1 * startControl.y + f2 * endControl.y + f3 * endValue.y;
        return point;
    }
}
