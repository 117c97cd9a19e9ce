/*
 * A FrameLayout that inflates its layout into itself and shows a comment-count badge. It also
 * switches the button background between an empty drawable and a non-empty drawable depending on
 * the count.
 */
package chatroom.musicroom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.AlnoMexLayoutViewBinding

import kotlin.math.min

class AlnoMexView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val binding: AlnoMexLayoutViewBinding

    init {
        binding =
            AlnoMexLayoutViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setCommentCount(count: Int) {
        // A count of zero clears and hides the badge text.
        if (count == 0) {
            binding.tvAlnoMexCount.text = ""
            binding.tvAlnoMexCount.visibility = GONE
            binding.btnAlnoMex.setBackgroundResource(R.drawable.music_comment_none)
        } else {
            // Caps the shown count, so 1500 is displayed as "999". Negative counts pass through
            // min unchanged and get the non-empty background.
            val cutCount = min(count, 999)
            binding.tvAlnoMexCount.visibility = VISIBLE
            binding.tvAlnoMexCount.text = cutCount.toString()
            binding.btnAlnoMex.setBackgroundResource(R.drawable.music_comment)
        }
    }

    fun hideCommentText() {
        binding.tvAlnoMex.visibility = GONE
    }
}
