/*
 * Captures the device screen through a MediaProjection whose VirtualDisplay draws into a
 * SurfaceTexture, and sends the frames to one of two encoding paths. The expected order is
 * requestScreenCapture, then startProjection with the consent Intent the Activity receives, then
 * attachRecorder, and finally detachRecorder and stopProjection. In the hardware path, each frame
 * the SurfaceTexture reports is paced to the requested frame rate and handed to EncoderManager. In
 * the software path, onFrameAvailable posts message 4 to EncoderThread, whose onFrameEncoded
 * callback runs drawFrame. drawFrame renders the texture with a rotation fix, reads it back as
 * RGBA and passes it to sendVideoFrame, which sends a full-size I420 frame and a 180x320 copy
 * through VideoPortJni.
 */
package app.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.velmeria.video.VideoPortJni;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import app.encoder.EncoderConfig;
import app.encoder.EncoderManager;
import app.video.common.VideoLog;
import beauty.effect.EncoderThread;
import gl.filter.GlUtils;
import gl.filter.GpuFilterBase;
import gl.filter.YuvConverter;
import gles.GlTexture;

/**
 * Acts as the frame listener of its own SurfaceTexture and as the callback target of the software
 * EncoderThread, so both paths come back into this object.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ScreenCapture implements SurfaceTexture.OnFrameAvailableListener, EncoderThread.EncoderCallback {
    /**
     * Held weakly so this object does not keep a finished Activity alive; it is only needed to
     * start the consent screen.
     */
    private final WeakReference<Activity> activityRef;
    private final Context appContext;
    /**
     * Taken from the default display when the object is built, and reused each time the virtual
     * display is created or resized.
     */
    private final int densityDpi;
    private MediaProjectionManager projectionManager;
    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;
    private ProjectionCallback projectionCallback;
    private Intent projectionData;

    /**
     * Set by startProjection once a projection and virtual display exist, and cleared by
     * stopProjection; attachRecorder and detachRecorder refuse to act while it is false.
     */
    private boolean running;
    /**
     * Guards attachRecorder against a second attach until detachRecorder clears it.
     */
    private boolean attached;

    /**
     * Only logs; a system-initiated stop does not clear running or release the virtual display.
     */
    private final MediaProjection.Callback projectionStopCallback = new MediaProjection.Callback() {
        @Override
        public void onStop() {
            super.onStop();
            VideoLog.logInfo("MediaProjection onStop.");
        }
    };
    private SurfaceTexture surfaceTexture = null;
    private Surface surface = null;
    private int textureId;
    private HandlerThread captureThread;
    private Handler handler;
    /**
     * Target frames per second for the pacing checks in drawFrame and onFrameAvailable; zero until
     * attachRecorder sets it.
     */
    private int frameRate = 0;

    private int width;
    private int height;
    private int bitRate;
    /**
     * Together with frameCount, this forms the pacing clock and is reset to zero by
     * attachRecorder; the first frame after a reset sets it instead of being paced.
     */
    private long startTimeMs = 0;
    private long frameCount = 0;
    /**
     * Wall-clock time of the first software frame sent, used as the zero point for both timestamps
     * in sendVideoFrame.
     */
    private long firstFrameTimeMs = 0;
    private boolean useHardwareEncoder = true;
    private YuvConverter yuvConverter = null;
    private GpuFilterBase glRenderer = null;
    /**
     * Reused for every frame; it gets the SurfaceTexture transform, and drawFrame then rotates it
     * in place.
     */
    float[] transformMatrix = new float[16];
    private EncoderManager hwEncoder;
    private EncoderThread softEncoder = null;
    /**
     * I420 frame of width*height*3/2 bytes (a full luma plane plus two quarter-size chroma
     * planes), e.g. 720x1280 gives 1,382,400 bytes. It is also reused as the crop destination for
     * the small frame.
     */
    protected byte[] yuvBuffer = null;
    /**
     * Holds the scaled intermediate frame. Since it has the full-frame size, any scale target no
     * larger than the source fits.
     */
    protected byte[] scaledBuffer = null;
    private int rotation = 0;
    private TextureUpdater textureUpdater = null;

    /**
     * Stored only for the software path; nothing in this class reads it back.
     */
    private WeakReference<EncoderManager.DataCallback> recordSink;
    private EncoderManager.RecordingListener hwEncoderListener = null;

    /**
     * Converts one RGBA readback to I420 and sends it twice: once at full size and once as a
     * 180x320 frame. Frames are dropped while not running or when the conversion fails, and any
     * exception is logged rather than thrown back into drawFrame.
     */
    private void sendVideoFrame(byte[] frame) {
        long nowTimeMs = System.currentTimeMillis();
        try {
            if (!running) {
                VideoLog.logError("doSendVideo running == false");
                return;
            }
            if (!VideoPortJni.ABGRToI420(frame, yuvBuffer, this.width, this.height)) {
                VideoLog.logError("doSendVideo ABGRToI420 error");
                return;
            }
            byte[] tmpBuffer = yuvBuffer;
            byte[] scaBuffer = scaledBuffer;
            // The first frame gets timestamp zero. Later frames get milliseconds since that frame,
            // plus the same value in 90 kHz RTP clock ticks, masked to 32 bits so that it wraps
            // like an RTP timestamp.
            long curTimeStamp = 0, curRtpTimeStamp = 0;
            if (frameCount == 0) {
                firstFrameTimeMs = nowTimeMs;
            } else {
                curTimeStamp = nowTimeMs - firstFrameTimeMs;
                curRtpTimeStamp = ((90 * curTimeStamp) & 0xffffffffL);
            }
            // Counted here, after a successful conversion, so drawFrame's pacing only counts
            // frames that were actually sent.
            frameCount += 1;
            VideoPortJni.SendI420Frame(tmpBuffer, this.width, this.height, curTimeStamp, curRtpTimeStamp, 2);
            // Picks a scale size that covers 180x320 while keeping the aspect ratio, then crops
            // the excess. For 1280x720 the ratio exceeds 0.5625, so it scales to 568x320 (integer
            // division) and crops; 720x1440 gives 180x360 and is cropped; 720x1280 matches and
            // scales straight to 180x320.
            int tmpWidth = this.width;
            int tmpHeight = this.height;
            int nToWidth = tmpWidth;
            int nToHeight = tmpHeight;
            final int nMinVideoHeight = 320;
            final int nMinVideoWidth = 180;
            if (((float) tmpWidth / tmpHeight) > ((float) nMinVideoWidth / (float) nMinVideoHeight)) {
                nToWidth = nMinVideoHeight * this.width / this.height;
                nToHeight = nMinVideoHeight;
            } else if (((float) tmpWidth / tmpHeight) < ((float) nMinVideoWidth / (float) nMinVideoHeight)) {
                nToHeight = nMinVideoWidth * this.height / this.width;
                nToWidth = nMinVideoWidth;
            } else {
                nToWidth = nMinVideoWidth;
                nToHeight = nMinVideoHeight;
            }
            VideoPortJni.I420Scale(tmpBuffer, this.width, this.height, scaBuffer, nToWidth, nToHeight);
            if (nToWidth != nMinVideoWidth || nToHeight != nMinVideoHeight) {
                // The crop writes into yuvBuffer. This is only possible because the full-size
                // frame has already been sent from it above.
                VideoPortJni.I420Crop(scaBuffer, nToWidth, nToHeight, tmpBuffer, nMinVideoWidth, nMinVideoHeight);
                scaBuffer = tmpBuffer;
            }
            VideoPortJni.SendI420Frame(scaBuffer, nMinVideoWidth, nMinVideoHeight, curTimeStamp, curRtpTimeStamp, 3);
        } catch (Exception ex) {
            VideoLog.logError(ex.toString());
        }
    }

    public ScreenCapture(Activity activity) {
        activityRef = new WeakReference<>(activity);
        appContext = activity.getApplicationContext();
        projectionManager = (MediaProjectionManager) appContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        final Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        densityDpi = metrics.densityDpi;
    }

    /**
     * Latches the newest screen image and drops it if the pacing check says it is too early. It
     * then renders the image through the GL filter with the current rotation, and converts the
     * result to RGBA for sendVideoFrame.
     */
    private void drawFrame() {
        try {
            if (surfaceTexture != null) {
                surfaceTexture.updateTexImage();
            }
        } catch (Exception ignored) {
        }

        // Pacing example: at 15 fps, 200 ms after the start gives 200*15=3000; with 4 frames
        // already sent, 4*1000=4000 > 3000, so this frame is skipped.
        final long now = System.currentTimeMillis();
        if (startTimeMs == 0) {
            startTimeMs = System.currentTimeMillis();
        } else {
            final long timeDelta = now - startTimeMs;
            if ((timeDelta * frameRate) < (frameCount * 1000)) {
                // skip this frame
                return;
            }
        }

        // get the texture transformation matrix
        surfaceTexture.getTransformMatrix(transformMatrix);

        // Rotation values follow Display.getRotation (0 to 3 for 0 to 270 degrees). Each translate
        // happens before the rotate in texture space and brings the coordinates back into the 0 to
        // 1 range. For example, with 90 degrees, (u, v) becomes (u, v-1) and then (1-v, u).
        if (rotation == 1) {
            Matrix.rotateM(transformMatrix, 0, 90.0f, 0f, 0f, 1f);
            Matrix.translateM(transformMatrix, 0, 0f, -1f, 0f);
        } else if (rotation == 2) {
            Matrix.rotateM(transformMatrix, 0, 180.0f, 0f, 0f, 1f);
            Matrix.translateM(transformMatrix, 0, -1f, -1f, 0f);
        } else if (rotation == 3) {
            Matrix.rotateM(transformMatrix, 0, 270.0f, 0f, 0f, 1f);
            Matrix.translateM(transformMatrix, 0, -1f, 0f, 0f);
        }
        glRenderer.setTransformMatrix(transformMatrix);
        int newTextureId = glRenderer.drawFrame(textureId, false);
        ByteBuffer frameBuffer = yuvConverter.convert(newTextureId);
        sendVideoFrame(frameBuffer.array());
    }

    /**
     * Creates the external texture, a dedicated HandlerThread so onFrameAvailable runs on that
     * thread, and a Surface sized to the encoder resolution. The Surface is then attached to the
     * existing virtual display, so virtualDisplay must be non-null.
     */
    private void setupSurfaceTexture() {
        // Setup surface texture
        textureId = GlUtils.createTexture();
        captureThread = new HandlerThread("SurfaceFrameSender");
        captureThread.start();
        handler = new Handler(captureThread.getLooper());
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this, handler);
        surfaceTexture.setDefaultBufferSize(width, height);

        surface = new Surface(surfaceTexture);
        virtualDisplay.setSurface(surface);
    }

    /**
     * The software encoder going away ends the capture pipeline too, so all GL and surface
     * resources are freed.
     */
    @Override
    public void onEncoderReleased() {
        release();
        VideoLog.logFine("ScreenCapture onEglDestroy");
    }

    /**
     * Builds the YUV converter, the filter and the SurfaceTexture from EncoderThread's callback,
     * the same source that later calls onFrameEncoded. They are skipped if the projection stopped
     * in the meantime.
     */
    @Override
    public void onEncoderReady() {
        if (running && virtualDisplay != null) {
            yuvConverter = new YuvConverter();
            yuvConverter.setup(width, height, width, height);

            glRenderer = new GpuFilterBase();
            glRenderer.setTextureFlip(false);
            glRenderer.ensureFramebuffers(width, height);
            glRenderer.setSize(width, height);

            setupSurfaceTexture();
        }
    }

    /**
     * Returns false without attaching when no projection is running; it then starts the consent
     * request instead, and the caller must call startProjection and attach again. It also returns
     * false when a recorder is already attached or the virtual display is gone. On success, the
     * pacing counters are reset and either the hardware or the software path is set up.
     */
    public synchronized boolean attachRecorder(int requestCode, EncoderManager.DataCallback sink,
                                               final int bitRate, final int frameRate, int width, int height, boolean headerFlag,
                                               boolean layerFlag, boolean useHardwareEncoder) {
        VideoLog.logInfo("Start attachRecorder, bitRate=" + bitRate + " width=" + width + " height=" + height
                + " useHardwareDecoder=" + useHardwareEncoder);
        if (!running) {
            requestScreenCapture(requestCode);
            return false;
        }
        if (attached) {
            return false;
        }
        if (virtualDisplay == null) {
            return false;
        }
        attached = true;
        this.frameRate = frameRate;
        this.bitRate = bitRate;
        startTimeMs = 0;
        frameCount = 0;

        this.useHardwareEncoder = useHardwareEncoder;
        this.width = width;
        this.height = height;
        if (this.useHardwareEncoder) {
            EncoderConfig config = new EncoderConfig(
                    width, height, 0, 2001,
                    width, height, bitRate, frameRate, GlTexture.TextureTarget.TEXTURE_EXT, null, true);
            if (layerFlag) {
                config.addLayer(180, 320, 100, 7);
            }
            // In the hardware path, the SurfaceTexture is created only after the encoder reports
            // it is prepared; onStopped frees everything, as onEncoderReleased does for the
            // software path.
            hwEncoderListener = new EncoderManager.RecordingListener() {
                @Override
                public void onStopped() {
                    release();
                }

                @Override
                public void onPrepared() {
                    if (running && virtualDisplay != null) {
                        setupSurfaceTexture();
                        textureUpdater = new TextureUpdater(surfaceTexture);
                    }
                }

                @Override
                public void onPrepareFailed() {

                }

                // Latches the pending image on the encoder's request so the SurfaceTexture keeps
                // taking new frames.
                @Override
                public void onFrame() {
                    if (surfaceTexture != null) {
                        try {
                            surfaceTexture.updateTexImage();
                        } catch (Exception ignored) {
                        }
                    }
                }
            };
            hwEncoder = new EncoderManager();
            hwEncoder.setListener(hwEncoderListener);
            hwEncoder.startRecording(config, sink, headerFlag);
            VideoLog.logInfo("ScreenCapture Use Hardware Encoder");
        } else {
            // We need to use Software Encoder
            try {
                // Init software encoder
                yuvBuffer = new byte[width * height * 3 / 2];
                scaledBuffer = new byte[width * height * 3 / 2];
            } catch (Error e) {
            }

            // The buffers above must exist before EncoderThread starts, because its callbacks lead
            // to drawFrame and sendVideoFrame, which write into them.
            recordSink = new WeakReference<>(sink);
            softEncoder = new EncoderThread(this);
            softEncoder.startThread();
            VideoLog.logInfo("ScreenCapture Use Software Encoder");
        }

        return true;
    }

    /**
     * Runs on the SurfaceFrameSender thread for each new screen image. After dispatching the
     * frame, it compares the display rotation with the last one seen and resizes the capture when
     * the orientation changes between portrait and landscape.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (useHardwareEncoder) {
            if(hwEncoder == null) {
                return;
            }
            // Rotation and texture are set on every frame so the encoder always sees the rotation
            // in effect before this frame's check below.
            hwEncoder.setRotation(rotation);
            hwEncoder.setTextureId(textureId);

            final long now = System.currentTimeMillis();
            if (startTimeMs == 0) {
                long timestamp = surfaceTexture.getTimestamp();
                startTimeMs = System.currentTimeMillis();
                // A zero timestamp on the first frame is passed on with notifySurfaceFrame but not
                // counted. The pacing clock has already started, however.
                if (timestamp == 0) {
                    hwEncoder.notifySurfaceFrame(surfaceTexture);
                    VideoLog.logWarning("HEY: got SurfaceTexture with timestamp of zero");
                    return;
                }
            } else {
                final long timeDelta = now - startTimeMs;
                if ((timeDelta * frameRate) < (frameCount * 1000)) {
                    // skip this frame, but notify hw encoder
                    hwEncoder.notifySurfaceFrame(surfaceTexture);
                    return;
                }
            }

            frameCount += 1;
            hwEncoder.frameAvailable(surfaceTexture);
        } else {
            // 4: draw-frame message for the software encoder thread
            softEncoder.encodeFrame(4);
        }
        // Without an application context, rotation is taken as 0.
        int newRotation = 0;
        if (appContext != null) {
            newRotation = ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        }

        // Resizing happens only when the orientation class changes. The else branch covers old
        // 0/180 going to new 90/270 and swaps width and height. The inner branch covers 90/270
        // going back to 0/180 and restores them. Before API 34 the display is recreated; from API
        // 34 on it is resized and gets a fresh Surface.
        if (virtualDisplay != null && this.surfaceTexture != null) {
            // HW: width and height is flipped for rotation 90 or 270 degrees (see WindowManager)
            if (0 != rotation && 2 != rotation || 1 != newRotation && 3 != newRotation) {
                // Rotation from 90 or 270 degrees
                if ((1 == rotation || 3 == rotation) && (0 == newRotation || 2 == newRotation)) {
                    this.surfaceTexture.setDefaultBufferSize(width, height);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        virtualDisplay.release();
                        createVirtualDisplay(width, height);
                    } else {
                        virtualDisplay.resize(width, height, densityDpi);
                        if (surface != null) {
                            surface.release();
                        }
                        surface = new Surface(this.surfaceTexture);
                    }
                    virtualDisplay.setSurface(surface);
                }
            } else {
                this.surfaceTexture.setDefaultBufferSize(height, width);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    virtualDisplay.release();
                    createVirtualDisplay(height, width);
                } else {
                    virtualDisplay.resize(height, width, densityDpi);
                    if (surface != null) {
                        surface.release();
                    }
                    surface = new Surface(this.surfaceTexture);
                }
                virtualDisplay.setSurface(surface);
            }
        }
        // Updated last, so the frame that revealed a new rotation was itself handled with the
        // previous one.
        rotation = newRotation;
    }

    /**
     * Stops whichever encoder is active and unhooks the display from its Surface, but keeps the
     * virtual display so that a later attachRecorder can reuse it.
     */
    public synchronized boolean detachRecorder() {
        VideoLog.logInfo("Start detachRecorder");
        if (!running) {
            return false;
        }
        if (!attached) {
            return false;
        }

        attached = false;
        if (softEncoder != null) {
            softEncoder.stop();
        }
        if (hwEncoder != null) {
            hwEncoder.stopRecording();
        }
        virtualDisplay.setSurface(null);

        return true;
    }

    /**
     * Frees the Surface before its SurfaceTexture, then the GL texture, the frame thread and the
     * GL helpers. Every field is nulled so that a second call does nothing.
     */
    public void release() {
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (textureId != 0) {
            int[] textures = new int[1];
            textures[0] = textureId;
            GLES20.glDeleteTextures(1, textures, 0);
            textureId = 0;
        }
        if (handler != null) {
            handler = null;
        }
        if (captureThread != null) {
            captureThread.quit();
            captureThread = null;
        }
        if (yuvConverter != null) {
            yuvConverter.release();
            yuvConverter = null;
        }
        if (glRenderer != null) {
            glRenderer.release();
            glRenderer = null;
        }

        hwEncoder = null;
        softEncoder = null;
    }

    /**
     * Only launches the system consent screen. The Intent with the result arrives in the
     * Activity's onActivityResult and must be passed to startProjection with the same request code
     * handling.
     */
    public boolean requestScreenCapture(int requestCode) {
        VideoLog.logInfo("Start requestScreenCapture");
        Intent screenCaptureIntent = projectionManager.createScreenCaptureIntent();
        try {
            activityRef.get().startActivityForResult(screenCaptureIntent, requestCode);
        } catch (ActivityNotFoundException e) {
            VideoLog.logError("startActivityForResult result error=" + e.getMessage());
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Rejects a null Intent and the same Intent instance as the last call (compared by reference),
     * so a repeated delivery does not open a second projection. The callback is told about the
     * projection before the virtual display exists, and running is set only once both are ready.
     */
    public boolean startProjection(Intent data, int width, int height) {
        VideoLog.logInfo("Start startProjection width = " + width + ", height = " + height);
        if (null == data) {
            return false;
        }
        VideoLog.logInfo("preData hashCode = " + System.identityHashCode(projectionData) + ", data hashCode = " + System.identityHashCode(data));
        if (data == projectionData) {
            return false;
        }
        projectionData = data;
        mediaProjection = projectionManager.getMediaProjection(Activity.RESULT_OK, data);

        if (mediaProjection == null) {
            VideoLog.logError("Start startProjection mediaProjection is null");
            return false;
        }
        mediaProjection.registerCallback(projectionStopCallback, null);
        if (projectionCallback != null) {
            projectionCallback.onProjectionReady(mediaProjection);
        }
        createVirtualDisplay(width, height);

        running = true;

        return true;
    }

    /**
     * Detaches first so that no encoder keeps using the display, then releases the display before
     * stopping the projection that owns it.
     */
    public boolean stopProjection() {
        VideoLog.logInfo("call StopProjection begin");
        if (!running) {
            return false;
        }

        if (attached) {
            detachRecorder();
        }

        running = false;
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }

        if (mediaProjection != null) {
            mediaProjection.unregisterCallback(projectionStopCallback);
            mediaProjection.stop();
            mediaProjection = null;
        }
        return true;
    }

    /**
     * Mirrors the screen with no Surface yet; setupSurfaceTexture attaches one once an encoder is
     * ready.
     */
    private void createVirtualDisplay(int width, int height) {
        virtualDisplay = mediaProjection.createVirtualDisplay("LiveScreen",
                width, height, densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, null, null, null);
    }

    /**
     * Other message ids from EncoderThread are ignored.
     */
    @Override
    public void onFrameEncoded(int msgId) {
        // 4: draw-frame message posted from onFrameAvailable
        if (msgId == 4) {
            drawFrame();
        }
    }

    //Interface for screen capture when it's ready
    public interface ProjectionCallback {
        void onProjectionReady(MediaProjection projection);
    }

    /**
     * Holds the SurfaceTexture weakly and, when run, latches its newest image if it is still
     * alive, ignoring any failure.
     */
    private static class TextureUpdater implements Runnable {
        public TextureUpdater(SurfaceTexture surfaceTexture) {
            textureRef = new WeakReference<>(surfaceTexture);
        }

        private final WeakReference<SurfaceTexture> textureRef;

        @Override
        public void run() {
            if (textureRef != null && textureRef.get() != null) {
                try {
                    textureRef.get().updateTexImage();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * True between a successful startProjection and stopProjection.
     */
    public boolean isRunning() {
        return this.running;
    }

    public void setProjectionCallback(ProjectionCallback callback) {
        projectionCallback = callback;
    }
}
