/*
 * Stores bitmaps as files under the chat background directory, named by bitmap name with an
 * optional "_s" suffix, so one name can map to two separate files. Every operation gets its path
 * from getFilePath. It writes JPEG at quality 100, tests whether the file exists, decodes as
 * ARGB_8888 and deletes the file. clear leaves files on disk.
 */
package app.emoticon;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.velmeria.lmkit.graphics.BitmapGenerator;
import cn.velmeria.lmkit.graphics.cache.AbstractDiskCache;

import java.io.File;

import app.common.FilePaths;

import app.context.FileUtils;

public class DiskBitmapCache extends AbstractDiskCache<String> {

    private boolean useSuffix;

    public DiskBitmapCache(boolean useSUffix) {
        this.useSuffix = useSUffix;
    }

    /**
     * Example: name "bg1" gives base directory + "bg1_s" with the suffix and base directory +
     * "bg1" without it.
     */
    public String getFilePath(String bitmapName) {
        if (useSuffix) {
            return FilePaths.getChatBackgroundBaseDirPath() + bitmapName + "_s";
        }
        return FilePaths.getChatBackgroundBaseDirPath() + bitmapName;

    }

    @Override
    public void clear() {

    }

    @Override
    public void add(String bitmapName, Bitmap bitmap) {
        // A null bitmap writes nothing and leaves any existing file unchanged.
        if (bitmap == null) {
            return;
        }
        FileUtils.saveBitmapToFile(bitmap, getFilePath(bitmapName), Bitmap.CompressFormat.JPEG, 100, true);
    }

    @Override
    public boolean containsBitmap(String bitmapName) {
        return new File(getFilePath(bitmapName)).exists();
    }

    @Override
    protected Bitmap getBitmap(String bitmapName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapGenerator.decodeFile(getFilePath(bitmapName), options);
    }

    @Override
    public void remove(String bitmapName) {
        FileUtils.deleteFile(getFilePath(bitmapName));
    }
}
