/*
 * Listener base whose start and stop hooks do nothing unless overridden.
 */
package listener;

public class SimpleListener {
    public void onStart() {
    }

    public void onStop() {
    }
}
