/*
 * Exposes a single getValue method that returns the held value of type T.
 */
package app.lazy;

public interface Lazy<T> {
    T getValue();
}
