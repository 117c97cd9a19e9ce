package app.util;

import android.content.Context;

public final class DensityUtil {

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int toPx(Context context, double dpValue) {
        // Adding 0.5 before the cast rounds positive results to the nearest pixel: 10dp at density
        // 2.75 gives 27.5 + 0.5, so 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
    }

    /*
     * The names the screens use for toPx.
     */
    public static int dp2px(Context context, float dpValue) {
        return toPx(context, dpValue);
    }

    public static int dpToPx(Context context, float dpValue) {
        return toPx(context, dpValue);
    }

    public static int dip2px(Context context, float dpValue) {
        return toPx(context, dpValue);
    }

    public static int dipToPx(Context context, float dpValue) {
        return toPx(context, dpValue);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp，rounded like toPx.
     */
    public static int pxToDp(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
