/*
 * Serves bitmaps straight from image files, treating each key as a file path: a key counts as
 * present when that file exists, and a read decodes the file from disk.
 */
package cn.velmeria.lmkit.graphics.imagefile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import cn.velmeria.lmkit.graphics.BitmapGenerator;
import cn.velmeria.lmkit.graphics.cache.AbstractDiskCache;

import java.io.File;

import app.context.AppContext;

public class ImageFileDiskCache extends AbstractDiskCache<String> {

	@Override
	public void add(String key, Bitmap value) {
		
	}

	@Override
	protected boolean containsBitmap(String key) {
		File file = new File(key);
		return file.exists();
	}

	@Override
	protected Bitmap getBitmap(String key) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The file is assumed to be drawn at extra-extra-high density (480 dpi) and is scaled to
		// the screen's density; on a 240 dpi screen a 300-pixel-wide file decodes at 150 pixels,
		// and on a 480 dpi screen it is not scaled.
		options.inTargetDensity = AppContext.getAppContext().getResources().getDisplayMetrics().densityDpi;
        options.inDensity = DisplayMetrics.DENSITY_XXHIGH;
        return BitmapGenerator.decodeFile(key, options);
	}

	@Override
	public void clear() {
		
	}

	@Override
	public void remove(String key) {
		
	}

}
