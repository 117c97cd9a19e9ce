/*
 * Turns Android state codes into readable names for three cases: Bluetooth profile connections,
 * the Bluetooth adapter, and SCO audio. All three lookups are static switches with no shared
 * state, so callers invoke them on the class directly. The private constructor keeps INSTANCE the
 * only object of the class. A value outside a lookup's known set falls to a default label rather
 * than throwing.
 */
package common.audio.audioroute;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.media.AudioManager;

import org.jetbrains.annotations.NotNull;

public final class AudioStateStrings {

    @NotNull
    public static final AudioStateStrings INSTANCE = new AudioStateStrings();

    private AudioStateStrings() {
    }

    /**
     * Gets a textual name of a Bluetooth profile connection state.
     */
    @NotNull
    public static final String getProfileStateName(int profileState) {
        // Covers the four BluetoothProfile connection states; any other int, for example -1,
        // returns "STATE_UNKNOWN".
        String stateName;
        switch(profileState) {
            case BluetoothProfile.STATE_CONNECTED:
                stateName = "STATE_CONNECTED";
                break;
            case BluetoothProfile.STATE_CONNECTING:
                stateName = "STATE_CONNECTING";
                break;
            case BluetoothProfile.STATE_DISCONNECTING:
                stateName = "STATE_DISCONNECTING";
                break;
            case BluetoothProfile.STATE_DISCONNECTED:
                stateName = "STATE_DISCONNECTED";
                break;
            default:
                stateName = "STATE_UNKNOWN";
        }

        return stateName;
    }

    /**
     * Unlike the other two lookups, an unknown code keeps its number in the result: 99 gives
     * "?!?!? (99)", so different unexpected codes remain distinguishable.
     */
    @NotNull
    public static final String getAdapterStateName(int adapterState) {
        String stateName;
        switch(adapterState) {
            case BluetoothAdapter.STATE_TURNING_ON:
                stateName = "TURNING_ON";
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                stateName = "TURNING_OFF";
                break;
            case BluetoothAdapter.STATE_ON:
                stateName = "ON";
                break;
            case BluetoothAdapter.STATE_OFF:
                stateName = "OFF";
                break;
            default:
                stateName = "?!?!? (" + adapterState + ")";
        }

        return stateName;
    }


    /**
     * Maps the four AudioManager SCO states; any other value returns "SCO_AUDIO_UNKNOWN".
     */
    @NotNull
    public static final String getScoAudioStateName(int scoState) {
        String stateName;
        switch(scoState) {
            case AudioManager.SCO_AUDIO_STATE_CONNECTED:
                stateName = "SCO_AUDIO_STATE_CONNECTED";
                break;
            case AudioManager.SCO_AUDIO_STATE_CONNECTING:
                stateName = "SCO_AUDIO_STATE_CONNECTING";
                break;
            case AudioManager.SCO_AUDIO_STATE_DISCONNECTED:
                stateName = "SCO_AUDIO_STATE_DISCONNECTED";
                break;
            case AudioManager.SCO_AUDIO_STATE_ERROR:
                stateName = "SCO_AUDIO_STATE_ERROR";
                break;
            default:
                stateName = "SCO_AUDIO_UNKNOWN";
        }

        return stateName;
    }

}
