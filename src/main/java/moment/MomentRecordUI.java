/*
 * Runs a screen for recording an audio clip over a chosen image, with optional background music
 * and a volume slider. RecordController holds the recording and music state as static calls; this
 * activity only reads that state and forwards taps to it. Posted message codes listed in mMessages
 * reach handleMessage and trigger the matching refresh method. The lifecycle order onPreInitView,
 * onCreate, onInitView, onInitData first reads the intent extras, then binds views and registers
 * messages, then draws the initial state. A finished take is handed on as message 40200028
 * carrying a StringPair of audio path and image path, after which the screen closes.
 */
package moment;

import app.call.CallManager;

import app.chatroom.ChatRoomManager;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import app.permission.PermissionDialogUtil;
import app.permission.PermissionHelper;
import app.permission.StatusCallback;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.device.PackageHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.SimpleSeekBarChangeListener;
import cn.velmeria.lmkit.widget.AlertDialogEx;

import common.audio.AudioComponents;
import common.ui.BaseActivity;
import common.widget.SoundWaveView;

import image.view.WebImageProxyView;

import app.api.MomentApi;

import app.session.GifFrameSaver;
import app.session.MomentActions;
import app.session.MomentManager;
import app.session.RecordController;

import app.toast.ToastUtil;

import app.moment.StringPair;

import app.model.entry.NamedItem;

import background.BackgroundImageManager;

import app.compat2.StatusBarUtils;

import app.avatar2.OrnamentAvatarManager;

import app.common.FilePaths;

import app.context.FileUtils;

import app.image2.ImageLoader2;

import app.room.TimeFormatter;

import app.callback.PermissionManager;

public class MomentRecordUI extends BaseActivity implements View.OnClickListener {
    /**
     * Request code passed to startActivityForResult by startActivity(Activity) and
     * startActivityByPath.
     */
    public static final int REQUEST_CODE = 110;
    /**
     * Intent extra key whose value becomes mLocalImagePath in onPreInitView.
     */
    public static final String JUMP_IMAGE_PATH = "jump_image_path";
    /**
     * Static flag, true from onPreInitView until onDestroy, so it reflects whether an instance of
     * this screen is alive.
     */
    public static boolean open = false;

    private static final String TOPIC = "topic";
    private static final int REQUEST_PICK_IMAGES = 20088;

    private WebImageProxyView mImage;
    private WebImageProxyView mBlurImage;
    private ViewGroup mPlayerLayout;
    private Button mPlayOrPauseMusic;
    private TextView mMusicName;
    private TextView mSelectMusic;
    private ViewGroup mVolumeLayout;
    private SeekBar mVolumeSeekBar;
    private SoundWaveView mSoundWaveView;
    private Button mStartOrPauseRecord;
    private TextView mResumeTips;
    private TextView mRestart;
    private TextView mDone;
    private TextView mVolume;
    private TextView mRecordTime;
    private TextView mRecordTimeMax;
    private TextView mTvChooseRecordImage;
    private RelativeLayout mRlRecordImage;
    private LinearLayout mLlRecordTime;
    private String mTopic;
    /**
     * Set by message 40200020 and never cleared here, so from then on done() rejects completion
     * for the rest of this activity's life.
     */
    private boolean mIsRecordTimeZero = false;
    private String mLocalImagePath;
    /**
     * When true, checkRecordAndDone sends mLocalImagePath as the image; when false it sends an
     * empty string in its place.
     */
    private boolean isChange;
    @NonNull
    private final String[] arrPermissions = new String[]{Manifest.permission.RECORD_AUDIO};
    /**
     * Message codes subscribed in onInitView; every code handled in handleMessage must also appear
     * here, or it is never delivered.
     */
    private int[] mMessages = new int[]{
            40200010,
            40200012,
            40200013,
            40200020,
            40200061};

    /**
     * Set when message 40200061 arrives with arg1 0, letting a later done() finish at once;
     * cleared when the music picker opens and on destroy.
     */
    private boolean mIsRecordTimeOver = false;

    @Override
    protected void onPreInitView() {
        open = true;
        // Pauses other playback before the recording screen is built.
        RecordController.pauseAudio();
        mTopic = getIntent().getStringExtra(TOPIC);
        mLocalImagePath = getIntent().getStringExtra(JUMP_IMAGE_PATH);
        // Runs after both extras are read, because it may replace mLocalImagePath with an
        // extracted still frame.
        dealPathIfGift();
    }

