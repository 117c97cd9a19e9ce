/*
 * Draws camera frames on a GL surface on demand, with optional effects. Frame availability calls
 * requestRender, and onDrawFrame on the GL thread then updates the image source. buildFrameInput
 * turns the frame into an upright 2D texture, processFrame optionally runs the effect renderer
 * into an intermediate texture, and renderOutput draws the result scaled to the surface. onPause
 * queues a release of the effect SDK and image source on the GL thread, and onResume queues their
 * recreation, with the effectsReleased flag linking the two.
 */
package com.torvedor.ywav_sdk.video.display;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.widget.ImageView;

import com.effectsar.labcv.core.effect.EffectResourceHelper;
import com.effectsar.labcv.core.effect.a;
import com.effectsar.labcv.effectsdk.EffectsSDKEffectConstants;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class YWGLSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener, a.a_2 {
    private ImageSource<Integer> imageSource;
    private a effectRenderer;
    private MediaSource mediaSource;
    private com.effectsar.labcv.core.e.a effectSdk;
    /**
     * Upper bound that onSurfaceCreated lowers to the device's GL_MAX_TEXTURE_SIZE when that is
     * smaller.
     */
    private int maxTextureSize = 3000;
    /**
     * False by default, so frames pass through unchanged until setEffectOn(true).
     */
    private boolean effectOn;
    /**
     * Zero until onSurfaceChanged reports a nonzero size; renderOutput fits the output to these.
     */
    private int surfaceWidth = 0;
    private int surfaceHeight = 0;
    /**
     * Volatile because onPause and onResume write it on the UI thread while onDrawFrame reads it
     * on the GL thread.
     */
    private volatile boolean paused = false;
    /**
     * Set and cleared only on the GL thread; true after onPause released the effect SDK and source.
     */
    private boolean effectsReleased = false;
    /**
     * Overwritten by each buildFrameInput call, with width and height swapped for rotated sources.
     */
    private int frameWidth = 0;
    private int frameHeight = 0;

    public YWGLSurfaceView(Context context) {
        super(context);
        initGlView();
    }

    /**
     * Returns without drawing on a null result or a texture id that GL does not recognise.
     * Otherwise it fits the frame size to the surface size using the image source's scale type.
     */
    private void renderOutput(ProcessResult processResult) {
        if (processResult == null) {
            return;
        }

        if (!GLES20.glIsTexture(processResult.getTexture())) {
            com.effectsar.labcv.core.e.b.b("output texture not a valid texture");
            return;
        }

        com.effectsar.labcv.core.e.a.a_2 transform = new com.effectsar.labcv.core.e.a.a_2();

        transform.a(imageSource.getScaleType(), 0, processResult.getWidth(), processResult.getHeight(), surfaceWidth, surfaceHeight);
        //Display to screen
        effectSdk.c(processResult.getTexture(), EffectsSDKEffectConstants.TextureFormat.Texure2D, surfaceWidth, surfaceHeight, transform.d());
    }


    private void initGlView() {
        effectSdk = new com.effectsar.labcv.core.e.a();
        // Must run before initImageSource: GLSurfaceView requires the client version to be set
        // before setRenderer, and setRenderer before setRenderMode.
        configureGlVersion();
        initImageSource();

        initEffects();
    }

    public void setImageSourceConfig(MediaSource imageConfig) {
    }

    private void initImageSource() {
        //预览图像来源，这里使用相机
        imageSource = new CameraImageSource(getContext().getApplicationContext(), this);

        com.effectsar.labcv.core.e.c.d(getContext());

    }

    private void configureGlVersion() {
        ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        // reqGlEsVersion packs the major version in the upper 16 bits, so 0x30000 means OpenGL ES
        // 3.0.
        if (configurationInfo.reqGlEsVersion >= 0x30000) {
            setEGLContextClientVersion(3);
        } else {
            setEGLContextClientVersion(2);
        }
        setRenderer(this);
        // With this mode a frame is drawn only when requestRender is called, which
        // onFrameAvailable does.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Runs on the GL thread through the event queued in onPause.
     */
    private void releaseEffects() {
        effectSdk.f();
        if (null != imageSource) {
            imageSource.close();
        }
    }

    public void initEffects() {
        effectRenderer = new a(getContext(), new EffectResourceHelper(getContext()), com.effectsar.labcv.core.c.b.g(getContext()));
        effectRenderer.l(this);
    }

    /**
     * The id from effectSdk.e, sized to the frame, receives the effect output. If effects are off
     * or the effect call returns false, the input texture is passed on unchanged. The width and
     * height of the result always come from the input.
     */
    public ProcessResult processFrame(FrameInput captureOutput) {
        com.effectsar.labcv.core.e.d.a.e("totalProcess");
        int middleTexture = effectSdk.e(captureOutput.getWidth(), captureOutput.getHeight());
        int dstTex = middleTexture;

        if (effectOn) {
            //Apply Effect
            effectRenderer.g(imageSource.isFront());
            imageSource.queryFrameTimestamp();
            // The timestamp given to the effect renderer is System.nanoTime at this point.
            long timeStamp = System.nanoTime();
            boolean rst = effectRenderer.e(captureOutput.getTexture(), middleTexture, captureOutput.getWidth(), captureOutput.getHeight(), captureOutput.getSensorRotation(),  timeStamp);
            //Next stage input texture id; falls back to the input texture if the effect failed
            dstTex = rst ? middleTexture : captureOutput.getTexture();
        } else {
            dstTex = captureOutput.getTexture();
        }
        com.effectsar.labcv.core.e.d.a.f("totalProcess");

        ProcessResult result = new ProcessResult();
        result.setTexture(dstTex);
        result.setWidth(captureOutput.getWidth());
        result.setHeight(captureOutput.getHeight());

        return result;
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        // Draws nothing while paused, before the source exists or is ready, or before the effect
        // SDK exists; the checks run on every frame.
        if (paused) {
            return;
        }

        if (null == imageSource) {
            return;
        }

        if (!imageSource.isReady()) {
            return;
        }

        if (effectSdk == null) {
            return;
        }

        long startTime = System.currentTimeMillis();
        // Clears to transparent black so nothing from the previous frame shows around a scaled
        // output.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        imageSource.update();

        FrameInput frameInput = buildFrameInput();
        // The last argument is true only for CENTER_INSIDE scaling.
        ViewportManager.getInstance().update(getWidth(), getHeight(), frameInput.getWidth(), frameInput.getHeight(), imageSource.getScaleType() == ImageView.ScaleType.CENTER_INSIDE);
        renderOutput(processFrame(frameInput));
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        // Zero sizes are ignored, so the last nonzero surface size stays in use.
        if (width == 0 || height == 0) {
            return;
        }
        this.surfaceWidth = width;
        this.surfaceHeight = height;
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        com.effectsar.labcv.core.e.b.a("onSurfaceCreated");

        // GL queries need the current context, which exists only on the GL thread in this
        // callback.
        int[] values = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, values, 0);
        if (values[0] > 1) {
            maxTextureSize = Math.min(values[0], maxTextureSize);
        }

        if (imageSource == null) {
            com.effectsar.labcv.core.e.b.b("null == imageSourceProvider  when onSurfaceCreated invoked");
            return;
        }

        if (mediaSource != null) {
            mediaSource.prepare();
            throw null;
        } else {
            com.effectsar.labcv.core.e.b.b("media is empty  when onSurfaceCreated invoked");
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // May be called on any thread; it wakes the GL thread to run onDrawFrame.
        requestRender();
    }

    @Override
    public void onPause() {
        // Set before super.onPause so that any draw still running returns early.
        paused = true;
        super.onPause();

        // Queued so the release runs on the GL thread, the only thread that reads and writes
        // effectsReleased.
        queueEvent(() -> {
            releaseEffects();
            effectsReleased = true;

        });

    }

    @Override
    public void onResume() {
        super.onResume();
        queueEvent(() -> {
            // Recreates the effect SDK and image source only after a matching release, so a resume
            // without an earlier pause keeps the existing objects.
            if (effectsReleased) {
                effectsReleased = false;
                effectSdk = new com.effectsar.labcv.core.e.a();
                initImageSource();
            }
        });
        paused = false;
    }

    @Override
    public void g() {
    }

    public void setEffectOn(boolean on) {
        effectOn = on;
    }

    public void setSticker(String stickerPath) {
        effectRenderer.m(stickerPath);
    }

    /**
     * Returns null when there is no image source; onDrawFrame checks for that before calling.
     */
    protected FrameInput buildFrameInput() {
        //Init FrameInput
        if (null == imageSource) {
            return null;
        }

        FrameInput f = new FrameInput();

        frameWidth = imageSource.getWidth();
        frameHeight = imageSource.getHeight();

        f.setTexture(imageSource.getTexture());
        f.setSensorRotation(com.effectsar.labcv.core.e.c.c());

        // Orientations of 90 and 270 satisfy the modulo test. For example, a 1280x720 source at 90
        // degrees yields a 720x1280 frame. Rotated or non-2D sources are converted through
        // effectSdk.g into a 2D texture, using a transform built from the orientation and the
        // front-camera flag.
        if (imageSource.getOrientation() % 180 == 90 || imageSource.getTextureFormat() != EffectsSDKEffectConstants.TextureFormat.Texure2D) {
            if (imageSource.getOrientation() % 180 == 90) {
                frameWidth = imageSource.getHeight();
                frameHeight = imageSource.getWidth();
            }
            //中间转换矩阵，存的值是中间一次的变换结果
            com.effectsar.labcv.core.e.a.a_2 transform = new com.effectsar.labcv.core.e.a.a_2();
            transform.f(imageSource.getOrientation());
            transform.b(false, imageSource.isFront());
            f.setTexture(effectSdk.g(imageSource.getTexture(), imageSource.getTextureFormat(), EffectsSDKEffectConstants.TextureFormat.Texure2D, imageSource.getWidth(), imageSource.getHeight(), transform));
        }

        f.setWidth(frameWidth);
        f.setHeight(frameHeight);

        return f;
    }
}
