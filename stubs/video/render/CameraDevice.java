// Stand-in for the beauty SDK's camera device base (video.render.CameraDevice), over which the
// Camera1 and Camera2 backends sit. It records that it was opened and closed and logs it; no
// camera is opened and no frame is captured, so the preview size stays 0x0.
package video.render;

import android.content.Context;
import android.util.Log;

public abstract class CameraDevice {

    private static final String TAG = "CameraDeviceStandIn";

    private boolean opened;
    private boolean frontFacing;
    private int orientation;
    private final int[] previewSize = new int[]{0, 0};

    public void open(Context context) {
        opened = true;
        Log.i(TAG, getClass().getSimpleName() + " open (no camera here)");
    }

    public void close() {
        if (opened) {
            Log.i(TAG, getClass().getSimpleName() + " close");
        }
        opened = false;
    }

    public int getOrientation() {
        return orientation;
    }

    /** Width at index 0, height at index 1. */
    public int[] getPreviewSize() {
        return previewSize;
    }

    public boolean isFrontFacing() {
        return frontFacing;
    }
}
