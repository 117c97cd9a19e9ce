package focus;

import android.media.AudioManager;

/**
 * Focus listener handed to BaseAudio.requestFocus/abandonFocus. Splits the system's focus changes
 * into gain and loss; subclasses answer those two.
 */
public abstract class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    @Override
    public void onAudioFocusChange(int focusChange) {
        // AUDIOFOCUS_GAIN* are positive, AUDIOFOCUS_LOSS* negative
        if (focusChange > 0) {
            onGain();
        } else if (focusChange < 0) {
            onLoss();
        }
    }

    public abstract void onGain();

    public abstract void onLoss();
}
