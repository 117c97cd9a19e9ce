package cn.velmeria.lmkit.graphics.fresco.photodraweeview;

import android.view.GestureDetector;
import android.view.View;

/**
 * Pinch-zoom, pan and tap handling for a drawee view.
 */
public interface IAttacher {

    float DEFAULT_MAX_SCALE = 3.0f;
    float DEFAULT_MID_SCALE = 1.75f;
    float DEFAULT_MIN_SCALE = 1.0f;
    long ZOOM_DURATION = 200L;

    float getMinimumScale();

    float getMediumScale();

    float getMaximumScale();

    void setMaximumScale(float maximumScale);

    void setMediumScale(float mediumScale);

    void setMinimumScale(float minimumScale);

    float getScale();

    void setScale(float scale);

    void setScale(float scale, boolean animate);

    void setScale(float scale, float focalX, float focalY, boolean animate);

    void setZoomTransitionDuration(long milliseconds);

    /** With allow set, a drag that reaches the photo's edge is left to the parent (e.g. a pager). */
    void setAllowParentInterceptOnEdge(boolean allowParentIntercept);

    void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener);

    void setOnScaleChangeListener(OnScaleChangeListener listener);

    void setOnLongClickListener(View.OnLongClickListener listener);

    void setOnPhotoTapListener(OnPhotoTapListener listener);

    void setOnViewTapListener(OnViewTapListener listener);

    OnPhotoTapListener getOnPhotoTapListener();

    OnViewTapListener getOnViewTapListener();

    /** The size of the image now shown, so that zooming fits it. */
    void update(int imageInfoWidth, int imageInfoHeight);
}
