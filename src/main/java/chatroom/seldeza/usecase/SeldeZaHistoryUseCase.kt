/*
 * Runs a history panel that slides in and out of a dialog. The history button opens the panel and
 * reloads results, and tapping the panel's outer layout slides it back out. On the create event,
 * click handlers are wired first and then two view models are observed. History results feed the
 * adapter, seat counts show or hide the button, and stop events trigger a reload. Both slides
 * animate the inner container's start margin between minus its width and zero over 200 ms, so that
 * container's layout params must be RelativeLayout params.
 */
package chatroom.seldeza.usecase

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.MarginLayoutParamsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import analytics.LogHelper2
import chatroom.seldeza.adapter.SeldeZaHistoryAdapter
import chatroom.seldeza.viewmodel.SeldeZaHistoryViewModel
import chatroom.seldeza.viewmodel.SeldeZaStateViewModel
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.pengpeng.databinding.SeldeZaDialogBinding
import common.architecture.usecase.UseCase

class SeldeZaHistoryUseCase(
    binding: SeldeZaDialogBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    viewLifeCycleOwner: LifecycleOwner,
) : UseCase<SeldeZaDialogBinding>(binding, viewModelStoreOwner, viewLifeCycleOwner) {

    private val recyclerViewLazy by lazy { binding.roulettePop.rvRouletteHistory }
    /**
     * The view models are fetched from the provider only on first access through the getters
     * below.
     */
    private val historyViewModelLazy: Lazy<SeldeZaHistoryViewModel> =
        lazy { viewModelProvider.get(SeldeZaHistoryViewModel::class.java) }
    private val stateViewModelLazy: Lazy<SeldeZaStateViewModel> =
        lazy { viewModelProvider.get(SeldeZaStateViewModel::class.java) }

    val recyclerView: RecyclerView
        get() = recyclerViewLazy
    val historyViewModel: SeldeZaHistoryViewModel
        get() = historyViewModelLazy.value
    val stateViewModel: SeldeZaStateViewModel
        get() = stateViewModelLazy.value

    private val adapter = SeldeZaHistoryAdapter()

    /**
     * The slide-out only starts when the start margin is exactly 0, which means the panel is fully
     * shown. A margin such as -300 during or after a slide-out returns early, so repeated taps do
     * not restart the animation. Layout params without margins count as 0.
     */
    private fun hideHistory() {
        val layoutParams = binding.roulettePop.llRouletteHistory.layoutParams
        val marginStart = if (layoutParams is ViewGroup.MarginLayoutParams) {
            MarginLayoutParamsCompat.getMarginStart(layoutParams)
        } else 0
        if (marginStart != 0) return

        // For a panel 300 px wide, the margin goes from 0 to -300, which puts the container just
        // past the start edge.
        val manager = ValueAnimator.ofInt(0, -binding.roulettePop.llRouletteHistory.width)
        manager.duration = 200
        manager.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            val params = binding.roulettePop.llRouletteHistory.layoutParams as RelativeLayout.LayoutParams
            params.marginStart = value
            binding.roulettePop.llRouletteHistory.layoutParams = params
        }
        manager.start()
        // The overlay is hidden after the same 200 ms the slide takes, so the slide finishes
        // before the overlay disappears. INVISIBLE keeps the overlay's measured size for the next
        // layout.
        Dispatcher.delayRunOnUiThread({
            binding.roulettePop.llRouletteHistory.clearAnimation()
            binding.roulettePop.rlRoulettePopLayout.visibility = View.INVISIBLE
        }, 200)
    }

    private fun setupViews() {
        recyclerView.adapter = adapter
        binding.btnGameRouletteHistory.setOnClickListener {
            LogHelper2.logTraceTempDefault(199)
            showRoulettePop()
            // Results are reloaded every time the panel is opened, not just once.
            historyViewModel.loadResultList()
        }
        binding.roulettePop.rlRoulettePopLayout.setOnClickListener { hideHistory() }
    }

    private fun observeViewModels() {
        // Results are requested before the observers are attached. LiveData still delivers the
        // latest value to the adapter once the observers start.
        historyViewModel.loadResultList()
        historyViewModel.historyLiveData.observe(viewLifecycleOwner) { results ->
            adapter.updateResults(results)
        }
        stateViewModel.seatCount.observe(viewLifecycleOwner) { count ->
            when (count) {
                0 -> {
                    historyViewModel.loadResultList()
                    binding.btnGameRouletteHistory.visibility = View.GONE
                }

                1, 2, 3 -> {
                    binding.btnGameRouletteHistory.visibility = View.VISIBLE
                }
            }
        }
        stateViewModel.stopEvent.observe(viewLifecycleOwner) {
            historyViewModel.loadResultList()
        }
    }

    private fun showRoulettePop() {
        // The panel will not open while it or the ranking panel is already visible, so only one
        // popup shows at a time.
        if (binding.roulettePop.rlRoulettePopLayout.visibility == View.VISIBLE ||
            binding.rouletteRankingPop.rlRollDicePopRankingLayout.visibility == View.VISIBLE
        ) {
            return
        }
        binding.roulettePop.rlRoulettePopLayout.visibility = View.VISIBLE
        // Alpha 0 hides the panel for the frame where it is visible but still at its old margin.
        // animateIn sets alpha back to 1 on its first update.
        binding.roulettePop.rlRoulettePopLayout.alpha = 0f
        binding.roulettePop.rvRouletteHistory.scrollToPosition(0)
        // Posting waits until layout has run, so the container's width is measured. Before layout
        // the width can be 0, and the slide would then start from 0 instead of off-screen.
        binding.roulettePop.rvRouletteHistory.post {
            animateIn()
        }
    }

    private fun animateIn() {
        val manager = ValueAnimator.ofInt(-binding.roulettePop.llRouletteHistory.width, 0)
        manager.duration = 200
        manager.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            val params = binding.roulettePop.llRouletteHistory.layoutParams as RelativeLayout.LayoutParams
            params.marginStart = value
            binding.roulettePop.llRouletteHistory.layoutParams = params
            // Alpha is restored only once, on the first update, after the margin has already been
            // moved off-screen.
            if (binding.roulettePop.rlRoulettePopLayout.alpha == 0f) {
                binding.roulettePop.rlRoulettePopLayout.alpha = 1f
            }
        }
        manager.start()
    }

    /**
     * Views and the adapter are wired before the observers, so the adapter is attached when
     * results start arriving.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        setupViews()
        observeViewModels()
    }
}
