/*
 * Player abstraction with a MediaPlayer-style lifecycle: set a data source, prepare it
 * synchronously or asynchronously, then start, pause, stop, reset or release it. Listener
 * callbacks report completion, buffering, errors and preparation. Video output goes to a Surface
 * given through setDisplay.
 */
package video.player;

import android.view.Surface;

import app.display.Size3;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public interface VideoPlayer {
    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnBufferingListener {
        void onBuffering();
    }

    interface OnErrorListener {
        /**
         * An error carries two int codes plus a non-null detail string.
         */
        void onError(int what, int extra, @NotNull String extraString);
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    /**
     * Declared to throw Exception, and must return a non-null Size3.
     */
    @NotNull
    public Size3 createMediaSource() throws Exception;

    public void setDataSource(@NotNull String path) throws IOException;

    @NotNull
    public String getDataSource();

    public void prepare();

    public void prepareAsync();

    public void start();

    public void pause();

    public void stop();

    public void reset();

    public void release();

    public boolean isPlaying();

    public int getCurrentPosition();

    public void setDisplay(@NotNull Surface surface);

    public void setLooping(boolean looping);

    public void setMuted(boolean muted);

    public void setOnCompletionListener(@NotNull OnCompletionListener l);

    public void setOnBufferingListener(@NotNull OnBufferingListener l);

    public void setOnErrorListener(@NotNull OnErrorListener l);

    public void setOnPreparedListener(@NotNull OnPreparedListener l);
}
