package ui.stickyitemdecoration;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the pinned copy of a group header above a list. The page fills it through the data
 * callback whenever the pinned group changes, and StickyItemDecoration moves its child up while
 * the next header pushes it out.
 */
public class StickyHeadContainer extends FrameLayout {

    private int offset;
    private int lastDataPosition = -1;
    private DataCallback dataCallback;

    public StickyHeadContainer(Context context) {
        super(context);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDataCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    /**
     * Calls the data callback only when the pinned header's adapter position changed.
     */
    public void notifyDataChange(int position) {
        if (position == lastDataPosition) {
            return;
        }
        lastDataPosition = position;
        if (dataCallback != null) {
            dataCallback.onDataChange(position);
        }
    }

    /**
     * Moves the child by offset (0 or negative), so the pinned header slides up under the next one.
     */
    public void scrollChild(int offset) {
        if (this.offset == offset) {
            return;
        }
        this.offset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    /**
     * Puts the child back in place and forgets the pinned position, so the next header shown is
     * filled again.
     */
    public void reset() {
        scrollChild(0);
        lastDataPosition = -1;
    }

    /**
     * The height the pinned header takes, 0 before layout.
     */
    public int getChildHeight() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child == null ? getHeight() : child.getHeight();
    }

    public interface DataCallback {
        void onDataChange(int position);
    }
}
