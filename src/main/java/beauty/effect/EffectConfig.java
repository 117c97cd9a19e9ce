package beauty.effect;

/**
 * Frame settings for the beauty GL thread: the camera frame size, the size frames are read back
 * at (offsetX x offsetY), mirroring and the camera orientation in degrees.
 */
public class EffectConfig {
    public final int width;
    public final int height;
    public final int offsetX;
    public final int offsetY;
    public final boolean mirror;
    public final int rotation;

    public EffectConfig(int width, int height, int offsetX, int offsetY, boolean mirror, int rotation) {
        this.width = width;
        this.height = height;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.mirror = mirror;
        this.rotation = rotation;
    }
}
