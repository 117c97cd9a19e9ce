/*
 * Item event listener for message lists that also reports when loading has finished.
 */
package app.chat.callback;

import app.message.data.Message2;

public interface ListItemListener<T extends Message2> extends ItemEventListener<T> {
    /**
     * 加载结束回调函数
     */
    void onLoadFinish();
}
