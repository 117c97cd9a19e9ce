package gles;

import android.opengl.Matrix;

/**
 * Maps output texture coordinates to source coordinates: an optional mirror, a rotation about the
 * centre, then a crop window inside the source.
 */
public class TransformMatrix {
    /**
     * Frame format code of a mirrored frame, as the video frames carry it (2001 is a plain one).
     */
    private static final int FRAME_MIRRORED = 2002;

    private int rotation = 0;
    private TexCoordScale texCoordScale = null;
    private int frameInterval = 0;

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setTexCoordScale(TexCoordScale texCoordScale) {
        this.texCoordScale = texCoordScale;
    }

    /**
     * Takes the frame format code of the source (2001 plain, 2002 mirrored).
     */
    public void setFrameInterval(int frameInterval) {
        this.frameInterval = frameInterval;
    }

    /**
     * Column-major 4x4 matrix for the drawer's texture coordinates.
     */
    public float[] getMatrix() {
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        if (texCoordScale != null) {
            Matrix.translateM(matrix, 0, texCoordScale.x, texCoordScale.y, 0f);
            Matrix.scaleM(matrix, 0, texCoordScale.width, texCoordScale.height, 1f);
        }
        if (rotation != 0) {
            Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0f);
            Matrix.rotateM(matrix, 0, rotation, 0f, 0f, 1f);
            Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0f);
        }
        if (frameInterval == FRAME_MIRRORED) {
            Matrix.translateM(matrix, 0, 1f, 0f, 0f);
            Matrix.scaleM(matrix, 0, -1f, 1f, 1f);
        }
        return matrix;
    }

    public static class Size2 {
        private final int width;
        private final int height;

        public Size2(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * A crop window in normalized source coordinates: offset (x, y) and size (width, height).
     */
    public static class TexCoordScale {
        final float x;
        final float y;
        final float width;
        final float height;

        public TexCoordScale(float x, float y, float width, float height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }
}
