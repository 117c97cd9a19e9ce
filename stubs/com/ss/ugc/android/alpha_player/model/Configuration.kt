// Stands in for AlphaPlayer's Configuration (com.ss.ugc.android.alpha_player), which Maven doesn't
// serve.
package com.ss.ugc.android.alpha_player.model

import android.content.Context
import androidx.lifecycle.LifecycleOwner

class Configuration(val context: Context, val lifecycleOwner: LifecycleOwner) {
    var alphaVideoViewType: AlphaVideoViewType = AlphaVideoViewType.GL_SURFACE_VIEW
}
