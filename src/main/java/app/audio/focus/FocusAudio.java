/*
 * Abstract BaseAudio that sends system focus gains and losses from one shared AudioFocusListener
 * to the subclass's onFocusGranted and onFocusLost. requestFocusWithType passes that same listener
 * to requestFocus, and release abandons it before calling PlaybackDispatcher.dispatchPlayback.
 */
package app.audio.focus;

import common.audio.base.BaseAudio;

import app.context.AppContext;
import focus.AudioFocusListener;
import app.playback.PlaybackDispatcher;

public abstract class FocusAudio extends BaseAudio {
    /** 音频焦点控制 */
    private AudioFocusListener listener = new AudioFocusListener() {
        @Override
        public void onGain() {
            FocusAudio.this.onFocusGranted();
        }

        @Override
        public void onLoss() {
            FocusAudio.this.onFocusLost();
        }
    };

    public FocusAudio() {
        super(AppContext.getAppContext());
    }

    public void release() {
        abandonFocus(listener);
        PlaybackDispatcher.dispatchPlayback();
    }

    protected abstract void onFocusGranted();

    protected abstract void onFocusLost();

    /**
     * 请求音频焦点
     *
     * @param type 焦点类型
     */
    public int requestFocusWithType(int type) {
        return requestFocus(type, listener);
    }
}
