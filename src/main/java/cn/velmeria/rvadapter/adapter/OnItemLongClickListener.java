/*
 * Callback for a long press on a list item, receiving the item's view, its bound data and its
 * position.
 */
package cn.velmeria.rvadapter.adapter;

import android.view.View;

import org.jetbrains.annotations.NotNull;

/**
 * @desc : recycler item长按事件
 */
public interface OnItemLongClickListener<T> {

    void onLongClickItem(@NotNull View view, T data, int position);
}
