package app.message;

import common.audio.mode.AudioModeManager;

/**
 * The voice session's audio as the video side reaches it. After a camera workaround held the audio
 * back during a screen capture, resume() takes the shared audio adapter back and refresh()
 * re-applies the audio mode config.
 */
public class CoupleMessageBus {
    private static final CoupleMessageBus INSTANCE = new CoupleMessageBus();

    public static CoupleMessageBus getInstance() {
        return INSTANCE;
    }

    public void resume() {
        AudioModeManager.getAdapter();
    }

    public void refresh() {
        AudioModeManager.loadConfig();
    }
}
