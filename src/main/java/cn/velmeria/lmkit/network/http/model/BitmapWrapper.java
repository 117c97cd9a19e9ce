package cn.velmeria.lmkit.network.http.model;

import android.graphics.Bitmap;

/**
 * A downloaded bitmap with the size of the download in bytes (-1 when the server sent none).
 */
public class BitmapWrapper {

    public Bitmap bitmap;
    public long bytes;
}
