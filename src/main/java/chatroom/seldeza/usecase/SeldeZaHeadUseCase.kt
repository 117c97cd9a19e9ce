/*
 * Drives the header strip of a dice game room. It shows the coin total, a phase label with a
 * per-second countdown, and a close button whose visibility depends on the master flag. On
 * ON_CREATE it wires the close click and the observers. The seatCount value then picks one of four
 * phase handlers, and each stopEvent restarts the countdown and, two seconds later, plays a
 * floating "+coin" animation. The shared mutable state is countdown, which update() lowers on each
 * timer tick, and pendingCoin, which is filled from the state's rewardGold and reset to 0 when
 * betting begins or the animation ends.
 */
package chatroom.seldeza.usecase

import android.graphics.Point
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.TextView
import seldeza.RouletteManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import app.context.AppContext
import chatroom.seldeza.viewmodel.SeldeZaHeadViewModel
import chatroom.seldeza.viewmodel.SeldeZaStateViewModel
import chatroom.seldeza.viewmodel.SeldeZaViewModel
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.GameRollDiceHeadBinding
import common.architecture.usecase.UseCase
import mask.helper.SecondTimer

class SeldeZaHeadUseCase(
    private val activity: FragmentActivity,
    binding: GameRollDiceHeadBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    viewLifeCycleOwner: LifecycleOwner
) : UseCase<GameRollDiceHeadBinding>(binding, viewModelStoreOwner, viewLifeCycleOwner) {
    //倒计时
    var countdown = 15
        private set
    /**
     * A single timer is reused: each restart destroys it, sets a new task and starts it again.
     */
    private val timer: SecondTimer by lazy { SecondTimer() }

    //缓存上局金币
    var pendingCoin: Int? = 0

    private val stateViewModel: SeldeZaStateViewModel by lazy {
        viewModelProvider.get(
            SeldeZaStateViewModel::class.java
        )
    }

    private val headViewModel: SeldeZaHeadViewModel by lazy {
        viewModelProvider.get(
            SeldeZaHeadViewModel::class.java
        )
    }

    private val viewModel: SeldeZaViewModel by lazy {
        viewModelProvider.get(
            SeldeZaViewModel::class.java
        )
    }

    /**
     * Clicks and observers are set up once. The observers use viewLifecycleOwner, so they stop
     * delivering when the view goes away.
     */
    @androidx.lifecycle.OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        bindClicks()
        setupObservers()
    }

    @androidx.lifecycle.OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        timer.destroy()
    }

    private fun bindClicks() {
        binding.ivGameDiceClose.setOnClickListener {
            RouletteManager.viewModel.flagLiveData.value = true
            // Sets the shared RouletteManager flag before asking to choose a seat with the current
            // seatCount. The `!!` throws if seatCount has no value yet.
            viewModel.chooseSeat(stateViewModel.seatCount.value!!)
        }
    }

    // ========== 观察者 ==========

    private fun setupObservers() {
        //记录金币视图坐标
        val headCoinView = binding.llCoin.findViewById<View>(R.id.game_dice_head_coin)
        // Posting defers the read until after layout, so the x and y values are measured. The
        // point is the coin view's offset inside llCoin plus llCoin's own offset. For example,
        // llCoin at x=40 with the coin at x=12 gives 52.
        headCoinView.post {
            val x = binding.llCoin.x + headCoinView.x
            val y = binding.llCoin.y + headCoinView.y
            headViewModel.pointLiveData.value = Point(x.toInt(), y.toInt())
        }

        // 状态数据 → 缓存奖励金币
        stateViewModel.state.observe(viewLifecycleOwner) { state ->
            //初始化下次重置金币获取缓存数值
            pendingCoin = stateViewModel.state.value?.rewardGold
        }

        //头部金币数
        observeCoin()

        // 状态变化 → 切换 UI
        stateViewModel.seatCount.observe(viewLifecycleOwner) { state ->
            when (state) {
                // Phase codes are 0 idle, 1 bet prompt, 2 betting countdown and 3 settlement. Any
                // other value leaves the UI as it is.
                1 -> showBetPrompt()
                3 -> showSettlement()
                0 -> showIdle()
                2 -> showBettingPhase()
                else -> {}
            }
            // Runs after every phase switch. showIdle and showBetPrompt first set isStop back to
            // 0, so only the other phases can end with the new close button disabled here.
            if (RouletteManager.stateManager.stateFlow.value.isStop == 1) {
                binding.ivGameDiceCloseNew.setImageResource(R.drawable.game_dice_close_real_disable)
                binding.ivGameDiceCloseNew.isClickable = false
            }
        }

        // 停止事件 → 重新倒计时 + 金币动画
        stateViewModel.stopEvent.observe(viewLifecycleOwner) {
            // The countdown restarts immediately, while the coin animation waits 2000 ms so the
            // label updates first.
            startCountdown()
            Dispatcher.delayRunOnUiThread({
                playCoinAnimation()
            }, 2000L)

        }
    }

    private fun observeCoin() {
        headViewModel.longLiveData.observe(viewLifecycleOwner) {
            setCoinText(it)
        }
    }

    // ========== 状态切换 ==========

    private fun showIdle() {
        RouletteManager.stateManager.stateFlow.value.isStop = 0
        updateCloseButton(false)
        binding.ivGameDiceClose.setImageResource(R.drawable.game_dice_close_real_new)
        timer.destroy()
        binding.ivGameDiceState.text = ""
    }

    private fun showBetPrompt() {
        RouletteManager.stateManager.stateFlow.value.isStop = 0
        updateCloseButton(true)
        binding.ivGameDiceClose.setImageResource(R.drawable.game_dice_close)
        binding.ivGameDiceState.text = AppContext.getString(R.string.vst_string_room_game_dice_bet)
    }

    private fun showBettingPhase() {
        updateCloseButton(true)
        stateViewModel.roundId = 0L
        binding.ivGameDiceClose.setImageResource(R.drawable.game_dice_close)
        pendingCoin = 0
        val receiveTime = System.currentTimeMillis()
        //reciveTime = 接收时间，额外加500毫秒
        val animationTime = receiveTime - RouletteManager.stateManager.stateFlow
            .value!!.reciveTime + 500
        //新减的秒数
        val automatically = (animationTime / 1000).toInt()
        // The countdown is duration minus whole seconds since reciveTime, and the added 500 ms
        // makes a half second count as a full one. Example: duration 15, received 2700 ms ago
        // gives (2700+500)/1000 = 3, so the countdown is 12.
        countdown = RouletteManager.stateManager.stateFlow.value.duration -
            automatically
        timer.destroy()
        timer.setTask(SecondTimer.Task {
            Dispatcher.runOnUiThread {
                update()
                // Each tick runs update() on the UI thread, which shows and then lowers countdown.
                // The timer is destroyed once the value reaches 0 or below.
                if (countdown <= 0) timer.destroy()
            }
        })
        timer.start()
    }

    private fun showSettlement() {
        updateCloseButton(true)
        binding.ivGameDiceClose.setImageResource(R.drawable.game_dice_close)
        stateViewModel.refresh()
        binding.ivGameDiceState.text = ""
    }

    // ========== 重新开始倒计时 ==========

    // 由状态数据的 duration 与 reciveTime 计算剩余秒数
    private fun startCountdown() {
        val receiveTime = System.currentTimeMillis()
        //reciveTime = 接收时间，额外加500毫秒
        val animationTime = receiveTime - RouletteManager.stateManager.stateFlow
            .value!!.reciveTime + 500
        //新减的秒数
        val automatically = (animationTime / 1000).toInt()

        // Unlike showBettingPhase, this does not reset roundId or pendingCoin, so the cached
        // reward is still there for the delayed coin animation.
        countdown = RouletteManager.stateManager.stateFlow.value.duration -
            automatically
        timer.destroy()
        timer.setTask(SecondTimer.Task {
            Dispatcher.runOnUiThread {
                update()
                if (countdown <= 0) timer.destroy()
            }
        })
        timer.start()
    }

    // ========== 工具方法 ==========

    private fun updateCloseButton(visible: Boolean) {
        val isMaster = stateViewModel.master.value
        // A null master value counts as not master, so the button stays hidden.
        if (isMaster != null && visible && isMaster) {
            binding.ivGameDiceCloseNew.visibility = View.VISIBLE
        } else {
            binding.ivGameDiceCloseNew.visibility = View.GONE
        }
    }

    private fun setCoinText(v: Long?) {
        binding.tvGameDiceHeadCoin.text = v.toString()
    }

    /**
     * In phase 2 the label shows the current second and then decrements it. When countdown is 1,
     * the last displayed second, roundId is stamped with the current time. Phase 1 clears roundId
     * and the label but does not decrement, so the timer keeps ticking without destroying itself.
     */
    fun update() {
        when (stateViewModel.seatCount.value) {
            1 -> {
                stateViewModel.roundId = 0L
                binding.ivGameDiceState.text = ""
            }
            2 -> {
                if (countdown == 1) {
                    stateViewModel.roundId = System.currentTimeMillis()
                }
                binding.ivGameDiceState.text = AppContext.getFormattedString(
                    R.string.vst_string_room_game_dice_betting, countdown.toString()
                )
                countdown--
            }
            3 -> {
                // Shows the settlement label with the same per-second countdown, decrementing
                // countdown the same way as phase 2.
                binding.ivGameDiceState.text = AppContext.getFormattedString(
                    R.string.vst_string_room_game_dice_settlement, countdown.toString()
                )
                countdown--
            }
            else -> {
                binding.ivGameDiceState.text = ""
            }
        }
    }

    private fun playCoinAnimation() {
        // A null pendingCoin does not return here and is shown as "+null".
        if (pendingCoin == 0) return
        // 显示金币上飘动画
        val tvCoinAnim = binding.root.findViewById<TextView>(R.id.tv_dice_coin_anim)
        tvCoinAnim.visibility = View.VISIBLE
        tvCoinAnim.text = "+$pendingCoin"
        val translate = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1.0f
        )
        val alpha = AlphaAnimation(1f, 0.3f)
        // Passing false means each child animation keeps its own interpolator. The 2000 ms
        // duration set on the set applies to both the upward move and the fade.
        val animationSet = AnimationSet(false)
        animationSet.addAnimation(translate)
        animationSet.addAnimation(alpha)
        animationSet.duration = 2000L
        tvCoinAnim.animation = translate
        tvCoinAnim.startAnimation(animationSet)
        // 动画开始时同步金币数字
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // When the animation starts, the header total is raised by the pending reward, for
                // example 100 + 20 shows 120. Both `!!` throw if either value is null.
                val showCoin =
                    pendingCoin?.toLong()!! + headViewModel.longLiveData.value!!
                binding.llCoin.findViewById<TextView>(R.id.tv_game_dice_head_coin).text =
                    showCoin.toString()
            }

            // Resetting pendingCoin to 0 makes the next call return early unless the state
            // observer caches a new reward.
            override fun onAnimationEnd(animation: Animation) {
                tvCoinAnim?.let {
                    it.visibility = View.GONE
                    it.clearAnimation()
                    pendingCoin = 0
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
    }
}
