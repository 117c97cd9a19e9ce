/*
 * Animates a radial menu: a click on the center view toggles it open or closed, fanning the item
 * views out along an arc while the center shrinks, and pulling them back while the center bounces
 * to full size. The open/closed state lives in centerView.tag as 0 or 1. open() and close() set it
 * before starting the animations, and onCenterClick reads it to choose the path. Every animation
 * forwards its callbacks to an optional listener field, which is read only when each callback
 * fires. Clicking any item closes the menu.
 */
package app.events

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.View.OnClickListener
import android.view.animation.AccelerateInterpolator
import android.view.animation.BounceInterpolator
import android.view.animation.OvershootInterpolator
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.lmkit.utils.RtlUtils

class CircleMenu(private val centerView: View, private val menuItemViews: List<View>) {

    companion object {
        /**
         * Together with CLICK_DURATION this sets the interval passed to
         * OnSingleClickListener.wrap: max(300, 150) = 300 ms.
         */
        private const val CLICK_INTERVAL = 300L
        private const val CLICK_DURATION = 150L

        private const val CENTER_DURATION = 300L
        private const val MENU_DURATION = 300L
    }

    /**
     * Sign applied to each item's horizontal offset: 1 normally, and -1 if init sees an RTL
     * layout, which mirrors the fan. It is fixed at construction, so a later layout-direction
     * change is not picked up.
     */
    private var direction = 1

    /**
     * Target size in pixels for the shrunken center; shrinkCenter divides it by the center's width
     * and height to get the end scale.
     */
    private var shrinkRadius = ViewHelper.dp2px(50f)

    /**
     * Distance in pixels from each item's resting position to its final position: 90 dp when the
     * region is 8, otherwise 128 dp. It is evaluated once, at construction.
     */
    private var menuRadius = if (MasterManager.getMaster().getRegRegion() == 8) ViewHelper.dp2px(90f) else ViewHelper.dp2px(128f)

    private var openClickListener: OnClickListener? = null

    private var closeClickListener: OnClickListener? = null

    fun getShrinkListener(): AnimatorListener? {
        return shrinkListener
    }

    fun setShrinkListener(listener: AnimatorListener?) {
        shrinkListener = listener
    }

    /**
     * Receives callbacks from the shrink set only; the restore, show and hide listeners follow the
     * same pattern for their own animations. A listener can be swapped at any time, because each
     * wrapper reads the field when its callback fires.
     */
    private var shrinkListener: AnimatorListener? = null

    fun getRestoreListener(): AnimatorListener? {
        return restoreListener
    }

    fun setRestoreListener(listener: AnimatorListener?) {
        restoreListener = listener
    }

    private var restoreListener: AnimatorListener? = null

    fun getShowItemsListener(): AnimatorListener? {
        return showItemsListener
    }

    fun setShowItemsListener(listener: AnimatorListener?) {
        showItemsListener = listener
    }

    /**
     * Unlike the center listeners, this one and hideItemsListener get one callback per item view,
     * so three items mean three onAnimationStart and three onAnimationEnd calls per show.
     */
    private var showItemsListener: AnimatorListener? = null

    fun getHideItemsListener(): AnimatorListener? {
        return hideItemsListener
    }

    fun setHideItemsListener(listener: AnimatorListener?) {
        hideItemsListener = listener
    }

    private var hideItemsListener: AnimatorListener? = null

    fun setOpenClickListener(listener: OnClickListener?) {
        openClickListener = listener
    }

    /**
     * Kept so that restoreCenter and shrinkCenter can check and cancel each other; it is replaced
     * each time a new set starts.
     */
    private var restoreAnimator: AnimatorSet? = null

    private var shrinkAnimator: AnimatorSet? = null

