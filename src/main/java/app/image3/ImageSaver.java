/*
 * Copies a media file into the app's photos or videos directory under a millisecond-timestamp
 * name, then asks the media scanner to index the copy. showSaveDialog offers a one-item menu.
 * Choosing it logs a trace when sourceType is 1, then saves on the common background thread as gif
 * for chat type 8 or jpg for chat type 2. saveImageAsyncNewThread copies into the videos directory
 * on a new thread and shows no toast.
 */
package app.image3;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import analytics.LogHelper2;

import app.common.FilePaths;

import app.context.FileUtils;

import app.toast.ToastUtil;

public class ImageSaver {

    private static void saveImageToGallery(String extension, String srcPath, Context context) {
        String photosDir = FilePaths.getPhotosDirPath();
        // For example, extension "jpg" at 12345 ms gives photosDir/12345.jpg.
        String filename = System.currentTimeMillis() + "." + extension;
        String destPath = photosDir + "/" + filename;

        // The scan broadcast is sent only after a successful copy; a failed copy shows a failure
        // toast instead.
        if (FileUtils.copyFile(srcPath, destPath)) {
            ToastUtil.showToastRes(R.string.vst_string_group_chat_save_photo_success);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + destPath));
            context.sendBroadcast(intent);
        } else {
            ToastUtil.showToastRes(R.string.reg_save_failed);
        }
    }

    private static void saveAndScan(String extension, String srcPath, Context context) {
        String videosDir = FilePaths.getVideosDirPath();
        String filename = System.currentTimeMillis() + "." + extension;
        String destPath = videosDir + "/" + filename;

        // The copy result is not checked, so the scan broadcast is sent either way.
        FileUtils.copyFile(srcPath, destPath);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + destPath));
        context.sendBroadcast(intent);
    }

    private static void onDialogClick(int sourceType, int chatType, Context context, String srcPath, DialogInterface dialog, int actionId) {
        // Only item 0 (the single save entry) acts. For chat types other than 8 and 2 nothing is
        // saved, although a sourceType of 1 is still traced.
        if (actionId == 0) {
            if (sourceType == 1) {
                LogHelper2.logTraceTempDefault(15);
            }
            if (chatType == 8) {
                saveImageAsync(context, srcPath, "gif");
            } else if (chatType == 2) {
                saveImageAsync(context, srcPath, "jpg");
            }
        }
    }

    public static void showSaveDialog(String srcPath, Context context, int chatType, int sourceType) {
        // A null context returns without building or showing a dialog.
        if (context == null) {
            return;
        }
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(context);
        String[] items = new String[]{context.getString(R.string.vst_string_group_chat_save_photo)};

        builder.setItems(items, (dialg, actionId) -> {
            onDialogClick(sourceType, chatType, context, srcPath, dialg, actionId);
        });

        Dialog dialog = builder.create();
        // Back press and an outside tap both close the dialog without saving.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public static void saveImageAsync(Context context, String srcPath, String extension) {
        // The copy and its toasts run on the Dispatcher's common thread, not on the caller's
        // thread.
        Dispatcher.runOnCommonThread(() -> saveImageToGallery(extension, srcPath, context));
    }

    public static void saveImageAsyncNewThread(Context context, String srcPath, String extension) {
        Dispatcher.runOnNewThread(() -> saveAndScan(extension, srcPath, context));
    }
}
