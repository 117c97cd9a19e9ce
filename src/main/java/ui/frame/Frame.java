package ui.frame;

/**
 * One key frame of an indicator strip: position (x, y, z), height, alpha, offset and rotation of
 * an item, and the step between neighbouring frames.
 */
public class Frame {
    public float x;
    public float y;
    public float z;
    public float step;
    public float height;
    public float alpha;
    public float offset;
    public float rotation;

    public float getStep() {
        return step;
    }
}
