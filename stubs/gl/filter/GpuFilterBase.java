// Stand-in for the AV SDK's GPU filter (gl.filter.GpuFilterBase), which draws an OES or 2D
// texture through its transform, flip and mirror into its own framebuffer texture. Nothing is
// drawn here: it keeps the settings and returns the source texture as the frame's result.
package gl.filter;

public class GpuFilterBase {

    private final float[] transformMatrix = new float[16];
    private boolean textureFlip;
    private int width;
    private int height;

    public void setTextureFlip(boolean flip) {
        textureFlip = flip;
    }

    public void ensureFramebuffers(int width, int height) {
        setSize(width, height);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setTransformMatrix(float[] matrix) {
        System.arraycopy(matrix, 0, transformMatrix, 0, Math.min(matrix.length, 16));
    }

    public int drawFrame(int texture, boolean mirror) {
        return texture;
    }

    public void release() {
        width = 0;
        height = 0;
    }
}
