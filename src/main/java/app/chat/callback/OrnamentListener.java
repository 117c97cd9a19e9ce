/*
 * Extends the item event callbacks with a notice carrying the GiftSource of the selected ornament.
 */
package app.chat.callback;

import app.gift.GiftSource;

import app.message.data.Message2;

import org.jetbrains.annotations.NotNull;

public interface OrnamentListener<T extends Message2> extends ItemEventListener<T> {
    /**
     * 选中某个装饰物回调的函数
     */
    void onSelect(@NotNull GiftSource giftSource);
}
