/*
 * startCapture opens the camera, reads back the preview size, sizes two YUV buffers, attaches the
 * view and launches the beauty GL thread. Preview begins only when onSurfaceTextureAvailable is
 * called, which also starts the frame pump. onFrame receives each camera texture, applies a rate
 * limit and, while recording, feeds it to an encoder built on the first recorded frame.
 * onFrameReady draws the frames the pump delivers into the view under lock. pauseCapture/onResume
 * and onStop/onStart tear down and rebuild the camera and GL thread; stopCapture tears everything
 * down and paints the view black.
 */
package beauty.effect;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import app.beauty.BeautyEffect;
import app.camera.CameraManager;
import app.encoder.EncoderConfig;
import app.encoder.EncoderManager;
import app.video.VideoManager.UiOrientation;
import app.video.common.VideoLog;

import cn.teldatix.avsdk.video.display.LMVGLSurfaceView;

import gles.GlTexture;

import video.render.VideoRenderer;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Drives the camera, the beauty GL thread, the frame pump and a lazily created encoder. started
 * gates most of the public operations. The encoded output (EncoderManager.DataCallback.onData)
 * is handled by each subclass.
 */
public abstract class VideoCapture extends CaptureBase implements CameraManager.PreviewFrameListener,
        EncoderManager.DataCallback,
        CaptureListener,
        FramePump.FrameListener {

    final private Context context;
    final private Handler mainHandler;
    /**
     * captureWidth/Height hold the requested size, encodedWidth/Height hold the preview size the
     * camera actually chose, and outputWidth/Height hold the requested size oriented by
     * setOrientation.
     */
    protected int captureWidth, captureHeight;
    protected int outputWidth, outputHeight;
    protected int encodedWidth, encodedHeight;

    protected SizeListener sizeListener;

    public interface SizeListener {
        void onSizeChanged(GLSurfaceView view, int width, int height);
    }

    protected boolean mirrored;
    /**
     * Each is sized encodedWidth*encodedHeight*3/2 when capture starts or resumes, and set to null
     * on pause and stop.
     */
    protected byte[] inputBufferA, inputBufferB;
    /**
     * lastCaptureTimeMs is the time of the first frame after a start or onStart, with 0 meaning
     * none seen yet; together with sentFrameCount it drives the rate limit in onFrame.
     */
    protected long lastCaptureTimeMs, startTimeMs;
    protected int sentFrameCount, frameRate;
    protected int bitRate;
    private BeautyEffectManager beautyThread;
    protected EncoderManager encoder;
    protected EncoderManager.RecordingListener encoderListener;
    private SurfaceTexture surfaceTexture;

    protected UiOrientation orientation;
    /**
     * previewing gates onFrame, paused gates drawing in onFrameReady, and recording gates
     * encoding.
     */
    protected boolean beautyEnabled, recording, previewing, paused;
    protected LMVGLSurfaceView videoView;
    /**
     * Guards videoView between the caller's thread and the frame pump thread, which draws in
     * onFrameReady.
     */
    private final Object lock = new Object();
    private CameraManager cameraManager;
    private boolean started = false;

    /**
     * A negative value makes the encoder take its rotation from the camera orientation.
     */
    protected int encoderRotation = -1;
    protected int beautyLevel = 200;

    protected FramePump frameThread;
    protected boolean frameThreadRunning;
    protected long lastEncodeTime = 0;

    /**
     * restartPending is set by pauseCapture and consumed by onResume. beautyPending keeps the last
     * setBeautyEnabled value so a newly built beauty thread picks it up.
     */
    private boolean restartPending, beautyPending;

    public VideoCapture(Context context, SizeListener sizeListener) {
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
        cameraManager = null;
        mirrored = false;
        lastCaptureTimeMs = startTimeMs = 0;
        sentFrameCount = 0;
        frameRate = 15;
        encoder = null;
        encoderListener = null;
        encodedWidth = encodedHeight = 0;
        captureWidth = captureHeight = 0;
        outputWidth = outputHeight = 0;
        bitRate = 0;
        previewing = recording = false;
        surfaceTexture = null;
        orientation = UiOrientation.kUIOrientationPortrait;
        beautyEnabled = false;
        frameThread = null;
        frameThreadRunning = false;
        beautyThread = null;
        videoView = null;
        this.sizeListener = sizeListener;
    }

    private void startBeautyThread() {
        VideoLog.logInfo("mk startBeautyThread");
        // Built from the camera's preview size and orientation, so the camera must already be
        // started; settings is whatever setFrameListener last stored, and null if it was never
        // called.
        EffectConfig effectConfig = new EffectConfig(
                encodedWidth, encodedHeight,
                outputWidth, outputHeight,
                mirrored, getCameraOrientation());
        beautyThread = new BeautyEffectManager(
                context, effectConfig, this);
        beautyThread.mirrorEnabled = beautyPending;
        beautyThread.setEffectConfig(settings);
        beautyThread.startGlThread();
    }

    private void startFrameThread() {
        // A running pump is reused; stopFramePump sets the field to null, so the next call builds
        // a fresh one.
        if (frameThread == null) {
            frameThread = new FramePump(this);
            frameThread.startDispatching();
        }
        frameThreadRunning = true;
    }

    private void stopBeautyThread() {
        if (beautyThread != null) beautyThread.stopGlThread();
        // With surfaceTexture null, onFrame returns early until onSurfaceTextureAvailable supplies
        // a new texture.
        surfaceTexture = null;
    }

    private void stopFramePump() {
        if (frameThread != null) {
            frameThread.stopDispatching();
            frameThread = null;
        }
        frameThreadRunning = false;
    }

    private UiOrientation getDisplayRotation() {
        UiOrientation rotation = UiOrientation.kUIOrientationPortrait;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        if (display != null) {
            // Only reached when setOrientation receives kUIOrientationUnknown; ROTATION_0 and any
            // other value map to portrait.
            switch (display.getRotation()) {
                case Surface.ROTATION_90:
                    rotation = UiOrientation.kUIOrientationLandscape;
                    break;
                case Surface.ROTATION_270:
                    rotation = UiOrientation.kUIOrientationReverseLandscape;
                    break;
                case Surface.ROTATION_180:
                    rotation = UiOrientation.kUIOrientationReversePortrait;
                    break;
                case Surface.ROTATION_0:
                default:
                    break;
            }
        }
        return rotation;
    }

    public boolean removeVideoView() {
        if (!started) {
            VideoLog.logWarning("remove video capture video view failed, invalid parameters or state!");
            return false;
        }

        synchronized (lock) {
            videoView = null;
        }
        VideoLog.logInfo("remove capture video");
        return true;
    }

    public boolean setVideoView(LMVGLSurfaceView view) {
        if (!started || view == null) {
            VideoLog.logWarning("Reset video capture video view failed, invalid parameters or state!");
            return false;
        }

        synchronized (lock) {
            videoView = view;
            // Matches startCapture's setup, and fits onFrameReady feeding the renderer YUV data
            // through putYuvData.
            videoView.getRenderer().setSurfaceListener(null);
            videoView.getRenderer().setUseExternalTexture(false);
        }
        VideoLog.logInfo("Reset capture video render to " + videoView.getRenderer());

        // The listener learns of the new view now only if preview is already running; otherwise
        // onSurfaceTextureAvailable reports it later.
        if (previewing) {
            notifySizeChanged();
        }
        return true;
    }

    public void setFilter(BeautyEffect item, float intensity) {
        if (beautyThread != null) {
            beautyThread.setParamFromItem(item, intensity);
        }
    }

    public void setFilterParam(String paramName, float intensity) {
        if (beautyThread != null) {
            beautyThread.setIntensity(paramName, intensity);
        }
    }

    public void setOrientation(UiOrientation u) {
        if (u == UiOrientation.kUIOrientationUnknown) {
            u = getDisplayRotation();
        }
        orientation = u;
        // Landscape keeps the capture size and every other orientation swaps it: a 640x480 capture
        // gives 640x480 in landscape and 480x640 in portrait. captureWidth and captureHeight must
        // be set before this is called.
        switch (orientation) {
            case kUIOrientationLandscape:
            case kUIOrientationReverseLandscape:
                outputWidth = captureWidth;
                outputHeight = captureHeight;
                break;
            default:
                outputWidth = captureHeight;
                outputHeight = captureWidth;
                break;
        }

    }

    public void setFilterIntensity(BeautyEffect item, float intensity) {
        if (beautyThread != null) {
            beautyThread.setParamFromItem(item, intensity);
        }
    }

    public void setEffect(String filename) {
        if (beautyThread != null) {
            beautyThread.setSticker(filename);
        }
    }

    public int startCapture(LMVGLSurfaceView videoView, boolean isFrontCamera,
                            int width, int height, int bitrate, int frameRate,
                            UiOrientation orientation) {
        // Checked before started, so invalid arguments return 9 even while capture is already
        // running.
        if (videoView == null || videoView.getRenderer() == null ||
                width <= 0 || height <= 0 || bitrate <= 0 || frameRate <= 0) {
            VideoLog.logError("startCapture error, videoView=" + videoView + " render="
                    + (videoView != null ? videoView.getRenderer() : null) + " width=" + width
                    + " height=" + height + " bitRate=" + bitrate + "fps=" + frameRate);
            return 9;
        }
        // bitRate, frameRate and paused are updated even when the call then returns 2 because
        // capture is already started.
        bitRate = bitrate;
        this.frameRate = frameRate;

        paused = false;
        if (started) {
            return 2;
        }
        captureWidth = width;
        captureHeight = height;
        setOrientation(orientation);

        // Only the local parameter is clamped: this.frameRate keeps the caller's value for the
        // rate limit and the encoder, while the camera gets the clamped one. A request of 60 gives
        // the camera 24 and leaves the limiter at 60.
        if (frameRate < 15 || frameRate > 30) {
            frameRate = 24;
        }

        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }

        // A non-zero camera result returns 3, with the sizes and orientation already stored and
        // started still false.
        int ret = cameraManager.startCamera(this, isFrontCamera, captureWidth, captureHeight, frameRate);
        if (ret != 0) {
            return 3;
        }

        // The camera's preview size can differ from the request, so the buffers and the encoder
        // use the camera's values; a 1280x720 preview gives two buffers of 1382400 bytes.
        mirrored = cameraManager.isFrontCamera();
        encodedWidth = cameraManager.getPreviewWidth();
        encodedHeight = cameraManager.getPreviewHeight();

        try {
            inputBufferA = new byte[encodedWidth * encodedHeight * 3 / 2];
            inputBufferB = new byte[encodedWidth * encodedHeight * 3 / 2];
        } catch (Error e) {
            VideoLog.logError("Encoding buffers malloc failed!");
            cameraManager.stop();
            return 6;
        }

        synchronized (lock) {
            this.videoView = videoView;
            videoView.getRenderer().setSurfaceListener(null);
            videoView.getRenderer().setUseExternalTexture(false);
        }

        lastCaptureTimeMs = 0;
        sentFrameCount = 0;

        // started is set only after the beauty thread is launched; preview itself starts later, in
        // onSurfaceTextureAvailable.
        startBeautyThread();

        this.started = true;

        VideoLog.logDebug("LMVideoBase started!");
        return 0;
    }

    public void stopCapture() {
        // Cleared even when not started, so a paused capture is not restarted by a later onResume.
        previewing = false;
        restartPending = false;

        if (!started) {
            return;
        }

        started = false;

        // Teardown order is camera, then frame pump (joined), then beauty GL thread, then encoder.
        cameraManager.stop();

        stopFramePump();

        stopBeautyThread();

        releaseEncoder();

        synchronized (lock) {
            try {
                // A 640x480 4:2:0 buffer: 307200 luma bytes set to 0 and 153600 chroma bytes set
                // to 0x80, which is black, with width and height set as 480x640.
                VideoFrame blackFrame = new VideoFrame();
                int needSize = 640 * 480;
                needSize = needSize + needSize / 2;
                blackFrame.data = new byte[needSize];
                Arrays.fill(blackFrame.data, 0, 640 * 480 + 0, (byte) 0x00);
                Arrays.fill(blackFrame.data, 640 * 480 + 0, needSize, (byte) 0x80);
                blackFrame.width = 480;
                blackFrame.height = 640;
                blackFrame.format = 2001;

                if (videoView != null) {
                    videoView.getRenderer().putYuvData(blackFrame);
                    videoView.requestRender();
                }
            } catch (Exception e) {
                VideoLog.logError("Playback black image buffers malloc failed!");
            }
        }
        VideoLog.logDebug("VideoCapture fill videoview with black color at the end!");

        synchronized (lock) {
            videoView = null;
        }

        inputBufferA = null;
        inputBufferB = null;

        surfaceTexture = null;
        // paused blocks any further drawing in onFrameReady, and with cameraManager null the next
        // startCapture builds a new one.
        paused = true;
        cameraManager = null;

        VideoLog.logDebug("LMVideoCapturer stopped!");
    }

    public void pauseCapture() {
        if (!started) {
            return;
        }

        // Unlike stopCapture, this leaves the frame pump and view in place. With started false,
        // most public operations refuse until onResume sets it again.
        cameraManager.stop();

        releaseEncoder();

        started = false;
        previewing = false;

        inputBufferA = null;
        inputBufferB = null;

        restartPending = true;

        stopBeautyThread();
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surface) {
        // Preview always starts on the main thread, either directly or by posting. cameraManager
        // is checked again inside the posted task because stopCapture may have set it to null
        // meanwhile.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    VideoLog.logDebug("22222 videobase startPreview called");
                    if (cameraManager == null) {
                        VideoLog.logWarning("startPreview error, mCameraManager is null");
                        return;
                    }
                    surfaceTexture = surface;

                    startFrameThread();

                    cameraManager.startPreview(surfaceTexture);

                    previewing = true;

                    notifySizeChanged();
                }
            });
        } else {
            VideoLog.logDebug("11111 videobase startPreview called");
            if (cameraManager == null) {
                VideoLog.logWarning("startPreview error, mCameraManager is null");
                return;
            }
            surfaceTexture = surface;

            startFrameThread();

            cameraManager.startPreview(surfaceTexture);

            previewing = true;

            notifySizeChanged();
        }

        // Runs at once on the calling thread, without waiting for a posted preview start. The
        // encoder field is cleared only when its onStopped fires; after that, the next recorded
        // frame builds a new encoder.
        releaseEncoder();
    }

    @Override
    public void onFrame(int textureIndex, ByteBuffer buf) {
        if (!previewing) {
            VideoLog.logError("CameraPreviewing: false.");
            return;
        }

        long currentTimeMs = System.currentTimeMillis();
        // The first frame after a reset only records the start time.
        if (lastCaptureTimeMs == 0) {
            lastCaptureTimeMs = System.currentTimeMillis();
        } else {
            // drop frames that would exceed the configured capture rate
            if ((currentTimeMs - lastCaptureTimeMs) * frameRate < sentFrameCount * 1000) {
                VideoLog.logError("Internal time: " + (currentTimeMs - lastCaptureTimeMs) + " CaptureFps: " + frameRate + " SendingFrameNum: " + sentFrameCount);
                return;
            }
        }

        // Read once into a local because stopBeautyThread, stopCapture and pauseCapture set the
        // field to null.
        SurfaceTexture texture = surfaceTexture;
        if (texture == null) {
            return;
        }
        // The texture timestamp is passed through unchanged; encodeFrame substitutes
        // System.nanoTime when it is 0.
        encodeFrame(textureIndex, texture.getTimestamp());
        encodeBuffer(buf);
    }

    @Override
    public void onFrame(byte[] frame) {

    }

    @Override
    public void onResume() {
        if (restartPending) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs on the main thread and repeats startCapture's camera and buffer setup,
                    // keeping captureWidth, captureHeight and frameRate from before the pause.
                    // onRestarted runs whether or not startCamera succeeded, but not when buffer
                    // allocation fails.
                    int ret = cameraManager.startCamera(VideoCapture.this,
                            !mirrored, captureWidth, captureHeight, frameRate);

                    if (ret == 0) {
                        mirrored = cameraManager.isFrontCamera();
                        encodedWidth = cameraManager.getPreviewWidth();
                        encodedHeight = cameraManager.getPreviewHeight();

                        try {
                            inputBufferA = new byte[encodedWidth * encodedHeight * 3 / 2];
                            inputBufferB = new byte[encodedWidth * encodedHeight * 3 / 2];
                        } catch (Error e) {
                            VideoLog.logError("Encoding buffers malloc failed!");
                            cameraManager.stop();
                            return;
                        }
                        startBeautyThread();
                        started = true;
                    }

                    onRestarted();
                }
            });
        }
        // Cleared at once, so a second onResume before the posted task runs posts nothing more.
        restartPending = false;
    }

    @Override
    public void onFrameReady(VideoFrame frame) {
        // Called on the frame pump thread; the lock stops setVideoView, removeVideoView and
        // stopCapture from replacing videoView mid-draw.
        synchronized (lock) {
            VideoLog.logFine("<<VideoCapture>> request capture playback render!");
            if (!paused && videoView != null) {
                videoView.getRenderer().putYuvData(frame);
                videoView.requestRender();
            }
        }
    }

    @Override
    public void onStop() {
        // started and the buffers are kept so onStart can reopen the camera with the same
        // settings; previewing stays false until onSurfaceTextureAvailable runs again.
        if (started && cameraManager != null) {
            previewing = false;

            cameraManager.stop();

            stopFramePump();

            stopBeautyThread();

            releaseEncoder();
        }
    }

    @Override
    public void onStart() {
        if (started && cameraManager != null) {
            int ret = cameraManager.startCamera(this, mirrored, captureWidth, captureHeight, frameRate);
            if (ret != 0) {
                return;
            }

            // Reset so the rate limit starts fresh after the gap.
            lastCaptureTimeMs = 0;
            sentFrameCount = 0;

            startBeautyThread();
        }
    }

    protected void releaseEncoder() {
        if (encoder != null) {
            // Only asks the encoder to stop; the field is cleared by the listener's onStopped, not
            // here.
            encoder.stopRecording();
        }
    }

    public void setBeautyEnabled(boolean next) {
        beautyPending = next;
        if (beautyThread == null) return;
        // beautyPending is written first, so the value also applies to a beauty thread built
        // later.
        beautyThread.mirrorEnabled = next;
    }

    public void encodeBuffer(ByteBuffer buf) {
        // the base capture does not handle raw buffers
        throw new NullPointerException();
    }

    protected void encodeFrame(int texId, long timeStampNanos) {
        // Nothing is encoded unless recording is on and startCapture has stored a bitrate.
        if (!recording || bitRate == 0) {
            return;
        }

        if (timeStampNanos == 0) {
            timeStampNanos = System.nanoTime();
        }

        // Counted before the encoder exists, so the frame that creates it is also included in the
        // rate limit.
        sentFrameCount++;
        if (encoder == null) {
            int outputWidth = this.outputWidth;
            int outputHeight = this.outputHeight;

            int cameraRotation = getCameraOrientation();
            // With output 480x640, a camera orientation of 90 or 270 keeps 480x640, while 0 or 180
            // swaps it to 640x480.
            if (cameraRotation == 0 || cameraRotation == 180) {
                outputWidth = this.outputHeight;
                outputHeight = this.outputWidth;
            }
            encoder = new EncoderManager();
            encoderListener = new EncoderManager.RecordingListener() {
                @Override
                public void onPrepared() {
                }

                @Override
                public void onPrepareFailed() {
                }

                @Override
                public void onFrame() {
                }

                @Override
                public void onStopped() {
                    // Clearing these lets the next recorded frame build a fresh encoder after
                    // releaseEncoder.
                    encoder = null;
                    encoderListener = null;
                }
            };
            encoder.setListener(encoderListener);
            // The encoder shares whichever EGL context is current on the calling thread. It takes
            // encodedWidth x encodedHeight as its input size, and uses encoderRotation or, when
            // that is negative, the camera orientation.
            EncoderConfig config = new EncoderConfig(
                    encodedWidth, encodedHeight,
                    encoderRotation >= 0 ? encoderRotation : getCameraOrientation(),
                    2003,
                    outputWidth, outputHeight,
                    bitRate, frameRate,
                    GlTexture.TextureTarget.TEXTURE_2D,
                    EGL14.eglGetCurrentContext(), false);
            if (beautyEnabled) {
                // beautyLevel reaches the encoder only when beautyEnabled is set.
                config.addLayer(180, 320, beautyLevel, 7);
            }
            encoder.startRecording(config, this, false);
            VideoLog.logInfo("Use Hardware Encoder");
        }

        if (encoder != null) {
            // startRecording is called only on the frame that creates the encoder; every recorded
            // frame then sets its texture id before signalling its timestamp.
            encoder.setTextureId(texId);
            encoder.signalFrame(timeStampNanos);
        }
    }

    public VideoRenderer getRenderer() {
        return videoView == null ? null : videoView.getRenderer();
    }

    protected void onRestarted() {

    }

    public void notifySizeChanged() {
        // videoView may be null here, for example after removeVideoView.
        if (this.sizeListener != null)
            sizeListener.onSizeChanged(videoView, outputWidth, outputHeight);
    }

    public int getCameraOrientation() {
        // Needs cameraManager, which exists from startCapture until stopCapture sets it to null.
        return cameraManager.getOrientation();
    }

    public boolean isMirrored() {
        return mirrored;
    }

    public void suspend() {
        // Only drawing in onFrameReady is toggled; capture and encoding continue.
        this.paused = true;
    }

    public void resume() {
        this.paused = false;
    }

    /**
     * Passed to the beauty thread in startBeautyThread, so a change takes effect only when that
     * thread is next built.
     */
    private app.frame.FrameListener settings;

    public void setFrameListener(app.frame.FrameListener settings) {
        this.settings = settings;
    }

    public void setBeautyLevel(int beautyLevel) {
        this.beautyLevel = beautyLevel;
    }

    /**
     * Whether captured frames are encoded.
     */
    public void setRecording(boolean isReOpenRecord) {
        // Read on every encodeFrame call. Turning it off stops feeding frames, but does not stop
        // an encoder that already exists.
        this.recording = isReOpenRecord;
    }
}
