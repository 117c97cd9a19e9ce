/*
 * Runs the chat-room dice betting panel. It builds the 19-slot RollDicePanel, turns taps into bets
 * through RollDiceViewModel, and keeps the panel, the bet stepper and the owner's start/stop
 * button in step with LiveData from four view models and the shared SicBoStore. All wiring happens
 * once, on ON_CREATE: initViews sets the listeners and the panel, then observeViewModels
 * subscribes, and the dice-list observer is attached 300 ms later. Numbers 3..18 sit in slots
 * 0..15 and the three special bets in slots 16..18, a mapping repeated by hand in
 * getDiceSlotIndex, placeBet, applyBetResult and handleSettlement.
 */
package chatroom.rolldice.usecase

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelStoreOwner
import app.chatroom.ChatRoomManager
import app.context.AppContext
import app.dice.DiceItem
import app.dice.Reward
import app.dice.RollDiceConfigResult
import app.dice.RollDiceGameResult
import app.dice.RollDiceStateResult
import app.toast.ToastUtil
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.RollDiceDialogBinding
import chatroom.rolldice.ui.RollDicePanel
import chatroom.rolldice.viewmodel.RollDiceConfigViewModel
import chatroom.rolldice.viewmodel.RollDiceHeadViewModel
import chatroom.rolldice.viewmodel.RollDiceStateViewModel
import chatroom.rolldice.viewmodel.RollDiceViewModel
import common.architecture.usecase.UseCase
import common.widget.dialog.YWAlertDialog
import game.sicbo.SicBoStore
import shop.BuyCoinActUI

