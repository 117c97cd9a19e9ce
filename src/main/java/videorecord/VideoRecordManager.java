/*
 * Runs one process-wide recording session that joins a ScreenRecorder, an optional AudioCapture
 * and the native recorder behind VideoPortJni. Most public methods check init and then post the
 * real work to the main handler, so starts, stops and effect changes run one at a time there.
 * Results go back to the RecordCallback through the events handler. There are two paths:
 * startRecord or startRecordWithPath start capture and optionally a file, while startScreenCapture
 * followed by onScreenCaptureResult asks for screen projection and then starts native recording.
 * stopRecord and release tear down both paths and reset state.
 */
package videorecord;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;

import com.velmeria.video.VideoPortJni;

import app.video.VideoManager;

import app.video.common.EventsLooperManager;
import app.video.common.ScreenUtils;
import app.video.common.VideoLog;

import app.camera.AudioCapture;

import app.beauty.BeautyEffect;

import app.encoder.VideoEncoder;

import beauty.effect.VideoCapture;

import app.frame.FrameListener;

/**
 * Registered as the SizeListener of every ScreenRecorder it creates, via getInstance.
 */
public class VideoRecordManager implements VideoCapture.SizeListener {

    /**
     * Holds the application Context passed to init for the life of the process.
     */
    @SuppressLint({"StaticFieldLeak"})
    private static final VideoRecordManager instance = new VideoRecordManager();
    /**
     * Set once by init; most public methods do nothing until it is true.
     */
    private boolean inited = false;
    private Context appContext = null;
    private RecordCallback callback = null;
    /**
     * Replaced by requestScreenCapture and prepareRecording, and set to null by stopRecord,
     * releaseRecorder or a failed start.
     */
    private ScreenRecorder screenRecorder = null;
    private AudioCapture audioEncoder = null;
    /**
     * Set after startCapture succeeds in prepareRecording; cleared in stopRecordingInternal.
     */
    private boolean screenStarted = false;
    /**
     * Set only when an AudioConfig was supplied and AudioCapture started; when there is no audio
     * it stays false, so startRecordToFile runs prepareRecording again.
     */
    private boolean audioStarted = false;
    /**
     * 0 is idle. startRecordToFile sets 1, onScreenCaptureResult sets 2, and stopRecord or release
     * resets it to 0.
     */
    private int state = 0;

    /**
     * Synchronized so two threads cannot both pass the first-call check. It returns false for a
     * null context or any call after the first.
     */
    public synchronized boolean init(Context context) {
        if (this.inited || context == null) {
            return false;
        }
        this.appContext = context;
        this.inited = true;
        VideoPortJni.InitLog(3, "", -1);
        VideoLog.logInfo("LMVideoMgr init OK!");
        return true;
    }

    /**
     * Reports true while capture is running or the native recorder has been started, even if
     * recording is paused.
     */
    public boolean isRecording() {
        if (!this.inited) {
            return false;
        }
        return this.screenStarted || this.state != 0;
    }

    /**
     * Runs on the main handler, posted by setFilter; it does nothing when no recorder exists yet.
     */
    private void applyFilter(BeautyEffect beauty, float level) {
        VideoCapture voiceCapture = screenRecorder;
        if (voiceCapture != null) {
            voiceCapture.setFilter(beauty, level);
        }
    }

    private void applyBeauty(BeautyEffect effect, float value) {
        VideoCapture voiceCapture = screenRecorder;
        if (voiceCapture != null) {
            voiceCapture.setFilterIntensity(effect, value);
        }
    }

    private void applyStickerPath(String path, float param) {
        VideoCapture capture = screenRecorder;
        if (capture != null) {
            capture.setFilterParam(path, param);
        }
    }

    private void applyMusicPath(String path) {
        VideoCapture capture = screenRecorder;
        if (capture != null) {
            capture.setEffect(path);
        }
    }

