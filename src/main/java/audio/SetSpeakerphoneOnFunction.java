/*
 * Switches the speakerphone on or off when its group runs; the built-in speakerOn, speakerOff and
 * reset groups use it.
 */
package audio;

import static audio.AudioAdapter.logInfo;

import android.media.AudioManager;

public class SetSpeakerphoneOnFunction extends AudioFunction {
    public SetSpeakerphoneOnFunction(String name, int value) {
        super(name, value);
    }

    @Override
    public void apply(AudioConfig config, AudioManager audioManager) {
        try {
            // Value 1 turns the speaker on, 0 turns it off, and any other value does nothing.
            if (getValue() == 1) {
                logInfo("doFunction--->audioManager.setSpeakerphoneOn:true");
                audioManager.setSpeakerphoneOn(true);
            } else if (getValue() == 0) {
                logInfo("doFunction--->audioManager.setSpeakerphoneOn:false");
                audioManager.setSpeakerphoneOn(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