    init {
        direction = 1 // 默认向右展出
        // The menu starts closed; 0 and 1 are the only values this class writes to the tag.
        centerView.tag = 0
        // Only the center click goes through OnSingleClickListener; item clicks
        // are not wrapped.
        centerView.setOnClickListener(OnSingleClickListener.wrap(CLICK_INTERVAL.coerceAtLeast(CLICK_DURATION).toInt()) { view: View -> onCenterClick(view) })
        for (view in menuItemViews) {
            view.setOnClickListener { view: View -> onMenuItemClick(view) }
        }
        if (RtlUtils.isRTL()) {
            direction = -1
        }
    }

    // 处理中心菜单按钮的点击事件，根据当前状态（展开或关闭）决定调用哪个监听器
    private fun onCenterClick(v: View) {
        if (centerView.tag == 0) { // 如果当前状态为关闭（0表示关闭，1表示展开）
            // The listener runs before open() or close() changes the tag, so it still sees the old
            // state.
            openClickListener?.onClick(v) // 调用openClickListener
            open() // 打开菜单
        } else { // 如果当前状态为展开
            closeClickListener?.onClick(v) // 调用closeClickListener
            close() // 关闭菜单
        }
    }

    private fun onMenuItemClick(view: View) {
        // Any item click collapses the whole menu; which item was clicked is not used here.
        close()
    }

    // 恢复中心视图的动画，使其恢复到原始的缩放大小
    private fun restoreCenter() {
        // 如果恢复动画正在运行，则不执行任何操作
        if (restoreAnimator?.isRunning == true) {
            // Keeps the two center animations from driving scaleX and scaleY at the same time. A
            // restore request made during a restore is dropped, not queued.
            return
        }
        // A running shrink is cancelled so the restore starts from the current scale.
        shrinkAnimator?.cancel()

        // 创建并配置恢复动画，将中心视图的X和Y缩放比例恢复到1
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(centerView, "scaleX", centerView.scaleX, 1f),
            ObjectAnimator.ofFloat(centerView, "scaleY", centerView.scaleY, 1f)
        )
        animatorSet.addListener(object : AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                restoreListener?.onAnimationStart(animation)
            }

            override fun onAnimationEnd(animation: Animator) {
                restoreListener?.onAnimationEnd(animation)
            }

            override fun onAnimationCancel(animation: Animator) {
                restoreListener?.onAnimationCancel(animation)
            }

