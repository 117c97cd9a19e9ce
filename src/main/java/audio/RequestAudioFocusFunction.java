/*
 * Requests audio focus on the config's stream type when its group runs with value 1.
 */
package audio;

import static audio.AudioAdapter.logInfo;

import android.media.AudioManager;

public class RequestAudioFocusFunction extends AudioFunction {
    public RequestAudioFocusFunction(String name, int value) {
        super(name, value);
    }

    @Override
    public void apply(AudioConfig config, AudioManager audioManager) {

        // Value 1 requests AUDIOFOCUS_GAIN with no change listener, and the request's result is
        // ignored. Value 0 only logs, and any other value does nothing.
        if (getValue() == 1) {
            logInfo("doFunction--->audioManager.requestAudioFocus:true");
            audioManager.requestAudioFocus(null,
                    config.getStreamType(),
                    AudioManager.AUDIOFOCUS_GAIN);
        } else if (getValue() == 0) {
            logInfo("doFunction--->audioManager.requestAudioFocus:false");
        }
    }
}
