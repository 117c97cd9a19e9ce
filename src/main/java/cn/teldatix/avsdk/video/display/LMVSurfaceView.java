/*
 * A SurfaceView that registers itself as its own holder callback, keeps the Surface handed over in
 * surfaceChanged for callers of getSurface, and can resize itself to a video's aspect ratio.
 * setVideoSize stores the video dimensions and requests a layout, and onMeasure then adjusts the
 * measured size according to the mode chosen with setMode. In the fixed-width and fixed-height
 * modes the new size is written into the layout params, which triggers another layout pass. In the
 * minimum mode, or when no layout params exist, the measured dimension is set directly.
 */
package cn.teldatix.avsdk.video.display;

import android.content.Context;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import app.video.common.VideoLog;

public class LMVSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private static final int MODE_NORMAL = 0;
    private static final int MODE_FIX_WIDTH = 1;
    private static final int MODE_FIX_HEIGHT = 2;
    private static final int MODE_FIX_MIN = 3;

    private float videoWidth;
    private float videoHeight;

    private int mode = MODE_NORMAL;

    private Surface surface = null;

    public LMVSurfaceView(Context context) {
        super(context);
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        VideoLog.logInfo("LMVSurfaceView surfaceCreated");
    }

    @Override
    protected void onMeasure(int w, int h) {
        super.onMeasure(w, h);
        // A zero video size would divide by zero in the ratio, and in MODE_NORMAL the size from
        // super.onMeasure stands as measured.
        if (videoWidth == 0 || videoHeight == 0 || mode == MODE_NORMAL) {
            return;
        }
        int defaultWidth = getMeasuredWidth();
        int defaultHeight = getMeasuredHeight();

        VideoLog.logDebug("mode: " + mode + ", defaultSize: " + defaultWidth + "*" + defaultHeight);
        VideoLog.logDebug("mode: " + mode + ", videoSize: " + videoWidth + "*" + videoHeight);

        // Height over width, so a 1280x720 video gives 0.5625.
        float videoRatio = videoHeight / videoWidth;

        switch (mode) {
            case MODE_FIX_WIDTH:
                defaultHeight = (int) (videoRatio * defaultWidth);
                break;
            case MODE_FIX_HEIGHT:
                defaultWidth = (int) (defaultHeight / videoRatio);
                break;
            // Only ever enlarges one side so the video-ratio box covers the measured area: for
            // 1080x1920 and ratio 0.5625, 0.5625 < 1.777, so width becomes 1920 / 0.5625 = 3413.
            case MODE_FIX_MIN:
                if (videoRatio > (defaultHeight / (float) defaultWidth)) {
                    defaultHeight = (int) (videoRatio * defaultWidth);
                } else {
                    defaultWidth = (int) (defaultHeight / videoRatio);
                }
                break;
            default:
                break;
        }

        VideoLog.logDebug("mode: " + mode + ", fixSize: " + defaultWidth + "*" + defaultHeight);
        ViewGroup.LayoutParams params = this.getLayoutParams();
        // Changing the layout params causes a new layout pass, and the inequality check stops that
        // pass from setting them again; on this branch the current pass keeps the size from
        // super.onMeasure.
        if (params != null && mode != MODE_FIX_MIN) {
            if (params.width != defaultWidth || params.height != defaultHeight) {
                params.width = defaultWidth;
                params.height = defaultHeight;
                setLayoutParams(params);
            }
        } else {
            setMeasuredDimension(defaultWidth, defaultHeight);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // getSurface returns null until this callback has run at least once.
        surface = surfaceHolder.getSurface();

        VideoLog.logInfo("LMVSurfaceView surfaceChanged");

        Log.i("lmv", "LMVSurfaceView surfaceChanged mSurface=" + surface);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }


    public Surface getSurface() {
        return this.surface;
    }

    /**
     * Values outside the four constants skip the switch, but the unadjusted measured size is still
     * written into the layout params.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The layout request makes onMeasure run again with the new ratio.
     */
    public void setVideoSize(float w, float h) {
        videoWidth = w;
        videoHeight = h;
        requestLayout();
    }
}
