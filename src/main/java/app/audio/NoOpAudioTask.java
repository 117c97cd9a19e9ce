/*
 * Audio focus task that does nothing when focus is granted or lost.
 */
package app.audio;

import app.audio.focus.FocusAudio;

public final class NoOpAudioTask extends FocusAudio {

    @Override
    protected void onFocusGranted() {

    }

    @Override
    protected void onFocusLost() {

    }
}
