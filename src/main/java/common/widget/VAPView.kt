package common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.tencent.qgame.animplayer.AnimView
import java.io.File

/**
 * VAP animation view that plays a file by its path and stops with the lifecycle it is bound to.
 */
class VAPView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AnimView(context, attrs, defStyleAttr) {

    private var boundLifecycle: Lifecycle? = null

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            stopPlay()
            owner.lifecycle.removeObserver(this)
            boundLifecycle = null
        }
    }

    /**
     * Binding again moves the view to the new lifecycle; only the last one stops it.
     */
    fun bindLifecycle(lifecycle: Lifecycle) {
        boundLifecycle?.removeObserver(lifecycleObserver)
        boundLifecycle = lifecycle
        lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * The animation files are stored on disk before they are played, so path is a local file.
     */
    fun play(path: String) {
        startPlay(File(path))
    }
}
