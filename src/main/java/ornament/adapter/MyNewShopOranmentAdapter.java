/*
 * Shows shop ornaments in a RecyclerView and reports taps to an OnItemClickListener2. The list is
 * replaced through setItems; each item's kind is used as its view type, where -1 gets an empty
 * placeholder frame and any other value an ornament cell bound with mode 0. Tapping a cell marks
 * its ornament selected and calls the listener; clearSelection unmarks every item and redraws the
 * whole list.
 */
package ornament.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ornament.Ornament;

import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

import ornament.widget.OrnamentItemView;

public class MyNewShopOranmentAdapter extends RecyclerView.Adapter<MyNewShopOranmentAdapter.ViewHolder> {
    private List<Ornament> items = new ArrayList();
    private Activity activity;
    private OnItemClickListener2 listener;


    public MyNewShopOranmentAdapter(Context activity, OnItemClickListener2 l) {
        // The context is cast to Activity, so a context that is not an Activity throws
        // ClassCastException here.
        this.activity = (Activity) activity;
        listener = l;
    }

    private void handleItemClick(Ornament ornament, int position, View v) {
        // Only the model flag is set; the view is not redrawn here, and other items keep their
        // selection until clearSelection runs.
        ornament.setSelected(true);
        if (listener != null) {
            listener.onItemClicked(position, ornament);
        }
    }

    public void clearSelection(){
        for (Ornament item : items) {
            if (item.isSelected()){
                item.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return items!=null? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Placeholder rows (kind -1) get no binding and no click listener.
        if (viewType != -1) {
            Ornament ornament = items.get(position);
            holder.ornamentItemView.bindOrnament(ornament, 0);
            holder.ornamentItemView.setSelected(ornament.isSelected());
            // position is captured at bind time and handed to the listener as is.
            holder.ornamentItemView.setOnClickListener(v -> handleItemClick(ornament, position, v));
        }


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        if (viewType != -1) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_ornament_frame, parent, false);
            return new ViewHolder(view);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.item_ornament_place_holder, parent, false);
            return new ViewHolder(view);
        }
    }


    /**
     * A null list is ignored and keeps the current items; otherwise the contents are copied into
     * the adapter's own list, so later changes to the argument do not show.
     */
    public void setItems(List items) {
        if (items == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getKind();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private OrnamentItemView ornamentItemView;


        public ViewHolder(View itemView) {
            super(itemView);
            ornamentItemView = itemView.findViewById(R.id.item_ornamentitemview);

        }
    }

    public interface OnItemClickListener2 {

        /**
         * Called when a view has been clicked.
         *
         * @param position The position of the view in the adapter.
         * @param ornament The ornament bound to the clicked view.

         */
        void onItemClicked(int position, Ornament ornament);
    }
}
