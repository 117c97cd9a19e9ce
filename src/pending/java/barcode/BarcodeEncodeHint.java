package barcode;

/**
 * Keys of the encoding hints passed to a {@link Writer2}.
 */
public enum BarcodeEncodeHint {
    ERROR_CORRECTION,
    CHARACTER_SET,
    DATA_MATRIX_SHAPE,
    /**
     * The deprecated keys stay in place; removing them would shift the ordinal of every later key.
     */
    @Deprecated
    MIN_SIZE,
    @Deprecated
    MAX_SIZE,
    MARGIN,
    PDF417_COMPACT,
    PDF417_COMPACTION,
    PDF417_DIMENSIONS,
    AZTEC_LAYERS,
    QR_VERSION,
    GS1_FORMAT
}
