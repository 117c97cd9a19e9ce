/*
 * Caches one gift entry per user id, using the ItemDetail's cost field as the key.
 * replaceMemberGifts bulk-loads or merges entries. updateMemberGift builds an entry for each
 * recipient and for the receiver, keeps a stored entry whose rank beats the new coin value, and
 * finally posts an empty message.
 */
package app.room.session;

import android.util.SparseArray;

import app.gift.GiftUser;

import app.log.Log2;

import app.message.data.GiftNotifyData;

import app.model.ItemDetail;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import java.util.List;

public class RoomGiftCache {

    private static SparseArray<ItemDetail> gifts = new SparseArray<>();

    public static void replaceMemberGifts(boolean clear, List<ItemDetail> giftList) {
        // With clear false the list is merged: entries with the same cost key overwrite, and the
        // others stay.
        if (clear) {
            gifts.clear();
        }
        if (giftList != null && !giftList.isEmpty()) {
            for(ItemDetail gift: giftList) {
                putGift(gift);
            }
        }
    }

    public static void updateMemberGift(GiftNotifyData notifyData) {
        if (notifyData == null) {
            return;
        }
        Log2.error("RoomAnimation", "updateMemberGift GiftNotifyData:" + notifyData.toString());
        List<GiftUser> recipients = notifyData.getRecipients();

        if (recipients != null && recipients.size() > 0) {
            for (GiftUser giftUser : recipients) {
                ItemDetail oldGift = getGift(giftUser.getUserId());
                // Ties replace: stored rank 100 with a new coin value of 100 is overwritten, but
                // stored 150 is kept.
                if (oldGift != null && oldGift.getRank() > notifyData.getProductCoin()) {
                    continue;
                }
                ItemDetail newGift = new ItemDetail(notifyData.getProductId());
                newGift.setRank(notifyData.getProductCoin());
                newGift.setLevel(notifyData.getGiverId());
                newGift.setCost(giftUser.getUserId());
                newGift.setDiscount(giftUser.getRank());
                newGift.setItemId(giftUser.getTotalValue());
                newGift.setBonus(giftUser.getLevel());
                putGift(newGift);
            }
        }

        // The receiver is handled even when there are no recipients; if the receiver is also a
        // recipient, this overwrites that entry using the product type and item fields.
        ItemDetail oldGift = getGift(notifyData.getReceiverId());
        if (oldGift == null || oldGift.getRank() <= notifyData.getProductCoin()) {
            ItemDetail newGift = new ItemDetail(notifyData.getProductId());
            newGift.setRank(notifyData.getProductCoin());
            newGift.setLevel(notifyData.getGiverId());
            newGift.setCost(notifyData.getReceiverId());
            newGift.setDiscount(notifyData.getProductType());
            newGift.setItemId(notifyData.getItemId());
            newGift.setBonus(notifyData.getItemSubId());
            putGift(newGift);
        }

        MessageProxy.sendEmptyMessage(40120229);
    }

    public static void putGift(ItemDetail gift) {
        if (gift != null) {
            // The key is getCost(), so callers must put the user id in cost, as updateMemberGift
            // does.
            gifts.put(gift.getCost(), gift);
        }
    }

    public static ItemDetail getGift(int userId) {
        return gifts.get(userId);
    }

    public static void removeGift(int userId) {
        gifts.remove(userId);
    }

    public static void clearGifts() {
        gifts.clear();
    }

}
