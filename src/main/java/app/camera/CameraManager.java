/*
 * Opens a front or back camera through the android.hardware.Camera API and configures it by
 * choosing a preview size, an fps range and a focus mode. It then delivers NV21 preview frames to
 * a PreviewFrameListener through four reusable callback buffers. startCamera validates its
 * arguments, clamps fps and calls openCamera, which selects the camera, sets the sizes, allocates
 * the buffers and applies the parameters; startCamera then queues the buffers. After that,
 * startPreview attaches the SurfaceTexture and begins delivery, and stopPreview and stop undo
 * these steps. PreviewCallbackAdapter holds the listener weakly and hands each buffer back to the
 * camera once the listener returns. The chosen preview size is also pushed to the GlStateManager
 * renderer.
 */
package app.camera;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;

import app.video.VideoManager;

import app.video.common.VideoLog;

import glstate.GlStateManager;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * function: 管理整个摄像头的创建，销毁等
 */

public class CameraManager {
    public Camera camera;
    private SurfaceTexture surfaceTexture;
    /**
     * Each buffer holds one NV21 frame of previewWidth*previewHeight*3/2 bytes, for example
     * 1280*720*3/2 = 1,382,400 bytes.
     */
    private byte[] previewBuffer1 = null;
    private byte[] previewBuffer2 = null;
    private byte[] previewBuffer3 = null;
    private byte[] previewBuffer4 = null;
    private boolean usingFrontCamera = false;
    private int previewWidth = 0;
    private int previewHeight = 0;
    /**
     * Holds minimum and maximum fps scaled by 1000, as the Camera API expects, indexed by
     * PREVIEW_FPS_MIN_INDEX and PREVIEW_FPS_MAX_INDEX.
     */
    private int[] fpsRange = new int[2];
    /**
     * Overwritten by startCamera with the clamped fps before openCamera reads it as the desired
     * minimum frame rate.
     */
    private int maxFps = 15;
    private int orientation;
    /**
     * True only between a successful startCamera and stop. While it is set, startCamera refuses to
     * open again.
     */
    private boolean running = false;
    private boolean previewing = false;
    private PreviewFrameListener frameListener = null;
    private PreviewCallbackAdapter previewCallback = null;

    public CameraManager() {
    }

