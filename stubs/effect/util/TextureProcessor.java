// Stand-in for the beauty SDK's texture helper (effect.util.TextureProcessor), which redraws
// textures (OES to 2D, rotated, flipped) into its own textures and draws results to the screen.
// No GL is used here: it hands out texture ids that name no GL texture, draws nothing, and
// returns a redraw's source texture as its result. MatrixBuilder computes the real transform.
package effect.util;

import android.opengl.Matrix;
import android.util.Log;
import android.widget.ImageView;

import com.effectsar.labcv.effectsdk.EffectsSDKEffectConstants;

import java.util.concurrent.atomic.AtomicInteger;

public class TextureProcessor {

    private static final String TAG = "TextureProcessorStandIn";

    private static final AtomicInteger nextId = new AtomicInteger(1);

    private int outputTexture;
    private int outputWidth;
    private int outputHeight;

    /** Builds a 4x4 column-major transform for a texture draw. */
    public static class MatrixBuilder {
        private final float[] matrix = new float[16];

        public MatrixBuilder() {
            Matrix.setIdentityM(matrix, 0);
        }

        public MatrixBuilder rotate(int degrees) {
            Matrix.rotateM(matrix, 0, degrees, 0f, 0f, 1f);
            return this;
        }

        public MatrixBuilder flip(boolean flipX, boolean flipY) {
            Matrix.scaleM(matrix, 0, flipX ? -1f : 1f, flipY ? -1f : 1f, 1f);
            return this;
        }

        public MatrixBuilder invert() {
            float[] inverse = new float[16];
            if (Matrix.invertM(inverse, 0, matrix, 0)) {
                System.arraycopy(inverse, 0, matrix, 0, 16);
            }
            return this;
        }

        /**
         * Scales a width x height image onto a surfaceWidth x surfaceHeight surface: CENTER_INSIDE
         * keeps all of it, other types fill the surface and crop; rotation is in degrees.
         */
        public MatrixBuilder setScaleType(ImageView.ScaleType scaleType, int rotation, int width, int height,
                                          int surfaceWidth, int surfaceHeight) {
            if (rotation % 180 == 90) {
                int t = width;
                width = height;
                height = t;
            }
            if (width <= 0 || height <= 0 || surfaceWidth <= 0 || surfaceHeight <= 0) {
                return this;
            }
            float imageRatio = (float) width / height;
            float surfaceRatio = (float) surfaceWidth / surfaceHeight;
            float scaleX = 1f;
            float scaleY = 1f;
            boolean inside = scaleType == ImageView.ScaleType.CENTER_INSIDE;
            if (imageRatio > surfaceRatio == inside) {
                scaleY = inside ? surfaceRatio / imageRatio : imageRatio / surfaceRatio;
            } else {
                scaleX = inside ? imageRatio / surfaceRatio : surfaceRatio / imageRatio;
            }
            Matrix.scaleM(matrix, 0, scaleX, scaleY, 1f);
            rotate(rotation);
            return this;
        }

        public float[] getMatrix() {
            return matrix;
        }
    }

    /** The output texture id for width x height; the same id while the size is unchanged. */
    public int prepareTexture(int width, int height) {
        if (outputTexture == 0 || width != outputWidth || height != outputHeight) {
            outputTexture = nextId.getAndIncrement();
            outputWidth = width;
            outputHeight = height;
        }
        return outputTexture;
    }

    public int getTexture(int width, int height) {
        return prepareTexture(width, height);
    }

    /** Nothing is redrawn, so the source texture stands as the result. */
    public int renderTexture(int texture, EffectsSDKEffectConstants.TextureFormat inputFormat,
                             EffectsSDKEffectConstants.TextureFormat outputFormat, int width, int height,
                             MatrixBuilder matrixBuilder) {
        return texture;
    }

    /** Would draw the texture onto the current surface; nothing is drawn here. */
    public void process(int texture, EffectsSDKEffectConstants.TextureFormat format, int width, int height,
                        float[] matrix) {
        Log.v(TAG, "draw " + texture + " to " + width + "x" + height + " skipped");
    }

    public void release() {
        outputTexture = 0;
    }
}
