package ornament;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a row that is shown as inflated and never bound (ornament_item_linerlayout).
 */
class RecyclerViewItem extends RecyclerView.ViewHolder {

    RecyclerViewItem(View itemView) {
        super(itemView);
    }
}
