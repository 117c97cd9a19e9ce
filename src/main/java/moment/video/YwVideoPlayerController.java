package moment.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Overlay drawn above a YwVideoPlayer's picture. The player reports its play state and mode here;
 * while it plays, the progress hook runs once a second.
 */
public abstract class YwVideoPlayerController extends FrameLayout {

    private static final long PROGRESS_INTERVAL_MS = 1000L;

    protected YwVideoPlayer mVideoPlayer;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            k();
            mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public YwVideoPlayerController(Context context) {
        super(context);
    }

    void setVideoPlayer(YwVideoPlayer player) {
        mVideoPlayer = player;
    }

    public YwVideoPlayer getVideoPlayer() {
        return mVideoPlayer;
    }

    /**
     * Called by the player on every state change; the progress ticks run only while playing.
     */
    void onPlayStateChanged(int playState) {
        if (playState == YwVideoPlayer.STATE_PLAYING || playState == YwVideoPlayer.STATE_BUFFERING_PLAYING) {
            startProgressTimer();
        } else {
            a();
        }
        e(playState);
    }

    void onPlayModeChanged(int playMode) {
        g(playMode);
    }

    void onReset() {
        f();
    }

    private void startProgressTimer() {
        mHandler.removeCallbacks(mProgressTask);
        mHandler.post(mProgressTask);
    }

    /**
     * Stops the progress ticks.
     */
    protected void a() {
        mHandler.removeCallbacks(mProgressTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        a();
    }

    /** Hides the seek target shown by h. */
    protected abstract void b();

    /** Hides the volume level shown by i. */
    protected abstract void c();

    /** Hides the brightness level. */
    protected abstract void d();

    /** The player's state changed (YwVideoPlayer.STATE_*). */
    protected abstract void e(int playState);

    /** The player was released: back to the cover. */
    protected abstract void f();

    /** The player's display mode changed (YwVideoPlayer.MODE_*). */
    protected abstract void g(int playMode);

    /** Shows a seek target: the video's duration and the target in percent. */
    protected abstract void h(long duration, int percent);

    /** Shows a volume level in percent. */
    protected abstract void i(int value);

    /** Progress tick while playing. */
    protected abstract void k();

    public abstract void setLenght(long length);

    public abstract void setTitle(String title);

    public abstract void setImage(int id);
}
