/*
 * Bundles a context and lifecycle owner with a render mode that defaults to GL_SURFACE_VIEW.
 */
package app.display

import android.content.Context
import androidx.lifecycle.LifecycleOwner

class RenderConfig(
    val context: Context,
    val lifecycleOwner: LifecycleOwner
) {
    var renderMode: RenderViewType = RenderViewType.GL_SURFACE_VIEW
}
