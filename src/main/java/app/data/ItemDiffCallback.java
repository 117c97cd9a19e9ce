/*
 * Adapts two lists of DiffItem to DiffUtil.Callback. isSameItem decides identity and
 * hasSameContent decides whether a matched pair needs a rebind. DiffListManager.refresh builds one
 * of these for each refresh and passes it to DiffUtil.calculateDiff.
 */
package app.data;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

@SuppressWarnings("unchecked")
class ItemDiffCallback<T extends DiffItem> extends DiffUtil.Callback {
    private List<T> newItems;
    private List<T> oldItems;

    /**
     * Both lists are held by reference, so neither may change while calculateDiff is running.
     */
    public ItemDiffCallback(List<T> oldItems, List<T> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    /**
     * oldItemPosition indexes the old list and newItemPosition the new list. DiffUtil asks this
     * only for pairs where areItemsTheSame returned true.
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return this.oldItems.get(oldItemPosition).hasSameContent(this.newItems.get(newItemPosition));
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil calls this first to pair old and new positions, and then asks
        // areContentsTheSame only for the pairs it matched.
        return this.oldItems.get(oldItemPosition).isSameItem(this.newItems.get(newItemPosition));
    }

    @Override
    @Nullable
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // The inherited default returns null, so a changed item gets a full rebind rather than a
        // partial update.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }

    @Override
    public int getNewListSize() {
        // A null list counts as empty, so for example a null old list with three new items diffs
        // as three insertions.
        List<T> list = this.newItems;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public int getOldListSize() {
        List<T> list = this.oldItems;
        if (list != null) {
            return list.size();
        }
        return 0;
    }
}
