package app.chat.callback;

import app.message.data.Message2;

import org.jetbrains.annotations.NotNull;

/**
 * Lifecycle callbacks for one list item. The model is declared non-null, and pos is the adapter
 * position at the time of the call.
 */
public interface ItemEventListener<T extends Message2> {

    /**
     * 点击回调
     *
     * @param model   数据模型
     * @param pos 当前adapter position
     */
    void onClick(@NotNull T model, int pos);

    /**
     * 展示item回调
     *
     * @param model   数据模型
     * @param pos 当前adapter position
     */
    void onShow(@NotNull T model, int pos);

    /**
     * holder绑定数据回调
     *
     * @param model   数据模型
     * @param pos 当前adapter position
     */
    void onBind(@NotNull T model, int pos);

    /**
     * holder解绑数据回调
     *
     * @param model   数据模型
     * @param pos 当前adapter position
     */
    void onUnbind(@NotNull T model, int pos);
}
