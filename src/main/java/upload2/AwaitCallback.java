/*
 * Outcome of waiting on a latch: it reached zero, or the wait was interrupted.
 */
package upload2;

public interface AwaitCallback {
    void onSuccess();
    void onInterrupted();
}
