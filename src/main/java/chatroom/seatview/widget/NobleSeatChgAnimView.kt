/*
 * Plays a one-shot Lottie seat-change animation for a noble level, loaded from a zipped
 * composition on disk, and reports its progress to a listener supplied by the caller.
 * playSeatChange stores that listener as the delegate of a single ChainedAnimListener and starts
 * an asynchronous load guarded by isLoading. On success, applyComposition attaches the chained
 * listener and plays the animation once. A missing file, a stream exception or a factory failure
 * all clear isLoading and report onLoadFailed through the same chain. resetAnimation, which also
 * runs on detach, cancels only an animation that is running.
 */
package chatroom.seatview.widget

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import app.context.FileUtils
import app.log.Log2
import app.noble.NobleLottieFiles
import app.resource.ResourceStorage
import com.airbnb.lottie.LottieAnimationView
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.zip.ZipInputStream
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory

class NobleSeatChgAnimView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    def: Int = 0
) : LottieAnimationView(context, attributeSet, def) {

    /**
     * One instance serves the whole life of the view; only its delegate changes, so callbacks
     * reach whichever listener the last accepted playSeatChange call set.
     */
    private val chainedListener = ChainedAnimListener()

    private var isLoading = false

    private fun applyComposition(composition: LottieComposition?) {
        if (composition == null) return
        setComposition(composition)
        scaleType = ImageView.ScaleType.FIT_XY
        // A repeat count of 0 means a single run, so onAnimationEnd fires once per play.
        repeatCount = 0
        addAnimatorListener(chainedListener)
        playAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        resetAnimation()
    }

    fun resetAnimation() {
        if (isAnimating) cancelAnimation()
    }

    fun playSeatChange(nobleLevelValue: Int, seatChgListener: SeatChgAnimListener?) {
        // While isAnimating is true or a load is pending, the call returns early and the earlier
        // delegate stays in place.
        if (isAnimating || isLoading) return
        chainedListener.delegate = seatChgListener
        val bigSeatFile = NobleLottieFiles.INSTANCE.findBigSeatFile(nobleLevelValue)
        val filePath = ResourceStorage.getLottieNobleFile(bigSeatFile)
        if (FileUtils.isFileExists(filePath)) {
            try {
                // Set before the load starts, so the guard above drops a second playSeatChange
                // that arrives while this load is still running.
                isLoading = true
                LottieCompositionFactory.fromZipStream(ZipInputStream(FileInputStream(filePath)), null)
                    .addListener {
                        isLoading = false
                        applyComposition(it)
                    }
                    .addFailureListener {
                        isLoading = false
                        chainedListener.onLoadFailed()
                    }
            } catch (ex: FileNotFoundException) {
                isLoading = false
                Log2.error("NobleRippleView", "FileNotFoundException")
                chainedListener.onLoadFailed()
            } catch (ex: Exception) {
                isLoading = false
                Log2.error("NobleRippleView", "Exception")
                chainedListener.onLoadFailed()
            }
        } else {
            // A missing file is reported as a load failure at once, inside this call, and
            // isLoading is never set.
            chainedListener.onLoadFailed()
        }
    }

    /**
     * Start, repeat and cancel do nothing here; ChainedAnimListener overrides every callback.
     */
    open class SeatChgAnimListener : Animator.AnimatorListener {

        override fun onAnimationRepeat(animation: Animator) = Unit

        override fun onAnimationCancel(animation: Animator) = Unit

        override fun onAnimationStart(animation: Animator) = Unit

        override fun onAnimationEnd(animator: Animator) {
            throw NullPointerException()
        }

        open fun onLoadFailed(): Unit {
            throw NullPointerException()
        }
    }

    // Forwards every callback to the listener set by the caller, if any
    class ChainedAnimListener : SeatChgAnimListener() {
        /**
         * While null, callbacks are dropped; it is reassigned on each playSeatChange call that
         * passes the guard.
         */
        var delegate: SeatChgAnimListener? = null

        override fun onAnimationRepeat(animation: Animator) {
            delegate?.onAnimationRepeat(animation)
        }

        override fun onAnimationCancel(animation: Animator) {
            delegate?.onAnimationCancel(animation)
        }

        override fun onAnimationStart(animation: Animator) {
            delegate?.onAnimationStart(animation)
        }

        override fun onAnimationEnd(animator: Animator) {
            delegate?.onAnimationEnd(animator)
        }

        override fun onLoadFailed() {
            delegate?.onLoadFailed()
        }
    }
}
