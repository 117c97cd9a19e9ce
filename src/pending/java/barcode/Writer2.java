package barcode;

import qrcode2.BitMatrix;

import java.util.Map;

/**
 * Implementations encode a string into a matrix of pixels.
 */
public interface Writer2 {
    /**
     * On failure this throws WriterException; BarcodeWriter throws IllegalArgumentException for
     * formats it has no writer for.
     */
    BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<BarcodeEncodeHint, ?> hints) throws WriterException;
}
