/*
 * Turns raw touch events into pinch, drag and fling callbacks. Every event goes first to the
 * platform ScaleGestureDetector, which reports pinches through onScale and onScaleEnd; then this
 * class follows one active pointer and turns its movement into drag deltas and, when the finger
 * lifts, a possible fling. Pointer bookkeeping runs before drag handling on each event, so the
 * drag code reads coordinates at the index worked out for that same event. A VelocityTracker lives
 * from ACTION_DOWN until ACTION_UP or ACTION_CANCEL. onTouchEvent always returns true, so the view
 * keeps getting the rest of the gesture.
 */
package cn.velmeria.lmkit.graphics.fresco.photodraweeview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Turns touch events into pinch (scale), drag and fling callbacks for the {@link Attacher}.
 */
class ScaleDragDetector implements ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Pinch callbacks come from the platform detector; drag and fling come from this class's own
     * pointer tracking.
     */
    interface OnScaleDragGestureListener {
        /**
         * dx and dy are view pixels moved since the last reported position, not since the finger
         * went down.
         */
        void onDrag(float dx, float dy);

        /**
         * startX and startY are where the finger lifted; the velocities are in pixels per second
         * and arrive negated.
         */
        void onFling(float startX, float startY, float velocityX, float velocityY);

        /**
         * scaleFactor is the platform detector's factor, relative to the previous scale event
         * rather than to the gesture's start.
         */
        void onScale(float scaleFactor, float focusX, float focusY);

        void onScaleEnd();
    }

    /**
     * findPointerIndex never receives this value, because the index refresh uses pointer id 0 in
     * its place.
     */
    private static final int INVALID_POINTER_ID = -1;

    /**
     * Distance in pixels a finger must move from the down point before moves count as a drag; it
     * is scaled to the screen density.
     */
    private final float mTouchSlop;
    private final float mMinimumVelocity;
    private final OnScaleDragGestureListener mListener;
    private final ScaleGestureDetector mScaleDetector;

    /**
     * A new tracker is made on each ACTION_DOWN and set to null once recycled, so every use checks
     * for null.
     */
    private VelocityTracker mVelocityTracker;
    private boolean mIsDragging;
    private float mLastTouchX;
    private float mLastTouchY;
    private int mActivePointerId = INVALID_POINTER_ID;
    /**
     * Pointer indices can change when other fingers go down or up, so this is recomputed from the
     * id on every event.
     */
    private int mActivePointerIndex = 0;

    ScaleDragDetector(Context context, OnScaleDragGestureListener listener) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mTouchSlop = configuration.getScaledTouchSlop();
        mListener = listener;
        mScaleDetector = new ScaleGestureDetector(context, this);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        // Returning false leaves the event unhandled, so the platform detector measures the next
        // factor against the older span instead of against this bad one.
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
            return false;
        }
        mListener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on to report onScale for this pinch.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        mListener.onScaleEnd();
    }

    boolean isScaling() {
        return mScaleDetector.isInProgress();
    }

    /**
     * Stays true after the finger lifts, until the next ACTION_DOWN resets it.
     */
    boolean isDragging() {
        return mIsDragging;
    }

    private float getActiveX(MotionEvent ev) {
        // If reading at the stored index throws, this falls back to the first pointer's position.
        try {
            return ev.getX(mActivePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    private float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(mActivePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    boolean onTouchEvent(MotionEvent ev) {
        // The scale detector sees every event, including the ones that also drive a drag.
        mScaleDetector.onTouchEvent(ev);
        final int action = ev.getActionMasked();
        onTouchActivePointer(action, ev);
        onTouchDragEvent(action, ev);
        return true;
    }

    private void onTouchActivePointer(int action, MotionEvent ev) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mActivePointerId = INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = ev.getActionIndex();
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == mActivePointerId) {
                    // The active pointer went up: continue with another one.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mActivePointerId = ev.getPointerId(newPointerIndex);
                    // Moving the last touch to the remaining finger keeps the next move's delta
                    // from jumping by the gap between the two fingers.
                    mLastTouchX = ev.getX(newPointerIndex);
                    mLastTouchY = ev.getY(newPointerIndex);
                }
                break;
            default:
                break;
        }
        // findPointerIndex gives -1 when the id is not in this event; index 0 is then used
        // instead.
        mActivePointerIndex = ev.findPointerIndex(mActivePointerId != INVALID_POINTER_ID ? mActivePointerId : 0);
        if (mActivePointerIndex < 0) {
            mActivePointerIndex = 0;
        }
    }

    private void onTouchDragEvent(int action, MotionEvent ev) {
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mVelocityTracker = VelocityTracker.obtain();
                mVelocityTracker.addMovement(ev);
                mLastTouchX = getActiveX(ev);
                mLastTouchY = getActiveY(ev);
                // Each gesture has to pass the touch slop again before it drags.
                mIsDragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float x = getActiveX(ev);
                final float y = getActiveY(ev);
                final float dx = x - mLastTouchX;
                final float dy = y - mLastTouchY;
                if (!mIsDragging) {
                    // The last touch is not updated before the slop is passed, so the distance is
                    // measured from the down point. With a slop of 16, dx 9 and dy 12 give 15 and
                    // no drag; a later move to dx 12, dy 16 gives 20, the drag starts, and the
                    // full 12 and 16 go to onDrag.
                    mIsDragging = Math.sqrt((dx * dx) + (dy * dy)) >= mTouchSlop;
                }
                if (mIsDragging) {
                    mListener.onDrag(dx, dy);
                    mLastTouchX = x;
                    mLastTouchY = y;
                    if (mVelocityTracker != null) {
                        // Moves made before the slop is passed are not added, so the velocity
                        // comes from the down event and the drag moves.
                        mVelocityTracker.addMovement(ev);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // A cancelled gesture drops its tracker without a fling.
                recycleVelocityTracker();
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (mIsDragging && mVelocityTracker != null) {
                    mLastTouchX = getActiveX(ev);
                    mLastTouchY = getActiveY(ev);
                    mVelocityTracker.addMovement(ev);
                    // 1000 makes the velocities pixels per second.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    final float vX = mVelocityTracker.getXVelocity();
                    final float vY = mVelocityTracker.getYVelocity();
                    // The faster axis decides the fling. With a minimum of 50, vX 30 and vY -80
                    // give 80, so onFling is called.
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= mMinimumVelocity) {
                        mListener.onFling(mLastTouchX, mLastTouchY, -vX, -vY);
                    }
                }
                // The tracker is released on every lift, whether or not a fling was sent.
                recycleVelocityTracker();
                break;
            }
            default:
                break;
        }
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
