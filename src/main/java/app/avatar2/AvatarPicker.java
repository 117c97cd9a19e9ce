/*
 * Lets the user pick and crop one image, then uploads it in the background and reports the outcome
 * through MessageProxy messages. There are two flows: openGallery, onPickResult and uploadAvatar
 * for the master's avatar (message 40030005), and pickAvatar and onActivityResult for a topic head
 * (message 40030073). The two halves of each flow are linked only by a fixed path from FilePaths.
 * The picker writes its crop output to that path and the upload task reads from it, so an upload
 * only makes sense after a pick that returned RESULT_OK. The class keeps no fields or other state.
 */
package app.avatar2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.gallery.PhotoPicker;

import app.log.Log2;

import java.io.File;
import java.util.ArrayList;

import fileprovider.FileProviderUtil;

import app.common.FilePaths;
import app.common.UserCardManager;
import app.topic4.TopicIconUploader;

import upload2.UploadListener;

public class AvatarPicker {

    /**
     * Returns silently on a null activity, a result other than RESULT_OK, or any request code
     * except 20088. The Intent is never read, because the upload takes the image from the fixed
     * avatar path.
     */
    public static void onPickResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log2.debug("onSelectCallback, requestCode:" + requestCode + " resultCode:" + resultCode);

        if (activity == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode != 20088) {
            return;
        }
        uploadAvatar();
    }

    public static void openGallery(Activity activity) {
        // FileProvider wraps the avatar upload file in a content Uri so the picker can write the
        // crop into it; uploadAvatar later reads this same path.
        Uri outputUri = FileProviderUtil.getUriForFile(activity, new File(FilePaths.getUploadAvatarPath()));
        // An empty starting path list and a limit of one mean a single fresh selection.
        PhotoPicker.newBuilder()
                .setPathList(new ArrayList<>())
                .setMaxSelectionCount(1)
                .setCropOutput(outputUri)
                .start(activity);
    }

    /**
     * Opens the picker for a topic head image; the chosen image goes to the topic upload path.
     */
    public static void pickAvatar(Activity activity) {
        Uri outputUri = FileProviderUtil.getUriForFile(activity, new File(FilePaths.getUploadTopicAvatarPath()));
        PhotoPicker.newBuilder()
                .setPathList(new ArrayList<>())
                .setMaxSelectionCount(1)
                .setCropOutput(outputUri)
                .start(activity);
    }

    /**
     * Uploads the picked topic head for themeId, only for request code 20088 with RESULT_OK.
     * Message 40030073 tells the result: arg1 0 or -1, arg2 the topic id, obj the file name.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, int themeId) {
        if (activity == null || resultCode != Activity.RESULT_OK || requestCode != 20088) {
            return;
        }
        // Reads from the topic upload path, the same file that pickAvatar's crop writes.
        TopicIconUploader task = new TopicIconUploader(themeId, FilePaths.getUploadTopicAvatarPath());
        task.setListener(new UploadListener<String>() {
            @Override
            public void onProgress(final String filePath, final int progress) {
            }

            @Override
            public void onResult(String topicId, String fileName) {
                MessageProxy.sendMessage(40030073, 0, themeId, fileName);
            }

            @Override
            public void onError(final String topicId) {
                MessageProxy.sendMessage(40030073, -1, themeId, null);
            }
        });
        // The upload runs on the common worker thread, so the listener reports back only by
        // sending messages.
        Dispatcher.runOnCommonThread(task);
    }

    public static void uploadAvatar() {
        // Read once before the task starts and captured as final, so both the success and failure
        // messages carry this id.
        final int masterId = MasterManager.getMasterId();
        try {
            MasterManager.getMasterName();
        } catch (Exception ignored) {

        }
        String filePath = FilePaths.getUploadAvatarPath();
        AvatarUploadTask task = new AvatarUploadTask(masterId, filePath);
        task.setCallback(new UploadListener<String>() {
            @Override
            public void onProgress(final String filePath, final int progress) {
            }

            @Override
            public void onResult(String dstUrl, String resultUrl) {
                // The master card is updated and the avatar sizes are preloaded only for a
                // non-empty resultUrl. The success message with arg1 0 is still sent when
                // resultUrl is empty.
                if (!TextUtils.isEmpty(resultUrl)) {
                    UserCard masterCard = UserCardManager.getMasterCard();
                    masterCard.setAvatarFileName(resultUrl);
                    OrnamentAvatarManager.preloadAvatarSizes(masterCard.getUserId(), "");
                }
                MessageProxy.sendMessage(40030005, 0, masterId);
            }

            @Override
            public void onError(final String errorMsg) {
                // Failure sends the same message code with arg1 -1 and the same masterId as arg2.
                MessageProxy.sendMessage(40030005, -1, masterId);
            }
        });
        Dispatcher.runOnCommonThread(task);
    }
}
