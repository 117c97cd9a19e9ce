/*
 * Callbacks VideoCapture implements: a new SurfaceTexture, each frame as a texture id with a byte
 * buffer, and a resume signal.
 */
package beauty.effect;

import android.graphics.SurfaceTexture;

import java.nio.ByteBuffer;

public interface CaptureListener {
    void onSurfaceTextureAvailable(SurfaceTexture surface);

    void onFrame(int texOESId, ByteBuffer yuvBuffer);

    void onResume();
}
