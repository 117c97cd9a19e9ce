// Stand-in for the beauty SDK's camera image source (video.render.CameraImageSource), which opens
// the camera onto an OES texture and tells the listener of each new frame. No camera is opened
// here: the source never becomes ready, so a view drawing from it draws nothing.
package video.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.widget.ImageView;

import com.effectsar.labcv.effectsdk.EffectsSDKEffectConstants;

public class CameraImageSource implements ImageSource2<Integer> {

    private static final String TAG = "CameraImageSourceStandIn";

    private final SurfaceTexture.OnFrameAvailableListener listener;
    private boolean closed;

    public CameraImageSource(Context context, SurfaceTexture.OnFrameAvailableListener listener) {
        this.listener = listener;
        Log.i(TAG, "camera source asked for (no camera here)");
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void updateTexImage() {
    }

    @Override
    public void markConsumed() {
    }

    @Override
    public Integer getTexture() {
        return 0;
    }

    @Override
    public EffectsSDKEffectConstants.TextureFormat getTextureFormat() {
        return EffectsSDKEffectConstants.TextureFormat.Texture_Oes;
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getOrientation() {
        return 0;
    }

    @Override
    public boolean isFrontCamera() {
        return false;
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        return ImageView.ScaleType.CENTER_CROP;
    }

    @Override
    public void close() {
        if (!closed) {
            Log.i(TAG, "camera source closed");
        }
        closed = true;
    }
}
