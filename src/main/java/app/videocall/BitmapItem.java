/*
 * Pairs a Bitmap with a long id, both fixed by the constructor and only read afterwards.
 */
package app.videocall;

import android.graphics.Bitmap;

public class BitmapItem {
    public Bitmap getBitmap() {
        return bitmap;
    }

    private Bitmap bitmap;

    public long getId() {
        return id;
    }

    private long id;

    public BitmapItem(long id, Bitmap bitmap) {
        this.id = id;
        this.bitmap = bitmap;
    }
}
