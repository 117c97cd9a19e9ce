/*
 * Holds one configuration entry that Gson fills from JSON keys with a leading underscore, e.g.
 * "_itemID" into itemId. Only the item id and sub id can be read from outside.
 */
package app.gift;

import com.google.gson.annotations.SerializedName;

public class GiftConfigItem {
    @SerializedName("_itemID")
    private int itemId;
    @SerializedName("_itemSubID")
    private int itemSubId;
    @SerializedName("_cost")
    private int cost;
    @SerializedName("_coin")
    private int coin;
    @SerializedName("_charm")
    private int charm;
    @SerializedName("_point")
    private int point;
    @SerializedName("_giftID")
    private int giftId;
    @SerializedName("_giftCount")
    private int giftCount;

    public int getItemId() {
        return itemId;
    }

    public int getItemSubId() {
        return itemSubId;
    }
}
