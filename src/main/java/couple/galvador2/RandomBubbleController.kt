/*
 * Places clickable, bouncing warm-value bubbles at random spots inside clRandomBubbleRoot, and
 * animates a floating label for warm-value increases. updateBubbles rebuilds every bubble from a
 * list and keys each one by cpValueId in a map. A click asks the view model to load that value.
 * When the view model's LiveData delivers the matching result, onHeartValueChanged looks the
 * bubble up in the map, flies it to the heart, removes it and posts the value back.
 * showIncreaseValue plays one label animation at a time and queues values that arrive while it
 * runs.
 */
package couple.galvador2

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import app.config.Event
import app.context.AppContext
import app.galvador.GalvaDorGetCpValueResult
import app.galvador.WarmCoupleValue
import app.display2.DisplayUtils
import app.settings.SettingsStore
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.lmkit.ui.SimpleAnimatorListener
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutGalvaDorHeartBubbleBinding
import cn.velmeria.pengpeng.databinding.LayoutGalvaDorLoveHeartBinding
import couple.galvador.heart.GalvaDorCpValueViewModel
import couple.widget.JumpConstraintLayout
import java.util.HashMap
import java.util.LinkedList
import java.util.Random

/**
 * CP房-心形暖心值随机气泡控制器。
 * 随机气泡添加在 [LayoutGalvaDorLoveHeartBinding] 的 clRandomBubbleRoot 中
 */
