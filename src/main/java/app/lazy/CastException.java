/*
 * A ClassCastException subtype, constructed with or without a message.
 */
package app.lazy;

public class CastException extends ClassCastException {
    public CastException() {
    }

    public CastException(String message) {
        super(message);
    }
}
