/*
 * Receives the location-enabled state each time location providers change.
 */
package app.location;

public interface GpsSwitchListener {
    //GPS开关状态变化时调用
    void gpsSwitchState(boolean gpsOpen);
}
