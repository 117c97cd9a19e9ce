/*
 * Callback that receives a non-null string and four integers per call.
 */
package animation3;

import org.jetbrains.annotations.NotNull;

public interface FrameCallback {
    public void onFrameInfo(@NotNull String str, int first, int second, int third, int fourth);
}
