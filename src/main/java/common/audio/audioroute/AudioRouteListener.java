/*
 * Four commands that send audio output to a wired headset, Bluetooth, the speaker or the earpiece.
 */
package common.audio.audioroute;

/**
 * Audio route control.
 */
public interface AudioRouteListener {

    void routeToWiredHeadset();

    void routeToBluetooth(boolean enableSco);

    void routeToSpeaker();

    void routeToEarpiece();
}
