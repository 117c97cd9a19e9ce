/*
 * Creates and binds RecyclerView holders for ornament lists by view type, and turns a tap on an
 * ornament into a selection change. createOrnamentHolder inflates a framed layout for type 0 or a
 * linear item layout for type 1; bindOrnamentHolder fills in only type 0 holders and attaches the
 * toggling click handler.
 */
package ornament;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ornament.Ornament;

import cn.velmeria.pengpeng.R;

import app.model8.OrnamentHelper;

public abstract class OrnamentViewHelper {

    /**
     * A tap on the already selected ornament clears its kind's slot by passing null; a tap on any
     * other ornament makes it that kind's choice.
     */
    private static void onOrnamentClick(Ornament itemOrnament, View view) {
        if (itemOrnament.isSelected()) {
            OrnamentHelper.updateOrnament(itemOrnament.getKind(), null);
        } else {
            OrnamentHelper.updateOrnament(itemOrnament.getKind(), itemOrnament);
        }
    }

    public static void bindOrnamentHolder(int viewType, Ornament ornament, RecyclerView.ViewHolder holder) {
        switch (viewType) {
            case 0:
                RecyclerViewOrnament viewHolder = ((RecyclerViewOrnament) holder);
                viewHolder.oranmentItemView.bindOrnament(ornament, 1);
                viewHolder.oranmentItemView.setSelected(ornament.isSelected());
                viewHolder.oranmentItemView.setOnClickListener(view -> onOrnamentClick(ornament, view));
                break;
        }
    }


    public static RecyclerView.ViewHolder createOrnamentHolder(ViewGroup parent, int viewType) {
        // Any viewType other than 0 or 1 leaves this null, and null is returned.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ornament_frame, parent, false);
                holder = new RecyclerViewOrnament(view);
                break;
            case 1:
                View viewholder = LayoutInflater.from(parent.getContext()).inflate(R.layout.ornament_item_linerlayout, parent, false);
                holder = new RecyclerViewItem(viewholder);
                break;
        }
        return holder;
    }
}
