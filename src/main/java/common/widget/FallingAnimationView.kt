/*
 * Shows a falling-particle animation over its own area using the leonids ParticleSystem.
 * setDrawable and the configuration setters fill fields. play checks the state and then starts one
 * particle system per stored drawable, emitted from a one-pixel-high emitter strip. A Handler then
 * runs stop and onComplete once the emit, fade and stay times have all passed. stop runs from that
 * timer, from a caller or on detach; it cancels the systems and clears the drawables, so
 * setDrawable must be called again before each play.
 */
package common.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import androidx.annotation.FloatRange
import androidx.annotation.IntRange
import com.plattysoft.leonids.ParticleSystem
import kotlin.math.max

/**
 * 掉落动画处理控件
 */
class FallingAnimationView : FrameLayout {

    /**
     * Set to true by startParticles and back to false by stop. play refuses to start while it is
     * true.
     */
    private var running = false

    /**
     * Full width and one pixel tall. Particles leave from its bottom edge, and setEmiterView moves
     * it down.
     */
    private val emitterView = View(context)
    private val drawableList by lazy { ArrayList<Drawable>() }

    private var particleCount = 10 // 同一时间最多显示的动画数量
    private var duration = 3000L // 动画执行时长，毫秒
    private var fadeDuration = 1500L // 淡出时长，毫秒
    private var stayDuration = 5000L // 停留时长，毫秒
    private var speedComponent = 0.03f // 动画移动速度/垂直方向

    private val handler = Handler()

    private val particleSystems by lazy { ArrayList<ParticleSystem>() }

    constructor(context: Context) : super(context) {
        addView(emitterView, LayoutParams(LayoutParams.MATCH_PARENT, 1))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addView(emitterView, LayoutParams(LayoutParams.MATCH_PARENT, 1))
    }

    private fun createParticleSystem(drawable: Drawable): ParticleSystem {
        val count = particleCount
        val verticalSpeed = speedComponent
        val duration = duration
        val fadeDuration = fadeDuration
        val durationWithFadeOutAndStay = getTotalDucation()
        // Particles per second, spreading the particle count over the emit time. With the defaults
        // of 3000 ms and 10 particles this is 4.
        val emitRate = calculateEmitCount(duration, count)
        // Each particle lives for the emit time plus the fade and stay times, 9500 ms with the
        // defaults. Acceleration points between 75 and 105 degrees, which is around straight down
        // in screen coordinates.
        val particleSystem =
            ParticleSystem(this, count, drawable, durationWithFadeOutAndStay)
                .setAccelerationModuleAndAndAngleRange(
                    0.00003f,
                    0.00003f,
                    75,
                    105
                )
                .setSpeedRange(0f, 0.03f)
                .setSpeedByComponentsRange(
                    0f,
                    0f,
                    verticalSpeed,
                    verticalSpeed
                )
                .setRotationSpeed(50f)
        if (fadeDuration > 0) {
            particleSystem.setFadeOut(fadeDuration, AccelerateInterpolator())
        }
        // Emitting lasts only duration ms. Particles already emitted keep falling until their
        // longer lifetime ends.
        particleSystem.emitWithGravity(
            emitterView,
            Gravity.BOTTOM,
            emitRate,
            duration.toInt()
        )
        return particleSystem
    }

    /**
     * 计算每秒钟发射的动画数目
     */
    private fun calculateEmitCount(duration: Long, particleCount: Int): Int {
        // Whole seconds, truncated. This relies on duration being at least 1000 ms, as the setter
        // annotates.
        val second = duration / 1000L
        val emitCountPerSecond = particleCount.toLong() / second
        // Rounds up and never returns less than 1. For example, 10 particles over 3 seconds gives
        // 10 / 3 = 3 with remainder 1, so the result is 4 per second.
        return max(1, if (particleCount % second > 0) (emitCountPerSecond + 1).toInt() else emitCountPerSecond.toInt())
    }

    private fun startParticles(callback: AnimationCallback?) {
        running = true

        drawableList.forEach { drawable ->
            particleSystems.add(createParticleSystem(drawable))
        }
        val totalDuration = getTotalDucation()

        // The auto-stop fires after the total time, so onComplete follows the last particle's fade
        // and stay. If stop runs earlier, removing all callbacks also cancels this task.
        handler.postDelayed({
            stop()
            callback?.onComplete()
        }, totalDuration)
    }

    fun setDrawable(drawable: Drawable): FallingAnimationView {
        // Replaces rather than adds, so only one drawable plays at a time.
        drawableList.clear()
        drawableList.add(drawable)
        return this
    }

    fun play(callback: AnimationCallback?): FallingAnimationView {
        // Refusals are reported through the callback, not thrown. With a null callback, a refused
        // play does nothing.
        if (isRunning()) {
            callback?.onError(UnsupportedOperationException("上次的动画还没结束，不能播放动画"))
        } else if (!hasDrawables()) {
            callback?.onError(IllegalArgumentException("还未设置动画资源，不能播放动画"))
        } else {
            startParticles(callback)
        }
        return this
    }

    fun stop() {
        handler.removeCallbacksAndMessages(null) // 取消当前所有的延时任务
        particleSystems.forEach { // 取消所有的动画
            it.stopEmitting()
            it.cancel()
        }
        particleSystems.clear()
        // Because the drawables are dropped here, the next play reports IllegalArgumentException
        // through onError until setDrawable is called again.
        drawableList.clear()
        running = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the pending completion, so onComplete is not delivered after the view leaves the
        // window.
        stop()
    }

    fun setEmiterView(topMargin: Int) {
        // Both constructors add the emitter with FrameLayout params, so this cast holds. Only the
        // top margin changes.
        val params = emitterView.layoutParams as LayoutParams
        params.setMargins(0, topMargin, 0, 0)
        emitterView.layoutParams = params
    }

    private fun hasDrawables(): Boolean {
        return drawableList.isNotEmpty()
    }

    /**
     * Duration plus fade plus stay: 3000 + 1500 + 5000 = 9500 ms with the defaults. This value is
     * used both as the particle lifetime and as the delay before the auto-stop.
     */
    private fun getTotalDucation(): Long {
        return duration + fadeDuration + stayDuration
    }

    interface AnimationCallback {
        fun onComplete()
        fun onError(exception: Exception)
    }

    fun isRunning() = running

    /**
     * These setters only change fields that are read when play builds new systems. An animation
     * that is already running is not affected.
     */
    fun setDuration(@IntRange(from = 1000) duration: Long): FallingAnimationView {
        this.duration = duration
        return this
    }

    fun setStayDuration(@IntRange(from = 0) stayDuration: Long): FallingAnimationView {
        this.stayDuration = stayDuration
        return this
    }

    fun setParticleCount(@IntRange(from = 1) particleCount: Int): FallingAnimationView {
        this.particleCount = particleCount
        return this
    }

    fun setSpeedComponent(@FloatRange(from = 0.0) speedComponent: Float): FallingAnimationView {
        this.speedComponent = speedComponent
        return this
    }
}
