package common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Preview of the device camera (android.hardware.Camera). The camera is opened when the surface
 * is created and released when it is destroyed; switching, flash, tap-to-focus and still capture
 * act on the camera currently open.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CameraSurfaceView";

    /** Receives the JPEG bytes of a capture and the clockwise turn that makes them upright. */
    public interface PictureListener {
        void onPictureTaken(byte[] jpeg, int rotation);
    }

    /** Told whether the camera could be opened, each time one is opened. */
    public interface OpenListener {
        void onCameraOpened(boolean opened);
    }

    private Camera mCamera;
    private int mCameraId = -1;
    private boolean mFront;
    private boolean mFlashOn;
    private boolean mPreviewing;
    private boolean mTaking;
    private OpenListener mOpenListener;

    public CameraSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setOpenListener(OpenListener listener) {
        mOpenListener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera(mFront);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    /** Opens the camera facing the wanted way; the other one when that side has none. */
    private boolean openCamera(boolean front) {
        release();
        int id = findCamera(front);
        if (id < 0) {
            id = findCamera(!front);
        }
        if (id >= 0) {
            try {
                mCamera = Camera.open(id);
                mCameraId = id;
                mFront = isFrontCamera(id);
            } catch (RuntimeException e) {
                Log.e(TAG, "camera open failed: " + e.getMessage());
                mCamera = null;
            }
        }
        if (mCamera != null) {
            configure();
            // On a surface that already exists no surfaceChanged follows, so the preview starts here.
            if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
                startPreview();
            }
        }
        if (mOpenListener != null) {
            mOpenListener.onCameraOpened(mCamera != null);
        }
        return mCamera != null;
    }

    private static int findCamera(boolean front) {
        int facing = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0, n = Camera.getNumberOfCameras(); i < n; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    private static boolean isFrontCamera(int id) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(id, info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /** Preview size nearest the view's shape, largest picture size, flash and continuous focus. */
    private void configure() {
        try {
            mCamera.setDisplayOrientation(getDisplayOrientation());
            Camera.Parameters params = mCamera.getParameters();
            Camera.Size preview = chooseSize(params.getSupportedPreviewSizes());
            if (preview != null) {
                params.setPreviewSize(preview.width, preview.height);
            }
            Camera.Size picture = largestSize(params.getSupportedPictureSizes());
            if (picture != null) {
                params.setPictureSize(picture.width, picture.height);
            }
            List<String> focusModes = params.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            applyFlash(params);
            mCamera.setParameters(params);
        } catch (RuntimeException e) {
            Log.e(TAG, "camera configure failed: " + e.getMessage());
        }
    }

    private void applyFlash(Camera.Parameters params) {
        List<String> modes = params.getSupportedFlashModes();
        String mode = mFlashOn ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF;
        if (modes != null && modes.contains(mode)) {
            params.setFlashMode(mode);
        }
    }

    /** The camera sizes are landscape; in portrait the view's sides are swapped to compare. */
    private Camera.Size chooseSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return largestSize(sizes);
        }
        float target = (float) Math.max(w, h) / Math.min(w, h);
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            float diff = Math.abs((float) size.width / size.height - target);
            if (best == null || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    private static Camera.Size largestSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (best == null || size.width * size.height > best.width * best.height) {
                    best = size;
                }
            }
        }
        return best;
    }

    private int getScreenDegrees() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /** The platform's formula for an upright preview; the front camera's preview is mirrored. */
    private int getDisplayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        int degrees = getScreenDegrees();
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /** The clockwise turn that makes a capture upright on the current screen. */
    public int getPictureRotation() {
        if (mCameraId < 0) {
            return 0;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        int degrees = getScreenDegrees();
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation + degrees) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private void startPreview() {
        if (mCamera == null) {
            return;
        }
        try {
            if (mPreviewing) {
                mCamera.stopPreview();
            }
            mCamera.setPreviewDisplay(getHolder());
            mCamera.startPreview();
            mPreviewing = true;
        } catch (Exception e) {
            Log.e(TAG, "startPreview failed: " + e.getMessage());
            mPreviewing = false;
        }
    }

    /** Restarts the preview after a capture, which stops it. */
    public void restartPreview() {
        mTaking = false;
        mPreviewing = false;
        startPreview();
    }

    public void release() {
        if (mCamera != null) {
            if (mPreviewing) {
                mCamera.stopPreview();
            }
            mCamera.release();
            mCamera = null;
        }
        mPreviewing = false;
        mTaking = false;
    }

    public boolean isOpened() {
        return mCamera != null;
    }

    public static boolean hasFrontAndBack() {
        return findCamera(true) >= 0 && findCamera(false) >= 0;
    }

    /** Reopens on the other side; false when that fails. */
    public boolean switchCamera() {
        if (mTaking) {
            return false;
        }
        return openCamera(!mFront);
    }

    public boolean isFlashOn() {
        return mFlashOn;
    }

    /** Turns the flash on or off for the next capture; the new state. */
    public boolean toggleFlash() {
        mFlashOn = !mFlashOn;
        if (mCamera != null) {
            try {
                Camera.Parameters params = mCamera.getParameters();
                applyFlash(params);
                mCamera.setParameters(params);
            } catch (RuntimeException e) {
                Log.e(TAG, "flash failed: " + e.getMessage());
            }
        }
        return mFlashOn;
    }

    /**
     * Focuses on the area around (x, y) in view coordinates, where the camera supports focus
     * areas, else on the whole frame. The callback tells whether focus was reached.
     */
    public void focusAt(float x, float y, Camera.AutoFocusCallback callback) {
        if (mCamera == null || !mPreviewing || mTaking || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        try {
            mCamera.cancelAutoFocus();
            Camera.Parameters params = mCamera.getParameters();
            if (params.getMaxNumFocusAreas() > 0) {
                // Focus areas are in a -1000..1000 square over the sensor's landscape frame: the tap
                // is turned back by the display orientation.
                float nx = x / getWidth() * 2000 - 1000;
                float ny = y / getHeight() * 2000 - 1000;
                float cx;
                float cy;
                switch (getDisplayOrientation()) {
                    case 90:
                        cx = ny;
                        cy = -nx;
                        break;
                    case 180:
                        cx = -nx;
                        cy = -ny;
                        break;
                    case 270:
                        cx = -ny;
                        cy = nx;
                        break;
                    default:
                        cx = nx;
                        cy = ny;
                        break;
                }
                int half = 100;
                int left = clamp((int) cx - half);
                int top = clamp((int) cy - half);
                Rect rect = new Rect(left, top, clamp(left + 2 * half), clamp(top + 2 * half));
                List<Camera.Area> areas = new ArrayList<>();
                areas.add(new Camera.Area(rect, 1000));
                params.setFocusAreas(areas);
                List<String> focusModes = params.getSupportedFocusModes();
                if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
                mCamera.setParameters(params);
            }
            mCamera.autoFocus(callback);
        } catch (RuntimeException e) {
            Log.e(TAG, "focus failed: " + e.getMessage());
        }
    }

    private static int clamp(int v) {
        return Math.max(-1000, Math.min(1000, v));
    }

    /** Takes one still picture; false when no camera is previewing or a capture is under way. */
    public boolean takePicture(PictureListener listener) {
        if (mCamera == null || !mPreviewing || mTaking) {
            return false;
        }
        mTaking = true;
        try {
            mCamera.takePicture(null, null, (data, camera) -> {
                mPreviewing = false;
                // The JPEG comes in the sensor's orientation; the turn to upright goes with it.
                listener.onPictureTaken(data, getPictureRotation());
            });
        } catch (RuntimeException e) {
            Log.e(TAG, "takePicture failed: " + e.getMessage());
            mTaking = false;
            return false;
        }
        return true;
    }
}
