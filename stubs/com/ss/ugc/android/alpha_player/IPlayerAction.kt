// Stands in for AlphaPlayer's IPlayerAction (com.ss.ugc.android.alpha_player), which Maven doesn't
// serve: the start and end of a playback.
package com.ss.ugc.android.alpha_player

interface IPlayerAction {
    fun onStart()

    fun onEnd()
}
