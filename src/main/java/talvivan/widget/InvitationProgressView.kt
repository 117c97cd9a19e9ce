/*
 * Draws a progress bar inside a 260dp track, with a step description label placed to follow the
 * bar's end. setProgress picks one of three layouts. When progress equals size it fills the whole
 * track. At zero it hides the bar and puts the label at the left edge. Otherwise it sizes the bar
 * and offsets the label from the per-step width.
 */
package talvivan.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.context.AppContext
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R

/**
 * 新人邀请进度,最后一次进度版UI得变改成完成显示
 */
class InvitationProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    private lateinit var progressView: View
    private lateinit var descView: TextView

    /**
     * Subtracted from the label's start margin so that the label sits 37dp back from the end of
     * the bar.
     */
    private val mDescDiff by lazy {
        ViewHelper.dp2px(37f)
    }

    private val trackWidth = ViewHelper.dp2px(260f).toDouble()

    /**
     * getStep indexes this array by progress, so any progress that is not equal to size must be 0,
     * 1 or 2.
     */
    private val steps = arrayOf(
        AppContext.getString(R.string.vst_string_invite_newcomer_step_1),
        AppContext.getString(R.string.vst_string_invite_newcomer_step_2),
        AppContext.getString(R.string.vst_string_invite_newcomer_step_3)
    )

    init {
        View.inflate(context, R.layout.view_progress_invitation, this)
        progressView = findViewById(R.id.viewProgress)
        descView = findViewById(R.id.tvDescription)
    }

    /**
     * @param progress 当前进度
     * @param size 总进度
     */
    fun setProgress(progress: Int, size: Int) {

        /**
         * 达到目标时进度条占满
         */
        if (progress == size) {
            // This branch returns before touching descView, so the label keeps its previous text
            // and visibility.
            val params = progressView.layoutParams.apply {
                width = trackWidth.toInt()
            }
            progressView.layoutParams = params
            return
        }

        descView.apply {
            text = getStep(progress)
            visibility = View.VISIBLE
        }

        // Example: with size 3 each step is about 86.7dp, so progress 2 gives a bar about 173dp
        // wide and a label margin of about 136dp.
        val wms = trackWidth / size
        // 描述内容特殊处理位置
        if (progress > 0) {
            progressView.visibility = View.VISIBLE
            progressView.apply {
                val params = layoutParams.apply { width = (wms * progress).toInt() }
                layoutParams = params
            }
            descView.apply {
                val params = layoutParams as LayoutParams
                params.marginStart = (wms * progress).toInt() - mDescDiff
                layoutParams = params
            }
        } else {
            // 数值为0的时候,隐藏进度View,描述靠左显示
            descView.apply {
                val params = layoutParams as LayoutParams
                params.marginStart = 0
                layoutParams = params
            }
            // GONE rather than INVISIBLE, so the hidden bar takes no space in the layout.
            progressView.visibility = View.GONE
        }
    }

    private fun getStep(step: Int) = steps[step]
}
