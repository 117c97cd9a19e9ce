/*
 * Callbacks reporting shop items added, updated, removed or cleared in an input, and text changes
 * from an offset.
 */
package app.emoji2;

import android.text.SpannableStringBuilder;

import app.ornament.ShopItem;

public interface InputListener {
    void onItemAdded(ShopItem shopItem);
    void onItemUpdated(ShopItem shopItem);
    void onItemRemoved(ShopItem shopItem);
    void onCleared();

    void onTextChanged(int start, SpannableStringBuilder text);
}
