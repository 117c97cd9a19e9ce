/*
 * Routes decoration-related server callbacks into the local sticker cache, the transaction manager
 * and the message bus. Most callbacks act only when the result code is 0: they update
 * StickerItemCache, in onUserAction only for the master user, and then broadcast a MessageProxy
 * message carrying the ids. onBubbleApplied hands off to onItemStateChanged, so applying a bubble
 * goes through the same cache update path. onOrderCompleted and onItemStateChanged end pending
 * TransactionManager transactions, keyed by user or by position, so that waiting requests are
 * released.
 */
package app.event2;

import app.model8.OrnamentHelper;
import app.model8.StickerItemCache;

import app.ornament.Displayable;
import app.ornament.Ornament;
import app.ornament.OrnamentSet;

import app.ornament2.DecorationItem;

import apprentice.ApprenticeOrnaments;

import app.avatar2.OrnamentAvatarManager;

import app.decoration.RoomDecorationManager;

import app.message2.MessageManager;

import app.skin.RoomSkinConfigManager;

import app.toast.ToastUtil;

import backpack.lock.SkinIdList;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.utils.Combo2;
import cn.velmeria.pengpeng.R;

import java.util.List;

import app.common.NoblePrivilegeManager;

/**
 * 装饰品事件处理
 */
public class RoomEventHandler implements RoomEventCallback {

    @Override
    public void onUserAction(int code, int id, int operType, int storage, int userId){
        // On success a new DecorationItem is built with zeroed time fields, and is filled in only
        // when a matching ornament is found.
        if (code == 0) {
            DecorationItem decorationItem = new DecorationItem(id, operType, 0L, 0L, 0L);
            Ornament ornament = OrnamentHelper.getManager().findOrnamentInType(operType, id);
            if (ornament == null){
                // Falls back to the apprentice ornament table when the main manager has no entry
                // for this type and id.
                ornament = ApprenticeOrnaments.findByTypeAndId(operType, id);
            }
            // Only the master user's items go into the cache; for other users a voice message is
            // sent, and only when the ornament is known.
            if (userId == MasterManager.getMasterId()){
                if (ornament != null){
                    decorationItem.setDuration(ornament.getDuration());
                    decorationItem.setStatus(ornament.getGetType());
                }
                StickerItemCache.putItem(decorationItem);
                StickerItemCache.putLatestItem(decorationItem);
                // Only an operType of 1 also marks the item as the master's selected id.
                if (operType == 1){
                    StickerItemCache.setSelectedId(MasterManager.getMasterId(), id);
                }
            } else if (ornament != null){
                MessageManager.sendVoiceMessage(ornament, userId);
            }
            MessageProxy.sendMessage(40300003, id, operType, userId);
        }else if (code == 1020017 || 1020063 == code || 1020055 == code || 1020056 == code){
            MessageProxy.sendMessage(40300004, code);
        }

        // Runs for every code, including failures, so the room decoration provider sees each
        // result.
        RoomDecorationManager.Companion.getProvider().handleRoomDecoration(code, id);
    }

    @Override
    public void onBubbleApplied(int resultCode, int kind, int state){
        // The toast appears only on success, but the state change is forwarded for every result
        // code.
        if (resultCode == 0) {
            // 应用成功
            ToastUtil.showToastRes(R.string.vst_string_bubble_use_success);
        }
        // 更新装饰品状态
        onItemStateChanged(resultCode, kind, state);
    }

    /**
     * This method ends the privilege transaction for every code; on failure sparkId is 0.
     */
    @Override
    public void onOrderCompleted(int code, int userId, List<Displayable> ornaments){
        if (code == 0) {
            if (userId == MasterManager.getMasterId()) {
                StickerItemCache.updateLatestItems(ornaments);
            }
            MessageProxy.sendMessage(40300006, userId, ornaments);
            // The selection is reset to 0 first. If no ornament has a count of 1, the user ends up
            // with nothing selected. Otherwise the first such ornament's subId is selected and its
            // avatar download is notified.
            StickerItemCache.setSelectedId(userId, 0);
            for (Displayable ornament : ornaments) {
                if (ornament.getCount() == 0x0001) {
                    StickerItemCache.setSelectedId(userId, ornament.getSubId());
                    OrnamentAvatarManager.notifyOrnamentDownloaded(userId, ornament.getSubId());
                    break;
                }
            }

            // Takes the subId of the first ornament whose count is 6. With no match it stays 0 in
            // the transaction result.
            int sparkId = 0;
            for (Displayable ornament : ornaments) {
                if (ornament.getCount() == 0x0006) {
                    sparkId = ornament.getSubId();
                    break;
                }
            }

            TransactionManager.endTransaction(NoblePrivilegeManager.INSTANCE.getTransactionKey(userId), new Combo2<>(code, sparkId));
            MessageProxy.sendMessage(40300008, userId);
        } else {
            TransactionManager.endTransaction(NoblePrivilegeManager.INSTANCE.getTransactionKey(userId), new Combo2<>(code, 0));
        }
    }

    @Override
    public void onItemStateChanged(int code, int position, int status){
        // 结束等待中的请求
        TransactionManager.endTransaction(OrnamentHelper.buildRequestKey(position), null);
        // The transaction above is ended before this check, so a waiting request is released even
        // when the code is a failure.
        if (code == 0) {
            DecorationItem decorationItem = (DecorationItem) StickerItemCache.getItem(status, position);

            // If nothing is cached, a fresh item is built that carries only the ornament's
            // duration. Unlike onUserAction, there is no status and no apprentice fallback.
            if (decorationItem == null) {
                decorationItem = new DecorationItem(position, status, 0L, 0L, 0L);
                Ornament ornament = OrnamentHelper.getManager().findOrnamentInType(status, position);
                if (ornament != null) {
                    decorationItem.setDuration(ornament.getDuration());
                }
            }
            StickerItemCache.putLatestItem(decorationItem);
            if (status == 1) {
                StickerItemCache.setSelectedId(MasterManager.getMasterId(), position);
            }
            OrnamentSet set = OrnamentHelper.getManager().getSet(status);
            // When the set's selected ornament has a different id than position, that selected
            // ornament is reapplied as current for its kind.
            if (set != null && status != 0) {
                if (set.getSelected() != null && position != set.getSelected().getId()) {
                    OrnamentHelper.getManager().updateCurrentOrnament(set.getSelected().getKind(), set.getSelected());
                }
            }
            MessageProxy.sendMessage(40300005, position, status);
        }
    }

    @Override
    public void onListLoaded(int code, List<Displayable> displayables){
        // Failed loads leave the cache unchanged.
        if (code == 0) {
            // 更新列表
            StickerItemCache.updateItems(displayables, false);
        }
    }

    @Override
    public void onUserInfoUpdated(int code, SkinIdList info){
        // The code is not checked, so the skin state is overwritten with info even on failure.
        RoomSkinConfigManager.INSTANCE.getSkinConfigState().setValue(info);
    }

    @Override
    public void onGiftSent(int code, int wantedId, int userId) {
        // 发送消息
        MessageProxy.sendMessage(40300012, code, wantedId, userId);
    }
}
