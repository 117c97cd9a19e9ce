/*
 * Shows a daily sign-in reward dialog. Callers set the gold amount and gift list through chained
 * setters, then call show(), which fills a grid with the rewards, scales in the title and circles,
 * and closes the dialog after 1.5 seconds. A positive gold amount is added as an extra reward
 * entry ahead of the gifts. Each item view the adapter binds also scales in through its bind-after
 * callback. Back and outside touches can't cancel the dialog, so it closes through the delayed
 * dismiss or an explicit dismiss call.
 */
package cn.velmeria.signin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import androidx.recyclerview.widget.GridLayoutManager

import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.DialogDailySignInRewardBinding
import cn.velmeria.signin.adapter.DailySignInRewardPromptAdapter
import cn.velmeria.signin.model.SignInRewardInfo

import common.ui.BaseCustomDialog
import vip.GridSpacingItemDecoration

class DailySignInRewardDialog : BaseCustomDialog {

    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    /**
     * Inflated and set as content when the dialog is built, after the superclass constructor runs
     * for either constructor.
     */
    private val binding = DialogDailySignInRewardBinding.inflate(LayoutInflater.from(context)).also {
        setContentView(it.root)
    }

    /**
     * Lazy, so the bind callback is registered once and every bound item view gets a 500 ms
     * scale-in.
     */
    private val rewardAdapter by lazy {
        DailySignInRewardPromptAdapter().apply {
            setBindAfterFunc {
                setRewardItemAnim(it)
            }
        }
    }

    /**
     * Read only in show(), so set these before showing; a later show() picks up new values.
     */
    private var attendGold = 0
    private var attendGift = listOf<SignInRewardInfo>()

    private fun centerScaleAnim(
        view: View,
        duration: Long,
        startOffset: Long,
        show: Boolean,
        endFunc: (() -> Unit)? = null,
    ) {
        // Cancels any running animation so a rebound view restarts from its start scale.
        view.clearAnimation()

        val animation = if (show) createShowAnimation() else createHideAnimation()
        animation.duration = duration
        // Keeps the final scale; without it a hide animation would snap the view back to full
        // size.
        animation.fillAfter = true
        animation.startOffset = startOffset
        animation.repeatCount = 0

        if (endFunc != null) {
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    endFunc()
                }

                override fun onAnimationRepeat(animation: Animation?) = Unit
                override fun onAnimationStart(animation: Animation?) = Unit
            })
        }
        view.startAnimation(animation)
    }

    private fun createSignInRewardInfo(rewardCount: Int) = SignInRewardInfo().apply {
        rewardId = -237928 // fixed id for the gold reward entry
        this.rewardCount = rewardCount
    }

    private fun initRecyclerView() {
        // Gold 50 with two gifts gives three entries with gold first; gold 0 or less gives just
        // the gifts.
        val completeDataSource = if (attendGold > 0) {
            listOf(createSignInRewardInfo(attendGold)) + attendGift
        } else {
            attendGift
        }
        // Two columns for more than one entry; a single entry or an empty list gets one column.
        binding.rewards.layoutManager = GridLayoutManager(
            context,
            if (completeDataSource.size > 1) 2 else 1,
        )

        binding.rewards.adapter = rewardAdapter
        // The guard stops repeated show() calls from stacking extra spacing decorations.
        if (binding.rewards.itemDecorationCount == 0) binding.rewards.addItemDecoration(
            GridSpacingItemDecoration(
                hashMapOf(
                    "bottom_decoration" to ViewHelper.dp2px(10F),
                    "left_decoration" to ViewHelper.dp2px(10F),
                    "right_decoration" to ViewHelper.dp2px(10F),
                )
            )
        )

        rewardAdapter.submitData(completeDataSource)
    }

    private fun startShowAnim() {
        binding.root.visibility = View.VISIBLE

        centerScaleAnim(binding.title, 500, 0, true)
        centerScaleAnim(binding.bigCircle, 500, 0, true)
        // Starts 100 ms later and ends at 550 ms, just after the other two views finish at 500 ms.
        centerScaleAnim(binding.smallCircle, 450, 100, true)
    }

    override fun initView() = Unit

    override fun onStart() {
        super.onStart()
        // Set in onStart, so every show reapplies the non-cancelable settings.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.setWindowAnimations(R.style.DialogBottomExitAnimation)
    }

    fun setAttendGold(attendGold: Int) = apply {
        this.attendGold = attendGold
    }

    fun setAttendGifts(gifts: List<SignInRewardInfo>) = apply {
        this.attendGift = gifts
    }

    override fun show() {
        super.show()
        // Runs on each show, after the dialog is on screen.
        initRecyclerView()
        startShowAnim()

        delayDismiss()
    }

    /**
     * Shrinks from full size to zero around the view's own centre (pivot 0.5 on both axes).
     */
    private fun createHideAnimation() = ScaleAnimation(
        1.0f,
        0.0f,
        1.0f,
        0.0f,
        ScaleAnimation.RELATIVE_TO_SELF,
        0.5f,
        ScaleAnimation.RELATIVE_TO_SELF,
        0.5f,
    )

    /**
     * Mirror of the hide animation, growing from zero to full size around the centre.
     */
    private fun createShowAnimation() = ScaleAnimation(
        0.0f,
        1.0f,
        0.0f,
        1.0f,
        ScaleAnimation.RELATIVE_TO_SELF,
        0.5f,
        ScaleAnimation.RELATIVE_TO_SELF,
        0.5f,
    )

    private fun delayDismiss() {
        // The isShowing check skips dismiss if the dialog was already closed within the 1500 ms.
        handler.postDelayed({
            if (isShowing) {
                dismiss()
            }
        }, 1500)
    }

    private fun setRewardItemAnim(it: View) {
        centerScaleAnim(it, 500, 0, true)
    }
}
