/*
 * Handles gift and sticker events. On a zero code it updates the sticker cache and broadcasts the
 * result; failures are only broadcast by onGiftGiven. Gift handling depends on whether the
 * receiver is the current user.
 */
package app.event2;

import app.ornament.Attachment;
import app.ornament.OrnamentData;

import app.ornament2.StickerOrnament;

import app.model8.OrnamentCache;
import app.model8.StickerCache;

import app.message2.MessageManager;

import app.toast.ToastUtil;

import app.context.AppContext;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import java.util.List;

/**
 * 装饰品和礼物回调
 */
public class GiftEventHandler implements GiftEventCallback {

    @Override
    public void onGiftsReceived(int resultCode, List<Attachment> items){
        if (resultCode == 0) {
            // The received list replaces the stored sticker packs. A non-zero code is ignored
            // without any broadcast.
            StickerCache.replaceStickerPacks(items);
            MessageProxy.sendMessage(40300019, items);
        }
    }

    @Override
    public void onGiftsSent(int i, List<Attachment> items){
        if (i == 0) {
            StickerCache.replaceStickerPacks(items);
            MessageProxy.sendMessage(40300023, items);
        }
    }

    @Override
    public void onGiftGiven(int code, int index, int id) {
        if (code == 0) {
            MessageProxy.sendMessage(40300020, id, index);
            // The index argument is compared with the current user's id. On a match, the gift is
            // saved to the user's own packs. Otherwise a toast is shown, and the ornament is sent
            // as a message to that user if its data is cached.
            if (index == MasterManager.getMasterId()) {
                StickerCache.saveStickerPack(new Attachment(id, 0x0001));
            } else {
                // 显示Toast
                ToastUtil.showToast(AppContext.getString3(R.string.vst_string_gift_giving_success));
                OrnamentData data = OrnamentCache.getCached(id);
                if (data != null) {
                    MessageManager.sendVoiceMessage(new StickerOrnament(data), index);
                }
            }
        } else {
            // Only failures of this event are broadcast, carrying the code.
            MessageProxy.sendMessage(40300021, code);
        }

    }


    @Override
    public void onGiftCountUpdated(int kind, int aComb, int aInt){
        if (kind == 0) {
            // A value of 1 moves the pack to the top. Any other value goes to updatePackStatus
            // together with aInt. Only kind 0 is handled.
            if (aComb == 1) {
                StickerCache.moveStickerPackToTop(aInt);
            } else {
                StickerCache.updatePackStatus(aComb, aInt);
            }
            MessageProxy.sendMessage(40300022, aComb, aInt);
        }
    }
}
