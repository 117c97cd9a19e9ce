/*
 * Menu actions numbered 1 to 6; the number is stored but has no getter.
 */
package app.profile.intimate;

public enum IntimateMenuAction {
    EDIT(1),
    INVITE(2),
    BUY_SEAT(3),
    REMOVE(4),
    GO_LIMIT(5),
    UPDATE_INTIMATE_DATA(6);

    private final int value;

    private IntimateMenuAction(int value) {
        this.value = value;
    }
}
