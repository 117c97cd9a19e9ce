/*
 * Challenge-stage seat roles, each mapped to the fixed int code that getValue returns.
 */
package app.battle;

/**
 * 用户在挑战阶段的角色
 */
public enum SeatRole {
    NONE(0),//初始状态或未坐在挑战席上
    VIEWER(1),//观众
    ATTACK(2),//攻方
    DEFENSE(3);//守方
    private final int value;

    SeatRole(int v) {
        value = v;
    }

    public final int getValue() {
        return value;
    }
}
