/*
 * A notification bubble view that shows an avatar, a user name and a tip line, then plays a timed
 * slide across the screen. setUserInfo fills the inflated layout, while show parks the view
 * off-screen to the right, makes it visible and posts the companion animation until after layout.
 * That animation chains a slide-in and a delayed slide-out in an AnimatorSet whose end listener
 * hides the view. The set is kept in a field so cancelAnimation and window detachment can stop it.
 */
package anim.mounts

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import app.context.AppContext
import app.display2.DisplayUtils
import app.image2.ImageLoaderHolder
import cn.velmeria.lmkit.ui.SimpleAnimatorListener
import cn.velmeria.pengpeng.databinding.ViewMountsEnterBubbleBinding

class MountsEnterBubbleAnimView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private companion object {
        // Slides the bubble in from the right, holds it, then slides it out to the left and hides it.
        private fun startBubbleAnimation(mountsEnterBubbleAnimView: MountsEnterBubbleAnimView) {
            val width = DisplayUtils.getScreenWidth(AppContext.getAppContext())

            // Both animators are rebuilt on every run, so their distances use the current view
            // width.
            mountsEnterBubbleAnimView.translateInAnimator = null
            mountsEnterBubbleAnimView.translateOutAnimator = null
            if (mountsEnterBubbleAnimView.translateInAnimator == null) {
                // Starts half a screen plus half the view right of its laid-out spot; e.g. a 1080
                // screen and 400 view give 540 + 200 = 740. The screen width is halved as an Int
                // here.
                val animator = ObjectAnimator.ofFloat(mountsEnterBubbleAnimView, "translationX", width / 2 + mountsEnterBubbleAnimView.width / 2f, 0f)
                animator.duration = 1000
                animator.interpolator = OvershootInterpolator()
                mountsEnterBubbleAnimView.translateInAnimator = animator
            }

            if (mountsEnterBubbleAnimView.translateOutAnimator == null) {
                val animator = ObjectAnimator.ofFloat(mountsEnterBubbleAnimView, "translationX", 0f, -(width / 2f + mountsEnterBubbleAnimView.width / 2f))
                animator.interpolator = AccelerateInterpolator()
                animator.duration = 1000
                // Played sequentially, the delay starts after the slide-in ends, so a run lasts 1s
                // in, 3s hold and 1s out.
                animator.startDelay = 3 * 1000L
                mountsEnterBubbleAnimView.translateOutAnimator = animator
            }
            val animatorSet = AnimatorSet()
            animatorSet.addListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    // AnimatorSet also calls onAnimationEnd after cancel, so a cancelled run hides
                    // the view too.
                    mountsEnterBubbleAnimView.visibility = GONE
                }
            })
            animatorSet.playSequentially(mountsEnterBubbleAnimView.translateInAnimator, mountsEnterBubbleAnimView.translateOutAnimator)
            animatorSet.start()
            mountsEnterBubbleAnimView.animatorSet = animatorSet
        }
    }

    private var animatorSet: AnimatorSet? = null
    private var translateInAnimator: Animator? = null
    private var translateOutAnimator: Animator? = null
    private var viewBinding: ViewMountsEnterBubbleBinding

    init {
        // Inflated without a parent, so the root's XML layout params are dropped; attachView
        // supplies WRAP_CONTENT params instead.
        viewBinding = ViewMountsEnterBubbleBinding.inflate(LayoutInflater.from(context))
        attachView(viewBinding.root)
    }

    fun cancelAnimation() {
        // No-op when no run has started or the last one has finished.
        if (animatorSet?.isRunning == true) {
            animatorSet?.cancel()
        }
    }

    fun show() {
        // Cancelling before setting VISIBLE matters, because the cancel's end callback sets GONE.
        cancelAnimation()
        // Keeps the view off-screen during the frame before the posted animation begins.
        translationX = DisplayUtils.getScreenWidth(AppContext.getAppContext()).toFloat()
        visibility = VISIBLE
        // Run after layout so the view's width is known.
        post { startBubbleAnimation(this) }
    }

    fun setUserInfo(avatarUri: Uri, userName: String, tips: String) {
        ImageLoaderHolder.WebImageLoader.presenter.display(avatarUri, viewBinding.ivAvatar)
        viewBinding.tvUserName.text = userName
        viewBinding.tvTips.text = tips
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the animators, which still hold this view, once it leaves the window.
        cancelAnimation()
    }

    private fun attachView(view: View, params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)) {
        addView(view, params)
    }
}
