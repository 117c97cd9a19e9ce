/*
 * Like button for a moment list, kept in a PagingWindow where count 1 is drawn as not liked, any
 * other count as liked, and offset holds the number of likes. Taps on the whole view are forwarded
 * to every registered listener. toggleLike flips the state locally and redraws it, while
 * setViewStatusInfo also accepts state pushed from outside. An SVGA finish callback swaps the
 * static icon back in.
 */
package moment.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

import app.moment.PagingWindow
import app.session.MomentActions
import app.context.AppContext

import cn.velmeria.common.layoutInflater
import cn.velmeria.common.setOnSingleClickListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.MomentLikeViewBinding

import svga.info.SvgaCallbackAdapter

/**
 * 动态列表点赞控件封装
 * */
class MomentLikeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding = MomentLikeViewBinding.inflate(context.layoutInflater)

    private val listeners = ArrayList<View.OnClickListener>()

    private var status: PagingWindow = PagingWindow()

    init {
        addView(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setup()
    }

    private fun setup() {
        // Taps anywhere on this view are passed to dispatchClick.
        setOnSingleClickListener({
            dispatchClick(it)
        })

        // Nothing in this class starts the SVGA. Whenever an animation on it ends, the static icon
        // is shown again and the SVGA view is removed from layout.
        binding.likeSVGA.setCallback(object : SvgaCallbackAdapter() {
            override fun onFinished() {
                binding.likeStatus.visibility = View.VISIBLE
                binding.likeSVGA.visibility = View.GONE
            }
        })

        // Draws the initial state so the view never shows raw layout values.
        setViewStatusInfo(status)
    }

    /**
     * Listeners are kept in insertion order. Duplicates are allowed and none are ever removed.
     */
    fun addClickListener(listener: View.OnClickListener) {
        listeners.add(listener)
    }

    fun toggleLike() {
        // Unliking lowers the count. For example, count 2 and offset 5 become count 1 and offset
        // 4. With offset 0, next would be -1, so the state is left as it is.
        if (status.count == 2) {
            val next = status.offset - 1
            if (next >= 0) {
                status = PagingWindow(1,  next)
                setViewStatusInfo(status)
            }
        } else {
            // Any count other than 2 is treated as not liked. For example, count 1 and offset 4
            // become count 2 and offset 5, and the icon plays the like animation.
            status = PagingWindow(2,  status.offset + 1)
            binding.likeStatus.startAnimation(
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.moment_tool_like_anim
                )
            )
            setViewStatusInfo(status)
        }
    }

    fun dispatchClick(v: View) {
        for (listener in listeners) {
            listener.onClick(v)
        }
    }

    /**
     * Stores the state, then redraws the icon, the text colour and the text from it.
     */
    fun setViewStatusInfo(status: PagingWindow) {
        this.status = status
        with(binding) {
            likeStatus.setImageResource(if (status.count == 1) R.drawable.moment_like_no else R.drawable.moment_like_yes)
            likeCount.setTextColor(
                if (status.count == 1) context.resources.getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color) else context.resources.getColor(
                    R.color.moment_link_topic_text
                )
            )
            // A zero or negative count shows the like label instead of a number. For example,
            // offset 1200 is shown through MomentActions.formatCount.
            likeCount.text = if (status.offset <= 0) {
                AppContext.getString(R.string.vst_string_new_chat_room_tools_like)
            } else {
                MomentActions.formatCount(status.offset)
            }
        }
    }

    companion object
}
