package gles;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

/**
 * The kind of texture a drawer samples: a plain 2D texture or an external (camera/screen) one.
 */
public class GlTexture {

    public enum TextureTarget {
        TEXTURE_2D(GLES20.GL_TEXTURE_2D),
        TEXTURE_EXT(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);

        private final int glTarget;

        TextureTarget(int glTarget) {
            this.glTarget = glTarget;
        }
    }

    private final TextureTarget target;

    public GlTexture(TextureTarget target) {
        this.target = target;
    }

    public int getGlTarget() {
        return target.glTarget;
    }

    public boolean isExternal() {
        return target == TextureTarget.TEXTURE_EXT;
    }
}
