/*
 * Drives a roulette panel inside a dialog: it slides the panel in and out by animating its top
 * margin, spins the roulette view to each result, and schedules a stop request after each refresh.
 * On ON_CREATE the panel is hidden first and then LiveData from the two view models is observed,
 * so every later emission starts from a hidden panel. Seat-status events and the shared
 * RouletteManager state decide when the panel shows or collapses. The only state this class keeps
 * itself is lastRollTime, which links seat statuses 1 and 2.
 */
package chatroom.seldeza.usecase

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.context.AppContext
import seldeza.RouletteManager
import chatroom.seldeza.viewmodel.SeldeZaConfigViewModel
import chatroom.seldeza.viewmodel.SeldeZaStateViewModel
import chatroom.seldeza.widgets.RouletteView
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.SeldeZaDialogBinding
import common.architecture.usecase.UseCase
import common.ui.BrowserUI
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.common.VersionUtils

class SeldeZaRouletteUseCase(
    binding: SeldeZaDialogBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    viewLifeCycleOwner: LifecycleOwner
) : UseCase<SeldeZaDialogBinding>(binding, viewModelStoreOwner, viewLifeCycleOwner) {

    private val rouletteViewModel by lazy { viewModelProvider.get(SeldeZaStateViewModel::class.java) }

    private val configViewModel by lazy { viewModelProvider.get(SeldeZaConfigViewModel::class.java) }

    /**
     * Set when seat status 1 arrives. A later status 2 closes the panel only if more than 2000 ms
     * have passed since then.
     */
    private var lastRollTime = 0L

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        initViews()
        observeDataSource()
    }

    private fun initViews() {
        binding.llRoulette.visibility = View.GONE
        binding.flRoulette.visibility = View.GONE
        // An empty click listener makes flRoulette clickable, so taps on it are consumed rather
        // than passed to views behind it.
        binding.flRoulette.setOnClickListener { }
        binding.ivRollDiceInfo.setOnClickListener {
            dealWithDiceInfo()
        }
    }

    private fun observeDataSource() {
        //轮盘结束事件
        rouletteViewModel.stopEvent.observe(viewLifecycleOwner) {
            viewLifecycleOwner.lifecycleScope.launch {
                // forceClose skips the step-2 remaining-time check, so a stop event always starts
                // the collapse.
                closeRouletteView(true)
            }
        }

        //下注金币数监听
        configViewModel.configLiveData.observe(viewLifecycleOwner) {
            val count = RouletteManager.configManager.betFlow
            // The bet is replaced only if the user still has the selected bet, the config is
            // non-null, and its gold value is one of betOptions. Otherwise the current bet is
            // kept.
            if (it != null && count.value == RouletteManager.configManager.selectedBet
                && RouletteManager.configManager.betOptions.contains(it.gold)
            ) {
                count.value = it.gold
            }
        }
        //更新下注金币数显示
        configViewModel.countLiveData.observe(viewLifecycleOwner) {
            binding.tvRouletteInfo.text = AppContext.getFormattedString(R.string.vst_string_room_game_dice_bet_coin, it)
        }
        // Statuses 0 and 3 show the panel and 1 closes it. Status 2 closes it only after the 2000
        // ms window: a 2 arriving 1500 ms after a 1 leaves the panel as it is.
        rouletteViewModel.seatCount.observe(viewLifecycleOwner) { seatStatus ->
            when (seatStatus) {
                0 -> showFlowWithAnimation()
                1 -> {
                    lastRollTime = System.currentTimeMillis()
                    closeRouletteView()
                }

                2 -> {
                    if (System.currentTimeMillis() - lastRollTime > 2000) {
                        closeRouletteView()
                    }
                }

                3 -> {
                    showFlowWithAnimation()
                }
            }
        }
        rouletteViewModel.state.observe(viewLifecycleOwner) { rollDiceResult ->
            if (rollDiceResult.list.isEmpty()) return@observe
            showRouletteResult(rollDiceResult.result)
        }
        rouletteViewModel.refreshTrigger.observe(viewLifecycleOwner) {
            autoStopAfterDelay()
        }
    }

    private fun dealWithDiceInfo() {
        BrowserUI.startActivity(
            binding.ivRollDiceInfo.context,
            RouletteManager.getHelpUrl(), false, true, VersionUtils.getServerVersion(), MasterManager.getMasterId(), false
        )
    }

    private fun closeRouletteView(forceClose: Boolean = false) {
        val state = RouletteManager.stateManager.stateFlow.value
        //状态为2且剩余时间不足4秒时不关闭
        if (state.step == 2 && !forceClose) {
            // This value is the seconds elapsed since reciveTime. Example: duration 10 and 7 s
            // elapsed gives left = 10 - 7 - 4 = -1, so the panel stays open.
            val leftTimeSec = ((System.currentTimeMillis() - state.reciveTime) / 1000)
            val left = state.duration - leftTimeSec - 4
            if (left < 0) return
        }

        var delay = 0L
        var animTime = 500L
        // When the flag is set, the panel is made visible, then waits 1000 ms and collapses over
        // 1000 ms. Otherwise it collapses at once over 500 ms.
        if (RouletteManager.viewModel.stateFlagFlow.value == true) {
            binding.llRoulette.visibility = View.VISIBLE
            binding.flRoulette.visibility = View.VISIBLE
            delay = 1000L
            animTime = 1000L
        }
        viewLifecycleOwner.lifecycleScope.launch {
            delay(delay)
            val lp = (binding.llRoulette.layoutParams as? ViewGroup.MarginLayoutParams)
            if ((lp?.topMargin ?: 0) != 0) return@launch //已不在初始位置，不再收起
            val valueAnimator: ValueAnimator =
                ValueAnimator.ofInt(0, -binding.llRoulette.height)
            valueAnimator.duration = animTime
            valueAnimator.addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                val lp = binding.llRoulette.layoutParams as FrameLayout.LayoutParams
                lp.topMargin = value
                binding.llRoulette.layoutParams = lp
            }
            valueAnimator.start()
            // The views are hidden after animTime, so hiding lines up with the end of the slide.
            Dispatcher.delayRunOnUiThread({

                binding.llRoulette.clearAnimation()
                binding.llRoulette.visibility = View.GONE
                binding.flRoulette.visibility = View.GONE

            }, animTime)


        }
        // Resets synchronously, before the delayed coroutine runs.
        RouletteManager.viewModel.stateFlagFlow.value = false
    }

    /**
     * 展示轮盘面板的下拉动画
     */
    private fun showFlowWithAnimation() {
        // During a collapse the panel is still VISIBLE until the delayed hide, so a show request
        // in that window is ignored.
        if (binding.llRoulette.visibility == View.VISIBLE) return //already visible =》ignore
        binding.llRoulette.visibility = View.VISIBLE
        binding.flRoulette.visibility= View.VISIBLE
        // Alpha 0 keeps the panel from flashing at full position before the first frame moves it
        // to minus its height.
        binding.llRoulette.alpha = 0f

        //动画效果是加载跟内容高度联动,所以在 post 里面
        binding.llRoulette.post {
            val valueAnimator: ValueAnimator =
                ValueAnimator.ofInt(-binding.llRoulette.height, 0)
            valueAnimator.duration = 200
            valueAnimator.addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                val lp = binding.llRoulette.layoutParams as FrameLayout.LayoutParams
                lp.topMargin = value
                binding.llRoulette.layoutParams = lp
                if (binding.llRoulette.alpha == 0f) {
                    binding.llRoulette.alpha = 1f
                }
            }
            valueAnimator.start()
        }
    }

    //展示轮盘结果
    private fun showRouletteResult(num1: Int) {
        // The numeric result is turned into a string to look up the matching RouletteNumber.
        binding.rouletteView.spin(RouletteView.RouletteNumber.fromValue(num1.toString()))

    }

    private fun autoStopAfterDelay() {
        val now = System.currentTimeMillis()
        // Adds a 500 ms margin to the time elapsed since reciveTime.
        val elapsed = now - RouletteManager.stateManager.stateFlow.value.reciveTime + 500//stop delta 500ms
        val leftDuration = RouletteManager.stateManager.stateFlow.value.duration * 1000 - elapsed
        // Example: duration 10 s and 4500 ms elapsed gives left = 10000 - 5000 = 5000, so the
        // delay is 2000. Exactly 3000 falls to else and waits 3000.
        val delay = when {
            leftDuration < 3000 -> 1000L
            leftDuration > 8000 -> 7000L
            leftDuration > 3000 -> 2000L
            else -> leftDuration
        }
        // Runs in lifecycleScope, so the stop request is cancelled if the view lifecycle is
        // destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(delay)
            rouletteViewModel.requestStop()
        }
    }
}
