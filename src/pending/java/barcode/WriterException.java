package barcode;

/**
 * Thrown when a {@link Writer2} cannot encode the given contents.
 */
public final class WriterException extends Exception {
    /**
     * Unlike BaseWriterException subclasses, this records a full stack trace.
     */
    public WriterException() {
    }

    public WriterException(final String message) {
        super(message);
    }

    public WriterException(final Throwable throwable) {
        super(throwable);
    }
}
