package cn.velmeria.lmkit.graphics.fresco.photodraweeview;

/**
 * Told on every scale change: the factor applied and the focus point in view pixels.
 */
public interface OnScaleChangeListener {

    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
