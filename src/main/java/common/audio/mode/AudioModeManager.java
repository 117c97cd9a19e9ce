/*
 * Holds a shared AudioAdapter and loads its config from one of three sources, checked in order. A
 * local test case saved in CacheSettings selects a bundled raw resource. Otherwise an encrypted
 * cached file at configPath is decrypted with the master auth key, and if that fails the adapter
 * falls back to its defaults. registerConfigListener downloads a newer file into configPath and
 * reloads it when the returned token differs from the current one. getAdapter or initWithMode must
 * run before loadConfig, because both loaders use the adapter field directly.
 */
package common.audio.mode;

import android.content.Context;

import app.api.AudioModeReporter;

import audio.AudioAdapter;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import app.log.Log2;

import app.common.FilePaths;

import app.settings.CacheSettings;

import app.context.AppContext;
import app.context.FileUtils;

public class AudioModeManager {
    /**
     * Set lazily by getAdapter with mode 2, or replaced by initWithMode.
     */
    private static AudioAdapter adapter;
    //本地文件路径
    private static final String configPath = FilePaths.getConfigTableFilePath("audiomode.xml");

    public static AudioAdapter getAdapter() {
        if (adapter == null) {
            adapter = new AudioAdapter(AppContext.getAppContext(), 2);
        }
        return adapter;
    }

    public static void initWithMode(int mode) {
        adapter = new AudioAdapter(AppContext.getAppContext(), mode);
        loadConfig();
    }

    /**
     * Saving caseIndex as the local mode makes every later loadConfig return to this raw file
     * instead of the cache, until resetToDefault stores 0.
     */
    static void applyRawConfig(Context context, int caseIndex) {
        CacheSettings.setLocalAudioMode(caseIndex);
        loadRawConfig(context, caseIndex);
    }

    /**
     * The stream is closed even if loading throws, and the load result is ignored, so there is no
     * fallback to defaults on this path.
     */
    private static void loadRawConfig(Context context, int caseIndex) {
        InputStream is = AudioModeResources.openRawConfig(context, caseIndex);
        try {
            adapter.loadConfig(is);
        } finally {
            FileUtils.closeQuietly(is);
        }
    }


    /**
     * Results -3, -2 and -1 are only logged. Result 0 reloads only when the token moved, for
     * example old 5 and new 6 triggers loadConfig on the downloaded file, while equal tokens skip
     * it. Any other result does nothing.
     */
    private static void onConfigChanged(int oldToken, int result, int newToken) {
        switch (result) {
            case -3:
            case -2:
            case -1:
                Log2.debug("AudioMode:no_exist or unchanged or network_error");
                break;
            case 0:
                if (oldToken != newToken) {
                    loadConfig();
                } else {
                    Log2.debug("AudioMode: token = " + newToken + ", config not changed");
                    //文件没变，不用重新加载
                }
                break;
        }
    }


    public static void loadConfig() {
        if (CacheSettings.getLocalAudioMode() > 0) {
            //本地测试配置
            loadRawConfig(AppContext.getAppContext(), CacheSettings.getLocalAudioMode());
            // The early return means that while a local test case is set, neither the cache file
            // nor the defaults are used.
            return;
        }
        boolean isLoaded = false;
        File cacheFile = new File(configPath);
        if (cacheFile.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(cacheFile);
                isLoaded = adapter.loadEncryptedConfig(fis, MasterManager.getMaster().getAuthKey());
                if (!isLoaded) {
                    // The bad file is deleted, so the next load finds no cache and goes straight
                    // to the defaults until a new download replaces it.
                    cacheFile.delete();
                    Log2.debug("AudioAdapter init failed.");
                }
            } catch (FileNotFoundException e) {
                // If the file vanishes between exists and open, loading also falls through to the
                // defaults.
                Log2.debug("AudioAdapter init failed.");
            } finally {
                FileUtils.closeQuietly(fis);
            }
        }
        //参数文件加载失败，使用默认值
        if (!isLoaded) {
            adapter.applyDefaultConfig();
        }
    }

    static void resetToDefault() {
        CacheSettings.setLocalAudioMode(0);
        loadConfig();
    }

    public static void registerConfigListener() {
        // Skipped while a local test case is active, so a download never replaces the test config.
        // The current token is captured first and passed to the callback as oldToken.
        if (adapter == null || CacheSettings.getLocalAudioMode() > 0) {
            return;
        }
        int token = adapter.getConfig().getToken();
        AudioModeReporter.downloadAudioModeConfig(configPath, token, (result, newToken) -> onConfigChanged(token, result, newToken));
    }

    public static final class AudioModeResources {
        /**
         * Maps case indexes 1 to 5 to bundled raw configs, and the caller owns and closes the
         * returned stream.
         */
        public static InputStream openRawConfig(Context context, int caseIndex) {
            int id = 0;
            switch (caseIndex) {
                case 1: {
                    id = R.raw.newdefaultspeakeron;
                    break;
                }
                case 2: {
                    id = R.raw.newdefault;
                    break;
                }
                case 3: {
                    id = R.raw.newdefaultmic;
                    break;
                }
                case 4: {
                    id = R.raw.olddefault;
                    break;
                }
                case 5: {
                    id = R.raw.olddefaultmusic;
                    break;
                }
            }
            return context.getResources().openRawResource(id);
        }
    }


}
