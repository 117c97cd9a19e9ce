/*
 * Binds a list of InputFuncItem entries to function-panel cells, each showing an icon, an optional
 * caption and a flag view. setItems swaps the backing list and refreshes everything. setItemHeight
 * must be called before cells are created, because the height is applied only in
 * onCreateViewHolder. Taps go through dispatchItemClick to the single listener, if one is set. The
 * flag on type-5 items depends on a boolean setting read at every bind, so a change to that
 * setting shows only after the cells are rebound.
 */
package common.widget.inputbox.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import app.emoji2.InputFuncItem;
import app.settings.SettingsStore;

import java.util.ArrayList;
import java.util.List;

public class FuncAdapter extends RecyclerView.Adapter<FuncAdapter.FuncViewHolder> {
    /**
     * Starts empty so getItemCount works before setItems. setItems stores the caller's list itself
     * rather than a copy, so later edits to that list show up after a notify call.
     */
    private List<InputFuncItem> items = new ArrayList<>();
    private FuncItemClickListener listener;
    /**
     * Cell height in pixels. Zero or less keeps the layout params the inflater produced from the
     * layout file.
     */
    private int itemHeight;

    @Override
    public void onBindViewHolder(@NonNull FuncViewHolder holder, int position) {
        InputFuncItem item = items.get(position);
        // Drops whatever image a recycled cell was showing before this item's icon is set.
        holder.icon.setImageBitmap(null);
        holder.icon.setImageResource(item.iconRes);
        // Hidden first so that a recycled cell that had a caption does not keep it when this
        // item's text is null or empty.
        holder.text.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.text)) {
            holder.text.setVisibility(View.VISIBLE);
            holder.text.setText(item.text);
        }

        // Read on every bind, so the dot goes away once the setting becomes true and the cell is
        // bound again.
        boolean haveShowScenceRedDot = SettingsStore.getBooleanSetting("have_show_chat_scene_red_dot", false);
        // type 5 is the chat scene entry, flagged with a red dot until it has been shown
        if (item.type == 5 && !haveShowScenceRedDot) {
            holder.flag.setVisibility(View.VISIBLE);
        } else {
            holder.flag.setVisibility(View.GONE);
        }

        // A fresh listener is set on each bind so the lambda captures this position's item, not
        // the item a recycled holder was last bound to.
        holder.itemView.setOnClickListener(v -> dispatchItemClick(item, v));
    }

    /**
     * Clicks are dropped silently while no listener is set.
     */
    private void dispatchItemClick(InputFuncItem item, View v) {
        if (listener != null) {
            listener.onItemClick(item);
        }
    }

    @NonNull
    @Override
    public FuncViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_input_new_box_func, parent, false);
        FuncViewHolder holder = new FuncViewHolder(view);
        // The new LayoutParams replace the ones the inflater set, keeping full parent width with
        // the fixed height.
        if (itemHeight > 0) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
            view.setLayoutParams(params);
        }
        return holder;
    }

    public void setItems(List<InputFuncItem> items) {
        // A null list is ignored, which keeps the previous items and skips the refresh.
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live backing list, not a copy. Edits to it need a notify call to reach the view.
     */
    public List<InputFuncItem> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setItemClickListener(FuncItemClickListener listener) {
        this.listener = listener;
    }

    public interface FuncItemClickListener {
        void onItemClick(InputFuncItem item);
    }

    /**
     * Looks up the three child views once for each inflated cell.
     */
    public static class FuncViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView text;
        public View flag;

        public FuncViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_func_img);
            text = itemView.findViewById(R.id.item_func_text);
            flag = itemView.findViewById(R.id.item_func_flag);
        }
    }
}