    /**
     * Posted work pauses the recorder first, which also releases its hardware encoder, and then
     * pauses the native recorder.
     */
    public void pauseRecord() {
        if (!this.inited) {
            return;
        }
        EventsLooperManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (screenRecorder != null) {
                    screenRecorder.pause();
                }
                VideoPortJni.PauseRecord();
            }
        });
    }

    /**
     * The recorder resumes before the native recorder, in the reverse order of pauseRecord.
     */
    public void resumeRecord() {
        if (!this.inited) {
            return;
        }
        EventsLooperManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (screenRecorder != null) {
                    screenRecorder.resume();
                }
                VideoPortJni.ResumeRecord();
            }
        });
    }

    /**
     * Any running capture and audio are stopped, and a fresh recorder replaces the old one, so the
     * projection result is tied to this new instance.
     */
    private void requestScreenCapture(RecordCallback videoCallback, Activity activity) {
        this.callback = videoCallback;
        VideoLog.logDebug("tryRecordScreen " + screenRecorder);
        stopRecordingInternal();
        screenRecorder = new ScreenRecorder(appContext, getInstance());
        // The hardware flag is set here; this recorder is never passed to startCapture or
        // beginRecording.
        screenRecorder.setRecording(true);
        // The result of the permission request is ignored; a refusal shows up later in
        // onScreenCaptureResult.
        screenRecorder.requestProjection(activity);
    }

    /**
     * Rejects a second start with 11 while the native recorder is active. With a hardware encoder
     * and any resolution type except 5, the caller's captureConfig is changed in place to type 6
     * at 1200.
     */
    private void startRecordToFile(RecordCallback videoCallback, VideoManager.CaptureConfig captureConfig, AudioConfig audioConfig, FrameListener frameListener, String outputPath) {
        this.callback = videoCallback;
        if (this.state != 0) {
            notifyStatus(11);
            return;
        }
        Boolean hardwareEncoder = Boolean.FALSE;
        if (VideoEncoder.isHardwareEncoderAvailable()) {
            hardwareEncoder = Boolean.TRUE;
        }
        if (hardwareEncoder && captureConfig.resolutionType != 5) {
            captureConfig.resolutionType = 6;
            captureConfig.bitRate = 1200;
        }
        // Capture is prepared only when video or audio is not already running; a failed prepare
        // has already reported its code.
        if ((!this.screenStarted || !this.audioStarted) && !prepareRecording(captureConfig, audioConfig, frameListener)) {
            return;
        }
        int[] dimensions = new int[1];
        int[] outputDimensions = new int[1];
        ScreenUtils.getVideoSize(captureConfig.resolutionType, dimensions, outputDimensions);
        // For landscape, the two values from getVideoSize are swapped before they reach the native
        // recorder.
        if (captureConfig.uiOrientation == VideoManager.UiOrientation.kUIOrientationLandscape || captureConfig.uiOrientation == VideoManager.UiOrientation.kUIOrientationReverseLandscape) {
            int i = dimensions[0];
            dimensions[0] = outputDimensions[0];
            outputDimensions[0] = i;
        }
        // The bit rate is multiplied by 1000, so 1200 becomes 1,200,000. The audio fields are sent
        // as 0 when there is no AudioConfig.
        VideoPortJni.StartRecord(outputPath, dimensions[0], outputDimensions[0], captureConfig.bitRate * 1000, captureConfig.fps, audioConfig != null ? audioConfig.audioSampleRate : 0, audioConfig != null ? audioConfig.audioChannels : 0, audioConfig != null ? audioConfig.audioBitrate : 0, 0, "", "", "", 0);
        // Recording turns on only after the native recorder has started, so the first written
        // frame has a place to go.
        screenRecorder.beginRecording(hardwareEncoder, captureConfig.uiOrientation);
        this.state = 1;
        VideoLog.logDebug("startRecord succ");
    }

    /**
     * Stops the native recorder only when state shows it was started, then tears down capture,
     * audio and projection.
     */
    private void releaseRecorder() {
        if (this.state != 0) {
            VideoPortJni.StopRecord();
            this.state = 0;
        }
        stopRecordingInternal();
        stopScreenCapture();
        this.screenRecorder = null;
    }

    /**
     * Starts capture, and audio when configured, with the same hardware overrides but no output
     * file. beginRecording is never called, so frames reach frameThread only.
     */
    private void startRecordInternal(RecordCallback videoCallback, VideoManager.CaptureConfig captureConfig, AudioConfig audioConfig, FrameListener frameListener) {
        this.callback = videoCallback;
        Boolean hardwareEncoder = VideoEncoder.isHardwareEncoderAvailable();
        if (hardwareEncoder && captureConfig.resolutionType != 5) {
            captureConfig.resolutionType = 6;
            captureConfig.bitRate = 1200;
        }
        prepareRecording(captureConfig, audioConfig, frameListener);
    }

    /**
     * Does nothing until prepareRecording has set screenStarted, and again after
     * stopRecordingInternal clears it.
     */
    private void resumeScreenCapture() {
        if (!this.screenStarted) {
            return;
        }
        if (this.screenRecorder != null) {
            this.screenRecorder.pauseCapture();
        }
    }

    /**
     * Skips posting when there is no callback. The posted dispatchError reads callback again when
     * it runs on the events handler.
     */
    private void notifyStatus(int code) {
        if (this.callback == null) {
            return;
        }
        EventsLooperManager.getInstance().getEventsHandler().post(() -> dispatchError(code));
    }

    /**
     * Stops video capture and audio and clears both started flags. The recorder reference is kept;
     * the callers decide whether to drop it.
     */
    private void stopRecordingInternal() {
        if (!this.inited) {
            return;
        }
        if (this.screenRecorder != null) {
            this.screenRecorder.stopRecording();
        }
        if (this.audioEncoder != null) {
            this.audioEncoder.stop();
            this.audioEncoder = null;
        }
        this.screenStarted = false;
        this.audioStarted = false;
    }

    private void stopScreenCapture() {
        if (this.screenRecorder != null) {
            this.screenRecorder.stopProjection();
        }
    }

    /**
     * Returns true without restarting anything when both video and audio objects already exist,
     * and reports code 2.
     */
    private boolean prepareRecording(VideoManager.CaptureConfig captureConfig, AudioConfig audioConfig, FrameListener frameListener) {
        if (!this.inited) {
            return false;
        }
        if (this.screenRecorder != null && this.audioEncoder != null) {
            notifyStatus(2);
        } else {
            if (this.screenRecorder == null) {
                int[] iArr = new int[1];
                int[] iArr2 = new int[1];
                ScreenUtils.getVideoSize(captureConfig.resolutionType, iArr, iArr2);
                this.screenRecorder = new ScreenRecorder(this.appContext, getInstance());
                // Mirroring on the preview renderer is turned off before capture starts.
                captureConfig.previewView.getRenderer().setMirrored(false);
                this.screenRecorder.setFrameListener(frameListener);
                int startResult = this.screenRecorder.startCapture(captureConfig.previewView, captureConfig.useFrontCamera, iArr[0], iArr2[0], captureConfig.bitRate, captureConfig.fps, captureConfig.uiOrientation);
                // On a non-zero result the new recorder is dropped and the code is passed to the
                // callback.
                if (startResult != 0) {
                    this.screenRecorder = null;
                    notifyStatus(startResult);
                    VideoLog.logError("startRecord error" + startResult);
                    return false;
                }
                this.screenStarted = true;
            }
            // An audio failure also stops and drops the video recorder, so a start never leaves
            // video running without audio.
            if (audioConfig != null && this.audioEncoder == null) {
                this.audioEncoder = new AudioCapture();
                int startResult2 = this.audioEncoder.start(audioConfig.audioEncodeType);
                if (startResult2 != 0) {
                    this.screenRecorder.stopRecording();
                    this.screenRecorder = null;
                    this.audioEncoder = null;
                    notifyStatus(startResult2);
                    VideoLog.logError("startRecord error" + startResult2);
                    return false;
                }
                this.audioStarted = true;
            }
            // Success code 0 is reported only when video capture was started by this or an earlier
            // call.
            if (this.screenStarted) {
                notifyStatus(0);
            }
        }
        return true;
    }

    public void setFilter(final BeautyEffect beauty, final float level) {
        if (!this.inited) {
            return;
        }
        EventsLooperManager.getInstance().getMainHandler().post(() -> applyFilter(beauty, level));
    }

    public void setSticker(final String stickerName, final float intensity) {
        if (!this.inited) {
            return;
        }
        EventsLooperManager.getInstance().getMainHandler().post(() -> applyStickerPath(stickerName, intensity));
    }

    public void setBeauty(final BeautyEffect effect, final float intensity) {
        if (!this.inited) {
            return;
        }
        EventsLooperManager.getInstance().getMainHandler().post(() -> applyBeauty(effect, intensity));
    }

    public void setMusic(final String stickerName) {
        if (!this.inited) {
            return;
        }
        EventsLooperManager.getInstance().getMainHandler().post(() -> applyMusicPath(stickerName));
    }

    /**
     * A return of true means only that the work was posted; success or failure comes later through
     * the callback.
     */
    public boolean startRecord(final VideoManager.CaptureConfig captureConfig, final AudioConfig audioConfig, final FrameListener frameListener, final RecordCallback recordCallback) {
        if (!this.inited) {
            return false;
        }
        EventsLooperManager.getInstance().getMainHandler().post(() -> startRecordInternal(recordCallback, captureConfig, audioConfig, frameListener));
        return true;
    }

    public boolean startRecordWithPath(final String outputPath, final VideoManager.CaptureConfig captureConfig, final AudioConfig audioConfig, final FrameListener frameListener, final RecordCallback recordCallback) {
        if (!this.inited) {
            return false;
        }
        EventsLooperManager.getInstance().getMainHandler().post(() -> startRecordToFile(recordCallback, captureConfig, audioConfig, frameListener, outputPath));
        return true;
    }

    /**
     * Returns 13 at once when no hardware encoder is available; otherwise it returns 0 and
     * requests projection on the main handler.
     */
    public int startScreenCapture(final Activity activity, final RecordCallback videoCallback) {
        if (!VideoEncoder.isHardwareEncoderAvailable()) {
            return 13;
        }
        EventsLooperManager.getInstance().getMainHandler().post(() -> requestScreenCapture(videoCallback, activity));
        return 0;
    }

    /**
     * The checks for the hardware encoder (13) and for request code 8080 with RESULT_OK (9) run on
     * the caller's thread. The rest runs on the main handler.
     */
    public int onScreenCaptureResult(final int requestCode, final int resultCode, final Intent data, final String outputPath, final int videoWidth, final int videoHeight, final Context context) {
        if (!VideoEncoder.isHardwareEncoderAvailable()) {
            return 13;
        }
        if (requestCode != 8080 || resultCode != Activity.RESULT_OK) {
            return 9;
        }
        EventsLooperManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {

                // A native recording that is already active gives 11; a missing recorder gives 4,
                // for example when startScreenCapture was never called or the recorder was
                // released since.
                if (state != 0) {
                    notifyStatus(11);
                    return;
                } else if (screenRecorder == null) {
                    notifyStatus(4);
                    return;
                }
                // The fixed value 528 is scaled by realHeight/displayWidth and rounded down to a
                // multiple of 16. Example: width 1080 and height 2340 give 1144, which becomes
                // 1136.
                int screenHeight = 528;
                float displayWidth = ScreenUtils.getDisplayWidth(context);
                int realHeight = (int) (screenHeight * (ScreenUtils.getRealHeight(context) / displayWidth));
                if (realHeight % 16 != 0) {
                    realHeight = (realHeight / 16) * 16;
                }
                int audioSampleRate = 16000;
                int audioBitRate = 16000;
                int audioType = 1;
                // Setting state to 2 makes isRecording true and makes any later start return 11
                // until stopRecord or release.
                state = 2;
                VideoPortJni.StartRecord(outputPath, realHeight, screenHeight, videoWidth, 15, audioBitRate, audioSampleRate, audioType, 0, "", "", "", 1);
                // The last two values passed here become the projection size, 528 by realHeight.
                // This path never calls beginRecording, so recording2 stays false.
                screenRecorder.onProjectionResult(data, videoWidth, videoHeight, screenHeight, realHeight);
                notifyStatus(0);
            }
        });
        return 0;
    }

    /**
     * Runs on the events handler and reads the callback field as it is at that moment.
     */
    private void dispatchError(int code) {
        VideoRecordManager.this.callback.onError(code);
    }

    private void dispatchStopped() {
        VideoRecordManager.this.callback.onStopped();
    }

    private void dispatchSurfaceSize(GLSurfaceView surfaceView, int width, int height) {
        VideoRecordManager.this.callback.onSurfaceChanged(surfaceView, width, height);
    }

    private void notifyStopped() {
        if (this.callback == null) {
            return;
        }
        EventsLooperManager.getInstance().getEventsHandler().post(() -> dispatchStopped());
    }

    private void clearCallback() {
        this.callback = null;
    }

    /**
     * The teardown goes to the main handler; the callback is cleared on the events handler only if
     * one was set when release was called.
     */
    public void release() {
        if (!this.inited) {
            return;
        }
        EventsLooperManager.getInstance().getMainHandler().post(() -> releaseRecorder());
        if (callback != null) {
            EventsLooperManager.getInstance().getEventsHandler().post(() -> clearCallback());
        }
    }

    /**
     * Posts resumeScreenCapture to the main handler.
     */
    public void activateRecorder() {
        if (!this.inited) {
            return;
        }
        EventsLooperManager.getInstance().getMainHandler().post(() -> {
            resumeScreenCapture();
        });
    }

    /**
     * Every method is called through the events handler, never on the thread that started the
     * work.
     */
    public interface RecordCallback {
        void onSurfaceChanged(GLSurfaceView surfaceView, int width, int height);

        void onStopped();

        void onError(int code);
    }

    /**
     * audioEncodeType goes to AudioCapture.start; the other three go to the native recorder in
     * startRecordToFile.
     */
    public static class AudioConfig {
        public int audioBitrate;
        public int audioChannels;
        public int audioEncodeType;
        public int audioSampleRate;

    }

    /**
     * Private so that getInstance returns the only instance.
     */
    private VideoRecordManager() {
    }

    public static VideoRecordManager getInstance() {
        return VideoRecordManager.instance;
    }

    /**
     * Unlike the other methods, this one does not check inited, and it stops the native recorder
     * whatever the state.
     */
    public void stopRecord() {
        EventsLooperManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                VideoPortJni.StopRecord();
                stopRecordingInternal();
                stopScreenCapture();
                // onStopped is posted to the events handler before the runnable that clears the
                // callback, so it is still delivered.
                notifyStopped();
                screenRecorder = null;
                state = 0;
                VideoLog.logDebug("stopRecord");
                if (callback != null) {
                    // The callback is cleared only if it has not changed, so a callback set by a
                    // start that runs in between is kept.
                    final RecordCallback stoppedCallback = callback;
                    EventsLooperManager.getInstance().getEventsHandler().post(() -> {
                        if (callback == stoppedCallback) {
                            callback = null;
                        }
                    });
                }
            }
        });
    }

    /**
     * Forwards surface size changes from the recorder to the callback through the events handler,
     * and drops them when no callback is set.
     */
    @Override
    public void onSizeChanged(GLSurfaceView view, int width, int height) {
        if (this.callback == null) {
            return;
        }
        EventsLooperManager.getInstance().getEventsHandler().post(() -> {
            dispatchSurfaceSize(view, width, height);
        });
    }
}
