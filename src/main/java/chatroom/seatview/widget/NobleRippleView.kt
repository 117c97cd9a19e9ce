/*
 * Plays a looping Lottie ripple loaded from a zipped composition on disk, with the file chosen by
 * entrance type and noble level. The first startRipple call loads the file asynchronously. When
 * the composition arrives, applyComposition sets it, starts it looping and marks compositionReady.
 * stopRipple pauses the animation and sets playPending, so the next startRipple resumes instead of
 * reloading. resetRipple, which also runs on detach, cancels playback and clears both flags, so
 * the next start loads the file again.
 */
package chatroom.seatview.widget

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

class NobleRippleView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    def: Int = 0
) : LottieAnimationView(context, attributeSet, def) {

    private var compositionReady = false
    private var playPending = false

    /**
     * A null composition is ignored, so compositionReady stays false and a later startRipple tries
     * the load again.
     */
    private fun applyComposition(composition: LottieComposition?) {
        if (composition == null) return
        setComposition(composition)
        scaleType = ImageView.ScaleType.FIT_XY
        // -1 repeats the animation forever
        repeatCount = -1
        playAnimation()
        // Set only after playback has started; startRipple reads it to choose between loading and
        // resuming.
        compositionReady = true
    }

    private fun loadRippleFile(path: String) {
        try {
            // The composition is built asynchronously and applyComposition runs from the success
            // listener; a missing file or stream error is only logged, and the view stays without
            // a composition.
            LottieCompositionFactory.fromZipStream(ZipInputStream(FileInputStream(path)), null)
                .addListener { applyComposition(it) }
        } catch (ex: FileNotFoundException) {
            Log2.error("NobleRippleView", "FileNotFoundException")
        } catch (ex: Exception) {
            Log2.error("NobleRippleView", "Exception")
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        resetRipple()
    }

    fun resetRipple() {
        cancelAnimation()
        compositionReady = false
        playPending = false
    }

    fun startRipple(entranceType: Int, nobleLevel: Int) {
        // If the ripple file does not exist, nothing happens and the flags are left unchanged.
        if (!compositionReady) {
            val rippleFile = NobleLottieFiles.INSTANCE.getRippleFile(entranceType, nobleLevel)
            val filePath = ResourceStorage.getLottieNobleFile(rippleFile)
            if (FileUtils.isFileExists(filePath)) {
                loadRippleFile(filePath)
            }
        } else if (playPending) {
            resumeAnimation()
            playPending = false
        }
    }

    fun stopRipple() {
        pauseAnimation()
        playPending = true
    }
}
