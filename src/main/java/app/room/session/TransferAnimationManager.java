/*
 * Holds the transfer-animation configs for a region and resolves animation ids to files.
 * loadConfigs empties the list and requests it again; onConfigsLoaded appends the returned configs
 * and starts a download for each whose file is not on disk. The lookups fall back to the bundled
 * default animation, or to 0, when an id is unknown or its file is absent.
 */
package app.room.session;

import chatroom.core.model.TransferAnimationConfig;
import chatroom.core.model.TransferAnimationResult;

import app.api.HttpResult;

import app.chatroom.web.ChatRoomWebApi;

import app.common.FilePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TransferAnimationManager {

    private static final List<TransferAnimationConfig> configs = new ArrayList<>();
    //默认动画
    public static String DEFAULT_ANIM_PATH = "svga/chat_room_delivery_anim.svga";

    //动画配置
    public static TransferAnimationConfig findConfig(int animationId) {
        for (TransferAnimationConfig config : configs) {
            if (config.getAnimationId() == animationId) {
                return config;
            }
        }
        return null;
    }

    //动画文件地址
    public static String getAnimationPath(int animationId, int fileType) {
        TransferAnimationConfig config = findConfig(animationId);
        // A fileType other than 1, or an unknown id, gives the default path; fileType 1 with a
        // known config gives its file path even if that file has not been downloaded.
        if (fileType != 1 || config == null) {
            //默认动画
            return DEFAULT_ANIM_PATH;
        } else {
            return FilePaths.getTransferAnimationFilePath(config.getFilename());
        }
    }

    public static int getAnimationFileType(int animationId) {
        TransferAnimationConfig config = findConfig(animationId);
        // Returns 0 when the id is unknown or its file is absent, and the config's own type
        // otherwise, so passing this to getAnimationPath gives the default path unless the file
        // exists and its type is 1.
        return config != null && isConfigFileReady(config) ? config.getFileType() : 0;
    }

    public static int getDownloadState(int animationId) {
        TransferAnimationConfig config = findConfig(animationId);
        return config != null && isConfigFileReady(config) ? 1 : 0;
    }

    //动画配置
    public static void loadConfigs(int region) {
        // The list is emptied before the request, so during loading, or after a failed request,
        // findConfig returns null and every lookup falls back.
        configs.clear();
        //根据区域请求配置
        ChatRoomWebApi.getTransferAnimationConfig(region, response -> onConfigsLoaded(response));
    }

    public static boolean isConfigFileReady(TransferAnimationConfig config) {
        if (config == null) {
            return false;
        }

        String savePath = FilePaths.getTransferAnimationFilePath(config.getFilename());

        File file = new File(savePath);
        return file.exists();
    }

    private static void onConfigsLoaded(HttpResult result) {
        if (result.isSuccess()) {
            if (result.getObject() != null && ((TransferAnimationResult) result.getObject()).getList() != null) {
                configs.addAll(((TransferAnimationResult) result.getObject()).getList());
            }
            for (TransferAnimationConfig config : configs) {
                // Readiness means only that a file exists at the config's path; configs that pass
                // are not downloaded again.
                if (isConfigFileReady(config)) {
                    continue;
                }

                ChatRoomWebApi.downloadSvga(config.getFilename(), result2 -> onConfigFileDownloaded(result2));
            }
        }
    }

    private static void onConfigFileDownloaded(HttpResult result) {
    }
}
