/*
 * Shows past search entries in a RecyclerView and reports taps to a single HistoryListener.
 * Tapping a row reports onSelected, and tapping its delete icon reports onDelete. getItems hands
 * out the backing list itself, so callers edit that list directly and must notify the adapter
 * themselves.
 */
package search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model6.Item;

import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.HistoryViewHolder> {

    public interface HistoryListener {

        void onSelected(Item item);

        void onDelete(Item item);
    }

    /**
     * Never reassigned, so every getItems call returns this same instance.
     */
    private List<Item> items = new ArrayList<>();
    private HistoryListener listener;

    /**
     * Does nothing when no listener has been set.
     */
    private void notifySelected(Item item, View view) {
        if (listener != null) {
            listener.onSelected(item);
        }
    }

    private void notifyDelete(Item item, View view){
        if (listener != null){
            listener.onDelete(item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        // Click listeners are set on every bind, so they capture the item now at this position
        // rather than the one the recycled row showed before.
        final Item item = items.get(position);
        if (item != null) {
            holder.contentText.setText(item.getText());
            holder.root.setOnClickListener(view -> notifySelected(item, view));
            holder.deleteIcon.setOnClickListener(view -> notifyDelete(item, view));
        }
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent but does not attach, so the layout params from
        // item_search_history apply and RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
       return items.size();
    }

    public List<Item> getItems(){
        return items;
    }

    public void setListener(HistoryListener listener) {
        this.listener = listener;
    }

    static class HistoryViewHolder extends RecyclerView.ViewHolder {

        View root;
        TextView contentText;
        ImageView deleteIcon;

        public HistoryViewHolder(View view) {
            super(view);
            root = view.findViewById(R.id.search_history_item_root);
            contentText = view.findViewById(R.id.search_history_content);
            deleteIcon = view.findViewById(R.id.search_history_delete);
        }
    }
}
