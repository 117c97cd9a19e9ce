/*
 * Lets the user pick and crop one image as a chat background, then stores it. openImagePicker
 * starts the picker with a crop output file named by the current time and the visible window size
 * as the aspect. onActivityResult takes the output Uri for request 20088, and handleSelectedUri
 * moves the rest of the work to the common thread. There processSelectedImage decodes the file,
 * saves the full bitmap through the disk worker and a 200 by 200 thumbnail through the memory
 * worker. It then posts the file name through MessageProxy.
 */
package app.emoticon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.BitmapGenerator;
import cn.velmeria.lmkit.widget.crop.CropUtil;

import java.io.File;
import java.util.ArrayList;

import app.common.FilePaths;

import app.context.AppContext;

import app.log.Log2;

import common.gallery.PhotoPicker;

public class ImagePickHelper {

    private static void processSelectedImage(Uri inputPath) {
        File result = CropUtil.getFromMediaUri(
                AppContext.getAppContext().getContentResolver(),
                inputPath);
        // A media Uri that yields no file skips storing, and no message is sent.
        if (result != null) {
            Bitmap bitmap = BitmapGenerator.decodeFile(result.getPath());
            BitmapCacheManager.addDiskBitmap(result.getName(), bitmap);
            // Scales and centre-crops to exactly 200 by 200, whatever the source aspect.
            Bitmap showBitmap = ThumbnailUtils.extractThumbnail(bitmap, 200, 200);
            BitmapCacheManager.addBitmap(result.getName(), showBitmap);
            MessageProxy.sendMessage(40060025, result.getName());
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log2.debug("onSelectCallback, requestCode:" + requestCode + " resultCode:" + resultCode);
        // A missing activity or a result other than RESULT_OK is ignored before the request code
        // is checked.
        if (activity == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        Log2.debug("onSelectCallback, requestCode:" + requestCode + " resultCode:" + resultCode);
        switch (requestCode) {
            case 20088:
                if (data != null)
                    handleSelectedUri((Uri) data.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
                break;
            default:
                break;

        }
    }

    public static void openImagePicker(Activity activity) {

        if (activity == null) {
            return;
        }
        // The millisecond timestamp is appended directly to the path and becomes the crop output
        // file name.
        Uri imgURI = Uri.fromFile(new File(FilePaths.getChatBackgroundPath() + System.currentTimeMillis()));

        Rect outRect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        int screenWidth = outRect.width();
        int screenHeight = outRect.height();
        // The factor 1.0 keeps the full visible size, so a 1080 by 2000 window gives a 1080:2000
        // crop aspect.
        int w = (int) (screenWidth * 1.0);
        int h = (int) (screenHeight * 1.0);
        Rect aspectRatio = new Rect(0, 0, w, h);
        // Allows one selection with no camera, starting from an empty path list.
        PhotoPicker.newBuilder().setPathList(new ArrayList<>()).setMaxSelectionCount(1).setCropOutputWithAspect(imgURI, aspectRatio, outRect).setShowCamera(false).start(activity);
    }


    public static void handleSelectedUri(Uri inputPath) {
        Dispatcher.runOnCommonThread(() -> processSelectedImage(inputPath));
    }


}
