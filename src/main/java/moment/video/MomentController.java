/*
 * Full-screen overlay that follows the YwVideoPlayer it is attached to. e receives each play state
 * and switches the loading spinner and the cover image, f restores the cover and an empty bar
 * after a release, and k runs once a second during playback to move the seek bar. The seek bar
 * works in percent of the player's duration. A drag sets mTracking so that ticks leave the bar
 * alone, and letting go converts the percent back to milliseconds and seeks. The other hooks do
 * nothing here.
 */
package moment.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import cn.velmeria.pengpeng.databinding.MomentVideoPlayerControllerBinding;

import image.view.WebImageProxyView;

/**
 * Overlay of the full-screen moment video: the cover until the picture starts, a spinner while
 * loading, and a seek bar that follows playback and seeks when dragged.
 */
public class MomentController extends YwVideoPlayerController {

    /**
     * Inflated in the constructor and attached to this view; holds the cover, the spinner and the
     * seek bar.
     */
    private final MomentVideoPlayerControllerBinding mBinding;
    /**
     * True from the start to the end of a user's drag; k skips its update while this is set, so
     * playback ticks don't pull the thumb away from the finger.
     */
    private boolean mTracking;

    public MomentController(Context context) {
        super(context);
        // Passing true for attachToParent adds the inflated layout as this controller's child, so
        // no separate addView is needed.
        mBinding = MomentVideoPlayerControllerBinding.inflate(LayoutInflater.from(context), this, true);
        mBinding.dynamicVideoProgressbar.setVisibility(View.GONE);
        // Progress counts in percent: 100 stands for the whole duration, matching the division in
        // k and the multiplication on seek.
        mBinding.dynamicVideoSeekbar.setMax(100);
        mBinding.dynamicVideoSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mTracking = false;
                if (mVideoPlayer != null) {
                    long duration = mVideoPlayer.getDuration();
                    // Percent to milliseconds: a duration of 80000 ms at progress 25 gives 80000 *
                    // 25 / 100 = 20000. Multiplying before dividing keeps the precision in long
                    // arithmetic; before prepare the duration is 0 and seekTo ignores the call.
                    mVideoPlayer.seekTo(duration * seekBar.getProgress() / 100);
                    // Dropping the thumb while paused, including a buffering pause, also restarts
                    // playback.
                    if (mVideoPlayer.isPaused()) {
                        mVideoPlayer.resumePlayback();
                    }
                }
            }
        });
    }

    public WebImageProxyView getCoverView() {
        return mBinding.dynamicVideoImage;
    }

    @Override
    protected void b() {
    }

    @Override
    protected void c() {
    }

    @Override
    protected void d() {
    }

    @Override
    protected void e(int playState) {
        // The cover hides only once playback reaches STATE_PLAYING and comes back on idle or
        // error; completion leaves it hidden.
        switch (playState) {
            case YwVideoPlayer.STATE_PREPARING:
            case YwVideoPlayer.STATE_BUFFERING_PLAYING:
            case YwVideoPlayer.STATE_BUFFERING_PAUSED:
                mBinding.dynamicVideoProgressbar.setVisibility(View.VISIBLE);
                break;
            case YwVideoPlayer.STATE_PLAYING:
                mBinding.dynamicVideoProgressbar.setVisibility(View.GONE);
                mBinding.dynamicVideoImage.setVisibility(View.GONE);
                break;
            case YwVideoPlayer.STATE_COMPLETED:
                // Ticks stop at completion, because the base class stops them for any state other
                // than playing, so the bar is moved to its end here.
                mBinding.dynamicVideoSeekbar.setProgress(100);
                mBinding.dynamicVideoProgressbar.setVisibility(View.GONE);
                break;
            case YwVideoPlayer.STATE_IDLE:
            case YwVideoPlayer.STATE_ERROR:
                mBinding.dynamicVideoProgressbar.setVisibility(View.GONE);
                mBinding.dynamicVideoImage.setVisibility(View.VISIBLE);
                break;
            default:
                mBinding.dynamicVideoProgressbar.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void f() {
        // Stops the progress ticks, then returns the overlay to its look before play: empty bar,
        // no spinner, cover shown.
        a();
        mBinding.dynamicVideoSeekbar.setProgress(0);
        mBinding.dynamicVideoProgressbar.setVisibility(View.GONE);
        mBinding.dynamicVideoImage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void g(int playMode) {
    }

    @Override
    protected void h(long duration, int percent) {
    }

    @Override
    protected void i(int value) {
    }

    /**
     * Moves the seek bar with playback, unless the user is dragging it.
     */
    @Override
    protected void k() {
        // getDuration returns 0 before prepare, and the duration check also keeps the division
        // below from dividing by zero.
        if (mVideoPlayer == null || mTracking) {
            return;
        }
        long duration = mVideoPlayer.getDuration();
        if (duration > 0) {
            // Position 30000 ms of 120000 ms gives 100 * 30000 / 120000 = 25; the arithmetic runs
            // in long and is cast to int only at the end.
            mBinding.dynamicVideoSeekbar.setProgress((int) (100 * mVideoPlayer.getCurrentPosition() / duration));
        }
    }

    @Override
    public void setLenght(long length) {
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void setImage(int id) {
        // Takes a local drawable resource id for the cover.
        mBinding.dynamicVideoImage.setImageResource(id);
    }
}
