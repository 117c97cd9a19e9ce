/*
 * Plays the bundled in_room SVGA asset each time the view is attached to a window. The asset is
 * parsed on attach; on success the result is set and started, while a parse error stops the
 * animation and clears it.
 */
package common.svga

import android.content.Context
import android.util.AttributeSet
import com.opensource.svgaplayer.SVGAVideoEntity as VideoItem
import com.opensource.svgaplayer.SVGAParser

class SVGAImageHeadView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseSVGAImageView(context, attrs, defStyleAttr) {

    var svgaData: VideoItem? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        SVGAParser(context).decodeFromAssets("svga/in_room.svga", object : SVGAParser.ParseCompletion {
            override fun onError() {
                stopAnimation(true)
            }

            override fun onComplete(videoItem: VideoItem) {
                setVideoItem(videoItem)
                loops = 0
                // Keeps the last frame drawn after the animation stops instead of blanking the
                // view.
                clearsAfterStop = false
                startAnimation()
            }

        })

    }
}
