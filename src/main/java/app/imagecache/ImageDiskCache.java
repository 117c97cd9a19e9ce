/*
 * Disk layer for bitmaps keyed by ImageSource2: each key maps to one file path, which getBitmap
 * decodes, add writes, containsBitmap checks and remove deletes.
 */
package app.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import app.context.FileUtils;

import cn.velmeria.lmkit.graphics.BitmapGenerator;
import cn.velmeria.lmkit.graphics.cache.AbstractDiskCache;

import java.io.File;

import app.common.FilePaths;

public class ImageDiskCache extends AbstractDiskCache<ImageSource2> {

    private String getCachePath(ImageSource2 imageSource) {
        if (TextUtils.isEmpty(imageSource.getLocalPath())) {
            // With no local path, the file name is the web path's hashCode appended to the image
            // directory path.
            return FilePaths.getImageDirPath() + imageSource.getWebPath().hashCode();
        }
        return imageSource.getLocalPath();
    }

    @Override
    protected Bitmap getBitmap(ImageSource2 key) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel instead of four and drops alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapGenerator.decodeFile(getCachePath(key), options);
    }

    @Override
    public void add(ImageSource2 key, Bitmap bitmap) {
        // A null bitmap is skipped, so nothing is written.
        if (bitmap == null) {
            return;
        }
        // Writes at JPEG quality 100 to the same path that getBitmap reads.
        FileUtils.saveBitmap(bitmap, getCachePath(key), Bitmap.CompressFormat.JPEG, 100, true);
    }

    @Override
    public boolean containsBitmap(ImageSource2 key) {
        return new File(getCachePath(key)).exists();
    }

    @Override
    public void clear() {

    }

    @Override
    public void remove(ImageSource2 key) {
        FileUtils.deleteFile(getCachePath(key));
    }

}
