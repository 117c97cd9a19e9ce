// Stands in for VAP's ScaleType (com.tencent.qgame.animplayer.util), which Maven doesn't serve.
package com.tencent.qgame.animplayer.util

enum class ScaleType {
    FIT_XY,
    FIT_CENTER,
    CENTER_CROP
}
