/*
 * Handles drag-to-reorder for the sticker list. While a row is held it gets the divider color as
 * its background. Each move over another row is passed to the adapter's moveSticker. On release
 * the background goes back to transparent and the whole adapter is refreshed. Only up and down
 * dragging is allowed, swiping is disabled, and long-press dragging works only after
 * setDragEnabled(true).
 */
package ornament.widget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.context.AppContext;

import cn.velmeria.pengpeng.R;

import ornament.adapter.MyOrnamentStickerAdapter;

/**
 * Describe: 贴纸动画拖动回调
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private MyOrnamentStickerAdapter adapter;
    /**
     * Starts false, so a long press does nothing until setDragEnabled(true) is called.
     */
    private boolean dragEnabled;

    public ItemTouchHelperCallback(MyOrnamentStickerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Undoes the highlight set in onSelectedChanged once the drag ends.
        viewHolder.itemView.setBackgroundColor(AppContext.getColor(R.color.transparent));
        // Rebinds every row after the drop so that each row shows its new position, not just the
        // two rows that swapped last.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled ? super.isLongPressDragEnabled() : false;
    }

    // 返回可拖动的方向
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Swipe flags are 0, so the helper never swipes a row and onSwiped is not reached.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    // 拖动每个可移动目标时, 为每个长按选中的ViewHolder调用此方法
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        if (adapter != null)
            adapter.moveSticker(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returns true even when the adapter is null, so the helper treats the move as done either
        // way.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        // Highlights only when a drag starts; the idle call at the end of a drag can pass a null
        // holder.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder != null)
            viewHolder.itemView.setBackgroundColor(AppContext.getColor(R.color.common_view_divider));
        super.onSelectedChanged(viewHolder, actionState);
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }
}
