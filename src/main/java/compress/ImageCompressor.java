package compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

import app.bitmap.InSampleSizeCalculator;
import cn.velmeria.lmkit.utils.ImageUtil;

/**
 * Shrinks a picture for upload: decodes it scaled down by a power of two to about screen size,
 * turns it upright by its EXIF rotation and writes it as JPEG to the target path.
 * Runs on the calling thread.
 */
public class ImageCompressor {

    private static final int MAX_WIDTH = 1080;
    private static final int MAX_HEIGHT = 1920;
    private static final int QUALITY = 80;

    private final Context context;
    private String srcPath;
    private String dstPath;

    private ImageCompressor(Context context) {
        this.context = context;
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context.getApplicationContext());
    }

    public ImageCompressor load(String srcPath) {
        this.srcPath = srcPath;
        return this;
    }

    public ImageCompressor saveTo(String dstPath) {
        this.dstPath = dstPath;
        return this;
    }

    public void compress() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + srcPath);
        }
        // The long side is matched against the long limit, so portrait and landscape shrink alike.
        boolean landscape = options.outWidth > options.outHeight;
        options.inSampleSize = InSampleSizeCalculator.INSTANCE.computeInSampleSize(options,
                landscape ? MAX_HEIGHT : MAX_WIDTH, landscape ? MAX_WIDTH : MAX_HEIGHT);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            throw new IOException("decode failed: " + srcPath);
        }
        int degree = ImageUtil.getPhotoDegree(srcPath);
        if (degree != 0) {
            Bitmap rotated = ImageUtil.rotate(bitmap, degree);
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        try (FileOutputStream out = new FileOutputStream(dstPath)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                throw new IOException("encode failed: " + dstPath);
            }
            out.flush();
        } finally {
            bitmap.recycle();
        }
    }
}