    private void dealPathIfGift() {
        // Only paths ending in the exact lowercase ".gif" are converted; "a.GIF" passes through
        // unchanged.
        if (!TextUtils.isEmpty(mLocalImagePath) && mLocalImagePath.endsWith(".gif")) {
            showWaitingDialog(cn.velmeria.pengpeng.R.string.moment_file_dealing);
            // The extraction result arrives off the UI thread, so the callback is posted through
            // Dispatcher before touching views. The waiting dialog closes on both success and
            // failure; only success swaps in the new path and redraws.
            GifFrameSaver.extractGifFrame(mLocalImagePath, FilePaths.getMomentImagePath(), (ret, path) -> Dispatcher.runOnUiThread(() -> {
                dismissWaitingDialog();
                if (ret) {
                    mLocalImagePath = path;
                    updateImage();
                }
            }));
        }
    }

    @Override
    protected void setStatusBar() {
        setStatusBarKeyboard(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MomentManager.pendingCount = 0;
        MomentApi.recordThreadAction(1);
        // Each new screen starts with the image marked unchanged; updateImage or a picked image
        // sets it again.
        isChange = false;
        setContentView(cn.velmeria.pengpeng.R.layout.ui_moment_record_new);
        compatAndroid();
    }

    @Override
    protected void onInitData() {
        updateRecordLayout();
        updateRecordTime();
        updateImage();
        updateMusicLayout();
        // Setting 50 triggers the seek bar listener when the value differs from the current one,
        // which sends 50 to seekPreview and shows "50%".
        mVolumeSeekBar.setProgress(50);
    }

    @Override
    protected void onInitView() {
        // Pads the header so it clears the status bar.
        StatusBarUtils.addTopPadding(findViewById(cn.velmeria.pengpeng.R.id.v5_common_header));
        mBlurImage = findViewById(cn.velmeria.pengpeng.R.id.moment_record_blur_image);
        mImage = findViewById(cn.velmeria.pengpeng.R.id.moment_record_image);
        mPlayerLayout = findViewById(cn.velmeria.pengpeng.R.id.moment_record_music_layout);
        mPlayOrPauseMusic = findViewById(cn.velmeria.pengpeng.R.id.moment_record_music_play_or_pause);
        mMusicName = findViewById(cn.velmeria.pengpeng.R.id.moment_record_music_name);
        mSelectMusic = findViewById(cn.velmeria.pengpeng.R.id.moment_record_select_music);
        mVolumeLayout = findViewById(cn.velmeria.pengpeng.R.id.moment_record_set_music_volume_layout);
        mVolumeSeekBar = findViewById(cn.velmeria.pengpeng.R.id.moment_record_music_volume_seekbar);
        mVolume = findViewById(cn.velmeria.pengpeng.R.id.moment_record_music_volume);
        mSoundWaveView = findViewById(cn.velmeria.pengpeng.R.id.moment_record_wave);
        mStartOrPauseRecord = findViewById(cn.velmeria.pengpeng.R.id.moment_record_start_or_pause);
        mResumeTips = findViewById(cn.velmeria.pengpeng.R.id.moment_record_resume_tips);
        mRestart = findViewById(cn.velmeria.pengpeng.R.id.moment_record_restart);
        mDone = findViewById(cn.velmeria.pengpeng.R.id.moment_record_done);
        mRecordTime = findViewById(cn.velmeria.pengpeng.R.id.moment_record_time);
        mRecordTimeMax = findViewById(cn.velmeria.pengpeng.R.id.moment_record_time_max);
        mLlRecordTime = findViewById(cn.velmeria.pengpeng.R.id.ll_record_time);

        mTvChooseRecordImage = findViewById(cn.velmeria.pengpeng.R.id.tv_choose_record_image);
        mRlRecordImage = findViewById(cn.velmeria.pengpeng.R.id.rl_record_image);

        findViewById(cn.velmeria.pengpeng.R.id.moment_record_cancel).setOnClickListener(this);
        mRestart.setOnClickListener(this);
        mDone.setOnClickListener(this);
        mPlayerLayout.setOnClickListener(this);
        mPlayOrPauseMusic.setOnClickListener(this);
        mRlRecordImage.setOnClickListener(this);

        // Every progress change, from the user or from code, is forwarded to the music preview and
        // echoed as a percent label.
        mVolumeSeekBar.setOnSeekBarChangeListener(new SimpleSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                RecordController.seekPreview(progress);
                mVolume.setText(progress + "%");
            }
        });


