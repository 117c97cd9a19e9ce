/*
 * A final unchecked exception that declares no members of its own.
 */
package app.lazy;

public final class LazyException extends RuntimeException {
}
