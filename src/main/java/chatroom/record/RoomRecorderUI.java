/*
 * Shows the room recorder as a bottom-anchored activity and drives it through the
 * RoomRecordManager singleton. Buttons call the manager to start, pause, resume, release or reset.
 * The manager's progress comes back as the message codes in mMessages, and handleMessage sends
 * each code to update methods that redraw from the manager's current state number, not from local
 * fields. The static showing flag is set in onPreInitView and cleared when the activity pauses
 * while finishing, which also sends 40120110. Between messages 40120104 and 40120102 the close,
 * minimize, back-key and outside-touch exits are disabled.
 */
package chatroom.record;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.chatroom.ChatRoomManager;
import app.chatroom.web.RoomActionLogApi;
import app.context.FileUtils;
import app.model.RoomInfo;
import app.room.TimeFormatter;
import app.session.MomentActions;

import booter.ActivityTracker;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.text.TextHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewExtension;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.AlertDialogEx;

import common.ui.BaseActivity;
import common.widget.SoundWaveView;

import roomrecord.RoomRecordManager;

public class RoomRecorderUI extends BaseActivity {
    /**
     * Static, so it is shared by every instance: true from onPreInitView until a finishing pause.
     */
    public static boolean showing;

    private SoundWaveView mVoiceView;
    private TextView mTime;
    private TextView mStartTips;
    private Button mClose;
    private Button mMinimize;
    private Button mStartPause;
    private Button mDone;

    /**
     * Each code here is registered in onInitView and handled in handleMessage.
     */
    private int[] mMessages = {
            40120104, 40120102, 40120103, 40120105,
            40120033, 40120112, 40120113, 40120016};
    /**
     * Set by disableOtherOperation and cleared by enableOtherOperation; onKeyDown reads it to
     * swallow the back key.
     */
    private boolean mIsDisabling;
    /**
     * Resolved once in onPreInitView so updateTime can tint text without a resource lookup.
     */
    private int mCurrentSecondsColor;
    private int mDurationColor;

    @Override
    protected void onPreInitView() {
        showing = true;
        mCurrentSecondsColor = getResources().getColor(R.color.v5_theme_color);
        mDurationColor = getResources().getColor(R.color.v5_font_level_2_color);
    }

