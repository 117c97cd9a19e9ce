/*
 * Converts dp and sp sizes to pixels with the display metrics of the given context, and returns
 * zero when the context is null.
 */
package cn.velmeria.tortavia.utils;

import android.content.Context;
import android.util.TypedValue;

import org.jetbrains.annotations.NotNull;

import app.numeric.NumberUtils;

public final class ViewHelper {

    @NotNull
    public static final ViewHelper INSTANCE = new ViewHelper();

    public static final int dp2px(Context context, float dp) {
        if (context == null) {
            return 0;
        }
        // applyDimension multiplies dp by the display density, so 50 dp at density 3.0 gives
        // 150.0; NumberUtils.floatToInt then makes it an int, while sp2px returns the float.
        return NumberUtils.floatToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static final float sp2px(Context context, float sp) {
        if (context == null) {
            return 0;
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    private ViewHelper() {

    }
}
