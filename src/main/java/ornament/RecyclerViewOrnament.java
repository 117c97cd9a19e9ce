/*
 * Holds one ornament cell of a RecyclerView and looks up its OrnamentItemView once, when the
 * holder is created, rather than on every bind.
 */
package ornament;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import ornament.widget.OrnamentItemView;

/**
 * Holder of one ornament cell (item_ornament_frame).
 */
class RecyclerViewOrnament extends RecyclerView.ViewHolder {

    final OrnamentItemView oranmentItemView;

    RecyclerViewOrnament(View itemView) {
        super(itemView);
        oranmentItemView = itemView.findViewById(R.id.item_ornamentitemview);
    }
}
