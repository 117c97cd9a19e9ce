/*
 * Plain holder for one frame: pixel bytes, dimensions and a format code.
 */
package beauty.effect;

public class VideoFrame {
    public byte[] data;
    public int width;
    public int height;
    public int format;
}
