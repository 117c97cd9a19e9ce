package cn.velmeria.lmkit.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import cn.velmeria.lmkit.ui.ViewHelper;

/**
 * 【图片工具】 decoding at a reduced size, rotation by EXIF, cropping, rounding, watermarks and
 * writing bitmaps to files.
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    /** Width and height of the image file without decoding it; {0, 0} if unreadable. */
    private static BitmapFactory.Options readBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (!TextUtils.isEmpty(path)) {
            BitmapFactory.decodeFile(path, options);
        }
        return options;
    }

    public static boolean isGif(String path) {
        return equalsImageType(path, "image/gif");
    }

    /** True when the file decodes as that MIME type (e.g. "image/heif"). */
    public static boolean equalsImageType(String path, String mimeType) {
        String type = readBounds(path).outMimeType;
        return type != null && type.equalsIgnoreCase(mimeType);
    }

    /** Pixel count (width x height) of the image file, 0 if unreadable. */
    public static int getImageFilePixel(String path) {
        BitmapFactory.Options options = readBounds(path);
        return Math.max(options.outWidth, 0) * Math.max(options.outHeight, 0);
    }

    /** The largest power-of-two sample size that keeps the image at least reqWidth x reqHeight. */
    private static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        while (width / (inSampleSize * 2) >= reqWidth && height / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * Decodes the file subsampled so it is not much larger than reqWidth x reqHeight. With
     * exactFit the result is then scaled to fit within those bounds exactly. Null if it does not
     * decode.
     */
    public static Bitmap decodeSampledFile(String path, int reqWidth, int reqHeight, boolean exactFit) {
        BitmapFactory.Options options = readBounds(path);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || !exactFit) {
            return bitmap;
        }
        return decodeSampledBitmap(bitmap, reqWidth, reqHeight, true);
    }

    /**
     * The bitmap scaled down (aspect kept) to fit within maxWidth x maxHeight; the same bitmap
     * when it already fits. With recycleSource the source is recycled once a copy was made.
     */
    public static Bitmap decodeSampledBitmap(Bitmap source, int maxWidth, int maxHeight, boolean recycleSource) {
        if (source == null || maxWidth <= 0 || maxHeight <= 0) {
            return source;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        float ratio = Math.min(maxWidth / (float) width, maxHeight / (float) height);
        if (ratio >= 1f) {
            return source;
        }
        int dstWidth = Math.max(1, Math.round(width * ratio));
        int dstHeight = Math.max(1, Math.round(height * ratio));
        Bitmap scaled = Bitmap.createScaledBitmap(source, dstWidth, dstHeight, true);
        if (recycleSource && scaled != source) {
            source.recycle();
        }
        return scaled;
    }

    /** Rotation (0, 90, 180, 270) the photo's EXIF orientation asks for. */
    public static int getPhotoDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** The bitmap turned clockwise by degree; the same bitmap for 0. */
    public static Bitmap rotate(Bitmap bitmap, int degree) {
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Decodes srcPath within maxWidth x maxHeight, turns it by degree and writes it as JPEG to
     * dstPath. False when the image does not decode or cannot be written.
     */
    public static boolean rotateImgByPhotoDegree(int degree, String srcPath, String dstPath,
                                                 int maxWidth, int maxHeight, boolean exactFit) {
        Bitmap bitmap = decodeSampledFile(srcPath, maxWidth, maxHeight, exactFit);
        if (bitmap == null) {
            return false;
        }
        Bitmap rotated = rotate(bitmap, degree);
        boolean written = writeBitmapToFile(dstPath, rotated, Bitmap.CompressFormat.JPEG, 100);
        if (rotated != bitmap) {
            rotated.recycle();
        }
        bitmap.recycle();
        return written;
    }

    /** Writes the bitmap to the file (parent folders made as needed); false on failure. */
    public static boolean writeBitmapToFile(String path, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Center-crops the image to width x height (scaled to cover), cut to a circle when isCircle,
     * and writes it to outPath (PNG for a circle so the corners stay clear, else JPEG).
     */
    public static boolean cropImage(String path, String outPath, int width, int height, boolean isCircle) {
        if (width <= 0 || height <= 0) {
            return false;
        }
        Bitmap source = decodeSampledFile(path, width, height, false);
        if (source == null) {
            return false;
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        float scale = Math.max(width / (float) source.getWidth(), height / (float) source.getHeight());
        float dx = (width - source.getWidth() * scale) / 2f;
        float dy = (height - source.getHeight() * scale) / 2f;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        if (isCircle) {
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            canvas.drawOval(new RectF(0, 0, width, height), paint);
        } else {
            canvas.drawBitmap(source, matrix, paint);
        }
        source.recycle();
        boolean written = writeBitmapToFile(outPath, output,
                isCircle ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100);
        output.recycle();
        return written;
    }

    /**
     * The bitmap cut to a circle (center square), with a ring of borderWidth px in borderColor
     * around it when borderWidth is above 0.
     */
    public static Bitmap getRoundedBitmap(Bitmap bitmap, int borderWidth, int borderColor) {
        if (bitmap == null) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            canvas.drawCircle(size / 2f, size / 2f, (size - borderWidth) / 2f, border);
        }
        return output;
    }

    /**
     * A copy of src with the watermark drawn at its bottom-left corner, paddingLeft and
     * paddingBottom (dp) in from the edges.
     */
    public static Bitmap createWaterMaskLeftBottom(Context context, Bitmap src, Bitmap watermark,
                                                   int paddingLeft, int paddingBottom) {
        if (src == null) {
            return null;
        }
        Bitmap output = src.copy(Bitmap.Config.ARGB_8888, true);
        if (watermark != null) {
            Canvas canvas = new Canvas(output);
            float left = ViewHelper.dp2pxf(context, paddingLeft);
            float top = output.getHeight() - watermark.getHeight() - ViewHelper.dp2pxf(context, paddingBottom);
            canvas.drawBitmap(watermark, left, top, null);
        }
        return output;
    }

    /**
     * A blurred copy of the bitmap: shrunk, box-blurred and scaled back up (for backgrounds).
     */
    public static Bitmap createBlurredBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        final int factor = 8;
        final int radius = 2;
        int w = Math.max(1, bitmap.getWidth() / factor);
        int h = Math.max(1, bitmap.getHeight() / factor);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -radius; dy <= radius; dy++) {
                    int yy = Math.min(h - 1, Math.max(0, y + dy));
                    for (int dx = -radius; dx <= radius; dx++) {
                        int xx = Math.min(w - 1, Math.max(0, x + dx));
                        int c = pixels[yy * w + xx];
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                out[y * w + x] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
        small.setPixels(out, 0, w, 0, 0, w, h);
        Bitmap result = Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
        if (result != small) {
            small.recycle();
        }
        return result;
    }

    /** The drawable drawn into a bitmap of its intrinsic size (1 x 1 when it has none). */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
