/*
 * Callback for a click on a list item, receiving the item's view, its bound data and its position.
 */
package cn.velmeria.rvadapter.adapter;

import android.view.View;

import org.jetbrains.annotations.NotNull;

/**
 * @desc : recycler item点击事件
 */
public interface OnItemClickListener<T> {

    void onClickItem(@NotNull View view, T data, int position);
}
