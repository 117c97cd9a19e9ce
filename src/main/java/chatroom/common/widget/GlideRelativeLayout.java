/*
 * Relative layout that takes a touch stream away from its children on release when the vertical
 * distance from the press point exceeds a large slop. Interception can be switched off through
 * setBanMoveView.
 */
package chatroom.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import cn.velmeria.lmkit.ui.ViewHelper;

public class GlideRelativeLayout extends RelativeLayout {

    /**
     * Y at ACTION_DOWN; lastY is updated on each move, and their difference is tested on
     * ACTION_UP.
     */
    private float downY;
    private float lastY;
    private int touchSlop;
    private boolean banMoveView;


    public GlideRelativeLayout(Context context) {
        this(context, null);
    }

    public GlideRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While banned, children get the whole event stream.
        if (banMoveView) {
            return false;
        }

        boolean action = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Both branches test the same magnitude, so direction is irrelevant. With a slop
                // of 400, a drag from y=100 to y=600 (difference 500) is intercepted, and so is
                // 600 to 100. Intercepting makes the child receive ACTION_CANCEL instead of the
                // release.
                if (lastY - downY > 0 && Math.abs(lastY - downY) > touchSlop) {
                    action = true;
                } else if (lastY - downY < 0 && Math.abs(lastY - downY) > touchSlop) {
                    action = true;
                }
                break;
        }
        if (action) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public GlideRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop();
    }

    private void initTouchSlop() {
        // Integer fifth of the height returned by getDefaulDisplayHeight; a height of 2000 gives a
        // slop of 400.
        touchSlop = ViewHelper.getDefaulDisplayHeight(getContext()) / 5;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setBanMoveView(boolean banMoveView) {
        this.banMoveView = banMoveView;
    }

    public void setOnGestureGlideListener(OnGestureGlideListener onGestureGlideListener) {

    }


    public interface OnGestureGlideListener {
    }
}
