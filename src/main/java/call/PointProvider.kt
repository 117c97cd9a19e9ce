/*
 * Lambda that creates a new Point on every call.
 */
package call

import android.graphics.Point

private val PointProvider = {
    Point()
}
