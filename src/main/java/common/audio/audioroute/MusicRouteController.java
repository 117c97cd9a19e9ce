/*
 * A singleton route controller. Every route sets the audio mode to MODE_NORMAL and then switches
 * the speakerphone through AudioDeviceUtils: only the speaker route turns it on, and the wired,
 * Bluetooth and earpiece routes turn it off. Before switching, each route logs the Bluetooth, SCO
 * and wired-headset flags from AudioBroadcastManager, so the log shows the device state each
 * switch saw. The static setters turn a plain speaker on/off request into one of these routes.
 */
package common.audio.audioroute;

import android.media.AudioManager;

import org.jetbrains.annotations.NotNull;

import app.log.Log2;

public  final class MusicRouteController extends BaseAudioRouteController {
    @NotNull
    public static final MusicRouteController INSTANCE = new MusicRouteController();

    /**
     * Every route step logs through here, at error level under one fixed tag.
     */
    private final void logRoute(String message) {
        Log2.error("MusicAudioRouteController", message);
    }

    /**
     * True maps to routeToSpeaker and false to routeToEarpiece, both on the shared INSTANCE.
     */
    public static final void setSpeakerphoneOn(boolean speakerOn) {
        if (speakerOn) {
            INSTANCE.routeToSpeaker();
        } else {
            INSTANCE.routeToEarpiece();
        }

    }

    public static final void setSpeakerphoneIfNoHeadset(boolean speakerOn) {
        boolean useSpeaker;
        AudioBroadcastManager broadcastManager;
        // The speaker is used only when requested and when neither a Bluetooth device is connected
        // nor a wired headset is plugged in. For example, true with Bluetooth connected becomes
        // false and routes to the earpiece. When speakerOn is false, the && stops early and
        // AudioBroadcastManager is not queried.
        if (speakerOn && !(broadcastManager = AudioBroadcastManager.INSTANCE).isBluetoothConnected()
                && !broadcastManager.isWiredHeadsetPlugged()) {
            useSpeaker = true;
        } else {
            useSpeaker = false;
        }

        setSpeakerphoneOn(useSpeaker);
    }

    @Override
    public void routeToWiredHeadset() {
        AudioBroadcastManager broadcastManager = AudioBroadcastManager.INSTANCE;
        this.logRoute("RouteToWiredHeadset: BluetoothConnected = " + broadcastManager.isBluetoothConnected() + ", BluetoothScoConnected = " + broadcastManager.isBluetoothScoConnected() + ", WiredHeadsetPlugged = " + broadcastManager.isWiredHeadsetPlugged());
        // Every route sets the mode before the speakerphone flag, so each switch starts from
        // MODE_NORMAL whatever mode was in place before.
        AudioDeviceUtils.setAudioMode(AudioManager.MODE_NORMAL);
        AudioDeviceUtils.setSpeakerphoneOnAndNotify(false);
        this.logRoute("RouteToWiredHeadset: speakerphoneOn false.");
    }

    @Override
    public void routeToBluetooth(boolean speaker) {
        AudioBroadcastManager broadcastManager = AudioBroadcastManager.INSTANCE;
        this.logRoute("RouteToBluetooth: BluetoothConnected = " + broadcastManager.isBluetoothConnected() + ", BluetoothScoConnected = " + broadcastManager.isBluetoothScoConnected() + ", WiredHeadsetPlugged = " + broadcastManager.isWiredHeadsetPlugged());
        AudioDeviceUtils.setAudioMode(AudioManager.MODE_NORMAL);
        AudioDeviceUtils.setSpeakerphoneOnAndNotify(false);
        this.logRoute("RouteToBluetooth: speakerphoneOn false.");
    }

    @Override
    public void routeToSpeaker() {
        AudioBroadcastManager broadcastManager = AudioBroadcastManager.INSTANCE;
        this.logRoute("RouteToSpeaker: BluetoothConnected = " + broadcastManager.isBluetoothConnected() + ", BluetoothScoConnected = " + broadcastManager.isBluetoothScoConnected() + ", WiredHeadsetPlugged = " + broadcastManager.isWiredHeadsetPlugged());
        AudioDeviceUtils.setAudioMode(AudioManager.MODE_NORMAL);
        AudioDeviceUtils.setSpeakerphoneOnAndNotify(true);
        this.logRoute("RouteToSpeaker: speakerphoneOn true.");
    }

    @Override
    public void routeToEarpiece() {
        AudioBroadcastManager broadcastManager = AudioBroadcastManager.INSTANCE;
        this.logRoute("RouteToEarpiece: BluetoothConnected = " + broadcastManager.isBluetoothConnected() + ", BluetoothScoConnected = " + broadcastManager.isBluetoothScoConnected() + ", WiredHeadsetPlugged = " + broadcastManager.isWiredHeadsetPlugged());
        AudioDeviceUtils.setAudioMode(AudioManager.MODE_NORMAL);
        AudioDeviceUtils.setSpeakerphoneOnAndNotify(false);
        this.logRoute("RouteToEarpiece: speakerphoneOn false.");
    }

    private MusicRouteController() {
    }
}