        // Each tap asks for RECORD_AUDIO first; recording toggles only in onGranted. A rationale
        // result closes the screen directly, and a denial shows a tip dialog whose exit also
        // closes it.
        mStartOrPauseRecord.setOnClickListener(new OnSingleClickListener(500) {
            @Override
            public void onSingleClick(View v) {
                PermissionHelper.INSTANCE.requestCombinedInActivity(MomentRecordUI.this, arrPermissions, new StatusCallback() {
                    @Override
                    public void onDenied(String permission) {
                        PermissionDialogUtil.getInstance().showPermissionTip(MomentRecordUI.this, cn.velmeria.pengpeng.R.string.vst_string_permission_denied_dialog_record, (dialogView, checked) -> onDialogExit(dialogView, checked));
                    }

                    @Override
                    public void onRationale(String permission) {
                        MomentRecordUI.this.finish();
                    }

                    @Override
                    public void onGranted(String permission) {
                        RecordController.toggleRecording();
                    }

                    private void onDialogExit(View view, boolean checked) {
                        MomentRecordUI.this.finish();
                    }
                });
            }
        });

        // Subscribes to the codes in mMessages so handleMessage receives them.
        registerMessages(mMessages);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses go through cancel() so an existing take triggers the same confirmation as
        // the cancel button; returning true stops the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            cancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        setResult(Activity.RESULT_CANCELED);
    }

    @Override
    protected void onDestroy() {
        // Drops the music preview before releasing all recorder resources, then resets the
        // speakerphone and clears both flags so a later instance starts fresh.
        RecordController.discardPreview();
        RecordController.releaseAll();
        AudioComponents.getSpeakerphoneController().reset();
        open = false;
        mIsRecordTimeOver = false;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PICK_IMAGES) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                ArrayList<String> imageList = bundle.getStringArrayList("PhotoPickerUI_Path_List");
                if (imageList == null) {
                    isChange = true;
                    mLocalImagePath = FilePaths.getMomentImagePath();
                    updateRecordImage();
                }
            }
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Each code maps to one refresh or action; unknown codes fall through, and false is always
        // returned.
        switch (msg.what) {
            case 40200010:
                updateRecordTime();
                break;
            case 40200012:
                updateMusicLayout();
                break;
            case 40200013:
                updateRecordLayout();
                break;
            case 40200020:
                showToast(cn.velmeria.pengpeng.R.string.moment_record_error_time_zero);
                mIsRecordTimeZero = true;
                break;
            case 40200061:
                afterRecordEnd(msg);
                break;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // Routes each registered view to its action by id; ids with no match do nothing.
        int id = view.getId();
        if (id == cn.velmeria.pengpeng.R.id.moment_record_cancel) {
            cancel();
        } else if (id == cn.velmeria.pengpeng.R.id.moment_record_restart) {
            restart();
        } else if (id == cn.velmeria.pengpeng.R.id.moment_record_done) {
            done();
        } else if (id == cn.velmeria.pengpeng.R.id.moment_record_music_layout) {
            // Clears the time-over flag before opening the music picker, so completion after
            // returning waits for a fresh 40200061 message.
            mIsRecordTimeOver = false;
            MomentApi.recordThreadAction(3);
            Intent intent = new Intent(this, RecordMusicBgUI.class);
            startActivity(intent);
        } else if (id == cn.velmeria.pengpeng.R.id.moment_record_music_play_or_pause) {
            playOrPauseMusic();
        } else if (id == cn.velmeria.pengpeng.R.id.rl_record_image) {
            chooseRecordImage();
        }
    }

    private void afterRecordEnd(Message msg) {
        // arg1 1 validates and finishes immediately; arg1 0 only sets the flag that done() checks;
        // any other arg1 is ignored.
        if (msg.arg1 == 1) {
            checkRecordAndDone();
        } else if (msg.arg1 == 0){
            mIsRecordTimeOver = true;
        }
    }

    private void playOrPauseMusic() {
        // Play state 0 starts the preview, 2 resumes it and 1 pauses it; any other value leaves
        // playback as is.
        switch (RecordController.getPlayState()) {
            case 0:
                RecordController.startPreview();
                break;
            case 2:
                RecordController.resumePreview();
                break;
            case 1:
                RecordController.pausePreview();
                break;
        }
    }

    private void updateRecordLayout() {
        // Maps the controller state to the record button image and to which controls show. States
        // 2 and 3 reveal restart and done, only state 2 shows the resume tip, and only state 1
        // runs the wave view. Other values leave the views untouched.
        switch (RecordController.getState()) {
            case 0:
                mStartOrPauseRecord.setBackgroundResource(cn.velmeria.pengpeng.R.drawable.moment_record_start_normal);
                mResumeTips.setVisibility(View.GONE);
                mRestart.setVisibility(View.INVISIBLE);
                mDone.setVisibility(View.INVISIBLE);
                mSoundWaveView.stop();
                mSoundWaveView.setVisibility(View.GONE);
                break;
            case 1:
                mStartOrPauseRecord.setBackgroundResource(cn.velmeria.pengpeng.R.drawable.moment_record_pause_normal);
                mResumeTips.setVisibility(View.GONE);
                mRestart.setVisibility(View.INVISIBLE);
                mDone.setVisibility(View.INVISIBLE);
                mSoundWaveView.setVisibility(View.VISIBLE);
                mSoundWaveView.start();
                break;
            case 2:
                mStartOrPauseRecord.setBackgroundResource(cn.velmeria.pengpeng.R.drawable.moment_record_resume);
                mResumeTips.setVisibility(View.VISIBLE);
                mRestart.setVisibility(View.VISIBLE);
                mDone.setVisibility(View.VISIBLE);
                mSoundWaveView.stop();
                mSoundWaveView.setVisibility(View.GONE);
                break;
            case 3:
                mStartOrPauseRecord.setBackgroundResource(cn.velmeria.pengpeng.R.drawable.moment_record_disabled);
                mResumeTips.setVisibility(View.GONE);
                mRestart.setVisibility(View.VISIBLE);
                mDone.setVisibility(View.VISIBLE);
                mSoundWaveView.stop();
                mSoundWaveView.setVisibility(View.GONE);
                break;
        }
    }

    private void updateMusicLayout() {
        // For play state 0 the layout depends on whether a sound is selected: without one only the
        // select prompt shows; with one, the name, play icon and volume controls show. State 2
        // just swaps to the play icon, and state 1 shows the pause icon and scrolls the name.
        switch (RecordController.getPlayState()) {
            case 0:
                NamedItem sound = RecordController.getSelectedSound();
                if (sound == null) {
                    mPlayerLayout.setBackgroundResource(cn.velmeria.pengpeng.R.drawable.moment_record_add_music_bg);
                    mPlayOrPauseMusic.setVisibility(View.GONE);
                    mSelectMusic.setVisibility(View.VISIBLE);
                    mMusicName.setVisibility(View.GONE);
                    mVolumeLayout.setVisibility(View.GONE);
                } else {
                    mPlayerLayout.setBackgroundResource(cn.velmeria.pengpeng.R.drawable.moment_record_add_music_bg);
                    mPlayOrPauseMusic.setVisibility(View.VISIBLE);
                    mPlayOrPauseMusic.setBackgroundResource(cn.velmeria.pengpeng.R.drawable.icon_moment_record_music_play);
                    mSelectMusic.setVisibility(View.GONE);
                    mMusicName.setVisibility(View.VISIBLE);
                    mVolumeLayout.setVisibility(View.VISIBLE);
                    mMusicName.setText(sound.getName());
                    mMusicName.setEllipsize(TextUtils.TruncateAt.END);
                }
                break;
            case 2:
                mPlayOrPauseMusic.setBackgroundResource(cn.velmeria.pengpeng.R.drawable.icon_moment_record_music_play);
                mMusicName.setEllipsize(TextUtils.TruncateAt.END);
                break;
            case 1:
                mPlayerLayout.setBackgroundResource(cn.velmeria.pengpeng.R.drawable.moment_record_add_music_bg);
                mPlayOrPauseMusic.setVisibility(View.VISIBLE);
                mPlayOrPauseMusic.setBackgroundResource(cn.velmeria.pengpeng.R.drawable.icon_moment_record_music_pause_normal);
                mSelectMusic.setVisibility(View.GONE);
                mMusicName.setVisibility(View.VISIBLE);
                mVolumeLayout.setVisibility(View.VISIBLE);
                mMusicName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                // A repeat limit of -1 keeps the marquee scrolling indefinitely.
                mMusicName.setMarqueeRepeatLimit(-1);
                break;
        }
    }

    private void updateRecordTime() {
        // Elapsed and maximum use the same formatter; the maximum label is prefixed with "/" so
        // the two read as one value.
        int elapsed = RecordController.getElapsed();
        int max = RecordController.getMaxDuration();
        mRecordTime.setText(TimeFormatter.formatMinutesSeconds(elapsed));
        mRecordTimeMax.setText("/" + TimeFormatter.formatMinutesSeconds(max));
    }

    private void updateRecordImage() {
        // One resolved path feeds three targets: the shared background manager, the sharp image
        // with its callback, and a blurred copy with no listener.
        String imagePath = getImagePath();
        BackgroundImageManager.getInstance().setBackground(ImageLoader2.getDisplayLoader().getUri(imagePath));
        ImageLoader2.getDisplayLoader().displayImage(imagePath, mImage, ImageLoader2.getDisplayLoader().getDisplayOptions(),
                ImageLoader2.getDisplayLoader().getImageCallback());
        ImageLoader2.getDisplayLoader().displayImage(imagePath, mBlurImage, ImageLoader2.getDisplayLoader().getBlurDisplayOptions(),
                (cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayListener) null);
    }


    private void chooseRecordImage() {
        // Image choice goes through MomentActions.openCamera with this activity as the host.
        MomentActions.openCamera(MomentRecordUI.this);
    }

    private void updateImage() {
        // With no local path, the current user's avatar at size "s" is shown, rounded in the main
        // view and blurred behind it; with a path the image counts as changed.
        if (TextUtils.isEmpty(mLocalImagePath)) {
            mImage.setRoundParams(ImageLoader2.getInstance().getRoundParams());
            ImageLoader2.getInstance().displayAvatar(MasterManager.getMasterId(), mImage, "s");
            ImageLoader2.getInstance().displayBlurAvatar(MasterManager.getMasterId(), mBlurImage, "s", ImageLoader2.getInstance().getBlurOptions());
        } else {
            isChange = true;
            updateRecordImage();
        }
    }

    private void cancel() {
        // Asks for confirmation only when a recording file path exists; otherwise it closes
        // immediately. The dialog cannot be dismissed by back or an outside touch, so one of the
        // two buttons must be chosen, and only the positive one finishes.
        if (!TextUtils.isEmpty(RecordController.getCurrentFilePath())) {
            AlertDialogEx.Builder builder = new AlertDialogEx.Builder(this);
            builder.setTitle(R.string.common_prompt);
            builder.setMessage(cn.velmeria.pengpeng.R.string.vst_string_restart_record_tip_message);
            builder.setPositiveButton(cn.velmeria.pengpeng.R.string.vst_string_common_ok, (dialog, which) -> finish());
            builder.setNegativeButton(cn.velmeria.pengpeng.R.string.common_cancel, null);
            Dialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            finish();
        }
    }

    private void restart() {
        // Always confirms first; only the positive button restarts the take, and the dialog cannot
        // be dismissed without a button.
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(this);
        builder.setTitle(R.string.common_prompt);
        builder.setMessage(cn.velmeria.pengpeng.R.string.vst_string_restart_record_tip_message);
        builder.setPositiveButton(cn.velmeria.pengpeng.R.string.vst_string_common_ok, (dialog, which) -> RecordController.restartRecording());
        builder.setNegativeButton(cn.velmeria.pengpeng.R.string.common_cancel, null);
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void done() {
        // Takes under 10 units of getElapsed are rejected with a toast: 9 stops here, 10 passes.
        if (RecordController.getElapsed() < 10) {
            showToast(cn.velmeria.pengpeng.R.string.vst_string_moment_record_time_not_enough);
            return;
        }
        if (mIsRecordTimeZero) {
            showToast(cn.velmeria.pengpeng.R.string.moment_record_error_time_zero);
            return;
        }
        // Audio state is cleared before the time-over check. Without the flag, the take is handed
        // on only when afterRecordEnd later receives arg1 1.
        RecordController.clearAudioState();
        if (mIsRecordTimeOver) {
            checkRecordAndDone();
        }
    }

    private void checkRecordAndDone() {
        // If the file fails the check, nothing is sent and the screen stays open without a
        // message.
        boolean enable = MomentActions.checkRecordFile(RecordController.getCurrentFilePath());
        if (enable) {
            // The pair carries the audio file path and either the local image path or an empty
            // string, depending on isChange; finish() runs only after the message is sent.
            MessageProxy.sendMessage(40200028, new StringPair(RecordController.getCurrentFilePath(), isChange ? mLocalImagePath : ""));
            finish();
        }
    }

    private boolean checkRecordPermission() {
        boolean permit = getPackageManager().checkPermission(
                Manifest.permission.RECORD_AUDIO,
                PackageHelper.getPackageName(this)) == PackageManager.PERMISSION_GRANTED;

        if (permit) {
            return true;
        } else {
            AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getContext());
            builder.setMessage(cn.velmeria.pengpeng.R.string.moment_record_error_no_permission);
            builder.setPositiveButton(cn.velmeria.pengpeng.R.string.vst_string_common_ok, (dialog, which) -> {
            });
            builder.create().show();
        }
        return false;
    }

    public static void startActivity(Context context, String topic) {
        // Refuses to open while the chat room reports canSpeak, or while a call is active; call
        // type 3 gets its own toast. A passing launch carries the topic and returns no result.
        if (ChatRoomManager.canSpeak()) {
            ToastUtil.showCenterToastRes(cn.velmeria.pengpeng.R.string.vst_string_common_toast_in_chat_room_not_operate);
            return;
        }
        if (CallManager.isCallActive2()) {
            if (CallManager.getCallType() == 3) {
                ToastUtil.showCenterToastRes(cn.velmeria.pengpeng.R.string.vst_common_toast_calling_not_operate);
                return;
            }
            ToastUtil.showCenterToastRes(cn.velmeria.pengpeng.R.string.vst_string_profile_call_talking_no_operation);
            return;
        }
        Intent intent = new Intent(context, MomentRecordUI.class);
        intent.putExtra(TOPIC, topic);
        context.startActivity(intent);
    }

    public static void startActivity(Activity activity) {
        // Same guards as above, but launches for a result under REQUEST_CODE and sends no topic.
        if (ChatRoomManager.canSpeak()) {
            ToastUtil.showCenterToastRes(cn.velmeria.pengpeng.R.string.vst_string_common_toast_in_chat_room_not_operate);
            return;
        }
        if (CallManager.isCallActive2()) {
            if (CallManager.getCallType() == 3) {
                ToastUtil.showCenterToastRes(cn.velmeria.pengpeng.R.string.vst_common_toast_calling_not_operate);
                return;
            }
            ToastUtil.showCenterToastRes(cn.velmeria.pengpeng.R.string.vst_string_profile_call_talking_no_operation);
            return;
        }
        Intent intent = new Intent(activity, MomentRecordUI.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void startActivityByPath(Activity activity, String path) {
        // Skips the chat room and call guards and passes the image path as the jump extra.
        Intent intent = new Intent(activity, MomentRecordUI.class);
        intent.putExtra(JUMP_IMAGE_PATH, path);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    private String getImagePath() {
        // Falls back in order: the local path if set, else the ornament avatar disk cache if that
        // file exists, else the default avatar path.
        if (!TextUtils.isEmpty(mLocalImagePath)) {
            return mLocalImagePath;
        } else {
            String path = OrnamentAvatarManager.getDiskCachePath();
            if (!FileUtils.isFileExist(path)) {
                return FilePaths.getDefaultAvatarPath();
            } else {
                return path;
            }
        }
    }

    private void compatAndroid() {
        // Passes PermissionManager.requestBluetoothThen a callback that does nothing and returns
        // null.
        PermissionManager.requestBluetoothThen(this, () -> {
            return null;
        });
    }
}
