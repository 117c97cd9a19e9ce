/*
 * Divider kinds, each carrying a fixed int code from 1 to 3 that getValue returns.
 */
package app.profile.intimate;

public enum IntimateDividerType {
    DIVIDER_COMMON(1),
    DIVIDER_COMMON_EDIT(2),
    DIVIDER_LIMIT(3);
    private final int value;

    private IntimateDividerType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
