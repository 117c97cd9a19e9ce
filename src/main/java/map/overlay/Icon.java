/*
 * Pairs an Android bitmap with an id and derives values from the bitmap: an ARGB_8888 version of
 * it, a scale from its density and its raw pixel bytes. getScale and toBytes need a bitmap to be
 * set and throw IllegalStateException when it is null. Equality and hashing use both the bitmap
 * and the id, and either may be null.
 */
package map.overlay;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

@Deprecated
public class Icon {
    private Bitmap bitmap;
    private String id;

    public String getId() {
        return id;
    }

    public Bitmap getBitmap() {
        if (bitmap != null && bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            // The converted read-only copy replaces the field, so later calls skip the conversion
            // and toBytes reads ARGB_8888 pixels only after this has run.
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        return bitmap;
    }

    public float getScale() {
        if (bitmap == null) {
            throw new IllegalStateException("Required to set a Icon before calling getScale");
        }
        int densityDpi = bitmap.getDensity();
        if (densityDpi == 0) {
            // Density 0 means unknown and is treated as the 160 dpi baseline, giving scale 1.
            densityDpi = DisplayMetrics.DENSITY_DEFAULT;
        }
        // Example: a 320 dpi bitmap gives 320 / 160 = 2.0.
        return (float) densityDpi / DisplayMetrics.DENSITY_DEFAULT;
    }

    /**
     * @return the pixel data of the Icon bitmap
     */
    @NonNull
    public byte[] toBytes() {
        if (bitmap == null) {
            throw new IllegalStateException("Required to set a Icon before calling toBytes");
        }
        // rowBytes includes any row padding, so the buffer fits every row exactly as stored.
        ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getRowBytes() * bitmap.getHeight());
        bitmap.copyPixelsToBuffer(byteBuffer);
        return byteBuffer.array();
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Icon icon = (Icon) o;

        return (bitmap != null ? bitmap.equals(icon.bitmap) : icon.bitmap == null)
                && (id != null ? id.equals(icon.id) : icon.id == null);
    }

    @Override
    public int hashCode() {
        int result = bitmap != null ? bitmap.hashCode() : 0;
        // A null id leaves the bitmap hash unchanged, which matches equals when both ids are null.
        if (id != null) {
            result = 31 * result + id.hashCode();
        }
        return result;
    }
}
