/*
 * Reads screen size and converts units from the context's display metrics; dpToPx truncates, so
 * 12dp at density 2.625 gives 31px.
 */
package com.torvedor.ywav_sdk.util.tools;

import android.content.Context;
import android.util.TypedValue;

public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
