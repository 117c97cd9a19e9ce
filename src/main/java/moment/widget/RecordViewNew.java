/*
 * Shows a voice-recording panel for a moment: a cover image in two image views, a play button with
 * a frame animation, a time label, and edit-mode delete and change-image controls. Taps are
 * forwarded to a RecordClickListener set by the caller, and the panel itself starts no playback.
 * Playback state comes from the AudioPlayerManager singleton through a nested listener. That
 * listener is registered while the view is attached to a window and removed on detach. Each event
 * is applied only when it matches the object stored as this view's tag under R.id.record_play, so
 * callers must set that tag for the panel to follow playback.
 */
package moment.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.session.AudioPlayerManager;
import background.BackgroundImageManager;
import callbacks.StateListener;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

import app.image2.ImageLoader2;

import java.lang.ref.WeakReference;

import app.moment.AttachInfo;
import app.moment.MomentInfo;
import app.call3.MomentPlayRecordHelper;
import app.room.TimeFormatter;

/**
 * 录音播放面板
 */
public class RecordViewNew extends RelativeLayout implements View.OnClickListener {
    /**
     * Looked up once in initView from the inflated layout; setPlayState switches playButton's
     * image and animation, and playAnimView shows either a still frame or the shared frame
     * animation.
     */
    private ImageView playAnimView, playButton, deleteButton;
    private TextView playTimeText;
    private TextView changeImageText;
    private WebImageProxyView avatarView;
    private WebImageProxyView bgView;

    /**
     * Drawable ids for the play button's three looks and the still frame shown when the animation
     * stops; assigned once in initView.
     */
    private int playDrawableRes, pauseDrawableRes, loadingDrawableRes, animDrawableRes;
    /**
     * A single AnimationDrawable instance for the panel, started in state 1 and stopped in state 0
     * of setPlayState.
     */
    private AnimationDrawable playAnimDrawable;

    /**
     * Created once in initView and kept for the view's lifetime, so the same object is added on
     * attach and removed on detach.
     */
    private RecordPlayListener recordListener;
    /**
     * Receives every tap the panel handles; while null, taps are ignored.
     */
    private RecordClickListener recordClickListener;

    public RecordViewNew(Context context) {
        this(context, null);
    }

    public RecordViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so every instance is inflated and wired by initView.
     */
    public RecordViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Attaches the layout with this view as parent, so the child ids below are found through
        // this view's findViewById.
        LayoutInflater.from(context).inflate(R.layout.view_moment_record, this, true);
        playAnimView = findViewById(R.id.moment_record_play_anmi);
        avatarView = findViewById(R.id.moment_record_avatar);
        bgView = findViewById(R.id.moment_record_bg);
        playButton = findViewById(R.id.moment_record_play_btn);
        playTimeText = findViewById(R.id.moment_record_play_time);
        deleteButton = findViewById(R.id.moment_record_delete);
        changeImageText = findViewById(R.id.moment_record_change_image);

