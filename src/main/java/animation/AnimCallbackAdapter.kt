/*
 * Gives empty implementations of every TransferListener callback, so subclasses override only
 * those they need.
 */
package animation

import app.display.ScaleType2
import callback.TransferListener

open class AnimCallbackAdapter : TransferListener {
    override fun onStart() {
    }

    override fun onProgress(current: Int, total: Int, scaleType: ScaleType2) {
    }

    override fun onEnd() {
    }
}
