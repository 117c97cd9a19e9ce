/*
 * Reward button for a moment, with its state held in a MomentRewardStatus. In that object, status
 * 1 is drawn as not rewarded, any other value as rewarded, and rewardCount is the total shown.
 * Taps reach the registered listeners only while status is not 2. sendReward moves the state one
 * way to 2, raises the count by one and starts the reward SVGA. The SVGA finish callback then
 * swaps the static icon back in.
 */
package moment.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import app.moment.MomentRewardStatus
import app.session.MomentActions

import cn.velmeria.common.layoutInflater
import cn.velmeria.common.setOnSingleClickListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.MomentRewardViewBinding

import common.svga.SvgaAnimManager

import svga.info.SvgaCallbackAdapter

/**
 * 动态打赏
 * */
class MomentRewardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding = MomentRewardViewBinding.inflate(context.layoutInflater)

    // 监听器
    private val listeners = ArrayList<View.OnClickListener>()

    private var status: MomentRewardStatus = MomentRewardStatus()

    init {
        addView(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setup()
    }

    private fun setup() {
        // Taps anywhere on this view are passed to dispatchClick, which applies the status check.
        setOnSingleClickListener({
            dispatchClick(it)
        })

        // When the reward animation ends, the static icon is shown again and the SVGA view is set
        // to GONE.
        binding.rewardSVGA.setCallback(object : SvgaCallbackAdapter() {
            override fun onFinished() {
                binding.rewardStatus.visibility = View.VISIBLE
                binding.rewardSVGA.visibility = View.GONE
            }
        })

        // Draws the default state so the initial icon and text match the status field.
        setViewStatusInfo(status)
    }

    fun addClickListener(listener: View.OnClickListener) {
        listeners.add(listener)
    }

    /**
     * 切换为已打赏状态并播放打赏动画
     * */
    fun sendReward() {
        // A second call after rewarding does nothing, so the count cannot be raised twice.
        if (status.status == 2) {
            return
        }
        // For example, status 1 with rewardCount 3 becomes status 2 with rewardCount 4.
        status = MomentRewardStatus(
            2,
            status.rewardCount + 1
        )

        binding.rewardSVGA.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the static icon's space in the layout while the
        // animation plays over it.
        binding.rewardStatus.visibility = View.INVISIBLE
        // Hands the asset path to SvgaAnimManager for this SVGA view. The finish callback in setup
        // restores the icon afterwards.
        SvgaAnimManager.getInstance()
            .loadUrlIntoView(binding.rewardSVGA, "svga/moment_reward.svga")
        setViewStatusInfo(status)
    }

    fun dispatchClick(v: View) {
        // Once status is 2, taps are swallowed, so listeners cannot start another reward.
        if (status.status == 2) {
            return
        }
        for (listener in listeners) {
            listener.onClick(v)
        }
    }

    /**
     * Replaces the stored state, so status 2 passed in here also disables clicks and sendReward.
     */
    fun setViewStatusInfo(status: MomentRewardStatus) {
        this.status = status
        with(binding) {
            rewardStatus.setImageResource(
                if (status.status == 1) {
                    R.drawable.moment_reward_grey
                } else {
                    R.drawable.moment_reward_yellow
                }
            )

            rewardCount.setTextColor(
                if (status.status == 1) {
                    context.resources.getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color)
                } else {
                    context.resources.getColor(R.color.moment_link_topic_text)
                }
            )

            // A zero or negative count shows the no-reward text instead of a number.
            rewardCount.text = if (status.rewardCount <= 0) {
                context.getString(R.string.moment_no_reward)
            } else {
                MomentActions.formatCount(status.rewardCount)
            }
        }
    }

    companion object
}
