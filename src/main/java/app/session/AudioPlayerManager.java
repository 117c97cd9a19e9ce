/*
 * Process-wide singleton wrapping one AudioPlayer: it starts, pauses, resumes and seeks playback,
 * and relays player callbacks to a set of StateListener objects and one optional PlayerControl.
 * Player events enter through the route listener built in the constructor, which maps each event
 * to a notify method. Those methods fan out to the listeners, and several also start or stop the
 * PlayerControl and, while a call is active, report an interruption to the call layer. The stored
 * volume is reused as the seek percentage whenever a paused player is resumed.
 */
package app.session;

import app.audio.AudioRouteListener;
import app.call.CallManager;
import app.context.AppContext;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtetor.callconvert.CallMgrInterfaceConvert;

import callbacks.StateListener;

import common.audio.audioroute.MusicRouteController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import media.player.AudioPlayer;

public class AudioPlayerManager {

    public interface PlayerControl {
        void start();

        void stop();
    }

    private final AudioPlayer player;
    /**
     * Copy-on-write, so each notify loop walks a snapshot and a listener may add or remove itself
     * from inside a callback without disturbing the loop.
     */
    private final List<StateListener> listeners;
    private PlayerControl controlListener;
    /**
     * Written only by setVolume; resumePlayer and play pass it to seekToPercent, so it is read as
     * a percentage of duration.
     */
    private int volume;

    /**
     * The instance is created on the first getInstance call, and JVM class initialization creates
     * it only once even with concurrent callers.
     */
    private static class Holder {
        private final static AudioPlayerManager instance = new AudioPlayerManager();
    }

    private AudioPlayerManager() {
        // Each override forwards one player event to a notify method; this pairing decides which
        // StateListener callback fires, for example onPlaybackStarted reaches listeners as
        // onClose. onPrepared, onPlaybackStopped, onProgress and onBufferingUpdate skip the super
        // call.
        player = new AudioPlayer(AppContext.getAppContext(), new AudioRouteListener() {
            @Override
            public void onPlaybackStarted(@Nullable Object tag) {
                super.onPlaybackStarted(tag);
                notifyPrepared(tag);
            }

            @Override
            public void onPlaybackPaused(@Nullable Object tag) {
                super.onPlaybackPaused(tag);
                notifyResumed(tag);
            }

            @Override
            public void onBuffering(@Nullable Object tag) {
                super.onBuffering(tag);
                notifyPaused(tag);
            }

            @Override
            public void onSeekStarted(@Nullable Object tag) {
                super.onSeekStarted(tag);
                notifyCompletion(tag);
            }

            @Override
            public void onPrepared(@Nullable Object tag) {
                notifyIdle(tag);
            }

            @Override
            public void onPlaybackStopped(@Nullable Object tag) {
                notifyBuffering(tag);
            }

            @Override
            public void onProgress(@Nullable Object tag, long positionMs, long durationMs) {
                notifyProgress(tag, positionMs, durationMs);
            }

            @Override
            public void onBufferingUpdate(@Nullable Object tag, int bufferedPercentage) {
                notifyError(tag, bufferedPercentage);
            }

            @Override
            public void onError(@Nullable Object tag, int width, int height, @NonNull com.google.android.exoplayer2.ExoPlaybackException error) {
                super.onError(tag, width, height, error);
                notifyVideoSizeChanged(tag, width, height);
            }
        });
        listeners = new CopyOnWriteArrayList<>();
    }

    public static AudioPlayerManager getInstance() {
        return Holder.instance;
    }

    /**
     * Only stops the player; listeners and the control hook stay registered.
     */
    public void release() {
        player.stop();
    }

    public long getDuration() {
        return player.getDurationMs();
    }

    public int getVolume() {
        return volume;
    }

    public int getPlayerState() {
        return player.getPlaybackState();
    }

