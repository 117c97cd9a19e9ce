/*
 * Describes a purchasable gift product whose id is fixed at construction, while rank, level, item
 * id, cost, discount and bonus are filled in through setters; part of it is exposed through the
 * GiftItem interface.
 */
package app.model;

import app.gift.GiftItem;

import java.io.Serializable;

public class ItemDetail implements Serializable, GiftItem {
    private int mProductId;
    private int mRank;
    private int mLevel;
    private int mItemId;
    private int mCost;
    private int mDiscount;
    private int mBonus;

    public ItemDetail(int productId) {
        mProductId = productId;
    }

    public int getLevel() {
        return mLevel;
    }

    public int getRank() {
        return mRank;
    }

    public int getCost() {
        return mCost;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public void setItemId(int itemId) {
        mItemId = itemId;
    }

    @Override
    public int getProductId() {
        return mProductId;
    }

    @Override
    public int getItemId() {
        return mItemId;
    }

    public void setBonus(int bonus) {
        mBonus = bonus;
    }

    public void setRank(int rank) {
        mRank = rank;
    }

    public void setDiscount(int discount) {
        mDiscount = discount;
    }

    /**
     * Reports the stored discount as the coin price seen through GiftItem, rather than the cost
     * field.
     */
    @Override
    public int getCoinPrice() {
        return mDiscount;
    }

    public void setCost(int cost) {
        mCost = cost;
    }

    /**
     * Reports the stored bonus as the stock seen through GiftItem.
     */
    @Override
    public int getStock() {
        return mBonus;
    }
}
