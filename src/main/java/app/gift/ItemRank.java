/*
 * Pairs an item id with a mutable score and offers two comparators that rank items by price and
 * charm from GiftCache, not by score.
 */
package app.gift;

import gift2.GiftCache;

import java.util.Comparator;

public class ItemRank {
    private int itemId;
    private int score;

    public ItemRank(int itemId, int score) {
        this.itemId = itemId;
        this.score = score;
    }

    public int getItemId() {
        return itemId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Higher price first, then higher charm when prices tie, e.g. prices 50 and 30 put the 50 item
     * first. Items missing from the cache compare as new ProductInfo values with price 0 and charm
     * 0.
     */
    private static int compareDescending(ItemRank left, ItemRank right) {
        ProductInfo leftInfo = GiftCache.getGiftInfoCached(left.itemId);
        ProductInfo rightInfo = GiftCache.getGiftInfoCached(right.itemId);
        if (leftInfo == null) {
            leftInfo = new ProductInfo(left.itemId);
        }
        if (rightInfo == null) {
            rightInfo = new ProductInfo(right.itemId);
        }
        if (rightInfo.getPrice() == leftInfo.getPrice()) {
            return Integer.compare(rightInfo.getCharm(), leftInfo.getCharm());
        }
        return Integer.compare(rightInfo.getPrice(), leftInfo.getPrice());
    }

    /**
     * Mirror of compareDescending: lower price first, then lower charm on a tie, e.g. equal price
     * 20 with charm 5 and 8 puts charm 5 first.
     */
    private static int compareAscending(ItemRank left, ItemRank right) {
        ProductInfo leftInfo = GiftCache.getGiftInfoCached(left.itemId);
        ProductInfo rightInfo = GiftCache.getGiftInfoCached(right.itemId);
        if (leftInfo == null) {
            leftInfo = new ProductInfo(left.itemId);
        }
        if (rightInfo == null) {
            rightInfo = new ProductInfo(right.itemId);
        }
        if (leftInfo.getPrice() == rightInfo.getPrice()) {
            return Integer.compare(leftInfo.getCharm(), rightInfo.getCharm());
        }
        return Integer.compare(leftInfo.getPrice(), rightInfo.getPrice());
    }

    public static Comparator<ItemRank> DESCENDING = ItemRank::compareDescending;

    public static Comparator<ItemRank> ASCENDING = ItemRank::compareAscending;
}
