// Stands in for AlphaPlayer's AlphaVideoViewType (com.ss.ugc.android.alpha_player), which Maven doesn't
// serve: the kind of view the video would be drawn on.
package com.ss.ugc.android.alpha_player.model

enum class AlphaVideoViewType {
    GL_SURFACE_VIEW,
    GL_TEXTURE_VIEW
}
