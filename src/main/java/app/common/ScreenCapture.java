package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.util.DisplayMetrics;

import java.nio.ByteBuffer;

/**
 * One still picture of the screen through a media projection. init takes the screen size from
 * the activity, requestPermission asks the user (the answer comes to the activity's
 * onActivityResult with request code 1), startProjection mirrors the screen into an image reader
 * with the granted data, and captureBitmap takes the latest frame and ends the projection.
 */
public class ScreenCapture {

    public static final int REQUEST_CODE_CAPTURE = 1;

    private static final ScreenCapture INSTANCE = new ScreenCapture();

    private MediaProjectionManager projectionManager;
    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;
    private ImageReader imageReader;
    private int width;
    private int height;
    private int densityDpi;

    private final MediaProjection.Callback stopCallback = new MediaProjection.Callback() {
        @Override
        public void onStop() {
            // Stopped by the system or the user: drop the display and the reader too.
            release();
        }
    };

    public static ScreenCapture getInstance() {
        return INSTANCE;
    }

    private ScreenCapture() {
    }

    public void init(Activity activity) {
        projectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        densityDpi = metrics.densityDpi;
    }

    public void requestPermission(Activity activity) {
        activity.startActivityForResult(projectionManager.createScreenCaptureIntent(), REQUEST_CODE_CAPTURE);
    }

    /**
     * A projection still running from an earlier grant is released first.
     */
    public void startProjection(int resultCode, Intent data) {
        release();
        mediaProjection = projectionManager.getMediaProjection(resultCode, data);
        if (mediaProjection == null) {
            return;
        }
        mediaProjection.registerCallback(stopCallback, null);
        imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        virtualDisplay = mediaProjection.createVirtualDisplay("ScreenCapture", width, height, densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
    }

    /**
     * Null when no projection runs or no frame has arrived yet.
     */
    public Bitmap captureBitmap() {
        if (imageReader == null) {
            return null;
        }
        Image image = imageReader.acquireLatestImage();
        if (image == null) {
            return null;
        }
        Bitmap bitmap;
        try {
            Image.Plane plane = image.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            int pixelStride = plane.getPixelStride();
            // Rows may be padded past the image width; the padded bitmap is cut back to it.
            int rowPadding = plane.getRowStride() - pixelStride * width;
            Bitmap padded = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
            padded.copyPixelsFromBuffer(buffer);
            bitmap = Bitmap.createBitmap(padded, 0, 0, width, height);
        } finally {
            image.close();
        }
        MediaProjection projection = mediaProjection;
        if (projection != null) {
            projection.stop();
        }
        release();
        return bitmap;
    }

    private void release() {
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (mediaProjection != null) {
            mediaProjection.unregisterCallback(stopCallback);
            mediaProjection = null;
        }
    }
}
