/*
 * A GLSurfaceView that builds an LMVRenderer for itself in either constructor, forwards fix-mode
 * changes to it, and releases it when the view is detached from its window.
 */
package com.torvedor.ywav_sdk.video.display;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class LMVGLSurfaceView extends GLSurfaceView {
    private LMVRenderer renderer;
    public LMVGLSurfaceView(Context context) {
        super(context);
        initRenderer();
    }

    private void initRenderer() {
        renderer= new LMVRenderer(this);
    }

    /**
     * The two aspect values are ignored; the view only asks for a new layout pass.
     */
    public void onAspectChanged(float v, float v1) {
        requestLayout();
    }

    public LMVRenderer getRenderer() {
        return renderer;
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The renderer is released after the GLSurfaceView's own detach handling has run.
        renderer.release();
    }

    public void setFixMode(int mode) {
        renderer.setFixMode(mode);
    }

    public LMVGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRenderer();
    }


    public void setMode(int mode) {
    }
}
