/*
 * Text view that reports itself focused at all times, so marquee scrolling can run without real
 * focus; it is marked deprecated.
 */
package chatroom.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

@Deprecated
public class AutoScrollTextView extends AppCompatTextView {
    public AutoScrollTextView(Context context) {
        super(context);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // always reports focus so that marquee scrolling keeps running
    @Override
    public boolean isFocused() {
        return true;
    }
}
