/*
 * A transparent SurfaceView, drawn on top, that splits its height into laneCount lanes and scrolls
 * DanmakuItem objects across them on its own render thread. tryAttach, called by the
 * DanmakuDirector, binds a view to a free item and the first idle lane. The lane stays busy until
 * the item reports RUNNING, and then the director is told to drain its queues; an item reporting
 * IDLE is unbound and its view handed back for reuse. The RenderLoop waits two seconds after
 * surface creation, flushes the director's pending items on request, and each frame clears the
 * canvas, moves and draws normal items, then priority items. A touch pauses an item and locks its
 * lane until release or cancelView.
 */
package common.widget.danmaku;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

public class DanmakuView extends SurfaceView implements SurfaceHolder.Callback, DanmakuItem.StateListener {
    private static final int LANE_STATE_IDLE = 0;
    private static final int LANE_STATE_ACTIVE = 1;
    private static final int LANE_STATE_LOCKED = 2;
    private SurfaceHolder holder;
    /**
     * Fixed set of items created in the constructor; obtainItem hands out only IDLE ones.
     */
    private List<DanmakuItem> itemPool;
    private int poolSize;
    /**
     * Filled with every pooled item in the constructor and iterated for drawing and touch; also
     * the monitor for activeCount updates.
     */
    private final List<DanmakuItem> items = new ArrayList<>();
    private RenderLoop renderLoop;
    /**
     * Number of attached items; the render loop sleeps instead of drawing while it is zero.
     */
    private volatile int activeCount;
    /**
     * One LANE_STATE_ value per lane; only LANE_STATE_IDLE lanes accept new items.
     */
    private int[] laneStates;
    private ClickListener clickListener;
    private RectF bounds;
    private long danmakuDuration;
    private float gap;
    private float spacing;
    private DanmakuDirector director;
    private boolean surfaceReady = false;
    /**
     * Creation time of the surface, used for the render loop's two-second warmup.
     */
    private long surfaceTimeMillis;
    /**
     * Starts true so the first pass after warmup flushes pending items.
     */
    private boolean needsFlush = true;
    private int laneCount;
    private int laneHeight;
    /**
     * Item held paused after a click listener handled it; while set, new presses are ignored.
     */
    private DanmakuItem clickedItem;
    /**
     * Item under the current press, kept from ACTION_DOWN until release.
     */
    private DanmakuItem pressedItem;

    public interface ClickListener {
        boolean onItemClick(View view, DanmakuDirector director);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setWillNotCacheDrawing(true);
            setDrawingCacheEnabled(false);
            setWillNotDraw(true);
            setZOrderOnTop(true);
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DanmukuView);
            // The duration is in ms, the gap in px and the spacing a factor.
            laneCount = ta.getInt(R.styleable.DanmukuView_danmakuLaneCount, 1);
            danmakuDuration = ta.getInt(R.styleable.DanmukuView_danmakuDuration, 4000);
            poolSize = ta.getInt(R.styleable.DanmukuView_danmakuPoolSize, 15);
            gap = ta.getDimensionPixelSize(R.styleable.DanmukuView_danmakuGap, 40);
            spacing = ta.getFloat(R.styleable.DanmukuView_danmakuSpacing, 1.0f);
            ta.recycle();

            holder = getHolder();
            holder.addCallback(this);
            holder.setFormat(PixelFormat.TRANSPARENT);

