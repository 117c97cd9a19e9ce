/*
 * Records a video clip into the file path the caller passes in, as one or more segments with pause
 * and resume between them, and then hands the file to a preview screen. The path is read in
 * onPreInitView, permissions are asked for and the orientation listener is built in onInitData,
 * and onResume opens a camera preview through VideoRecordManager.startRecord once camera and
 * microphone are both granted. The shutter moves the VideoRecordProgress state between NONE,
 * RECORDING and PAUSE: the first segment starts writing with startRecordWithPath, and later
 * segments use resumeRecord. Stopping with the progress in FINISH makes the recorder callback open
 * the preview, whose result code chooses between retaking, returning the path, or closing.
 * mIsShowStickersUI is shared by the beauty dialog click and the lifecycle methods, so the
 * recorder stays alive while that dialog covers the screen.
 */
package moment;

import android.app.Activity;
import android.content.Intent;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.permission.PermissionDialogUtil;
import app.permission.PermissionHelper;
import app.permission.StatusCallback;

import chatroom.video.widget.LMVGLSurfaceView2;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;
import cn.velmeria.tortavia.BeautySettingDialog;
import cn.velmeria.tortavia.TortaVia;
import cn.velmeria.tortavia.model.BeautyFrom;

import common.audio.mode.AudioModeManager;
import common.ui.BaseActivity;

import app.sticker.StickerManager;

import app.video.VideoManager;

import app.resource.ResourceLoader;

import videorecord.VideoRecordManager;

import app.toast.ToastUtil;

import moment.widget.VideoRecordProgress;
import moment.widget.VideoRecordTakeView;

import app.common.FilePaths;

import app.context.FileUtils;

import beauty.BeautyCallback;

import app.frame.FrameListener;

