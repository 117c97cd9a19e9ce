/*
 * Gives each room kind a fixed integer code from 0 to 3, read back through getCode.
 */
package app.room.foreground;

public enum RoomType {
    Room(0), MaskedBall(1), SingleMatch(2), Call(3);
    private final int code;

    RoomType(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

}
