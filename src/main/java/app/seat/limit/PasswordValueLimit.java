/*
 * Same USE_PASSWORD type and icon as PasswordLimit, but it carries the password as its value;
 * through the raw SeatLimit type, getValue returns it as Object, and matches always returns false.
 */
package app.seat.limit;

import androidx.annotation.NonNull;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.pengpeng.R;

public class PasswordValueLimit extends SeatLimit {
    public PasswordValueLimit(String password) {
        setValue(password);
    }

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
