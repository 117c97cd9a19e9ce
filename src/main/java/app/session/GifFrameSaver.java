/*
 * Writes the current frame of a .gif file as a quality-100 JPEG and reports the outcome through
 * SaveCallback. Decoding happens on the calling thread; only the JPEG write moves to the
 * Dispatcher common thread, where the success callback then runs.
 */
package app.session;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.context.AppContext;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.widget.crop.CropUtil;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifDrawableBuilder;

/**
 * 保存GIF文件的一帧为jpg文件
 */

public class GifFrameSaver {

    public interface SaveCallback {
        void onResult(boolean success, @Nullable String filePath);
    }

    /**
     * A null callback returns silently; empty paths, a gifPath not ending in lowercase ".gif", or
     * a decode that throws or yields no frame report failure with a null path.
     */
    public static void extractGifFrame(String gifPath, String jpgPath, SaveCallback callback) {
        if (callback == null) {
            return;
        }

        if (TextUtils.isEmpty(gifPath) || TextUtils.isEmpty(jpgPath)) {
            callback.onResult(false, null);
            return;
        }

        if (!gifPath.endsWith(".gif")) {
            callback.onResult(false, null);
            return;
        }

        GifDrawable gifDrawable;
        Bitmap tempBitmap = null;
        try {
            gifDrawable = new GifDrawableBuilder().from(gifPath).build();
            tempBitmap = gifDrawable.getCurrentFrame();
            gifDrawable.recycle();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (tempBitmap == null) {
            callback.onResult(false, null);
            return;
        }

        Bitmap bitmap = tempBitmap;
        // The lambda needs this effectively final copy because tempBitmap is reassigned.
        Dispatcher.runOnCommonThread(() -> saveBitmapAsync(jpgPath, bitmap, callback));
    }

    @WorkerThread
    public static void saveBitmap(String jpgPath, Bitmap bitmap, SaveCallback callback) {
        Uri imageUri = Uri.fromFile(new File(jpgPath));
        if(imageUri != null) {
            OutputStream outputStream = null;
            try {
                outputStream = AppContext.getAppContext().getContentResolver().openOutputStream(imageUri);
                boolean saved = outputStream != null
                        && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                callback.onResult(saved, saved ? jpgPath : null);
            } catch (IOException e) {
                callback.onResult(false, null);
            } finally {
                CropUtil.closeSilently(outputStream);
            }
        }else {
            callback.onResult(false, null);
        }
        bitmap.recycle();
    }

    private static void saveBitmapAsync(String jpgPath, Bitmap bitmap, SaveCallback callback) {
        saveBitmap(jpgPath, bitmap, callback);
    }
}
