/*
 * Shows a floating "+score" label above a tapped mole view, horizontally centred, fading in while
 * it rises. Labels are pooled: showHitScore recycles any label still attached to the same mole,
 * then showScore takes a label from the stack (or builds a new one), places it, and starts the
 * animation. When the animation ends, the label goes back to the stack. The AnimatorSet stored in
 * the label's tag lets a finished animation tell whether its label has since been reused.
 */
package solnero.widgets

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import cn.velmeria.common.getLocationInScreenByLT
import cn.velmeria.common.removeSelf
import cn.velmeria.lmkit.extend.dimensF
import cn.velmeria.lmkit.extend.dimensPo
import cn.velmeria.lmkit.extend.getRectInScreen
import cn.velmeria.pengpeng.R
import java.util.Stack
import solnero.models.MoleConfig

/**
 * 打地鼠击中分数展示视图
 *
 * 分数视图显示在地鼠视图上方并水平居中。
 *
 * 每个地鼠视图上如果有一个活动状态的分数视图，则再次 [showHitScore] 之前，会先回收正在显示的分数视图，然后再重新显示。
 *
 * 分数文本动画：渐显并上升。
 */
class SolneRoHitScoreView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null
) : FrameLayout(context, attr) {
    /**
     * Pool of detached labels ready for reuse. It grows only through recycleText.
     */
    private val recycledTexts = Stack<AppCompatTextView>()
    /**
     * Maps each mole view to the label it currently shows, so each mole has at most one active
     * label.
     */
    private val activeTexts = mutableMapOf<View, AppCompatTextView>()

    /**
     * 放置 [text] 到正确的位置上，使用 [parent] 在屏幕中的位置来放置 [text] 。
     *
     * 显示在 [parent] 上方，并且水平居中。
     *
     * @param parent 展示提示分数的地鼠
     * @param text 使用此视图来显示分数
     */
    private fun placeText(parent: View, text: AppCompatTextView) {
        // The screen rectangle of the mole; its left and top become this layout's margins.
        val parentRect = parent.getRectInScreen(parent.getLocationInScreenByLT())
        // 分数视图宽度
        val textWidth = dimensPo(R.dimen.dp_100)
        // 分数视图的X坐标（居中）
        val textX = parentRect.left + (parentRect.width() - textWidth) / 2
        // 分数视图的Y坐标，在地鼠视图顶部上方
        val textY = parentRect.top - dimensPo(R.dimen.dp_20)

        // 将分数视图放到相应位置上
        val layoutParams = LayoutParams(textWidth, LayoutParams.WRAP_CONTENT)
        // Example: a parent at left 300 px and 200 px wide, with a 100 px label, gives textX = 300
        // + (200 - 100) / 2 = 350. The division is integer, so an odd difference is rounded toward
        // zero.
        layoutParams.setMargins(textX, textY, 0, 0)

        // addView throws if the child already has a parent, so the label is detached first.
        text.removeSelf()
        addView(text, layoutParams)
    }

    /**
     * 从 Cache 中取出一个 [AppCompatTextView] 然后重置内部的信息，回收重用。
     *
     * 如果 Cache 中有可以重用的 [AppCompatTextView]，则直接返回，否则将创建一个新的 [AppCompatTextView]。
     */
    private fun obtainTextView(): AppCompatTextView {
        return if (recycledTexts.isEmpty()) {
            AppCompatTextView(context).apply {
                maxLines = 1
                gravity = Gravity.CENTER_HORIZONTAL
                setTextColor(Color.WHITE)
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, this@SolneRoHitScoreView.dimensF(R.dimen.sp_24)
                )
            }
        } else {
            // Reused labels start again at alpha 0 with no vertical offset, the same start values
            // the animation uses.
            recycledTexts.pop().also {
                it.clearAnimation()
                it.alpha = 0f
                it.translationY = 0f
            }
        }
    }

    /**
     * 回收一个展示击中分数的 [text]。
     *
     * 将展示击中分数的 [text] 从当前 View 中删除，同时移除与 [parent] 的关联，回收到 Cache 并等待重用。
     */
    private fun recycleText(parent: View, text: AppCompatTextView) {
        // Runs on animation end, or when a newer hit on the same mole replaces this label.
        removeView(text)
        text.removeSelf() // 从父视图中删除自己
        activeTexts.remove(parent)
        recycledTexts.push(text)
    }

    /**
     * 分数视图动画（渐显并上升）。
     *
     * 上升 dp_20 ，时间 800 毫秒。
     */
    private fun playFloatAnimation(text: View, endAction: (Animator) -> Unit) {
        val alphaAnim = ObjectAnimator.ofFloat(text, "alpha", 0f, 1f)
        val translationYAnim =
            ObjectAnimator.ofFloat(text, "translationY", 0f, -dimensF(R.dimen.dp_20))
        AnimatorSet().apply {
            duration = 800
            playTogether(
                alphaAnim,
                translationYAnim
            )
            addListener(HitScoreAnimatorEndListener(endAction))
            // The tag marks which animation currently owns the label. The end callback compares
            // against it.
            text.tag = this
            start()
        }
    }

    /**
     * 为提示击中分数信息取得一个 [AppCompatTextView]，并播放动画。
     *
     * @param parent 展示提示分数的地鼠 View
     * @param moleConfig 当前地鼠提示的分数信息
     */
    private fun showScore(parent: View, moleConfig: MoleConfig) {
        val view = obtainTextView().apply {
            text = "+${moleConfig.score}"
        }
        activeTexts[parent] = view

        // 放置被击中的提示分数
        placeText(parent, view)

        // 播放分数上升动画
        playFloatAnimation(view) { if (view.tag === it) recycleText(parent, view) }
    }

    /**
     * 显示击中分数提示。
     *
     * 分数视图会缓存重用。
     *
     * @param moleView 展示提示分数的 View
     * @param moleConfig 当前地鼠提示的分数信息
     */
    fun showHitScore(moleView: View, moleConfig: MoleConfig) {
        // 存在活动提示分数视图，则回收
        activeTexts[moleView]?.let {
            // Clears the mapping and pushes the old label back onto the stack before showScore
            // pops a label.
            recycleText(moleView, it)
        }
        showScore(moleView, moleConfig)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the pooled and active references when this view leaves the window.
        recycledTexts.clear()
        activeTexts.clear()
    }

    private class HitScoreAnimatorEndListener(private val endAction: (Animator) -> Unit) :
        Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {

        }

        /**
         * Android also calls onAnimationEnd after a cancel, so endAction runs for cancelled
         * animations too.
         */
        override fun onAnimationEnd(animation: Animator) {
            endAction.invoke(animation)
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }

    }
}
