/*
 * Drives the device's audio routing from named groups of actions. The constructor gets the system
 * AudioManager and installs a built-in configuration. loadConfig or loadEncryptedConfig can
 * replace that configuration with one parsed from XML. setRightMode looks up a group by name and
 * runs its actions in order against the AudioManager. The static log switch is shared by every
 * instance and is read by the function classes through logInfo and logError.
 */
package audio;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import java.io.InputStream;

public class AudioAdapter {

    /**
     * Static, so the loglevel passed to the most recently built adapter decides logging for all
     * instances and all function classes.
     */
    private static boolean logEnabled = false;

    private final AudioManager audioManager;
    private AudioConfig config;

    public AudioAdapter(Context context, int loglevel) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A loglevel of -1 turns logging off; any other value turns it on.
        logEnabled = loglevel != -1;
        // Runs last, so config is non-null as soon as the constructor returns.
        applyDefaultConfig();
    }

    public static void logInfo(String msg) {
        if (logEnabled) {
            Log.i("AudioAdapter", msg);
        }
    }

    public static void logError(String msg) {
        if (logEnabled) {
            Log.e("AudioAdapter", msg);
        }
    }

    // 应用默认配置
    public boolean applyDefaultConfig() {
        // Builds a fresh config with six groups. afterVoice, processIncall and ringBack carry no
        // actions, so applying them does nothing. The method always returns true.
        AudioConfig config = new AudioConfig();

        AudioFunctionGroup moduleTemp = new AudioFunctionGroup("afterVoice");
        config.addGroup(moduleTemp);

        AudioFunctionGroup module2 = new AudioFunctionGroup("processIncall");
        config.addGroup(module2);

        AudioFunctionGroup module6 = new AudioFunctionGroup("speakerOn");
        module6.addFunction(AudioFunctionFactory.create("setSpeakerphoneOn", 1));
        config.addGroup(module6);

        AudioFunctionGroup module7 = new AudioFunctionGroup("speakerOff");
        module7.addFunction(AudioFunctionFactory.create("setSpeakerphoneOn", 0));
        config.addGroup(module7);

        AudioFunctionGroup module8 = new AudioFunctionGroup("reset");
        // Within reset, the mode is set to 0 before the speakerphone is switched off, because a
        // group runs its functions in insertion order.
        module8.addFunction(AudioFunctionFactory.create("setMode", 0));
        module8.addFunction(AudioFunctionFactory.create("setSpeakerphoneOn", 0));
        config.addGroup(module8);
        AudioFunctionGroup module9 = new AudioFunctionGroup("ringBack");
        config.addGroup(module9);
        // The previous config is replaced only after the new one is fully built.
        this.config = config;
        return true;
    }

    public boolean loadConfig(InputStream is) {
        boolean result = true;
        try {
            // The field is assigned only if parse returns, so on any parse failure the previous
            // config stays in use and false is returned.
            config = AudioConfigParser.parse(is);
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    // 加载加密配置文件
    public boolean loadEncryptedConfig(InputStream is, String key) {
        boolean result = true;
        try {
            is = AudioCipher.toStream(AudioCipher.decrypt(key, AudioCipher.readAll(is)));
            result = loadConfig(is);
            // This closes only the in-memory plaintext stream; the caller's original stream is
            // left open.
            is.close();
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    public void setRightMode(String mode) {
        logInfo("setRightMode:" + mode);
        // An unknown mode name yields an empty group, so nothing is applied and no error is
        // raised.
        config.getOrCreateGroup(mode).apply(config, audioManager);
    }

    public AudioConfig getConfig() {
        return config;
    }
}
