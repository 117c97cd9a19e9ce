/*
 * Base activity for a record-then-send voice screen: the start button asks for microphone
 * permission and toggles recording through the shared VoiceRecorder, and an inner RecordCallback
 * carries the recorder's events back to the UI thread. The result is either the finished state
 * (listen, re-record, send) or a brief failure screen that falls back to the idle layout.
 * Subclasses supply the output file through getLocalPath, the button label through getSendText and
 * the upload through onBeginSend, which sendRecordFile calls only when the file exists and has a
 * duration. mIsRecord, isPlaying, mDuration, mRecordFilePath and mIsSilence are shared between
 * click handling, the recorder callback and the test-playback listener.
 */
package common.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.audio.AudioRouteListener;
import app.audio2.VoiceRecorder;
import app.config.base.ConfigTableManager;
import app.config.model.TextCase;
import app.config5.TextPoolParser;
import app.compat2.StatusBarUtils;
import app.context.FileUtils;
import app.log.Log2;
import app.permission.PermissionDialogUtil;
import app.permission.PermissionHelper;
import app.permission.StatusCallback;
import app.toast.ToastUtil;

import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import com.google.android.exoplayer2.ExoPlaybackException;

import common.widget.SoundWaveView;
import common.widget.TimerText;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Random;

import media.player.AudioPlayer;

import app.record.AudioFormat;
import app.session.RecordListener;

import org.jetbrains.annotations.NotNull;

import roomrecord.RoomRecordManager;

public abstract class BaseRecordUI extends BaseActivity implements View.OnClickListener, TimerText.TimeChangeListener {

    static final String TAG = "BaseRecordUI";
    public static final int TYPE_RECORD = 0;
    public static final int TYPE_RECORD_NOT = 1;
    public static final int TYPE_VOICE = 1;
    public static final int TYPE_VOICE_FRIEND_APPLY = 2;
    public static final int TYPE_TASK_VOICE_FRIEND_APPLY = 4;
    public static final int TYPE_VOICE_GROUP_APPLY = 3;
    public static final int TYPE_VOICE_INTRO = 0;
    public static final int MAX_RECORD_SECONDS = 60;
    protected TextView mRecordTitle;
    protected TextView mRecordTime;
    protected TextView mRecordTip;
    protected TextView mRecordChange;
    private LinearLayout mRecordChangeLayout;
    protected TextView mRecordIntr;
    protected TextView mReRecordBtn;
    protected TextView mSendBtn;
    protected ImageView mIvRecordFailed;//录制失败
    protected ImageView mRecordBtn;
    protected SoundWaveView mRecordWave;
    protected TimerText mTestBtn;
    protected TextView mStartText;
    protected String mTitle;
    protected String mRecordFilePath;
    protected int mDuration;
    private boolean isPlaying;
    private String mSendBtnText;
    private long mStortTime;
    /**
     * Set from the recorder's onStop; the send button shows the re-record dialog for 1, sends for
     * 0, and does nothing for any other value.
     */
    private int mIsSilence;//是否是静音，如果是静音就不能发送
    private TextView mIvRecordTips;
    /**
     * Holds the string resource id last passed to titleMessage, used as the message of the
     * silent-recording dialog.
     */
    protected int sss;

    private AudioPlayer mAudioPlayer;
    /**
     * True between onStartRecord and the next stop, error or playback stop; the start button uses
     * it to choose between starting and stopping.
     */
    private boolean mIsRecord = false;

    private TextView mTvTimeChangeListener;

