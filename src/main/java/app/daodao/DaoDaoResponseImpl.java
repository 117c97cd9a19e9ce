package app.daodao;

import app.chatroom.ChatRoomManager;
import app.chatroom2.DaoDaoManager;
import app.event.SpreadGiftState;
import app.magic.data.MagicRecord;
import app.message.data.GiftGrabData;
import app.message.data.GiftNotifyData;
import app.message.data.GiftSpreadData;
import app.message.data.MessageData;
import app.message.data.ParcelableItem;
import app.model3.ItemInfo;
import chat.model.ItemWrapper;
import chat.model.RoomEntry;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import im.core.message.MessageManager;

import java.util.List;

/**
 * Hands room messages to the DaoDao list. Messages and notices go through MessageManager, whose
 * listener (DaoDaoManager) queues them for the current room; send results complete the pending
 * send callbacks; the text time limit and history go straight to DaoDaoManager. Notices carry the
 * message types the DaoDao adapter shows: 1001 gift, 1002 grabbed gift, 1005 magic, 1006 magic
 * finger.
 */
public class DaoDaoResponseImpl implements DaoDaoResponse {

    @Override
    public void onMemberReceiveGift(GiftNotifyData data) {
        postNotice(1001, 13, data);
    }

    @Override
    public void onGiftNotify(GiftNotifyData data) {
        postNotice(1001, 13, data);
    }

    @Override
    public void onMemberDaoDaoSMS(ParcelableItem message) {
        MessageManager.Companion.getInstance().onRecvMessage(message);
    }

    @Override
    public void onReconnectSyncMsg(List<ParcelableItem> messages) {
        DaoDaoManager.handleHistoryMessages(messages);
    }

    @Override
    public void onSelfSendDaoDaoSMS(int result, int seqId, long smsId, long sendDate) {
        MessageManager.Companion.getInstance().completeSend(seqId, smsId, result == 0);
    }

    @Override
    public void onSelfSetTextTime(int result, int textTime, int textPower) {
        DaoDaoManager.handleTimeLimitResult(result, textTime, textPower);
    }

    @Override
    public void onTextSettingChanged(int result, int textTime, int textPower) {
        DaoDaoManager.applyTimeLimit(result, textTime, textPower);
    }

    @Override
    public void onMemberGrabFlowers(int giverId, String giverName, int receiverId, String receiverName, int stateIsEnd, int giftId) {
        // Same layout as the grab notice GiftEventHandler posts: giver first, then the grabber.
        postNotice(1002, 13, new GiftGrabData(giverId, giverName, receiverId, receiverName, stateIsEnd, giftId));
    }

    @Override
    public void onMemberSpreadFlowers(int result, int userId, String userName, int giftId, String slogan, long spreadGiftId,
                                      int amount, int state, int spreadType, String namePlate) {
        if (result != 0) {
            return;
        }
        // The red envelope is shown as the giver's own message, with the same data the room's
        // gift queue gets (ChatRoomEventHandler.onMemberSpreadFlowers).
        GiftSpreadData spreadData = new GiftSpreadData(spreadGiftId, giftId, userId, userName, slogan, amount, state);
        spreadData.setSpreadType(spreadType);
        ParcelableItem message = buildNotice(1003, 13, spreadData);
        message.setUserId(userId);
        message.setUserName(userName);
        message.setLabel(namePlate);
        message.setIoType(userId == MasterManager.getMasterId() ? 0 : 1);
        MessageManager.Companion.getInstance().onRecvMessage(message);
    }

    @Override
    public void onMemberSpreadGiftEnd(int result, SpreadGiftState state) {
        DaoDaoManager.updateMessageField(state);
        MessageProxy.sendEmptyMessage(40120064);
    }

    @Override
    public void onMemberMagicFinger(int result, ItemInfo itemInfo) {
        if (result != 0) {
            return;
        }
        ItemWrapper wrapper = new ItemWrapper();
        wrapper.setItem(itemInfo);
        postNotice(1006, -1, wrapper);
    }

    @Override
    public void onMemberMagicked(int result, List<MagicRecord> records, boolean isReconnect) {
        // A reconnect resends magic already shown, so only new casts get a notice.
        if (result != 0 || isReconnect) {
            return;
        }
        for (MagicRecord record : records) {
            postMagicNotice(record);
        }
    }

    @Override
    public void onUseMagic(int result, MagicRecord record) {
        if (result == 0) {
            postMagicNotice(record);
        }
    }

    /**
     * The notice names caster and target; its level is the magic, whose animation the row plays.
     */
    private static void postMagicNotice(MagicRecord record) {
        ParcelableItem message = buildNotice(1005, -1, new RoomEntry(record.getUserName(), record.getPeerName(), record.getMagicType()));
        message.setUserId(record.getUserId());
        message.setUserName(record.getUserName());
        MessageManager.Companion.getInstance().onRecvMessage(message);
    }

    private static void postNotice(int msgType, int mediaType, MessageData data) {
        MessageManager.Companion.getInstance().onRecvMessage(buildNotice(msgType, mediaType, data));
    }

    /**
     * Tagged with the current room the same way GiftEventHandler tags its grab notices, so
     * DaoDaoManager accepts them for this room.
     */
    private static ParcelableItem buildNotice(int msgType, int mediaType, MessageData data) {
        ParcelableItem message = new ParcelableItem();
        message.setMsgType(msgType);
        message.setMediaType(mediaType);
        message.setKind(ChatRoomManager.getCurrentRoom().getRoomSortIndex());
        message.setLeaveTime((int) (System.currentTimeMillis() / 1000L));
        message.addData(data);
        return message;
    }
}
