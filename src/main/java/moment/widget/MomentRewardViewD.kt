/*
 * Shows a reward icon and count for a moment, drawn from a MomentRewardStatus, with an SVGA player
 * layered in the same frame. setViewStatusInfo stores the status and redraws the icon, text colour
 * and count. playAnim adds one to the count, enters status 2 and plays the SVGA over the hidden
 * icon; when playback finishes, the icon is shown again. While status is 2, playAnim will not
 * replay and clicks are not forwarded; this lasts until setViewStatusInfo sets another status.
 */
package moment.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import cn.velmeria.common.layoutInflater
import cn.velmeria.common.setOnSingleClickListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.MomentRewardViewDBinding
import common.svga.SvgaAnimManager
import svga.info.SvgaCallbackAdapter
import app.session.MomentActions
import app.moment.MomentRewardStatus

class MomentRewardViewD @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Listeners run in the order added; one added twice is called twice.
     */
    private val clickListeners = arrayListOf<OnClickListener>()

    /**
     * Inflated without a parent; the init block adds its root to this frame.
     */
    private val binding: MomentRewardViewDBinding = MomentRewardViewDBinding.inflate(context.layoutInflater)

    /**
     * Starting at (0, 0) draws the yellow icon and the no-reward text.
     */
    private var status = MomentRewardStatus(0, 0)

    fun addClickListener(l: OnClickListener) {
        clickListeners.add(l)
    }

    private fun init() {

        // Clicks go through notifyClick, so the status-2 check applies to them.
        setOnSingleClickListener({
            notifyClick(it)
        })

        binding.rewardSVGA.setCallback(
            object : SvgaCallbackAdapter() {
                override fun onFinished() {
                    binding.rewardStatus.visibility = VISIBLE
                    binding.rewardSVGA.visibility = GONE
                }
            },
        )

        setViewStatusInfo(status)
    }

    fun playAnim() {
        // 获赞动画执行中 不重复播放
        if (status.status == 2) return
        // For example a count of 4 becomes 5 before the animation starts.
        status = MomentRewardStatus(2, status.rewardCount + 1)
        binding.rewardSVGA.visibility = VISIBLE
        binding.rewardStatus.visibility = INVISIBLE
        SvgaAnimManager.getInstance().loadUrlIntoView(binding.rewardSVGA, "svga/moment_reward.svga")
        setViewStatusInfo(status)
    }

    fun notifyClick(v: View) {
        // 获赞动画执行中 不给触摸
        if (status.status == 2) return
        clickListeners.forEach {
            it.onClick(v)
        }
    }

    fun setViewStatusInfo(status: MomentRewardStatus) {
        this.status = status

        // 状态为1时使用灰色图标 否则使用黄色图标
        binding.rewardStatus.setImageResource(
            if (status.status == 1)
                R.drawable.moment_reward_grey_d
            else R.drawable.moment_reward_yellow_d
        )

        // 状态为1时使用灰色文字 否则使用话题链接颜色
        binding.rewardCount.setTextColor(
            if (status.status == 1)
                context.resources.getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color)
            else context.resources.getColor(R.color.moment_link_topic_text)
        )

        // Zero or negative counts both show the no-reward string.
        binding.rewardCount.text = if (status.rewardCount <= 0) context.getString(
            R.string.moment_no_reward
        )
        else MomentActions.formatCount(status.rewardCount)


    }

    /**
     * Placed after the property initializers, so binding and status already exist when init runs.
     */
    init {
        addView(binding.root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        init()
    }
}
