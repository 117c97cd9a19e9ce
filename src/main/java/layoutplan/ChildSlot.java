package layoutplan;

/**
 * Where one child sits, as fractions of the layout width: 0 is the left (or top) edge and 1 the
 * full width.
 */
public class ChildSlot {

    private final float left;
    private final float top;
    private final float right;
    private final float bottom;

    public ChildSlot(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }
}
