package cn.velmeria.imagepreview.component.subscaleview;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.reflect.Field;

/**
 * The served SubsamplingScaleImageView, with what the preview needs on top: the finger count of
 * the current gesture, the scale still waiting to be applied, scale limiting, and whether the
 * image sits at its top or bottom edge (so a vertical drag may close the preview).
 */
public class SubsamplingScaleImageView extends com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView {

    private static final float EDGE_TOLERANCE_PX = 1f;

    private static Field sPendingScaleField;

    private int mMaxTouchCount;

    public SubsamplingScaleImageView(Context context) {
        super(context);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mMaxTouchCount = 1;
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            mMaxTouchCount = Math.max(mMaxTouchCount, event.getPointerCount());
        }
        boolean handled = super.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mMaxTouchCount = 0;
        }
        return handled;
    }

    /** The most fingers down at once in the current gesture; 0 between gestures. */
    public int getMaxTouchCount() {
        return mMaxTouchCount;
    }

    /**
     * The scale asked for (setScaleAndCenter) before the image was ready and not yet applied;
     * 0 when there is none.
     */
    public float getPendingScale() {
        try {
            if (sPendingScaleField == null) {
                Field field = com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView.class
                        .getDeclaredField("pendingScale");
                field.setAccessible(true);
                sPendingScaleField = field;
            }
            Object value = sPendingScaleField.get(this);
            return value instanceof Float ? (Float) value : 0f;
        } catch (ReflectiveOperationException e) {
            return 0f;
        }
    }

    /** The scale kept within the view's minimum and maximum scale. */
    public float limitedScale(float targetScale) {
        return Math.min(getMaxScale(), Math.max(getMinScale(), targetScale));
    }

    /**
     * True when the image's top or bottom edge is on screen (or it is not ready yet), i.e. a
     * vertical drag no longer scrolls the image.
     */
    public boolean isAtYEdge() {
        if (!isReady()) {
            return true;
        }
        PointF top = sourceToViewCoord(0f, 0f);
        PointF bottom = sourceToViewCoord(0f, getSHeight());
        if (top == null || bottom == null) {
            return true;
        }
        return top.y >= -EDGE_TOLERANCE_PX || bottom.y <= getHeight() + EDGE_TOLERANCE_PX;
    }
}
