package svga.info

import animation3.AnimationCallback
import com.opensource.svgaplayer.SVGACallback

/**
 * Playback callback that ignores every event; subclasses override only the ones they need.
 */
open class SvgaCallbackAdapter : SVGACallback, AnimationCallback {

    override fun onFinished() {}

    override fun onPause() {}

    override fun onRepeat() {}

    override fun onStep(frame: Int, percentage: Double) {}
}
