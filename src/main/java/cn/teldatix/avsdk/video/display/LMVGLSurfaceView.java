/*
 * GL surface view that builds a VideoRenderer bound to itself in either constructor and hands it
 * out through getRenderer; the renderer's source is released when the view is detached from its
 * window.
 */
package cn.teldatix.avsdk.video.display;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import video.render.VideoRenderer;

public class LMVGLSurfaceView extends GLSurfaceView {
    private VideoRenderer renderer;
    private float videoWidth;
    private float videoHeight;
    private int mode = 0;

    public LMVGLSurfaceView(Context context) {
        super(context);
        initRenderer();
    }

    /**
     * Stores the video size and requests a new layout pass so that the parent measures the view
     * again.
     */
    public void setVideoSize(float w, float h) {
        videoWidth = w;
        videoHeight = h;
        requestLayout();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        renderer.releaseSource();
    }

    public LMVGLSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initRenderer();
    }

    private void initRenderer() {
        renderer = new VideoRenderer(this);
    }

    public VideoRenderer getRenderer() {
        return renderer;
    }

    /**
     * Passes r to the renderer as its rotation.
     */
    public void setFixMode(int r) {
        renderer.setRotation(r);
    }

    public void setMode(int mMode) {
        mode = mMode;
    }

}
