// Part of the RWidgetHelper stand-in (com.ruffian.library.widget), which Maven doesn't serve: draws a
// view's background as a rounded rectangle (solid or gradient, optional border) from the attributes
// background_normal, corner_radius, corner_radius_top_left/_top_right/_bottom_left/_bottom_right,
// border_width_normal and border_color_normal, or from the setters. A view with none of these keeps
// its own background.
package com.ruffian.library.widget.helper;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

public class RBaseHelper<T extends View> {
    protected final T mView;
    private int backgroundColorNormal;
    private int[] backgroundColorNormalArray;
    private Drawable backgroundDrawableNormal;
    private float cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight;
    private int borderWidthNormal;
    private int borderColorNormal;
    private boolean used;

    public RBaseHelper(T view, AttributeSet attrs) {
        mView = view;
        Integer background = RAttrs.color(view.getContext(), attrs, "background_normal");
        Float radius = RAttrs.dimension(view.getContext(), attrs, "corner_radius");
        Float topLeft = RAttrs.dimension(view.getContext(), attrs, "corner_radius_top_left");
        Float topRight = RAttrs.dimension(view.getContext(), attrs, "corner_radius_top_right");
        Float bottomLeft = RAttrs.dimension(view.getContext(), attrs, "corner_radius_bottom_left");
        Float bottomRight = RAttrs.dimension(view.getContext(), attrs, "corner_radius_bottom_right");
        Float borderWidth = RAttrs.dimension(view.getContext(), attrs, "border_width_normal");
        Integer borderColor = RAttrs.color(view.getContext(), attrs, "border_color_normal");
        float all = radius == null ? 0 : radius;
        cornerTopLeft = topLeft == null ? all : topLeft;
        cornerTopRight = topRight == null ? all : topRight;
        cornerBottomLeft = bottomLeft == null ? all : bottomLeft;
        cornerBottomRight = bottomRight == null ? all : bottomRight;
        if (background != null) backgroundColorNormal = background;
        if (borderWidth != null) borderWidthNormal = Math.round(borderWidth);
        if (borderColor != null) borderColorNormal = borderColor;
        used = background != null || radius != null || topLeft != null || topRight != null
                || bottomLeft != null || bottomRight != null || borderWidth != null || borderColor != null;
        if (used) apply();
    }

    public RBaseHelper setBackgroundColorNormal(int color) {
        backgroundColorNormal = color;
        backgroundColorNormalArray = null;
        backgroundDrawableNormal = null;
        return changed();
    }

    /** A gradient, top to bottom. */
    public RBaseHelper setBackgroundColorNormalArray(int[] colors) {
        backgroundColorNormalArray = colors;
        backgroundDrawableNormal = null;
        return changed();
    }

    public RBaseHelper setBackgroundDrawableNormal(Drawable drawable) {
        backgroundDrawableNormal = drawable;
        return changed();
    }

    public RBaseHelper setCornerRadiusTopLeft(float radius) {
        cornerTopLeft = radius;
        return changed();
    }

    public RBaseHelper setCornerRadiusTopRight(float radius) {
        cornerTopRight = radius;
        return changed();
    }

    public RBaseHelper setCornerRadiusBottomLeft(float radius) {
        cornerBottomLeft = radius;
        return changed();
    }

    public RBaseHelper setCornerRadiusBottomRight(float radius) {
        cornerBottomRight = radius;
        return changed();
    }

    private RBaseHelper changed() {
        used = true;
        apply();
        return this;
    }

    /**
     * Only the normal state is drawn here; the library's helper also builds pressed, disabled and
     * selected backgrounds into a state list, which this stub never does.
     */
    private void apply() {
        if (backgroundDrawableNormal != null) {
            mView.setBackground(backgroundDrawableNormal);
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        if (backgroundColorNormalArray != null) {
            drawable.setColors(backgroundColorNormalArray);
        } else {
            drawable.setColor(backgroundColorNormal);
        }
        drawable.setCornerRadii(new float[]{cornerTopLeft, cornerTopLeft, cornerTopRight, cornerTopRight,
                cornerBottomRight, cornerBottomRight, cornerBottomLeft, cornerBottomLeft});
        if (borderWidthNormal > 0) drawable.setStroke(borderWidthNormal, borderColorNormal);
        mView.setBackground(drawable);
    }
}
