/*
 * Passes its value straight to AudioManager.setMode when its group runs; the built-in reset group
 * uses it with 0.
 */
package audio;

import static audio.AudioAdapter.logInfo;

import android.annotation.SuppressLint;
import android.media.AudioManager;

public class SetModeFunction extends AudioFunction {

    public SetModeFunction(String name, int value) {
        super(name, value);
    }

    @Override
    @SuppressLint("ObsoleteSdkInt")
    public void apply(AudioConfig config, AudioManager audioManager) {
        logInfo("doFunction--->audioManager.setMode:" + getValue());
        // There is no range check here; the value goes to the platform as is.
        audioManager.setMode(getValue());
    }
}
