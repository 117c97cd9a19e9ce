/*
 * Plays one URL into a TextureView and reports every state change to an attached controller.
 * start() creates the MediaPlayer and adds a new texture view. Once that view's surface texture is
 * available, openMediaPlayer sets the source and prepares asynchronously, and the prepared
 * callback starts playback. MediaPlayer callbacks move mState through setState, the one place that
 * tells the controller about changes. Duration, position and seek read mState and answer only from
 * the prepared state onward. The surface texture stays alive while the view is off screen and is
 * freed only by release(), which also resets the controller and returns to idle.
 */
package moment.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

import app.log.Log2;
import player.MomentPlayer;
import player.MomentPlayerHolder;

/**
 * Video view: a TextureView fed by a MediaPlayer, with a YwVideoPlayerController drawn above it.
 * The source is kept across release(), so start() after release() plays it again from the
 * beginning.
 */
public class YwVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener, MomentPlayer {

    private static final String TAG = "YwVideoPlayer";

    /**
     * The numbering is ordered: getDuration, getCurrentPosition and seekTo treat any value from
     * STATE_PREPARED upward as prepared, and STATE_ERROR sits below all of them.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING_PLAYING = 5;
    public static final int STATE_BUFFERING_PAUSED = 6;
    public static final int STATE_COMPLETED = 7;

    /**
     * The only mode; setController hands it to each new controller.
     */
    public static final int MODE_NORMAL = 10;

    /**
     * Black frame that holds the texture view at index 0 with the controller above it.
     */
    private final FrameLayout mContainer;
    private YwVideoPlayerController mController;
    private VideoTextureView mTextureView;
    /**
     * Set by the first onSurfaceTextureAvailable after start() and kept until releasePlayer, so a
     * view shown again can reuse it.
     */
    private SurfaceTexture mSurfaceTexture;
    /**
     * Wraps mSurfaceTexture for the MediaPlayer; made in openMediaPlayer and freed in
     * releasePlayer.
     */
    private Surface mSurface;
    /**
     * Created by start() and nulled by releasePlayer, which release() calls and which start()
     * calls again on error.
     */
    private MediaPlayer mMediaPlayer;

    private String mUrl;
    private Map<String, String> mHeaders;
    /**
     * Applied only when start() creates a player; changing it through setUp does not touch a
     * player that already exists.
     */
    private boolean mLooping;
    /**
     * Kept so that a player created later gets the same setting; setMute also applies it at once
     * to a current player.
     */
    private boolean mMute;
    /**
     * Read by VideoTextureView.onMeasure.
     */
    private boolean mNeedCrop;
    /** width / height, used until the video reports its own size; 0 when unknown. */
    private float mAspectRatio;
    private int mState = STATE_IDLE;

    public YwVideoPlayer(Context context) {
        this(context, null);
    }

