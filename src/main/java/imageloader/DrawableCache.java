/*
 * String-keyed store of drawables; an implementation may ignore put or read from files.
 */
package imageloader;

import android.graphics.drawable.Drawable;

public interface DrawableCache {
    void put(String key, Drawable drawable);

    Drawable get(String key);
}
