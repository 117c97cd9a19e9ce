/*
 * Base for queued tasks that carry a retry budget, a pinned flag and an expiry time, and sort by
 * them. applyConfig copies the pinned flag and date from a PendingRecord. compareTo turns these
 * fields into a queue order. notifyCallback reports completion to a weakly held callback on the UI
 * thread.
 */
package app.chat.text;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import java.lang.ref.WeakReference;

public abstract class PrioritizedTask implements Comparable<PrioritizedTask> {
    public interface TaskCallback {
        void onFinished(PrioritizedTask task);
    }

    /**
     * Held weakly so a pending task does not keep its listener alive; once the listener is
     * collected, notifications are dropped.
     */
    private WeakReference<TaskCallback> callback;
    private long timestamp;
    private int retryCount;
    private long expireTime;
    private boolean active;

    protected PrioritizedTask(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * Active tasks sort before inactive ones. Among active tasks, those with retries left come
     * first, newest timestamp first, then retry-exhausted ones with the latest expiry first.
     * Inactive tasks order by newest timestamp. Example: active with retry 2 against active with
     * retry 0 returns -1.
     */
    @Override
    public int compareTo(PrioritizedTask o) {
        if (!o.isActive() || !isActive()) {
            if (!o.isActive() && isActive()) {
                return -1;
            } else if (o.isActive() || isActive()) {
                return 1;
            } else {
                return Long.compare(o.getTimestamp(), getTimestamp());
            }
        } else if (getRetryCount() > 0 && o.getRetryCount() > 0) {
            return Long.compare(o.getTimestamp(), getTimestamp());
        } else if (o.getRetryCount() <= 0) {
            if (getRetryCount() > 0) {
                return -1;
            }
            return Long.compare(o.getExpireTime(), getExpireTime());
        } else {
            return 1;
        }
    }

    public void decreaseRetry() {
        if (retryCount > 0) {
            retryCount--;
        }
    }

    void notifyCallback() {
        if (callback == null) {
            return;
        }
        TaskCallback tc = callback.get();
        if (tc != null) {
            Dispatcher.runOnUiThread(() -> dispatchCallback(tc));
        }
    }

    public abstract int getTaskType();

    public int getRetryCount() {
        return this.retryCount;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void increaseRetry() {
        this.retryCount++;
    }

    public boolean isActive() {
        return this.active;
    }

    public void setRetryCount(int retryCount) {
        // Negative values clamp to 0, so -3 stores 0.
        this.retryCount = retryCount >= 0 ? retryCount : 0;
    }

    public void applyConfig(PendingRecord config) {
        if (null != config) {
            active = config.isPinned();
            expireTime = config.getDate();
        }
    }

    private void dispatchCallback(TaskCallback c) {
        c.onFinished(this);
    }
}
