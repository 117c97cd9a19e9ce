package torvavan.player

import android.content.Context
import com.ss.ugc.android.alpha_player.player.IMediaPlayer

/**
 * The media player handed to the alpha-video PlayerController. The controller in use asks nothing
 * of its player, so this holds only the context it is built with.
 */
class ExoPlayerImpl(private val context: Context) : IMediaPlayer
