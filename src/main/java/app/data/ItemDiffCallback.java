/*
 * Adapts two lists of DiffItem to DiffUtil's callback, so row identity and content checks delegate
 * to the items themselves; the first constructor argument is the old list, the second the new.
 */
package app.data;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

@SuppressWarnings("unchecked")
class ItemDiffCallback<T extends DiffItem> extends DiffUtil.Callback {
    private List<T> newItems;
    private List<T> oldItems;

    public ItemDiffCallback(List<T> list, List<T> list2) {
        this.oldItems = list;
        this.newItems = list2;
    }

    @Override
    public boolean areContentsTheSame(int i, int i2) {
        return this.oldItems.get(i).hasSameContent(this.newItems.get(i2));
    }

    @Override
    public boolean areItemsTheSame(int i, int i2) {
        return this.oldItems.get(i).isSameItem(this.newItems.get(i2));
    }

    @Override
    @Nullable
    public Object getChangePayload(int i, int i2) {
        // The inherited default returns null, so DiffUtil reports plain change events with no
        // partial-update payload.
        return super.getChangePayload(i, i2);
    }

    @Override
    public int getNewListSize() {
        List<T> list = this.newItems;
        // A null list counts as empty, so the diff treats it as zero rows.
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
