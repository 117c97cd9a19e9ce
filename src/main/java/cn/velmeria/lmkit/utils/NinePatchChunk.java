/*
 * Parses a serialized nine-patch chunk in one forward pass over native-order bytes: deserialize
 * checks the fixed header, sizes three arrays from its counts, reads the padding and skips the
 * offsets, then fills the arrays through readIntArray; any failed check returns null instead of a
 * partial object.
 */
package cn.velmeria.lmkit.utils;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads a serialized nine-patch chunk (the Res_png_9patch layout a decoded bitmap carries in
 * {@code getNinePatchChunk()}): its stretch divs, region colors and content padding.
 */
public class NinePatchChunk {

    public static final int NO_COLOR = 0x00000001;
    public static final int TRANSPARENT_COLOR = 0x00000000;

    public final Rect mPadding = new Rect();
    public int[] mDivX;
    public int[] mDivY;
    public int[] mColor;

    /** Null when the data is not a serialized chunk. */
    public static NinePatchChunk deserialize(byte[] data) {
        // The header alone is 32 bytes: a flag byte, three count bytes and seven ints (two
        // offsets, four padding values, one color offset).
        if (data == null || data.length < 32) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());
        if (buffer.get() == 0) {
            return null;
        }
        NinePatchChunk chunk = new NinePatchChunk();
        // Each count is masked so it reads as unsigned, 0 to 255.
        chunk.mDivX = new int[buffer.get() & 0xFF];
        chunk.mDivY = new int[buffer.get() & 0xFF];
        chunk.mColor = new int[buffer.get() & 0xFF];
        if ((chunk.mDivX.length & 1) != 0 || (chunk.mDivY.length & 1) != 0) {
            return null;
        }
        // xDivsOffset and yDivsOffset
        buffer.getInt();
        buffer.getInt();
        chunk.mPadding.left = buffer.getInt();
        chunk.mPadding.right = buffer.getInt();
        chunk.mPadding.top = buffer.getInt();
        chunk.mPadding.bottom = buffer.getInt();
        // colorsOffset
        buffer.getInt();
        // Example: 2 x divs, 2 y divs and 9 colors need 4 * 13 = 52 bytes after the header;
        // checking this up front keeps getInt from running past the end of the buffer mid-read.
        int needed = 4 * (chunk.mDivX.length + chunk.mDivY.length + chunk.mColor.length);
        if (buffer.remaining() < needed) {
            return null;
        }
        readIntArray(chunk.mDivX, buffer);
        readIntArray(chunk.mDivY, buffer);
        readIntArray(chunk.mColor, buffer);
        return chunk;
    }

    private static void readIntArray(int[] data, ByteBuffer buffer) {
        for (int i = 0; i < data.length; i++) {
            data[i] = buffer.getInt();
        }
    }
}
