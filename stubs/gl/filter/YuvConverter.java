// Stand-in for the AV SDK's texture-to-YUV reader (gl.filter.YuvConverter), which reads a texture
// back from GL and converts it to an I420 frame of the set output size. No pixels are read here:
// each frame is a black I420 frame of that size.
package gl.filter;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class YuvConverter {

    private int outputWidth;
    private int outputHeight;

    /** The input size and the output size; a 0 output size keeps the input size. */
    public void init(int width, int height, int outputWidth, int outputHeight) {
        this.outputWidth = outputWidth > 0 ? outputWidth : width;
        this.outputHeight = outputHeight > 0 ? outputHeight : height;
    }

    public void setup(int width, int height, int outputWidth, int outputHeight) {
        init(width, height, outputWidth, outputHeight);
    }

    public ByteBuffer readPixels(int texture) {
        return convert(texture);
    }

    public ByteBuffer convert(int texture) {
        int lumaSize = outputWidth * outputHeight;
        byte[] frame = new byte[lumaSize * 3 / 2];
        // Y at 0 and U, V at 0x80: black.
        Arrays.fill(frame, lumaSize, frame.length, (byte) 0x80);
        return ByteBuffer.wrap(frame);
    }

    public void release() {
        outputWidth = 0;
        outputHeight = 0;
    }
}
