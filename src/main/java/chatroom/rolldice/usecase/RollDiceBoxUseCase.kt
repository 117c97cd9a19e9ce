/*
 * Drives the box widget inside the roll-dice dialog. Three view models from the shared provider
 * feed LiveData observers, which set the widget's visibility, progress text and bar, box drawable
 * and countdown. A click handler uses the latest box result to either submit a roll, show a toast
 * or open a box list dialog. ON_CREATE wires the click listener and observers, and ON_DESTROY
 * stops the timer. The countdown keeps its state in remainingSeconds: the result observer seeds it
 * and the timer task decrements it.
 */
package chatroom.rolldice.usecase

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelStoreOwner
import chatroom.rolldice.viewmodel.GameBoxViewModel
import chatroom.rolldice.viewmodel.RollDiceStateViewModel
import chatroom.rolldice.viewmodel.RollDiceViewModel
import chatroom.rolldice.widget.GameBoxListDialog
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.RollDiceDialogBinding
import common.architecture.usecase.UseCase
import app.room.CountFormatter
import app.room.TimeFormatter
import mask.helper.SecondTimer
import game.sicbo.GameBoxManager
import game.sicbo.SicBoStore
import app.context.SpanBuilder
import app.toast.ToastUtil

/**
 * 宝箱用例
 *
 */
