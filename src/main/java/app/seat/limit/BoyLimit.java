/*
 * Seat limit of type ONLY_MALE with the boy icon; a card matches only when its gender type equals
 * 1.
 */
package app.seat.limit;

import androidx.annotation.NonNull;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.pengpeng.R;

public class BoyLimit extends SeatLimit {
    @NonNull
    @Override
    public LimitType getType() {
        return LimitType.ONLY_MALE;
    }

    @Override
    public int getIconRes() {
        return R.drawable.room_skin_icon_seat_limit_boy;
    }

    @Override
    public boolean matches(UserCard userCard) {
        return userCard.getGenderType() == 1;
    }
}
