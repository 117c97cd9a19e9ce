/*
 * Exposes an index and a ShopItem through getters only; there are no setters.
 */
package location;

import app.chat.bubble.ShopItem;

public class LocationInfo {
    private int index;
    private ShopItem model;

    public ShopItem getModel() {
        return this.model;
    }

    public int getIndex() {
        return this.index;
    }
}
