/*
 * Hosts a video Surface and sizes itself to the video's aspect ratio. The Surface is captured from
 * the holder in surfaceChanged and read through getSurface. Sizing happens in onMeasure, only
 * after both setVideoSize and a nonzero setMode. Modes 1 and 2 fit the width or the height and
 * derive the other side, mode 3 fills the view and lets one side overflow, and any other nonzero
 * mode keeps the default size.
 */
package com.torvedor.ywav_sdk.video.display;

import android.content.Context;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.torvedor.ywav_sdk.utils.log.Logger;

public class LMVSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Zero turns off aspect sizing. setMode does not request a layout, so a new mode applies at
     * the next measure pass, such as the one setVideoSize triggers.
     */
    private int mode = 0;
    private float videoWidth;
    private float videoHeight;
    /**
     * Stays null until the first surfaceChanged callback, and surfaceDestroyed leaves it as it is.
     */
    private Surface surface = null;

    public LMVSurfaceView(Context context) {
        super(context);
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
    }

    public Surface getSurface() {
        return surface;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Until a video size and a nonzero mode are known, the size measured by super stands.
        if (videoWidth != 0 && videoHeight != 0 && mode != 0) {
            int defaultWidth = getMeasuredWidth();
            int defaultHeight = getMeasuredHeight();
            Logger.log("mode: " + mode + ", defaultSize: " + defaultWidth + "*" + defaultHeight);
            Logger.log("mode: " + mode + ", videoSize: " + videoWidth + "*" + videoHeight);

            int measuredWith, measuredHeight, fixSizeWidth, fixSizeHeight;
            // The ratio is height over width; for example, 1920x1080 video gives 0.5625.
            float videoRatio = videoHeight / videoWidth;
            switch (mode) {
                case 1:
                    measuredWith = defaultWidth;
                    // In mode 1 a view 1080 wide showing 1920x1080 video gets height (int)(1080 *
                    // 0.5625) = 607, with the fraction truncated.
                    measuredHeight = (int) (defaultWidth * videoRatio);
                    fixSizeWidth = measuredWith;
                    fixSizeHeight = measuredHeight;
                    break;
                case 2:
                    measuredHeight = defaultHeight;
                    measuredWith = (int) (defaultHeight / videoRatio);
                    fixSizeWidth = measuredWith;
                    fixSizeHeight = measuredHeight;
                    break;
                case 3:
                    // A video taller than the view keeps the view's width and overflows its
                    // height; otherwise the height is kept. For example, a 1080x2340 view has
                    // ratio 2.17 and 0.5625 video is smaller, so the height stays 2340 and the
                    // width becomes 2340 / 0.5625 = 4160.
                    if (videoRatio > (float) defaultHeight / (float) defaultWidth) {
                        measuredWith = defaultWidth;
                        measuredHeight = (int) (defaultWidth * videoRatio);
                    } else {
                        measuredHeight = defaultHeight;
                        measuredWith = (int) (defaultHeight / videoRatio);
                    }
                    fixSizeWidth = measuredWith;
                    fixSizeHeight = measuredHeight;
                    break;
                default:
                    measuredWith = defaultWidth;
                    measuredHeight = defaultHeight;
                    fixSizeWidth = measuredWith;
                    fixSizeHeight = measuredHeight;
                    break;
            }
            Logger.log("mode: " + mode + ", fixSize: " + fixSizeWidth + "*" + fixSizeHeight);
            ViewGroup.LayoutParams lp = getLayoutParams();
            // Modes other than 3 resize through the layout params, which triggers a new layout,
            // and the parent's size applies. Mode 3 only sets the measured size, so the
            // overflowing view is not stored in its params.
            if (lp != null && mode != 3) {
                // Params are rewritten only when they differ, so the layout pass that
                // setLayoutParams starts does not repeat endlessly.
                if (lp.width != fixSizeWidth || lp.height != fixSizeHeight) {
                    lp.width = fixSizeWidth;
                    lp.height = fixSizeHeight;
                    setLayoutParams(lp);
                }
            } else {
                setMeasuredDimension(measuredWith, measuredHeight);
            }
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * requestLayout makes onMeasure run again with the new aspect ratio.
     */
    public void setVideoSize(float w, float h) {
        videoWidth = w;
        videoHeight = h;
        requestLayout();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.debug("LMVSurfaceView surfaceCreated");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surface = holder.getSurface();
        Logger.debug("LMVSurfaceView surfaceChanged");
        Log.i("lmv", "LMVSurfaceView surfaceChanged mSurface=" + surface);

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }


}