    @NonNull
    private final String[] arrPermissions = {
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Adds ACTION_CALL so that onReceiveBroadcast can stop an active recording when a call
     * interrupts.
     */
    @Override
    protected void addLocalBroadcastFilter(@NonNull IntentFilter filter) {
        super.addLocalBroadcastFilter(filter);
        filter.addAction("ACTION_CALL");
    }

    /**
     * Puts the screen back to idle: only the record button, tips and prompt are shown, and
     * setInroduce picks a fresh random prompt. It runs at view setup, after a failure and when the
     * silent dialog is cancelled.
     */
    protected void changeInitStatus() {
        mReRecordBtn.setVisibility(View.INVISIBLE);
        mTestBtn.setVisibility(View.INVISIBLE);
        mTvTimeChangeListener.setVisibility(View.INVISIBLE);
        mRecordWave.setVisibility(View.GONE);
        mSendBtn.setText(mSendBtnText);
        mSendBtn.setVisibility(View.GONE);
        mRecordBtn.setVisibility(View.VISIBLE);
        mRecordChange.setVisibility(View.VISIBLE);
        mRecordTip.setVisibility(View.VISIBLE);
        mRecordIntr.setVisibility(View.VISIBLE);
        mIvRecordFailed.setVisibility(View.GONE);
        mRecordTitle.setText("");
        setInroduce();
        mStartText.setVisibility(View.VISIBLE);
        mStartText.setText(R.string.vst_string_record_start_record_label);
    }

    /**
     * super.finish only marks the activity for closing, so stopRecord afterwards still stops the
     * wave view and the recorder before teardown.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.zoomout);
        stopRecord();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.close_btn) {
            releaseRes();
            finish();
        } else if (i == R.id.start_btn) {
            // Recording starts only after RECORD_AUDIO is granted; a denial shows a tip dialog,
            // and nothing is recorded.
            PermissionHelper.INSTANCE.requestCombinedInActivity(this, arrPermissions,
                    new StatusCallback() {

                        @Override
                        public void onGranted(String permission) {
                            if (!mIsRecord) {
                                startRecord();
                            } else {
                                stopRecord();
                            }
                            // The button is disabled for 500 ms after each toggle so that a quick
                            // double tap cannot start and stop, or stop and restart, in a row.
                            mRecordBtn.setEnabled(false);
                            getHandler().postDelayed(() -> enableRecordBtn(), 500);
                        }

                        private void enableRecordBtn() {
                            mRecordBtn.setEnabled(true);
                        }

                        @Override
                        public void onRationale(String permission) {

                        }

                        @Override
                        public void onDenied(String permission) {
                            PermissionDialogUtil.getInstance().showPermissionTip(BaseRecordUI.this,
                                    R.string.vst_string_permission_denied_dialog_record,
                                    (view, checked) -> {

                                    });
                        }
                    });
        } else if (i == R.id.record_intr_change_layout) {
            setInroduce();
        } else if (i == R.id.send_btn) {
            // For a silent recording, re-record stops playback and records again at once, while
            // cancel returns to the idle layout.
            if (mIsSilence == 1) {
                AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getContext());
                builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
                builder.setMessage(sss);
                builder.setPositiveButton(R.string.vst_string_common_new_record_re_record, (dialog, which) -> {
                    mAudioPlayer.stop();
                    mRecordBtn.setVisibility(View.VISIBLE);
                    startRecord();
                });
                builder.setNegativeButton(R.string.common_cancel, (dialog, which) -> changeInitStatus());
                android.app.Dialog dialog = builder.create();
                dialog.show();
            } else if (mIsSilence == 0) {
                // The format is read from the recorder so that sendRecordFile can choose the type
                // code it passes on.
                sendRecordFile(VoiceRecorder.getInstance().getFormat());
            }
        } else if (i == R.id.test_linsten) {
            // Toggles test playback of the recorded file; the 500 ms disable below guards against
            // repeated taps the same way as the record button.
            if (!isPlaying) {
                startTestPlay();
            } else {
                stopTestPlay();
                mTvTimeChangeListener.setText(R.string.record_test);
            }
            mTestBtn.setEnabled(false);
            getHandler().postDelayed(() -> mTestBtn.setEnabled(true), 500);
        } else if (i == R.id.re_record_btn) {
            // Whether playback was running is read before stopTestPlay, because it decides whether
            // recording starts at once or 100 ms later, after the stop has been issued.
            boolean isPlay = mAudioPlayer.isPlaying();
            stopTestPlay();
            mRecordBtn.setVisibility(View.VISIBLE);
            mSendBtn.setVisibility(View.GONE);
            if (!isPlay) {
                startRecord();
            } else {
                getHandler().postDelayed(this::startRecord, 100);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.zoomin, R.anim.fade_out);
        setContentView(R.layout.common_record_ui);
    }

    @Override
    protected void onDestroy() {
        // The timer listener is cleared first so that no time callbacks reach the label while the
        // recorder and player are shut down.
        mTestBtn.clearTimeChangeListener();
        stopRecord();
        // The player exists only after onInitData has run, hence the null check before disabling
        // its headset receiver and releasing it.
        if (mAudioPlayer != null) {
            mAudioPlayer.setHeadsetReceiverEnabled(false);
            mAudioPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onInitData() {
        // The player's callbacks drive the test button: playback start turns it into a stop button
        // and runs its timer up to mDuration, while stop and error both restore the listen icon
        // and label and clear isPlaying and mIsRecord.
        mAudioPlayer = new AudioPlayer(this, new AudioRouteListener() {
            @Override
            public void onPlaybackStarted(Object source) {
                super.onPlaybackStarted(source);
                isPlaying = true;
                mTestBtn.setMaxDuration(mDuration);
                mTestBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_record_test_stop_btn_selector, 0, 0);
                mTestBtn.setOrder(0);
                mTestBtn.reset();
                mTestBtn.restartTimer();
            }

            @Override
            public void onPlaybackStopped(Object source) {
                super.onPlaybackStopped(source);
                mTestBtn.reset();
                mTestBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_record_test_btn_selector, 0, 0);
                isPlaying = false;
                mIsRecord = false;
                mTvTimeChangeListener.setText(R.string.record_test);
            }

            @Override
            public void onError(Object source, int width, int height, @NotNull ExoPlaybackException error) {
                super.onError(source, width, height, error);
                mTestBtn.reset();
                mTestBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_record_test_btn_selector, 0, 0);
                isPlaying = false;
                mIsRecord = false;
                mTvTimeChangeListener.setText(R.string.record_test);
            }
        });
    }

    @Override
    protected void onInitView() {
        StatusBarUtils.addTopPadding((RelativeLayout) findViewById(R.id.v5_common_header));
        findViewById(R.id.close_btn).setOnClickListener(this);
        mRecordTitle = (TextView) findViewById(R.id.record_title);
        mRecordTime = (TextView) findViewById(R.id.record_time);
        mRecordTip = (TextView) findViewById(R.id.record_tip);
        mRecordChange = (TextView) findViewById(R.id.record_intr_change);
        mRecordChangeLayout = (LinearLayout) findViewById(R.id.record_intr_change_layout);
        mRecordIntr = (TextView) findViewById(R.id.record_intr);
        mReRecordBtn = (TextView) findViewById(R.id.re_record_btn);
        mSendBtn = (TextView) findViewById(R.id.send_btn);
        mRecordBtn = (ImageView) findViewById(R.id.start_btn);
        mRecordWave = (SoundWaveView) findViewById(R.id.record_wave);
        mTestBtn = (TimerText) findViewById(R.id.test_linsten);
        mStartText = (TextView) findViewById(R.id.start_text);
        mIvRecordFailed = (ImageView) findViewById(R.id.iv_record_failed);
        mIvRecordTips = (TextView) findViewById(R.id.record_tips);
        mTvTimeChangeListener = findViewById(R.id.tv_listener);

        // The label is read before changeInitStatus, which writes it onto the send button.
        mSendBtnText = getSendText();
        changeInitStatus();
        mReRecordBtn.setOnClickListener(this);
        mSendBtn.setOnClickListener(this);
        mTestBtn.setOnClickListener(this);
        mRecordBtn.setOnClickListener(this);
        mRecordWave.setOnClickListener(this);
        mRecordChangeLayout.setOnClickListener(this);
        mTestBtn.setOnTimeChangeListener(this);
        mTestBtn.setFormat(1);
        // Sets the default message for the silent-recording dialog; subclasses can call
        // titleMessage again to replace it.
        titleMessage(R.string.vst_string_record_friend_add_record_tip);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped when the activity leaves the foreground; recording is left to the
        // call broadcast, close and finish paths.
        mAudioPlayer.stop();
    }

    @Override
    protected void onReceiveBroadcast(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("ACTION_CALL")) {
            String reason = intent.getStringExtra("call_reason");
            // Only these two call reasons stop the recorder; any other reason leaves it running.
            if (reason.equals("system_talking") || reason.equals("app_incoming")) {
                VoiceRecorder.getInstance().stopRecording();
            }
        }
    }

    /**
     * Hook for subclasses to upload the file; the base implementation does nothing.
     */
    protected void onBeginSend(String path, int duration, int type) {

    }

    protected void onRecordChange() {

    }

    /**
     * Shows the failure state and, 1000 ms later, posts changeInitStatus so the screen returns to
     * idle on its own.
     */
    protected void onRecordFail() {
        mRecordTime.setVisibility(View.INVISIBLE);
        mIvRecordTips.setVisibility(View.INVISIBLE);
        mRecordWave.setVisibility(View.GONE);
        mRecordBtn.setVisibility(View.GONE);
        mRecordChange.setVisibility(View.GONE);
        mSendBtn.setText("");
        mSendBtn.setVisibility(View.GONE);
        mRecordTip.setVisibility(View.GONE);
        mRecordIntr.setText(R.string.vst_string_record_failed_tips);
        mRecordTitle.setText(R.string.vst_string_record_fial_record_label);
        mRecordTitle.setVisibility(View.VISIBLE);
        mIvRecordFailed.setVisibility(View.VISIBLE);
        getHandler().postDelayed(this::changeInitStatus, 1000);
    }

    /**
     * Stores the length in seconds that sendRecordFile checks and that test playback uses as the
     * timer's maximum.
     */
    protected void onRecordFinish(int duration) {
        mDuration = duration;
        mRecordTime.setVisibility(View.INVISIBLE);
        mIvRecordTips.setVisibility(View.INVISIBLE);
        mRecordTitle.setText(R.string.vst_string_record_finish_record_label);
        mRecordTitle.setVisibility(View.VISIBLE);
        mRecordWave.setVisibility(View.GONE);
        mRecordBtn.setVisibility(View.GONE);
        mSendBtn.setVisibility(View.VISIBLE);
        mRecordTip.setVisibility(View.GONE);
        mRecordChange.setVisibility(View.GONE);
        mRecordIntr.setVisibility(View.INVISIBLE);
        mIvRecordFailed.setVisibility(View.GONE);
        mTvTimeChangeListener.setText(R.string.record_test);

    }

    /**
     * Runs on the UI thread from RecordCallback.showInitialTime, so the wave animation starts only
     * once the recorder reports it has begun.
     */
    protected void onStartRecord() {
        mIsRecord = true;
        mStortTime = System.currentTimeMillis();
        mRecordIntr.setVisibility(View.VISIBLE);
        mRecordWave.setVisibility(View.VISIBLE);
        mRecordWave.start();
        mStartText.setVisibility(View.VISIBLE);
        mStartText.setText(R.string.record_start_recording_label);
        mSendBtn.setVisibility(View.GONE);
        mRecordTime.setVisibility(View.VISIBLE);
        mIvRecordTips.setVisibility(View.VISIBLE);
        mIvRecordFailed.setVisibility(View.GONE);
    }

    protected void onStopRecord(int duration) {
        mIsRecord = false;
        mRecordIntr.setVisibility(View.VISIBLE);
        mStartText.setVisibility(View.INVISIBLE);
        // A recording must last more than one whole second to count; for example 1999 ms arrives
        // here as 1 and fails, while 2000 ms arrives as 2 and succeeds.
        if (duration > 1) {
            mTestBtn.setVisibility(View.VISIBLE);
            mTvTimeChangeListener.setVisibility(View.VISIBLE);
            mReRecordBtn.setVisibility(View.VISIBLE);
            onRecordFinish(duration);
        } else {
            onRecordFail();
        }
    }

    protected abstract String getTitleText();

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }


