/*
 * Seat limit of type USE_PASSWORD with the password icon and no stored value; matches always
 * returns false, so no card passes by profile alone.
 */
package app.seat.limit;

import androidx.annotation.NonNull;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.pengpeng.R;

public class PasswordLimit extends SeatLimit {
    @NonNull
    @Override
    public LimitType getType() {
        return LimitType.USE_PASSWORD;
    }

    @Override
    public int getIconRes() {
        return R.drawable.room_skin_icon_seat_limit_password;
    }

    @Override
    public boolean matches(UserCard userCard) {
        return false;
    }
}
