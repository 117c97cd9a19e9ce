/*
 * Builds a ValueAnimator that moves a PointF from a start point to an end point. The intermediate
 * points come from a BezierPointEvaluator given two randomly placed control points. createAnimator
 * draws both control points, wraps them in the evaluator and passes start and end to
 * ValueAnimator.ofObject. Each call draws fresh control points, so repeated animations between the
 * same two points follow different curves.
 */
package app.compat2

import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.graphics.PointF
import android.os.SystemClock
import chatroom.core.widget.BezierPointEvaluator
import kotlin.math.max
import kotlin.math.min
import kotlin.random.Random

class PointAnimation {
    companion object Factory {
        private fun midpoint(a: PointF, b: PointF): PointF {
            return PointF((a.x + b.x) / 2f, (a.y + b.y) / 2f)
        }

        private fun randomInRange(random: Random, range: ClosedFloatingPointRange<Float>): Float {
            return random.nextDouble(range.start.toDouble(), range.endInclusive.toDouble())
                .toFloat()
        }

        /**
         * Places the first control point in the box running from the quarter point to the midpoint
         * in x, and from the start to the quarter point in y. For start (0,0) and end (100,200),
         * mid is (50,100) and anchor is (25,50), so x falls in 25..50 and y in 0..50.
         */
        private fun randomControlPointA(startPoint: PointF, endPoint: PointF): PointF {
            val mid = midpoint(startPoint, endPoint)
            val anchor = midpoint(startPoint, mid)

            val x = randomInRange(Random(SystemClock.elapsedRealtimeNanos()), xRange(anchor, mid))
            val y = randomInRange(Random(SystemClock.elapsedRealtimeNanos()), yRange(anchor, startPoint))

            return PointF(x, y)
        }

        /**
         * Uses the same x range as point A, because rangeBetween ignores argument order, but y
         * runs from the quarter point to the end. With the example above, x is in 25..50 and y in
         * 50..200.
         */
        private fun randomControlPointB(startPoint: PointF, endPoint: PointF): PointF {
            val mid = midpoint(startPoint, endPoint)
            val anchor = midpoint(startPoint, mid)

            val x = randomInRange(Random(SystemClock.elapsedRealtimeNanos()), xRange(mid, anchor))
            val y = randomInRange(Random(SystemClock.elapsedRealtimeNanos()), yRange(endPoint, anchor))

            return PointF(x, y)
        }

        // Widens an empty range by 1 so a random value can always be drawn from it
        private fun rangeBetween(a: Float, b: Float): ClosedFloatingPointRange<Float> {
            // Taking min and max lets callers pass the two ends in either order.
            var start = min(a, b)
            var end = max(a, b)
            if (end <= start) {
                end = start + 1
            }
            return start..end
        }

        private fun xRange(startPoint: PointF, endPoint: PointF): ClosedFloatingPointRange<Float> {
            return rangeBetween(startPoint.x, endPoint.x)
        }

        private fun yRange(startPoint: PointF, endPoint: PointF): ClosedFloatingPointRange<Float> {
            return rangeBetween(startPoint.y, endPoint.y)
        }

        fun createAnimator(startPoint: PointF, endPoint: PointF): ValueAnimator {
            return ValueAnimator.ofObject(createEvaluator(
                    randomControlPointA(startPoint, endPoint),
                    randomControlPointB(startPoint, endPoint)),
                    startPoint,
                    endPoint)
        }

        private fun createEvaluator(controlPointA: PointF, controlPointB: PointF): TypeEvaluator<PointF> {
            return BezierPointEvaluator(controlPointA, controlPointB)
        }
    }
}
