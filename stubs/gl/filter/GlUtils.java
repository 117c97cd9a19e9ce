// Stand-in for the AV SDK's GL helpers (gl.filter.GlUtils). No GL is used here: the texture ids
// handed out name no GL texture (nothing is rendered), but are unique so the callers' bookkeeping
// holds.
package gl.filter;

import java.util.concurrent.atomic.AtomicInteger;

public class GlUtils {

    private static final AtomicInteger nextId = new AtomicInteger(1);

    /** An external (OES) texture id, as a camera or decoder SurfaceTexture takes. */
    public static int createOesTexture() {
        return nextId.getAndIncrement();
    }

    public static int createTexture() {
        return nextId.getAndIncrement();
    }
}
