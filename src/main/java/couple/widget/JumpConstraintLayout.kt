/*
 * Makes a layout bob up and down by animating translationY through the configured offsets, looping
 * forever in reverse, and cancels the loop when the view leaves the window.
 */
package couple.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class JumpConstraintLayout: ConstraintLayout {
    constructor(context: Context):this(context,null,0)

    constructor(context: Context, attrs: AttributeSet?):this(context,attrs,0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr)

    private var jumpValues= floatArrayOf(-3F, 3F, -3F)
    private var animator: ObjectAnimator? = null

    /**
     * Takes effect only before the first startJump, because the animator is built once and then
     * reused.
     */
    fun setJumpValues(jumpValue: FloatArray) {
        jumpValues = jumpValue
    }

    fun startJump() {
        // Built on the first call only. With the defaults it moves through -3, 3 and -3 pixels
        // over 1000 ms, then plays back in reverse.
        animator?: run {
            animator = ObjectAnimator.ofFloat(this,"translationY", *jumpValues)
            animator!!.duration = 1000
            animator!!.repeatCount = ObjectAnimator.INFINITE
            animator!!.repeatMode=ObjectAnimator.REVERSE
        }
        animator?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (!isAnimationStopped) {
            animator?.cancel()
        }
    }

    /**
     * True when no animator exists or it is not running.
     */
    private val isAnimationStopped:Boolean
        get() = animator?.isRunning != true
}
