/*
 * Static wrappers that each send one named request through PpcpBridge. Each builds a map of
 * underscore-prefixed keys from its arguments, or passes null when there are none.
 */
package request;

import java.util.HashMap;
import java.util.Map;

import app.obdefen.PpcpBridge;

public class AudioIndicator {
    /**
     * @param volume 音量
     **/
    public static void setMusicVolume(int volume) {
        Map<String, Object> params = new HashMap<>();
        // The volume goes out under _volume exactly as given; no range check happens here, and
        // like every method in this class nothing is returned.
        params.put("_volume", volume);
        PpcpBridge.requestWithParams("indMusicVolume", params);
    }

    public static void pauseAudioRecord() {
        PpcpBridge.requestWithParams("pauseIndAudioRecord", null);
    }

    public static void pauseMusic() {
        PpcpBridge.requestWithParams("pauseIndMusic", null);
    }

    public static void resumeAudioRecord() {
        PpcpBridge.requestWithParams("resumeIndAudioRecord", null);
    }

    public static void resumeMusic() {
        PpcpBridge.requestWithParams("resumeIndMusic", null);
    }

    public static void startAudioRecord(String audioPath, String mp3AttachPath, int maxTime) {
        // The three arguments map to _path, _attachMp3Path and _time unchanged; null paths are put
        // into the map as they are.
        Map<String, Object> params = new HashMap<>();
        params.put("_path", audioPath);
        params.put("_attachMp3Path", mp3AttachPath);
        params.put("_time", maxTime);
        PpcpBridge.requestWithParams("startIndAudioRecord", params);
    }

    public static void startMedia() {
        PpcpBridge.requestWithParams("startIndMedia", null);
    }

    public static void startMusic(String musicPath) {
        Map<String, Object> params = new HashMap<>();
        params.put("_musicPath", musicPath);
        PpcpBridge.requestWithParams("startIndMusic", params);
    }

    public static void stopAudioRecord() {
        PpcpBridge.requestWithParams("stopIndAudioRecord", null);
    }

    public static void stopMedia() {
        PpcpBridge.requestWithParams("stopIndMedia", null);
    }

    public static void stopMusic() {
        PpcpBridge.requestWithParams("stopIndMusic", null);
    }

}
