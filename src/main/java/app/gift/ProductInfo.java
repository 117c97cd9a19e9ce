/*
 * Holds one item's price, charm, point, count, unit and time values, each set and read through
 * plain accessors. The display name comes from LocalizedLanguageManager using text category 1
 * keyed by itemId, with the stored name as the default, and toString renders most fields into one
 * line.
 */
package app.gift;

import app.localization.LocalizedLanguageManager;

public class ProductInfo {
    private int itemId;
    /**
     * String fields start empty rather than null, so getDisplayName and toString get a non-null
     * value unless a setter passes null.
     */
    private String name = "";
    private int price;
    private int charm;
    private int point;
    private int count;
    private String typeName = "";
    private String unit = "";
    private long expireTime;
    private long renewTime;
    private long startTime;

    public ProductInfo(int itemId) {
        this.itemId = itemId;
    }

    public int getCharm() {
        return charm;
    }

    public int getItemId() {
        return itemId;
    }

    public String getDisplayName() {

        // The stored name is only the default for the category 1 lookup on this item id.
        return LocalizedLanguageManager.getInstance().getLocalizedText(1, getItemId(), name);
    }

    public int getPoint() {
        return point;
    }

    public int getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUnit() {
        return unit;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public long getRenewTime() {
        return renewTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setCharm(int charm) {
        this.charm = charm;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setRenewTime(long renewTime) {
        this.renewTime = renewTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        // Prints typeName twice under two labels and leaves out count, expireTime, renewTime and
        // startTime.
        return "Id " + itemId + "  name " + name + " price " + price + " charm " + charm + " point " + point + " type " + typeName + "unit " + unit + " typeName " + typeName;
    }
}
