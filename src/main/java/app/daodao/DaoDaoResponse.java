package app.daodao;

import app.event.SpreadGiftState;
import app.magic.data.MagicRecord;
import app.message.data.GiftNotifyData;
import app.message.data.ParcelableItem;
import app.model3.ItemInfo;

import java.util.List;

/**
 * Room pushes and replies that end up in the room's DaoDao message list: members' messages, the
 * user's own send results, the text time limit, and the gift, red-envelope and magic notices.
 */
public interface DaoDaoResponse {
    void onMemberReceiveGift(GiftNotifyData data);

    void onGiftNotify(GiftNotifyData data);

    void onMemberDaoDaoSMS(ParcelableItem message);

    void onReconnectSyncMsg(List<ParcelableItem> messages);

    void onSelfSendDaoDaoSMS(int result, int seqId, long smsId, long sendDate);

    void onSelfSetTextTime(int result, int textTime, int textPower);

    void onTextSettingChanged(int result, int textTime, int textPower);

    void onMemberGrabFlowers(int giverId, String giverName, int receiverId, String receiverName, int stateIsEnd, int giftId);

    void onMemberSpreadFlowers(int result, int userId, String userName, int giftId, String slogan, long spreadGiftId,
                               int amount, int state, int spreadType, String namePlate);

    void onMemberSpreadGiftEnd(int result, SpreadGiftState state);

    void onMemberMagicFinger(int result, ItemInfo itemInfo);

    void onMemberMagicked(int result, List<MagicRecord> records, boolean isReconnect);

    void onUseMagic(int result, MagicRecord record);
}