class RandomBubbleController(private val viewModelStoreOwner: ViewModelStoreOwner,
                             private val viewLifecycleOwner: LifecycleOwner,
                             private val binding: LayoutGalvaDorLoveHeartBinding) {
    /**
     * Built on the first showIncreaseValue call and reused after that, so its end listener is
     * attached only once.
     */
    private var animator: ObjectAnimator? = null
    /**
     * Keyed by cpValueId so that a view-model result can find the bubble that was clicked.
     */
    private val mRandomWarmValueBubbleViewMap = HashMap<Long, View>()
    /**
     * Range of random start and top margins for new bubbles, filled once by initBounds.
     */
    private val bubbleBounds = RectF()
    private val flyAnimator: BubbleFlyAnimator = BubbleFlyAnimator()
    /**
     * Label values that arrived while the animator was running, replayed first-in first-out.
     */
    private val pendingWarmValues = LinkedList<Int>()
    private val viewModel: Lazy<GalvaDorCpValueViewModel> = lazy { GalvaDorCpValueViewModel.getOrCreate(viewModelStoreOwner) }

    /**
     * initBounds must run before any bubble is created, because createBubble reads bubbleBounds
     * for its random ranges.
     */
    init {
        initBounds()
        observeViewModel()
    }

    private fun getContext(): Context {
        return binding.root.context
    }

    private fun getViewModel(): GalvaDorCpValueViewModel {
        return viewModel.value
    }

    private fun observeViewModel() {
        getViewModel().getCpValueLiveData().observe(viewLifecycleOwner) {
            onHeartValueChanged(it)
        }
    }

    private fun createBubble(warmValue: WarmCoupleValue): JumpConstraintLayout {
        // 为这个气泡创建随机的点位，根据边界得到
        val random = Random()
        // Example: a 1080 px width and a 120 px bubble give a margin in [0, 960). Random.nextInt
        // throws if the width or height of the bounds is not positive.
        val randomX = random.nextInt((bubbleBounds.right - bubbleBounds.left).toInt()) + bubbleBounds.left.toInt()
        val randomY = random.nextInt((bubbleBounds.bottom - bubbleBounds.top).toInt()) + bubbleBounds.top.toInt()

        val layout = JumpConstraintLayout(getContext())
        val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        // 以锚点View为基准定位
        params.startToStart = R.id.randomBubbleAnchorView
        params.topToTop = R.id.randomBubbleAnchorView
        params.marginStart = randomX
        params.topMargin = randomY
        layout.layoutParams = params

        layout.setJumpValues(floatArrayOf(-10F, 10f, -10f))

        val randomBubbleViewBinding = LayoutGalvaDorHeartBubbleBinding.inflate(LayoutInflater.from(layout.context), layout, true)
        randomBubbleViewBinding.tvBubbleCpValue.text = warmValue.cpValue.toString()

        // 如果用户从来没收过，也就意味着他是第一次
        randomBubbleViewBinding.ivCanCollect.visibility =
                if (SettingsStore.isGalvaDorFirstCollectCpValue()) {
                    // The can-collect marker is hidden once the stored flag is set, which
                    // onHeartValueChanged does on the first collected result.
                    View.GONE
                } else {
                    View.VISIBLE
                }

        layout.startJump()

        layout.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                // 点击的时候，隐藏 CanCollect 的气泡
                randomBubbleViewBinding.ivCanCollect.visibility = View.GONE
                // The bubble stays on screen until the view model answers, and onHeartValueChanged
                // then removes it.
                getViewModel().loadCpValue(warmValue.cpValueId)
            }
        })

        return layout
    }

    private fun initBounds() {
        val bitSize = getContext().resources.getDimension(R.dimen.cp_house_warm_value_random_bubble_size)
        val borderHeight = getContext().resources.getDimension(R.dimen.cp_house_warm_value_random_bubble_rect_height)

        val screenWidth = DisplayUtils.getScreenWidth(getContext())

        bubbleBounds.left = 0f
        // The bubble size is subtracted so that a bubble at the largest margin still fits inside
        // the screen width or the rect height.
        bubbleBounds.right = (screenWidth - bitSize)
        bubbleBounds.top = 0f
        bubbleBounds.bottom = (borderHeight - bitSize)
    }

    private fun onHeartValueChanged(event: Event<*>?) {
        // Returns early unless the event yields a GalvaDorGetCpValueResult. The next line also
        // ignores results whose id has no current bubble.
        val cpValueResult = event?.getContentIfNotHandled() as? GalvaDorGetCpValueResult ?: return
        val bubbleView = mRandomWarmValueBubbleViewMap[cpValueResult.cpValueId] ?: return

        SettingsStore.setGalvaDorFirstCollectCpValue()

        flyAnimator.playFlyAnimation(bubbleView, binding.clHeartRoot,
                object : SimpleAnimatorListener() {
                    override fun onAnimationEnd(animation: Animator) {
                        // The bubble is removed before the value is posted, so the heart update
                        // follows the fly animation.
                        removeBubble(bubbleView)
                        // 动画播放完毕
                        getViewModel().postWarmValue(cpValueResult.cpValue)
                    }
                })
    }

    private fun removeBubble(bubble: View) {
        // 需要先判断下是否已移除
        if (binding.clRandomBubbleRoot.indexOfChild(bubble) != -1) {
            binding.clRandomBubbleRoot.removeView(bubble)
        }
    }

    /**
     * 隐藏爱心气泡
     */
    fun hideBubbles() {
        mRandomWarmValueBubbleViewMap.values.forEach {
            it.visibility = View.GONE
        }
    }

    fun showBubbles() {
        mRandomWarmValueBubbleViewMap.values.forEach {
            it.visibility = View.VISIBLE
        }
    }

    fun showIncreaseValue(value: Int) {
        if (animator == null) {
            // The label rises 46 dp over 1000 ms and is hidden when the animation ends.
            animator = ObjectAnimator.ofFloat(binding.tvIncreaseWarmValue, "translationY", 0f, -ViewHelper.dp2pxf(AppContext.appContext, 46f)).apply {
                this.duration = 1000
                this.addListener(object : SimpleAnimatorListener() {
                    override fun onAnimationEnd(animation: Animator) {
                        binding.tvIncreaseWarmValue.visibility = View.GONE

                        // poll returns null on an empty queue, which ends the chain of replays.
                        val pendingValue = pendingWarmValues.poll()
                        if (pendingValue != null) {
                            showIncreaseValue(pendingValue)
                        }
                    }
                })
            }
        }

        // A local copy lets the nullable property be smart-cast.
        val animatorTmp = animator
        if (animatorTmp != null) {
            if (!animatorTmp.isRunning) {
                binding.tvIncreaseWarmValue.visibility = View.VISIBLE
                // Only positive values get a plus sign: 5 shows as "+5", 0 as "0" and -3 as "-3".
                if (value > 0) {
                    binding.tvIncreaseWarmValue.text = "+$value"
                } else {
                    binding.tvIncreaseWarmValue.text = value.toString()
                }
                animatorTmp.start()
            } else {
                // A value that arrives during a running animation waits here until the end
                // listener plays it.
                pendingWarmValues.offer(value)
            }
        }
    }

    fun updateBubbles(warmValueList: List<WarmCoupleValue>) {
        // 清空旧的气泡
        mRandomWarmValueBubbleViewMap.values.forEach {
            binding.clRandomBubbleRoot.removeView(it)
        }
        mRandomWarmValueBubbleViewMap.clear()

        // 为每个暖心值创建气泡
        warmValueList.forEach {
            val bubble = createBubble(it)
            mRandomWarmValueBubbleViewMap[it.cpValueId] = bubble
            binding.clRandomBubbleRoot.addView(bubble)
        }
    }
}
