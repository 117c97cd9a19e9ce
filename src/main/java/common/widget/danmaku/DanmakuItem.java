/*
 * Models one scrolling danmaku: it holds a View, renders it into a cached ARGB_4444 bitmap, places
 * it at the entry edge of the shared bounds and moves it horizontally so it crosses the bounds
 * width, plus gap, plus spacing times its width in duration ms. DanmakuView drives it: bindItem
 * calls setView, setBounds, setLane, setY and update, and the render loop calls move and draw each
 * frame. State goes IDLE, INITED, ATTACHED, RUNNING and back to IDLE, with PAUSED while touched,
 * and each setState reports to the StateListener with the lane. Bitmaps replaced or dropped go to
 * a recycle bin that clearRecycled empties.
 */
package common.widget.danmaku;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DanmakuItem {
    public static final int STATE_IDLE = 0;
    public static final int STATE_INITED = 1;
    public static final int STATE_ATTACHED = 2;
    public static final int STATE_RUNNING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int DIR_LEFTRIGHT = 0;
    public static final int DIR_RIGHTLEFT = 1;
    private StateListener listener;
    private long duration = 1000;
    private float y;
    private int lane;
    /**
     * Positions and clip rects are measured against this rectangle.
     */
    private RectF bounds;
    /**
     * Two clip rects, picked by the axis argument of move, so that argument must be 0 or 1.
     */
    private List<RectF> clipRects;
    private RectF rect;
    /**
     * Pixels per second; negative for right-to-left.
     */
    private float speed;
    private View view;
    private Bitmap cache;
    private int direction;
    private float gap;
    private float spacing;
    /**
     * Bitmaps no longer current, held until clearRecycled, which the render loop calls after
     * drawing this item.
     */
    private final List<Bitmap> recycleBin = new ArrayList<>();
    /**
     * Set while a doRender is posted, so draw posts at most one render at a time.
     */
    private boolean renderQueued;
    private float scale;
    /**
     * Guards view against setView while renderBitmap measures and draws it.
     */
    private final Object lock = new Object();
    private int state;
    /**
     * Set by DanmakuView.tryAttach from the view's tag; positive values are drawn in the second,
     * top-most pass.
     */
    int priority = 0;

    public DanmakuItem() {
        initRects();
    }

    public void setState(int state) {
        // Returning to idle hands the cached bitmap over to the recycle bin.
        if (state == 0) {
            if (cache != null) {
                Bitmap bmp = cache;
                cache = null;
                recycleBin.add(bmp);
            }
        }
        this.state = state;
        if (listener != null) {
            // The listener hears every change, including INITED and ATTACHED, which DanmakuView
            // ignores.
            listener.onStateChanged(this, lane);
        }
    }

    public void setView(View view) {
        synchronized (lock) {
            this.view = view;
        }
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Keeps the caller's object rather than a copy, so later changes to that RectF move this
     * item's edges too.
     */
    public void setBounds(RectF bounds) {
        if (this.bounds == null || !this.bounds.equals(bounds)) {
            this.bounds = bounds;
        }
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing is measured or moved when no view is bound; otherwise the render also sets rect's
     * size, and the position and speed that follow depend on that width.
     */
    public void update() {
        if (tryRenderBitmap()) {
            updateSize();
            updatePosition();
            updateSpeed();
        }
    }

    public interface StateListener {
        void onStateChanged(DanmakuItem item, int lane);
    }

    /**
     * Places the item just outside the entry edge: fully left of bounds when moving right, at the
     * right edge when moving left, with its top at y.
     */
    private void updatePosition() {
        switch (direction) {
            case DIR_LEFTRIGHT:
                rect.offsetTo(bounds.left - getItemWidth(), y);
                break;
            case DIR_RIGHTLEFT:
                rect.offsetTo(bounds.right, y);
                break;
        }
    }

    private void updateSize() {
        rect.right = rect.left + getViewWidth();
        rect.bottom = rect.top + getViewHeight();
    }

    /**
     * A right-to-left item becomes RUNNING once bounds.width() minus its right edge exceeds gap
     * (width 1080, gap 40: right below 1040), and IDLE once wholly past the left edge.
     * Left-to-right uses rect.left > gap, then rect.left past the right edge. Items without a
     * listener never change state here.
     */
    public void checkBounds() {
        if (listener == null)
            return;
        switch (direction) {
            case DIR_LEFTRIGHT:
                if (state == STATE_ATTACHED && rect.left > gap) {
                    setState(STATE_RUNNING);
                }
                if (state == STATE_RUNNING && rect.left > bounds.right) {
                    setState(STATE_IDLE);
                }
                break;
            case DIR_RIGHTLEFT:
                if (state == STATE_ATTACHED && bounds.width() - rect.right > gap) {
                    setState(STATE_RUNNING);
                }
                if (state == STATE_RUNNING && rect.right < bounds.left) {
                    setState(STATE_IDLE);
                }
                break;
        }
    }

    public void clearRecycled() {
        synchronized (recycleBin) {
            if (!recycleBin.isEmpty())
                recycleBin.clear();
        }
    }

    /**
     * Posts a redraw when there is no cache, the view is dirty or any leaf descendant is dirty;
     * this frame still draws the old bitmap, or the live view when no usable bitmap exists.
     * Drawing failures are logged and the canvas is restored.
     */
    public void draw(Canvas canvas) {
        if (view == null)
            return;
        canvas.save();
        canvas.translate(rect.left, y);
        boolean shouldRedraw = cache == null || view.isDirty();
        if (!shouldRedraw && (view instanceof ViewGroup)) {
            shouldRedraw = hasDirtyChild((ViewGroup) view);
        }
        if (shouldRedraw) {
            scheduleRender();
        }
        try {
            if (cache == null || cache.isRecycled()) {
                view.draw(canvas);
            } else {
                canvas.drawBitmap(cache, 0, 0, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        canvas.restore();
    }

    /**
     * Bounds are checked before moving, so state changes use last frame's position. The clip rect
     * takes the part of rect inside bounds horizontally; the offset is speed times seconds, e.g.
     * -330 px/s over 0.016 s moves 5.28 px left.
     */
    public void move(int axis, double seconds) {
        checkBounds();
        RectF clipRect = clipRects.get(axis);
        clipRect.top = rect.top;
        clipRect.bottom = rect.bottom;
        clipRect.left = rect.left > bounds.left ? rect.left : bounds.left;
        clipRect.right = rect.right < bounds.right ? rect.right : bounds.right;
        rect.offset((float) (speed * seconds), 0);
    }

    public float getItemWidth() {
        // Before the first size update rect is empty, so the measured view width is used instead.
        if (rect.width() == 0) {
            return getViewWidth();
        }
        return rect.width();
    }

    /**
     * Speed is the preview distance over duration, scaled to seconds: width 1080, gap 40, item
     * width 200 and spacing 1.0 give 1320 px, which over 4000 ms is 330 px/s, negated for
     * right-to-left. Unknown directions leave speed at 1.0.
     */
    private void updateSpeed() {
        speed = 1.0f;
        switch (direction) {
            case DIR_LEFTRIGHT:
                break;
            case DIR_RIGHTLEFT:
                speed *= -1.0f;
                break;
            default:
                return;
        }
        speed = previewDistance() / duration * 1000.0f * speed;
    }

    private float previewDistance() {
        return bounds.width() + gap + (getItemWidth() * spacing);
    }

    /**
     * PAUSED counts as visible but not moving, so a held item is drawn in place.
     */
    public boolean isVisible() {
        if (null == view) return false;
        return state == STATE_ATTACHED || state == STATE_RUNNING || state == STATE_PAUSED;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setGap(float gap) {
        this.gap = gap;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    public int getLane() {
        return lane;
    }

    public void setLane(int lane) {
        this.lane = lane;
    }

    private void initRects() {
        rect = new RectF();
        clipRects = new ArrayList<>(2);
        clipRects.add(new RectF());
        clipRects.add(new RectF());
        state = STATE_IDLE;
    }

    public int getState() {
        return state;
    }

    public View getView() {
        return view;
    }

    public boolean isMoving() {
        return state == STATE_ATTACHED || state == STATE_RUNNING;
    }

    /**
     * Hits use rect, whose top is y and whose size is the measured view size.
     */
    public boolean hitTest(float x, float y) {
        return isVisible() && rect.contains(x, y);
    }

    private boolean tryRenderBitmap() {
        if (view == null) {
            return false;
        } else {
            renderBitmap();
            return true;
        }
    }

    private void scheduleRender() {
        if (!renderQueued) {
            renderQueued = true;
            Dispatcher.runOnDanmakuThread(this::doRender);
        }
    }

    /**
     * Measures with both specs unspecified, so the view takes its own wanted size, then lays it
     * out at the origin and draws it into a fresh bitmap. Zero width or height returns before a
     * bitmap is made, keeping the previous cache. The replaced bitmap goes to the recycle bin
     * rather than being recycled here, and updateSize runs outside the lock.
     */
    private void renderBitmap() {
        synchronized (lock) {
            if (view == null) {
                return;
            }
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            view.layout(0, 0, width, height);
            if (width <= 0 || height <= 0) {
                return;
            }
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bmp);
            view.draw(canvas);
            notifyLayout(view);
            Bitmap old = cache;
            cache = bmp;
            if (old != null) {
                recycleBin.add(old);
            }
        }
        updateSize();
    }

    /**
     * Posts a global-layout dispatch for every view in the subtree, children first, through
     * Dispatcher.runOnUiThread; weak references let the views be collected before the task runs.
     */
    private void notifyLayout(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                notifyLayout(vg.getChildAt(i));
            }
        }
        WeakReference<View> ref = new WeakReference<>(view);
        Dispatcher.runOnUiThread(() -> dispatchLayout(ref));
    }

    private static void dispatchLayout(WeakReference<View> ref) {
        View v = ref.get();
        if (v != null) {
            v.getViewTreeObserver().dispatchOnGlobalLayout();
        }
    }

    /**
     * Only leaf views' dirty flags are read; nested groups are searched, but their own flag is not
     * checked.
     */
    private boolean hasDirtyChild(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                if (hasDirtyChild((ViewGroup) child)) {
                    return true;
                }
            } else if (child.isDirty()) {
                return true;
            }
        }
        return false;
    }

    private void doRender() {
        renderBitmap();
        // Cleared only after rendering, so a draw during rendering does not post a second render.
        renderQueued = false;
    }

    private float getViewHeight() {
        if (view != null) {
            return view.getMeasuredHeight();
        }
        return 0;
    }

    private float getViewWidth() {
        if (view != null) {
            return view.getMeasuredWidth();
        }
        return 0;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
