/*
 * List and editor overlay for a YwVideoPlayer. e maps each play state to the visibility of three
 * views: the spinner, the play mark and the thumbnail. f puts them back after a release. The
 * thumbnail hides only once playback reaches STATE_PLAYING, and it returns on idle, completion or
 * error. A pause shows the play mark and leaves the thumbnail hidden. The delete button starts
 * hidden; the host shows it with setDeleteVisibility and receives its clicks through
 * OnDeleteClickListener. This overlay has no seek bar and its progress hook is empty.
 */
package moment.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.velmeria.pengpeng.databinding.MomentVideoListPlayerControllerBinding;

import image.view.WebImageProxyView;

/**
 * Overlay of a video in a moment list or editor: the thumbnail until the picture starts, a play
 * mark while stopped, a spinner while loading, and an optional delete button.
 */
public class MomentListController extends YwVideoPlayerController {

    /**
     * Inflated and attached to this view in the constructor.
     */
    private final MomentVideoListPlayerControllerBinding mBinding;
    /**
     * Null until setOnDeleteClickListener is called; a click with no listener does nothing.
     */
    private OnDeleteClickListener mOnDeleteClickListener;

    public MomentListController(Context context) {
        super(context);
        mBinding = MomentVideoListPlayerControllerBinding.inflate(LayoutInflater.from(context), this, true);
        // The spinner and the delete button start hidden; the play mark and the thumbnail are next
        // set when setController reports the player's current state.
        mBinding.dynamicVideoProgressbar.setVisibility(View.GONE);
        mBinding.dynamicVideoDelete.setVisibility(View.GONE);
        mBinding.dynamicVideoDelete.setOnClickListener(v -> {
            if (mOnDeleteClickListener != null) {
                mOnDeleteClickListener.onDeleteClick();
            }
        });
    }

    public WebImageProxyView getCoverView() {
        return mBinding.dynamicVideoImage;
    }

    /**
     * Returns the same image view as getCoverView.
     */
    public WebImageProxyView getThumbView() {
        return mBinding.dynamicVideoImage;
    }

    /**
     * Takes a View visibility constant and applies it unchanged to the fillet background view.
     */
    public void setFilletBgVisibility(int visibility) {
        mBinding.dynamicVideoFilletBg.setVisibility(visibility);
    }

    /**
     * Takes a View visibility constant; the button stays hidden until the host passes VISIBLE.
     */
    public void setDeleteVisibility(int visibility) {
        mBinding.dynamicVideoDelete.setVisibility(visibility);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        mOnDeleteClickListener = listener;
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
        // Loading hides the play mark, so the spinner and the mark never show together.
        // STATE_PREPARED falls to default and changes nothing, because the player reports PLAYING
        // right after it.
        switch (playState) {
            case YwVideoPlayer.STATE_PREPARING:
            case YwVideoPlayer.STATE_BUFFERING_PLAYING:
            case YwVideoPlayer.STATE_BUFFERING_PAUSED:
                mBinding.dynamicVideoProgressbar.setVisibility(View.VISIBLE);
                mBinding.dynamicVideoPlay.setVisibility(View.GONE);
                break;
            case YwVideoPlayer.STATE_PLAYING:
                mBinding.dynamicVideoProgressbar.setVisibility(View.GONE);
                mBinding.dynamicVideoPlay.setVisibility(View.GONE);
                mBinding.dynamicVideoImage.setVisibility(View.GONE);
                break;
            // The thumbnail stays hidden on pause; only the play mark appears.
            case YwVideoPlayer.STATE_PAUSED:
                mBinding.dynamicVideoProgressbar.setVisibility(View.GONE);
                mBinding.dynamicVideoPlay.setVisibility(View.VISIBLE);
                break;
            case YwVideoPlayer.STATE_IDLE:
            case YwVideoPlayer.STATE_COMPLETED:
            case YwVideoPlayer.STATE_ERROR:
                mBinding.dynamicVideoProgressbar.setVisibility(View.GONE);
                mBinding.dynamicVideoPlay.setVisibility(View.VISIBLE);
                mBinding.dynamicVideoImage.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void f() {
        // Stops the progress ticks, then shows the same look that e gives the idle state.
        a();
        mBinding.dynamicVideoProgressbar.setVisibility(View.GONE);
        mBinding.dynamicVideoPlay.setVisibility(View.VISIBLE);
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

    @Override
    protected void k() {
    }

    @Override
    public void setLenght(long length) {
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void setImage(int id) {
        mBinding.dynamicVideoImage.setImageResource(id);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick();
    }
}