    /**
     * Returns silently when the network check shows its notice, when the file is missing or when
     * no duration was stored, so onBeginSend sees only an existing file with a length of at least
     * one second.
     */
    protected void sendRecordFile(AudioFormat format) {
        if (showNetworkUnavailableIfNeed()) {
            return;
        }

        if (!FileUtils.exists(mRecordFilePath)) {
            return;
        }

        if (mDuration >= 1) {
            int type = 1;
            // The type code passed to onBeginSend is 1 by default and 9 when the recorder produced
            // MP3.
            if (format == AudioFormat.FORMAT_MP3) {
                type = 9;
            }
            onBeginSend(mRecordFilePath, mDuration, type);
        }
    }

    protected void setInroduce() {
        // Picks a random entry of type 1 from the text pool table; for example, with 3 entries
        // nextInt(3) yields an index from 0 to 2. With a null or empty list the prompt keeps its
        // current text.
        List<TextCase> textCase = ConfigTableManager.INSTANCE
                .getTable(TextPoolParser.class)
                .getCasesByType(1);
        if (textCase != null && !textCase.isEmpty()) {
            SpannableString spannableString = new SpannableString(textCase.get(new Random().nextInt(textCase.size())).getText());
            // The span covers the whole string, colouring the entire prompt.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.trade_text_red)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mRecordIntr.setText(spannableString);
        }

    }

