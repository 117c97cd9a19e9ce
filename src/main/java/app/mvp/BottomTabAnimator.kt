/*
 * Drives one bottom tab's icon, label and Lottie view, playing either the tab animation or the
 * refresh animation and swapping the icon out while an animation runs. The refreshing flag is set
 * when a refresh animation starts and cleared when it ends or is cancelled, so repeated
 * startRefresh calls don't restart it. The selected flag, written through setShowRefresh, decides
 * whether stopRefresh shows the refresh icon and text or plays the tab animation.
 */
package app.mvp

import android.animation.Animator
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import cn.velmeria.lmkit.ui.SimpleAnimatorListener
import app.log.Log2
import home.widget.CCLottieAnimationView

class BottomTabAnimator(
    mTabIcon: ImageView,
    mTabText: TextView,
    mLottieView: CCLottieAnimationView,
    animRes: TabAnimRes.LottieAnimRes,
) : ViewCallback<TabAnimRes.LottieAnimRes> {

    private fun log(msg: String) {
        Log2.info("BottomTabLottieAnim", msg)
    }

    private val tabIcon: ImageView = mTabIcon
    private val tabText: TextView = mTabText
    private val lottieView: CCLottieAnimationView = mLottieView
    private var animRes: TabAnimRes.LottieAnimRes = animRes

    private var refreshing = false
    private var selected = false
    /**
     * Holds the listener added by the latest playLottie call so the next call can remove it,
     * leaving at most one of these on lottieView.
     */
    private var lottieListener: Animator.AnimatorListener? = null

    init {
        log(animRes.toString())
        // The Lottie view takes the tab's id from animRes.
        lottieView.id = animRes.tabId
    }

    /**
     * The file name is resolved under lottie/tabbar/, e.g. "home.json" becomes
     * "lottie/tabbar/home.json". The icon is hidden on start and restored on end with the Lottie
     * view set to GONE; cancel only forwards to endListener and changes no visibility.
     */
    private fun playLottie(path: String, endListener: Animator.AnimatorListener?) {
        if (path.isBlank()) return
        lottieView.setSafeMode(true)
        if (lottieView.isAnimating) {
            // The previous call's listener is removed only after this cancel.
            lottieView.cancelAnimation()
        }
        lottieView.visibility = View.VISIBLE
        val jsonPath = "lottie/tabbar/${path}"

        lottieView.setAnimation(jsonPath)
        log("imageAssetsFolder = ${lottieView.imageAssetsFolder}, jsonPath = ${jsonPath}")

        lottieListener?.let { lottieView.removeAnimatorListener(it) }
        lottieView.addAnimatorListener(
            object : SimpleAnimatorListener() {
                override fun onAnimationCancel(animation: Animator) {
                    endListener?.onAnimationCancel(animation)
                }

                override fun onAnimationEnd(animation: Animator) {
                    tabIcon.visibility = View.VISIBLE
                    lottieView.visibility = View.GONE
                    endListener?.onAnimationEnd(animation)
                }

                override fun onAnimationStart(animation: Animator) {
                    tabIcon.visibility = View.INVISIBLE
                }
            }.also { lottieListener = it },
        )
        // Plays once, so onAnimationEnd is reached and the icon comes back.
        lottieView.repeatCount = 0
        lottieView.playAnimation()
    }

    override fun stopRefresh() {
        log("[playTabAnim]")
        // 已选中且有刷新图标时 显示刷新状态 不播放tab动画
        if (shouldApplyRefreshState()) return
        playTabLottie()
    }

    override fun startRefresh() {
        log("[playRefreshAnim]")
        // 如果"当前还在刷新中"则不需要重置再执行lottieView.playAnimation()
        if (!refreshing)
            startRefreshLottie()
    }

    /**
     * Skipped while refreshing; the refresh end handler calls this again once the flag is cleared.
     */
    fun applyTabState() {
        // 如果"当前还在刷新中"则不需要重置动画状态
        if (!refreshing) {
            setIconRes(animRes.tabIconResId)
            setTextRes(animRes.tabTextResId)
        }
    }

    fun applyRefreshState() {
        setIconRes(animRes.refreshIconResId)
        setTextRes(animRes.refreshTextResId)
    }

    private fun playTabLottie() {
        playLottie(animRes.dayLottieJsonFileName, null)
    }

    private fun startRefreshLottie() {
        playRefreshLottie(
            animRes.dayRefreshLottieImageFolderPath,
            animRes.dayRefreshLottieJsonFileName,
        )
    }

    private fun playRefreshLottie(path: String, name: String) {

        // A blank name returns before the flag is set, so refreshing stays false.
        if (name.isBlank()) return

        // Set before playback starts, so startRefresh calls during a refresh are ignored. Both
        // end and cancel clear it.
        refreshing = true

        applyRefreshText()
        playLottie(
            name,
            object : SimpleAnimatorListener() {
                override fun onAnimationCancel(animation: Animator) {
                    refreshing = false
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Cleared before applyTabState, which would otherwise skip the reset.
                    refreshing = false
                    applyTabState()
                }
            },
        )
    }

    private fun shouldApplyRefreshState(): Boolean {
        if (isSelected() && animRes.refreshIconResId != 0) {
            applyRefreshState()
            return true
        }
        return false
    }

    private fun applyRefreshText() {
        setTextRes(animRes.refreshTextResId)
    }

    /**
     * A zero id is ignored and the view keeps its current image; setTextRes does the same for
     * text.
     */
    private fun setIconRes(@DrawableRes resId: Int) {
        if (resId == 0) return
        tabIcon.setImageResource(resId)
    }

    private fun setTextRes(@StringRes resId: Int) {
        if (resId == 0) return
        tabText.setText(resId)
    }

    override fun setShowRefresh(showRefresh: Boolean) {
        this.selected = showRefresh
    }

    fun isSelected() = selected

    fun getAnimRes() = animRes
}
