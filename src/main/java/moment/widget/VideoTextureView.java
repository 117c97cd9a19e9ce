/*
 * Plays a video from a path or URI string onto this view's texture with MediaPlayer, scaling the
 * picture to fill the view without distortion. The Surface is created when the texture becomes
 * available and is released when the texture is destroyed. play() needs that Surface, a non-empty
 * data source and no earlier completion; it then resets or creates the player and prepares it
 * asynchronously. Player callbacks come back to this view, which starts playback on prepare,
 * rescales on a size change and forwards each event to an optional VideoStateListener, and
 * detaching from the window releases the player.
 */
package moment.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import app.log.Log2;

public class VideoTextureView extends TextureView implements TextureView.SurfaceTextureListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener {

    /**
     * Created from the SurfaceTexture in onSurfaceTextureAvailable and released and nulled on
     * destroy; play() returns early while it is null.
     */
    private Surface surface;
    private MediaPlayer mediaPlayer;
    private String dataSource;
    private VideoStateListener stateListener;
    private boolean loopPlay = false;
    private boolean mutePlay = false;
    /**
     * Set true only by onCompletion; while it is true, play() logs and returns without touching
     * the player.
     */
    private boolean mCompletion = false;

    public VideoTextureView(Context context) {
        this(context, null);
    }

    public VideoTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    public void setLoopPlay(boolean loopPlay) {
        this.loopPlay = loopPlay;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Either creates the player or, if one exists, stops it when playing and resets it to the idle
     * state, which MediaPlayer requires before setDataSource can be called again. Surface, stream,
     * mute and every listener are applied afresh, so the caller must set the data source and
     * prepare right after.
     */
    private void prepareMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
        }
        mediaPlayer.setSurface(surface);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        if (mutePlay) {
            mediaPlayer.setVolume(0, 0);
        }
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
    }

    /**
     * Center-crop example: for a 1080x1920 view and a 1920x1080 video, scaleX is 0.5625 and scaleY
     * about 1.778, so mScale is 1.778. The pre-scale (1.778, 0.5625) turns the view-sized texture
     * into 1920x1080, the translate (-420, 420) centers it, and the post-scale about (540, 960)
     * enlarges it to about 3413x1920, filling the height and cropping the sides.
     */
    private void updateTransform(int mVideoW, int mVideoH) {
        // 计算mScale值，取width/mVideoW与height/mVideoH中较大的一个
        // 即完全填充TextureView情况下，TextureView的宽/高与视频图像宽/高的比值
        float scaleX = (float) getWidth() / mVideoW;
        float scaleY = (float) getHeight() / mVideoH;
        float mScale = Math.max(scaleX, scaleY);

        Matrix transform = new Matrix();
        // 为了让图像保持不变形，视频必须缩放至与其中较大的一条边缘填满TextureView
        // 由于图像是需要尽可能居中显示的，因此需要一开始将图像原尺寸移动至TextureView中心点
        transform.preTranslate((getWidth() - mVideoW) / 2, (getHeight() - mVideoH) / 2);
        // 将图像原尺寸缩放至与TextureView一致
        transform.preScale(mVideoW / (float) getWidth(), mVideoH / (float) getHeight());
        // 使用较大的mScale值，将图像较小的一条边缘填满显示
        transform.postScale(mScale, mScale, getWidth() / 2, getHeight() / 2);
        setTransform(transform);
        postInvalidate();
    }

    /**
     * Frees the native player and nulls it, so isPlaying, getCurrentPosition and getDuration then
     * return false or 0, and the next play() builds a new player.
     */
    public void release() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * The guards run in order: no surface yet, then an earlier completion, then an empty data
     * source; each only logs and returns, with no listener call.
     */
    public void play() {
        if (surface == null) {
            Log2.debug("VideoTextureView", "video surface is null");
            return;
        }

        if (mCompletion) {
            Log2.debug("VideoTextureView", "mCompletion");
            return;
        }

        if (TextUtils.isEmpty(dataSource)) {
            Log2.debug("VideoTextureView", "video url is null");
            return;
        }

        prepareMediaPlayer();

        Uri uri = Uri.parse(dataSource);
        try {
            // Looping and the source are applied after the reset in prepareMediaPlayer, so each
            // call uses the current loopPlay and dataSource values.
            mediaPlayer.setLooping(loopPlay);
            mediaPlayer.setDataSource(getContext().getApplicationContext(), uri);
            // Returns at once, and playback starts in onPrepared. If anything here throws,
            // onPreparing is skipped and the error is logged and passed to the listener.
            mediaPlayer.prepareAsync();
            if (stateListener != null) {
                stateListener.onPreparing();
            }
            Log2.debug("VideoTextureView", "video preparing");
        } catch (Exception e) {
            e.printStackTrace();
            Log2.error("VideoTextureView", "open video error " + e.getMessage());
            if (stateListener != null) {
                stateListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * onStop is sent first whenever a player exists, even if nothing was playing; the player is
     * then reset to idle but kept for reuse by play().
     */
    public void stop() {
        if (mediaPlayer != null) {
            if (stateListener != null) {
                stateListener.onStop();
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
        }
    }

    public void setVideoStateListener(VideoStateListener listener) {
        stateListener = listener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mCompletion = true;
        mp.stop();
        mp.reset();
        if (stateListener != null) {
            stateListener.onCompletion(mp);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (stateListener != null) {
            stateListener.onError(mp, what, extra);
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (stateListener != null) {
            stateListener.onInfo(mp, what, extra);
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        if (stateListener != null) {
            stateListener.onPrepared(mp);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        Log2.debug("VideoTextureView", "onSurfaceTextureAvailable()");
        if (surface == null && surfaceTexture != null) {
            surface = new Surface(surfaceTexture);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log2.debug("VideoTextureView", "onSurfaceTextureDestroyed()");
        pause();
        this.surface.release();
        this.surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        updateTransform(width, height);
        if (stateListener != null) {
            stateListener.onVideoSizeChanged(mp, width, height);
        }
    }

    public void setMutePlay(boolean mutePlay) {
        this.mutePlay = mutePlay;
    }

    public int getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    /**
     * The callbacks mirror the player's events, plus onPreparing, sent once prepareAsync has been
     * issued, and onStop, sent from stop().
     */
    public interface VideoStateListener {
        void onPreparing();

        void onCompletion(MediaPlayer mp);

        void onError(MediaPlayer mp, int what, int extra);

        boolean onInfo(MediaPlayer mp, int what, int extra);

        void onPrepared(MediaPlayer mp);

        void onStop();

        void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height);
    }

    /**
     * Supplies defaults for onInfo (returns false) and onVideoSizeChanged (does nothing), so
     * subclasses must implement the other five.
     */
    public static abstract class EmptyVideoStateListener implements VideoStateListener {

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            return false;
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {

        }
    }

}
