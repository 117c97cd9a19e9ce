/*
 * Decodes a GIF straight from the file path used as the key on every get, returning null for an
 * empty key or an undecodable file; put stores nothing.
 */
package imageloader;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class FileGifLoader implements DrawableCache {

    @Override
    public void put(String key, Drawable drawable) {
    }

    @Override
    public Drawable get(String key) {
        if (!TextUtils.isEmpty(key)) {
            try {
                return new GifDrawable(key);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
