package cn.velmeria.lmkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that tells when the soft keyboard opens or closes, judged from its own height:
 * shrinking by more than a quarter of the screen height means the keyboard opened, growing back
 * by that much means it closed.
 */
public class InputMethodRelativeLayout extends RelativeLayout {

    public interface OnSizeSoftChangedListener {
        /** {@code shown} tells whether the keyboard is open; {@code w} and {@code h} are the new size. */
        void onSizeChange(boolean shown, int w, int h);
    }

    private OnSizeSoftChangedListener listener;

    public InputMethodRelativeLayout(Context context) {
        super(context);
    }

    public InputMethodRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputMethodRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSizeChangedListener(OnSizeSoftChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout and width changes (rotation) are not keyboard changes.
        if (listener == null || oldw == 0 || oldh == 0 || w != oldw) {
            return;
        }
        int threshold = getResources().getDisplayMetrics().heightPixels / 4;
        if (oldh - h > threshold) {
            listener.onSizeChange(true, w, h);
        } else if (h - oldh > threshold) {
            listener.onSizeChange(false, w, h);
        }
    }
}
