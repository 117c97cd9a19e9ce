/*
 * Connects the song progress bar to SongProgressViewModel. On construction it fetches the view
 * model and observes its progress LiveData for the view lifecycle, then copies each new value into
 * songProgressLayout.
 */
package chatroom.musicroom.songprogress

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner

import cn.velmeria.pengpeng.databinding.LayoutSongProgressBarBinding

import common.architecture.usecase.BaseUseCase

import app.config.Event

import player.progress.SongProgressUpdateParams

class SongProgressUseCase(
    binding: LayoutSongProgressBarBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    viewLifecycleOwner: LifecycleOwner
) : BaseUseCase<LayoutSongProgressBarBinding>(binding, viewModelStoreOwner, viewLifecycleOwner) {

    /**
     * The view model is created on first access, which happens in init through observeViewModel.
     */
    private val viewModelLazy = lazy {
        viewModelProvider[SongProgressViewModel::class.java]
    }

    private val viewModel: SongProgressViewModel by viewModelLazy

    init {
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.progressLiveData.observe(viewLifecycleOwner) { event ->
            updateProgress(event)
        }
    }

    private fun updateProgress(event: Event<SongProgressUpdateParams>?) {
        // Null events are ignored, and the block runs only when getContentIfNotHandled returns
        // content.
        event?.getContentIfNotHandled()?.run {
            binding.songProgressLayout.setCurrentTime(currentTime)
            binding.songProgressLayout.setCurrentProgress(currentProgress)
            binding.songProgressLayout.setTotalTime(totalTime)
        }
    }
}
