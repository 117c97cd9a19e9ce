/*
 * Seat limit of type UNLOCK: it has no icon (resource 0), and matches always returns false.
 */
package app.seat.limit;

import androidx.annotation.NonNull;

import cn.velmeria.common.torvedor.base.model.UserCard;

public class UnlockLimit extends SeatLimit {
    @NonNull
    @Override
    public LimitType getType() {
        return LimitType.UNLOCK;
    }

    @Override
    public int getIconRes() {
        // 未上锁不需要图标
        return 0;
    }

    @Override
    public boolean matches(UserCard userCard) {
        return false;
    }
}
