/*
 * Converts dp to pixels with the system display density, rounding to nearest.
 */
package app.widget;

import android.content.res.Resources;

public class DensityUtils {

    public static int dipToPx(float value) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }
}
