// Stand-in for the AV SDK's texture helper (gl.filter.TextureHelper): 2D textures of a size,
// optionally filled from pixels. No GL is used; the ids come from GlUtils and name no GL texture.
package gl.filter;

import java.nio.Buffer;

public class TextureHelper {

    public static int[] createTextures(int width, int height, Buffer pixels) {
        return new int[]{GlUtils.createTexture()};
    }
}
