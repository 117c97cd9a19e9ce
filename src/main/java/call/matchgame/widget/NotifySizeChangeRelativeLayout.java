/*
 * Passes each size change of this RelativeLayout on to one optional listener, after the base class
 * has handled it.
 */
package call.matchgame.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class NotifySizeChangeRelativeLayout extends RelativeLayout {
    public interface OnSizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    private OnSizeChangedListener sizeChangedListener;

    public NotifySizeChangeRelativeLayout(Context context) {
        super(context);
    }

    public NotifySizeChangeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener, and null removes it. Returns this so calls can be chained.
     */
    public NotifySizeChangeRelativeLayout setOnSizeChangedListener(OnSizeChangedListener sizeChangedListener) {
        this.sizeChangedListener = sizeChangedListener;
        return this;
    }

    public OnSizeChangedListener getOnSizeChangedListener() {
        return sizeChangedListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // When no listener is set, only the base handling runs.
        if (sizeChangedListener != null) {
            sizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
