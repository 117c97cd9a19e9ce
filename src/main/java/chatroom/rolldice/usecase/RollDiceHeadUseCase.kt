/*
 * Drives the dice game's head area from the state number in RollDiceStateViewModel.countLive,
 * switching the dice image, the visibility of the close button and a bottom text that counts down
 * once per second. The seconds left come from the SicBoStore state's receive time and duration. A
 * SecondTimer task updates the text on the UI thread and decrements countdown on each tick. When
 * stopEvent fires, the countdown restarts and, two seconds later, the reward coins float up and
 * are added to the shown total. Observers are attached at ON_CREATE and the timer is stopped at
 * ON_DESTROY.
 */
package chatroom.rolldice.usecase

import android.graphics.Point
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelStoreOwner
import app.context.AppContext
import chatroom.rolldice.viewmodel.RollDiceHeadViewModel
import chatroom.rolldice.viewmodel.RollDiceStateViewModel
import chatroom.rolldice.viewmodel.RollDiceViewModel
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.GameRollDiceHeadBinding
import common.architecture.usecase.UseCase
import mask.helper.SecondTimer
import game.sicbo.SicBoStore

/**
 * 骰子游戏 -- UI 处理
 */
class RollDiceHeadUseCase(
    binding: GameRollDiceHeadBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    viewLifeCycleOwner: LifecycleOwner
) : UseCase<GameRollDiceHeadBinding>(binding, viewModelStoreOwner, viewLifeCycleOwner) {

    /**
     * Seconds left in the current phase. It is set by startCountdown or startBettingRound and
     * decremented by updateCountdownText only in states 2 and 3.
     */
    var countdown: Int = 15
        private set
    /**
     * One timer shared by every round. Each start path destroys it before giving it a new task, so
     * only one task ticks at a time.
     */
    private val timer: SecondTimer by lazy { SecondTimer() }
    private val stateViewModel: RollDiceStateViewModel by lazy {
        viewModelProvider.get(
            RollDiceStateViewModel::class.java
        )
    }
    private val headViewModel: RollDiceHeadViewModel by lazy {
        viewModelProvider.get(
            RollDiceHeadViewModel::class.java
        )
    }
    private val diceViewModel: RollDiceViewModel by lazy {
        viewModelProvider.get(
            RollDiceViewModel::class.java
        )
    }


    /**
     * Nullable because it takes getRewardGold(). It is set to 0 at round start and after the
     * animation, and 0 or null skips the animation.
     */
    var rewardCoins: Int? = 0  // 单用户此次游戏中获得的骰子币

    /**
     * 设置骰子默认状态 -- 骰子闭合,无底部文字显示
     */
    private fun showClosedDiceIdle() {
        binding.ivGameDiceClose.setImageResource(R.drawable.game_dice_close)
        binding.ivGameDiceState.text = ""
        updateCloseButtonVisibility(shownInSomeCases = true)
    }

    /**
     * 重置骰子状态 -- 用于将层级已执行的结果动画,变为未执行状态
     */
    private fun resetDiceState() {
        binding.ivGameDiceClose.setImageResource(R.drawable.game_dice_close)  // 恢复初始状态
        stateViewModel.fireStartEvent()
        binding.ivGameDiceState.text = ""
        updateCloseButtonVisibility(shownInSomeCases = true)
    }

    /**
     * 开启倒计时
     */
    private fun startCountdown() {
        // Time elapsed since the state was received, plus 500 ms so the division rounds to the
        // nearest second. For example, 4,600 ms elapsed becomes 5,100, which gives 5 s, and a
        // duration of 15 leaves countdown at 10. Without the 500 it would be 4 s and 11.
        val timestamp: Long =
            System.currentTimeMillis() - SicBoStore.instance.getStateHolder().stateFlow.value.reciveTime + 500

        countdown = SicBoStore.instance.getStateHolder().stateFlow.value.duration -
            (timestamp / 1000).toInt()
        // Stops any earlier task before replacing it, so two tasks never decrement countdown
        // together.
        timer.destroy()
        timer.setTask(object : SecondTimer.Task {
            override fun run() {
                // The tick is posted to the UI thread because it writes to views and to countdown.
                Dispatcher.runOnUiThread {
                    updateCountdownText()
                    // Checked after updateCountdownText has already shown and decremented the
                    // value, so the last text shown is 1.
                    if (countdown <= 0) {
                        timer.destroy()
                    }
                }
            }
        })
        timer.start()
    }

    /**
     * 开奖状态 -- bg:骰子闭合,无底部文字显示
     */
    private fun showRealDiceClosed() {
        binding.ivGameDiceClose.setImageResource(R.drawable.game_dice_close_real_new)
        timer.destroy()
        binding.ivGameDiceState.text = ""
        updateCloseButtonVisibility(shownInSomeCases = false)
    }

    /**
     * 游戏开始
     */
    private fun startBettingRound() {
        updateCloseButtonVisibility(shownInSomeCases = true)

        stateViewModel.rollTimestamp = 0  // 初始化为有下注状态
        binding.ivGameDiceClose.setImageResource(R.drawable.game_dice_close)  // 恢复初始状态
        // Clears the previous round's reward so a stale amount is not animated.
        rewardCoins = 0

        // Same derivation as in startCountdown: elapsed milliseconds plus 500, divided by 1000,
        // subtracted from duration.
        val timestamp: Long =
            System.currentTimeMillis() - SicBoStore.instance.getStateHolder().stateFlow.value.reciveTime + 500

        countdown = SicBoStore.instance.getStateHolder().stateFlow.value.duration -
            (timestamp / 1000).toInt()
        timer.destroy()
        timer.setTask(object : SecondTimer.Task {
            override fun run() {
                Dispatcher.runOnUiThread {
                    updateCountdownText()
                    if (countdown <= 0) {
                        timer.destroy()
                    }
                }
            }
        })
        timer.start()
    }

    /**
     * 查询自己的骰子币
     */
    private fun observeCoin() {
        headViewModel.total.observe(viewLifecycleOwner, { total ->
            binding.tvGameDiceHeadCoin.text = total.toString()
        })
    }
    private fun setupObservers() {
        binding.llCoin.findViewById<View>(R.id.game_dice_head_coin)
        // Posting waits until the icon is laid out, so getLocationInWindow returns real window
        // coordinates rather than zeros.
        binding.gameDiceHeadCoin.post {
            // get position of coins on screen
            val location = IntArray(2)
            binding.gameDiceHeadCoin.getLocationInWindow(location)

            headViewModel.position.value = Point(location[0], location[1])
        }

        // 从接口获取赠送的骰子币
        stateViewModel.sicboStateLive.observe(viewLifecycleOwner, {
            // Reads the LiveData's current value instead of the lambda argument. Either a null
            // value or a null reward leaves rewardCoins null.
            rewardCoins = stateViewModel.sicboStateLive.value?.getRewardGold()
        })


        observeCoin()

        // 骰子状态控制
        stateViewModel.countLive.observe(viewLifecycleOwner, { state ->
            when (state) {
                0 -> {
                    showRealDiceClosed()
                }
                1 -> {
                    showClosedDiceIdle()
                }
                2 -> {
                    startBettingRound()
                }
                3 -> {
                    resetDiceState()
                }
            }


            // Runs after every state change. When isStop is 1 the button is disabled, and nothing
            // here enables it again.
            if (SicBoStore.instance.getStateHolder().stateFlow.value.isStop == 1) {
                binding.ivGameDiceCloseNew.setImageResource(R.drawable.game_dice_close_real_disable)
                binding.ivGameDiceCloseNew.isClickable = false
            }
        })

        // 完成下注,开启动画
        stateViewModel.stopEvent.observe(viewLifecycleOwner, {
            startCountdown()
            // The coin animation waits 2,000 ms after stopEvent and then runs on the UI thread.
            Dispatcher.delayRunOnUiThread(CoinAnimationTask(this), 2000)
        })
    }

    /**
     * 根据参数和“用户是否为主持人”控制开盘按钮的显示
     */
    private fun updateCloseButtonVisibility(shownInSomeCases: Boolean) {
        // A null masterFlag counts as not master, so the button stays hidden.
        val isMaster = stateViewModel.masterFlag.value
        if (isMaster != null && shownInSomeCases && isMaster) {
            binding.ivGameDiceCloseNew.visibility = View.VISIBLE
        } else {
            binding.ivGameDiceCloseNew.visibility = View.GONE
        }
    }

    /**
     * 微动画
     */
    private fun showCoinAnimation() {
        if (rewardCoins == null || rewardCoins == 0) {
            return
        }
        val tvCoinAnim = binding.root.findViewById<TextView>(R.id.tv_dice_coin_anim)
        tvCoinAnim.visibility = View.VISIBLE
        tvCoinAnim.text = "+$rewardCoins"

        // Moves the label up by its own height (Y goes from 0 to -1.0 of itself) while alpha fades
        // from 1.0 to 0.3. Both run for the 2,000 ms set on the AnimationSet.
        val translateAnimation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1.0f
        )
        val alphaAnimation = AlphaAnimation(1.0f, 0.3f)
        val animationSet = AnimationSet(false)
        animationSet.addAnimation(translateAnimation)
        animationSet.addAnimation(alphaAnimation)
        animationSet.duration = 2000
        tvCoinAnim.animation = translateAnimation
        tvCoinAnim.startAnimation(animationSet)
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                // Shows the reward plus the current total, for example 30 + 100 = 130. It throws
                // if headViewModel.total has no value, and it changes only the text, not the
                // LiveData.
                val coinValue = rewardCoins!!.toLong() + headViewModel.total.value!!
                if (rewardCoins != 0) {
                    binding.llCoin.findViewById<TextView>(R.id.tv_game_dice_head_coin).text = coinValue.toString()
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            // Hides the label and clears the reward, so the next stopEvent shows nothing unless a
            // new reward arrives.
            override fun onAnimationEnd(animation: Animation?) {
                if (tvCoinAnim != null) {
                    tvCoinAnim.visibility = View.GONE
                    tvCoinAnim.clearAnimation()
                    rewardCoins = 0
                }
            }
        })
    }


    /**
     * 更新底部文字的显示
     */
    fun updateCountdownText() {
        binding ?: return
        binding.ivGameDiceState ?: return
        // States 3 and 2 show countdown and then decrement it. For example, 10 is shown and 9 is
        // kept for the next tick.
        when (stateViewModel.countLive.value) {
            3 -> {
                binding.ivGameDiceState.text = AppContext.getFormattedString(
                    R.string.vst_string_room_game_dice_settlement,
                    countdown.toString()
                )
                countdown--
            }
            2 -> {
                // Records the moment the last betting second is shown.
                if (countdown == 1) {
                    stateViewModel.rollTimestamp = System.currentTimeMillis()
                }
                binding.ivGameDiceState.text = AppContext.getFormattedString(
                    R.string.vst_string_room_game_dice_betting,
                    countdown.toString()
                )
                countdown--
            }
            1 -> {
                // Idle state clears the roll timestamp.
                stateViewModel.rollTimestamp = 0
                binding.ivGameDiceState.text = ""
            }
            else -> binding.ivGameDiceState.text = ""
        }

    }

    /**
     * The icon is set before the observers are attached, and the observers use viewLifecycleOwner,
     * so they stop with it.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        showCoinIcon()
        setupObservers()
    }

    /**
     * 展示骰子币 Icon
     */
    private fun showCoinIcon() {
        binding.gameDiceHeadCoin.setImageResource(R.drawable.game_dice_head_coin)
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        // Stops ticks so no more countdown updates are posted after destroy.
        timer.destroy()
    }

    /**
     * A separate Runnable that holds the use case, so the delayed call can reach the private
     * showCoinAnimation.
     */
    private class CoinAnimationTask(private val useCase: RollDiceHeadUseCase) : Runnable {
        override fun run() {
            useCase.showCoinAnimation()
        }
    }
}
