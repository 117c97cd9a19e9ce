package app.magic;

import app.chatroom.ChatRoomManager;
import app.chatroom.RoomBgManager;
import app.magic.data.MagicListResult;
import app.magic.data.MagicRecord;

import java.util.List;

/**
 * Keeps the user's magic items in RoomBgManager (the magic screen observes them) and marks a
 * magicked member's seat with the magic, which the seat views play as its animation.
 */
public class RoomMagicResponseImpl implements RoomMagicResponse {

    @Override
    public void onGetUserMagicList(int result, MagicListResult magicList) {
        // A failed or unparsed reply keeps the items already known.
        if (result == 0 && magicList != null) {
            RoomBgManager.INSTANCE.getRoomBgApiFlow().setValue(magicList);
        }
    }

    @Override
    public void onMemberMagicked(int result, List<MagicRecord> records, boolean isReconnect) {
        if (result == 0) {
            for (MagicRecord record : records) {
                markSeat(record);
            }
        }
    }

    @Override
    public void onUseMagic(int result, MagicRecord record) {
        if (result == 0) {
            markSeat(record);
        }
    }

    /**
     * The seat state is keyed by the target's user id (magicId) and holds the magic (magicType).
     */
    private static void markSeat(MagicRecord record) {
        if (record.getMagicType() > 0) {
            ChatRoomManager.putSeatState(record.getMagicId(), record.getMagicType());
        }
    }
}
