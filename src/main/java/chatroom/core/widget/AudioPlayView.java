/*
 * Displays one recorded voice clip as a card with a play button, a countdown label, an avatar and
 * a border image. Callers put the clip's MomentInfo or String key in tag R.id.record_play and call
 * setRecordTime(int) with its length in milliseconds. A weakly held PlayStateListener is
 * registered with AudioPlayerManager while the view is attached. It turns player events for that
 * tag into setPlayState() and updatePlayTime() calls. Clicks are passed to an
 * OnRecordClickListener, and setEditable() shows or hides the delete and change-image controls
 * that go through onClick().
 */
package chatroom.core.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.call3.MomentPlayRecordHelper;
import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;
import app.moment.MomentInfo;
import app.session.AudioPlayerManager;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

import java.lang.ref.WeakReference;

import callbacks.StateListener;

import app.room.TimeFormatter;

/**
 * Shows a recorded clip with a play button, a remaining-time label and an avatar. It follows
 * AudioPlayerManager events for the clip stored in its tag R.id.record_play. Editable mode also
 * shows delete and change-image controls.
 */
public class AudioPlayView extends RelativeLayout implements View.OnClickListener {
    /**
     * Clip length in milliseconds, set by setRecordTime(int); updatePlayTime() subtracts the play
     * position from it, and state 0 restores the label to it.
     */
    private int mRecordDuration;
    /**
     * Kept so the same listener instance can be added on attach and removed on detach.
     */
    private PlayStateListener mPlayListener;
    private OnRecordClickListener mOnRecordClickListener;
    private ImageView mPlayAnimView;
    private ImageView mPlayBtn;
    private TextView mPlayTimeTxt;
    private WebImageProxyView mAvatarView;
    private WebImageProxyView mAvatarBorderView;
    private WebImageProxyView mChangeImageMask;
    private ImageView mDeleteBtn;
    private TextView mChangeImageTxt;
    /**
     * Drawable ids for the play, pause and loading icons and for the still first frame of the wave
     * animation, chosen by setPlayState().
     */
    private int mPlayResId;
    private int mPauseResId;
    private int mLoadingResId;
    private int mAnimFirstFrameResId;
    /**
     * The wave animation shown while playing; the cast requires the resource to be an animation
     * list.
     */
    private AnimationDrawable mPlayAnimDrawable;
    private boolean mEditable = false;

    public AudioPlayView(Context context) {
        this(context, null);
    }

