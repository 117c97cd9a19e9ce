// Stand-in for the AV SDK's GL video renderer (video.render.VideoRenderer), which draws decoded
// YUV frames or a decoder's external texture into an LMVGLSurfaceView. It keeps what it is handed
// (latest frame, source size and crop, rotation, mirroring, listeners) and logs it; nothing is
// drawn and no GL surface is ever created, so getSurfaceTexture() stays null and putYuvData()
// reports that no draw is needed.
package video.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.Log;

import app.video.common.ScreenUtils;

import beauty.effect.VideoFrame;

import java.nio.ByteBuffer;

public class VideoRenderer {

    private static final String TAG = "VideoRendererStandIn";

    /** Told when the renderer's GL surface (and its SurfaceTexture) has been created. */
    public interface SurfaceListener {
        void onSurfaceReady();
    }

    /** Answers a one-off request for the pixels of the next drawn frame. */
    public interface PixelsListener {
        void onPixelsRead(ByteBuffer pixels, int width, int height);
    }

    private final GLSurfaceView view;
    private SurfaceListener surfaceListener;
    private PixelsListener pixelsListener;
    private boolean useExternalTexture;
    private boolean mirrored;
    private int rotation;
    private VideoFrame latestFrame;
    private ScreenUtils.Size2 sourceSize;
    private ScreenUtils.RectFloat sourceRect;

    public VideoRenderer(GLSurfaceView view) {
        this.view = view;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public void setUseExternalTexture(boolean useExternalTexture) {
        this.useExternalTexture = useExternalTexture;
    }

    public void setSurfaceListener(SurfaceListener listener) {
        this.surfaceListener = listener;
    }

    /**
     * The request is kept until a frame is drawn; none is drawn here, so it is never answered.
     */
    public void setPixelsListener(PixelsListener listener) {
        this.pixelsListener = listener;
        Log.d(TAG, "pixels requested from " + view);
    }

    public void setSources(ScreenUtils.Size2 size, ScreenUtils.RectFloat rect) {
        this.sourceSize = size;
        this.sourceRect = rect;
    }

    /**
     * Keeps the frame as the latest one. Returns whether the view should be asked to render,
     * which needs a GL surface; there is none, so it is always false.
     */
    public boolean putYuvData(VideoFrame frame) {
        latestFrame = frame;
        return getSurfaceTexture() != null;
    }

    /** The decoder's output texture; null while no GL surface exists (always, here). */
    public SurfaceTexture getSurfaceTexture() {
        return null;
    }

    public void refreshTexture() {
    }

    public void releaseSource() {
        latestFrame = null;
        sourceSize = null;
        sourceRect = null;
        pixelsListener = null;
        Log.d(TAG, "source released from " + view);
    }

    @Override
    public String toString() {
        return "VideoRenderer{rotation=" + rotation + ", mirrored=" + mirrored
                + ", externalTexture=" + useExternalTexture + "}";
    }
}
