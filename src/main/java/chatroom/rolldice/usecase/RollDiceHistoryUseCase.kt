/*
 * Drives the history side panel of the roll-dice dialog. On lifecycle create it attaches the list
 * adapter and click handlers, then observes the history and state view models. The history button
 * slides the panel in from the left by animating its start margin from minus its width to zero. A
 * background tap animates it back out and hides the overlay after 200 ms. History reloads at
 * creation, on each button tap, when the stage turns 0 and on each stop event.
 */
package chatroom.rolldice.usecase

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.MarginLayoutParamsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import analytics.LogHelper2
import app.config.Event
import chatroom.rolldice.adapter.RollDiceHistoryAdapter
import chatroom.rolldice.viewmodel.RollDiceHistoryViewModel
import chatroom.rolldice.viewmodel.RollDiceStateViewModel
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.pengpeng.databinding.RollDiceDialogBinding
import common.architecture.usecase.UseCase

class RollDiceHistoryUseCase(
    fragmentActivity: FragmentActivity,
    binding: RollDiceDialogBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    viewLifeCycleOwner: LifecycleOwner
) : UseCase<RollDiceDialogBinding>(binding, viewModelStoreOwner, viewLifeCycleOwner) {

    private val adapter = RollDiceHistoryAdapter()

    /**
     * Lazy, so the binding is first read when initViews runs.
     */
    val recyclerView: RecyclerView by lazy { binding.rollDicePop.rvRollDiceHistory }

    /**
     * Both view models are resolved lazily through the base class's viewModelProvider on first
     * access.
     */
    val historyViewModel: RollDiceHistoryViewModel by lazy {
        viewModelProvider.get(
            RollDiceHistoryViewModel::class.java
        )
    }

    val stateViewModel: RollDiceStateViewModel by lazy {
        viewModelProvider.get(
            RollDiceStateViewModel::class.java
        )
    }

    /**
     * initViews runs before observeData, so the adapter is attached before the first history
     * emission reaches it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        initViews()
        observeData()
    }

    private fun initViews() {
        recyclerView.adapter = adapter
        binding.btnGameRollDiceHistory.setOnClickListener(this::onHistoryButtonClick)
        binding.rollDicePop.rlRollDicePopLayout.setOnClickListener(this::onBackgroundClick)
    }

    private fun onHistoryButtonClick(v: View) {
        LogHelper2.logTraceTempDefault(195)
        showHistory()
        // Reloads even when showHistory returned early because a panel was already open.
        historyViewModel.loadHistory()
    }

    private fun onBackgroundClick(v: View) {
        hideHistory()
    }

    private fun observeData() {
        historyViewModel.loadHistory()
        // Each history emission replaces the adapter's items.
        historyViewModel.history.observe(viewLifecycleOwner) { adapter.updateItems(it) }
        stateViewModel.countLive.observe(viewLifecycleOwner, this::onStateChanged)
        stateViewModel.stopEvent.observe(viewLifecycleOwner, this::onStopEvent)
    }

    /**
     * Stages 1 to 3 show the button and 0 hides it; null or any other value leaves visibility
     * unchanged.
     */
    private fun onStateChanged(stage: Int?) {
        when (stage) {
            1, 2, 3 -> binding.btnGameRollDiceHistory.visibility = View.VISIBLE
            0 -> {
                historyViewModel.loadHistory()
                binding.btnGameRollDiceHistory.visibility = View.GONE
            }
            else -> {
            }
        }
    }

    private fun onStopEvent(event: Event<Unit>?) {
        historyViewModel.loadHistory()
    }

    private fun showHistory() {
        // No-op while the history or ranking overlay is visible, so the panels never stack and a
        // running slide-in is not restarted.
        if (binding.rollDicePop.rlRollDicePopLayout.visibility == View.VISIBLE || binding.rollDiceRankingPop.rlRollDicePopRankingLayout.visibility == View.VISIBLE) {
            return
        }
        binding.rollDicePop.rlRollDicePopLayout.visibility = View.VISIBLE
        // Alpha 0 keeps the overlay hidden until the first animation frame has moved the panel to
        // its off-screen margin.
        binding.rollDicePop.rlRollDicePopLayout.alpha = 0f
        binding.rollDicePop.rvRollDiceHistory.scrollToPosition(0)
        // Posted so the panel has been laid out and its width measured. A width of 0 would give an
        // empty animation range.
        binding.rollDicePop.rvRollDiceHistory.post(this::runSlideIn)
    }

    private fun runSlideIn() {
        startSlideIn()
    }

    private fun startSlideIn() {
        // With a width of 300 the start margin runs from -300 to 0 over 200 ms.
        val valueAnimator = ValueAnimator.ofInt(-binding.rollDicePop.llRollDiceHistory.width, 0)
        valueAnimator.duration = 200
        valueAnimator.addUpdateListener { animation: ValueAnimator ->
            val value = animation.animatedValue as Int
            val lp = binding.rollDicePop.llRollDiceHistory.layoutParams as RelativeLayout.LayoutParams
            lp.marginStart = value
            binding.rollDicePop.llRollDiceHistory.layoutParams = lp
            if (binding.rollDicePop.rlRollDicePopLayout.alpha == 0f) {
                binding.rollDicePop.rlRollDicePopLayout.alpha = 1f
            }
        }
        valueAnimator.start()
    }

    private fun hideHistory() {
        // Only slide out once the panel is fully shown
        val margin = (binding.rollDicePop.llRollDiceHistory.layoutParams as? ViewGroup.MarginLayoutParams)
            ?.let { MarginLayoutParamsCompat.getMarginStart(it) } ?: 0
        // A nonzero margin means the panel is not fully shown, for example while it is still
        // sliding in, so the tap is ignored.
        if (margin != 0) {
            return
        }
        val valueAnimator = ValueAnimator.ofInt(0, -binding.rollDicePop.llRollDiceHistory.width)
        valueAnimator.duration = 200
        valueAnimator.addUpdateListener { animation: ValueAnimator ->
            val value = animation.animatedValue as Int
            val lp = binding.rollDicePop.llRollDiceHistory.layoutParams as RelativeLayout.LayoutParams
            lp.marginStart = value
            binding.rollDicePop.llRollDiceHistory.layoutParams = lp
        }
        valueAnimator.start()
        // The delay equals the animation duration, so the overlay turns INVISIBLE as the slide-out
        // ends. The panel keeps its negative margin until the next show.
        Dispatcher.delayRunOnUiThread({ finishHide() }, 200)
    }

    private fun finishHide() {
        binding.rollDicePop.llRollDiceHistory.clearAnimation()
        binding.rollDicePop.rlRollDicePopLayout.visibility = View.INVISIBLE
    }
}
