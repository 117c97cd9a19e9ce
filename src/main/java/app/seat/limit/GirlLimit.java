/*
 * Seat limit of type ONLY_FEMALE with the girl icon; a card matches only when its gender type
 * equals 2, the counterpart of BoyLimit's 1.
 */
package app.seat.limit;

import androidx.annotation.NonNull;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.pengpeng.R;

public class GirlLimit extends SeatLimit {
    @NonNull
    @Override
    public LimitType getType() {
        return LimitType.ONLY_FEMALE;
    }

    @Override
    public int getIconRes() {
        return R.drawable.room_skin_icon_seat_limit_girl;
    }

    @Override
    public boolean matches(UserCard userCard) {
        return userCard.getGenderType() == 2;
    }
}
