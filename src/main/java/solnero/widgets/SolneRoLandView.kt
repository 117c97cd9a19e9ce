/*
 * Runs one mole hole as a state machine. start enters Showing, where a looping stay animation
 * loads and the mole slides up, then Stay, which opens a timed window before Hiding slides it down
 * and Hidden resets it. Taps on the lower half move Stay to Hitting, counting hits and playing a
 * count-specific hit animation. Once the mole type accepts the count and the config accepts the
 * elapsed time, the mole enters HitCompleted and reports through MoleCallback. Timers run on one
 * WeakHandler, and each new delayed transition replaces any pending one.
 */
package solnero.widgets

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import cn.velmeria.common.layoutInflater
import cn.velmeria.pengpeng.databinding.SolneRoLandViewBinding
import common.svga.SvgaAnimManager
import handler.WeakHandler
import app.log.Log2
import app.solnero.MoleAssets
import svga.info.SvgaCallbackInfo
import solnero.models.MoleConfig
import solnero.models.MoleType
import solnero.models.SolneRoRoundLand
import solnero.state.MoleState

/**
 * Callers chain setMoleCallback, setMoleConfig and setRoundLand, then call start; each start
 * resets the hit count and replays the whole cycle from Showing.
 */
class SolneRoLandView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    companion object {
        private const val TAG = "SolneRoLandView"
    }

    /**
     * 当用户点击地鼠时的回调。
     * @see [onTapFeedback]
     * @see [onHitConfirmed]
     */
    interface MoleCallback {
        /**
         * 此方法会在地鼠处于 [MoleState.Stay]、[MoleState.Hitting] 或 [MoleState.HitCompleted] 状态被点击时调用。
         * 在此方法中，可以做一些类似点击视图反馈的动画效果。
         * @param hitView 被点击的视图
         * @param moleType 当前地鼠的类型
         */
        fun onTapFeedback(hitView: View, moleType: MoleType)

        /**
         * 此方法会在地鼠被击中完成的时候调用。
         *
         * 判断地鼠击中完成的条件：
         * 1.地鼠处于 [MoleState.Stay] 或 [MoleState.Hitting] 状态。
         * 2.击中次数满足当前地鼠类型的要求。
         * 3.击中耗时通过 [MoleConfig.checkHitCostDT] 的检查。
         * @param rootView 当前地鼠视图
         * @param hitView 被点击的视图
         * @param roundLand 当前回合获取的信息
         * @param moleConfig 当前地鼠配置的信息
         * @param hitCostDT 自地鼠进入 [MoleState.Stay] 状态时开始，经过的毫秒
         */
        fun onHitConfirmed(
            rootView: SolneRoLandView,
            hitView: View,
            roundLand: SolneRoRoundLand,
            moleConfig: MoleConfig,
            hitCostDT: Long
        )
    }

    /**
     * 地鼠点击回调
     */
    private var callback: MoleCallback? = null

    /**
     * 包含当前回合的信息。
     */
    private var roundLand: SolneRoRoundLand? = null

    /**
     * 当前地鼠视图的配置。
     */
    private var moleConfig: MoleConfig? = null

    /**
     * 地鼠进入 [MoleState.Stay] 状态的时间。
     * @see [setStayState]
     */
    private var stateStartTime = 0L

    /**
     * 当前地鼠类型。
     */
    private val moleType
        get() = MoleType.fromField(moleConfig?.moleType)

    /**
     * Inflated without a parent and attached in init, filling this view in both directions.
     */
    private val binding = SolneRoLandViewBinding.inflate(context.layoutInflater)

    /**
     * 地鼠的显示状态。
     * @see [setState]
     */
    private var state = MoleState.None

    /**
     * 地鼠的击中次数。
     */
    private var hitCount = 0

    /**
     * 设置 [MoleCallback]。
     * @see [MoleCallback]
     */
    fun setMoleCallback(callback: MoleCallback): SolneRoLandView {
        this.callback = callback
        return this
    }

    /**
     * 必须设置 [MoleConfig] 才能开始地鼠游戏。
     * @see [start]
     */
    fun setMoleConfig(moleConfig: MoleConfig): SolneRoLandView {
        this.moleConfig = moleConfig
        return this
    }

    /**
     * 必须设置 [SolneRoRoundLand] 才能开始地鼠游戏。
     * @see [start]
     */
    fun setRoundLand(roundLand: SolneRoRoundLand): SolneRoLandView {
        this.roundLand = roundLand
        return this
    }

    init {
        addView(binding.root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        // Taps are only taken from bottomHalfLand; the click view itself is ignored by
        // onBottomHalfClick.
        binding.bottomHalfLand.setOnClickListener(::onBottomHalfClick)
    }

    /**
     * 开始地鼠游戏之前，必须设置 [MoleConfig] 和 [SolneRoRoundLand]。
     * @see [setMoleConfig]
     * @see [setRoundLand]
     */
    fun start() {
        // Without both values, start logs and returns with the state and hit count unchanged, so
        // nothing animates.
        if (roundLand == null || moleConfig == null) {
            Log2.log(TAG, "没有配置地鼠数据！")
            return
        }

        // 重置地鼠击中次数
        hitCount = 0

        // 地鼠动画开始
        setState(MoleState.Showing)
    }

    /**
     * 处理地面下半部分的点击事件
     */
    private fun onBottomHalfClick(view: View) {
        handleClick()
    }

    private fun handleClick() {
        // The time is read before any state change, so the elapsed time measured below does not
        // include the work done in this handler.
        val hitTime = System.currentTimeMillis()
        val isStay = state == MoleState.Stay
        val isHitting = state == MoleState.Hitting
        val isAcceptableHit = state == MoleState.HitCompleted

        // Taps in HitCompleted still give feedback but never count as hits, so a mole is confirmed
        // at most once per cycle; taps in None, Showing, Hiding or Hidden are ignored.
        if (isStay || isHitting || isAcceptableHit) {
            // 点击反馈回调
            callback?.onTapFeedback(binding.moleSVGA, moleType)
        }

        // Hitting posts no delayed action, so the Stay timer keeps running and the mole can still
        // move into Hiding in the middle of a series of taps.
        if (isStay || isHitting) {
            // 地鼠被击中，继续播放击中动画
            hitCount++
            setState(MoleState.Hitting)

            // The count is already incremented and the hit animation already started, even if the
            // config or round data is missing.
            val config = this.moleConfig ?: return
            val roundLand = this.roundLand ?: return

            if (!moleType.isHitComplete(hitCount)) {
                return
            }

            // 判断击中耗时是否合法
            val hitCostDT = hitTime - stateStartTime
            // Example: Stay began at 10 000 ms and the confirming tap came at 10 450 ms, so
            // hitCostDT is 450; if the config rejects it, the state stays Hitting and later taps
            // keep adding to hitCount.
            if (!config.checkHitCostDT(hitCostDT)) {
                Log2.log(TAG, "onClickLand: Not pass checkHitCostDT($hitCostDT)")
                return
            }

            // Set before the callback, so any tap during or after onHitConfirmed sees HitCompleted
            // and is not counted.
            setState(MoleState.HitCompleted) // 被击中完成

            // 通知击中确认
            callback?.onHitConfirmed(this, binding.moleSVGA, roundLand, config, hitCostDT)
        }
    }

    /**
     * 重置地鼠视图的状态到默认状态。
     */
    private fun resetMoleView() {
        // 移除待执行的延时任务
        weakHandler.removeCallbacksAndMessages(null)
        // 清除动画
        binding.moleSVGA.clearAnimation()

        // translationY is zeroed so the next slide starts from a known offset.
        binding.moleSVGA.stopAnimation(true)
        binding.moleSVGA.translationY = 0f
    }

    private fun playHitAnimation() {
        // The asset is chosen by the current hitCount, so each tap in a series can play a
        // different animation.
        val assetsPath =
            MoleAssets.getHitAnimPath(moleType, hitCount)

        // Played once; both callbacks leave the state alone, so the state machine never waits on
        // this animation.
        binding.moleSVGA.playAsset(
            assetsPath,
            1,
            object : SvgaAnimManager.LoadCallback {
                override fun onError() {
                    Log2.log(TAG, "setHitAnimState onError, MoleType is ${moleType}, hitCount is $hitCount")
                }

                override fun onComplete(callbackInfo: SvgaCallbackInfo) {
                }
            }
        )
    }

    private fun setHidingState(endAction: (Animator) -> Unit) {
        val hidingAnim =
            ObjectAnimator.ofFloat(binding.moleSVGA, "translationY", 0f, binding.moleSVGA.height.toFloat())
        hidingAnim.apply {
            // The !! throws if no config is set; start refuses to run without one, and every state
            // change follows from start.
            duration = moleConfig!!.moveHeadDT.toLong()
            addListener(LandHidingEndListener(endAction))
        }.start()
    }

    private fun setShowingState(endAction: (Animator) -> Unit) {
        val assetsPath = MoleAssets.getStayAnimPath(moleType)
        // The slide-up begins once the looping stay asset has loaded, or after a load error, so a
        // failed load still lets the cycle go on.
        binding.moleSVGA.playAssetLooping(assetsPath, object : SvgaAnimManager.LoadCallback {
            override fun onComplete(callbackInfo: SvgaCallbackInfo) {
                // 地鼠向上冒的动画
                slideUp(endAction)
            }

            override fun onError() {
                Log2.log(TAG, "setShowAnimState onError, MoleType is ${moleType}")
                slideUp(endAction)
            }
        })
    }

    @Suppress("MemberVisibilityCanBePrivate")
    private fun setState(state: MoleState) {
        // The state is stored before the dispatch, so tap handling and nested setState calls see
        // the new value.
        this.state = state
        when (state) {
            MoleState.None -> onIdle()
            MoleState.Showing -> setShowingState { setState(MoleState.Stay) }
            // stateStartTime is stamped before the stayHeadDT timer to Hiding is posted, so
            // hitCostDT is measured from the moment the stay window opens.
            MoleState.Stay -> setStayState {
                // 地鼠停留一段时间后转为 Hiding 状态
                postDelayedAction(
                    { setState(MoleState.Hiding) },
                    moleConfig!!.stayHeadDT.toLong()
                )
            }

            MoleState.Hitting -> playHitAnimation()
            // Posting the hitAnimDT timer clears the pending Stay timer, so after a confirmed hit
            // the mole hides on this schedule instead.
            MoleState.HitCompleted -> {
                onHitCompleted()

                // 地鼠冒一会头后便回去
                postDelayedAction(
                    { setState(MoleState.Hiding) },
                    moleConfig!!.hitAnimDT.toLong()
                )
            }

            MoleState.Hiding -> setHidingState { setState(MoleState.Hidden) }
            MoleState.Hidden -> onHidden()
        }
    }

    private val weakHandler by lazy {
        WeakHandler()
    }

    private fun postDelayedAction(action: Runnable, delayMillis: Long) {
        weakHandler.apply {
            // Clears all pending messages, not just an earlier copy of this action, so at most one
            // delayed transition is ever queued.
            removeCallbacksAndMessages(null) // 停止后重新开始计时
            postDelayed(action, delayMillis)
        }
    }

    private class LandHidingEndListener(private val endAction: (Animator) -> Unit) :
        Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            endAction.invoke(animation)
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }

    }

    /**
     * 地鼠向上冒头动画
     */
    private fun slideUp(endAction: (Animator) -> Unit) {
        val slideUpAnim =
            ObjectAnimator.ofFloat(binding.moleSVGA, "translationY", binding.moleSVGA.height.toFloat(), 0f)
        slideUpAnim.apply {
            duration = moleConfig!!.moveHeadDT.toLong()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    endAction.invoke(animation)
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
        }.start()
    }

    /**
     * 地鼠进入 [MoleState.Stay] 状态时，需要完成的逻辑。
     */
    private fun setStayState(endAction: () -> Unit) {
        stateStartTime = System.currentTimeMillis()
        endAction()
    }

    /**
     * 地鼠进入 [MoleState.HitCompleted] 状态时，需要完成的逻辑。
     */
    private fun onHitCompleted() {

    }

    /**
     * 地鼠进入 [MoleState.None] 状态时，需要完成的逻辑。
     */
    private fun onIdle() {
        resetMoleView()
    }

    /**
     * 地鼠进入 [MoleState.Hidden] 状态时，需要完成的逻辑。
     */
    private fun onHidden() {
        // Hidden ends the cycle by dropping pending timers and resetting the view; another start
        // is needed to show the mole again.
        resetMoleView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.moleSVGA.clearAnimation()
        // Drops the pending delayed transition, so no timed setState runs after the view leaves
        // the window.
        weakHandler.removeCallbacksAndMessages(null)
    }

    fun clear() {
    }
}
