// Stand-in for the beauty SDK's image source interface (video.render.ImageSource2): a source of
// GL textures (camera, video or picture) with their size, orientation and texture format.
package video.render;

import android.widget.ImageView;

import com.effectsar.labcv.effectsdk.EffectsSDKEffectConstants;

public interface ImageSource2<T> {

    boolean isReady();

    void updateTexImage();

    /** Marks the current texture as taken by the effect engine. */
    void markConsumed();

    T getTexture();

    EffectsSDKEffectConstants.TextureFormat getTextureFormat();

    int getWidth();

    int getHeight();

    /** Clockwise degrees: 0, 90, 180 or 270. */
    int getOrientation();

    boolean isFrontCamera();

    ImageView.ScaleType getScaleType();

    void close();
}
