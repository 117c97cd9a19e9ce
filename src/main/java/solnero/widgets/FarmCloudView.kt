/*
 * A full-size overlay with two cloud images. showClouds fades both in over 100 ms while sliding
 * them apart over 1000 ms: the left one moves left and the right one moves right, each by the
 * screen width. When the slide ends, they return to their hidden start state. resetClouds sets
 * that start state: hidden, alpha 0, translation 0. It runs at construction, before each showing
 * and at the end of each slide.
 */
package solnero.widgets

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import cn.velmeria.common.layoutInflater
import cn.velmeria.pengpeng.databinding.LayoutFarmCloudBinding
import app.display2.DisplayUtils

class FarmCloudView : FrameLayout {
    private lateinit var binding: LayoutFarmCloudBinding

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    private fun initView(context: Context) {
        // The binding is inflated without a parent and then added at MATCH_PARENT, so the clouds
        // layout fills this view.
        binding = LayoutFarmCloudBinding.inflate(context.layoutInflater)
        addView(binding.root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        resetClouds()
    }

    /**
     *  开始播放云彩
     */
    private fun animateClouds() {

        // The slide distance is one full screen width, so each cloud ends a screen's width away
        // from where it started.
        val screenWidth = DisplayUtils.getScreenWidth(context)

        val leftAlpha = ObjectAnimator.ofFloat(binding.leftCould, "alpha", 0f, 1f)
        val rightAlpha = ObjectAnimator.ofFloat(binding.rightCloud, "alpha", 0f, 1f)
        // The fade and the slide start one after the other and run in parallel, so the fade is
        // done after 100 ms of the 1000 ms slide.
        val alphaSet = AnimatorSet().apply {
            duration = 100L
            playTogether(leftAlpha, rightAlpha)
        }
        alphaSet.start()

        val leftTranslateX = ObjectAnimator.ofFloat(binding.leftCould, "translationX", 0f, -1f * screenWidth.toFloat())
        val rightTranslateX = ObjectAnimator.ofFloat(binding.rightCloud, "translationX", 0f, 1f * screenWidth.toFloat())
        val translateSet = AnimatorSet().apply {
            duration = 1000L
            playTogether(leftTranslateX, rightTranslateX)
            addListener(object : Animator.AnimatorListener{
                // When the slide ends, the clouds are hidden and moved back so the next showClouds
                // starts from the same place.
                override fun onAnimationEnd(animation: Animator) {
                    resetClouds()
                }

                override fun onAnimationStart(animation: Animator) { }

                override fun onAnimationCancel(animation: Animator) { }

                override fun onAnimationRepeat(animation: Animator) { }
            })
        }
        translateSet.start()
    }

    /**
     *  将云彩重置归位
     */
    fun resetClouds() = apply {
        // Returns this view through apply, so calls can be chained.
        binding.leftCould.clearAnimation()
        binding.rightCloud.clearAnimation()
        binding.leftCould.visibility = View.GONE
        binding.rightCloud.visibility = View.GONE
        binding.leftCould.alpha = 0f
        binding.rightCloud.alpha = 0f
        binding.leftCould.translationX = 0f
        binding.rightCloud.translationX = 0f
    }

    /**
     * Resets first so both clouds start at alpha 0 and translation 0. Then it makes them visible,
     * because resetClouds leaves them GONE.
     */
    fun showClouds() = apply {
        resetClouds()
        binding.leftCould.visibility = View.VISIBLE
        binding.rightCloud.visibility = View.VISIBLE
        animateClouds()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears any view animation on both clouds when the view leaves the window.
        binding.leftCould.clearAnimation()
        binding.rightCloud.clearAnimation()
    }


}
