/*
 * Hosts an alpha-channel video player inside a FrameLayout and gives callers a chainable API to
 * start, stop, reset and release animations. init(owner) must come first: it builds a
 * PlayerController backed by ExoPlayerImpl on a GL texture view, registers this view as the
 * controller's action and monitor listener, and attaches the player to the layout. Every later
 * call goes through validateAndRun, which only logs while the controller is missing. Player
 * callbacks are logged and then forwarded to playerAction and monitor when they are set.
 */
package torvavan

import torvavan.player.ExoPlayerImpl
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import callback.LogListener
import callback.TransferListener
import com.ss.ugc.android.alpha_player.IMonitor
import com.ss.ugc.android.alpha_player.IPlayerAction
import com.ss.ugc.android.alpha_player.controller.PlayerController
import com.ss.ugc.android.alpha_player.model.AlphaVideoViewType
import com.ss.ugc.android.alpha_player.model.Configuration
import com.ss.ugc.android.alpha_player.model.DataSource
import app.display.ScaleType2
import app.log.Log2
import java.io.File

class VideoAnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), TransferListener, LogListener, IPlayerAction, IMonitor {

    /**
     * Set only through setPlayerAction, so a listener passed before init is dropped and never
     * receives callbacks.
     */
    private var playerAction: TransferListener? = null
    private var monitor: LogListener? = null

    private lateinit var mPlayerController: PlayerController

    private fun createController(owner: LifecycleOwner): PlayerController {
        val config = Configuration(context, owner)
        config.alphaVideoViewType = AlphaVideoViewType.GL_TEXTURE_VIEW
        return PlayerController.get(config, ExoPlayerImpl(context)).apply {
            setPlayerAction(this@VideoAnimView)
            setMonitor(this@VideoAnimView)
        }
    }

    /**
     * An invalid source is only logged; it is still handed to the controller.
     */
    private fun startDataSource(dataSource: DataSource) {
        if (!dataSource.isValid(1)) {
            Log2.error(TAG, "VideoAnimView startDataSource: dataSource is invalid.")
        }
        validateAndRun("startDataSource") { mPlayerController.start(dataSource) }
    }

    /**
     * Checks the lateinit controller with isInitialized, so calls made before init are logged
     * instead of throwing.
     */
    private fun validateAndRun(name: String, block: () -> Unit) {
        if (::mPlayerController.isInitialized) {
            Log2.error(TAG, "VideoAnimView $name")
            block()
        } else {
            Log2.error(TAG, "VideoAnimView $name : controller not init")
        }
    }

    override fun onStart() {
        Log2.error(TAG, "VideoAnimView startAction")
        playerAction?.onStart()
    }

    override fun onProgress(width: Int, height: Int, scaleType: ScaleType2) {
        Log2.error(TAG, "VideoAnimView onVideoSizeChanged($width, $height, $scaleType)")
        playerAction?.onProgress(width, height, scaleType)
    }

    override fun onEnd() {
        Log2.error(TAG, "VideoAnimView endAction")
        playerAction?.onEnd()
    }

    override fun onRecord(isSuccess: Boolean, playType: String, code: Int, subCode: Int, errorInfo: String) {
        Log2.error(TAG, "VideoAnimView monitor($isSuccess, $playType, $code, $subCode, $errorInfo)")
        monitor?.onRecord(isSuccess, playType, code, subCode, errorInfo)
    }

    /**
     * Replaces any controller created earlier and returns this for chaining.
     */
    fun init(owner: LifecycleOwner) = this.also {
        Log2.error(TAG, "VideoAnimView init.")
        mPlayerController = createController(owner)
        attachView()
    }

    /**
     * Reports false before init instead of touching the uninitialized controller.
     */
    fun isPlaying() = if (::mPlayerController.isInitialized) {
        mPlayerController.isPlaying()
    } else {
        false
    }

    fun startAnimation(filePath: String,
                       scaleType: Int = 8,
                       looping: Boolean = false) {
        // Splits at the last separator. For example, "/sdcard/a/b.mp4" gives lastIndex 9,
        // directory "/sdcard/a" and fileName "b.mp4". A path with no separator (-1) or one ending
        // in it (length - 1) is rejected here.
        var lastIndex = File.separator.let { filePath.lastIndexOf(it) }
        if (filePath.isBlank() || lastIndex < 0 || lastIndex >= filePath.length - 1) {
            Log2.error(TAG, "VideoAnimView startAnimation : filePath is invalid.")
            return
        }
        val directory = filePath.substring(0, lastIndex)
        val fileName = filePath.substring(++lastIndex, filePath.length)
        // A path like "/b.mp4" passes the first check with lastIndex 0 but leaves an empty
        // directory, so it is rejected here.
        if (directory.isNotBlank() && fileName.isNotBlank()) {
            Log2.error(TAG, "VideoAnimView startAnimation : filePath=$filePath : scaleType=$scaleType looping=$looping")
            startDataSource(createDataSource(directory, fileName, scaleType, looping))
        } else {
            Log2.error(TAG, "VideoAnimView startAnimation : filePath is invalid.")
        }
    }

    /**
     * scaleType travels with the file name to setFileName; the result is the DataSource that
     * startDataSource checks and starts.
     */
    private fun createDataSource(directory: String, fileName: String, scaleType: Int, looping: Boolean) = DataSource()
        .setDirectory(directory)
        .setFileName(fileName, scaleType)
        .setLooping(looping)

    private fun attachView() {
        validateAndRun("attachView") { mPlayerController.attach(parent = this) }
    }

    private fun detachView() {
        validateAndRun("detachView") { mPlayerController.detach(parent = this) }
    }

    fun release() = this.also {
        // Detaches the player from this layout before releasing the controller. The controller
        // field stays set, so later calls still pass validateAndRun.
        validateAndRun("release") {
            detachView()
            mPlayerController.release()
        }
    }

    fun reset() = this.also {
        validateAndRun("reset") { mPlayerController.reset() }
    }

    fun setPlayerAction(action: TransferListener?) = this.also {
        validateAndRun("setPlayerAction") { playerAction = action }
    }

    fun stopAnimation() = this.also {
        validateAndRun("stopAnimation") { mPlayerController.stop() }
    }

    companion object {
        private const val TAG = "VideoAnimView"
    }
}
