/*
 * Row kinds with int codes. The codes do not follow declaration order, and the two-digit values
 * 21, 22, 31 and 41 sit beside single-digit ones, so match them by getValue rather than by
 * ordinal.
 */
package app.profile.intimate;

public enum IntimateItemType {
    INTIMATE_CP(0),
    INTIMATE_LIMIT(1),
    INTIMATE_FRIEND(2),
    INTIMATE_FRIEND_TIPS(21),
    INTIMATE_FRIEND_ME_TIPS(22),
    INTIMATE_FRIEND_LOCK(3),
    INTIMATE_FRIEND_LOCK_TIPS(31),
    INTIMATE_FRIEND_DELETE(4),
    INTIMATE_FRIEND_DELETE_TIPS(41),
    INTIMATE_FRIEND_DIVIDER(5),
    INTIMATE_FRIEND_UNLOCK(6),
    INTIMATE_FRIEND_INVITED(7);

    private final int value;

    private IntimateItemType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
