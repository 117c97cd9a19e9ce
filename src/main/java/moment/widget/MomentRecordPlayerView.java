/*
 * A slide-in mini player bar for the audio of a moment that the shared AudioPlayerManager is
 * playing. The player reports events to a PlayerEventListener. On each event the listener re-reads
 * the player state to pick the pause or start button, resets or advances the seek bar and the
 * countdown, and may hide the bar, then posts a message through MessageProxy. Clicks pause or
 * resume playback, or open the poster's home page or the moment details. Child views are looked up
 * only in onFinishInflate, so they must be bound there before any player event touches them.
 */
package moment.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.call3.MomentPlayRecordHelper;
import app.log.Log2;
import app.moment.MomentInfo;
import app.room.TimeFormatter;
import app.session.AudioPlayerManager;
import app.session.MomentActions;
import callbacks.StateListener;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import friend.FriendHomeUI;

import app.image2.ImageLoader2;

import home.FrameworkUI;

import image.view.WebImageProxyView;

import java.lang.ref.WeakReference;

import moment.ui.MomentDetailsNewUI;
import moment.ui.MomentNewFragment;

import app.common.UserCardManager;

public class MomentRecordPlayerView extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "MomentRecordPlayerView";

    private WebImageProxyView avatar;
    private TextView userName;
    private TextView timeText;
    private SeekBar seekBar;
    private ImageView pauseButton;
    private ImageView startButton;

    /**
     * Singleton player taken in init. The listener is added in init and again on every attach, and
     * removed on every detach.
     */
    private AudioPlayerManager player;
    /**
     * Duration in milliseconds from the last updateTime call. onBind and onRangeRemoved reset it
     * to 0. onStopTrackingTouch reads it to turn a seek percentage back into a position.
     */
    private int duration = 0;

    /**
     * The last non-null moment given to showMomentInfo.
     */
    private MomentInfo currentMoment;

    /**
     * One instance for the view's lifetime, so the same object is added and removed on attach and
     * detach.
     */
    private PlayerEventListener playerListener;

    public MomentRecordPlayerView(Context context) {
        this(context, null);
    }

    public MomentRecordPlayerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentRecordPlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout with this view as its root, hides the bar, and registers the listener
     * with the singleton player.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_moment_record_player, this, true);
        // The bar starts GONE. show() only runs its entrance animation while the bar is not
        // VISIBLE.
        setVisibility(GONE);

        playerListener = new PlayerEventListener(this);
        player = AudioPlayerManager.getInstance();
        player.addListener(playerListener);
    }

    private boolean isPlaying() {
        return player.isPlaying();
    }

    /**
     * Maps the player's state code to button visibility. Codes 1 and 4 also close the bar and
     * suspend the player. Code 2 swaps the buttons only if the player says it is playing;
     * otherwise it leaves them as they are. Unknown codes change nothing.
     */
    private void updateControls() {
        // state values as reported by the player
        switch (player.getPlayerState()) {
            case 1:
            case 4:
                pauseButton.setVisibility(GONE);
                startButton.setVisibility(VISIBLE);
                // This flag is cleared before onBind (stop) reads it, since onBind calls
                // updateControls first. For codes 1 and 4 that check therefore always sees false.
                MomentPlayRecordHelper.setStopRequested(false);
                hide();
                // The bar is hidden before the player is suspended, and message 40200039 is then
                // posted with 2.
                player.suspendPlayer();
                MessageProxy.sendMessage(40200039, 2);
                break;
            case 3:
                pauseButton.setVisibility(VISIBLE);
                startButton.setVisibility(GONE);
                break;
            case 2:
                if (isPlaying()) {
                    pauseButton.setVisibility(VISIBLE);
                    startButton.setVisibility(GONE);
                }
                break;
            case 5:
                pauseButton.setVisibility(GONE);
                startButton.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Callers pass 0 or a 0–100 share of the duration. The value goes to the seek bar.
     */
    private void updateProgress(int percentage) {
        seekBar.setProgress(percentage);
    }

    /**
     * Shows the remaining time, not the elapsed time. The given duration replaces the cached one,
     * even when it is 0.
     */
    private void updateTime(int currentPosition, int duration) {
        if (duration != this.duration) {
            this.duration = duration;
        }

        // The parameter is reused to hold whole seconds left, and integer division truncates them.
        // For example, a cached 65500 minus position 5000 gives 60500 / 1000 = 60.
        duration = (this.duration - currentPosition ) / 1000;
        //视图层,设置倒计时
        String time = TimeFormatter.formatMinutesSeconds(duration);
        timeText.setText(time);
    }

    /**
     * Used when the play data is a String. Shows the current master's avatar and name, with emoji
     * in the name drawn at the small size.
     */
    private void showMasterInfo(int masterId) {
        ImageLoader2.getAvatarLoader().displayAvatar(masterId,avatar,"xxs");
        String name = UserCardManager.getUserName2(masterId);
        SpannableStringBuilder span =
                ParseIOSEmoji.getContainFaceString(getContext(), name, ParseIOSEmoji.EmojiType.SMALL);
        userName.setText(span);
    }

    private void showMomentInfo(MomentInfo momentInfo) {
        // A null moment leaves the header showing the previous user.
        if (momentInfo == null) {
            return;
        }

        currentMoment = momentInfo;
        ImageLoader2.getAvatarLoader().displayAvatar(momentInfo.getUserId(),avatar,"xxs");
        String name = MomentActions.getDisplayName(momentInfo);
        SpannableStringBuilder span =
                ParseIOSEmoji.getContainFaceString(getContext(), name, ParseIOSEmoji.EmojiType.SMALL);
        userName.setText(span);
    }

    /**
     * Acts only while VISIBLE, so the empty message 40200054 is sent once per transition. The view
     * becomes GONE at once rather than after the 100 ms fade.
     */
    public void hide() {
        if (getVisibility() == VISIBLE) {
            animate().translationY(0).alpha(0).setDuration(100).start();
            setVisibility(GONE);
            MessageProxy.sendEmptyMessage(40200054);
        }
    }

    /**
     * Starts fully transparent and shifted up by its own height, then slides down and fades in
     * over 100 ms. If the view has never been laid out, getHeight() is 0 and only the fade shows.
     */
    public void show() {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            setPivotY(0);
            setAlpha(0);
            setTranslationY(-getHeight());
            animate().translationY(0).alpha(1).setDuration(100).start();
            MessageProxy.sendEmptyMessage(40200053);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log2.debug(TAG, "onAttachedToWindow");
        if (player != null) {
            player.addListener(playerListener);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.moment_record_play_avatar) {
            if (player != null) {
                Object obj = player.getCurrentPlayData();
                if (obj instanceof MomentInfo) {
                    MomentInfo momentInfo = (MomentInfo) obj;
                    if (momentInfo != null) {
                        // The source name passed along is MomentNewFragment when hosted in
                        // FrameworkUI, otherwise the simple name of the host context's class.
                        Class viewClass = getContext() instanceof FrameworkUI ? MomentNewFragment.class
                                : getContext().getClass();
                        FriendHomeUI.startActivity(getContext(), momentInfo.getUserId(),
                                23,
                                12, viewClass.getSimpleName());
                    }
                }
            }
        } else if (viewId == R.id.moment_record_play_btn_pause) {
            // 暂停
            if (player != null && player.isPlaying()) {
                // Pausing also hides the bar. Nothing happens if the player is not playing.
                player.pausePlayer();
                hide();
            }
        } else if (viewId == R.id.moment_record_play_btn_start) {
            // 开始
            if (player != null) {
                player.resumePlayer();
            }
        } else if (viewId == R.id.moment_record_play_root) {
            if (player != null) {
                Object obj = player.getCurrentPlayData();
                if (obj instanceof MomentInfo) {
                    MomentInfo momentInfo = (MomentInfo) obj;
                    if (momentInfo != null) {
                        // Opens the details screen for the moment that is playing.
                        MomentDetailsNewUI.MomentDetailsArgs momentDetailsArgs = new MomentDetailsNewUI.MomentDetailsArgs(momentInfo);
                        MomentDetailsNewUI.startActivity(getContext(), momentDetailsArgs);
                    }
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log2.debug(TAG, "onDetachedFromWindow");
        if (player != null) {
            player.removeListener(playerListener);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Log2.debug(TAG, "onFinishInflate");
        avatar = findViewById(R.id.moment_record_play_avatar);
        userName = findViewById(R.id.moment_record_play_user_name);
        timeText = findViewById(R.id.moment_record_play_time);
        seekBar = findViewById(R.id.moment_record_play_seek_bar);
        pauseButton = findViewById(R.id.moment_record_play_btn_pause);
        startButton = findViewById(R.id.moment_record_play_btn_start);

        findViewById(R.id.moment_record_play_root).setOnClickListener(this);
        avatar.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        startButton.setOnClickListener(this);

        seekBar.setOnSeekBarChangeListener(this);
        ViewHelper.expandViewTouchDelegate(seekBar, 10, 10, 10, 10);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log2.info(TAG, "onProgressChanged progress = " + progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Log2.info(TAG, "onStartTrackingTouch");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Log2.info(TAG, "onStopTrackingTouch");

        // While playing, the release seeks. Otherwise it seeks and the countdown changes, using
        // the cached duration. For example, progress 25 with a duration of 120000 gives
        // updateTime(30000, 120000), which shows 90 seconds left.
        int percentage = seekBar.getProgress();
        if (player != null && player.isPlaying()) {
            player.seekToPercent(percentage);
        } else {
            player.seekToPercent(percentage);
            updateTime((percentage *duration)/100, duration);
        }
    }

    /**
     * A static class holding the view through a WeakReference, so the view can be collected while
     * the singleton still holds this listener. Each callback does nothing once the reference is
     * cleared.
     */
    private static class PlayerEventListener implements StateListener {

        private WeakReference<MomentRecordPlayerView> viewRef;

        public PlayerEventListener(MomentRecordPlayerView v) {
            viewRef = new WeakReference<>(v);
        }

        @Override
        public void onPause(Object data) {
            if (viewRef.get() != null) {
                viewRef.get().updateControls();
                viewRef.get().updateProgress(0);
                if (data instanceof MomentInfo){
                    MomentInfo momentInfo = (MomentInfo) data;
                    viewRef.get().showMomentInfo(momentInfo);
                } else if (data instanceof String) {
                    viewRef.get().showMasterInfo(MasterManager.getMasterId());
                }
            }
        }

        @Override
        public void onIndexChanged(Object data, int total) {

        }

        @Override
        public void onOpen(Object data) {
        }

        @Override
        public void onBind(Object data) {
            if (viewRef.get() != null) {
                viewRef.get().updateControls();
                viewRef.get().updateProgress(0);
                viewRef.get().updateTime(0, 0);
                if (!MomentPlayRecordHelper.isStopRequested()) {
                    viewRef.get().hide();
                }
                MessageProxy.sendMessage(40200039, 2);
            }
        }

        @Override
        public void onResume(Object data) {
            if (viewRef.get() != null) {
                viewRef.get().updateControls();
                MessageProxy.sendMessage(40200039, 3);
            }
        }

        @Override
        public void onClose(Object data) {
            if (viewRef.get() != null) {
                viewRef.get().updateControls();
                MessageProxy.sendMessage(40200039, 1);
            }
        }

        @Override
        public void onRefresh(Object data) {
            if (viewRef.get() != null) {
                viewRef.get().updateControls();
                MessageProxy.sendMessage(40200039, 4);
            }
        }

        @Override
        public void onRangeChanged(Object data, int currentPosition, int duration) {
            if (duration != 0 && viewRef.get() != null && viewRef.get().isPlaying()) {
                viewRef.get().updateProgress(currentPosition * 100 / duration);
                viewRef.get().updateTime(currentPosition, duration);
            }
        }

        @Override
        public void onRangeRemoved(Object data, int currentPosition, int duration) {
            if (viewRef.get() != null) {
                viewRef.get().updateControls();
                viewRef.get().updateProgress(0);
                viewRef.get().updateTime(0, 0);
                viewRef.get().hide();
                MessageProxy.sendMessage(40200039, 2);

            }
        }

    }
}
