/*
 * Turns a view's touch events into press, drag and release callbacks for moving a floating window,
 * and separates a drag from a tap. The down, last and state fields carry over between calls within
 * one gesture, so ACTION_DOWN must come first to reset them. A tap that never crosses the move
 * threshold triggers performClick.
 */
package app.call;

import android.view.MotionEvent;
import android.view.View;

import cn.velmeria.lmkit.ui.ViewHelper;

/**
 * 控制浮窗触摸后的位置拖动控制类
 */
public class DragTouchHandler {
    /**
     * The last reported raw position, used to report each drag as a delta.
     */
    private int lastX, lastY;
    private int downX, downY;

    private DragState state = DragState.STATE_STOP;
    private DragListener listener;

    public DragTouchHandler(DragListener listener) {
        this.listener = listener;
    }

    public interface DragListener {
        void onRelease(int rawX, int rawY);
        void onPress(int rawX, int rawY);
        void onDrag(int lastX, int lastY, int distanceX, int distanceY);
    }

    private enum DragState {
        STATE_MOVE, STATE_STOP
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Four times the pixel size of 1 dp; if dp2px(1) returns 3, the threshold is 12 px.
        final int THRESHOLD = ViewHelper.dp2px(1) * 4;
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                state = DragState.STATE_STOP;
                downX = rawX;
                downY = rawY;
                lastY = rawY;
                lastX = rawX;
                if (listener != null) {
                    listener.onPress(rawX, rawY);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Before a drag starts, small moves are swallowed. lastX stays at the down point,
                // so the first onDrag delta covers everything since the press: a 15 px move right
                // gives distanceX 15.
                if (Math.abs(rawX - downX) < THRESHOLD && Math.abs(rawY - downY) < THRESHOLD && state == DragState.STATE_STOP) {
                    return true;
                }

                if (state != DragState.STATE_MOVE) {
                    state = DragState.STATE_MOVE;
                }

                if (listener != null) {
                    listener.onDrag(lastX, lastY, rawX - lastX, rawY - lastY);
                }

                lastY = rawY;
                lastX = rawX;
                state = DragState.STATE_MOVE;
                break;

            case MotionEvent.ACTION_UP:
                // onRelease is called on every release, drags included, before the click check.
                if (listener != null) {
                    listener.onRelease(rawX, rawY);
                }

                if (state != DragState.STATE_MOVE) {
                    // 不是移动，触发onClick
                    if (event.getEventTime() - event.getDownTime() < 1000) {
                        view.performClick();
                    }
                }

                state = DragState.STATE_STOP;
                break;

            default:
                break;
        }

        // Every event is consumed, including unhandled actions.
        return true;
    }
}
