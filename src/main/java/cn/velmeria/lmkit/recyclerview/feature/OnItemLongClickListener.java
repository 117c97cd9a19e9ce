package cn.velmeria.lmkit.recyclerview.feature;

import android.view.View;

import org.jetbrains.annotations.NotNull;

/**
 * recycler item 长按事件
 */
public interface OnItemLongClickListener<T> {

    /**
     * Called with the long-pressed item view, the item's data and its position.
     */
    void onLongClickItem(@NotNull View view, T data, int position);
}
