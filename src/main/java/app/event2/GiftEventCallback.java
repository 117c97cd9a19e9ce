/*
 * Callback contract for gift and sticker events; every method gets a result code first, which the
 * handler treats as success when it is 0.
 */
package app.event2;

import app.ornament.Attachment;

import java.util.List;

/**
 * 装饰品和礼物回调接口
 */
public interface GiftEventCallback {
    void onGiftsReceived(int resultCode, List<Attachment> gifts);


    void onGiftsSent(int resultCode, List<Attachment> gifts);

    /**
     * 送礼回调
     */
    void onGiftGiven(int i, int index, int id);

    void onGiftCountUpdated(int kind, int aComb, int aInt);
}
