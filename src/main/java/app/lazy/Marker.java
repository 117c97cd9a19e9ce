/*
 * A generic interface that declares no methods, so implementing it needs no code.
 */
package app.lazy;

public interface Marker<R> {
}
