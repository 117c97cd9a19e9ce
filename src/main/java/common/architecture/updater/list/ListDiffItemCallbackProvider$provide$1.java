/*
 * A DiffUtil.ItemCallback over untyped items, giving DiffUtil the three hooks it calls while
 * comparing two lists: same item, same content, and the change payload.
 */
package common.architecture.updater.list;

import androidx.recyclerview.widget.DiffUtil;

public final class ListDiffItemCallbackProvider$provide$1 extends DiffUtil.ItemCallback<Object> {
    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        throw null;
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        throw null;
    }

    @Override
    public Object getChangePayload(Object oldItem, Object newItem) {
        throw null;
    }
}
