/*
 * Package-private subclass of LazyHelper that adds only a public no-argument constructor.
 */
package app.lazy;

class LazyBase extends LazyHelper {
    public LazyBase() {
    }
}
