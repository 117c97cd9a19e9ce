package cn.velmeria.lmkit.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Builds rounded rectangle {@link GradientDrawable}s in code. Per-corner radii are given in the
 * order top-left, top-right, bottom-left, bottom-right, in pixels.
 */
public final class ShapeDrawableUtils {

    private ShapeDrawableUtils() {
    }

    /** A solid rectangle of {@code color} with all corners rounded by {@code radius}. */
    public static Drawable getRoundCornerDrawable(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** A solid rectangle of {@code color} with its own radius at each corner. */
    public static Drawable getRoundCornerDrawable(int color, float topLeft, float topRight,
                                                  float bottomLeft, float bottomRight) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadii(radii(topLeft, topRight, bottomLeft, bottomRight));
        return drawable;
    }

    /**
     * A rectangle filled with {@code fillColor} (0 leaves it transparent) and outlined with a
     * {@code strokeWidth} pixel line of {@code strokeColor}, all corners rounded by {@code radius}.
     */
    public static Drawable getRoundCornerFrameDrawable(int fillColor, int strokeColor, int strokeWidth,
                                                       float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** A linear gradient of {@code colors} along {@code orientation} with a radius per corner. */
    public static Drawable getRoundCornerGradualchangeDrawable(GradientDrawable.Orientation orientation,
                                                               int[] colors, float topLeft, float topRight,
                                                               float bottomLeft, float bottomRight) {
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadii(radii(topLeft, topRight, bottomLeft, bottomRight));
        return drawable;
    }

    /** A linear gradient of {@code colors} along {@code orientation}, all corners rounded by {@code radius}. */
    public static Drawable getRoundGradualchangeDrawable(GradientDrawable.Orientation orientation,
                                                         int[] colors, float radius) {
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    // GradientDrawable wants x/y pairs clockwise from top-left: TL, TR, BR, BL.
    private static float[] radii(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        return new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft};
    }
}
