/*
 * Immutable value object holding eight settings fields, set once through the constructor and read
 * back through getters. equals and hashCode both use all eight fields, so two instances built from
 * the same values are interchangeable as map keys or in sets. toString prints every field by name
 * for logging.
 */
package app.meet.model;

import org.jetbrains.annotations.NotNull;

public final class ExpectSetting {
    /**
     * Read through isShown rather than a getter named after the field.
     */
    private final boolean isShow;
    private final int todayCount;
    private final int freeCount;
    private final int gold;
    private final int limitState;
    private final int leftRoomCardCnt;
    private final long leftDur;
    private final int roomLimitState;

    public ExpectSetting(boolean isShow, int todayCount, int freeCount, int gold, int limitState, int leftRoomCardCnt, long leftDur, int roomLimitState) {
        this.isShow = isShow;
        this.todayCount = todayCount;
        this.freeCount = freeCount;
        this.gold = gold;
        this.limitState = limitState;
        this.leftRoomCardCnt = leftRoomCardCnt;
        this.leftDur = leftDur;
        this.roomLimitState = roomLimitState;
    }

    public final int getGold() {
        return this.gold;
    }

    public final int getFreeCount() {
        return this.freeCount;
    }

    /**
     * Returns the same gold field as getGold, so the two getters always agree.
     */
    public final int getGoldAmount() {
        return this.gold;
    }

    public final int getLeftRoomCardCount() {
        return this.leftRoomCardCnt;
    }

    public final int getLimitState() {
        return this.limitState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ExpectSetting)) {
            return false;
        } else {
            ExpectSetting other = (ExpectSetting)o;
            // Fields are compared in declaration order and the first mismatch ends the check;
            // leftDur is compared as a full long.
            if (this.isShow != other.isShow) {
                return false;
            } else if (this.todayCount != other.todayCount) {
                return false;
            } else if (this.freeCount != other.freeCount) {
                return false;
            } else if (this.gold != other.gold) {
                return false;
            } else if (this.limitState != other.limitState) {
                return false;
            } else if (this.leftRoomCardCnt != other.leftRoomCardCnt) {
                return false;
            } else if (this.leftDur != other.leftDur) {
                return false;
            } else {
                return this.roomLimitState == other.roomLimitState;
            }
        }
    }

    public final int getRoomLimitState() {
        return this.roomLimitState;
    }

    public final int getTodayCount() {
        return this.todayCount;
    }

    public final boolean isShown() {
        return this.isShow;
    }

    @Override
    public int hashCode() {
        boolean shown = this.isShow;
        int showHash = shown ? 1 : 0;
        byte prime = 31;
        // Each field is folded in with multiplier 31; for example isShow=true, todayCount=2,
        // freeCount=0 gives (1*31+2)*31+0 = 1023 so far. Int overflow wraps silently, which is
        // harmless for hashing.
        int result = (showHash * prime + this.todayCount) * prime + this.freeCount;
        result = (result * prime + this.gold) * prime + this.limitState;
        // Long.hashCode XORs the high and low 32 bits, so both halves of leftDur affect the
        // result.
        result = (result * prime + this.leftRoomCardCnt) * prime + Long.valueOf(this.leftDur).hashCode();
        result = result * prime + this.roomLimitState;
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        return "ExpectSetting(isShow=" + this.isShow + ", todayCount=" + this.todayCount + ", freeCount=" + this.freeCount + ", gold=" + this.gold + ", limitState=" + this.limitState + ", leftRoomCardCnt=" + this.leftRoomCardCnt + ", leftDur=" + this.leftDur + ", roomLimitState=" + this.roomLimitState + ")";
    }
}
