/*
 * Builds an audio-record card by inflating a layout with a cover image, a tip text, a play-count
 * text and a play/stop button, styled from XML attributes. Callers set the count and the button
 * state directly. A nested listener registered with the shared AudioPlayerManager also switches
 * the button as playback events arrive. Each event is applied only when the MomentInfo stored in
 * this view's tag under record_play is the one MomentPlayRecordHelper reports as current, so many
 * cards can share one player while only the matching card changes.
 */
package moment.widget;

import android.content.Context;
import android.content.res.TypedArray;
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
import app.moment.MomentInfo;
import app.session.AudioPlayerManager;

import callbacks.StateListener;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

import java.lang.ref.WeakReference;

public class RecordView extends RelativeLayout {

    private WebImageProxyView coverImage;
    private ImageView playButton;
    private TextView playCountView, tipView;
    private PlaybackStateListener playbackListener;

    private int playIcon, stopIcon, bufferingIcon;
    private boolean bigStyle, showCount, auditionMode;

    public RecordView(Context context) {
        this(context, null);
    }

    public RecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by position in the RecordView styleable. Index 1 picks the large
        // icons (default true), index 0 turns on audition mode, and index 2 is kept in showCount.
        // The array is recycled right after reading.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RecordView, defStyleAttr, 0);
        bigStyle = array.getBoolean(1, true);
        showCount = array.getBoolean(2, false);
        auditionMode = array.getBoolean(0, false);
        array.recycle();
        initView();
    }

    private void initView() {

        if (bigStyle) {
            playIcon = R.drawable.icon_moment_record_view_play_big;
            stopIcon = R.drawable.icon_moment_record_view_stop_big;
        } else {
            playIcon = R.drawable.icon_moment_record_view_play_little;
            stopIcon = R.drawable.icon_moment_record_view_stop_little;
        }
        // Buffering uses the small icon in both styles.
        bufferingIcon = R.drawable.icon_moment_record_view_buffering_little;

        // Inflating with a null parent drops the layout root's own layout attributes. addView then
        // gives it the default wrap-content params, and the findViewById calls below search this
        // child.
        View childView = LayoutInflater.from(getContext()).inflate(R.layout.custom_moment_record_view, null);
        addView(childView);
        coverImage = (WebImageProxyView) findViewById(R.id.moment_record_image);
        tipView = (TextView) findViewById(R.id.text_tip);
        playCountView = (TextView) findViewById(R.id.moment_record_play_count);
        playButton = (ImageView) findViewById(R.id.play_or_stop);
        playButton.setImageResource(playIcon);

        // Audition mode shows the audition tip in place of the play count. A later setPlayCount
        // call shows the count again and hides the tip.
        if (auditionMode) {
            tipView.setText(R.string.vst_string_moment_audition);
            tipView.setVisibility(VISIBLE);
            playCountView.setVisibility(GONE);
        } else {
            tipView.setVisibility(GONE);
        }

        // The listener holds the view only weakly, so the player manager's listener list does not
        // keep a detached view reachable. It is registered here, removed on detach and registered
        // again on attach.
        playbackListener = new PlaybackStateListener(this);
        AudioPlayerManager.getInstance().addListener(playbackListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers the listener again after a detach has removed it. Removing it on detach stops
        // the manager from calling into views that are off screen.
        if (playbackListener != null) {
            AudioPlayerManager.getInstance().addListener(playbackListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (playbackListener != null) {
            AudioPlayerManager.getInstance().removeListener(playbackListener);
        }
    }

    public void setPlayCount(int playCount) {
        playCountView.setVisibility(VISIBLE);
        tipView.setVisibility(GONE);
        String countMsg;
        // Zero shows a prompt to click instead of a number. Counts from 1 to 9999 are shown as
        // digits after the count label, and 10000 or more collapse to 9999+, so 12000 reads as the
        // label followed by 9999+.
        if (playCount == 0) {
            countMsg = getContext().getString(R.string.moment_record_play_click);
            playCountView.setText(countMsg);
        } else {
            if (playCount > 0 && playCount < 10000) {
                countMsg = String.valueOf(playCount);
            } else {
                countMsg = "9999+";
            }
            playCountView.setText(getContext().getString(R.string.vst_string_moment_record_play_count) + " " + countMsg);
        }
    }

    /**
     * State 0 shows the play icon, 1 the stop icon, and 2 the buffering icon spinning with a
     * linear rotation. Any running animation is cleared first, so leaving state 2 stops the spin,
     * and an unknown value only clears the animation.
     */
    public void setPlayState(int playState) {
        Animation buffering = null;
        playButton.clearAnimation();
        switch (playState) {
            case 0:
                playButton.setImageResource(playIcon);
                break;
            case 1:
                playButton.setImageResource(stopIcon);
                break;
            case 2:
                buffering = AnimationUtils.loadAnimation(getContext(), R.anim.moment_record_buffering_rotate);
                buffering.setInterpolator(new LinearInterpolator());
                playButton.setImageResource(bufferingIcon);
                playButton.startAnimation(buffering);
                break;
        }
    }

    public WebImageProxyView getImageView() {
        return coverImage;
    }

    private static class PlaybackStateListener implements StateListener {

        /**
         * Held weakly so a registered listener never keeps the view reachable. Every callback
         * returns without action once the view has been collected.
         */
        private WeakReference<RecordView> viewRef;

        public PlaybackStateListener(RecordView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void onOpen(Object item) {

        }

        /**
         * The passed item only has to be a MomentInfo. The match is made on the view's own tagged
         * moment, so a view without the tag passes null to isCurrentMoment.
         */
        @Override
        public void onBind(Object item) {
            RecordView view = viewRef.get();
            if (view != null && item instanceof MomentInfo) {
                MomentInfo info = (MomentInfo) view.getTag(R.id.record_play);
                if (MomentPlayRecordHelper.getInstance().isCurrentMoment(info)) {
                    view.setPlayState(1);
                }
            }
        }

        @Override
        public void onResume(Object item) {
            // Resume shows the buffering spinner rather than the stop icon. A later onBind or
            // onRefresh switches it to stop.
            RecordView view = viewRef.get();
            if (view != null && item instanceof MomentInfo) {
                MomentInfo info = (MomentInfo) view.getTag(R.id.record_play);
                if (MomentPlayRecordHelper.getInstance().isCurrentMoment(info)) {
                    view.setPlayState(2);
                }
            }
        }

        @Override
        public void onRefresh(Object item) {
            RecordView view = viewRef.get();
            if (view != null && item instanceof MomentInfo) {
                MomentInfo info = (MomentInfo) view.getTag(R.id.record_play);
                if (MomentPlayRecordHelper.getInstance().isCurrentMoment(info)) {
                    view.setPlayState(1);
                }
            }
        }

        @Override
        public void onPause(Object item) {
            // Pause, close and removal of a range all return the matching card to the play icon.
            RecordView view = viewRef.get();
            if (view != null && item instanceof MomentInfo) {
                MomentInfo info = (MomentInfo) view.getTag(R.id.record_play);
                if (MomentPlayRecordHelper.getInstance().isCurrentMoment(info)) {
                    view.setPlayState(0);
                }
            }

        }

        @Override
        public void onClose(Object item) {
            RecordView view = viewRef.get();
            if (view != null && item instanceof MomentInfo) {
                MomentInfo info = (MomentInfo) view.getTag(R.id.record_play);
                if (MomentPlayRecordHelper.getInstance().isCurrentMoment(info)) {
                    view.setPlayState(0);
                }
            }

        }

        @Override
        public void onRangeChanged(Object item, int start, int count) {

        }

        @Override
        public void onRangeRemoved(Object item, int start, int count) {
            RecordView view = viewRef.get();
            if (view != null && item instanceof MomentInfo) {
                MomentInfo info = (MomentInfo) view.getTag(R.id.record_play);
                if (MomentPlayRecordHelper.getInstance().isCurrentMoment(info)) {
                    view.setPlayState(0);
                }
            }

        }

        @Override
        public void onIndexChanged(Object item, int index) {

        }
    }

    /**
     * With a width spec of exactly 200 pixels, the card is measured as 200 by 200, whatever height
     * the parent offered.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度按宽度测量，保持正方形
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
