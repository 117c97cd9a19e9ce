/*
 * Solos or un-solos the config's stream type on the AudioManager when its group runs.
 */
package audio;

import static audio.AudioAdapter.logInfo;

import android.media.AudioManager;

public class SetStreamSoloFunction extends AudioFunction {
    public SetStreamSoloFunction(String name, int value) {
        super(name, value);
    }

    @Override
    public void apply(AudioConfig config, AudioManager audioManager) {
        // Value 1 solos the stream, 0 un-solos it, and any other value is ignored. The stream type
        // is read from the config passed at apply time.
        if (getValue() == 1) {
            logInfo("doFunction--->audioManager.setStreamSolo:true");
            audioManager.setStreamSolo(config.getStreamType(), true);
        } else if (getValue() == 0) {
            logInfo("doFunction--->audioManager.setStreamSolo:false");
            audioManager.setStreamSolo(config.getStreamType(), false);
        }
    }
}
