/*
 * FrameLayout implementing Checkable by mapping the checked state onto the activated state, so
 * selectors that use activated style it and setActivated and setChecked change the same state.
 * toggle flips whichever of the two was set last.
 */
package home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * 可被View.setActivated方法改变状态，显示样式的FrameLayout
 */

public class CheckableFrameLayout extends FrameLayout implements Checkable {

    public CheckableFrameLayout(Context context) {
        this(context, null);
    }

    public CheckableFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs){

    }


    @Override
    public boolean isChecked() {
        return isActivated();
    }

    @Override
    public void setChecked(boolean checked) {
        setActivated(checked);
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }
}
