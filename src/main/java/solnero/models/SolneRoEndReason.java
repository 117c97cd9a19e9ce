/*
 * Reasons a session ends, each carrying a fixed integer code exposed through getField; @Keep
 * preserves them from code shrinking.
 */
package solnero.models;

import androidx.annotation.Keep;

@Keep
public enum SolneRoEndReason {
    Normal(0)
    ,UserQuit(1);

    private final int field;

    SolneRoEndReason(int field) {
        this.field = field;
    }

    public final int getField() {
        return field;
    }
}