    public YwVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContainer = new FrameLayout(context);
        mContainer.setBackgroundColor(0xFF000000);
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setController(YwVideoPlayerController controller) {
        // Removing the old overlay first keeps a single controller in the container.
        if (mController != null) {
            mContainer.removeView(mController);
        }
        mController = controller;
        if (mController == null) {
            return;
        }
        mController.setVideoPlayer(this);
        mContainer.addView(mController, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A new controller gets the mode and the current state at once, so it matches the player
        // without waiting for the next change.
        mController.onPlayModeChanged(MODE_NORMAL);
        mController.onPlayStateChanged(mState);
    }

    public YwVideoPlayerController getController() {
        return mController;
    }

    /**
     * Sets the source; looping replays it when it ends. A new url drops what was playing.
     */
    public void setUp(String url, Map<String, String> headers, boolean looping) {
        // The same URL while active keeps the current player; a different URL, or null, releases
        // it first. For example, calling setUp with a.mp4 while a.mp4 plays keeps it playing, but
        // b.mp4 releases to idle and waits for start().
        if (mState != STATE_IDLE && (url == null || !url.equals(mUrl))) {
            release();
        }
        mUrl = url;
        mHeaders = headers;
        mLooping = looping;
    }

    public void setDataSource(String url, Map<String, String> headers, boolean looping) {
        setUp(url, headers, looping);
    }

    /**
     * As setUp, with the video's width / height ratio for the layout until the video is opened.
     */
    public void setDataSource(String url, Map<String, String> headers, float aspectRatio, boolean looping) {
        // Set before setUp so the ratio is ready for the next layout; 0 or less means unknown and
        // onMeasure fills the view.
        mAspectRatio = aspectRatio;
        setUp(url, headers, looping);
    }

    public void setVideoSource(String url, Map<String, String> headers, boolean looping) {
        setUp(url, headers, looping);
    }

    /**
     * Crop fills the view and cuts the overflow; otherwise the whole picture fits inside.
     */
    public void setNeedCrop(boolean needCrop) {
        mNeedCrop = needCrop;
        if (mTextureView != null) {
            // Measures again so onMeasure switches between filling and fitting.
            mTextureView.requestLayout();
        }
    }

    public void setMute(boolean mute) {
        mMute = mute;
        if (mMediaPlayer != null) {
            // MediaPlayer volume runs from 0 to 1 for each channel.
            float volume = mute ? 0f : 1f;
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * Opens and plays the source from idle, completed or error; a paused player resumes.
     */
    public void start() {
        // The order matters: paused states resume instead of reopening, completed restarts the
        // prepared player, and only idle or error go on to build a new player. A call during
        // preparing or playing returns without doing anything.
        if (mState == STATE_PAUSED || mState == STATE_BUFFERING_PAUSED) {
            resumePlayback();
            return;
        }
        // A completed MediaPlayer is still prepared, so start() plays it again from the beginning
        // without reopening.
        if (mState == STATE_COMPLETED && mMediaPlayer != null) {
            mMediaPlayer.start();
            setState(STATE_PLAYING);
            return;
        }
        if (mState != STATE_IDLE && mState != STATE_ERROR) {
            return;
        }
        // With no source the player stays idle and nothing is created.
        if (mUrl == null || mUrl.isEmpty()) {
            return;
        }
        if (mState == STATE_ERROR) {
            // On error the old player, view and surface are freed before a new player is built.
            releasePlayer();
        }
        MomentPlayerHolder.getInstance().setCurrentPlayer(this);
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build());
        mMediaPlayer.setLooping(mLooping);
        setMute(mMute);
        // Playback goes on in onSurfaceTextureAvailable once the new view has its surface texture;
        // the state stays idle until openMediaPlayer sets PREPARING.
        addTextureView();
    }

    public void play() {
        start();
    }

    public void resume() {
        resumePlayback();
    }

    public void resumePlayback() {
        if (mMediaPlayer == null) {
            return;
        }
        // A buffering pause resumes into BUFFERING_PLAYING, which BUFFERING_END later turns into
        // PLAYING.
        if (mState == STATE_PAUSED) {
            mMediaPlayer.start();
            setState(STATE_PLAYING);
        } else if (mState == STATE_BUFFERING_PAUSED) {
            mMediaPlayer.start();
            setState(STATE_BUFFERING_PLAYING);
        }
    }

    public void pause() {
        if (mMediaPlayer == null) {
            return;
        }
        // Other states, such as preparing, are left unchanged, so a pause before prepare is
        // ignored.
        if (mState == STATE_PLAYING) {
            mMediaPlayer.pause();
            setState(STATE_PAUSED);
        } else if (mState == STATE_BUFFERING_PLAYING) {
            mMediaPlayer.pause();
            setState(STATE_BUFFERING_PAUSED);
        }
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    public boolean isPlaying() {
        return mState == STATE_PLAYING || mState == STATE_BUFFERING_PLAYING;
    }

    public boolean isPaused() {
        return mState == STATE_PAUSED || mState == STATE_BUFFERING_PAUSED;
    }

    public int getState() {
        return mState;
    }

    public long getDuration() {
        // Returns 0 until the player is prepared, and also after release or an error.
        return mMediaPlayer != null && mState >= STATE_PREPARED ? mMediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return mMediaPlayer != null && mState >= STATE_PREPARED ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(long position) {
        if (mMediaPlayer != null && mState >= STATE_PREPARED) {
            // The call is dropped, not queued, before prepare; MediaPlayer takes the position as
            // int milliseconds.
            mMediaPlayer.seekTo((int) position);
        }
    }

    /**
     * Stops playback and frees the MediaPlayer and surface; the source stays set.
     */
    public void release() {
        // The player is freed first, then the controller shows its cover, and only then is idle
        // reported, so e sees the final state.
        releasePlayer();
        if (mController != null) {
            mController.onReset();
        }
        setState(STATE_IDLE);
    }

    /**
     * Each resource is nulled after it is freed, so a second call finds nothing to free twice.
     */
    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mTextureView != null) {
            mContainer.removeView(mTextureView);
            mTextureView = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
    }

    private void addTextureView() {
        if (mTextureView != null) {
            mContainer.removeView(mTextureView);
        }
        // A new view for each open makes the surface texture callback fire again, which leads to
        // openMediaPlayer.
        mTextureView = new VideoTextureView(getContext());
        mTextureView.setSurfaceTextureListener(this);
        // Index 0 keeps the picture under the controller.
        mContainer.addView(mTextureView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private void openMediaPlayer() {
        if (mMediaPlayer == null) {
            return;
        }
        // All listeners are set before prepareAsync, so no callback is missed.
        mMediaPlayer.setOnPreparedListener(mp -> {
            // PREPARED is reported before start so the controller sees both steps; setLenght then
            // gets the duration in milliseconds.
            setState(STATE_PREPARED);
            mp.start();
            setState(STATE_PLAYING);
            if (mController != null) {
                mController.setLenght(mp.getDuration());
            }
        });
        // From here on the video's own size replaces mAspectRatio in layout.
        mMediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (mTextureView != null) {
                mTextureView.setVideoSize(width, height);
            }
        });
        mMediaPlayer.setOnCompletionListener(mp -> setState(STATE_COMPLETED));
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            // -38 comes from calls made in the wrong state and is no playback failure.
            if (what != -38) {
                Log2.info(TAG, "play error what=" + what + " extra=" + extra);
                setState(STATE_ERROR);
            }
            return true;
        });
        // Buffering keeps the paused or playing side: BUFFERING_START during a pause gives
        // BUFFERING_PAUSED and otherwise BUFFERING_PLAYING, and BUFFERING_END maps each back.
        mMediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                setState(STATE_PLAYING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                if (mState == STATE_PAUSED || mState == STATE_BUFFERING_PAUSED) {
                    setState(STATE_BUFFERING_PAUSED);
                } else {
                    setState(STATE_BUFFERING_PLAYING);
                }
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                if (mState == STATE_BUFFERING_PLAYING) {
                    setState(STATE_PLAYING);
                } else if (mState == STATE_BUFFERING_PAUSED) {
                    setState(STATE_PAUSED);
                }
            }
            return true;
        });
        try {
            // The headers go with the request; a bad URL or a failure to open falls to the catch
            // and reports ERROR.
            mMediaPlayer.setDataSource(getContext().getApplicationContext(), Uri.parse(mUrl), mHeaders);
            if (mSurface == null) {
                mSurface = new Surface(mSurfaceTexture);
            }
            mMediaPlayer.setSurface(mSurface);
            mMediaPlayer.prepareAsync();
            // prepareAsync returns at once and the prepared callback comes later on the looper, so
            // PREPARING is set before PREPARED arrives.
            setState(STATE_PREPARING);
        } catch (Exception e) {
            Log2.info(TAG, "open failed: " + e);
            setState(STATE_ERROR);
        }
    }

    private void setState(int state) {
        mState = state;
        if (mController != null) {
            mController.onPlayStateChanged(state);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The first time after start() this opens the player; a later call comes when the same
        // view is shown again.
        if (mSurfaceTexture == null) {
            mSurfaceTexture = surfaceTexture;
            openMediaPlayer();
        } else if (mTextureView != null) {
            // Back on screen: keep drawing into the texture the player already holds.
            mTextureView.setSurfaceTexture(mSurfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    /**
     * TextureView frees the texture only when this returns true, which happens when no texture is
     * held for the player.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The texture is kept for the player; release() frees it.
        return mSurfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    /**
     * Sizes the picture to the video's ratio: cropped to fill, or fitted inside.
     */
    private class VideoTextureView extends TextureView {
        /**
         * 0 until the player reports a size; onMeasure then uses mAspectRatio instead.
         */
        private int mVideoWidth;
        private int mVideoHeight;

        VideoTextureView(Context context) {
            super(context);
        }

        void setVideoSize(int width, int height) {
            // A layout is requested only when the size really changes.
            if (mVideoWidth != width || mVideoHeight != height) {
                mVideoWidth = width;
                mVideoHeight = height;
                requestLayout();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            float ratio = mVideoWidth > 0 && mVideoHeight > 0 ? (float) mVideoWidth / mVideoHeight : mAspectRatio;
            // With no known ratio, or a zero measured side, the view takes the whole space and the
            // picture is stretched to it.
            if (ratio <= 0 || width == 0 || height == 0) {
                setMeasuredDimension(width, height);
                return;
            }
            // Example: a 1080x1920 view (0.5625) and a 1920x1080 video (1.778), so the video is
            // wider. Fitted it measures 1080 x 607; cropped it measures 3413 x 1920, centered by
            // Gravity.CENTER.
            float viewRatio = (float) width / height;
            boolean widerVideo = ratio > viewRatio;
            if (widerVideo != mNeedCrop) {
                // Fit a wider video, or crop a taller one: full width.
                setMeasuredDimension(width, (int) (width / ratio));
            } else {
                setMeasuredDimension((int) (height * ratio), height);
            }
        }
    }
}
