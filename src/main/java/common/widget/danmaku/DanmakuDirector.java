/*
 * Feeds data items to an attached DanmakuView. show and showPriority post work through
 * Dispatcher.runOnUiThread, where showItem asks the subclass's obtainView for a view, reusing one
 * tagged idle from the matching pool when it can, and hands it to the view's tryAttach. Items that
 * find no free lane wait in a bounded normal or priority queue, which is drained when the view
 * reports a lane free (state 3). Items arriving while the view is missing or inactive go to a
 * pending queue that the view's render loop flushes, replaying them one per 1.5 s tick. View reuse
 * is tracked only through the tag_danmaku_item_view_state tag, "idle" or "using".
 */
package common.widget.danmaku;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;
import app.schedule.TaskScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class DanmakuDirector<T> {

    private Context context;
    /**
     * One list of created views per pool index from getPoolIndex; views stay listed for reuse and
     * are only forgotten by clearQueues.
     */
    private List<List<View>> viewPools;
    private LinkedBlockingQueue<T> priorityQueue;
    private LinkedBlockingQueue<T> normalQueue;
    private boolean enabled;
    private DanmakuView danmakuView;
    /**
     * Items that arrived while no active view could take them, bounded to the same capacity as the
     * two queues.
     */
    private Queue<T> pending;

    protected void attachView(DanmakuView danmakuView) {
        this.danmakuView = danmakuView;
        if (this.danmakuView == null) {
            // Detached: drop queued items and pooled views.
            release();
        }
    }

    /**
     * Uses a capacity of 35 for each of the normal, priority and pending queues.
     */
    public DanmakuDirector(Context context) {
        this(context, 35);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Must return a view showing data, reusing recycled when it is non-null (an idle view from the
     * same pool); showItem drops the item on null, and drainQueue passes the result straight to
     * tryAttach.
     */
    @Nullable
    public abstract View obtainView(T data, View recycled);

    /**
     * Must return an index from 0 to getPoolCount() - 1, since it indexes viewPools directly.
     */
    public int getPoolIndex(T data) {
        return 0;
    }

    /**
     * Read by the constructor to size viewPools, which runs before any subclass fields are
     * initialized.
     */
    public int getPoolCount() {
        return 1;
    }

    public void release() {
        clearQueues();
    }

    /**
     * Also empties every view pool, so views made before this call are never reused afterwards.
     */
    public void clearQueues() {
        if (normalQueue != null) {
            normalQueue.clear();
        }
        if (priorityQueue != null) {
            priorityQueue.clear();
        }
        if (pending != null) {
            pending.clear();
        }
        for (int i = 0; i < viewPools.size(); i++) {
            viewPools.get(i).clear();
        }
    }

    public boolean isQueueFull(boolean priority) {
        return priority ? priorityQueue.remainingCapacity() <= 0 : normalQueue.remainingCapacity() <= 0;
    }

    public void addPending(T data) {
        if (!enabled) {
            return;
        }
        // A full pending queue drops its oldest entries until the new item fits; with capacity 35,
        // the 36th item evicts the first.
        while (!pending.offer(data)) {
            pending.poll();
        }
        // Only asks the render loop to call flushPending on its next pass.
        if (danmakuView != null) {
            danmakuView.requestFlush();
        }
    }

    /**
     * Called by DanmakuView.onStateChanged with the item's state: 0 means the item left the
     * screen, so its view is tagged idle for reuse; 3 means it cleared its lane's entry gap, so
     * the lane is free and the queues are drained.
     */
    protected void onDanmakuStateChanged(View view, int state) {
        switch (state) {
            case 0:
                if (view != null) {
                    view.setTag(R.id.tag_danmaku_item_view_state, "idle");
                    onViewRecycled(view);
                }
                break;
            case 3:
                Dispatcher.runOnUiThread(this::drainQueue);
                break;
        }
    }

    protected void flushPending() {
        if (enabled && pending != null && !pending.isEmpty()) {
            // Snapshots and clears the queue before scheduling, so items added meanwhile wait for
            // the next flush.
            Object[] objs = new Object[pending.size()];
            pending.toArray(objs);
            pending.clear();
            scheduleFlush(objs);
        }
    }

    public DanmakuDirector(Context context, int capacity) {
        this.context = context;

        viewPools = new ArrayList<>(getPoolCount());
        for (int i = 0; i < getPoolCount(); i++) {
            viewPools.add(new ArrayList<>());
        }

        normalQueue = new LinkedBlockingQueue<>(capacity);
        priorityQueue = new LinkedBlockingQueue<>(capacity);
        pending = new LinkedBlockingQueue<>(capacity);
        enabled = true;
    }

    /**
     * Replays the snapshot through show at a fixed 1500 ms period starting at once. Each tick
     * shows the first non-null entry and nulls it, and the first tick that finds none shuts the
     * scheduler down: three items go out at 0, 1.5 and 3 s and the scheduler stops at 4.5 s.
     */
    private void scheduleFlush(Object[] pending) {
        TaskScheduler scheduler = new TaskScheduler();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Show one pending item per tick; stop once all are shown.
                for (int i = 0; i < pending.length; i++) {
                    if (pending[i] != null) {
                        show((T) pending[i]);
                        pending[i] = null;
                        return;
                    }
                }
                scheduler.shutdown();
            }
        };
        scheduler.scheduleAtFixedRate(timerTask, 0L, 1500L);
    }

    private void addViewToPool(T data, View view) {
        List<View> pool = viewPools.get(getPoolIndex(data));
        pool.add(view);
    }

    /**
     * Linear scan returning the first view in the data's pool tagged idle; null means a new view
     * must be built.
     */
    private View findIdleView(T data) {
        List<View> viewList = viewPools.get(getPoolIndex(data));
        for (View view : viewList) {
            if (view.getTag(R.id.tag_danmaku_item_view_state) instanceof String && ((String) view.getTag(R.id.tag_danmaku_item_view_state)).equals("idle")) {
                return view;
            }
        }
        return null;
    }

    /**
     * Drains the priority queue only; the normal queue is drained only when the priority queue is
     * empty on entry. Each step peeks and polls the item only after tryAttach accepts its view, so
     * an item that finds no lane stays at the head for the next drain.
     */
    private void drainQueue() {
        if (priorityQueue.size() > 0) {
            View attachedView = obtainView(priorityQueue.peek(), findIdleView(priorityQueue.peek()));
            while (danmakuView.tryAttach(attachedView)) {
                attachedView.setTag(R.id.tag_danmaku_item_view_state, "using");
                priorityQueue.poll();
                if (priorityQueue.size() < 1)
                    break;
                attachedView = obtainView(priorityQueue.peek(), findIdleView(priorityQueue.peek()));
            }
        } else if (normalQueue.size() > 0) {
            View attachedView = obtainView(normalQueue.peek(), findIdleView(normalQueue.peek()));
            while (danmakuView.tryAttach(attachedView)) {
                attachedView.setTag(R.id.tag_danmaku_item_view_state, "using");
                normalQueue.poll();
                if (normalQueue.size() < 1)
                    break;
                attachedView = obtainView(normalQueue.peek(), findIdleView(normalQueue.peek()));
            }
        }
    }

    /**
     * Routes the item to pending when there is no view or it is inactive, to a lane when tryAttach
     * accepts, or into a queue otherwise.
     */
    private void showItem(T data, boolean isPriority) {
        if (danmakuView == null) {
            addPending(data);
            return;
        }

        if (!danmakuView.isActive()) {
            addPending(data);
            return;
        }

        View idleView = findIdleView(data);
        View view = obtainView(data, idleView);
        if (view != null) {
            // A view built without a recycled one is new and goes into its pool; a recycled view
            // is already listed there.
            if (idleView == null)
                addViewToPool(data, view);
            if (danmakuView.tryAttach(view)) {
                view.setTag(R.id.tag_danmaku_item_view_state, "using");
            } else {
                // On rejection the view is tagged idle again so the next attempt can reuse it, and
                // the data waits for drainQueue.
                enqueue(data, isPriority);
                view.setTag(R.id.tag_danmaku_item_view_state, "idle");
                onViewRecycled(view);
            }
        }
    }

    /**
     * offer returns false on a full queue, so the item is then silently dropped.
     */
    private void enqueue(T data, boolean isPriority) {
        if (isPriority)
            priorityQueue.offer(data);
        else
            normalQueue.offer(data);
    }

    private void dispatchOnUi(T data, boolean isPriority) {
        // The fullness check runs on the caller's thread, before showItem is posted.
        if (isQueueFull(isPriority))
            return;
        Dispatcher.runOnUiThread(() -> showItem(data, isPriority));
    }

    protected void onViewRecycled(View view) {
    }

    public void show(T data) {
        dispatchOnUi(data, false);
    }

    public void showPriority(T data) {
        dispatchOnUi(data, true);
    }

    /**
     * Passes to DanmakuView.detachView, which only acts when the view belongs to the item held
     * after a handled click, letting it move again.
     */
    public void cancelView(View view) {
        danmakuView.detachView(view);
    }

}
