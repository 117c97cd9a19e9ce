/*
 * Greys out a view by drawing it on a hardware layer through a saturation colour filter. One
 * lazily created instance owns a single Paint and ColorMatrix and reuses them on every call.
 */
package ui.effect;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

/**
 * <h2>通过饱和度设置视图灰度</h2>
 */
public class GrayscaleHelper {

    private static GrayscaleHelper instance;

    private final Paint paint = new Paint();
    private final ColorMatrix colorMatrix = new ColorMatrix();

    private GrayscaleHelper() {
    }

    public static GrayscaleHelper getInstance() {
        synchronized (GrayscaleHelper.class) {
            if (instance == null) {
                instance = new GrayscaleHelper();
            }
        }
        return instance;
    }

    /**
     * A saturation of 0 gives full grey and 1 keeps the original colours. Because the matrix and
     * paint are shared, each call replaces the settings from the last one.
     */
    public void applyGrayscale(View view, float saturation) {
        // 0：灰度
        colorMatrix.setSaturation(saturation);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }
}
