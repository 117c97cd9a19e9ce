/*
 * Draws a hammer swinging over a mole view when it is hit, and plays that mole type's hit sound.
 * onMoleHit first takes down any hammer still shown for that mole. showHammer then takes a hammer
 * from a pool of spare image views, places it above the mole, swings it, and returns it to the
 * pool when the swing ends. A positive hammer size from a layout pass is cached so later swings
 * can use it. Each type's sound is loaded on its first hit, and the pool's load-complete listener
 * plays it.
 */
package solnero.widgets

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import cn.velmeria.common.getLocationInScreenByLT
import cn.velmeria.common.removeSelf
import cn.velmeria.lmkit.extend.dimensPo
import cn.velmeria.lmkit.extend.getRectInScreen
import cn.velmeria.lmkit.widget.SafeSoundPool
import cn.velmeria.pengpeng.R
import app.solnero.MoleAssets
import solnero.models.MoleType
import java.util.Stack

class SolneRoHammerView : FrameLayout {

    /**
     * Last positive hammer size seen in a layout pass, used as the pivot when a hammer reports no
     * size yet.
     */
    private var cachedWidth = 0f

    private var cachedHeight = 0f

    private var soundEnabled = true

    /**
     * Created on first access, and onDetachedFromWindow is one such access.
     */
    private val soundPoolLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer = SoundPoolFactory(this))
    private val soundPool by soundPoolLazy

    /**
     * Spare hammer views kept last in, first out, so a hammer just recycled is the next one
     * reused.
     */
    private val unusedHammerStack = Stack<AppCompatImageView>()

    /**
     * 记录样本id
     */
    private val cacheSoundIdLazy = lazy(initializer = SoundCacheFactory)
    /**
     * Maps each mole type to its sample ID; a type is added only once its load has been requested.
     */
    private val cacheSoundID by cacheSoundIdLazy

    /**
     * 记录每个地鼠对应的锤子View
     */
    private val hammerByMole = mutableMapOf<View, AppCompatImageView>()

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs)

    private fun placeHammer(
        moleView: View,
        hammer: AppCompatImageView,
    ) {
        val location = moleView.getLocationInScreenByLT()
        val rect = moleView.getRectInScreen(location)

        // With the 100dp size below, the hammer sits 30dp right of the mole's left edge, and its
        // bottom edge lines up with the mole's top edge; the margins come from the mole's screen
        // position.
        val leftMargins = rect.left + dimensPo(R.dimen.dp_30)
        val topMargins = rect.top - dimensPo(R.dimen.dp_100)
        val wh = dimensPo(R.dimen.dp_100)

        // 设置锤子位置
        val layoutParams = LayoutParams(wh, wh).apply {
            setMargins(leftMargins, topMargins, 0, 0)
        }

        // Detaching first lets a view that already has a parent be added here.
        hammer.removeSelf()
        addView(hammer, layoutParams)
    }

    private fun animateWhenMeasured(
        target: View,
        onEnd: (Animator) -> Unit,
    ) {
        val width = target.width.toFloat()
        val height = target.height.toFloat()

        // The pivot comes from the view's own size if it has one, else the cached size, else the
        // next layout pass; a freshly added hammer often reports 0x0 until it is laid out.
        if (width > 0 && height > 0) {
            startHitAnimation(view = target, onEnd = onEnd, targetW = width, targetH = height)
        } else if (cachedWidth > 0 && cachedHeight > 0) {
            startHitAnimation(view = target, onEnd = onEnd, targetW = cachedWidth, targetH = cachedHeight)
        } else {
           // 等待锤子布局完成后缓存它的宽高，再播放动画
            val hammerLayoutListener = HammerLayoutListener(
                mole = target,
                hammer = this,
                onEnd = onEnd
            )
            // The listener removes itself on its first callback, so each wait starts exactly one
            // animation.
            target.viewTreeObserver.addOnGlobalLayoutListener(hammerLayoutListener)
        }
    }

    private fun playHitSound(type: MoleType) {
        if (!soundEnabled) return

        // On a type's first hit, the sample is only loaded here; the load-complete listener then
        // plays it. Later hits play the cached ID at once.
        when (val cacheID = cacheSoundID[type]) {
            null -> {
                val ID = soundPool.load(context, MoleAssets.getHitSoundRes(type), 1)
                cacheSoundID[type] = ID
            }
            else -> {
                playSound(cacheID)
            }
        }
    }

    private fun obtainHammerView(): AppCompatImageView {
        // Reused hammers get their rotation reset because a swing may have stopped partway.
        val hammer = when (unusedHammerStack.isEmpty()) {
            true -> AppCompatImageView(context).also {
                it.setImageResource(R.drawable.ic_solnero_hammer)
            }
            else -> unusedHammerStack.pop().also {
                it.clearAnimation()
                it.rotation = 0f
            }
        }
        return hammer
    }

    /**
     * Dropping the mole's mapping keeps a later onMoleHit from recycling this hammer a second
     * time.
     */
    private fun recycleHammer(moleView: View, hammer: AppCompatImageView) {
        removeView(hammer)
        hammer.removeSelf()
        hammerByMole.remove(moleView)
        unusedHammerStack.push(hammer)
    }

    private fun showHammer(moleView: View, type: MoleType) {

        // region 配置锤子view
        val hammer = obtainHammerView()
        hammerByMole[moleView] = hammer
        placeHammer(moleView, hammer)
        // endregion

        // 播放锤子动画
        // A repeated hit swings the same hammer again, so only the latest swing's end recycles it.
        val swing = Any()
        // With two quick hits on one mole, the second hit recycles hammer H, pops the same H and
        // gives it a new token. When the first swing ends, its token no longer matches H.tag.
        hammer.tag = swing
        animateWhenMeasured(hammer) {
            if (hammer.tag === swing) recycleHammer(moleView, hammer)
        }

        // 播放击打音效
        playHitSound(type)
    }

    /**
     * Call once per hit; it can be called again while an earlier swing over the same mole is still
     * running.
     */
    fun onMoleHit(moleView: View, moleType: MoleType) {
        hammerByMole[moleView]?.also { recycleHammer(moleView, it) }
        showHammer(moleView, moleType)
    }

    /**
     * Releases the pool and forgets all hammers; the cached sample IDs are kept.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        soundPool.release()
        unusedHammerStack.clear()
        hammerByMole.clear()
    }

    private fun playSound(sampleID: Int) {
        // Plays at full volume on both channels, priority 1, with no loop and normal rate.
        soundPool.play(sampleID, 1f, 1f, 1, 0, 1.0f)
    }

    fun setSoundEnabled(soundEnabled: Boolean) {
        this.soundEnabled = soundEnabled
    }

    companion object {
        private fun startHitAnimation(
            view: View,
            onEnd: (Animator) -> Unit,
            targetW: Float,
            targetH: Float,
        ) {
            // 设置锤子轴心位置为宽和高
            view.pivotX = targetW
            view.pivotY = targetH
            // The hammer rotates to -60 degrees and back in 100ms around the bottom-right pivot
            // set above; only the end callback does anything.
            ObjectAnimator.ofFloat(view, "rotation", 0f, -60f, 0f).apply {
                duration = 100
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator) {
                        onEnd(animation)
                    }

                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }.start()
        }
    }

    /**
     * Supplies the empty map behind cacheSoundIdLazy.
     */
    private object SoundCacheFactory : () -> MutableMap<MoleType, Int> {
        override fun invoke(): MutableMap<MoleType, Int> {
            return mutableMapOf()
        }
    }

    private class HammerLayoutListener(
        private val mole: View,
        private val hammer: SolneRoHammerView,
        private val onEnd: (Animator) -> Unit,
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            mole.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val w = mole.measuredWidth.toFloat()
            val h = mole.measuredHeight.toFloat()
            // Only a positive size is cached, but the animation starts with whatever size was
            // measured.
            if (w > 0 && h > 0) {
                hammer.cachedWidth = w
                hammer.cachedHeight = h
            }
            startHitAnimation(view = mole, onEnd = onEnd, targetW = w, targetH = h)
        }
    }

    /**
     * Builds the pool on first use of soundPool, with at most 4 streams at once; it holds the view
     * so loaded samples can be played through it.
     */
    private class SoundPoolFactory(private val hammerView: SolneRoHammerView) : () -> SafeSoundPool {
        override fun invoke(): SafeSoundPool {
            // 音效池
            val soundPool = SoundPool.Builder()
                .setMaxStreams(4)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build()
                ).build()

            val safeSoundPool = SafeSoundPool(soundPool)
            // Each sample plays as soon as its load finishes, which is how a type's first hit gets
            // heard.
            safeSoundPool.onLoadCompleteListener = SoundPool.OnLoadCompleteListener { _, sampleId, _ ->
                hammerView.playSound(sampleId)
            }

            return safeSoundPool
        }
    }
}
