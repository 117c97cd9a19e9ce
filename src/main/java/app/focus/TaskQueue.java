/*
 * Abstract base for paged peer lists: it keeps a lock-guarded list of PeerInfo items plus plain
 * int fields for paging, while subclasses decide which request reset and apply send. Every access
 * to the list locks on the list itself. Readers get a copy, so they can iterate without holding
 * the lock.
 */
package app.focus;

import androidx.annotation.NonNull;

import app.relation.PeerInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 抽象任务队列基类
 */
public abstract class TaskQueue {
    private final List<PeerInfo> items = new ArrayList<>();
    /**
     * These counters are package-visible and are not guarded by the list lock.
     */
    int priority;
    int retryCount;
    int maxSize;

    public void addItems(Collection<PeerInfo> items) {
        // Null or empty input is ignored; duplicates are kept, because addAll does no checking.
        if (items == null || items.isEmpty()) {
            return;
        }
        synchronized (this.items) {
            this.items.addAll(items);
        }
    }

    public void clearItems() {
        synchronized (this.items) {
            this.items.clear();
        }
    }

    @NonNull
    public List<PeerInfo> getItems() {
        synchronized (this.items) {
            return new ArrayList<>(this.items);
        }
    }

    public void removeItem(int userId) {
        synchronized (this.items) {
            for (PeerInfo info : this.items) {
                if (info.getPeerId() == userId) {
                    // Only the first item with the id is removed. The break stops the for-each
                    // before it touches the list again after the removal, which would throw
                    // ConcurrentModificationException.
                    this.items.remove(info);
                    break;
                }
            }
        }
    }

    public int getPriority() {
        return priority;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public abstract void apply();

    public abstract void reset();

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }
}
