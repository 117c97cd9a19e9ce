/*
 * Decodes a Bitmap in RGB_565 from source data of type T, scaled down toward a requested size.
 * Subclasses supply decodeBitmap, and decodeSampled calls it twice: once to read only the bounds,
 * then again to decode the pixels.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.jetbrains.annotations.NotNull;

/*
 * Bitmap解码器，先获取解码设置，再根据配置进行构造Bitmap，并以此作为解码采样率
 */
public abstract class BitmapDecoder<T> {

    public final Bitmap decodeSampled(T data, int reqWidth, int reqHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The bounds-only pass runs only when both sizes are positive; otherwise one full-size
        // decode is returned.
        opts.inJustDecodeBounds = (reqWidth > 0 && reqHeight > 0);
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap result = decodeBitmap(data, opts);

        if (opts.inJustDecodeBounds) {
            opts.inSampleSize = InSampleSizeCalculator.INSTANCE.computeInSampleSize(opts, reqWidth, reqHeight);
            opts.inJustDecodeBounds = false;
            result = decodeBitmap(data, opts);
        }

        return result;
    }

    public abstract Bitmap decodeBitmap(T data, @NotNull BitmapFactory.Options opts);

}
