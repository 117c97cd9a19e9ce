// Stands in for AlphaPlayer's IMediaPlayer (com.ss.ugc.android.alpha_player), which Maven doesn't
// serve: the player a PlayerController is given. The stand-in controller renders nothing, so it asks
// nothing of the player.
package com.ss.ugc.android.alpha_player.player

interface IMediaPlayer
