/*
 * Runs a camera-style frame pipeline on a dedicated GL thread. Frames arrive in an OES texture
 * owned by a SurfaceTexture. Each frame-available signal is posted to the thread as task type 4,
 * and drawFrame then either sends the frame through the effect engine or uses the fallback GPU
 * filter. It then reads the pixels back and hands the texture id and buffer to the capture
 * listener. Public setters check readiness and a bitmask of enabled features before queueing
 * engine changes onto the same thread. The expected order is setEffectConfig, then startGlThread
 * (set-up happens in onEncoderReady), then stopGlThread (teardown and onResume happen in
 * onEncoderReleased).
 */
package beauty.effect;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.effectsar.labcv.core.effect.EffectResourceHelper;
import com.effectsar.labcv.effectsdk.EffectsSDKEffectConstants;

import config.EffectConfigs;

import effect.util.OrientationHelper;
import effect.util.TextureProcessor;

import engine.EffectEngine;

import gl.filter.GlUtils;
import gl.filter.GpuFilterBase;
import gl.filter.TextureHelper;
import gl.filter.YuvConverter;

import glstate.GlStateManager;

import app.video.common.VideoLog;

import app.frame.FrameListener;

import app.beauty.BeautyEffect;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class BeautyEffectManager implements EncoderThread.EncoderCallback, SurfaceTexture.OnFrameAvailableListener, EffectEngine.EffectListener {

    private Context context;
    private SurfaceTexture surfaceTexture = null;
    /**
     * Plain 2D textures made in initTextures at the configured size, and deleted in destroy only
     * when the first id is above -1.
     */
    private int[] textureIds = null;
    /**
     * Id of the external OES texture behind surfaceTexture; 0 means none exists yet.
     */
    private int textureId = 0;

    private GpuFilterBase beautyConfig;
    private final TextureProcessor effectBuffer;
    private YuvConverter faceDetector;
    private final EffectConfig config;
    private EffectEngine composer;
    private FrameListener effectParams;
    private boolean initialized = false;
    /**
     * Feature bitmask, volatile because setEffectConfig may write it while the GL thread reads it;
     * the default 8191 has every bit tested in this class set, from 1 up to 4096.
     */
    private volatile short effectFlags = 8191;

    private EncoderThread glThread = null;
    /**
     * May be cleared by onEncoderReleased; listenerRef keeps the original reference so
     * onEncoderReady can restore it on a later start.
     */
    private WeakReference<CaptureListener> listener;
    private final WeakReference<Context> contextRef;
    private final WeakReference<CaptureListener> listenerRef;

    /**
     * Maps node to key to intensity, and is only touched by tasks on the GL thread; insertion
     * order fixes the node order later passed to setComposerNodes.
     */
    private final Map<String, Map<String, Float>> intensityMap = new LinkedHashMap<>();

    /**
     * Read only by the fallback path in drawFrame; the engine path uses config.mirror instead.
     */
    public boolean mirrorEnabled = false;

    /**
     * Builds only the CPU-side helpers, because textures and the engine need a live GL context and
     * are created later in onEncoderReady.
     */
    public BeautyEffectManager(Context context, EffectConfig config, CaptureListener listener) {
        this.context = context;
        this.config = config;
        beautyConfig = new GpuFilterBase();
        faceDetector = new YuvConverter();
        this.listener = new WeakReference<>(listener);
        this.contextRef = new WeakReference<>(context);
        this.listenerRef = this.listener;
        this.effectBuffer = new TextureProcessor();
    }

    //底层相关设置 -start------------------------------------------------
    private void queueIntensity(final String key, final float value) {
        // isReady has already logged the reason, so the call is simply dropped.
        if (isDisabled()) {
            return;
        }
        // Filter intensity is gated on bit 2048 alone, independently of the per-key bits checked
        // by supportsFeature.
        if ((effectFlags & 0x800) != 2048) {
            VideoLog.logInfo("Beauty does not support filter.");
            return;
        }
        // Engine calls are made only from the GL thread, so the change is queued instead of
        // applied here.
        runOnGlThread(() -> applyNodeIntensity(key, value));
    }

    /**
     * Maps a key to its feature bit and tests it against effectFlags; unknown keys keep 0, and
     * flags & 0 == 0, so they always pass. Example: "whiten" is bit 4, so 8191 & 4 = 4 passes,
     * while flags of 2 give 2 & 4 = 0 and fail.
     */
    private boolean supportsFeature(String key) {
        int feature = 0;
        switch (key) {
            case "smooth":
                feature = 2;
                break;
            case "whiten":
                feature = 4;
                break;
            case "clear":
                feature = 8;
                break;
            case "Intensity_Light":
                feature = 128;
                break;
            case "Intensity_Hue":
                feature = 64;
                break;
            case "Intensity_Contrast":
                feature = 1024;
                break;
            case "Intensity_Saturation":
                feature = 512;
                break;
            case "Intensity_Temperature":
                feature = 256;
                break;
            case "Internal_Deform_Overall":
                feature = 32;
                break;
            case "Internal_Deform_Eye":
                feature = 16;
                break;
            case "sharp":
                feature = 1;
                break;
            default:
                break;
        }
        if ((effectFlags & feature) != feature) {
            return false;
        }
        return true;
    }

    /**
     * paused is set by stopGlThread before the thread ends, so setter calls between stop and
     * release are refused.
     */
    private boolean isReady() {
        if (!initialized) {
            VideoLog.logInfo("Beauty doesn't work!");
            return false;
        }
        if (paused || glThread == null) {
            VideoLog.logInfo("GLThread doesn't work!");
            return false;
        }
        return true;
    }

    /**
     * The engine is built only when some feature bit is set. The beauty callback is told even when
     * init fails (nonzero result, not initialised); with no flags no callback is made.
     */
    private void initComposer() {
        int result = -1;
        if (effectFlags != 0) {
            composer = new EffectEngine(context, new EffectResourceHelper(context), EffectConfigs.load(context));
            composer.setListener(this);
            result = composer.init();
            // Only a zero result counts as success, and drawFrame uses this flag to choose between
            // the engine path and the fallback path.
            initialized = result == 0;
            if (initialized) {
                OrientationHelper.start(context);
            }
            if (effectParams != null && effectParams.beautyCallback != null) {
                effectParams.beautyCallback.onStartBeauty();
            }
            VideoLog.logInfo("BeautyEffect init result: " + result);
        } else {
            initialized = false;
            VideoLog.logInfo("BeautyEffect Enable: " + effectFlags);
        }
    }

    private void initTextures() {
        // With no config, textureIds stays null and the filter gets no framebuffers.
        if (config == null) {
            return;
        }
        beautyConfig.setTextureFlip(config.mirror);
        beautyConfig.ensureFramebuffers(config.width, config.height);
        beautyConfig.setSize(config.width, config.height);
        textureIds = TextureHelper.createTextures(config.width, config.height, null);
        faceDetector.init(config.width, config.height, config.offsetX, config.offsetY);
    }

    /**
     * Stores the new value and then re-sends the full node list and every stored intensity.
     * Example: after ("A","smooth",0.5) and then ("B","sharp",0.3), the second call sets nodes [A,
     * B] and pushes both values again.
     */
    private void updateNodeIntensity(String updateNode, String updateKey, float intensity) {
        Map<String, Float> intensityKeyMap = intensityMap.get(updateNode);
        if (intensityKeyMap == null) {
            //新增
            Map<String, Float> keyIntensity = new LinkedHashMap<>();
            keyIntensity.put(updateKey, intensity);
            intensityMap.put(updateNode, keyIntensity);
        } else {
            //更新
            intensityKeyMap.put(updateKey, intensity);
        }

        Set<String> nodeKeySet = intensityMap.keySet();
        composer.setComposerNodes(nodeKeySet.toArray(new String[0]));
        for (String node : nodeKeySet) {
            Map<String, Float> keyMap = intensityMap.get(node);
            if (keyMap != null) {
                for (Map.Entry<String, Float> entry : keyMap.entrySet()) {
                    composer.updateComposerNodeIntensity(node, entry.getKey(), entry.getValue());
                    VideoLog.logInfo("updateComposerNodeIntensity +" + node + " " + entry.getKey() + " " + entry.getValue());
                }
            }
        }
    }

    private void applyNodeIntensity(final String node, final float intensity) {
        // The filter is set first so that the intensity that follows applies to that filter.
        composer.setFilter(node);
        composer.updateFilterIntensity(intensity);
    }

    private void applySticker(String path) {
        int rtn = composer.setSticker(path);
        VideoLog.logInfo("setStickerPath rtn = " + rtn);
    }

    /**
     * With no thread the task is silently discarded rather than run inline.
     */
    private void runOnGlThread(Runnable runnable) {
        if (glThread != null) {
            glThread.postTask(runnable);
        }
    }


    //------------------------------------------------------------
    public void setSticker(String stickerPath) {
        if (isDisabled()) return;
        // Stickers are gated on bit 4096.
        if ((effectFlags & 0x1000) != 4096) {
            VideoLog.logInfo("Beauty does not support sticker.");
            return;
        }
        // Loading the sticker path goes through the engine, so it runs on the GL thread like the
        // other setters.
        glThread.postTask(() -> applySticker(stickerPath));
    }

    /**
     * A fresh thread is created on every start, with this object as its callback, so the GL state
     * is rebuilt each time.
     */
    public void startGlThread() {
        paused = false;
        glThread = new EncoderThread(this);
        glThread.startThread();
    }

    public void stopGlThread() {
        if (glThread != null) {
            // paused is set before stopping so setters stop queueing work; the actual teardown
            // happens in onEncoderReleased.
            paused = true;
            glThread.stop();
        }
    }

    public void onGlThreadStopped() {
    }

    @Override
    public void onEncoderReleased() {
        // Clears paused and nulls glThread, so isReady stays false until startGlThread runs again.
        paused = false;
        destroy();
        glThread = null;
        if (listener != null && listener.get() != null) {
            listener.get().onResume();
        }
        listener = null;
    }

    @Override
    public void onEncoderReady() {
        // Without a config nothing can be sized, so the partial state is torn down.
        if (config == null) {
            destroy();
            VideoLog.logInfo("yx onYWGLThreadEglCreated error");
            return;
        }
        // State released by an earlier stop is recreated when the GL thread starts again.
        if (context == null) context = contextRef.get();
        if (listener == null) listener = listenerRef;
        if (beautyConfig == null) beautyConfig = new GpuFilterBase();
        if (faceDetector == null) faceDetector = new YuvConverter();
        int[] textureMaxSize = new int[1];
        // Clamps maxTextureSize to the smaller of the device limit and 3000; the value > 1 check
        // ignores a failed query. Example: a limit of 4096 keeps 3000, while 2048 lowers it to
        // 2048.
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, textureMaxSize, 0);
        int value = textureMaxSize[0];
        if (value > 1) {
            maxTextureSize = Math.min(value, maxTextureSize);
        }
        // The previous SurfaceTexture is released only after its replacement exists and has its
        // listener attached.
        SurfaceTexture lastSurfaceTexture = surfaceTexture;
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }

        textureId = GlUtils.createOesTexture();
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        if (lastSurfaceTexture != null) lastSurfaceTexture.release();

        // Textures come before the engine, and the listener is told last, so frames that arrive
        // after the callback find everything ready.
        initTextures();//gpufilter  配置相关
        initComposer();//算法初始化

        if (listener.get() != null) {
            listener.get().onSurfaceTextureAvailable(surfaceTexture);
        }
    }

    @Override
    public void onFrameEncoded(int type) {
        // Only type 4 draws, which is the value onFrameAvailable posts; other types are ignored.
        switch (type) {
            case 4:
                drawFrame();
                break;
            default:
                break;
        }
    }

    @Override
    public synchronized void onFrameAvailable(SurfaceTexture surfaceTexture) {
        glThread.encodeFrame(4);
        GlStateManager.getInstance().getFrameTracker().start();
    }

    /**
     * Uses glDeleteTextures, so it must run where the GL context is current. Clearing context here
     * is undone in onEncoderReady through contextRef.
     */
    public void destroy() {
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
        if (beautyConfig != null) {
            beautyConfig.release();
            beautyConfig = null;
        }
        if (faceDetector != null) {
            faceDetector.release();
            faceDetector = null;
        }
        if (composer != null) {
            composer.destroy();
            composer = null;
            VideoLog.logInfo("BeautyEffectManager destroy!");
        }
        initialized = false;
        context = null;
        if (textureIds != null && textureIds[0] > -1) {
            GLES20.glDeleteTextures(1, textureIds, 0);
            textureIds = null;
        }
        OrientationHelper.stop();
    }

    boolean paused = false;
    private int maxTextureSize = 3000;

    //核心代码 -start------------------------------------------------
    float[] transformMatrix = new float[16];

    public void drawFrame() {
        if (surfaceTexture == null) {
            VideoLog.logError("SurfaceTexture is NULL.");
            return;
        }
        try {
            // If the update fails, the whole frame is skipped and the listener gets nothing.
            surfaceTexture.updateTexImage();
        } catch (Exception e) {
            VideoLog.logError("updateTexImage occur error: " + e.getMessage());
            return;
        }

        surfaceTexture.getTransformMatrix(transformMatrix);
        beautyConfig.setTransformMatrix(transformMatrix);
        int outputTex = 0;
        // Engine path: the frame is normalised to an upright orientation, processed, and then
        // mapped back.
        if (initialized && effectFlags != 0 && composer != null) {
            GlStateManager.getInstance().getEffectTracker().start();
            int w = config.width;
            int h = config.height;
            // A quarter-turn swaps the engine's working size. Example: 1280x720 with rotation 90
            // is processed as 720x1280.
            if (config.rotation % 180 == 90) {
                //需要旋转
                int t = w;
                w = h;
                h = t;
            }
            TextureProcessor.MatrixBuilder surfaceMatrix = new TextureProcessor.MatrixBuilder().rotate(config.rotation).flip(false, config.mirror);
            // First pass converts the OES texture to a 2D texture at capture size, applying the
            // rotation and mirror.
            int sourceTex = effectBuffer.renderTexture(textureId, EffectsSDKEffectConstants.TextureFormat.Texture_Oes, EffectsSDKEffectConstants.TextureFormat.Texure2D, config.width, config.height, surfaceMatrix);
            // The destination is sized to the rotated dimensions so it matches what processTexture
            // writes.
            int destTex = effectBuffer.getTexture(w, h);

            composer.processTexture(sourceTex, destTex, w, h, OrientationHelper.getRotation(), System.nanoTime());
            //还原的矩阵操作
            TextureProcessor.MatrixBuilder matrix = new TextureProcessor.MatrixBuilder().rotate(config.rotation).flip(false, config.mirror).invert();

            // The inverted matrix undoes the earlier rotation and mirror, so the output lines up
            // with the capture orientation.
            outputTex = effectBuffer.renderTexture(destTex, EffectsSDKEffectConstants.TextureFormat.Texure2D, EffectsSDKEffectConstants.TextureFormat.Texure2D, w, h, matrix);
            GlStateManager.getInstance().getEffectTracker().stop();
        }
        GlStateManager.getInstance().getReadTracker().start();
        // Fallback path used when the engine is not initialised or every feature is off; it draws
        // straight from the OES texture.
        if (!initialized || effectFlags == 0) {
            outputTex = beautyConfig.drawFrame(textureId, mirrorEnabled);
        }
        // Reads back whichever texture the chosen path produced, and the listener gets both the
        // texture id and the pixel buffer.
        ByteBuffer buf = faceDetector.readPixels(outputTex);
        GlStateManager.getInstance().getReadTracker().stop();
        if (listener.get() != null) {
            listener.get().onFrame(outputTex, buf);
        }
    }
    //--------------------核心代码 end ----------------------------------

    public void setEffectConfig(FrameListener config) {
        // A null config keeps the current flags. initComposer reads the flags and beautyCallback, so
        // set this before onEncoderReady for it to affect start-up.
        this.effectParams = config;
        if (config != null) {
            effectFlags = config.effectFlags;
        }
    }

    /**
     * Checks readiness, then the per-key feature bit, then queues the node update onto the GL
     * thread.
     */
    public void setBeautyParam(String node, String key, float intensity) {
        if (isDisabled()) return;
        if (!supportsFeature(key)) {
            VideoLog.logInfo("Beauty does not support " + key + ".");
            return;
        }
        runOnGlThread(() -> updateNodeIntensity(node, key, intensity));
    }

    private boolean isDisabled() {
        return !isReady();
    }

    /**
     * The item's group is used as the engine node name.
     */
    public void setParamFromItem(BeautyEffect item, float intensity) {
        setBeautyParam(item.getGroup(), item.getKey(), intensity);
    }

    /**
     * Routes through queueIntensity, so it is gated on the filter bit 2048 rather than on per-key
     * bits.
     */
    public void setIntensity(String key, float intensity) {
        queueIntensity(key, intensity);
    }
}