            override fun onAnimationRepeat(animation: Animator) {
                restoreListener?.onAnimationRepeat(animation)
            }
        })
        animatorSet.interpolator = BounceInterpolator()
        animatorSet.duration = CENTER_DURATION
        animatorSet.start()
        restoreAnimator = animatorSet
    }


    // 缩小中心视图的动画，使其变小
    private fun shrinkCenter() {
        // 如果缩小动画正在运行，或者恢复动画正在运行，则不执行任何操作
        if (shrinkAnimator?.isRunning == true || restoreAnimator?.isRunning == true) {
            // Unlike restoreCenter, this method never cancels the other animation. A shrink
            // requested while either center animation runs is dropped, so a restore in progress
            // always finishes.
            return
        }
        // 创建并配置缩小动画，将中心视图的X和Y缩放比例缩小到设定的半径比例
        val animatorSet = AnimatorSet()
        // The end scale is shrinkRadius over the current size: a 100 px wide center with
        // shrinkRadius 50 px ends at scale 0.5. The start is always 1, whatever the current scale,
        // and the center needs a nonzero measured width and height.
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(centerView, "scaleX", 1f, shrinkRadius.toFloat() / centerView.width),
            ObjectAnimator.ofFloat(centerView, "scaleY", 1f, shrinkRadius.toFloat() / centerView.height)
        )
        animatorSet.addListener(object : AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                shrinkListener?.onAnimationStart(animation)
            }

            override fun onAnimationEnd(animation: Animator) {
                shrinkListener?.onAnimationEnd(animation)
            }

            override fun onAnimationCancel(animation: Animator) {
                shrinkListener?.onAnimationCancel(animation)
            }

            override fun onAnimationRepeat(animation: Animator) {
                shrinkListener?.onAnimationRepeat(animation)
            }
        })
        animatorSet.interpolator = BounceInterpolator()
        animatorSet.duration = CENTER_DURATION
        animatorSet.start()
        shrinkAnimator = animatorSet
    }

    /**
     * Items and center animate together; the item animations take 150 ms against the center's 300
     * ms.
     */
    private fun collapseMenu() {
        hideMenuItems()
        restoreCenter()
    }

    private fun expandMenu() {
        showMenuItems()
        shrinkCenter()
    }

    // 隐藏菜单项的动画
    private fun hideMenuItems() {
        for (view in menuItemViews) {
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", view.translationX, 0f),
                ObjectAnimator.ofFloat(view, "translationY", view.translationY, 0f),
                ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
            )
            animatorSet.addListener(object : AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    hideItemsListener?.onAnimationStart(animation)
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Items leave the layout only when their fade ends. Android also delivers
                    // onAnimationEnd after a cancel, so a cancelled hide still leaves the item
                    // GONE, and showMenuItems makes it VISIBLE again.
                    view.visibility = View.GONE
                    hideItemsListener?.onAnimationEnd(animation)
                }

                override fun onAnimationCancel(animation: Animator) {
                    hideItemsListener?.onAnimationCancel(animation)
                }

                override fun onAnimationRepeat(animation: Animator) {
                    hideItemsListener?.onAnimationRepeat(animation)
                }
            })
            animatorSet.interpolator = AccelerateInterpolator()
            // Half of MENU_DURATION, i.e. 150 ms, so items retreat faster than they appear.
            animatorSet.duration = MENU_DURATION / 2
            animatorSet.start()
        }
    }

    // 显示菜单项的动画
    private fun showMenuItems() {
        // 菜单项之间的间隔数
        val count = (menuItemViews.size - 1).coerceAtLeast(1)
        // The number of gaps between items is clamped to at least 1, so a single item divides by 1
        // and lands at angle 0. An empty list skips the loop.
        var index = 0
        // 遍历每个菜单项视图
        for (view in menuItemViews) {
            // Made visible before the fade-in so that an item left GONE by a hide is drawn again.
            view.visibility = View.VISIBLE
            val animatorSet = AnimatorSet()
            // 计算每个菜单项的角度和位移
            val angle =
                (if (MasterManager.getMaster().getRegRegion() == 8) 0.35 else 0.5) * Math.PI / count * index
            // Items spread evenly over an arc of 0.5π (90°), or 0.35π (63°) for region 8. For
            // example, three items with a 128 dp radius give count 2, angles 0, π/4 and π/2, and
            // offsets (-128, 0), (-90.5, -90.5) and (0, -128) dp before direction is applied.
            val x = -Math.cos(angle) * menuRadius
            val y = -Math.sin(angle) * menuRadius
            // Each item starts at a quarter of its final offset rather than at the center, and
            // OvershootInterpolator carries it slightly past the end before it settles. Direction
            // flips only X, so RTL mirrors the arc horizontally.
            animatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationX", (x * 0.25).toFloat() * direction, x.toFloat() * direction),
                ObjectAnimator.ofFloat(view, "translationY", (y * 0.25).toFloat(), y.toFloat()),
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f))

            animatorSet.addListener(object : AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    showItemsListener?.onAnimationStart(animation)
                }

                override fun onAnimationEnd(animation: Animator) {
                    showItemsListener?.onAnimationEnd(animation)
                }

                override fun onAnimationCancel(animation: Animator) {
                    showItemsListener?.onAnimationCancel(animation)
                }

                override fun onAnimationRepeat(animation: Animator) {
                    showItemsListener?.onAnimationRepeat(animation)
                }
            })
            animatorSet.interpolator = OvershootInterpolator()
            animatorSet.duration = MENU_DURATION
            animatorSet.start()
            index++
        }
    }

    /**
     * Both entry points write the tag before animating, so a center click that arrives
     * mid-animation already sees the new state.
     */
    fun close() {
        centerView.tag = 0
        collapseMenu()
    }

    fun open() {
        centerView.tag = 1
        expandMenu()
    }
}
