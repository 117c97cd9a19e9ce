package profile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The visitor screen's "no wealth" block; its content comes from the layout.
 */
public class NoWealthLayout extends LinearLayout {

    public NoWealthLayout(Context context) {
        super(context);
    }

    public NoWealthLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoWealthLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
