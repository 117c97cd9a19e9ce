/*
 * Three battle states, each carrying a fixed int code from getValue.
 */
package app.battle;

public enum BattleState {
    NONE(0), READY(1), FIRE(2);
    private final int value;

    BattleState(int v) {
        value = v;
    }

    public final int getValue() {
        return value;
    }
}
