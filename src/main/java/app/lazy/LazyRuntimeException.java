/*
 * An unchecked exception that declares no members beyond those of RuntimeException.
 */
package app.lazy;

public class LazyRuntimeException extends RuntimeException {
}