    protected void startRecord() {

        // a room recording that is starting or stopping blocks a new voice recording
        if (RoomRecordManager.getInstance().getState() == 2 ||
                RoomRecordManager.getInstance().getState() == 3) {
            ToastUtil.showToastRes(R.string.vst_string_chat_room_recording_tips);
            return;
        }

        // A new output path is taken from getLocalPath on each start, so a re-record uses whatever
        // the subclass returns at that moment.
        mRecordTitle.setText(R.string.record_recording_label);
        mReRecordBtn.setVisibility(View.INVISIBLE);
        mRecordTitle.setVisibility(View.INVISIBLE);
        mRecordChange.setVisibility(View.VISIBLE);
        mRecordTip.setVisibility(View.VISIBLE);
        mTestBtn.setVisibility(View.INVISIBLE);
        mTvTimeChangeListener.setVisibility(View.INVISIBLE);
        mIvRecordFailed.setVisibility(View.GONE);
        mRecordFilePath = getLocalPath();
        VoiceRecorder.getInstance().startRecording(mRecordFilePath, new RecordCallback(mRecordTime));
    }

    /**
     * Stops the recorder when the close button is pressed; finish then stops it again together
     * with the wave view.
     */
    private void releaseRes() {
        VoiceRecorder.getInstance().stopRecording();
    }

