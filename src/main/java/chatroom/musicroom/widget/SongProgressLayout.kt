/*
 * A FrameLayout that wraps a current-time label, a total-time label and a progress bar. Each
 * setter writes directly into one of these child views, and SongProgressUseCase supplies formatted
 * time strings and a percentage.
 */
package chatroom.musicroom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import cn.velmeria.pengpeng.databinding.LayoutSongProgressWrapperBinding

class SongProgressLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutSongProgressWrapperBinding


    init {
        binding = LayoutSongProgressWrapperBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setCurrentTime(currentTime: String) {
        binding.tvCurrentTime.text = currentTime
    }

    fun setTotalTime(totalTime: String) {
        binding.tvTotalTime.text = totalTime
    }

    fun setCurrentProgress(currentProgress: Float) {
        // The value is a percentage from 0 to 100, as SongProgressViewModel computes it.
        binding.songProgressBar.setProgressAnimTime(currentProgress)
    }

}
