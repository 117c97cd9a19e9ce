package cn.velmeria.lmkit.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.BidiFormatter;

import app.context.AppContext;
import cn.velmeria.common.RTL;

/**
 * 【RTL 辅助类】 layout direction checks, and texts and icons that follow it.
 */
public final class RtlUtils {

    private RtlUtils() {
    }

    /** 是否反向语言布局 (from the locale) */
    public static boolean isRTL() {
        return RTL.isRTL();
    }

    /** 是否正向语言布局 (from the locale) */
    public static boolean isLTR() {
        return RTL.isLTR();
    }

    public static boolean isRTL(View view) {
        return RTL.isRTL(view);
    }

    public static boolean isLTR(View view) {
        return RTL.isLTR(view);
    }

    /**
     * The string resource (which takes the count as %d) filled with count; in a right-to-left
     * locale the result is wrapped with direction marks, so the number keeps its place.
     */
    public static String rtlTimeChange(long count, int formatRes) {
        String text = AppContext.getAppContext().getString(formatRes, count);
        return isRTL() ? BidiFormatter.getInstance(true).unicodeWrap(text) : text;
    }

    /** As {@link #rtlTimeChange}, for resources that take the count as a string (%s). */
    public static String rtlTimeChangeString(long count, int formatRes) {
        String text = AppContext.getAppContext().getString(formatRes, String.valueOf(count));
        return isRTL() ? BidiFormatter.getInstance(true).unicodeWrap(text) : text;
    }

    /** Shows the icon before the text: on the left in LTR, on the right in RTL. */
    public static void rtlIconChange(TextView textView, int drawableRes) {
        rtlIconChange(textView, drawableRes == 0 ? null : ContextCompat.getDrawable(textView.getContext(), drawableRes));
    }

    public static void rtlIconChange(TextView textView, Drawable drawable) {
        if (textView == null) {
            return;
        }
        if (isRTL()) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    /** Mirrors a directional view (e.g. a back arrow) in right-to-left locales. */
    public static void fitLocaleByRotation(View view) {
        if (view != null) {
            view.setRotationY(isRTL() ? 180f : 0f);
        }
    }
}
