/*
 * An ImageView that acts as a play/stop toggle for a voice clip, showing a play or stop drawable.
 * Outside layout-editor previews it owns an AudioPlayer whose callbacks swap the drawable through
 * runOnUiThread, so the view is only changed on the main thread. The two icon fields are shared by
 * the constructors, the setters and those callbacks, and the player is released when the view
 * leaves the window.
 */
package common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import app.context.AppContext;

import app.audio.AudioRouteListener;

import cn.velmeria.pengpeng.R;

import com.google.android.exoplayer2.ExoPlaybackException;

import media.player.AudioPlayer;

import org.jetbrains.annotations.NotNull;

@SuppressLint("AppCompatCustomView")
public class VoiceIntroView extends ImageView {

    /**
     * This is null in edit mode because setupPlayer creates the player only when isInEditMode() is
     * false.
     */
    private AudioPlayer player;

    @DrawableRes
    protected int playIconRes = R.drawable.profile_voiceintro_start_selector;
    @DrawableRes
    protected int stopIconRes = R.drawable.profile_voiceintro_stop_selector;

    public VoiceIntroView(Context context) {
        super(context);
        setupPlayer();
    }

    /**
     * The icons are stored before setupPlayer runs, so its first setImageResource shows the
     * caller's play icon instead of the default.
     */
    public VoiceIntroView(Context context, int playIcon, int stopIcon) {
        super(context);
        playIconRes = playIcon;
        stopIconRes = stopIcon;
        setupPlayer();
    }

    public interface PlaybackListener {

    }

    private void setupPlayer() {
        setImageResource(playIconRes);
        if (!isInEditMode()) {
            player = new AudioPlayer(AppContext.getAppContext(), new AudioRouteListener() {
                @Override
                public void onPrepared(Object sender) {
                    runOnUiThread(this::showStopIcon);
                }

                @Override
                public void onError(Object sender, int width, int height, @NotNull ExoPlaybackException error) {
                    // A playback error also resets the view to the play icon.
                    runOnUiThread(this::resetToPlayIcon);
                }

                @Override
                public void onProgress(Object sender, long position, long duration) {
                }

                @Override
                public void onBuffering(Object sender) {
                    super.onBuffering(sender);
                    // After the superclass handling runs, a buffering callback also puts the play
                    // icon back.
                    runOnUiThread(this::onPlaybackComplete);
                }

                private void onPlaybackComplete() {
                    setImageResource(playIconRes);
                }

                private void showStopIcon() {
                    setImageResource(stopIconRes);
                }

                private void resetToPlayIcon() {
                    setImageResource(playIconRes);
                }
            });
        }

    }

    /**
     * On the main looper's thread the task runs at once; from any other thread it is queued with
     * View.post.
     */
    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(runnable);
        } else {
            runnable.run();
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (player != null) {
            // The receiver is disabled and the player released; a reattached view keeps this
            // released player because only the constructors call setupPlayer.
            player.setHeadsetReceiverEnabled(false);
            player.release();
        }
    }

    public void setPlayIcon(@DrawableRes int playIcon) {
        playIconRes = playIcon;
        // The new drawable is applied at once only when isPlaying() returns true; otherwise it
        // shows the next time a callback sets the play icon.
        if (isPlaying()) {
            setImageResource(playIconRes);
        }
    }

    public void setStopIcon(@DrawableRes int stopIcon) {
        this.stopIconRes = stopIcon;
        if (!isPlaying()) {
            setImageResource(this.stopIconRes);
        }
    }

    public void setOnProgressChangedListener(VoiceIntroView.PlaybackListener playbackListener) {
    }

    public boolean isPlaying() {
        // The player's state is compared to 1; this needs a view built outside edit mode, where
        // player is non-null.
        return player.getPlaybackState() == 1;
    }

}
