/*
 * Unchecked exception that can be thrown with or without a detail message.
 */
package app.lazy;

public final class WrappedException extends RuntimeException {
    public WrappedException() {
    }

    public WrappedException(String message) {
        super(message);
    }
}
