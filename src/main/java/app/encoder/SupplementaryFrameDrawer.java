/*
 * Keeps a copy of the latest input frame so it can be redrawn while input stalls. setSource
 * renders the source through a filter into an offscreen framebuffer and keeps the resulting
 * texture id. draw then paints that texture into whichever surface is current, at the size given
 * to setSize. setSize must run before setSource, because it allocates the filter's framebuffers.
 */
package app.encoder;

import android.opengl.GLES20;

import gl.filter.GpuFilterBase;
import gles.GlDrawer;
import gles.GlTexture;

public class SupplementaryFrameDrawer extends GlDrawer {
  private GpuFilterBase filter;
  private int textureId = -1;
  private float[] transformMatrix = null;
  private int width;
  private int height;

  public SupplementaryFrameDrawer() {
    super(new GlTexture(GlTexture.TextureTarget.TEXTURE_2D));
    this.filter = new GpuFilterBase();
  }

  public void draw() {
    GLES20.glViewport(0, 0, this.width, this.height);
    if (this.transformMatrix != null) {
      this.drawTexture(this.textureId, this.transformMatrix);
    } else {
      this.drawTexture(this.textureId);
    }

  }

  public void setSource(int sourceTextureId, float[] matrix) {
    this.filter.setTransformMatrix(matrix);
    this.textureId = this.filter.drawFrame(sourceTextureId, false);
    // The matrix was handed to the filter, so draw takes the untransformed path.
    this.transformMatrix = null;
  }

  public void release() {
    super.release(true);
    if (this.filter != null) {
      this.filter.release();
      this.filter = null;
    }

  }

  public void setSize(int width, int height) {
    this.width = width;
    this.height = height;
    this.filter.setTextureFlip(false);
    this.filter.ensureFramebuffers(width, height);
    this.filter.setSize(width, height);
  }
}
