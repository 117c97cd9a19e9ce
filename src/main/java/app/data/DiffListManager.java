/*
 * Keeps a synchronized list of DiffItem objects and pushes its contents to a
 * YwRecyclerViewAdapter. Callers change the list with add, addAll and clear, then call refresh.
 * refresh diffs a snapshot of the list against the adapter's items and sends only the changed
 * positions.
 */
package app.data;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import ui.recyclerview.adapter.YwRecyclerViewAdapter;

@SuppressWarnings("unchecked")
public class DiffListManager<T extends DiffItem> {
    private final List<T> items = Collections.synchronizedList(new ArrayList());

    public void refresh(YwRecyclerViewAdapter<T> adapter) {
        if (adapter == null) {
            return;
        }
        List<T> oldItems = adapter.getItems();
        List<T> newItems;
        // Copying a synchronizedList iterates it, which is not atomic, so the lock is held for the
        // copy to keep writers out during it.
        synchronized (this.items) {
            newItems = new ArrayList<>(getItems());
        }
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ItemDiffCallback(oldItems, newItems));
        // The adapter gets its own copy before updates are dispatched, so the notified positions
        // already match the new data and later edits to this manager do not reach the adapter.
        adapter.setItems(new ArrayList<>(newItems));
        diffResult.dispatchUpdatesTo(adapter);
    }

    public final void addAll(Collection<T> collection) {
        this.items.addAll(collection);
    }

    public final void add(T t) {
        if (t == null) {
            return;
        }
        this.items.add(t);
    }

    public final void clear() {
        this.items.clear();
    }

    /**
     * Returns the live backing list, so any caller that iterates it must hold its lock as refresh
     * does.
     */
    public final List<T> getItems() {
        return this.items;
    }

    public final int size() {
        return this.items.size();
    }
}
