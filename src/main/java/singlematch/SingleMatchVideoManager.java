/*
 * Tracks the match video engine in static flags: whether a session is started, whether the local
 * camera is shared, and which remote displays are playing. releaseVideo stops local capture, then
 * each remote display, and only then checks whether the session itself can stop. stopVideoIfNeeded
 * stops the session only when no capture and no display remain.
 */
package singlematch;

import android.content.Context;
import android.util.SparseArray;

import app.common.FilePaths;
import app.context.AppContext;
import app.log.Log2;
import app.video.VideoManager;
import videoinfo.VideoItem;
import request.RandomMatchRequest;

@Deprecated
public class SingleMatchVideoManager {

    private static boolean videoStarted = false;
    private static boolean selfSharing = false;
    private final static SparseArray<VideoItem> playingInfos = new SparseArray<>();

    static {
        // Class loading sets this true, but startVideo sets it back to false.
        videoStarted = true;
    }

    public static void startVideo(Context context) {
        videoStarted = false;
        selfSharing = false;
        // 视频初始化
        VideoManager.getInstance().initialize(context);
        VideoManager.getInstance().markInitialized(FilePaths.getBaseFilePath("dump"));
        VideoManager.getInstance().setLogConfig(3, 3, FilePaths.getVideoLogFilePath());
    }

    public static void logVideo(String msg) {
        Log2.error("SingleMatchVideoManager", msg);
    }



    public static void releaseVideo() {
        SingleMatchVideoManager.stopSelfSharing();
        SingleMatchVideoManager.stopPlayingInfos();
    }

    public static void stopPlayingInfos() {
        for (int i = 0; i < playingInfos.size(); i++) {
            VideoItem item = playingInfos.valueAt(i);
            if (item != null) {
                VideoManager.getInstance().stopVideoDisplay(item.getUserId());
                // The request-side stop is sent once for each non-null entry.
                RandomMatchRequest.stopSecretVideoDisplay();
            }
        }
        // Cleared before the session check so the size test there sees zero.
        playingInfos.clear();
        SingleMatchVideoManager.stopVideoIfNeeded();
    }

    public static void stopSelfSharing() {
        if (selfSharing) {
            VideoManager.getInstance().stopVideoCapture(AppContext.getAppContext());
            RandomMatchRequest.stopSecretVideoCapture();
            selfSharing = false;
        }
    }

    public static void stopVideoIfNeeded() {
        Log2.logStack("SingleMatchVideoManager");
        logVideo("stopVideoSessionIfNeed called, sIsVideoSessionStarted = " + videoStarted + ", sIsSelfSharingVideo = " + selfSharing + ", sVideoPlayingInfos.size() = " + playingInfos.size());
        // All three conditions must hold. videoStarted is then cleared, so the session is stopped
        // only once.
        if (videoStarted && !selfSharing && playingInfos.size() == 0) {
            logVideo("stopVideoSession");
            VideoManager.getInstance().stopVideoSession();
            videoStarted = false;
        }
    }
}
