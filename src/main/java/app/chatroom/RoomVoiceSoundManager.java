package app.chatroom;

import android.content.res.AssetManager;

import app.common.FilePaths;
import app.context.AppContext;
import app.context.FileUtils;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import request.ChatRoomRequest;

public class RoomVoiceSoundManager {

    /**
     * Only stored and read here; prepareSound plays regardless of it.
     */
    private static boolean enabled;

    private static void copyAssetSound(AssetManager am, String name, String path) {
        FileUtils.copyAsset(am, "roomvoice/" + name, path);
        ChatRoomRequest.playLocalAudio(path);
    }

    /**
     * On first use the asset "roomvoice/<name>" is copied on the common thread and played after
     * the copy. Later calls find the file and play at once.
     */
    public static void prepareSound(String name) {
        AssetManager am = AppContext.getAppContext().getAssets();
        String path = FilePaths.getRoomOwnerVoicePath() + "/" + name;
        if (!FileUtils.exists(path)) {
            Dispatcher.runOnCommonThread(() -> copyAssetSound(am, name, path));
        } else {
            ChatRoomRequest.playLocalAudio(path);
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setVolume(int volume) {
        ChatRoomRequest.playRoomAudio(volume);
    }

    public static void setEnabled(boolean enabled) {
        RoomVoiceSoundManager.enabled = enabled;
    }
}
