/*
 * Base adapter for lists of tagged values, where each item's code is its view type and items of
 * type 2 fill a whole row in grid and staggered grid layouts. Subclasses supply holder creation
 * and binding, and this class routes the RecyclerView callbacks to them.
 */
package ui.sticky;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import result.TaggedValue;

import ui.recyclerview.adapter.YwRecyclerViewAdapter;
import ui.stickyitemdecoration.StickyItemUtils;

public abstract class StickRecyclerViewAdapter<T, V extends TaggedValue<T>> extends YwRecyclerViewAdapter<V> {

    private Context context;

    public abstract @NonNull
    RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType);

    public abstract void bindItem(RecyclerView.ViewHolder holder, int viewType, int position, V item);

    public StickRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's code doubles as the view type, so the code also decides which holder
        // createItemViewHolder builds.
        return getItems().get(position).getCode();
    }

    public Context getHostContext() {
        return this.context;
    }

    // 类型为 2 的条目占满一整行
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The layout manager must be set before the adapter is attached, because the span lookup
        // is installed only if the manager is already a grid.
        StickyItemUtils.setupGridSpanSize(recyclerView, this, 2);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // This runs for every holder as it appears, so each reused holder is set to full-span or
        // not again.
        StickyItemUtils.setFullSpanForType(holder, this, 2);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int viewType = this.getItemViewType(position);
        // The view type and the bound value both come from the same item list at the same
        // position.
        final V value = getItems().get(position);
        bindItem(holder, viewType, position, value);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
