/*
 * Seat limit of type ONLY_CP with the cp icon; matches always returns false, so no card passes
 * this check.
 */
package app.seat.limit;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.pengpeng.R;

public class CpLimit extends SeatLimit {
    @Override
    public LimitType getType() {
        return LimitType.ONLY_CP;
    }

    @Override
    public int getIconRes() {
        return R.drawable.room_skin_icon_seat_limit_cp;
    }

    @Override
    public boolean matches(UserCard userCard) {
        return false;
    }
}
