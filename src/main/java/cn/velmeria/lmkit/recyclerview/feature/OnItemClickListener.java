package cn.velmeria.lmkit.recyclerview.feature;

import android.view.View;

import org.jetbrains.annotations.NotNull;

/**
 * recycler item 点击事件
 */
public interface OnItemClickListener<T> {

    /**
     * Called with the clicked item view, the item's data and its position.
     */
    void onClickItem(@NotNull View view, T data, int position);
}