class RollDiceBoxUseCase(
    private val fragmentActivity: FragmentActivity,
    binding: RollDiceDialogBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    viewLifeCycleOwner: LifecycleOwner
) : UseCase<RollDiceDialogBinding>(binding, viewModelStoreOwner, viewLifeCycleOwner) {
    //1、初始化ViewModel
    private val stateViewModel: RollDiceStateViewModel by lazy {
        // Resolved lazily on first access, so the instance is whatever the provider holds for this
        // store owner and is shared with any other user of that owner.
        viewModelProvider[RollDiceStateViewModel::class.java]
    }
    private val rollDiceViewModel: RollDiceViewModel by lazy {
        viewModelProvider[RollDiceViewModel::class.java]
    }
    private val gameBoxViewModel: GameBoxViewModel by lazy {
        viewModelProvider[GameBoxViewModel::class.java]
    }

    /**
     * One timer is reused for every countdown; startCountdown destroys it before setting a new
     * task, so only one task ticks at a time.
     */
    private val secondTimer: SecondTimer by lazy {
        SecondTimer()
    }

    /**
     * 设置点击事件
     */
    private fun setupClickListener() {
        binding.rollDiceBox.ivBox.setOnClickListener { view ->
            val result = gameBoxViewModel.result.value
            // Branches are checked in order, and && binds tighter than ||, so
            // GameBoxManager.inProgress alone reaches the toast branch even when result is null.
            // The list dialog opens for a null result, a zero boxId in state 0, or any state not
            // caught above, such as 3.
            when {
                //有宝箱且状态为0：使用宝箱
                result != null && result.boxId != 0L && result.state == 0 -> {
                    SicBoStore.instance.getController().loading.value = true
                    // countLive must already hold a value here, otherwise the !! throws on tap.
                    rollDiceViewModel.submitRoll(stateViewModel.countLive.value!!)

                    MessageProxy.sendMessage(40790004)
                }
                //宝箱状态为1或宝箱进行中
                result != null && result.state == 1 || GameBoxManager.inProgress -> {
                    ToastUtil.showToastRes(R.string.vst_string_room_game_box_open_tips)
                }
                //宝箱状态为2
                result != null && result.state == 2 -> {
                    ToastUtil.showToastRes(R.string.vst_string_room_game_box_open_error)
                }
                //其他情况显示宝箱列表
                else -> {
                    GameBoxListDialog().show(fragmentActivity, "GameBoxListDialog")
                }
            }
        }
    }

    /**
     * 设置观察
     * 注册观察者监听数据变化
     */
    private fun observeViewModels() {
        // 状态为0时隐藏宝箱，1~3时显示
        stateViewModel.countLive.observe(viewLifecycleOwner, Observer {
            // Values outside 0 to 3 match no branch and leave visibility as it was.
            when (it) {
                0 -> {
                    binding.rollDiceBox.root.visibility = View.GONE
                }
                1 -> {
                    binding.rollDiceBox.root.visibility = View.VISIBLE
                }
                2 -> {
                    binding.rollDiceBox.root.visibility = View.VISIBLE
                }
                3 -> {
                    binding.rollDiceBox.root.visibility = View.VISIBLE
                }
            }
        })


        // The same counts are shown as text and applied to the bar, so the bar's max follows
        // maxValue on every emission.
        gameBoxViewModel.state.observe(viewLifecycleOwner, Observer {
            val curValue = CountFormatter.INSTANCE.formatIntCount(it.curValue)
            val maxValue = CountFormatter.INSTANCE.formatIntCount(it.maxValue)

            val content = "$curValue/$maxValue"
            val spannableStringBuilder: SpannableStringBuilder =
                SpanBuilder.makeColorSpan(
                    Color.parseColor("#FE380F"),
                    content,
                    curValue
                )
            binding.rollDiceBox.tvProgressMax.text = spannableStringBuilder
            binding.rollDiceBox.progressBar.progress = it.curValue
            binding.rollDiceBox.progressBar.max = it.maxValue

        })
        gameBoxViewModel.result.observe(viewLifecycleOwner, Observer {
            //游戏宝箱结果
            binding.rollDiceBox.ivBox.clearAnimation()
            if (it.boxId == 0L) {
                //宝箱没有数据
                binding.rollDiceBox.ivBox.setBackgroundResource(R.drawable.game_box_close)
            } else {
                when (it.state) {
                    0 -> {
                        binding.rollDiceBox.ivBox.setBackgroundResource(R.drawable.game_box_close)
                        val ivBox = binding.rollDiceBox.ivBox

                        GameBoxManager.startSpinAnimation(ivBox)
                    }
                    1 -> {
                        binding.rollDiceBox.ivBox.setBackgroundResource(R.drawable.game_box_open)
                    }
                    2 -> {
                        if (GameBoxManager.inProgress){
                            binding.rollDiceBox.ivBox.setBackgroundResource(R.drawable.game_box_open)
                        }else{
                            binding.rollDiceBox.ivBox.setBackgroundResource(R.drawable.game_box_close)
                        }
                    }
                    3 -> {
                        secondTimer.destroy()
                        binding.rollDiceBox.tvTime.visibility = View.GONE
                        binding.rollDiceBox.ivBox.setBackgroundResource(R.drawable.game_box_close)
                    }
                    else -> {}
                }

                //有剩余时长时启动倒计时
                if (it.duration > 0) {
                    // Elapsed seconds use integer division of the milliseconds since openTime; for
                    // duration 300 and 120,500 ms elapsed this gives 300 − 120 = 180.
                    remainingSeconds =
                        it.duration - ((System.currentTimeMillis() - it.openTime) / 1000).toInt()
                    startCountdown(it.duration)
                } else {
                    secondTimer.destroy()
                    binding.rollDiceBox.tvTime.visibility = View.GONE
                    binding.rollDiceBox.ivBox.setBackgroundResource(R.drawable.game_box_close)
                }
            }
        })
    }

    // 剩余时间
    var remainingSeconds: Int = 0

    private fun startCountdown(
        time: Int
    ) {
        secondTimer.destroy()
        secondTimer.setTask(object : SecondTimer.Task {
            override fun run() {
                // Posted to the UI thread because the task changes views and remainingSeconds.
                Dispatcher.runOnUiThread {
                    binding.rollDiceBox.tvTime.visibility = View.VISIBLE
                    binding.rollDiceBox.tvTime.text =
                        TimeFormatter.formatMinutesSeconds(remainingSeconds)
                    // The value is shown before it is decremented, so from 180 the text reads 180
                    // down to 0, and the tick that drops it to −1 hides the text and closes the
                    // box. A seed already below zero still writes the text once before hiding.
                    remainingSeconds--
                    if (remainingSeconds < 0) {
                        secondTimer.destroy()
                        binding.rollDiceBox.tvTime.visibility = View.GONE
                        binding.rollDiceBox.ivBox.setBackgroundResource(R.drawable.game_box_close)
                    }
                }
            }
        })

        secondTimer.start()
    }

    /**
     * Runs only once this object is registered as an observer of a lifecycle; a second ON_CREATE
     * would register the LiveData observers again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        //2、设置各种监听器和观察者
        setupClickListener()
        observeViewModels()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        // Stops further ticks so the task no longer writes to the binding after destruction.
        secondTimer.destroy()
    }
}
