package ui.recyclerview.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items. setItems only swaps the list; the caller reports the
 * change (notifyDataSetChanged or a DiffUtil result).
 */
public abstract class YwRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<T> mItems = new ArrayList<>();

    public List<T> getItems() {
        return mItems;
    }

    /**
     * A null list is held as an empty one.
     */
    public void setItems(List<T> items) {
        mItems = items != null ? items : new ArrayList<T>();
    }

    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
