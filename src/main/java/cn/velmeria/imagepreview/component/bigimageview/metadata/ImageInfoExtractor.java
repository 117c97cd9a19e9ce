package cn.velmeria.imagepreview.component.bigimageview.metadata;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tells from a file's first bytes what kind of image it holds.
 */
public final class ImageInfoExtractor {

    public static final int TYPE_STILL_IMAGE = 0;
    public static final int TYPE_GIF = 1;
    public static final int TYPE_ANIMATED_WEBP = 2;
    public static final int TYPE_STILL_WEBP = 3;

    private ImageInfoExtractor() {
    }

    /** One of the TYPE_ values; TYPE_STILL_IMAGE when the file cannot be read or is none of the others. */
    public static int getImageType(File file) {
        if (file == null) {
            return TYPE_STILL_IMAGE;
        }
        byte[] header = new byte[21];
        int read;
        try (InputStream in = new FileInputStream(file)) {
            read = in.read(header);
        } catch (IOException e) {
            return TYPE_STILL_IMAGE;
        }
        if (read >= 4 && header[0] == 'G' && header[1] == 'I' && header[2] == 'F' && header[3] == '8') {
            return TYPE_GIF;
        }
        if (read >= 16 && header[0] == 'R' && header[1] == 'I' && header[2] == 'F' && header[3] == 'F'
                && header[8] == 'W' && header[9] == 'E' && header[10] == 'B' && header[11] == 'P') {
            // An extended (VP8X) WebP carries the animation flag (bit 1) in the byte after the chunk size.
            boolean extended = header[12] == 'V' && header[13] == 'P' && header[14] == '8' && header[15] == 'X';
            if (extended && read >= 21 && (header[20] & 0x02) != 0) {
                return TYPE_ANIMATED_WEBP;
            }
            return TYPE_STILL_WEBP;
        }
        return TYPE_STILL_IMAGE;
    }
}
