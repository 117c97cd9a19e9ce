/*
 * Seat limit that admits one user id, held as its Integer value.
 */
package app.seat.limit;

import androidx.annotation.NonNull;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.pengpeng.R;

public class SpecifiedIdLimit extends SeatLimit<Integer> {
    public SpecifiedIdLimit(int value) {
        // -1 means no id and is stored as null; such a limit never matches.
        setValue(value == -1 ? null : value);
    }

    @Override
    public boolean matches(UserCard userCard) {
        // The null check runs first, so unboxing never sees null; built with 42, the limit matches
        // only a card with user id 42.
        return getValue() != null && userCard.getUserId() == getValue();
    }

    @NonNull
    @Override
    public LimitType getType() {
        return LimitType.SPECIFIED_ID;
    }

    @Override
    public int getIconRes() {
        return R.drawable.room_skin_icon_seat_limit_password;
    }
}
