/*
 * Maps a gift's send count to configured select rows and to count badge drawables.
 * refreshGiftConfigs rebuilds the static giftConfigs map from the GiftSelectParser table, keying
 * each row by its selectCnt. The three count lookups read that map by a gift's product count or
 * buy count, then compare the cached product's sequence against the row's requireMaxPrice. Until a
 * refresh has filled the map, every lookup misses and they return their defaults of 0 or 1. The
 * two icon methods are plain switches over fixed counts.
 */
package gift2;

import android.util.SparseArray;

import app.config.base.ConfigTableManager;
import app.config.model.GiveGiftSelectCnt;
import app.config5.GiftSelectParser;

import app.gift.GiftItemDetail;
import app.gift.ProductDetail;

import app.message.data.GiftNotifyData;

import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物数量
 *
 */
public class GiftCountResolver {
    /**
     * Shared by all callers. It is written only inside loadGiftConfigs while its own monitor is
     * held, and the count lookups read it without locking.
     */
    private static final SparseArray<GiveGiftSelectCnt> giftConfigs = new SparseArray<>();

    /**
     * Reads the table on each call instead of the cached map, so it works even before any refresh.
     * When the table is absent it returns a new empty list.
     */
    public static List<GiveGiftSelectCnt> getGiftConfigs() {
        GiftSelectParser giftSelectParser = ConfigTableManager.INSTANCE.getTable(GiftSelectParser.class);
        if (giftSelectParser != null) {
            return giftSelectParser.getSelects();
        }
        return new ArrayList<>();
    }

    /**
     * 加载礼物配置
     */
    public static void refreshGiftConfigs() {
        // The class lock serializes concurrent refreshes, and loadGiftConfigs also locks the map
        // itself while rebuilding it.
        synchronized (GiftCountResolver.class) {
            loadGiftConfigs();
        }
    }

    /**
     * 获取对应的奖励数量
     */
    public static int getRewardCount(GiftNotifyData item) {
        // Returns the row's animationValue only when the product sequence is strictly below
        // requireMaxPrice. For example, with requireMaxPrice "100" and animationValue "3",
        // sequence 50 gives 3 and sequence 100 gives 0. A missing row or an uncached product also
        // gives 0. A non-numeric string makes Integer.valueOf throw NumberFormatException.
        GiveGiftSelectCnt select = giftConfigs.get(item.getProductCount());
        ProductDetail detail = GiftCache.getGift(item.getProductId());
        if (select != null && detail != null
                && detail.getSequence() < Integer.valueOf(select.getRequireMaxPrice())) {
            return Integer.valueOf(select.getAnimationValue());
        }

        return 0;
    }

    /**
     * 获取对应的奖励数量
     */
    public static int getFallbackCount(GiftNotifyData item) {
        // Takes the branch opposite to getRewardCount: a sequence at or above requireMaxPrice, or
        // a requireMaxPrice of 0, returns selectCnt. For example, requireMaxPrice 100 with
        // sequence 150 returns the row's selectCnt, and sequence 50 returns 1. A missing row or an
        // uncached product also returns 1.
        GiveGiftSelectCnt select = giftConfigs.get(item.getProductCount());
        ProductDetail detail = GiftCache.getGift(item.getProductId());
        if (select != null && detail != null
                && (detail.getSequence() >= Integer.valueOf(select.getRequireMaxPrice()) || Integer.valueOf(select.getRequireMaxPrice()) == 0)) {
            return Integer.valueOf(select.getSelectCnt());
        }

        return 1;
    }

    /**
     * 获取对应的奖励数量
     */
    public static int getRewardCountOf(GiftItemDetail giftItemDetail) {
        // Applies the same rule as getFallbackCount but is keyed by the detail's buyCount.
        // sendGiftComboMessages uses the result as the number of combo messages to emit.
        GiveGiftSelectCnt select = giftConfigs.get(giftItemDetail.getBuyCount());
        ProductDetail detail = GiftCache.getGift(giftItemDetail.getProductId());
        if (select != null && detail != null
                && (detail.getSequence() >= Integer.valueOf(select.getRequireMaxPrice()) || Integer.valueOf(select.getRequireMaxPrice()) == 0)) {
            return Integer.valueOf(select.getSelectCnt());
        }

        return 1;
    }

    private static void loadGiftConfigs() {
        GiftSelectParser giftSelectParser = ConfigTableManager.INSTANCE.getTable(GiftSelectParser.class);
        // When the table is absent the method returns without clearing, so the previous entries
        // stay in place.
        if (giftSelectParser != null) {
            synchronized (giftConfigs) {
                giftConfigs.clear();
                List<GiveGiftSelectCnt> selectList = giftSelectParser.getSelects();
                for (GiveGiftSelectCnt select : selectList) {
                    // Rows that share one selectCnt overwrite each other, so the last such row in
                    // list order wins.
                    giftConfigs.put(Integer.valueOf(select.getSelectCnt()), select);
                }
            }
        }
    }

    /**
     * 返回竖屏聊天界面礼物点击区域数量icon
     *
     * @param giftCountType 礼物数量
     * @return icon资源id
     */
    public static int getCountIcon(int giftCountType) {
        // Only the eight listed counts have their own drawable. Any other count, including 0 or a
        // negative value, gets the generic gift_cnt_n.
        switch (giftCountType) {
            case 1:
                return R.drawable.gift_cnt_1;
            case 5:
                return R.drawable.gift_cnt_5;
            case 10:
                return R.drawable.gift_cnt_10;
            case 20:
                return R.drawable.gift_cnt_20;
            case 66:
                return R.drawable.gift_cnt_66;

            case 99:
                return R.drawable.gift_cnt_99;
            case 520:
                return R.drawable.gift_cnt_520;
            case 1314:
                return R.drawable.gift_cnt_1314;
            default:
                return R.drawable.gift_cnt_n;
        }
    }

    /**
     * 返回聊天区附近点击区域数量icon
     *
     * @param giftCountType 礼物数量
     * @return icon资源id
     */
    public static int getCountSmallIcon(int giftCountType) {
        // Unlike getCountIcon, unlisted counts fall back to the count-1 small drawable instead of
        // a generic one.
        switch (giftCountType) {
            case 1:
                return R.drawable.gift_cnt_1_small;
            case 5:
                return R.drawable.gift_cnt_5_small;
            case 10:
                return R.drawable.gift_cnt_10_small;
            case 20:
                return R.drawable.gift_cnt_20_small;
            case 66:
                return R.drawable.gift_cnt_66_small;
            case 99:
                return R.drawable.gift_cnt_99_small;
            case 520:
                return R.drawable.gift_cnt_520_small;
            case 1314:
                return R.drawable.gift_cnt_1314_small;
            default:
                return R.drawable.gift_cnt_1_small;
        }
    }
}
