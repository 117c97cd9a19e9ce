/*
 * Chooses a camera capture backend once, at construction, and forwards camera id, preview size and
 * capture state queries to it, while a CameraSurfaceManager supplies orientation and frame
 * timestamps. The backend is initialised inside the constructor, so every getter can be used as
 * soon as the object exists. close() stops capture first and then releases the surfaces.
 */
package com.torvedor.ywav_sdk.video.display;

import android.content.Context;
import android.os.Build;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

public class CameraProxy {
    private CameraSurfaceManager surfaceManager;
    private int mode;
    private List<Surface> surfaces;
    private CameraCapture capture;

    public CameraProxy(Context context) {
        String model = Build.MODEL;
        com.effectsar.labcv.core.e.b.a("Build.MODEL.toLowerCase() =" + model.toLowerCase());
        // Camera2Capture is used only when all three checks pass: API level 21 or higher, the
        // lower-cased model is not in DeviceBlacklist.models, and Camera2Capture.isSupported
        // accepts 1920x1080. If any check fails, the Camera1 backend is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !DeviceBlacklist.models.contains(model.toLowerCase()) && Camera2Capture.isSupported(context, 1920, 1080)) {
            capture = new Camera2Capture();
        } else {
            capture = new Camera1Capture();
        }
        surfaceManager = new CameraSurfaceManager();
        // init runs only after the backend has been chosen, so the context reaches whichever
        // implementation was picked.
        capture.init(context);
        surfaces = new ArrayList<>();
    }


    public void releaseSurfaces() {
        surfaceManager.release();
    }

    public int getCameraId() {
        return capture.getCameraId();
    }

    public int getHeight() {
        // The preview size array holds the width at index 0 and the height at index 1; getWidth
        // reads index 0.
        return capture.getPreviewSize()[1];
    }

    public int getOrientation() {
        return surfaceManager.getOrientation();
    }

    public int getWidth() {
        return capture.getPreviewSize()[0];
    }

    public long getTimestamp2() {
        if (surfaceManager.getSurfaceTexture() == null) {
            // SurfaceTexture.getTimestamp is in nanoseconds, but this fallback is in milliseconds,
            // so the unit returned depends on whether a SurfaceTexture exists.
            return System.currentTimeMillis();
        }
        return surfaceManager.getSurfaceTexture().getTimestamp();
    }

    public boolean isCapturing() {
        return capture.isCapturing();
    }

    public boolean isMirrored() {
        // Mirroring is reported only when mode equals 1.
        return mode == 1;
    }

    public void close() {
        // Capture is stopped before its surfaces are released and the list is cleared.
        capture.close();
        releaseSurfaces();
        surfaces.clear();
    }

    public void resetFrames() {
        surfaceManager.resetFrames();
    }

}