    public AudioPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Inflated with attachToRoot true, so the layout's views become children of this view and
        // the findViewById() calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_room_audio_play, this, true);
        mPlayAnimView = (ImageView) findViewById(R.id.moment_record_play_anmi);
        mAvatarView = (WebImageProxyView) findViewById(R.id.moment_record_avatar);
        mAvatarBorderView = (WebImageProxyView) findViewById(R.id.moment_record_avatar_border);
        mChangeImageMask = (WebImageProxyView) findViewById(R.id.moment_record_change_image_mask);
        mPlayBtn = (ImageView) findViewById(R.id.moment_record_play_btn);
        mPlayTimeTxt = (TextView) findViewById(R.id.moment_record_play_time);
        mDeleteBtn = (ImageView) findViewById(R.id.moment_record_delete);
        mChangeImageTxt = (TextView) findViewById(R.id.moment_record_change_image);
        mPlayResId = R.drawable.moment_record_view_play;
        mPauseResId = R.drawable.moment_record_view_pause;
        mLoadingResId = R.drawable.moment_record_view_loading;
        mAnimFirstFrameResId = R.drawable.moment_record_view_anim_1;
        mPlayAnimDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.moment_record_view_play_anmi);
        // The card and the play button both report onRecordClick() with mPlayBtn, so the listener
        // sees the same view whichever was tapped.
        findViewById(R.id.record_root).setOnClickListener(OnSingleClickListener.wrap(1000, v -> onRecordRootClick(v)));
        mPlayBtn.setOnClickListener(OnSingleClickListener.wrap(1000, v -> onPlayBtnClick(v)));
        // Starts in read-only mode, with the edit controls hidden and no click listeners on them.
        setEditable(false);
        // The listener holds the view weakly, so the manager's reference does not keep it alive.
        // It is registered here, removed on detach and registered again on attach, so a view that
        // is detached and attached again keeps getting playback events.
        mPlayListener = new PlayStateListener(this);
        AudioPlayerManager.getInstance().addListener(mPlayListener);
        // The border and the change-image mask are loaded from local drawables through the
        // resource loader.
        ImageLoader2.getResourceLoader().loadResource(R.drawable.moment_record_avatar_border, mAvatarBorderView,
                ImageLoader2.getResourceLoader().displayOptions());
        ImageLoader2.getResourceLoader().loadResource(R.drawable.moment_record_change_image_mask, mChangeImageMask,
                ImageLoader2.getResourceLoader().displayOptions());
    }

    private void onRecordRootClick(View view) {
        OnRecordClickListener listener = mOnRecordClickListener;
        if (listener != null) {
            listener.onRecordClick(mPlayBtn);
        }
    }

    private void onPlayBtnClick(View view) {
        OnRecordClickListener listener = mOnRecordClickListener;
        if (listener != null) {
            listener.onRecordClick(mPlayBtn);
        }
    }

    // shows the remaining time for the given play position in milliseconds
    private void updatePlayTime(int position) {
        // Position 0 shows zero rather than the full length. Otherwise the remaining whole seconds
        // are shown: length 15000 and position 4200 give 10800 / 1000 = 10 after integer division.
        if (position == 0) {
            String text = TimeFormatter.formatMinutesSeconds(0);
            mPlayTimeTxt.setText(text);
        } else {
            String text = TimeFormatter.formatMinutesSeconds((mRecordDuration - position) / 1000);
            mPlayTimeTxt.setText(text);
        }
    }

    /**
     * Edit clicks reach onClick() only while editable; read-only mode both hides the views and
     * removes their listeners.
     */
    public void setEditable(boolean editable) {
        mEditable = editable;
        if (editable) {
            mDeleteBtn.setVisibility(View.VISIBLE);
            mChangeImageTxt.setVisibility(View.VISIBLE);
            mChangeImageMask.setVisibility(View.VISIBLE);
            mChangeImageTxt.setOnClickListener(this);
            mDeleteBtn.setOnClickListener(this);
        } else {
            mDeleteBtn.setVisibility(View.GONE);
            mChangeImageTxt.setVisibility(View.GONE);
            mChangeImageMask.setVisibility(View.GONE);
            mChangeImageTxt.setOnClickListener(null);
            mDeleteBtn.setOnClickListener(null);
        }
    }

    /**
     * Round params are set before display so the avatar is drawn rounded.
     */
    public void setAvatar(Uri uri) {
        mAvatarView.setRoundParams(ImageLoader2.getInstance().getRoundParams());
        ImageLoaderHolder.instance.getPresenter().display(uri, mAvatarView, ImageLoader2.getInstance().getDefaultOptions());
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; the delete and change-image views are the only ones given this
        // listener, in setEditable(true).
        int id = view.getId();
        if (id == R.id.moment_record_delete) {
            OnRecordClickListener listener = mOnRecordClickListener;
            if (listener != null) {
                listener.onDeleteClick(mDeleteBtn);
            }
        } else if (id == R.id.moment_record_change_image) {
            OnRecordClickListener listener = mOnRecordClickListener;
            if (listener != null) {
                listener.onChangeImageClick(mChangeImageTxt);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with the removal in onDetachedFromWindow(), so a re-attached view receives player
        // events again.
        if (mPlayListener != null) {
            AudioPlayerManager.getInstance().addListener(mPlayListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPlayListener != null) {
            AudioPlayerManager.getInstance().removeListener(mPlayListener);
        }
    }

    /**
     * 0: stopped, 1: playing, 2: buffering.
     */
    public void setPlayState(int state) {
        // Clearing first stops the buffering rotation whenever the state changes; a value other
        // than 0, 1 or 2 does only this.
        mPlayBtn.clearAnimation();
        if (state != 0) {
            if (state != 1) {
                if (state == 2) {
                    // Buffering: the loading icon spins with a linear rotation, and the wave
                    // drawable is left as it was.
                    Animation animation = AnimationUtils.loadAnimation(getContext(),
                            R.anim.moment_record_buffering_rotate);
                    animation.setInterpolator(new LinearInterpolator());
                    mPlayBtn.setImageResource(mLoadingResId);
                    mPlayBtn.startAnimation(animation);
                }
            } else {
                // Playing: the pause icon, with the wave animation running.
                mPlayBtn.setImageResource(mPauseResId);
                mPlayAnimView.setImageDrawable(mPlayAnimDrawable);
                mPlayAnimDrawable.start();
            }
        } else {
            // Stopped: the play icon, the wave stopped on its first frame, and the label reset to
            // the full clip length.
            mPlayBtn.setImageResource(mPlayResId);
            mPlayAnimDrawable.stop();
            mPlayAnimView.setImageResource(mAnimFirstFrameResId);
            setRecordTime(mRecordDuration);
        }
    }

    /**
     * Treats the text as a play position in milliseconds, not a length, so mRecordDuration is
     * unchanged. With length 10000, "3000" shows 7 seconds remaining. Non-numeric or null text
     * becomes 0, which shows zero.
     */
    public void setRecordTime(String time) {
        int intValue;
        try {
            intValue = Integer.valueOf(time);
        } catch (Exception e) {
            e.printStackTrace();
            intValue = 0;
        }
        updatePlayTime(intValue);
    }

    /**
     * Stores the length and shows it whole: 15999 ms shows 15 seconds, because the division
     * truncates.
     */
    public void setRecordTime(int duration) {
        mRecordDuration = duration;
        String text = TimeFormatter.formatMinutesSeconds(duration / 1000);
        mPlayTimeTxt.setText(text);
    }

    public void setOnRecordClickListener(OnRecordClickListener listener) {
        mOnRecordClickListener = listener;
    }

    /**
     * Each callback acts only while the view is still alive and the event's object matches the
     * view's tag. A MomentInfo tag must also be the current moment of MomentPlayRecordHelper, and a String tag
     * must be equal to the object. Other types are ignored.
     */
    private static class PlayStateListener implements StateListener {
        /**
         * Weak, so the manager's listener list does not keep the view alive; each callback checks
         * it before acting.
         */
        private WeakReference<AudioPlayView> mViewRef;

        public PlayStateListener(AudioPlayView view) {
            mViewRef = new WeakReference<>(view);
        }

        /**
         * Closing shows state 1, the pause icon with the wave running, as onPause() also does.
         */
        @Override
        public void onClose(Object eventTag) {
            if (mViewRef.get() != null) {
                // In this branch the event's own MomentInfo is not compared. The view's tag must
                // be a MomentInfo that MomentPlayRecordHelper reports as its current moment.
                if (eventTag instanceof MomentInfo) {
                    Object tag = mViewRef.get().getTag(R.id.record_play);
                    if (tag != null && tag instanceof MomentInfo) {
                        MomentInfo item = (MomentInfo) tag;
                        if (MomentPlayRecordHelper.getInstance().isCurrentMoment(item)) {
                            mViewRef.get().setPlayState(1);
                        }
                    }
                } else if (eventTag instanceof String) {
                    // String keys need an exact equals() match with the view's tag.
                    Object tag = mViewRef.get().getTag(R.id.record_play);
                    if (tag != null && tag.equals(eventTag)) {
                        mViewRef.get().setPlayState(1);
                    }
                }
            }
        }

        @Override
        public void onPause(Object eventTag) {
            if (mViewRef.get() != null) {
                if (eventTag instanceof MomentInfo) {
                    Object tag = mViewRef.get().getTag(R.id.record_play);
                    if (tag != null && tag instanceof MomentInfo) {
                        MomentInfo item = (MomentInfo) tag;
                        if (MomentPlayRecordHelper.getInstance().isCurrentMoment(item)) {
                            mViewRef.get().setPlayState(1);
                        }
                    }
                } else if (eventTag instanceof String) {
                    Object tag = mViewRef.get().getTag(R.id.record_play);
                    if (tag != null && tag.equals(eventTag)) {
                        mViewRef.get().setPlayState(1);
                    }
                }
            }
        }

        /**
         * Resuming shows state 2, the spinning loading icon.
         */
        @Override
        public void onResume(Object eventTag) {
            if (mViewRef.get() != null) {
                if (eventTag instanceof MomentInfo) {
                    Object tag = mViewRef.get().getTag(R.id.record_play);
                    if (tag != null && tag instanceof MomentInfo) {
                        MomentInfo item = (MomentInfo) tag;
                        if (MomentPlayRecordHelper.getInstance().isCurrentMoment(item)) {
                            mViewRef.get().setPlayState(2);
                        }
                    }
                } else if (eventTag instanceof String) {
                    Object tag = mViewRef.get().getTag(R.id.record_play);
                    if (tag != null && tag.equals(eventTag)) {
                        mViewRef.get().setPlayState(2);
                    }
                }
            }
        }

        /**
         * onRefresh(), onBind() and onRangeRemoved() all return the view to state 0.
         */
        @Override
        public void onRefresh(Object eventTag) {
            if (mViewRef.get() != null) {
                if (eventTag instanceof MomentInfo) {
                    Object tag = mViewRef.get().getTag(R.id.record_play);
                    if (tag != null && tag instanceof MomentInfo) {
                        MomentInfo item = (MomentInfo) tag;
                        if (MomentPlayRecordHelper.getInstance().isCurrentMoment(item)) {
                            mViewRef.get().setPlayState(0);
                        }
                    }
                } else if (eventTag instanceof String) {
                    Object tag = mViewRef.get().getTag(R.id.record_play);
                    if (tag != null && tag.equals(eventTag)) {
                        mViewRef.get().setPlayState(0);
                    }
                }
            }
        }

        @Override
        public void onBind(Object eventTag) {
            if (mViewRef.get() != null) {
                if (eventTag instanceof MomentInfo) {
                    Object tag = mViewRef.get().getTag(R.id.record_play);
                    if (tag != null && tag instanceof MomentInfo) {
                        MomentInfo item = (MomentInfo) tag;
                        if (MomentPlayRecordHelper.getInstance().isCurrentMoment(item)) {
                            mViewRef.get().setPlayState(0);
                        }
                    }
                } else if (eventTag instanceof String) {
                    Object tag = mViewRef.get().getTag(R.id.record_play);
                    if (tag != null && tag.equals(eventTag)) {
                        mViewRef.get().setPlayState(0);
                    }
                }
            }
        }

        /**
         * Progress only updates the countdown. The position > 0 check keeps a zero position from
         * resetting the label to zero, and MomentInfo events also need the current-moment match.
         */
        @Override
        public void onRangeChanged(Object eventTag, int position, int duration) {
            if (mViewRef.get() != null) {
                if (eventTag instanceof MomentInfo) {
                    Object tag = mViewRef.get().getTag(R.id.record_play);
                    if (tag != null && tag instanceof MomentInfo) {
                        MomentInfo item = (MomentInfo) tag;
                        if (MomentPlayRecordHelper.getInstance().isCurrentMoment(item) && position > 0) {
                            mViewRef.get().updatePlayTime(position);
                        }
                    }
                } else if (eventTag instanceof String) {
                    Object tag = mViewRef.get().getTag(R.id.record_play);
                    if (tag != null && tag.equals(eventTag) && position > 0) {
                        mViewRef.get().updatePlayTime(position);
                    }
                }
            }
        }

        @Override
        public void onRangeRemoved(Object eventTag, int what, int extra) {
            if (mViewRef.get() != null) {
                if (eventTag instanceof MomentInfo) {
                    Object tag = mViewRef.get().getTag(R.id.record_play);
                    if (tag != null && tag instanceof MomentInfo) {
                        MomentInfo item = (MomentInfo) tag;
                        if (MomentPlayRecordHelper.getInstance().isCurrentMoment(item)) {
                            mViewRef.get().setPlayState(0);
                        }
                    }
                } else if (eventTag instanceof String) {
                    Object tag = mViewRef.get().getTag(R.id.record_play);
                    if (tag != null && tag.equals(eventTag)) {
                        mViewRef.get().setPlayState(0);
                    }
                }
            }
        }

        /**
         * Opening and index changes leave the view unchanged.
         */
        @Override
        public void onOpen(Object eventTag) {}

        @Override
        public void onIndexChanged(Object eventTag, int percent) {}
    }

    /**
     * Callbacks for the card's clicks. Each receives this class's field for that control, which
     * for onRecordClick() is mPlayBtn even when the card itself was tapped.
     */
    public interface OnRecordClickListener {
        void onChangeImageClick(View view);

        void onDeleteClick(View view);

        void onRecordClick(View view);
    }
}
