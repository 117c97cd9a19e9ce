// Stands in for VAP's OnResourceClickListener (com.tencent.qgame.animplayer.inter), which Maven doesn't
// serve.
package com.tencent.qgame.animplayer.inter

import com.tencent.qgame.animplayer.mix.Resource

interface OnResourceClickListener {
    fun onClick(resource: Resource)
}
