/*
 * Single-method callback that hands back a result as an untyped Object.
 */
package app.compat2;

public interface ResultCallback {
    void onResult(Object obj);
}
