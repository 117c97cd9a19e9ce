/*
 * A GLSurfaceView that acts as its own renderer and draws camera frames on demand, because each
 * new frame from the camera source's SurfaceTexture calls requestRender. onDrawFrame latches the
 * camera texture, and buildFrameRequest turns it into an upright 2D texture. processFrame then
 * optionally runs it through the effect engine into a prepared output texture, and renderOutput
 * draws the result scaled to the surface size recorded in onSurfaceChanged. onPause and onResume
 * queue release and recreate onto the GL thread, and the released flag makes recreate do nothing
 * unless a release ran first. setEffectOn and setSticker control the effect path from outside.
 */
package cn.teldatix.avsdk.video.display;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.widget.ImageView;

import com.effectsar.labcv.core.effect.EffectResourceHelper;
import com.effectsar.labcv.effectsdk.EffectsSDKEffectConstants;

import config.EffectConfigs;
import engine.EffectEngine;
import effect.util.EffectLog;
import effect.util.OrientationHelper;
import effect.util.TextureProcessor;

import perf.PerfTracer;

import video.render.CameraImageSource;
import video.render.FrameRequest;
import video.render.ImageSource2;
import video.render.ImageSourceConfig;
import video.render.ProcessedFrame;
import video.render.RenderPipeline;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class YWGLSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener, EffectEngine.EffectListener {
    private EffectEngine effectEngine;
    private TextureProcessor effectProcessor;
    /**
     * Starts at 3000, and onSurfaceCreated lowers it to the GL limit when that limit is smaller,
     * so it never exceeds 3000.
     */
    private int maxTextureSize = 3000;
    private int surfaceWidth = 0, surfaceHeight = 0;
    /**
     * Written on the UI thread in onPause and onResume, and read on the GL thread in onDrawFrame,
     * hence volatile.
     */
    private volatile boolean paused = false;
    /**
     * Rewritten for every frame in buildFrameRequest, with width and height swapped for sources
     * rotated by 90 or 270 degrees.
     */
    private int imageWidth = 0;
    private int imageHeight = 0;

    private ImageSource2<Integer> imageSource;

    private final Map<String, Map<String, Float>> filterParams = new LinkedHashMap<>();

    /**
     * When false, processFrame passes the input texture through unchanged.
     */
    private boolean effectOn;

    /**
     * Set on the GL thread when release runs, and cleared there when the objects are recreated.
     */
    private boolean released = false;

    public YWGLSurfaceView(Context context) {
        super(context);
        initialize();
    }


    /**
     * Returns null when there is no image source; otherwise the texture, rotation and size
     * describe an upright frame.
     */
    protected FrameRequest buildFrameRequest() {
        if (imageSource == null) {
            return null;
        }

        FrameRequest frameRequest = new FrameRequest();
        imageWidth = imageSource.getWidth();
        imageHeight = imageSource.getHeight();

        frameRequest.setTexture(imageSource.getTexture());
        frameRequest.setRotation(OrientationHelper.getRotation());

        // Rotated or non-2D textures are first redrawn into a plain 2D texture
        if (imageSource.getOrientation() % 180 == 90 ||
                imageSource.getTextureFormat() != EffectsSDKEffectConstants.TextureFormat.Texure2D) {
            // A 1280x720 source with orientation 90 yields a 720x1280 request.
            if (imageSource.getOrientation() % 180 == 90) {
                imageWidth = imageSource.getHeight();
                imageHeight = imageSource.getWidth();
            }
            // Rotates by the source orientation and flips according to whether the camera is
            // front-facing, so the redrawn texture comes out upright.
            TextureProcessor.MatrixBuilder matrixBuilder = new TextureProcessor.MatrixBuilder()
                    .rotate(imageSource.getOrientation())
                    .flip(false, imageSource.isFrontCamera());

            int textureId = effectProcessor.renderTexture(
                    imageSource.getTexture(),
                    imageSource.getTextureFormat(),
                    EffectsSDKEffectConstants.TextureFormat.Texure2D,
                    imageSource.getWidth(),
                    imageSource.getHeight(),
                    matrixBuilder);
            // The redrawn 2D texture replaces the original camera texture in the request.
            frameRequest.setTexture(textureId);
        }

        frameRequest.setWidth(imageWidth);
        frameRequest.setHeight(imageHeight);

        return frameRequest;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // requestRender is safe to call from any thread, and in when-dirty mode it is what
        // schedules each onDrawFrame.
        requestRender();
    }

    public void setImageSourceConfig(ImageSourceConfig config) {
    }

    /**
     * The processor must exist before the renderer is set, because onDrawFrame returns early
     * without it.
     */
    private void initialize() {
        effectProcessor = new TextureProcessor();

        configureGles();
        initImageSource();
        initEffectEngine();
    }

    private void initImageSource() {
        // The camera source receives this view, and OrientationHelper is started once here but not
        // again in recreate.
        imageSource = new CameraImageSource(getContext().getApplicationContext(), this);
        OrientationHelper.start(getContext());
    }

    private void configureGles() {
        boolean supportEs3;
        ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits, so 0x30000 and above means
        // OpenGL ES 3.0 or later.
        if (configurationInfo.reqGlEsVersion >= 0x30000) {
            supportEs3 = true;
        } else {
            supportEs3 = false;
        }

        if (supportEs3) {
            setEGLContextClientVersion(3);
        } else {
            setEGLContextClientVersion(2);
        }

        // GLSurfaceView requires the client version to be set before setRenderer, and
        // setRenderMode only after it.
        setRenderer(this);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Queued from onPause so the GL resources are freed on the GL thread.
     */
    private void release() {
        effectProcessor.release();
        if (imageSource != null) {
            imageSource.close();
        }
        released = true;
    }

    private void recreate() {
        if (!released) {
            return;
        }
        // Only the processor and the camera source are rebuilt; the effect engine and its listener
        // survive a pause.
        effectProcessor = new TextureProcessor();
        imageSource = new CameraImageSource(getContext().getApplicationContext(), this);
        released = false;
    }

    public void initEffectEngine() {
        effectEngine = new EffectEngine(getContext(), new EffectResourceHelper(getContext()), EffectConfigs.load(getContext()));
        effectEngine.setListener(this);
    }

    /**
     * The output texture is prepared at the frame's size; if effects are off, or the engine
     * reports that it did not process the frame, the input texture is returned so a frame is still
     * drawn.
     */
    public ProcessedFrame processFrame(FrameRequest frame) {
        PerfTracer.begin("totalProcess");
        int outputTexture = effectProcessor.prepareTexture(frame.getWidth(), frame.getHeight());

        if (effectOn) {
            effectEngine.setCameraPosition(imageSource.isFrontCamera());
            // The camera frame is marked as consumed before the engine runs, whether or not
            // processing then succeeds.
            imageSource.markConsumed();
            long nowTime = System.nanoTime();
            boolean processed = effectEngine.processTexture(
                    frame.getTexture(),
                    outputTexture,  //步骤1中创建的纹理
                    frame.getWidth(),
                    frame.getHeight(),
                    frame.getRotation(),
                    nowTime);
            if (!processed) {
                outputTexture = frame.getTexture();
            }
        } else {
            outputTexture = frame.getTexture();
        }

        PerfTracer.end("totalProcess");

        ProcessedFrame fr = new ProcessedFrame();
        fr.setTexture(outputTexture);
        fr.setWidth(frame.getWidth());
        fr.setHeight(frame.getHeight());
        return fr;
    }

    /**
     * A null frame or an id that GL does not recognise as a texture is skipped instead of drawn.
     */
    private void renderOutput(ProcessedFrame outFrame) {
        if (outFrame == null) {
            return;
        }
        if (!GLES20.glIsTexture(outFrame.getTexture())) {
            EffectLog.error("output texture not a valid texture");
            return;
        }
        // Maps the frame size into the surface size set by onSurfaceChanged, using the image
        // source's scale type.
        TextureProcessor.MatrixBuilder matrixBuilder = new TextureProcessor.MatrixBuilder()
                .setScaleType(imageSource.getScaleType(), 0, outFrame.getWidth(), outFrame.getHeight(),
                        surfaceWidth, surfaceHeight);
        effectProcessor.process(outFrame.getTexture(), EffectsSDKEffectConstants.TextureFormat.Texure2D,
                surfaceWidth, surfaceHeight, matrixBuilder.getMatrix());
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        // Each early return leaves the previous frame on screen: while paused, before the camera
        // source is ready, or with no processor.
        if (paused) {
            return;
        }

        if (imageSource == null || !imageSource.isReady()) {
            return;
        }

        if (null == effectProcessor) {
            return;
        }

        long beginTimestamp = System.currentTimeMillis();
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // Latches the newest camera frame into the texture before its size and orientation are
        // read.
        imageSource.updateTexImage();

        FrameRequest frame = buildFrameRequest();
        // The viewport uses the view size together with the upright frame size, and is letterboxed
        // only when the scale type is CENTER_INSIDE.
        RenderPipeline.getInstance().updateViewport(getWidth(), getHeight(),
                frame.getWidth(), frame.getHeight(), imageSource.getScaleType() == ImageView.ScaleType.CENTER_INSIDE);

        ProcessedFrame outFrame = processFrame(frame);

        renderOutput(outFrame);
    }

    @Override
    public void onEffectsReady() {
    }

    @Override
    public void onPause() {
        // Set before super.onPause so draws still queued on the GL thread return early instead of
        // using resources being released.
        paused = true;
        super.onPause();
        queueEvent(this::release);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the GL thread after any release queued by onPause.
        queueEvent(this::recreate);
        // Cleared only after recreate is queued, so the queue orders recreate ahead of any draw
        // that runs after the flag is cleared.
        paused = false;
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        // A zero dimension keeps the previous size, so renderOutput never scales into an empty
        // surface.
        if (0 == width || 0 == height) {
            return;
        }
        surfaceWidth = width;
        surfaceHeight = height;
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        EffectLog.debug("onSurfaceCreated");
        final int[] maxSize = new int[1];
        // GL_MAX_TEXTURE_SIZE is only valid here because a context now exists on this thread.
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        if (maxSize[0] > 1) {
            maxTextureSize = Math.min(maxSize[0], this.maxTextureSize);
        }

        if (null == imageSource) {
            EffectLog.error("null == imageSourceProvider  when onSurfaceCreated invoked");
            return;
        }

        EffectLog.error("media is empty  when onSurfaceCreated invoked");
    }

    /**
     * Read by processFrame on the GL thread at every frame.
     */
    public void setEffectOn(boolean on) {
        effectOn = on;
    }

    /**
     * Forwards to the engine created during construction.
     */
    public void setSticker(String sticker) {
        effectEngine.setSticker(sticker);
    }

}