    @Override
    protected void onInitView() {
        mVoiceView = findViewById(cn.velmeria.pengpeng.R.id.chat_room_recorder_voice_anim_view);
        mTime = findViewById(cn.velmeria.pengpeng.R.id.chat_room_recorder_time);
        mStartTips = findViewById(cn.velmeria.pengpeng.R.id.chat_room_recorder_start_tips);
        mClose = findViewById(cn.velmeria.pengpeng.R.id.chat_room_recorder_close);
        mMinimize = findViewById(cn.velmeria.pengpeng.R.id.chat_room_recorder_minimize);
        mStartPause = findViewById(cn.velmeria.pengpeng.R.id.chat_room_recorder_start_pause);
        mDone = findViewById(cn.velmeria.pengpeng.R.id.chat_room_recorder_done);

        mClose.setOnClickListener(view -> close());
        mMinimize.setOnClickListener(view -> finish());
        mStartPause.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View view) {
                RoomInfo info = ChatRoomManager.getCurrentRoom();
                // A non-owner in a room with a nonzero limit type gets the limit toast, and the
                // screen closes instead of recording. An owner, a limit type of 0 or no current
                // room goes on to startOrPause.
                if (!ChatRoomManager.isRoomOwner(MasterManager.getMasterId())
                        && info != null && info.getLimitType() != 0) {
                    //不具有录音启动控制权限，toast提示权限不足
                    RoomRecordManager.getInstance().showLimitToast(info.getLimitType());
                    finish();
                    return;
                }
                startOrPause();
            }
        });
        mDone.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // In state 4, done resets the manager and shares. Otherwise, under 10 elapsed
                // seconds only shows a tip; e.g. 9 seconds keeps recording and 10 releases the
                // recorder. No view is redrawn here; handleMessage refreshes the screen.
                if (RoomRecordManager.getInstance().getState() == 4) {
                    RoomRecordManager.getInstance().reset();
                    showShareRecordUI();
                } else {
                    if (RoomRecordManager.getInstance().getElapsedSeconds() < 10) {
                        showToast(cn.velmeria.pengpeng.R.string.vst_string_chat_room_record_time_tips);
                    } else {
                        RoomRecordManager.getInstance().releaseRecorder();
                    }
                }
            }
        });

        registerMessages(mMessages);
    }

    @Override
    protected void onInitData() {
        // Redraws everything from the manager's state, so reopening after minimize, which only
        // finishes the activity, shows a recording already in progress.
        updatePlayOrPauseButton();
        updateStartTips();
        updateDoneButton();
        updateTime();
        updateVoiceView();

        // Sends the same code that onPause sends when the activity finishes.
        MessageProxy.sendEmptyMessage(40120110);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.velmeria.pengpeng.R.layout.ui_chat_room_record);
        // With bottom gravity, lp.y offsets the window upward from the bottom edge, here by
        // 66.6dp.
        getWindow().setGravity(Gravity.BOTTOM);

        // Slide-up on entry; finish() pairs it with the slide-down exit.
        overridePendingTransition(cn.velmeria.pengpeng.R.anim.music_player_slide_up_in, 0);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.y = ViewHelper.dp2px(this, 66.6f);
        getWindow().setAttributes(lp);

        ActivityTracker.ActivityRecord record = ActivityTracker.findRecordOf(RoomRecorderUI.class);
        // If another live RoomRecorderUI is tracked, this new one finishes at once, so only one
        // recorder screen stays open.
        boolean existSameInstance = record != null && record.getActivity() != this && record.isAlive();
        if (existSameInstance) {
            finish();
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Every branch returns false.
        switch (msg.what) {
            case 40120103:
                updateTime();
                updateDoneButton();
                break;
            case 40120112:
            case 40120113:
                updateVoiceView();
                break;
            case 40120102:
                updateDoneButton();
                updateTime();
                updatePlayOrPauseButton();
                updateVoiceView();
                enableOtherOperation();
                break;
            case 40120016:
            case 40120033:
                finish();
                break;
            case 40120104:
                updatePlayOrPauseButton();
                disableOtherOperation();
                break;
            case 40120105:
                // Ignored once finishing. arg1 1 opens sharing, 0 closes, and any other value
                // redraws every view.
                if (isFinishing()) {
                    return false;
                }
                if (msg.arg1 == 1) {/*显示分享界面*/
                    showShareRecordUI();
                } else if (msg.arg1 == 0) {
                    finish();
                } else {
                    updateDoneButton();
                    updatePlayOrPauseButton();
                    updateVoiceView();
                    updateTime();
                    updateStartTips();
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a finishing pause clears the flag, so sending the activity to the background keeps
        // showing true.
        if (isFinishing()) {
            showing = false;
            MessageProxy.sendEmptyMessage(40120110);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set after super.finish() so it replaces the default transition.
        overridePendingTransition(0, cn.velmeria.pengpeng.R.anim.music_player_slide_down_out);
    }

    private void close() {
        // In state 0 the screen closes at once. In any other state the user must confirm, and the
        // non-cancelable dialog can be left only through OK or Cancel.
        if (RoomRecordManager.getInstance().getState() == 0) {
            finish();
        } else {
            AlertDialogEx.Builder builder = new AlertDialogEx.Builder(RoomRecorderUI.this);
            builder.setTitle(R.string.common_prompt);
            builder.setMessage(cn.velmeria.pengpeng.R.string.vst_string_restart_record_tip_message);
            builder.setPositiveButton(cn.velmeria.pengpeng.R.string.vst_string_common_ok, (di, which) -> {
                // In state 4, confirming resets the manager, closes and deletes the record file.
                // In any other state it closes, clears the stored path and releases the recorder.
                if (RoomRecordManager.getInstance().getState() == 4) {
                    RoomRecordManager.getInstance().reset();
                    finish();
                    //播放状态，前台释放录音
                    FileUtils.deleteFile(RoomRecordManager.getInstance().getRecordFilePath());
                } else {
                    finish();
                    //录音状态，前台退出释放录音中间文件
                    RoomRecordManager.getInstance().clearFilePath();
                    RoomRecordManager.getInstance().releaseRecorder();
                }
            });
            builder.setNegativeButton(cn.velmeria.pengpeng.R.string.common_cancel, null);
            Dialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    private void updateVoiceView() {
        // Only state 2 shows and animates the wave; every other state stops and hides it. This
        // method also refreshes the start/pause button.
        if (RoomRecordManager.getInstance().getState() == 2) {
            mVoiceView.setVisibility(View.VISIBLE);
            mVoiceView.start();
        } else {
            mVoiceView.stop();
            mVoiceView.setVisibility(View.GONE);
        }
        updatePlayOrPauseButton();
    }

    private void startOrPause() {
        // State 0 logs the action, starts recording and redraws at once. State 1 only redraws the
        // countdown. States 2 and 3 pause or resume and wait for messages to redraw. Other states,
        // 4 included, do nothing.
        int state = RoomRecordManager.getInstance().getState();
        switch (state) {
            case 0: //空闲
                RoomActionLogApi.insertRoomRecordLog(2);
                RoomRecordManager.getInstance().startRecord(2);

                updateStartTips();
                updatePlayOrPauseButton();
                break;
            case 1: //准备中
                updatePlayOrPauseButton();
                break;
            case 2: //录音中
                RoomRecordManager.getInstance().pauseRecord(2);
                break;
            case 3: //暂停
                RoomRecordManager.getInstance().resumeRecord(2);
                break;
            default:
                break;
        }
    }

    /**
     * 分享录音到房间
     */
    private void showShareRecordUI() {
        // Nothing happens if the file check fails, and the screen stays open. A valid file clears
        // the manager's path first. The room signal goes out only for an owner or a room with
        // limit type 0, but the screen closes either way.
        String path = RoomRecordManager.getInstance().getRecordFilePath();
        if (MomentActions.checkRecordFile(path)) {
            RoomRecordManager.getInstance().clearFilePath();

            RoomInfo info = ChatRoomManager.getCurrentRoom();
            if (info != null && (ChatRoomManager.isRoomOwner(MasterManager.getMasterId())
                    || info.getLimitType() == 0)) {
                //发送房间录音信令
                MessageProxy.sendMessage(40120319, (int) info.getId(), 2, path);
            }

            finish();
        }
    }

    private void updatePlayOrPauseButton() {
        // State 1 shows the countdown image, states 2, 3 and 0 enable the button with pause or
        // start art, and state 4 shows disabled art and disables it. Any other state leaves the
        // button as it is.
        int state = RoomRecordManager.getInstance().getState();
        switch (state) {
            case 1: //准备中
                updatePreparingButton(RoomRecordManager.getInstance().getCountdownSeconds());
                break;
            case 2: //录音中
                mStartPause.setEnabled(true);
                ViewExtension.setBackgroundResource(mStartPause, cn.velmeria.pengpeng.R.drawable.icon_room_record_pause);
                break;
            case 3:
            case 0:
                mStartPause.setEnabled(true);
                ViewExtension.setBackgroundResource(mStartPause, cn.velmeria.pengpeng.R.drawable.icon_room_record_start);
                break;
            case 4: //播放中
                ViewExtension.setBackgroundResource(mStartPause, cn.velmeria.pengpeng.R.drawable.icon_room_record_disabled);
                mStartPause.setEnabled(false);
            default:
                break;
        }
    }

    private void updatePreparingButton(int seconds) {
        int resId;
        // Only 3 and 2 have their own images; 1, 0, negatives and values above 3 all use the "1"
        // image.
        switch (seconds) {
            case 3:
                resId = cn.velmeria.pengpeng.R.drawable.room_record_preparing_3;
                break;
            case 2:
                resId = cn.velmeria.pengpeng.R.drawable.room_record_preparing_2;
                break;
            default:
                resId = cn.velmeria.pengpeng.R.drawable.room_record_preparing_1;
                break;
        }
        ViewExtension.setBackgroundResource(mStartPause, resId);
    }

    private void updateStartTips() {
        mStartTips.setVisibility(RoomRecordManager.getInstance().getState() == 0 ? View.VISIBLE : View.GONE);
    }

    private void updateDoneButton() {
        int state = RoomRecordManager.getInstance().getState();
        // The done button is visible in states 2, 3 and 4 and GONE otherwise.
        if (state == 3 || state == 2
                || state == 4) {
            mDone.setVisibility(View.VISIBLE);
        } else {
            mDone.setVisibility(View.GONE);
        }
    }

    private void updateTime() {
        int state = RoomRecordManager.getInstance().getState();
        // Only states 2 and 3 show time, built as elapsed/max with elapsed in the theme color and
        // the slash and max in the level-2 color. INVISIBLE keeps the view's space, unlike the
        // GONE used elsewhere.
        if (state == 2 || state == 3) {
            mTime.setVisibility(View.VISIBLE);
            int seconds = RoomRecordManager.getInstance().getElapsedSeconds();
            int maxSeconds = RoomRecordManager.getInstance().getMaxDuration();

            CharSequence timeText = TextHelper.tint(TimeFormatter.formatMinutesSeconds(seconds), mCurrentSecondsColor);
            CharSequence maxText = TextHelper.tint(TimeFormatter.formatMinutesSeconds(maxSeconds), mDurationColor);
            CharSequence joint = TextHelper.tint("/", mDurationColor);
            mTime.setText(TextUtils.concat(timeText, joint, maxText));
        } else {
            mTime.setVisibility(View.INVISIBLE);
        }
    }

    private void disableOtherOperation() {
        // Dims close and minimize to 40% alpha and stops an outside touch from finishing;
        // enableOtherOperation undoes each step.
        mIsDisabling = true;
        mClose.setEnabled(false);
        mClose.setAlpha(0.4f);
        mMinimize.setEnabled(false);
        mMinimize.setAlpha(0.4f);
        setFinishOnTouchOutside(false);
    }

    private void enableOtherOperation() {
        mIsDisabling = false;
        mClose.setEnabled(true);
        mClose.setAlpha(1f);
        mMinimize.setEnabled(true);
        mMinimize.setAlpha(1f);
        setFinishOnTouchOutside(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back is consumed only while disabled; otherwise normal handling applies.
            if (mIsDisabling) {//操作禁用期间不可通过back键退出界面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