    @Override
    public void onTimeChanged(String time) {
        mTvTimeChangeListener.setText(time);
    }

    /**
     * Returns an empty path here; subclasses override it to name the file the recorder writes.
     */
    protected String getLocalPath() {
        return "";
    }

    protected String getSendText() {
        return getString(R.string.vst_string_family_basic_submit);
    }

    protected String getServerPath() {
        return "";
    }

    /**
     * The icon is set to the listen icon here, and the player's onPlaybackStarted then swaps it to
     * the stop icon.
     */
    private void startTestPlay() {
        mTestBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_record_test_btn_selector, 0, 0);
        mAudioPlayer.start(mRecordFilePath, AudioManager.STREAM_MUSIC, false, null);
    }

    protected void stopTestPlay() {
        mAudioPlayer.stop();
    }

    /**
     * The wave view may still be null if this runs before onInitView, so it is checked; the
     * recorder is always told to stop.
     */
    private void stopRecord() {
        if (mRecordWave != null) {
            mRecordWave.stop();
        }
        VoiceRecorder.getInstance().stopRecording();
    }

    /**
     * Stores the resource id used for the silent-recording dialog and returns it unchanged.
     */
    protected int titleMessage(int message) {
        sss = message;
        return message;
    }

    /**
     * Receives the recorder's events and moves every UI change onto the main thread through
     * runOnUiThread, tracking elapsed whole seconds itself from the wall clock.
     */
    private class RecordCallback implements app.record.RecordCallback {

        TextView timeView;
        int lastSecond;
        long startTime;

        public RecordCallback(TextView clock_view) {
            timeView = clock_view;
        }

        /**
         * Shows a zero count in the "00\"" pattern, which prints 0 as 00", before switching the
         * layout to the recording state.
         */
        private void showInitialTime() {
            NumberFormat format = new DecimalFormat("00\"");
            timeView.setText(format.format(0));
            onStartRecord();
        }

        private void updateCounter(int second) {
            // Reaching MAX_RECORD_SECONDS stops the recorder, so a recording is capped at 60
            // seconds. Below that the modulo leaves the value unchanged, and 7 seconds is shown as
            // 07".
            if (second >= MAX_RECORD_SECONDS) {
                stopRecord();
                return;
            }
            int countdown = second % MAX_RECORD_SECONDS;
            NumberFormat format = new DecimalFormat("00\"");
            timeView.setText(format.format(countdown));
        }

        @Override
        public void onStart(String name) {
            Log2.debug("dly"," onRecordStart String   " + name);
            // The start time and lastSecond are reset on each start, so the counter begins from
            // zero for every new recording.
            startTime = System.currentTimeMillis();
            lastSecond = 0;
            runOnUiThread(this::showInitialTime);
        }

        @Override
        public void onRecording(String name, byte[] buffer, int length) {
            // Elapsed milliseconds are truncated to whole seconds, and 2500 ms gives 2. The label
            // is posted only when that value changes, so the UI updates at most once per second
            // however often audio buffers arrive.
            int second = (int) ((System.currentTimeMillis() - startTime) / 1000);
            if (second == lastSecond) {
                return;
            } else {
                lastSecond = second;
            }

            runOnUiThread(() -> updateCounter(second));
        }

        @Override
        public void onStop(String name, int duration, int silence) {

            // The silence flag is stored before the UI update is posted, so it is set by the time
            // the send button can be pressed.
            mIsSilence = silence;
            // The recorder reports milliseconds, which are truncated to whole seconds before the
            // pass/fail check in onStopRecord.
            int second = duration / 1000;
            Log2.debug("dly"," onRecordStop String   " + name + "  int  " + duration);
            runOnUiThread(() -> finishRecording(second));
        }

        private void finishRecording(int second) {
            onStopRecord(second);
        }

        @Override
        public void onError(String name) {
            // Only the recording flag is cleared here; the layout is not changed on a recorder
            // error.
            mIsRecord = false;
        }
    }


}
