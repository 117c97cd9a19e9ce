/*
 * Maps a function name from the configuration to the AudioFunction subclass that performs it; both
 * the built-in defaults and the XML parser use it.
 */
package audio;

import android.media.AudioManager;

public class AudioFunctionFactory {
    public static AudioFunction create(String name, int value) {
        AudioFunction function;
        // Matching is exact and case-sensitive; a null name throws NullPointerException.
        switch (name) {
            case "requestAudioFocus":
                function = new RequestAudioFocusFunction(name, value);
                break;
            case "setMode":
                function = new SetModeFunction(name, value);
                break;
            case "setSpeakerphoneOn":
                function = new SetSpeakerphoneOnFunction(name, value);
                break;
            case "setForceUse":
                function = new SetForceUseFunction(name, value);
                break;
            case "setStreamSolo":
                function = new SetStreamSoloFunction(name, value);
                break;
            default:
                // Any other name gets an anonymous action whose apply does nothing, so create
                // never returns null.
                function = new AudioFunction(name, value) {
                    @Override
                    public void apply(AudioConfig config, AudioManager audioManager) {
                    }
                };
        }
        return function;
    }
}
