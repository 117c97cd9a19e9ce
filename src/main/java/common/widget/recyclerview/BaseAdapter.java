package common.widget.recyclerview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import cn.velmeria.pengpeng.R;
import io.Identifiable;

/**
 * SortedList负责管理数据，广播变化。Adapter观察者负责bind数据。
 */
public abstract class BaseAdapter<T extends Identifiable> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Must be set before the adapter is attached. Count, type and bind all read it.
     */
    protected SortedList<T> items;

    @Override
    public final int getItemViewType(int position) {
        // This is an index into the registry, not a view type. It is negative when the item is
        // no instance of a registered type, and then the subclass picks the type.
        int type = -1;
        for (int i = 0; i < AdvancedRecyclerView.typeRegistry.size() && type < 0; i++) {
            if (AdvancedRecyclerView.typeRegistry.valueAt(i).isInstance(items.get(position))) type = i;
        }
        if (type < 0) return getCustomViewType(position);
        // registered types are keyed by view type; map the index back to its key
        return AdvancedRecyclerView.typeRegistry.keyAt(type);
    }

    @NonNull
    @Override
    public final BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Must match the LoadMoreItem key. Other registered types also go to
        // createCustomViewHolder.
        if (viewType == 65536) {
            return new LoadMoreViewHolder(parent);
        } else
            return createCustomViewHolder(parent, viewType);
    }

    protected abstract int getCustomViewType(int position);

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    abstract BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType);

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class LoadMoreViewHolder extends BaseViewHolder<LoadMoreItem> {

        @Override
        protected void bind(LoadMoreItem item) {
            // Starts a load only when more remain and none is running, so rebinding the footer
            // does not start a second load.
            if (item.hasMore() && !item.isLoading()) {
                item.loadMore();
            }
        }

        LoadMoreViewHolder(ViewGroup parent) {
            super(parent, R.layout.load_more_default_footer);
        }
    }
}
