// Part of the RWidgetHelper stand-in (com.ruffian.library.widget), which Maven doesn't serve: reads the
// widgets' app-namespace attributes by name (colour, dimension, literal or @resource).
package com.ruffian.library.widget.helper;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

final class RAttrs {
    private static final String NS = "http://schemas.android.com/apk/res-auto";

    private RAttrs() {
    }

    static Integer color(Context context, AttributeSet attrs, String name) {
        if (attrs == null) return null;
        int resId = attrs.getAttributeResourceValue(NS, name, 0);
        if (resId != 0) return context.getResources().getColor(resId, context.getTheme());
        String value = attrs.getAttributeValue(NS, name);
        return value == null ? null : Color.parseColor(value);
    }

    static Float dimension(Context context, AttributeSet attrs, String name) {
        if (attrs == null) return null;
        int resId = attrs.getAttributeResourceValue(NS, name, 0);
        if (resId != 0) return context.getResources().getDimension(resId);
        String value = attrs.getAttributeValue(NS, name);
        if (value == null) return null;
        float number = Float.parseFloat(value.replaceAll("[a-z]+$", ""));
        if (value.endsWith("px")) return number;
        // Any unit other than px and sp, such as mm, in or pt, is read as dp here, whereas
        // Android's TypedArray converts each unit by its own factor.
        int unit = value.endsWith("sp") ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_DIP;
        return TypedValue.applyDimension(unit, number, context.getResources().getDisplayMetrics());
    }
}
