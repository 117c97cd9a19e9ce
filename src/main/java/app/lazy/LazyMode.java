/*
 * Three constants naming the modes accepted by LazyFactory.lazy.
 */
package app.lazy;

public enum LazyMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE
}
