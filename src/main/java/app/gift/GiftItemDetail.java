/*
 * Describes a gift product with its price, stock and counts, plus attached config and rank lists.
 * It sorts by the display sequence of the matching ProductDetail in GiftCache. The constructor
 * fixes type, name and timestamp; all other fields are filled through setters afterwards.
 * rankItems starts as an empty list, while configItems stays null until setConfigItems is called.
 */
package app.gift;

import gift2.GiftCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GiftItemDetail implements Serializable, Comparable<GiftItemDetail>, GiftItem {
    private int productId;
    private int type;
    private String name;
    private long timestamp;
    private int itemId;
    private int coinPrice;
    private int buyCount;
    private int stock;
    private int multiplier;
    private int quantity;
    private int sentCount;
    private boolean enabled;
    private int duration;
    private String description;
    private List<GiftConfigItem> configItems;
    private List<ItemRank> rankItems;
    private int priority;

    public GiftItemDetail(int type, String name, long timestamp) {
        this.type = type;
        this.name = name;
        this.timestamp = timestamp;
        // Created here so addRankItem can append without a null check.
        rankItems = new ArrayList<>();
    }

    /**
     * Orders by the sequence of the cached ProductDetail rather than by any field here, so the
     * result follows the cache. A product missing from the cache compares as a new ProductDetail
     * with sequence 0; e.g. cached sequence 5 against an uncached product gives a positive result.
     */
    @Override
    public int compareTo(GiftItemDetail other) {

        ProductDetail leftProduct = GiftCache.getGift(productId);
        ProductDetail rightProduct = GiftCache.getGift(other.productId);

        if (leftProduct == null) {
            leftProduct = new ProductDetail(productId);
        }
        if (rightProduct == null) {
            rightProduct = new ProductDetail(other.productId);
        }

        return Integer.compare(leftProduct.getSequence(), rightProduct.getSequence());
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Null until setConfigItems is called, unlike rankItems.
     */
    public List<GiftConfigItem> getConfigItems() {
        return configItems;
    }

    public List<ItemRank> getRankItems() {
        return rankItems;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getDuration() {
        return duration;
    }

    public int getTypeId() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getBuyCount() {
        return buyCount;
    }

    /**
     * A stored 0 is reported as 1, so a caller multiplying by it never gets 0; every other value,
     * negatives included, is returned unchanged.
     */
    public int getMultiplier() {
        return (multiplier == 0) ? 1 : multiplier;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setSentCount(int sentCount) {
        this.sentCount = sentCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setConfigItems(List<GiftConfigItem> configItems) {
        this.configItems = configItems;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public void setMultiplier(int multiplier) {
        this.multiplier = multiplier;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setCoinPrice(int coinPrice) {
        this.coinPrice = coinPrice;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Wraps the pair in a new ItemRank and appends it in call order.
     */
    public void addRankItem(int itemId, int score) {
        rankItems.add(new ItemRank(itemId, score));
    }

    public int getSentCount() {
        return sentCount;
    }

    @Override
    public int getProductId() {
        return productId;
    }

    @Override
    public int getItemId() {
        return itemId;
    }

    @Override
    public int getCoinPrice() {
        return coinPrice;
    }

    @Override
    public int getStock() {
        return stock;
    }
}
