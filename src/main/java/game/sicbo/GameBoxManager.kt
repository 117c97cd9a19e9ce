/*
 * Keeps the game box state for the app in one shared object. Room activation info, box state and
 * consume config sit in state flows that reset clears, together with the inProgress flag. The box
 * list is fetched lazily and cached apart from them. The object also copies two bundled videos to
 * disk and supplies a wobble animation for box views.
 */
package game.sicbo

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import app.api.GameBoxApi
import app.api.HttpResult
import app.dice.ConsumeBoxState
import app.dice.ConsumeChange
import app.dice.GameBoxConfig
import app.dice.NotifyGameBoxActive
import app.context.AppContext
import app.context.FileUtils
import kotlinx.coroutines.flow.MutableStateFlow
import app.common.FilePaths

object GameBoxManager {

    val jumpVideoPath: String = FilePaths.getGameBoxVideoPath() + "/game_box_jump.mp4"
    val openVideoPath: String = FilePaths.getGameBoxVideoPath() + "/game_box_open.mp4"

    private val roomInfo = MutableStateFlow<NotifyGameBoxActive?>(null)
    val boxInfo = MutableStateFlow(ConsumeBoxState())
    val boxConfig = MutableStateFlow(ConsumeChange())
    private val boxList = MutableStateFlow(GameBoxConfig())

    var inProgress = false

    /**
     * boxList is not cleared here, so a fetched list outlives a reset.
     */
    fun reset() {
        inProgress = false
        roomInfo.value = null
        boxInfo.value = ConsumeBoxState()
        boxConfig.value = ConsumeChange()
    }

    /**
     * Reading this may start a fetch, but it returns the current value at once, so the first read
     * can give an empty config before the callback fills it.
     */
    val boxState: GameBoxConfig
        get() {
            ensureBoxList()
            return boxList.value
        }

    fun copyVideoAssets() {
        val mgr = AppContext.getAppContext().assets
        // Each file is copied only when missing at its target path, so a file already on disk is
        // kept and not overwritten.
        if (!FileUtils.exists(jumpVideoPath)) {
            FileUtils.copyAsset(mgr, "game_box_jump.mp4", jumpVideoPath)
        }
        if (!FileUtils.exists(openVideoPath)) {
            FileUtils.copyAsset(mgr, "game_box_open.mp4", openVideoPath)
        }
    }

    fun ensureBoxList() {
        if (boxList.value.list.isEmpty()) {
            // A null or empty result stores an empty config, so the next call asks the API again.
            GameBoxApi.consumeBox { applyBoxList(it) }
        }
    }

    /**
     * Rocks the view between +10 and -10 degrees about its centre, reversing every 200 ms with no
     * end; the caller must clear the animation to stop it.
     */
    fun startSpinAnimation(view: View) {
        val animation = RotateAnimation(
            10f,
            -10f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
            duration = 200
            interpolator = AccelerateDecelerateInterpolator()
        }
        view.startAnimation(animation)
    }

    private fun applyBoxList(result: HttpResult<GameBoxConfig>?) {
        boxList.value = result?.`object` ?: GameBoxConfig()
    }
}
