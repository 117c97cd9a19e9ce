package cn.velmeria.lmkit.graphics.imagefile;

import android.graphics.Bitmap;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.lmkit.graphics.ImageOptions;

/**
 * Local image files by path, decoded off the main thread and cached in memory.
 */
public class ImageFileManager {

    private static ImageFileWorker worker;

    private static synchronized ImageFileWorker getWorker() {
        if (worker == null) {
            worker = new ImageFileWorker();
        }
        return worker;
    }

    /**
     * The bitmap of the file reaches the callback on the main thread; null when the file can't
     * be read.
     */
    public static void getImageBitmap(String path, Callback<Bitmap> callback) {
        ImageOptions options = new ImageOptions.Builder()
                .isIgnoreImageView(true)
                .onLoadEndCallback(callback)
                .build();
        getWorker().loadImage(path, null, options);
    }
}
