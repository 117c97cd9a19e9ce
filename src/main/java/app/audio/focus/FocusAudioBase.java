package app.audio.focus;

import android.os.Build;

import androidx.media.AudioAttributesCompat;

import app.context.AppContext;
import common.audio.audioroute.AudioModule;
import common.audio.audioroute.AudioRouteParam;
import common.audio.audioroute.VoiceCallAudioRouteController;
import common.audio.base.BaseAudio;
import focus.AudioFocusListener;

public abstract class FocusAudioBase extends BaseAudio {

    private boolean focusLost = false;

    protected boolean suspended;

    private boolean playing;

    private boolean paused;

    private AudioFocusListener focusListener = new AudioFocusListener() {

        // Changes are forwarded only while isFocusLost() is false.
        @Override
        public void onAudioFocusChange(int focusChange) {
            // 标记为失焦时忽略焦点变化
            if (!FocusAudioBase.this.isFocusLost()) {
                // super here is AudioFocusListener's implementation, not FocusAudioBase's.
                super.onAudioFocusChange(focusChange);
            }
        }

        @Override
        public void onGain() {
            FocusAudioBase.this.onFocusGained();
        }

        @Override
        public void onLoss() {
            FocusAudioBase.this.onFocusLost();
        }
    };

    public FocusAudioBase() {
        super(AppContext.getAppContext());
        // Voice-communication speech attributes are set only on API 26 and above; older releases
        // get no attributes from this constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setAudioAttributes(new AudioAttributesCompat.Builder()
                    .setUsage(AudioAttributesCompat.USAGE_VOICE_COMMUNICATION)
                    .setContentType(AudioAttributesCompat.CONTENT_TYPE_SPEECH)
                    .build());
        }
    }

    /**
     * Empty hooks, called from focusListener; subclasses override them.
     */
    protected void onFocusGained() {

    }

    protected void onFocusLost() {

    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Updates the playing flag and the speaker route together. setPlaying is overridable, so
     * subclass overrides also run from here.
     */
    public void setActive(boolean isActive) {
        setPlaying(isActive);
        applySpeaker(isActive);
    }

    /**
     * Routes the audio to the loudspeaker when on, to the earpiece otherwise.
     */
    protected void applySpeaker(boolean on) {
        audioManager.setSpeakerphoneOn(on);
    }

    /**
     * Switches between loudspeaker and earpiece, as the user's play-mode setting asks.
     */
    public void setSpeakerOn(boolean on) {
        applySpeaker(on);
    }

    public boolean isSpeakerOn() {
        return audioManager.isSpeakerphoneOn();
    }

    /**
     * The module this audio user routes for.
     */
    public abstract AudioModule getAudioRoute();

    /**
     * Whether this user's audio runs as a voice call (communication mode).
     */
    public abstract boolean isTelephony();

    /**
     * Whether this user may route its audio (the SCO setting for most of them).
     */
    public abstract boolean isAvailable();

    public boolean isPlaying() {
        return playing;
    }

    public boolean isFocusLost() {
        return focusLost;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void reset() {

    }

    public void abandonFocus() {
        // Uses the same focusListener as requestFocusType, so this abandon matches that request.
        super.abandonFocus(focusListener);
    }

    public int requestFocusType(int type) {
        return super.requestFocus(type, focusListener);
    }

    /**
     * Hands this module's routing to VoiceCallAudioRouteController. A telephony user starts on the
     * earpiece, any other on the speaker; SCO is started only while isAvailable allows it.
     */
    protected void applyAudioMode() {
        VoiceCallAudioRouteController.startListening(
                new AudioRouteParam(getAudioRoute(), !isTelephony(), this::isAvailable));
    }

    /**
     * Gives the routing back; the route is reset once no module is left listening.
     */
    protected void restoreAudioMode() {
        VoiceCallAudioRouteController.stopListening(getAudioRoute());
    }

    /**
     * Routes to the speaker when on, unless a Bluetooth or wired headset is connected.
     */
    protected void routeAudio(boolean on) {
        VoiceCallAudioRouteController.scheduleModuleRoute(getAudioRoute(), on);
    }

    /**
     * Applies the current route again.
     */
    protected void refreshRoute() {
        VoiceCallAudioRouteController.onModuleReady(getAudioRoute());
    }
}
