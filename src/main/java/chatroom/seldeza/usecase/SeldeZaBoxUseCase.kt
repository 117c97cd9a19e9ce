/*
 * Drives the game box part of the dialog layout. It shows or hides the box area by seat count,
 * renders consumption progress, swaps the box image and runs a per-second countdown from the box
 * result, and routes taps on the box. ON_CREATE attaches the click listener and three LiveData
 * observers bound to the view lifecycle owner, and ON_DESTROY stops the timer. The result observer
 * sets remainingSeconds, and the timer task then counts it down.
 */
package chatroom.seldeza.usecase

import android.graphics.Color
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelStoreOwner

import app.context.SpanBuilder
import app.room.CountFormatter
import app.room.TimeFormatter
import app.toast.ToastUtil

import chatroom.seldeza.viewmodel.SeldeZaStateViewModel
import chatroom.seldeza.viewmodel.SeldeZaViewModel
import chatroom.rolldice.viewmodel.GameBoxViewModel
import chatroom.rolldice.widget.GameBoxListDialog

import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.SeldeZaDialogBinding

import common.architecture.usecase.UseCase

import game.sicbo.GameBoxManager

import mask.helper.SecondTimer
import seldeza.RouletteManager


class SeldeZaBoxUseCase(
        private val fragmentActivity: FragmentActivity,
        binding: SeldeZaDialogBinding,
        viewModelStoreOwner: ViewModelStoreOwner,
        viewLifeCycleOwner: LifecycleOwner
) : UseCase<SeldeZaDialogBinding>(binding, viewModelStoreOwner, viewLifeCycleOwner) {

    private val stateViewModel: SeldeZaStateViewModel by lazy {
        viewModelProvider.get(SeldeZaStateViewModel::class.java)
    }

    private val seldeZaViewModel: SeldeZaViewModel by lazy {
        viewModelProvider.get(SeldeZaViewModel::class.java)
    }

    private val gameBoxViewModel: GameBoxViewModel by lazy {
        viewModelProvider.get(GameBoxViewModel::class.java)
    }

    /**
     * The same instance is destroyed before each restart, on state 3, on a non-positive duration,
     * when the countdown ends and on destroy.
     */
    private val secondTimer: SecondTimer by lazy { SecondTimer() }

    /**
     * Written by the result observer from the box's open time and decremented once per timer tick.
     */
    var remainingSeconds = 0

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        bindClickListeners()
        observeData()
    }

    private fun observeData() {
        stateViewModel.seatCount.observe(viewLifecycleOwner, Observer {
            // Zero hides the box area and one to three show it; any other value leaves visibility
            // as it was.
            when (it) {
                0 -> binding.rlBox.visibility = View.GONE
                1 -> binding.rlBox.visibility = View.VISIBLE
                2 -> binding.rlBox.visibility = View.VISIBLE
                3 -> binding.rlBox.visibility = View.VISIBLE
            }
        })

        gameBoxViewModel.state.observe(viewLifecycleOwner, Observer { consumeChange ->
            val consumeMax = CountFormatter.INSTANCE.formatIntCount(consumeChange.curValue)
            val countMax = "${consumeMax}/${CountFormatter.INSTANCE.formatIntCount(consumeChange.maxValue)}"

            // Receives the whole "current/max" text plus the current-value part as a separate
            // argument.
            val countSpan = SpanBuilder.makeColorSpan(Color.parseColor("#FE380F"), countMax, consumeMax)

            binding.tvProgressMax.text = countSpan
            binding.progressBar.apply {
                progress = consumeChange.curValue
                max = consumeChange.maxValue
            }

        })

        gameBoxViewModel.result.observe(viewLifecycleOwner, Observer { consumeBoxState ->
            binding.ivBox.clearAnimation()
            // A boxId of 0 shows only the closed image and leaves the timer and time text
            // untouched.
            if (consumeBoxState.boxId == 0L) {
                binding.ivBox.setBackgroundResource(R.drawable.game_box_close_ru)
            } else {
                when (consumeBoxState.state) {
                    0 -> {
                        binding.ivBox.setBackgroundResource(R.drawable.game_box_close_ru)
                        GameBoxManager.startSpinAnimation(binding.ivBox)
                    }
                    1 -> binding.ivBox.setBackgroundResource(R.drawable.game_box_open_ru)
                    // In state 2 the open image is shown only while GameBoxManager reports a box
                    // in progress.
                    2 -> {
                        if (GameBoxManager.inProgress) {
                            binding.ivBox.setBackgroundResource(R.drawable.game_box_open_ru)
                        } else {
                            binding.ivBox.setBackgroundResource(R.drawable.game_box_close_ru)
                        }
                    }
                    3 -> {
                        secondTimer.destroy()
                        binding.tvTime.visibility = View.GONE
                        binding.ivBox.setBackgroundResource(R.drawable.game_box_close)
                    }
                }
                // Example: duration 60 with openTime 15.5 s ago gives 60 - 15 = 45, since integer
                // division drops the fraction.
                if (consumeBoxState.duration > 0) {
                    // 按开箱时间算出剩余秒数并开始倒计时
                    remainingSeconds = consumeBoxState.duration - ((System.currentTimeMillis() - consumeBoxState.openTime) / 1000).toInt()
                    startCountdown(consumeBoxState.duration)

                } else {
                    //当超过宝箱时长关闭
                    secondTimer.destroy()
                    binding.tvTime.visibility = View.GONE
                    binding.ivBox.setBackgroundResource(R.drawable.game_box_close)
                }
            }
        })
    }

    /**
     * Destroying first keeps a single task ticking when results arrive repeatedly.
     */
    private fun startCountdown(time: Int) {
        secondTimer.destroy()
        secondTimer.setTask(object : SecondTimer.Task {
            override fun run() {
                // Runs the view changes and the decrement on the UI thread, where the LiveData
                // observers also write remainingSeconds.
                Dispatcher.runOnUiThread {
                    binding.tvTime.visibility = View.VISIBLE
                    binding.tvTime.text = TimeFormatter.formatMinutesSeconds(remainingSeconds)
                    // Shows the value before decrementing, so starting at 45 the display runs 45
                    // down to 0; the following decrement gives -1, which stops the timer and hides
                    // the text.
                    remainingSeconds--
                    if (remainingSeconds < 0) {
                        secondTimer.destroy()
                        binding.tvTime.visibility = View.GONE
                        binding.ivBox.setBackgroundResource(R.drawable.game_box_close)
                    }
                }
            }
        })
        secondTimer.start()
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        // Stops ticks so no further updates are posted to the binding after the view is destroyed.
        secondTimer.destroy()
    }

    private fun onBoxClick(view: View) {
        val state = gameBoxViewModel.result.value
        // An openable box sets the roulette flag and passes the current seat count to chooseSeat;
        // the !! throws if seatCount has no value yet.
        if (state != null && state.boxId != 0L && state.state == 0) {
            RouletteManager.viewModel.flagLiveData.value = true
            seldeZaViewModel.chooseSeat(stateViewModel.seatCount.value!!)
            MessageProxy.sendMessage(40790004)
        } else if (state != null && state.state == 1 || GameBoxManager.inProgress) {
            // 宝箱正在打开
            ToastUtil.showToastRes(R.string.vst_string_room_game_box_open_tips)
        } else if (state != null && state.state == 2) {
            // 宝箱已不可打开
            ToastUtil.showToastRes(R.string.vst_string_room_game_box_open_error)
        } else {
            GameBoxListDialog().show(fragmentActivity, "GameBoxListDialog")
        }
    }

    private fun bindClickListeners() {
        binding.ivBox.setOnClickListener(this::onBoxClick)
    }
}