    /**
     * Returns the first back-facing index, or -1. A getCameraInfo failure on any index ends the
     * scan with -1 instead of skipping that index.
     */
    private static int findBackCameraIndex() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraNum = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraNum; i++) {
            try {
                Camera.getCameraInfo(i, cameraInfo);
            } catch (Exception e) {
                VideoLog.logError("getCameraInfo failed on index " + i + e.toString());
                return -1;
            }

            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
                return i;
        }
        return -1;
    }

    private static int findFrontCameraIndex() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraNum = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraNum; i++) {
            try {
                Camera.getCameraInfo(i, cameraInfo);
            } catch (Exception e) {
                VideoLog.logError("getCameraInfo failed on index " + i + e.toString());
                return -1;
            }

            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                return i;
        }
        return -1;
    }

    /**
     * Runs both index scans, so each call queries camera info for every camera again.
     */
    public static VideoManager.CameraType getCameraType() {
        final boolean backAvailable = findBackCameraIndex() >= 0;
        final boolean frontAvailable = findFrontCameraIndex() >= 0;
        if (backAvailable && frontAvailable)
            return VideoManager.CameraType.kCameraBackAndFront;
        if (backAvailable)
            return VideoManager.CameraType.kCameraBack;
        if (frontAvailable)
            return VideoManager.CameraType.kCameraFront;
        return VideoManager.CameraType.kCameraNone;
    }

    /**
     * Any Error, such as running out of memory, drops all four buffers so that none of them is
     * kept from a partial allocation.
     */
    private boolean allocatePreviewBuffers() {
        try {
            if (previewBuffer1 != null)
                previewBuffer1 = null;
            previewBuffer1 = new byte[previewWidth * previewHeight * 3 / 2];

            if (previewBuffer2 != null)
                previewBuffer2 = null;
            previewBuffer2 = new byte[previewWidth * previewHeight * 3 / 2];

            if (previewBuffer3 != null)
                previewBuffer3 = null;
            previewBuffer3 = new byte[previewWidth * previewHeight * 3 / 2];

            if (previewBuffer4 != null)
                previewBuffer4 = null;
            previewBuffer4 = new byte[previewWidth * previewHeight * 3 / 2];
        } catch (Error e) {
            VideoLog.logError("Preview buffers malloc failed!");
            if (previewBuffer1 != null)
                previewBuffer1 = null;
            if (previewBuffer2 != null)
                previewBuffer2 = null;
            if (previewBuffer3 != null)
                previewBuffer3 = null;
            if (previewBuffer4 != null)
                previewBuffer4 = null;
            return false;
        }
        return true;
    }

    private boolean openCamera(int width, int height, boolean wantFront) {
        int cameraIndex;
        // When a front camera is wanted but none is found, the back camera is opened instead.
        // usingFrontCamera records which camera actually opened.
        if (wantFront) {                                // user wants to use front camera
            if ((cameraIndex = findFrontCameraIndex()) >= 0) {
                long start = System.currentTimeMillis();
                try {
                    camera = Camera.open(cameraIndex);
                } catch (RuntimeException e) {
                    VideoLog.logError("Front camera open failed! " + e.getMessage());
                    camera = null;
                    return false;
                }
                usingFrontCamera = true;
                long cost = System.currentTimeMillis() - start;
                VideoLog.logDebug("Front camera(" + cameraIndex + ") opened!Cost " + cost + " ms");
            } else if ((cameraIndex = findBackCameraIndex()) < 0) {
                if ((cameraIndex = findFrontCameraIndex()) >= 0) {
                    long start = System.currentTimeMillis();
                    try {
                        camera = Camera.open(cameraIndex);
                    } catch (RuntimeException e) {
                        VideoLog.logError("Front camera open failed!" + e.getMessage());
                        camera = null;
                        return false;
                    }
                    usingFrontCamera = true;
                    long cost = System.currentTimeMillis() - start;
                    VideoLog.logDebug("Front camera(" + cameraIndex + ") opened!Cost " + cost + " ms");
                } else
                    return false;
            } else {// no front camera, open back camera
                long start = System.currentTimeMillis();
                try {
                    camera = Camera.open(cameraIndex);
                } catch (RuntimeException e) {
                    VideoLog.logError("Back camera open failed!" + e.getMessage());
                    camera = null;
                    return false;
                }
                usingFrontCamera = false;
                long cost = System.currentTimeMillis() - start;
                VideoLog.logDebug("Back camera(" + cameraIndex + ") opened!Cost " + cost + " ms");
            }
        } else { // not wanting front camera
            if ((cameraIndex = findBackCameraIndex()) >= 0) {
                long start = System.currentTimeMillis();
                try {
                    camera = Camera.open(cameraIndex);
                } catch (RuntimeException e) {
                    VideoLog.logError("Back camera open failed!" + e.getMessage());
                    camera = null;
                    return false;
                }
                usingFrontCamera = false;
                long cost = System.currentTimeMillis() - start;
                VideoLog.logDebug("Back camera(" + cameraIndex + ") opened!Cost " + cost + " ms");
            } else
                return false;
        }

        if (camera == null) {
            VideoLog.logError("Open camera failed, usingFrontCamera = " + wantFront + " cameraIndex = " + cameraIndex);
            return false; //尝试打开摄像头失败
        }

        // The sensor orientation, in degrees, is kept for getOrientation.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraIndex, cameraInfo);
        orientation = cameraInfo.orientation;

        // Only sizes at least as large as the request in both width and height qualify, and the
        // one whose area is closest wins, with ties keeping the earlier entry. Example: a request
        // of 640x360 (area 230400) rejects 320x240, and prefers 640x480 (diff 76800) over 1280x720
        // (diff 691200).
        int videoArea = width * height;
        int bestDiff = Integer.MAX_VALUE;
        boolean support1280x720 = false;
        boolean support640x480 = false;
        Camera.Size choosenSize = null;

        Camera.Parameters parameters;
        try {
            parameters = camera.getParameters();
        } catch (RuntimeException e) {
            VideoLog.logError("Camera getParameters failed!");
            if (camera != null) {
                camera.release();
                camera = null;
            }
            return false;
        }

        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        if (supportedPreviewSizes == null) {
            VideoLog.logError("getSupportedPreviewSizes fail");
            if (camera != null) {
                camera.release();
                camera = null;
            }
            return false;
        }

        for (int i = 0; i < supportedPreviewSizes.size(); i++) {
            Camera.Size size = supportedPreviewSizes.get(i);
            VideoLog.logInfo("Supported previewSize width = " + size.width + " height = " + size.height);
            int area = size.width * size.height;
            int diff = area > videoArea ? (area - videoArea) : (videoArea - area);
            if (size.width == 1280 && size.height == 720) {
                support1280x720 = true;
            }
            if (size.width == 640 && size.height == 480) {
                support640x480 = true;
            }
            if (diff < bestDiff && size.width >= width && size.height >= height) {
                bestDiff = diff;
                choosenSize = size;
            }
        }

        // No supported size is large enough, so the camera is released and the open fails.
        if (choosenSize == null) //no avaliable size
        {
            camera.release();
            camera = null;   //摄像头使用后释放
            return false;
        }

        // 640-->640*480 1024-->1280*720
        if (640 == width && 360 == height && support640x480)
        {
            // A 640x360 request becomes 640x480 whenever 640x480 is supported, even if an exact
            // 640x360 size was found. This overwrites the fields of the chosen Camera.Size object.
            choosenSize.width = 640;
            choosenSize.height = 480;
        }
        if (1024 == choosenSize.width && 738 ==choosenSize.height && support1280x720)
        {
            choosenSize.width = 1280;
            choosenSize.height = 720;
        }

        VideoLog.logInfo("Chosen preview size: width = " + choosenSize.width +
                ", height = " + choosenSize.height +
                ", expectedWidth=" + width +
                ", expectedHeight=" + height +
                ", support1280x720=" + support1280x720);

        previewWidth = choosenSize.width;
        previewHeight = choosenSize.height;
        // The renderer gets the frame size before the buffers and parameters are applied, so a
        // later failure leaves the new size set there.
        GlStateManager.getInstance().getRenderer().setFrameSize(previewWidth, previewHeight);

        if (!allocatePreviewBuffers()) {
            camera.release();
            camera = null;
            return false;
        }

        parameters.setPreviewSize(previewWidth, previewHeight);
        // NV21 uses 12 bits per pixel, which matches the 3/2 factor used to size the callback
        // buffers.
        parameters.setPreviewFormat(ImageFormat.NV21);

        List<int[]> supportedPreviewFpsRanges = parameters.getSupportedPreviewFpsRange();
        if (supportedPreviewFpsRanges.size() > 0) {
            // For example, maxFps 24 gives 24000 in the Camera API's fps-times-1000 units.
            int desiredMinFps = maxFps * 1000;
            VideoLog.logDebug("supportedPreviewFpsRanges num = " + supportedPreviewFpsRanges.size());
            // The first listed range is kept when no range has a minimum of at least the desired
            // value.
            int[] bestFpsRange = supportedPreviewFpsRanges.get(0);
            boolean foundRange = false;

            // pick the range with the lowest minimum that still reaches the desired fps
            for (int i = 0; i < supportedPreviewFpsRanges.size(); ++i) {
                int[] range = supportedPreviewFpsRanges.get(i);
                VideoLog.logDebug("Supported fps range: " + range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX] + " to " + range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
                // Example: with ranges [15000,15000], [24000,30000] and [30000,30000] and a
                // desired value of 24000, the result is [24000,30000].
                if (range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX] >= desiredMinFps) {
                    if (!foundRange) {
                        foundRange = true;
                        bestFpsRange = range;
                    } else if (range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX] < bestFpsRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX])
                        bestFpsRange = range;
                }
            }
            VideoLog.logDebug("chosen fps:  " + bestFpsRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX] + " to " + bestFpsRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
            fpsRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX] = bestFpsRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX];
            fpsRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] = bestFpsRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX];
            // For one manufacturer, matched by name, the chosen range is not applied and the
            // camera's default range stays in effect.
            if (Build.MANUFACTURER.toLowerCase().equals("letv")) {
                VideoLog.logDebug("LeTV phone detected, don't set fps for brighter image!");
                VideoLog.logDebug("MODEL: " + Build.MODEL);
            } else {
                parameters.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
            }

        } else {
            VideoLog.logWarning("No supported preview fps range available, don't select the most suitable one!");
        }
        // Reads back the range held in parameters, so fpsRange ends up with whichever range will
        // actually apply, chosen or default.
        parameters.getPreviewFpsRange(fpsRange);
        VideoLog.logDebug("Current fps:" + fpsRange[0] + "to " + fpsRange[1]);

        // Continuous-video focus is used only when it is listed as supported. Otherwise the focus
        // mode stays unchanged.
        List<String> focusmodes = parameters.getSupportedFocusModes();
        if (focusmodes != null) {
            for (int i = 0; i < focusmodes.size(); i++) {
                if (focusmodes.get(i).equals(
                        Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parameters
                            .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    VideoLog.logDebug("Camera focusmode set to: " + parameters.getFocusMode());
                    break;
                }
            }
        }

        // If setParameters rejects the configuration, the buffers are dropped and the camera is
        // released, so a failed open leaves no camera held.
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            if (previewBuffer1 != null)
                previewBuffer1 = null;
            if (previewBuffer2 != null)
                previewBuffer2 = null;
            if (previewBuffer3 != null)
                previewBuffer3 = null;
            if (previewBuffer4 != null)
                previewBuffer4 = null;
            camera.release();
            camera = null;
            return false;
        }

        return true;
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * The camera and the SurfaceTexture are released only while running. The listener and the
     * buffers are cleared in every case, including the cleanup after a failed startCamera.
     */
    public void stop() {
        if (running) {
            running = false;
            stopPreview();
            releaseCamera();
            surfaceTexture = null;
            VideoLog.logDebug("CameraManager stopped!");
        }
        frameListener = null;

        previewBuffer1 = null;
        previewBuffer2 = null;
        previewBuffer3 = null;
        previewBuffer4 = null;
    }

    /**
     * Returns 9 for non-positive arguments, 2 when already running, 3 when openCamera fails and 0
     * on success.
     */
    public int startCamera(PreviewFrameListener cb, boolean wantFront, int width, int height, int fps) {
        if (width <= 0 || height <= 0 || fps <= 0) {
            VideoLog.logError("openCamera error, width=" + width + " height=" + height + " fps=" + fps);
            return 9;
        }

        frameListener = cb;
        previewCallback = new PreviewCallbackAdapter(cb);
        if (running)
            return 2;
        // An fps outside 15 to 30 becomes 24; for example, 60 requests 24 fps.
        if (fps < 15 || fps > 30)
            fps = 24;
        maxFps = fps;
        if (openCamera(width, height, wantFront)) {
            // The four queued buffers let the camera fill one frame while others are still with
            // the listener. With setPreviewCallbackWithBuffer, a frame is delivered only into a
            // queued buffer.
            camera.addCallbackBuffer(previewBuffer1);
            camera.addCallbackBuffer(previewBuffer2);
            camera.addCallbackBuffer(previewBuffer3);
            camera.addCallbackBuffer(previewBuffer4);

            running = true;
        } else {
            stop();
            return 3;
        }

        return 0;
    }

    /**
     * Does nothing until startCamera has opened a camera. The buffered callback is attached before
     * the preview starts, so the first frames reach the listener.
     */
    public void startPreview(SurfaceTexture texture) {
        if (camera == null)
            return;

        surfaceTexture = texture;
        camera.setPreviewCallbackWithBuffer(previewCallback);
        try {
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
            previewing = true;
        } catch (Exception e) {
            // If attaching the texture or starting the preview throws, previewing stays false, so
            // stopPreview will skip the camera calls.
            VideoLog.logInfo("startPreview error" + e);
            e.printStackTrace();
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            // Detaching the callback empties the buffer queue, so the buffers are queued again
            // for the next startPreview.
            camera.addCallbackBuffer(previewBuffer1);
            camera.addCallbackBuffer(previewBuffer2);
            camera.addCallbackBuffer(previewBuffer3);
            camera.addCallbackBuffer(previewBuffer4);
        }
        // Reset even when the camera is gone, so a later startPreview begins from a clean state.
        previewing = false;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public boolean isFrontCamera() {
        return usingFrontCamera;
    }

    public int getOrientation() {
        return orientation;
    }

    public interface PreviewFrameListener {
        void onFrame(byte [] data);
    }

    private class PreviewCallbackAdapter implements Camera.PreviewCallback {
        /**
         * A weak reference, so this adapter, which the camera holds, does not keep the listener
         * alive.
         */
        private WeakReference<PreviewFrameListener> listenerRef;

        public PreviewCallbackAdapter(PreviewFrameListener cb) {
            listenerRef = new WeakReference<>(cb);
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (listenerRef != null && listenerRef.get() != null)
                listenerRef.get().onFrame(data);
            // The array goes back to the camera queue right after onFrame returns, and the camera
            // overwrites it with a later frame. A listener must finish with the bytes, or copy
            // them, before returning.
            camera.addCallbackBuffer(data);
        }
    }
}
