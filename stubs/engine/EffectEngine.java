// Stand-in for the beauty SDK's effect engine (engine.EffectEngine): face beauty, reshape, filter
// and sticker rendering on GL textures. init() runs the SDK's licence check through
// config.EffectConfigs, which refuses (no licence key is held here), so the engine stays
// uninitialised as in the app without a licence: settings are kept and logged, setSticker answers
// the refusal, and processTexture reports that it processed nothing, so callers use the
// unprocessed frame.
package engine;

import android.content.Context;
import android.util.Log;

import com.effectsar.labcv.core.effect.EffectResourceHelper;

import config.EffectConfigs;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class EffectEngine {

    private static final String TAG = "EffectEngineStandIn";

    /** Returned by calls that need an initialised engine. */
    public static final int NOT_INITIALIZED = -3;

    public interface EffectListener {
        /** After a successful init, once the effects are loaded. */
        default void onEffectsReady() {
        }
    }

    private final EffectResourceHelper resourceHelper;
    private final EffectConfigs license;
    private EffectListener listener;
    private boolean initialized;
    private boolean frontCamera;
    private String[] composerNodes = new String[0];
    private final Map<String, Float> nodeIntensities = new LinkedHashMap<>();
    private String filter;
    private float filterIntensity;
    private String sticker;

    public EffectEngine(Context context, EffectResourceHelper resourceHelper, EffectConfigs license) {
        this.resourceHelper = resourceHelper;
        this.license = license;
    }

    public void setListener(EffectListener listener) {
        this.listener = listener;
    }

    /**
     * 0 when the engine started; otherwise the licence check's refusal code.
     */
    public int init() {
        int result = license.checkLicense();
        initialized = result == 0;
        Log.i(TAG, "init: " + result);
        if (initialized && listener != null) {
            listener.onEffectsReady();
        }
        return result;
    }

    public void setCameraPosition(boolean front) {
        frontCamera = front;
    }

    public void setComposerNodes(String[] nodes) {
        composerNodes = nodes;
        Log.d(TAG, "composer nodes " + Arrays.toString(nodes));
    }

    public void updateComposerNodeIntensity(String node, String key, float intensity) {
        nodeIntensities.put(node + "/" + key, intensity);
    }

    public void setFilter(String path) {
        filter = path;
    }

    public void updateFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    /**
     * 0 when the sticker was taken; NOT_INITIALIZED before a successful init.
     */
    public int setSticker(String path) {
        if (!initialized) {
            return NOT_INITIALIZED;
        }
        sticker = path;
        return 0;
    }

    /**
     * Returns whether dstTexture now holds the processed frame. No effect is rendered here, so it
     * is always false and the caller keeps srcTexture.
     */
    public boolean processTexture(int srcTexture, int dstTexture, int width, int height, int rotation,
                                  long timestampNanos) {
        return false;
    }

    public void destroy() {
        initialized = false;
        listener = null;
        Log.i(TAG, "destroy");
    }
}
