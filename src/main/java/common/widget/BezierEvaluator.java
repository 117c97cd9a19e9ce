/*
 * Computes a point on a cubic Bezier curve for property animations. The animator's start and end
 * values are the curve's endpoints, and the two control points fixed at construction shape the
 * path between them; x and y each go through the same cubic formula.
 */
package common.widget;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {

    /**
     * 三阶贝塞尔公式：
     * B(t)=(1-t)3次*P0+3t(1-t)平方*P1+3*t平方(1-t)*P2+t三次*P3  t∈[0,1]
     */
    private PointF controlPoint1;
    private PointF controlPoint2;
    public BezierEvaluator(PointF cp1, PointF cp2) {
        this.controlPoint1 = cp1;
        this.controlPoint2=cp2;
    }

    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {
        float timeLeft = 1.0f - t;
        PointF point = new PointF();
        // The four weights always sum to 1. At t=0.5 they are 0.125, 0.375, 0.375 and 0.125, so
        // the midpoint leans toward the control points.
        point.x = timeLeft * timeLeft * timeLeft * (startValue.x) + 3 * t * timeLeft * timeLeft * (controlPoint1.x)
                + 3 * t * t * timeLeft * (controlPoint2.x) + t * t * t * (endValue.x);
        point.y = timeLeft * timeLeft * timeLeft * (startValue.y) + 3 * t * timeLeft * timeLeft * (controlPoint1.y)
                + 3 * t * t * timeLeft * (controlPoint2.y) + t * t * t * (endValue.y);
        return point;
    }
}
