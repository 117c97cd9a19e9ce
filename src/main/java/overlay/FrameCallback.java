/*
 * Callback for extracted frame bitmaps, thumbnails, a reset and an error message.
 */
package overlay;

import android.graphics.Bitmap;

import java.util.List;

public interface FrameCallback {

    void onFramesExtracted(List<Bitmap> bitmaps);

    void onThumbnailsReady(List<Bitmap> bitmaps);

    void onReset();

    void onError(String errorMessage);
}
