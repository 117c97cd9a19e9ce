/*
 * Base RecyclerView adapter for lists with one view type, built on ViewBinding. A subclass
 * supplies createBinding, which is used once per new holder, and bindItem, which is called with
 * the holder's binding and the item at each position. BaseViewHolder keeps the binding so bindItem
 * can reach views without lookups. setItems stores the list and refreshes every row.
 */
package chatroom.core.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.List;

public abstract class SingleTypeRVAdapter<T, VB extends ViewBinding> extends RecyclerView.Adapter<SingleTypeRVAdapter.BaseViewHolder<VB>> {
    /**
     * Null until setItems is called; getItemCount reports 0 meanwhile.
     */
    private List<T> items;
    private final LayoutInflater inflater;

    protected SingleTypeRVAdapter(@NonNull LayoutInflater inflater) {
        this.inflater = inflater;
    }

    protected abstract void bindItem(VB binding, T item);

    protected abstract VB createBinding(LayoutInflater inflater, ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<VB> holder, int position) {
        T item = items.get(position);
        bindItem(holder.binding, item);
    }
    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
    @Override
    public int getItemViewType(int position) {
        return 0;
    }
    @NonNull
    @Override
    public BaseViewHolder<VB> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VB binding = createBinding(inflater, parent, viewType);
        return new BaseViewHolder<>(binding);
    }

    /**
     * Keeps the caller's list reference rather than copying it, and accepts null, which shows an
     * empty list.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public static class BaseViewHolder<VB extends ViewBinding> extends RecyclerView.ViewHolder {
        /**
         * The binding whose root view is the holder's itemView.
         */
        public final VB binding;

        public BaseViewHolder(VB binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