public class MomentVideoRecordUI extends BaseActivity implements View.OnClickListener, VideoRecordTakeView.VideoButtonListener,
        VideoRecordProgress.ProgressListener, View.OnTouchListener {

    /**
     * 16 * 1024 * 1024 = 16,777,216 bytes of free storage are required, checked only before the
     * first segment starts.
     */
    public static final long MIN_STORAGE_SIZE_NEED = (long) (16 * 1024 * 1024);

    public static final int REQUEST_CODE = 1;

    private long mLastClickTime;

    public static final String EXTRA_OUTPUT_PATH = "extra_output_path";

    private VideoRecordProgress mRecordProgress;

    private ImageView mBack;

    private ImageView mCameraSwith;

    private ImageView mflash;

    private VideoRecordTakeView mShutter;

    private RelativeLayout mVideoContainer;

    private ImageView mNextStep;

    private ImageView mStickers;

    /**
     * Set when the beauty dialog opens; the onPause that follows then keeps the recorder, and the
     * next onResume skips rebuilding the preview and clears the flag.
     */
    private boolean mIsShowStickersUI = false;

    /**
     * Written by the orientation listener and copied into the capture config when the preview
     * starts and again when the first segment starts, so later turns of the device don't change a
     * recording; a retake sets it back to unknown.
     */
    private VideoManager.UiOrientation mOrientation = VideoManager.UiOrientation.kUIOrientationUnknown;


    private String mOutputPath;

    /**
     * Both configs are built in startPreviewVideo and reused for the first segment; they stay null
     * until a preview has started with both permissions granted.
     */
    VideoRecordManager.AudioConfig mAudioCaptureConfig;

    VideoManager.CaptureConfig mVideoCaptureConfig;

    /**
     * Passed to mRecordProgress.setMax as the progress bar's maximum.
     */
    private final int mMaxRecordTime = 60;

    private OrientationEventListener mOrientationListener;

    /**
     * Asked for in onInitData and checked again in onResume before the preview starts.
     */
    private String[] arrPermissions = new String[]{"android.permission.RECORD_AUDIO",
            "android.permission.CAMERA"};

    /**
     * With nothing recorded yet the recorder is released; otherwise it is stopped, and onStopped
     * opens the preview only when the progress state is FINISH.
     */
    private void backRecord() {
        if (mRecordProgress.getCurrentState() == VideoRecordProgress.RecordState.NONE) {
            VideoRecordManager.getInstance().release();
        } else {
            VideoRecordManager.getInstance().stopRecord();
        }
        mRecordProgress.reset();
        StickerManager.selectFirst();
        finish();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.video_back) {
            backRecord();

        } else if (id == R.id.video_switch) {
            // The camera switch button calls activateRecorder on the manager.
            VideoRecordManager.getInstance().activateRecorder();

        } else if(id == R.id.video_flash) {
            // the flash button has no action

        } else if(id == R.id.video_shutter) {

            // A shutter click starts a new recording from NONE, resumes from PAUSE, or pauses
            // while RECORDING.
            mRecordProgress.setVisibility(View.VISIBLE);
            if (mRecordProgress.getCurrentState() == VideoRecordProgress.RecordState.NONE) {
                mShutter.showActive();
                resumeRecordVideo(true);
            } else if (mRecordProgress.getCurrentState() == VideoRecordProgress.RecordState.PAUSE) {
                mShutter.showActive();
                resumeRecordVideo(false);
            } else if (mRecordProgress.getCurrentState() == VideoRecordProgress.RecordState.RECORDING) {
                mShutter.showIdle();
                pauseRecordVideo();
            }

        } else if(id == R.id.video_next_step) {
            // Stops the recorder and marks the progress finished; the preview is opened from
            // onStopped, which checks for the FINISH state.
            VideoRecordManager.getInstance().stopRecord();
            mRecordProgress.finish();
        } else if(id == R.id.video_stickers) {
            // showDialog may return null, and then no tab listener is set; when it isn't null,
            // each tab change reloads the beauty resources for recording.
            BeautySettingDialog beautySettingDialog = BeautySettingDialog.showDialog(this, BeautyFrom.Record);
            if(beautySettingDialog != null) {
                beautySettingDialog.setTabChangeListener(() -> {
                    ResourceLoader.loadBeautyResource(beautySettingDialog, BeautyFrom.Record);
                });
            }
            mIsShowStickersUI = true;
        }
    }

    @Override
    protected void onInitData() {
        onInitDataRequestPermission();
        mOrientationListener = new OrientationEventListener(getApplicationContext(), SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int rotation) {
                // -1 is OrientationEventListener.ORIENTATION_UNKNOWN, for example with the device
                // lying flat; the last orientation is kept.
                if (rotation == -1) {
                    return;
                }
                // near 0 degrees counts as portrait; other angles only change the orientation close to 90, 180 or 270
                if (rotation <= 350 && rotation >= 10) {
                    // Example: 90 gives reverse landscape and 275 gives landscape, but 45 falls in
                    // no band and leaves mOrientation as it was; 355 and 5 both give portrait.
                    if (rotation > 80 && rotation < 100) {
                        mOrientation = VideoManager.UiOrientation.kUIOrientationReverseLandscape;
                    } else if (rotation > 170 && rotation < 190) {
                        mOrientation = VideoManager.UiOrientation.kUIOrientationReversePortrait;
                    } else if (rotation > 260 && rotation < 280) {
                        mOrientation = VideoManager.UiOrientation.kUIOrientationLandscape;
                    }
                } else {
                    mOrientation = VideoManager.UiOrientation.kUIOrientationPortrait;
                }
            }
        };
        mRecordProgress.setMax(mMaxRecordTime);
    }

    private void onInitDataRequestPermission() {
        // The callback runs once for each permission name. A rationale closes the screen at once.
        // A denial shows a dialog whose buttons both close the screen, and the first button opens
        // the app's permission settings before that. A grant does nothing here, because the
        // preview is started in onResume.
        PermissionHelper.INSTANCE.requestEachInActivity(this, arrPermissions, new StatusCallback() {

            @Override
            public void onRationale(String permissionName) {
                finish();
            }

            @Override
            public void onGranted(String permissionName) {
            }

            @Override
            public void onDenied(String permissionName) {
                PermissionDialogUtil.getInstance().showPermissionDialogWithCallbacks(MomentVideoRecordUI.this, R.string.permission_denied_dialog_record_and_camera, (view, isNeverTips) -> {
                    PermissionDialogUtil.getInstance().openPermissionSettings(MomentVideoRecordUI.this);
                    finish();
                }, (view, isNeverTips) -> {
                    finish();
                });
            }
        });
    }

    @Override
    protected void onInitView() {

        mVideoContainer = findViewById(R.id.video_surface_view_container);
        mRecordProgress = findViewById(R.id.video_progress_view);
        mBack = findViewById(R.id.video_back);
        mCameraSwith = findViewById(R.id.video_switch);
        mflash = findViewById(R.id.video_flash);
        mShutter = findViewById(R.id.video_shutter);
        mNextStep = findViewById(R.id.video_next_step);
        mStickers = findViewById(R.id.video_stickers);

        mRecordProgress.setOnProgressListener(this);

        mBack.setOnClickListener(this);
        mCameraSwith.setOnClickListener(this);
        mflash.setOnClickListener(this);
        // The shutter reports press, release and click through VideoButtonListener instead of
        // onClick.
        mShutter.setVideoRecordButtonListener(this);
        mShutter.setBtnTextVisible(false);
        // Next step and stickers are wrapped so that a second tap within 1000 ms is ignored.
        mNextStep.setOnClickListener(OnSingleClickListener.wrap(1000, this));
        mStickers.setOnClickListener(OnSingleClickListener.wrap(1000, this));

    }

    @Override
    protected void onPreInitView() {

        mOutputPath = getIntent().getStringExtra(EXTRA_OUTPUT_PATH);
        // Without an output path there is nowhere to write, so the screen closes;
        // resumeRecordVideo checks the path again.
        if (TextUtils.isEmpty(mOutputPath)) {
            finish();
        }
    }

    @Override
    protected boolean handleMessage(Message message) {
        return false;
    }

    @Override
    protected void setStatusBar() {
        setStatusBarKeyboard(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_video_record);
        registerMessages(1000000000, 1000000001);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is turned on only when the device can report orientation, and it is turned
        // off again in onPause.
        if (mOrientationListener != null) {
            if (mOrientationListener.canDetectOrientation()) {
                mOrientationListener.enable();
            } else {
                mOrientationListener.disable();
            }
        }
        // Skipped after the beauty dialog, because onPause kept the recorder running then.
        if(!mIsShowStickersUI) {
            PermissionHelper instance = PermissionHelper.INSTANCE;
            if (instance.hasPermission("android.permission.CAMERA") && instance.hasPermission("android.permission.RECORD_AUDIO")) {
                startPreviewVideo();
            }
        }
        mIsShowStickersUI = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        if(!mIsShowStickersUI) {
            // Both branches release the recorder; a running segment is paused first so that the
            // progress and the controls go to the PAUSE state.
            if (mRecordProgress.getCurrentState() == VideoRecordProgress.RecordState.RECORDING) {
                pauseRecordVideo();
                VideoRecordManager.getInstance().release();
            } else {
                VideoRecordManager.getInstance().release();
            }
        }
    }

    @Override
    public void onVideoBtnPressStart() {

        mRecordProgress.setVisibility(View.VISIBLE);
        if (mRecordProgress.getCurrentState() == VideoRecordProgress.RecordState.NONE) {
            mShutter.showActive();
            resumeRecordVideo(true);
        } else if (mRecordProgress.getCurrentState() == VideoRecordProgress.RecordState.PAUSE) {
            mShutter.showActive();
            resumeRecordVideo(false);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Handles the shutter the same way onClick does: start from NONE, resume from PAUSE, pause
        // while RECORDING. It returns false, so the touch is still passed on.
        if (v.getId() == mShutter.getId()) {
            mRecordProgress.setVisibility(View.VISIBLE);
            if (mRecordProgress.getCurrentState() == VideoRecordProgress.RecordState.NONE) {
                mShutter.showActive();
                resumeRecordVideo(true);
            } else if (mRecordProgress.getCurrentState() == VideoRecordProgress.RecordState.PAUSE) {
                mShutter.showActive();
                resumeRecordVideo(false);
            } else if (mRecordProgress.getCurrentState() == VideoRecordProgress.RecordState.RECORDING) {
                mShutter.showIdle();
                pauseRecordVideo();
            }
        }
        return false;
    }

    @Override
    public void onVideoBtnPressOver() {
        if (mRecordProgress.getCurrentState() == VideoRecordProgress.RecordState.RECORDING) {
            mShutter.showIdle();
            pauseRecordVideo();
        }
    }

    @Override
    public void onVideoBtnClick() {
        mRecordProgress.setVisibility(View.VISIBLE);
        if (mRecordProgress.getCurrentState() == VideoRecordProgress.RecordState.NONE) {
            mShutter.showActive();
            resumeRecordVideo(true);
        } else if (mRecordProgress.getCurrentState() == VideoRecordProgress.RecordState.PAUSE) {
            mShutter.showActive();
            resumeRecordVideo(false);
        } else if (mRecordProgress.getCurrentState() == VideoRecordProgress.RecordState.RECORDING) {
            mShutter.showIdle();
            pauseRecordVideo();
        }
    }

    @Override
    public void onCurrentProgress(int progress) {
    }

    @Override
    public void onFinish() {
        VideoRecordManager.getInstance().stopRecord();
    }

    /**
     * The path given here is read back in onPreInitView and returned to the caller on RESULT_OK.
     */
    public static void startActivityForResult(Activity activity, String outputPath, int requestCode) {
        Intent intent = new Intent(activity, MomentVideoRecordUI.class);
        intent.putExtra(MomentVideoRecordUI.EXTRA_OUTPUT_PATH, outputPath);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code REQUEST_CODE + 1, that is 2, is handled here. Result 3 resets the
        // screen for a new take and returns without calling super. RESULT_OK gives the output path
        // back to the caller. Any other result closes the screen without setting a result.
        if (requestCode == REQUEST_CODE + 1) {
            if (resultCode == 3) {
                mOrientation = VideoManager.UiOrientation.kUIOrientationUnknown;
                mRecordProgress.reset();
                mRecordProgress.setVisibility(View.GONE);
                mNextStep.setVisibility(View.GONE);
                mBack.setVisibility(View.VISIBLE);
                mCameraSwith.setVisibility(View.VISIBLE);
                mStickers.setVisibility(View.VISIBLE);
                mShutter.resetIdle();
                StickerManager.selectFirst();
                return;
            } else if (resultCode == RESULT_OK) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_OUTPUT_PATH, mOutputPath);
                setResult(RESULT_OK, intent);
                StickerManager.selectFirst();
                finish();
            } else {
                StickerManager.selectFirst();
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back acts like the back button: it stops or releases the recorder before closing.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            backRecord();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The recorder is started here without a file path, for the preview only; the first segment
     * passes mOutputPath to startRecordWithPath with the same configs.
     */
    private void startPreviewVideo() {
        VideoManager.getInstance().initialize(this.getApplicationContext());
        VideoManager.getInstance().setLogConfig(3, 3, FilePaths.getVideoLogFilePath());

        VideoRecordManager.getInstance().init(this.getApplicationContext());

        // Clearing the container first stops each onResume from stacking a second preview surface
        // over the first.
        mVideoContainer.removeAllViews();
        LMVGLSurfaceView2 previewView = new LMVGLSurfaceView2(this);
        previewView.setMode(3);
        mVideoContainer.addView(previewView);

        previewView.setZOrderMediaOverlay(false);

        mVideoCaptureConfig = new VideoManager.CaptureConfig();
        mVideoCaptureConfig.previewView = previewView;
        mVideoCaptureConfig.resolutionType = 4;
        mVideoCaptureConfig.uiOrientation = mOrientation;
        mVideoCaptureConfig.bitRate = 800;
        mVideoCaptureConfig.fps = 15;

        mAudioCaptureConfig = new VideoRecordManager.AudioConfig();
        mAudioCaptureConfig.audioSampleRate = 44100;
        mAudioCaptureConfig.audioChannels = 1;
        mAudioCaptureConfig.audioBitrate = 64000;
        // The audio source type comes from the current audio mode adapter's config and not from a
        // fixed value.
        int audioEncodeType = AudioModeManager.getAdapter().getConfig().getRecordSourceType();
        mAudioCaptureConfig.audioEncodeType = audioEncodeType;

        FrameListener frameListener = new FrameListener();
        frameListener.beautyCallback = new BeautyCallback() {
            @Override
            public void onStartBeauty() {
                TortaVia.startBeauty(BeautyFrom.Record);
            }
        };

        VideoRecordManager.getInstance().startRecord(mVideoCaptureConfig, mAudioCaptureConfig, frameListener, mLMRecorderEvents);

    }

    /**
     * Shows the controls again, Next step included, since at least one segment now exists; then it
     * pauses both the recorder and the progress bar.
     */
    private void pauseRecordVideo() {
        long pauseTime = System.currentTimeMillis();
        mCameraSwith.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        mNextStep.setVisibility(View.VISIBLE);
        mStickers.setVisibility(View.VISIBLE);
        VideoRecordManager.getInstance().pauseRecord();
        mRecordProgress.pause();
    }

    /**
     * The controls are hidden while recording so the camera can't be switched or the screen left
     * in the middle of a segment. If storage is short, they come back without Next step, because
     * nothing has been recorded, and the shutter returns to idle.
     */
    private void resumeRecordVideo(boolean first) {
        if (TextUtils.isEmpty(mOutputPath)) {
            return;
        }
        mCameraSwith.setVisibility(View.GONE);
        mBack.setVisibility(View.GONE);
        mNextStep.setVisibility(View.GONE);
        mStickers.setVisibility(View.GONE);
        if (first) {
            if (!FileUtils.hasEnoughSpace(MIN_STORAGE_SIZE_NEED)) {
                ToastUtil.showToastRes(R.string.common_sdcardsize_notenough);
                mCameraSwith.setVisibility(View.VISIBLE);
                mBack.setVisibility(View.VISIBLE);
                mStickers.setVisibility(View.VISIBLE);
                mShutter.showIdle();
                return;
            }
            // If no preview config exists, no recording starts, but the progress bar still enters
            // recording.
            if (mVideoCaptureConfig != null) {
                mVideoCaptureConfig.uiOrientation = mOrientation;

                FrameListener frameListener = new FrameListener();
                frameListener.beautyCallback = new BeautyCallback() {
                    @Override
                    public void onStartBeauty() {
                        TortaVia.startBeauty(BeautyFrom.Record);
                    }
                };

                VideoRecordManager.getInstance().startRecordWithPath(mOutputPath, mVideoCaptureConfig, mAudioCaptureConfig, frameListener, mLMRecorderEvents);
            }
        } else {
            VideoRecordManager.getInstance().resumeRecord();
        }
        // Reached for both first and resumed segments, so the progress bar runs in step with the
        // recorder.
        mRecordProgress.startRecording();
        mLastClickTime = System.currentTimeMillis();
    }

    VideoRecordManager.RecordCallback mLMRecorderEvents = new VideoRecordManager.RecordCallback() {
        @Override
        public void onStopped() {
            // Stops coming from the back button or from the recorder release don't open the
            // preview, because the state is not FINISH then.
            if (mRecordProgress.getCurrentState() == VideoRecordProgress.RecordState.FINISH) {
                MomentVideoRecordPreviewUI.startActivityForResult(MomentVideoRecordUI.this, mOutputPath);
            }
        }

        @Override
        public void onError(int error) {
            // Error 10 shows the audio recording message and every other nonzero code shows the
            // general start error; both leave through backRecord. Code 0 is ignored.
            if (error == 10) {
                MomentVideoRecordUI.this.showToast(R.string.common_record_audio_error);
                backRecord();
            } else if (error != 0) {
                MomentVideoRecordUI.this.showToast(R.string.moment_video_record_start_error_tip);
                backRecord();
            }
        }

        @Override
        public void onSurfaceChanged(final GLSurfaceView view, int width, int height) {
            // The surface change is posted to the UI thread before the view's video size is set,
            // and only LMVGLSurfaceView2 surfaces are resized.
            Dispatcher.runOnUiThread(() -> {
                if (view instanceof LMVGLSurfaceView2) {
                    LMVGLSurfaceView2 surfaceView = (LMVGLSurfaceView2) view;
                    surfaceView.setVideoSize(width, height);
                }
            });

        }

    };
}
