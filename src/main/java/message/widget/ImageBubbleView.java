package message.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Frame around a chat image or video; the holder gives it the size the picture is shown at.
 */
public class ImageBubbleView extends FrameLayout {

    public ImageBubbleView(Context context) {
        super(context);
    }

    public ImageBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the bubble to size.x by size.y pixels.
     */
    public void setSize(Point size) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(size.x, size.y);
        } else {
            params.width = size.x;
            params.height = size.y;
        }
        setLayoutParams(params);
    }
}