        playDrawableRes = R.drawable.moment_record_view_play;
        pauseDrawableRes = R.drawable.moment_record_view_pause;
        loadingDrawableRes = R.drawable.moment_record_view_loading;
        animDrawableRes = R.drawable.moment_record_view_anim_1;
        // The cast requires the resource to be an animation-list drawable; any other drawable type
        // throws ClassCastException here.
        playAnimDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.moment_record_view_play_anmi);

        // Both the root and the play button go through OnSingleClickListener.wrap with 1000 before
        // reaching the handlers below.
        findViewById(R.id.record_root).setOnClickListener(OnSingleClickListener.wrap(1000, view -> RecordViewNew.this.handleRootClick(view)));
        playButton.setOnClickListener(OnSingleClickListener.wrap(1000, view -> RecordViewNew.this.handleRecordClick(view)));
        // Starts with delete and change-image hidden and without click listeners.
        setEditMode(false);
        recordListener = new RecordPlayListener(this);
    }

    /**
     * A tap anywhere on the root is reported with playButton as the view argument, not the root
     * view itself.
     */
    private void handleRootClick(View view) {
        if (recordClickListener != null) {
            recordClickListener.onRootclick(playButton);
        }
    }

    /**
     * A tap on the play button only notifies the caller; nothing here starts or pauses audio.
     */
    private void handleRecordClick(View view){
        if (recordClickListener != null) {
            recordClickListener.onRecordClick(playButton);
        }
    }

    /**
     * Takes a duration in milliseconds and shows whole seconds: 65500 becomes 65 by integer
     * division before TimeFormatter.formatMinutesSeconds. Both branches pass 0 when duration is 0.
     */
    private void showTime(int duration) {
        if (duration == 0) {
            String time = TimeFormatter.formatMinutesSeconds(0);
            playTimeText.setText(time);
        } else {
            String time = TimeFormatter.formatMinutesSeconds(duration / 1000);
            playTimeText.setText(time);
        }
    }

    /**
     * 进入编辑模式后，将显示删除按钮和更换图片按钮
     */
    private boolean editMode = false;

    /**
     * Delete and change-image get this view as click listener only in edit mode; leaving edit mode
     * hides them and clears their listeners, so onClick sees them only while edit mode is on.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (editMode) {
            deleteButton.setVisibility(VISIBLE);
            changeImageText.setVisibility(VISIBLE);
            changeImageText.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
        } else {
            deleteButton.setVisibility(GONE);
            changeImageText.setVisibility(GONE);
            changeImageText.setOnClickListener(null);
            deleteButton.setOnClickListener(null);
        }
    }

    /**
     * Passes the resolved image URI to BackgroundImageManager, then shows the same URL in
     * avatarView with the default options and in bgView with the background options, both with the
     * shared round params.
     */
    public void loadMomentImage(String imageUrl) {
        BackgroundImageManager.getInstance().load(ImageLoader2.getInstance().getImageUri(imageUrl));
        ImageLoader2.getInstance().displayImage(imageUrl, avatarView, ImageLoader2.getInstance().getDefaultOptions(), ImageLoader2.getInstance().getRoundParams());
        ImageLoader2.getInstance().displayImage(imageUrl, bgView, ImageLoader2.getInstance().getBackgroundOptions(), ImageLoader2.getInstance().getRoundParams());
    }

    /**
     * Null does nothing and leaves the previous images in place. Round params are set on the views
     * themselves because displayAttach takes none, and both views use the default options.
     */
    public void loadMomentCover(AttachInfo attachInfo) {
        if (attachInfo != null) {
            avatarView.setRoundParams(ImageLoader2.getInstance().getRoundParams());
            bgView.setRoundParams(ImageLoader2.getInstance().getRoundParams());
            ImageLoader2.getInstance().displayAttach(attachInfo, avatarView, ImageLoader2.getInstance().getDefaultOptions());
            ImageLoader2.getInstance().displayAttach(attachInfo, bgView, ImageLoader2.getInstance().getDefaultOptions());
        }
    }

    /**
     * Reads a millisecond count from text; a null or non-numeric string is caught, its stack trace
     * printed, and 0 is shown. Example: "4500" shows 4 seconds.
     */
    public void setRecordTime(String time) {
        int duration = 0;
        try {
            duration = Integer.valueOf(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showTime(duration);
    }

    /**
     * Same as the String overload for a value already in milliseconds.
     */
    public void setRecordTime(int duration) {
        showTime(duration);
    }

    public void setOnRecordClickListener(RecordClickListener listener) {
        this.recordClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only delete and change-image reach here, because only they get this listener in edit
        // mode; any other id is ignored. Each callback receives the button that was tapped.
        int viewId = v.getId();
        if (viewId == R.id.moment_record_delete) {
            if (recordClickListener != null) {
                recordClickListener.onDeleteClick(deleteButton);
            }
        } else if (viewId == R.id.moment_record_change_image) {
            if (recordClickListener != null) {
                recordClickListener.onChangeImageClick(changeImageText);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows window attachment, so a panel that is not attached does not receive
        // playback events.
        if (recordListener != null) {
            AudioPlayerManager.getInstance().addListener(recordListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removal balances the add in onAttachedToWindow; without it the manager would keep
        // calling a listener for a detached view.
        if (recordListener != null) {
            AudioPlayerManager.getInstance().removeListener(recordListener);
        }
    }

    /**
     * Turns player events into setPlayState and showTime calls on the panel. The view is held
     * through a WeakReference, so the listener's place in the singleton manager does not keep the
     * panel reachable, and once the view is collected every event is ignored. All handlers match
     * events the same way. A MomentInfo event applies when the view's tag is a MomentInfo that
     * MomentPlayRecordHelper reports as current, without comparing the event object itself. A
     * String event applies when the tag equals it.
     */
    private static class RecordPlayListener implements StateListener {

        private WeakReference<RecordViewNew> viewRef;

        public RecordPlayListener(RecordViewNew view) {
            viewRef = new WeakReference<>(view);
        }

        /**
         * Close, like pause, moves the panel to state 1.
         */
        @Override
        public void onClose(Object identification) {
            if (viewRef.get() != null) {
                if (identification instanceof MomentInfo) {
                    Object tag = viewRef.get().getTag(R.id.record_play);
                    if (tag != null && tag instanceof MomentInfo) {
                        MomentInfo tagInfo = (MomentInfo) tag;
                        // Only the tagged moment is checked; identification just selects this
                        // branch.
                        if (MomentPlayRecordHelper.getInstance().isCurrentMoment(tagInfo)) {
                            viewRef.get().setPlayState(1);
                        }
                    }
                } else if (identification instanceof String) {
                    // String events are matched by equals against the same tag.
                    Object tag = viewRef.get().getTag(R.id.record_play);
                    if (tag != null && tag.equals(identification)) {
                        viewRef.get().setPlayState(1);
                    }
                }
            }
        }

        /**
         * Opening changes nothing on the panel; its look changes on bind, resume, pause, close,
         * refresh or range removal.
         */
        @Override
        public void onOpen(Object identification) {

        }

        @Override
        public void onPause(Object identification) {
            if (viewRef.get() != null) {
                if (identification instanceof MomentInfo) {
                    Object tag = viewRef.get().getTag(R.id.record_play);
                    if (tag != null && tag instanceof MomentInfo) {
                        MomentInfo tagInfo = (MomentInfo) tag;
                        if (MomentPlayRecordHelper.getInstance().isCurrentMoment(tagInfo)) {
                            viewRef.get().setPlayState(1);
                        }
                    }
                } else if (identification instanceof String) {
                    Object tag = viewRef.get().getTag(R.id.record_play);
                    if (tag != null && tag.equals(identification)) {
                        viewRef.get().setPlayState(1);
                    }
                }
            }
        }

        /**
         * Resume moves the panel to state 2, the spinning loading image.
         */
        @Override
        public void onResume(Object identification) {
            if (viewRef.get() != null) {
                if (identification instanceof MomentInfo) {
                    Object tag = viewRef.get().getTag(R.id.record_play);
                    if (tag != null && tag instanceof MomentInfo) {
                        MomentInfo tagInfo = (MomentInfo) tag;
                        if (MomentPlayRecordHelper.getInstance().isCurrentMoment(tagInfo)) {
                            viewRef.get().setPlayState(2);
                        }
                    }
                } else if (identification instanceof String) {
                    Object tag = viewRef.get().getTag(R.id.record_play);
                    if (tag != null && tag.equals(identification)) {
                        viewRef.get().setPlayState(2);
                    }
                }
            }
        }

        /**
         * Bind moves the panel to state 0, the play image with the still frame.
         */
        @Override
        public void onBind(Object identification) {
            if (viewRef.get() != null) {
                if (identification instanceof MomentInfo) {
                    Object tag = viewRef.get().getTag(R.id.record_play);
                    if (tag != null && tag instanceof MomentInfo) {
                        MomentInfo tagInfo = (MomentInfo) tag;
                        if (MomentPlayRecordHelper.getInstance().isCurrentMoment(tagInfo)) {
                            viewRef.get().setPlayState(0);
                        }
                    }
                } else if (identification instanceof String) {
                    Object tag = viewRef.get().getTag(R.id.record_play);
                    if (tag != null && tag.equals(identification)) {
                        viewRef.get().setPlayState(0);
                    }
                }
            }
        }

        /**
         * Refresh, like bind and range removal, resets the panel to state 0.
         */
        @Override
        public void onRefresh(Object identification) {
            if (viewRef.get() != null) {
                if (identification instanceof MomentInfo) {
                    Object tag = viewRef.get().getTag(R.id.record_play);
                    if (tag != null && tag instanceof MomentInfo) {
                        MomentInfo tagInfo = (MomentInfo) tag;
                        if (MomentPlayRecordHelper.getInstance().isCurrentMoment(tagInfo)) {
                            viewRef.get().setPlayState(0);
                        }
                    }
                } else if (identification instanceof String) {
                    Object tag = viewRef.get().getTag(R.id.record_play);
                    if (tag != null && tag.equals(identification)) {
                        viewRef.get().setPlayState(0);
                    }
                }
            }
        }

        /**
         * Updates only the time label, never the play state, and only while total is positive.
         */
        @Override
        public void onRangeChanged(Object identification, int total, int current) {
            if (viewRef.get() != null) {
                if (identification instanceof MomentInfo) {
                    Object tag = viewRef.get().getTag(R.id.record_play);
                    if (tag != null && tag instanceof MomentInfo) {
                        MomentInfo tagInfo = (MomentInfo) tag;
                        if (MomentPlayRecordHelper.getInstance().isCurrentMoment(tagInfo)) {
                            if (total > 0) {
                                // When current has reached total, the label shows total; showTime
                                // then divides the value by 1000.
                                current = (current == total) ? total : current - total;
                                viewRef.get().showTime(current);
                            }
                        }
                    }
                } else if (identification instanceof String) {
                    Object tag = viewRef.get().getTag(R.id.record_play);
                    if (tag != null && tag.equals(identification)) {
                        if (total > 0) {
                            current = (current == total) ? total : current - total;
                            viewRef.get().showTime(current);
                        }
                    }
                }
            }
        }

        /**
         * Index changes are not reflected on the panel.
         */
        @Override
        public void onIndexChanged(Object identification, int index) {

        }

        /**
         * Removing the range resets the panel to state 0.
         */
        @Override
        public void onRangeRemoved(Object identification, int total, int current) {
            if (viewRef.get() != null) {
                if (identification instanceof MomentInfo) {
                    Object tag = viewRef.get().getTag(R.id.record_play);
                    if (tag != null && tag instanceof MomentInfo) {
                        MomentInfo tagInfo = (MomentInfo) tag;
                        if (MomentPlayRecordHelper.getInstance().isCurrentMoment(tagInfo)) {
                            viewRef.get().setPlayState(0);
                        }
                    }
                } else if (identification instanceof String) {
                    Object tag = viewRef.get().getTag(R.id.record_play);
                    if (tag != null && tag.equals(identification)) {
                        viewRef.get().setPlayState(0);
                    }
                }
            }
        }
    }

    /**
     * Applies one of three looks. State 0 shows the play image and stops the frame animation on
     * its still frame. State 1 shows the pause image and runs the frame animation. State 2 shows
     * the loading image spinning with a linear interpolator. Any other value only clears the
     * button's animation.
     */
    public void setPlayState(int state) {
        // Clearing first stops a spin left from state 2 when moving to state 0 or 1.
        playButton.clearAnimation();
        switch (state) {
            case 0: {
                playButton.setImageResource(playDrawableRes);
                playAnimDrawable.stop();
                playAnimView.setImageResource(animDrawableRes);
            }
            break;
            case 1: {
                playButton.setImageResource(pauseDrawableRes);
                // The drawable is set on playAnimView before start, so the animation runs inside
                // that view.
                playAnimView.setImageDrawable(playAnimDrawable);
                playAnimDrawable.start();
            }
            break;
            case 2: {
                // The rotation is loaded fresh on each call; state 2 leaves playAnimView and the
                // frame animation as they were.
                Animation nextAnim = AnimationUtils.loadAnimation(getContext(), R.anim.moment_record_buffering_rotate);
                nextAnim.setInterpolator(new LinearInterpolator());
                playButton.setImageResource(loadingDrawableRes);
                playButton.startAnimation(nextAnim);
            }
            break;
            default:
                break;
        }
    }

    /**
     * onRecordClick and onRootclick both receive playButton; onDeleteClick and onChangeImageClick
     * receive their own buttons and fire only in edit mode.
     */
    public interface RecordClickListener {
        void onRecordClick(View v);
        void onDeleteClick(View v);

        void onChangeImageClick(View v);

        void onRootclick(View v);
    }
}