    public Object getCurrentPlayData() {
        return player.getTag();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void playFrom(String path, Object sessionObj) {
        playInternal(path, sessionObj);
    }

    private void playInternal(String path, Object sessionObj) {
        // The speakerphone route is reset before every fresh start, including starts made through
        // play.
        MusicRouteController.INSTANCE.resetSpeakerphoneRoute(false);
        player.start(path, 3, false, sessionObj);
    }

    /**
     * Calls the call layer only while CallManager reports an active call; otherwise nothing
     * happens.
     */
    private void interruptCall(int mode) {
        if (CallManager.isCallActive2()) {
            CallMgrInterfaceConvert.getInstance().selfInterrupted(mode);
        }
    }

    /**
     * Acts only in playback state 5; in any other state this is a no-op. After resuming it jumps
     * to the stored percentage.
     */
    public void resumePlayer() {
        if (player != null) {
            if (player.getPlaybackState() == 5) {
                player.resume();
                seekToPercent(getVolume());
            }
        }
    }

    public void pausePlayer() {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            }
        }
    }

    public void suspendPlayer() {
        if (player != null) {
            player.setHeadsetReceiverEnabled(false);
        }
    }

    /**
     * Multiplies in long before dividing: a 200000 ms track at 25 gives 200000 * 25 / 100 = 50000
     * ms. The percent is not range-checked.
     */
    public void seekToPercent(int percent) {
        player.seekTo(player.getDurationMs() * percent / 100L);
    }

    /**
     * Toggle: pauses when playing, resumes and seeks from state 5, otherwise starts a new
     * playback; path and sessionObj are used only in that last case.
     */
    public void play(String path, Object sessionObj) {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            } else if (player.getPlaybackState() == 5) {
                player.resume();
                seekToPercent(getVolume());
            } else {
                playInternal(path, sessionObj);
            }
        }
    }

    /**
     * Null and duplicate registrations are ignored, using equals for the duplicate check.
     */
    public synchronized void addListener(StateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(StateListener listener) {
        listeners.remove(listener);
    }

    public void setControlListener(PlayerControl listener) {
        this.controlListener = listener;
    }

    /**
     * Unlike the other notify methods this one is not synchronized; it is reached from
     * onPlaybackStopped.
     */
    public void notifyBuffering(Object tag) {
        for (StateListener listener : listeners) {
            listener.onResume(tag);
        }
    }

    public synchronized void notifyError(Object tag, int resId) {
        for (StateListener listener : listeners) {
            listener.onIndexChanged(tag, resId);
        }
    }

    /**
     * Reached from onError: stops the control hook, passes width and height to onRangeRemoved,
     * then interrupts an active call.
     */
    public synchronized void notifyVideoSizeChanged(Object tag, int width, int height) {
        if (controlListener != null) {
            controlListener.stop();
        }
        for (StateListener listener : listeners) {
            listener.onRangeRemoved(tag, width, height);
        }

        interruptCall(2);
    }

    /**
     * Same stop, notify, interrupt order as notifyVideoSizeChanged, but reached from
     * onSeekStarted.
     */
    public synchronized void notifyCompletion(Object tag) {
        if (controlListener != null) {
            controlListener.stop();
        }
        for (StateListener listener : listeners) {
            listener.onBind(tag);
        }

        interruptCall(2);
    }

    public synchronized void notifyIdle(Object tag) {
        for (StateListener listener : listeners) {
            listener.onOpen(tag);
        }
    }

    /**
     * Millisecond position and duration are narrowed to int before delivery.
     */
    public synchronized void notifyProgress(Object tag, long position, long totalPosition) {
        for (StateListener listener : listeners) {
            listener.onRangeChanged(tag, (int) position, (int) totalPosition);
        }
    }

    public synchronized void notifyPrepared(Object tag) {
        if (controlListener != null) {
            controlListener.start();
        }
        for (StateListener listener : listeners) {
            listener.onClose(tag);
        }
    }

    public synchronized void notifyResumed(Object tag) {
        if (controlListener != null) {
            controlListener.start();
        }
        for (StateListener listener : listeners) {
            listener.onPause(tag);
        }
    }

    public synchronized void notifyPaused(Object tag) {
        if (controlListener != null) {
            controlListener.stop();
        }
        for (StateListener listener : listeners) {
            listener.onRefresh(tag);
        }
    }

    /**
     * No range check; resumePlayer and play later read this as a seek percentage.
     */
    public void setVolume(int volume) {
        this.volume = volume;
    }
}
