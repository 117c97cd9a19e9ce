/*
 * Wraps a camera device and a frame grabber behind one object. The constructor uses Camera2Device
 * when the lower-cased model is absent from DeviceBlacklist.models and Camera2Device reports
 * support for 1920x1080; otherwise it uses LegacyCameraDevice, which it opens at once. Size,
 * orientation and facing queries go to the camera, while frame counts and timestamps come from the
 * frame grabber. Grabbing is started and stopped apart from the camera's lifetime, and release
 * closes the camera, stops grabbing and clears the surface list.
 */
package cn.teldatix.avsdk.video.display;

import android.content.Context;
import android.os.Build;
import android.view.Surface;

import effect.util.EffectLog;

import video.render.Camera2Device;
import video.render.CameraDevice;
import video.render.DeviceBlacklist;
import video.render.FrameGrabber;
import video.render.LegacyCameraDevice;

import java.util.ArrayList;
import java.util.List;

public class CameraProxy {

    private Context context;
    private CameraDevice camera;
    private FrameGrabber frameGrabber;
    private List<Surface> surfaces;
    private boolean enabled;
    private int mode;

    public CameraProxy(Context context) {
        this.enabled = true;
        this.context = context;
        EffectLog.debug("Build.MODEL.toLowerCase() =" + Build.MODEL.toLowerCase());
        // The model name is lower-cased before the lookup, so blacklist entries only match if they
        // are stored in lower case.
        if (!DeviceBlacklist.models.contains(Build.MODEL.toLowerCase()) && Camera2Device.isSupported(context, 1920, 1080)) {
            camera = new Camera2Device();
        } else {
            camera = new LegacyCameraDevice();
        }

        frameGrabber = new FrameGrabber();

        camera.open(context);

        surfaces = new ArrayList<Surface>();
    }

    /**
     * Falls back to the wall clock in milliseconds while the grabber has no frame yet.
     */
    public long getTimestamp2() {
        if (frameGrabber.getLatestFrame() == null) {
            return System.currentTimeMillis();
        }
        return frameGrabber.getLatestFrame().getTimestamp();
    }

    public void release() {
        camera.close();
        stopGrabbing();

        surfaces.clear();
    }

    public void stopGrabbing() {
        frameGrabber.stop();
    }

    public int getOrientation() {
        return camera.getOrientation();
    }

    /**
     * getPreviewSize is read as width at index 0 and height at index 1, the same layout getWidth
     * relies on.
     */
    public int getHeight() {
        return camera.getPreviewSize()[1];
    }

    public int getFrameCount() {
        return frameGrabber.getFrameCount();
    }

    public int getWidth() {
        return camera.getPreviewSize()[0];
    }

    public boolean isFrontFacing() {
        return camera.isFrontFacing();
    }

    public boolean isFixMode() {
        return mode == 1;
    }

    public void startGrabbing() {
        frameGrabber.start();
    }
}
