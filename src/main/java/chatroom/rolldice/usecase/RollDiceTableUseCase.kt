/*
 * Drives a three-dice roll table: it watches a state view model and a config view model, shows or
 * hides the bet panel and resets the dice by round state, and on a start event runs the rolling
 * animation, then shows the final faces and result text after a delay worked out from the store's
 * state timing. The bet text is rebuilt from the config count both when it changes and whenever a
 * round state is applied. The delayed step reads the result from the store's controller summary
 * and then fires the state view model's stop event. A pending result is dropped on destroy.
 */
package chatroom.rolldice.usecase

import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelStoreOwner
import app.context.AppContext
import app.dice.RollDiceGameResult
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.GameRollDiceTableBinding
import chatroom.rolldice.viewmodel.RollDiceConfigViewModel
import chatroom.rolldice.viewmodel.RollDiceStateViewModel
import common.architecture.usecase.UseCase
import common.ui.BrowserUI
import game.sicbo.SicBoStore
import app.common.VersionUtils

class RollDiceTableUseCase(
        private val fragmentActivity: FragmentActivity,
        binding: GameRollDiceTableBinding,
        viewModelStoreOwner: ViewModelStoreOwner,
        viewLifeCycleOwner: LifecycleOwner
) : UseCase<GameRollDiceTableBinding>(binding, viewModelStoreOwner, viewLifeCycleOwner) {

    private val stateViewModel: RollDiceStateViewModel by lazy {
        viewModelProvider.get(RollDiceStateViewModel::class.java)
    }
    private val configViewModel: RollDiceConfigViewModel by lazy {
        viewModelProvider.get(RollDiceConfigViewModel::class.java)
    }

    /**
     * Kept so that showDiceResult can stop the animations that startRollAnimation started; they
     * stay null until the first roll.
     */
    private var dice1Animation: AnimationDrawable? = null
    private var dice2Animation: AnimationDrawable? = null
    private var dice3Animation: AnimationDrawable? = null

    /**
     * Created on first use; the no-argument Handler takes the looper of the thread that first
     * touches it.
     */
    private val resultHandler: Handler by lazy { Handler() }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        initView()
        bindObservers()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun clearPendingResult() {
        // Removes any pending ShowResultRunnable so it can't update views or fire the stop event
        // after the view is gone.
        resultHandler.removeCallbacksAndMessages(null)
    }

    private fun initView() {
    }

    private fun bindObservers() {
        binding.ivRollDiceInfo.setOnClickListener {
            openRulePage(it)
        }
        configViewModel.count.observe(viewLifecycleOwner) {
            binding.tvRollDiceInfo.text = AppContext.getFormattedString(
                    R.string.vst_string_room_game_dice_bet_coin,
                    it.toString()
            )
        }

        // 运行状态
        stateViewModel.countLive.observe(viewLifecycleOwner) {
            // Every listed state refreshes the bet text and resets the dice; only state 1 shows
            // the bet panel. Any other value leaves the view as it is.
            when (it) {
                0 -> {
                    refreshBetInfo()
                    setBetVisible(false)
                    resetDiceView()
                }
                1 -> {
                    refreshBetInfo()
                    setBetVisible(true)
                    resetDiceView()
                }
                2 -> {
                    refreshBetInfo()
                    setBetVisible(false)
                    resetDiceView()
                }
            }
        }

        // 开始Roll点
        stateViewModel.startEvent.observe(viewLifecycleOwner) { event ->
            val curTime = System.currentTimeMillis()

            // 增加500ms
            var delay = curTime - SicBoStore.instance.getStateHolder().stateFlow.value.reciveTime + 500
            // The first value is the time since the state was received plus 500 ms; subtracting it
            // from the state duration gives the time left. For example, a duration of 8 s and 2000
            // ms elapsed gives 8000 - 2500 = 5500.
            delay = SicBoStore.instance.getStateHolder().stateFlow.value.duration * 1000 - delay
            // The time left is mapped to a reveal delay. Below 3000 gives 0. Exactly 3000 stays
            // 3000. Above 3000 up to 5000 gives 2000. Above 5000 gives 3000, so 5500 shows the
            // result 3 s after the roll starts.
            if (delay < 3000) {
                delay = 0
            } else if (delay > 5000) {
                delay = 3000
            } else if (delay > 3000) {
                delay = 2000
            }
            // 滚动点数
            startRollAnimation()
            // 展示点数
            resultHandler.postDelayed(ShowResultRunnable(this), delay)
        }
    }

    private fun openRulePage(v: View) {
        BrowserUI.startActivity(fragmentActivity, SicBoStore.instance.getHelpUrl(), false, true, VersionUtils.getServerVersion(),
                MasterManager.getMasterId(), false)
    }

    private fun refreshBetInfo() {
        binding.tvRollDiceInfo.text = AppContext.getFormattedString(
                R.string.vst_string_room_game_dice_bet_coin,
                configViewModel.count.value.toString()
        )
    }

    private fun setBetVisible(show: Boolean) {
        binding.rlRollDiceBet.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun resetDiceView() {
        binding.ivRollDice1.setBackgroundResource(R.drawable.dice_1)
        binding.ivRollDice2.setBackgroundResource(R.drawable.dice_1)
        binding.ivRollDice3.setBackgroundResource(R.drawable.dice_1)
        binding.rlRollDiceResult.visibility = View.GONE
    }

    /**
     * The animations are stopped before the faces are set, because the new backgrounds replace the
     * rolling drawables.
     */
    private fun showDiceResult() {
        dice1Animation?.stop()
        dice2Animation?.stop()
        dice3Animation?.stop()
        val gameResult = SicBoStore.instance.getController().summary.value
        // The result packs the three dice as decimal digits. For example, 352 gives 3, 5 and 2 for
        // dice 1, 2 and 3.
        val resourceId1 = getDiceFaceResource(gameResult.result / 100)
        binding.ivRollDice1.setBackgroundResource(resourceId1)
        val resourceId2 = getDiceFaceResource(gameResult.result % 100 / 10)
        binding.ivRollDice2.setBackgroundResource(resourceId2)
        val resourceId3 = getDiceFaceResource(gameResult.result % 10)
        binding.ivRollDice3.setBackgroundResource(resourceId3)

        showResultInfo(gameResult)
    }

    private fun showResultInfo(gameResult: RollDiceGameResult) {
        // The result type selects a label. Unknown types add an empty label after the point total.
        val result = when (gameResult.numType) {
            0 -> AppContext.getString(R.string.vst_string_room_game_dice_bomb)
            1 -> AppContext.getString(R.string.vst_string_room_game_dice_small)
            2 -> AppContext.getString(R.string.vst_string_room_game_dice_big)
            else -> ""
        }
        binding.tvRollDiceInfo.text = AppContext.getFormattedString(
                R.string.vst_string_room_game_dice_point,
                gameResult.totalNum.toString()
        ) + " " + result
    }

    private fun startRollAnimation() {
        binding.ivRollDice1.setBackgroundResource(R.drawable.roll_dice)
        binding.ivRollDice2.setBackgroundResource(R.drawable.roll_dice)
        binding.ivRollDice3.setBackgroundResource(R.drawable.roll_dice)

        // These reads must follow the setBackgroundResource calls, because the animation objects
        // are the backgrounds those calls create.
        dice1Animation = binding.ivRollDice1.background as AnimationDrawable?
        dice2Animation = binding.ivRollDice2.background as AnimationDrawable?
        dice3Animation = binding.ivRollDice3.background as AnimationDrawable?
        dice1Animation?.start()
        dice2Animation?.start()
        dice3Animation?.start()
    }

    /**
     * Only values 1 to 6 map to a face. Any other value returns 0, which clears the background.
     */
    private fun getDiceFaceResource(index: Int): Int {
        return when (index) {
            1 -> R.drawable.roll_dice_result1
            2 -> R.drawable.roll_dice_result2
            3 -> R.drawable.roll_dice_result3
            4 -> R.drawable.roll_dice_result4
            5 -> R.drawable.roll_dice_result5
            6 -> R.drawable.roll_dice_result6
            else -> 0
        }
    }

    /**
     * Holds the use case so that the delayed step runs in a fixed order: hide the bet panel, show
     * the faces and text, then fire the stop event.
     */
    private class ShowResultRunnable(
            private val useCase: RollDiceTableUseCase
    ) : Runnable {
        override fun run() {
            useCase.setBetVisible(false)
            useCase.showDiceResult()
            useCase.stateViewModel.fireStopEvent()
        }
    }
}