            // Every pooled item is obtained once, so items ends up holding all of them (15 by
            // default); obtainItem returns null once none are IDLE, ending the loop.
            itemPool = new ArrayList<>(poolSize);
            for (int i = 0; i < poolSize; i++) {
                itemPool.add(new DanmakuItem());
            }
            DanmakuItem item;
            while ((item = obtainItem()) != null) {
                items.add(item);
            }
            Resources resources = context.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            // Density relative to 240 dpi, e.g. 480 dpi gives 2.0.
            float scale = dm.densityDpi / 240.0f;
            for (DanmakuItem danmakuItem : items) {
                danmakuItem.setGap(gap);
                danmakuItem.setDuration(danmakuDuration);
                danmakuItem.setScale(scale);
                // Right-to-left layouts scroll items left to right, other layouts right to left.
                if (RtlUtils.isRTL())
                    danmakuItem.setDirection(DanmakuItem.DIR_LEFTRIGHT);
                else
                    danmakuItem.setDirection(DanmakuItem.DIR_RIGHTLEFT);
                // Undoes the INITED state set by obtainItem; the listener is not set yet, so this
                // causes no callback.
                danmakuItem.setState(DanmakuItem.STATE_IDLE);
                danmakuItem.setListener(this);
                danmakuItem.setSpacing(spacing);
            }
            activeCount = 0;
            laneStates = new int[laneCount];
            pressedItem = null;
        }
    }

    protected void requestFlush() {
        // The render loop calls flushPending when it sees this flag.
        this.needsFlush = true;
    }

    public void setDirector(DanmakuDirector director) {
        this.director = director;
        if (director != null) {
            director.attachView(this);
        }
    }

    public void detachDirector() {
        if (this.director != null) {
            this.director.attachView(null);
            this.director = null;
        }
    }

    /**
     * Setting each item IDLE runs onStateChanged, which notifies the director and unbinds views;
     * activeCount and all lanes, locked ones included, are then forced back to idle.
     */
    private void resetItems() {
        for (int i = 0; i < items.size(); i++) {
            DanmakuItem item = items.get(i);
            if (item == null)
                continue;
            item.setState(DanmakuItem.STATE_IDLE);
            item.clearRecycled();
        }
        activeCount = 0;
        for (int i = 0; i < laneCount; i++) {
            laneStates[i] = LANE_STATE_IDLE;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // tryAttach refuses views until surfaceReady is set here, so bound items see these bounds.
        // laneHeight uses integer division: height 300 and 4 lanes give 75 px lanes.
        bounds = new RectF(0, 0, getWidth(), getHeight());
        laneHeight = getHeight() / laneCount;
        surfaceReady = true;
        surfaceTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            // Locks and posts the canvas once without drawing, before the surface is marked not
            // ready; failures are logged.
            Canvas canvas = holder.lockCanvas();
            holder.unlockCanvasAndPost(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        surfaceReady = false;
    }

    public void resume() {
        // Toggles drawing only; the loop thread keeps running, and its inner loop starts again on
        // the next outer pass.
        if (renderLoop != null) {
            renderLoop.drawing = true;
        }
    }

    /**
     * Marking the item INITED before returning keeps it from being handed out twice; null means
     * every item is busy.
     */
    public DanmakuItem obtainItem() {
        for (int i = 0; i < itemPool.size(); i++) {
            if (itemPool.get(i).getState() == DanmakuItem.STATE_IDLE) {
                DanmakuItem item = itemPool.get(i);
                item.setState(DanmakuItem.STATE_INITED);
                return item;
            }
        }
        return null;
    }

    /**
     * Only one loop exists at a time; it runs on a new Thread until stop clears running.
     */
    public void start() {
        if (renderLoop == null) {
            renderLoop = new RenderLoop();
            new Thread(renderLoop).start();
        }
    }

    /**
     * The old thread ends after its current pass; because renderLoop no longer points to it, that
     * thread skips its own final reset, so the reset happens here.
     */
    public void stop() {
        if (renderLoop != null) {
            renderLoop.running = false;
            renderLoop.drawing = false;
            renderLoop = null;
        }
        resetItems();
        if (director != null)
            director.clearQueues();
    }

    /**
     * After itemPool is cleared obtainItem always returns null, so tryAttach rejects every later
     * view.
     */
    public void release() {
        stop();
        if (director != null) {
            director.release();
        }
        resetItems();
        itemPool.clear();
    }

    /**
     * The surface wipe is done by the render loop only after its drawing loop exits, such as after
     * pause; while drawing, each frame is wiped anyway.
     */
    public void clearAll() {
        resetItems();
        if (director != null)
            director.clearQueues();
        if (renderLoop != null) {
            renderLoop.clearPending = true;
        }
    }

    public void pause() {
        if (renderLoop != null) {
            renderLoop.drawing = false;
        }
    }

    /**
     * Takes the first idle lane; each lane holds one entering item until that item reports
     * RUNNING, so with 4 lanes at most 4 items can be entering at once. Fails when inactive, when
     * view is null or when no item is free, and a failure leaves lanes and counters untouched.
     */
    protected boolean tryAttach(View view) {
        if (!isActive() || view == null)
            return false;
        for (int i = 0; i < laneCount; i++) {
            if (laneStates[i] == LANE_STATE_IDLE) {
                DanmakuItem item = obtainItem();
                if (item == null)
                    return false;
                item.priority = 0;
                markLane(i, LANE_STATE_ACTIVE);
                synchronized (items) {
                    activeCount++;
                }
                // A view tagged with an Integer under tag_danmaku_priority is drawn in the top
                // pass when the value is positive.
                if(view.getTag(R.id.tag_danmaku_priority) instanceof Integer){
                    item.priority = (int) view.getTag(R.id.tag_danmaku_priority);
                }else{
                    item.priority = 0;
                }
                bindItem(item, view, i);
                // ATTACHED is set after binding, so the item is sized and placed before the loop
                // starts moving it.
                item.setState(DanmakuItem.STATE_ATTACHED);
                return true;
            }
        }
        return false;
    }

    public void setLaneState(int lane, int state) {
        // Overrides any state, unlike markLane, which leaves locked lanes alone.
        laneStates[lane] = state;
    }

    private void markLane(int lane, int state) {
        if (laneStates[lane] != LANE_STATE_LOCKED) {
            laneStates[lane] = state;
        }
    }

    private void bindItem(DanmakuItem item, View view, int lane) {
        item.setView(view);
        item.setBounds(bounds);
        item.setLane(lane);
        // Lane tops are laneHeight apart: lane 2 with 75 px lanes sits at y 150.
        item.setY(laneHeight * lane);
        item.update();
    }

    /**
     * Only resumes the clicked item: its lane goes back to active and the item to ATTACHED, so the
     * next checkBounds moves it to RUNNING again, which frees the lane.
     */
    protected void detachView(View view) {
        if (clickedItem != null && clickedItem.getView() == view) {
            setLaneState(clickedItem.getLane(), LANE_STATE_ACTIVE);
            clickedItem.setState(DanmakuItem.STATE_ATTACHED);
            clickedItem = null;
        }
    }

    @Override
    public void onStateChanged(DanmakuItem item, int lane) {
        // On IDLE the director is told with state 0 before the view is unbound, since it needs the
        // view to tag it idle. On RUNNING the lane is freed and the director is told with state 3
        // to drain its queues. Other states are ignored.
        switch (item.getState()) {
            case DanmakuItem.STATE_IDLE:
                synchronized (items) {
                    activeCount--;
                    if (activeCount < 0)
                        activeCount = 0;
                }
                if (director != null)
                    director.onDanmakuStateChanged(item.getView(), item.getState());
                item.setView(null);
                break;
            case DanmakuItem.STATE_RUNNING:
                markLane(lane, LANE_STATE_IDLE);
                if (director != null)
                    director.onDanmakuStateChanged(item.getView(), item.getState());
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // ACTION_DOWN on a visible item pauses it, locks its lane and claims the gesture; presses
        // are swallowed while a clicked item is held.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (clickedItem != null)
                return true;
            for (DanmakuItem item : items) {
                if (item.hitTest(event.getX(), event.getY())) {
                    pressedItem = item;
                    item.setState(DanmakuItem.STATE_PAUSED);
                    lockLane(pressedItem.getLane());
                    return true;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            DanmakuItem item = pressedItem;
            if (clickedItem == null && item != null) {
                // Releases under 400 ms count as clicks: down at 0 and up at 250 ms calls the
                // listener, while up at 600 ms only resumes the item. A handled click keeps the
                // item paused and its lane locked until cancelView; an unhandled one resumes it.
                if (event.getEventTime() - event.getDownTime() < 400) {
                    if (clickListener != null) {
                        boolean handled = clickListener.onItemClick(item.getView(), director);
                        if (handled) {
                            clickedItem = item;
                        } else {
                            setLaneState(item.getLane(), LANE_STATE_ACTIVE);
                            item.setState(DanmakuItem.STATE_ATTACHED);
                        }
                        pressedItem = null;
                        return false;
                    }
                }
                setLaneState(item.getLane(), LANE_STATE_ACTIVE);
                item.setState(DanmakuItem.STATE_ATTACHED);
                pressedItem = null;
            }
        }
        return false;
    }

    public void lockLane(int lane) {
        laneStates[lane] = LANE_STATE_LOCKED;
    }

    public void setDanmakuDuration(long duration) {
        this.danmakuDuration = duration;
        // Items take the new duration, but their speed only changes at the next update, when a
        // view is bound.
        for (DanmakuItem item : items) {
            item.setDuration(danmakuDuration);
        }
    }

    public void setOnDanmakuClickListener(ClickListener listener) {
        clickListener = listener;
    }

    public boolean isActive() {
        // Used by the director to choose between attaching a view and holding the item as pending.
        return getVisibility() == VISIBLE && surfaceReady && renderLoop != null && renderLoop.drawing;
    }

    private class RenderLoop implements Runnable {
        public volatile boolean running = true;
        public volatile boolean drawing = true;
        public volatile boolean clearPending = false;
        /**
         * CLEAR-mode fill used to wipe the whole surface at the start of each frame.
         */
        public Paint paint;

        public RenderLoop() {
            paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        public void run() {
            // The outer loop keeps the thread alive while paused; the inner loop runs frames while
            // drawing.
            while (running) {
                long tick = System.currentTimeMillis();
                while (drawing) {
                    long now = System.currentTimeMillis();
                    // Seconds since the previous pass, e.g. 16 ms gives 0.016; a gap of a second
                    // or more is replaced by 0.16 so items do not jump after a stall.
                    double seconds = (now - tick) / 1000.0;
                    tick = now;
                    if (seconds >= 1.0) {
                        seconds = 0.16;
                    }
                    // Wait until the surface has existed for two seconds.
                    if (!surfaceReady || (now - surfaceTimeMillis) < 2000) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                    // Flushing also waits for the warmup, so replayed items start once the surface
                    // has been up two seconds.
                    if (needsFlush && director != null) {
                        director.flushPending();
                        needsFlush = false;
                    }
                    // With nothing attached the loop sleeps rather than locking the canvas; tick
                    // was already updated, so the next pass sees about 0.1 s.
                    if (activeCount <= 0) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                    try {
                        Canvas canvas = holder.lockCanvas();
                        if (canvas != null) {
                            try {
                                canvas.drawPaint(paint);
                                // Prioritized items are drawn last so they stay on top.
                                for (DanmakuItem item : items) {
                                    if (item.priority > 0) {
                                        continue;
                                    }
                                    if (item.isMoving()) {
                                        item.move(0, seconds);
                                    }
                                    if (item.isVisible()) {
                                        item.draw(canvas);
                                    }
                                    // Replaced bitmaps are released once the item has drawn this
                                    // frame.
                                    item.clearRecycled();
                                }
                                for (DanmakuItem high : items) {
                                    if (high.priority <= 0) {
                                        continue;
                                    }
                                    if (high.isMoving()) {
                                        high.move(0, seconds);
                                    }
                                    if (high.isVisible()) {
                                        high.draw(canvas);
                                    }
                                    high.clearRecycled();
                                }
                            } finally {
                                // Posting in finally unlocks the surface even when an item throws;
                                // the exception is then logged and the loop goes on.
                                holder.unlockCanvasAndPost(canvas);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A wipe requested by clearAll is done here, after drawing has stopped.
                if (clearPending) {
                    clearPending = false;
                    Canvas canvas = holder.lockCanvas();
                    if (canvas != null) {
                        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                        try {
                            holder.unlockCanvasAndPost(canvas);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Only the current loop resets items at exit; a loop ended by stop leaves that to
            // stop.
            if (renderLoop == this)
                resetItems();
        }
    }

}
