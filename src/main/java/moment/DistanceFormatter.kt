/*
 * Works out how far the user's stored position (MasterManager.getMaster()) is from a target point
 * and writes a label into a TextView. showDistance clamps both latitudes, measures the distance in
 * whole metres and hands it to setDistanceText. setDistanceText joins the area with a rounded
 * distance, or shows the area alone when location is unavailable or the distance is not positive.
 */
package moment

import android.widget.TextView
import app.context.AppContext
import app.location.LocationHelper
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.pengpeng.R
import com.mapbox.mapboxsdk.geometry.LatLng
import java.util.Locale

object DistanceFormatter {
    fun showDistance(area: String, tvLocation: TextView, targetLatitude: Double, targetLongitude: Double) {
        val selfLatitude = MasterManager.getMaster().latitude
        var selfLatitude1: Double = selfLatitude
        var targetLatitude1: Double = targetLatitude

        // Out-of-range latitudes are clamped to the nearest pole so LatLng always gets a value in
        // -90..90, while longitudes are passed through unchanged.
        if (targetLatitude1 < -90 || targetLatitude1 > 90) {
            if (targetLatitude1 < -90) {
                targetLatitude1 = -90.0
            }
            if (targetLatitude1 > 90) {
                targetLatitude1 = 90.0
            }
        }
        if (selfLatitude1 < -90 || selfLatitude1 > 90) {
            if (selfLatitude1 < -90) {
                selfLatitude1 = -90.0
            }
            if (selfLatitude1 > 90) {
                selfLatitude1 = 90.0
            }
        }
        // distanceTo returns metres as a Double, and toInt truncates, so 0.9 m becomes 0 and falls
        // through to the area-only branch.
        val distance = LatLng(selfLatitude1, MasterManager.getMaster().longitude).distanceTo(LatLng(targetLatitude1, targetLongitude)).toInt()
        setDistanceText(area, tvLocation, distance)
    }


    // Distances are rounded to the nearest 100 m below 1 km and to the nearest km above.
    fun setDistanceText(area: String, tvLocation: TextView, distance: Int) {
        if (!LocationHelper.isLocationAvailable()) {
            tvLocation.text = area
        } else if (distance in 1..99) {
            // Any distance under 100 m is shown as 100.
            tvLocation.text = String.format(Locale.ENGLISH, AppContext.getString(R.string.format_meet_distance), area, 100)
        } else if (distance in 100..999) {
            // This rounds half up to the nearest 100: 349 gives 49/50*100 + 300 = 300, and 350
            // gives 1*100 + 300 = 400.
            tvLocation.text = String.format(Locale.ENGLISH, AppContext.getString(R.string.format_meet_distance), area, distance % 100 / 50 * 100 + distance / 100 * 100)
        } else if (distance >= 1000) {
            // This rounds half up to whole kilometres: 1499 gives 0 + 1 = 1, and 1500 gives 1 + 1
            // = 2.
            tvLocation.text = String.format(Locale.ENGLISH, AppContext.getString(R.string.format_meet_distance_kilo), area, distance % 1000 / 500 + distance / 1000)
        } else {
            // Reached for a distance of zero or below.
            tvLocation.text = area
        }
    }

}
