package app.magic;

import app.magic.data.MagicListResult;
import app.magic.data.MagicRecord;

import java.util.List;

/**
 * Room magic replies and pushes: the user's own magic items, magic cast on members, and the
 * result of the user's own cast.
 */
public interface RoomMagicResponse {
    void onGetUserMagicList(int result, MagicListResult magicList);

    void onMemberMagicked(int result, List<MagicRecord> records, boolean isReconnect);

    void onUseMagic(int result, MagicRecord record);
}
