/*
 * Measures the RelativeLayout with UNSPECIFIED constraints in each dimension, so content can grow
 * past the space offered, unless some child asks to match the parent in that dimension. Any
 * exception during measuring is printed and swallowed.
 */
package common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class UnspecifiedRelativeLayout extends RelativeLayout {

    public UnspecifiedRelativeLayout(Context context) {
        super(context);
    }

    public UnspecifiedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        try {
            // Specs stay 0 (UNSPECIFIED) unless some child matches the parent in that dimension
            int childWidthSpec = 0;
            int childHeightSpec = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                if (v != null) {
                    ViewGroup.LayoutParams params = v.getLayoutParams();
                    // -1 is MATCH_PARENT; one such child anywhere makes the parent's real spec in
                    // that dimension apply to the whole measure pass.
                    if (params.width == -1) {
                        childWidthSpec = widthMeasureSpec;
                    }
                    if (params.height == -1) {
                        childHeightSpec = heightMeasureSpec;
                    }
                }
            }
            super.onMeasure(childWidthSpec, childHeightSpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
