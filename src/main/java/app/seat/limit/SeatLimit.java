/*
 * Base for seat limits: each subclass names its LimitType, its icon resource and a matches test on
 * a UserCard, and may carry a typed value that starts out null.
 */
package app.seat.limit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model.RoomKind;

import cn.velmeria.common.torvedor.base.model.UserCard;

/**
 * 聊天室座位限制
 */
public abstract class SeatLimit<T> implements RoomKind {
    @Nullable private T value = null;

    /**
     * Codes run from 0 to 8 in declaration order, and getCode returns the number tied to each
     * type.
     */
    public enum LimitType {
        UNLOCK(0),
        USE_PASSWORD(1),
        ONLY_MALE(2),
        ONLY_FEMALE(3),
        SPECIFIED_ID(4),
        ONLY_FRIEND(5),
        ALL_FRIENDS(6),
        CHANGE_PASSWORD(7),
        ONLY_CP(8);

        int code;

        LimitType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    @Nullable
    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    @NonNull
    public abstract LimitType getType();

    public abstract int getIconRes();

    public abstract boolean matches(UserCard userCard);
}
