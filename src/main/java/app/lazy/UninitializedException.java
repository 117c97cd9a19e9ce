/*
 * A NullPointerException subtype that declares no members of its own.
 */
package app.lazy;

public class UninitializedException extends NullPointerException {
}
