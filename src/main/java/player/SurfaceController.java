/*
 * Extends MediaController with a method that hands the controller an Android Surface.
 */
package player;

import android.view.Surface;

import org.jetbrains.annotations.NotNull;

public interface SurfaceController extends MediaController {

    void setSurface(@NotNull Surface surface);
}
