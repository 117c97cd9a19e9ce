/*
 * Seat limit of type ALL_FRIENDS; matches asks FriendManager about the current chat room's sort
 * index and does not read the userCard argument.
 */
package app.seat.limit;

import androidx.annotation.NonNull;

import app.chatroom.ChatRoomManager;
import app.focus.FriendManager;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.pengpeng.R;

public class FriendLimit extends SeatLimit {
    @NonNull
    @Override
    public LimitType getType() {
        return LimitType.ALL_FRIENDS;
    }

    @Override
    public int getIconRes() {
        return R.drawable.room_skin_icon_seat_limit_friend;
    }

    @Override
    public boolean matches(UserCard userCard) {
        // getCurrentRoom must return a room here, or the chained call throws.
        boolean isFriend = FriendManager.isFriend(ChatRoomManager.getCurrentRoom().getRoomSortIndex());
        return isFriend;
    }
}
