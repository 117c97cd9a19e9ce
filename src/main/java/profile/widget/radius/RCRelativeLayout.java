/*
 * Reads a corner radius from XML once, at construction, and clips the content to a
 * rounded-rectangle outline. The outline provider reads the view's width and height each time the
 * outline is requested, so the rounding follows resizes. Clipping is turned on only when the
 * radius is positive.
 */
package profile.widget.radius;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import cn.velmeria.pengpeng.R;

/**
 * RelativeLayout whose content is clipped to rounded corners (attribute round_corner, in
 * pixels; 0 leaves the corners square).
 */
public class RCRelativeLayout extends RelativeLayout {

    private float mRadius;

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RCRelativeLayout);
        // A missing attribute reads as 0f, which leaves clipping off.
        mRadius = ta.getDimension(R.styleable.RCRelativeLayout_round_corner, 0f);
        ta.recycle();
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Example: a 200 by 100 pixel view with radius 16 is clipped to that rectangle
                // with 16-pixel corners.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
            }
        });
        setClipToOutline(mRadius > 0);
    }
}