class RollDiceGameUseCase(
    private val fragmentActivity: FragmentActivity,
    binding: RollDiceDialogBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    viewLifeCycleOwner: LifecycleOwner,
) : UseCase<RollDiceDialogBinding>(binding, viewModelStoreOwner, viewLifeCycleOwner),
    RollDicePanel.DiceClickListener {

    /**
     * Last state seen by the countLive observer. It is written only after that observer has
     * compared it, so the comparison always sees the previous state.
     */
    private var gameStatus = 0

    /**
     * The view models are fetched lazily, so nothing is looked up until an observer or listener
     * first touches them.
     */
    private val rollDiceViewModel by lazy { viewModelProvider.get(RollDiceViewModel::class.java) }
    private val stateViewModel by lazy { viewModelProvider.get(RollDiceStateViewModel::class.java) }
    private val configViewModel by lazy { viewModelProvider.get(RollDiceConfigViewModel::class.java) }
    private val headViewModel by lazy { viewModelProvider.get(RollDiceHeadViewModel::class.java) }
    private var startMode:Int = 1
    /**
     * Stays null until setupKeyboard runs, and callers reach it with ?. so events that arrive
     * before that do nothing.
     */
    var adapter: RollDicePanel? = null
        private set
    /**
     * Built on first need and reused afterwards, so repeated lack-of-coin taps re-show one dialog
     * instead of stacking new ones.
     */
    private var lackCoinDialog: Dialog? = null

    /**
     * Builds the dialog only when a context is given, so a null context on the first call shows
     * nothing. Later calls only re-show a hidden dialog, and because it is not cancelable only its
     * exit or buy button closes it.
     */
    private fun showRollDiceLackCoinDialog(context: Context?) {
        if (lackCoinDialog == null) {
            if (context == null) return
            lackCoinDialog =
                Dialog(context, cn.velmeria.lmkit.R.style.NoDimDialogStyle1)
            lackCoinDialog!!.setContentView(R.layout.dialog_roulette_lack_of_coin)
            lackCoinDialog!!.findViewById<View>(R.id.btn_exit).setOnClickListener { lackCoinDialog!!.dismiss() }
            lackCoinDialog!!.findViewById<View>(R.id.notJoinStartGameText).visibility = View.INVISIBLE
            lackCoinDialog!!.findViewById<View>(R.id.goToBuyCoinText)
                .setOnClickListener {
                    BuyCoinActUI.startActivity(
                        fragmentActivity
                    )
                    lackCoinDialog!!.dismiss()
                }
            lackCoinDialog!!.setCancelable(false)
            lackCoinDialog!!.show()
        } else {
            if (!lackCoinDialog!!.isShowing) {
                lackCoinDialog!!.show()
            }
        }
    }
    /**
     * Maps a reward's number to its panel slot, e.g. num 10 -> 7 and num 1 -> 16. Unknown numbers
     * fall to slot 0, the same slot as total 3.
     */
    private fun getDiceSlotIndex(m: Reward): Int {
        val i = when (m.num) {
            in 3..18 -> m.num - 3
            1 -> 16
            0 -> 17
            2 -> 18
            else -> 0
        }
        return i
    }

    /**
     * A disabled slot only raises a toast while countLive is 3. Otherwise a coin check runs first,
     * and slots in state 0 or 1 place a bet while any other state is ignored.
     */
    override fun onDiceClick(view: View, item: DiceItem, position: Int) {
        if (item.disable) {
            if (stateViewModel.countLive.value == 3) {
                ToastUtil.showToast(AppContext.getString(R.string.vst_string_room_game_dice_already_start))
            }
            return
        }
        // The limit compared here is the one applyBetResult stores from the config's gold value.
        if (checkAndShowLackOfCoin(binding.btnGameRollDiceSwitch.context, SicBoStore.instance.getBetLimit())) return
        when (item.state) {
            0 -> placeBet(item, view)
            1 -> placeBet(item, view)
        }
    }

    /**
     * Converts a slot's num into the bet type the view model sends, so 3..18 pass through
     * unchanged while 19 -> 1, 20 -> 0 and 21 -> 2, matching the reward numbers getDiceSlotIndex
     * reads back.
     */
    private fun placeBet(item: DiceItem, view: View) {
        val type = when (item.num) {
            in 3..18 -> item.num
            19 -> 1
            20 -> 0
            21 -> 2
            else -> 0
        }
        rollDiceViewModel.raiseSicbo(type, DiceResultSetter)
    }

    /**
     * Returns true when the dialog was shown, which tells the caller to stop. For example, a total
     * of 80 against a cost of 100 shows the dialog. headViewModel.total must already hold a value,
     * because !! throws on null.
     */
    private fun checkAndShowLackOfCoin(context: Context?, cost: Int): Boolean {
        val coin = headViewModel.total.value!!
        if (coin < cost) {
            showRollDiceLackCoinDialog(context)
            return true
        }
        return false
    }
    /**
     * Steps the selected bet by step positions in betOptions and ignores steps that leave the list.
     * If the current count is not in the list, indexOf gives -1. Then +1 selects the first option
     * and -1 does nothing. Steps other than ±1 never change the selection.
     */
    private fun adjustDiceValue(step: Int) {
        val oldData = configViewModel.count.value ?: return
        val items = SicBoStore.instance.getResultHolder().betOptions
        // Example: with betOptions [10, 50, 100], a count of 50 and step 1, index 2 is selected,
        // giving 100.
        val index = items.indexOf(oldData) + step
        if (index !in items.indices) return

        when (step) {
            1 -> {
                val newData = items[index]
                // The new bet is written to the shared result holder, not to configViewModel.
                SicBoStore.instance.getResultHolder().bet.value = newData
            }

            -1 -> {
                val newData = items[index]
                SicBoStore.instance.getResultHolder().bet.value = newData
            }
        }
    }

    private fun createDiceItems(): MutableList<DiceItem> {
        val items = mutableListOf<DiceItem>()
        // One default ratio per slot, indexed by i - 3. applyBetResult overwrites these with the
        // server's reward counts.
        val ratios = intArrayOf(150, 50, 18, 14, 12, 8, 6, 6, 6, 6, 8, 12, 14, 18, 50, 150, 1, 24, 1)

        // Builds 19 items whose num runs from 3 to 21. The panel index of each item is num - 3.
        for (i in 3..21) {
            val text1 = when (i) {
                in 3..18 -> i.toString()
                19 -> AppContext.getString(R.string.vst_string_room_game_dice_small)
                20 -> AppContext.getString(R.string.vst_string_room_game_dice_bomb)
                21 -> AppContext.getString(R.string.vst_string_room_game_dice_big)
                else -> ""
            }
            // Apart from label, num and ratio, each item starts with zero values, false and an
            // empty list.
            items.add(
                DiceItem(
                    text1,
                    i,
                    ratios[i-3],
                    0,
                    0,
                    0,
                    false,
                    ArrayList(),
                )
            )
        }
        return items
    }
    /**
     * 设置键盘适配器，初始化RollDicePanel持有的DiceItem列表
     */
    private fun setupKeyboard() {
        val items = createDiceItems()
        adapter = RollDicePanel(items)
        val keyboardView = binding.gameRollDiceKeyboard.keyboardGameDice
        keyboardView.setAdapter(adapter!!)
        // The listener is set after the adapter is attached, so panel taps reach onDiceClick.
        adapter!!.clickListener = this
    }

    /**
     * Must run before observeViewModels, because the observers update the panel created here.
     */
    private fun initViews() {
        bindClickListeners()
        setupKeyboard()

        binding.ivGameRollDiceAddValue.setOnClickListener { adjustDiceValue(1) }
        binding.ivGameRollDiceReduceValue.setOnClickListener { adjustDiceValue(-1) }
    }

    /**
     * Flies one coin view per entry from buildResultPositions, using the stored head position.
     * When no position is stored, no coins are animated.
     */
    private fun animateCoins() {
        val resultPositions = headViewModel.position.value
        val coinMoveList = if (resultPositions != null) {
            adapter?.buildResultPositions(resultPositions.x, resultPositions.y)!!
        } else {
            emptyList()
        }

        // Clearing the container first removes any coins left over from an earlier round.
        binding.rlCoinMove.removeAllViews()

        coinMoveList.forEach { coin ->
            val itemView = View.inflate(binding.btnGameRollDiceSwitch.context, R.layout.roll_dice_coin_move, null)
            binding.rlCoinMove.addView(itemView)
            itemView.visibility = View.INVISIBLE
            itemView.findViewById<TextView>(R.id.tv_item_roll_dice_note).text = ""

            // 设置动画
            val toX = coin.toX - coin.fromX
            val toY = coin.toY - coin.fromY

            // Each coin waits 800 ms, stays invisible until the first frame, then accelerates over
            // 1000 ms.
            itemView.postDelayed({
                val animator = ValueAnimator.ofFloat(0f, 1f)
                animator.duration = 1000
                animator.addUpdateListener {
                    itemView.visibility = View.VISIBLE
                    val value = it.animatedValue as Float
                    itemView.x = coin.fromX + toX * value
                    itemView.y = coin.fromY + toY * value
                    if (value == 1.0f) {
                        // Removal is posted rather than done inside the update callback, and
                        // happens once the animation reaches its end value.
                        itemView.post { binding.rlCoinMove.removeView(itemView) }
                    }
                }
                animator.interpolator = AccelerateInterpolator()
                animator.start()
            }, 800)
        }
    }
    private fun observeViewModels() {
        // Subscribes to the dice list only after a 300 ms delay.
        Dispatcher.delayRunOnUiThread({ observeDiceList() }, 300)
        // Re-enables both stepper buttons, then disables reduce at the first option and add at the
        // last. A count that is not in betOptions gives -1 and leaves both enabled. With a single
        // option, only reduce is disabled, because the first branch wins.
        configViewModel.count.observe(viewLifecycleOwner) {
            val value: Int = it
            val currentValue = configViewModel.count.value
            var currentIndex: Int? = null
            if (currentValue != null) {
                currentIndex = SicBoStore.instance.getResultHolder().betOptions.indexOf(currentValue)
            }
            binding.ivGameRollDiceReduceValue.isEnabled = true
            binding.ivGameRollDiceAddValue.isEnabled = true
            when (currentIndex) {
                0 -> binding.ivGameRollDiceReduceValue.isEnabled = false
                SicBoStore.instance.getResultHolder().betOptions.size - 1 -> {
                    binding.ivGameRollDiceAddValue.isEnabled = false
                }
            }
            binding.tvGameRollDiceValue.text = value.toString()
        }
        // Writes each reward's count into the slot that getDiceSlotIndex picks for it.
        rollDiceViewModel.rollsLive.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                for (m in it) {
                    val index = getDiceSlotIndex(m)
                    adapter?.updateResult(index, m.count)
                }
            }
        }
        configViewModel.config.observe(viewLifecycleOwner) {
            val newData = it
            val currentData = SicBoStore.instance.getResultHolder().bet
            // Adopts the config's gold as the bet only while the bet is still the default and gold
            // is a valid option, so a value the user already stepped to is not overwritten.
            if (newData != null && currentData.value == SicBoStore.instance.getResultHolder().defaultBet && SicBoStore.instance.getResultHolder().betOptions.contains(newData.gold)) {
                SicBoStore.instance.getResultHolder().bet.value = newData.gold
            }
            // Runs even for a null config, in which case it only refreshes the panel.
            applyBetResult(it)
        }
        stateViewModel.dismissFlag.observe(viewLifecycleOwner) {
            adapter?.setAllEnabled(it)
        }
        // Settlement marks the winning slots before the coins fly to the head position.
        stateViewModel.stopEvent.observe(viewLifecycleOwner) {
            refreshSettlement()
            animateCoins()
        }
        stateViewModel.countLive.observe(viewLifecycleOwner) {
            val state: Int = it
            // Only the room owner sees the start/stop button.
            if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
                updateSwitchButton(state)
            } else {
                binding.btnGameRollDiceSwitch.visibility = View.GONE
            }
            // State 0 idles (stepper hidden, panel reset and enabled), 1 resets and locks the
            // panel, 2 locks it, and 3 unlocks it with the stepper shown.
            when (state) {
                0 -> {
                    binding.llGameRollDiceValue.visibility = View.GONE
                    SicBoStore.instance.getController().players.value = null
                    adapter?.setAllEnabled(true)
                    adapter?.reset()
                    // Returning to 0 from state 1 or 3 clears the live items and submits a roll
                    // with the current state, which is 0. Coming from 0 or 2 does neither.
                    if (gameStatus == 1) {
                        SicBoStore.instance.getController().liveItems.value = mutableListOf()
                        rollDiceViewModel.submitRoll(stateViewModel.countLive.value!!)
                    } else if (gameStatus == 3) {
                        SicBoStore.instance.getController().liveItems.value = mutableListOf()
                        rollDiceViewModel.submitRoll(stateViewModel.countLive.value!!)
                    }
                }
                1 -> {
                    SicBoStore.instance.getController().players.value = null
                    adapter?.reset()
                    adapter?.setAllEnabled(false)
                    binding.llGameRollDiceValue.visibility = View.VISIBLE
                }
                2 -> {
                    binding.llGameRollDiceValue.visibility = View.VISIBLE
                    adapter?.setAllEnabled(false)
                }
                3 -> {
                    binding.llGameRollDiceValue.visibility = View.VISIBLE
                    adapter?.setAllEnabled(true)
                }
            }
            gameStatus = state
        }
    }

    /**
     * 观察骰子列表变化并更新adapter
     */
    private fun observeDiceList() {
        // Every change of the shared live items is passed to the panel as avatars.
        SicBoStore.instance.getController().liveItems.observe(viewLifecycleOwner) {
            adapter?.setDiceAvatars(it)
        }
    }

    /**
     * 应用配置到DiceItem并刷新adapter
     */
    private fun applyBetResult(bet: RollDiceConfigResult?) {
        if (bet != null) {
            SicBoStore.instance.setBetLimit(bet.gold)
            for (m in bet.rewardList) {
                var item: DiceItem?
                when (m.num) {
                    in 3..18 -> {
                        item = adapter?.items?.get(m.num - 3)
                        item?.ratio = m.count
                    }
                    0 -> {
                        item = adapter?.items?.get(17)
                        item?.ratio = m.count
                    }
                    1 -> {
                        item = adapter?.items?.get(16)
                        item?.ratio = m.count
                    }
                    2 -> {
                        item = adapter?.items?.get(18)
                        item?.ratio = m.count
                    }
                    else -> {}
                }
            }
        }
        adapter?.refreshAll()
    }

    /**
     * 处理结算结果
     */
    private fun handleSettlement(result: RollDiceGameResult?) {
        var item = adapter?.items
        val newState = result!!
        when (newState.totalNum) {
            in 3..18 -> {
                val id = newState.totalNum
                val i = id - 3
                var diceItem = item?.get(i)
                diceItem?.state = 2
                diceItem = when (newState.numType) {
                    0 -> {
                        item?.get(17)
                    }
                    1 -> {
                        item?.get(16)
                    }
                    2 -> {
                        item?.get(18)
                    }
                    else -> {diceItem}
                }
                diceItem?.state = 2
            }
            else -> {}
        }

        if (stateViewModel.rollTimestamp != 0L) {
            // The elapsed time is whole seconds by integer division, so 9500 ms gives 9 and clears
            // the items, while 8999 ms gives 8 and keeps them. Clearing sets state 1 back to 0 and
            // every coin to 0.
            if ((System.currentTimeMillis() - stateViewModel.rollTimestamp) / 1000 > 8 && item != null) {
                for (i in item) {
                    if (i.state == 1) {
                        i.state = 0
                    }
                    i.coin = 0
                }
            }
        }
        // Zeroed after each settlement, so the next one skips the clearing unless a new timestamp
        // has been set.
        stateViewModel.rollTimestamp = 0
    }
    /**
     * 同步刷新结算数据
     */
    private fun refreshSettlement() {
        // The shared summary is cast to RollDiceGameResult and may be null, which handleSettlement
        // does not accept.
        handleSettlement(SicBoStore.instance.getController().summary.value as RollDiceGameResult?)
        adapter?.refreshAll()
    }

    /**
     * 更新开始/结束下注按钮状态
     */
    private fun updateSwitchButton(countValue: Int?) {
        // Only state 0 shows the button, as the start button. States 0 and 1 first reset isStop to
        // 0 on the shared state, which must then be a RollDiceStateResult.
        when (countValue) {
            0 -> {
                (SicBoStore.instance.getStateHolder().stateFlow.value as RollDiceStateResult).isStop = 0
                binding.btnGameRollDiceSwitch.visibility = View.VISIBLE
                binding.btnGameRollDiceSwitch.isClickable = true
                binding.btnGameRollDiceSwitch.setBackgroundResource(R.drawable.roll_dice_start_game)
                binding.btnGameRollDiceSwitch.text = AppContext.getString(R.string.vst_string_room_game_dice_start)
            }
            1 -> {
                (SicBoStore.instance.getStateHolder().stateFlow.value as RollDiceStateResult).isStop = 0
                binding.btnGameRollDiceSwitch.visibility = View.GONE
                binding.btnGameRollDiceSwitch.isClickable = true
                binding.btnGameRollDiceSwitch.setBackgroundResource(R.drawable.roll_dice_end_game)
                binding.btnGameRollDiceSwitch.text = AppContext.getString(R.string.vst_string_room_game_dice_over)
            }
            2 -> {
                binding.btnGameRollDiceSwitch.visibility = View.GONE
                binding.btnGameRollDiceSwitch.isClickable = true
                binding.btnGameRollDiceSwitch.setBackgroundResource(R.drawable.roll_dice_end_game)
                binding.btnGameRollDiceSwitch.text = AppContext.getString(R.string.vst_string_room_game_dice_over)
            }
            3 -> {
                binding.btnGameRollDiceSwitch.visibility = View.GONE
                binding.btnGameRollDiceSwitch.isClickable = true
                binding.btnGameRollDiceSwitch.setBackgroundResource(R.drawable.roll_dice_end_game)
                binding.btnGameRollDiceSwitch.text = AppContext.getString(R.string.vst_string_room_game_dice_over)
            }
        }

        // Since states 0 and 1 have just cleared isStop, this disabled look can only win for other
        // states, after a successful exit has set isStop to 1. The state value must not be null.
        if (SicBoStore.instance.getStateHolder().stateFlow.value!!.isStop == 1) {
            binding.btnGameRollDiceSwitch.isClickable = false
            binding.btnGameRollDiceSwitch.setBackgroundResource(R.drawable.roll_dice_start_game_no)
            binding.btnGameRollDiceSwitch.text = AppContext.getString(R.string.vst_string_room_game_dice_over)
        }
    }

    private fun bindClickListeners() {
        binding.gameRollDiceHead.ivGameDiceClose.setOnClickListener {
            // Sets loading before submitting the roll. countLive must hold a value here.
            SicBoStore.instance.getController().loading.value = true
            rollDiceViewModel.submitRoll(stateViewModel.countLive.value!!)
        }
        binding.gameRollDiceHead.ivGameDiceCloseNew.setOnClickListener { showExitDialog() }
        binding.btnGameRollDiceSwitch.setOnClickListener {
            // The button is hidden and locked only when the stop call reports true.
            stateViewModel.stopSicbo {
                if (it == true) {
                    binding.btnGameRollDiceSwitch.visibility = View.GONE
                    binding.btnGameRollDiceSwitch.isClickable = false
                    binding.btnGameRollDiceSwitch.setBackgroundResource(R.drawable.roll_dice_start_game_no)
                    binding.btnGameRollDiceSwitch.text = AppContext.getString(R.string.vst_string_room_game_dice_over)
                }
            }
        }
    }

    private fun showExitDialog() {
        val builder = YWAlertDialog.Builder()
        builder.setTitleRes(R.string.vst_string_room_end_game_tip)
        builder.setShowExitButton(false)
        // On confirm, a successful stop sets isStop to 1 so that later updateSwitchButton calls
        // keep the button locked, and also disables the close icon.
        builder.setPositiveButton(R.string.vst_string_room_leave) { view, b ->
            stateViewModel.stopSicbo {
                if (it == true) {
                    (SicBoStore.instance.getStateHolder().stateFlow.value as RollDiceStateResult).isStop =
                        1
                    binding.gameRollDiceHead.ivGameDiceCloseNew.setImageResource(R.drawable.game_dice_close_real_disable)
                    binding.gameRollDiceHead.ivGameDiceCloseNew.isClickable = false
                    binding.btnGameRollDiceSwitch.visibility = View.GONE
                    binding.btnGameRollDiceSwitch.isClickable = false
                    binding.btnGameRollDiceSwitch.setBackgroundResource(R.drawable.roll_dice_start_game_no)
                    binding.btnGameRollDiceSwitch.text = AppContext.getString(R.string.vst_string_room_game_dice_over)
                }
            }
        }
        builder.setNegativeButton(R.string.common_cancel, null)
        // The dialog is shown only when the store owner is an activity or a fragment. Otherwise it
        // is silently skipped.
        val fragmentManager = getFragmentManagerOf(viewModelStoreOwner)
        fragmentManager?.let { builder.create(false).show(it, "alert_game_exit") }
    }

    private fun getFragmentManagerOf(target: ViewModelStoreOwner): FragmentManager? {
        if (target is FragmentActivity) return target.supportFragmentManager
        // A fragment hosts the dialog in its child manager, so the dialog belongs to that
        // fragment.
        if (target is Fragment) return target.childFragmentManager
        return null
    }

    /**
     * Runs when the observed lifecycle reaches ON_CREATE. The views must be set up before the
     * observers are attached, and this is the only place either happens.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        initViews()
        observeViewModels()
    }
}
