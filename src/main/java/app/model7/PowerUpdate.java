package app.model7;

/**
 * One power value of a batch update: the power code and the value now set for it.
 */
public class PowerUpdate {
    private final int code;
    private final int value;

    public PowerUpdate(int code, int value) {
        this.code = code;
        this.value = value;
    }

    public int getCode() {
        return code;
    }

    public int getValue() {
        return value;
    }
}
