package layout;

/**
 * Where a seat's avatar sits on screen (window coordinates), with the size of the seat view. The
 * seat manager records one per seat key for the expression animations that fly between seats.
 */
public class SeatRect {
    private final float x;
    private final float y;
    private final int width;
    private final int height;

    public SeatRect(float x, float y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
