/*
 * Callback that delivers a shop item paired with its drawable, plus a separate countdown notice
 * given as a long.
 */
package app.chat.callback;

import android.graphics.drawable.Drawable;

import app.chat.bubble.ShopItem;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.lmkit.utils.Combo2;

public interface BubbleCallback extends Callback<Combo2<ShopItem, Drawable>> {
    void onCountdown(long countDownTimes);
}
