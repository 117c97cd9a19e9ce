/*
 * Callback that receives one long time value per call.
 */
package app.callbacks;

public interface TimeListener {
    void onTime(long time);
}
