/*
 * Drives the betting desk of a game dialog by turning view-model and RouletteManager state into
 * button states, bet-value controls and flying-coin animations. The game status from
 * stateVm.spinCount decides what is shown and when per-round memory is cleared. Bet records and
 * entry lists arrive as LiveData and are compared with goldCoinCounts and animatedAvatars, so only
 * new bets animate. Each animation copies a source view's drawable into a new ImageView inside
 * rlCoinMove, moves it for 500 ms between screen positions made relative with screenLeft and
 * screenTop, then removes it. Desk text updates wait 480 ms so they land as the coin arrives, and
 * taps on the desk place bets after a balance check.
 */
package chatroom.seldeza.usecase

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.avatar2.OrnamentAvatarManager
import chatroom.seldeza.viewmodel.SeldeZaConfigViewModel
import chatroom.seldeza.viewmodel.SeldeZaHeadViewModel
import chatroom.seldeza.viewmodel.SeldeZaStateViewModel
import chatroom.seldeza.viewmodel.SeldeZaViewModel
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.extend.dimensPo
import cn.velmeria.lmkit.extend.getLocationInScreenByLT
import cn.velmeria.lmkit.extend.getLocationInScreenByRT
import cn.velmeria.lmkit.extend.getRectInScreen
import cn.velmeria.lmkit.extend.toPointF
import cn.velmeria.lmkit.utils.RtlUtils
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.SeldeZaDialogBinding
import common.architecture.usecase.UseCase
import common.widget.dialog.YWAlertDialog
import app.context.AppContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log.Log2
import app.compat2.PointAnimation
import app.chatroom.ChatRoomManager
import seldeza.RouletteManager
import american.roulette.RouletteCountRecord
import american.roulette.RouletteUserList
import shop.BuyCoinActUI
import app.toast.ToastUtil

class SeldeZaRaiseDeskUseCase(
    val activity: FragmentActivity,
    binding: SeldeZaDialogBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    viewLifeCycleOwner: LifecycleOwner
) : UseCase<SeldeZaDialogBinding>(binding, viewModelStoreOwner, viewLifeCycleOwner) {

    /**
     * Screen position of rlCoinMove's top-left corner, filled in after layout by bindListeners.
     * startCoinFlight subtracts it to turn screen coordinates into margins inside rlCoinMove, and
     * both values stay 0 until the posted read runs.
     */
    private var screenTop : Int = 0
    private var screenLeft : Int = 0

    /**
     * Game status from the previous spinCount update. It is written only after the status switch
     * runs, so resetRouletteState reads the status being left, not the new one.
     */
    private var raiseState = 0

    // 是否已展示首批投注成员
    private var raiseMembersReady = false

    /**
     * Created on the first shortage and reused afterwards; later shortages only show it again if
     * it is hidden.
     */
    private var lackOfCoinDialog: Dialog? = null

    /**
     * Each view model is resolved from viewModelProvider on first use, and the same instance is
     * kept afterwards.
     */
    private val rouletteVm by lazy { viewModelProvider.get(SeldeZaViewModel::class.java) }
    private val stateVm by lazy { viewModelProvider.get(SeldeZaStateViewModel::class.java) }
    private val headVm by lazy { viewModelProvider.get(SeldeZaHeadViewModel::class.java) }
    private val configVm by lazy { viewModelProvider.get(SeldeZaConfigViewModel::class.java) }

    /**
     * An entry stops checkOtherRaiseAnimation from flying a second coin to the same slot within a
     * round; cleared when the status becomes 1 or 3.
     */
    private val animatedAvatars = mutableMapOf<View, Boolean>() // 记录已播放飞入动画的头像

    /**
     * animateRaiseCounts animates only when a record's count differs from the one stored here.
     * Cleared on status 1 and 3, so the next records animate again.
     */
    private val goldCoinCounts = mutableMapOf<View, Int>()// 记录每个金币视图的数量

    /**
     * Picks the start and end views in playCoinAnimation: SELF_RAISE flies from the header coin to
     * a desk coin, OTHER_RAISE from raiseAvatar to an avatar slot, and SELF_WIN from a desk coin
     * back to the header coin.
     */
    enum class RaiseType {
        SELF_RAISE,
        OTHER_RAISE,
        SELF_WIN
    }

    /**
     * Runs on the ON_CREATE event of the lifecycle this use case observes, wiring the clicks first
     * and the data observers second.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        bindListeners()
        observeDataSource()
    }

    private fun bindListeners() {
        setupRaiseListener()

        // 捕获子控件左上角在屏幕上的位置
        binding.rlCoinMove.post {
            // Read inside post so the view has been laid out and its screen position is final.
            val location = IntArray(2)
            binding.rlCoinMove.getLocationOnScreen(location)
            screenLeft = location[0]
            screenTop = location[1]
        }

        binding.gameRouletteHead.ivGameDiceCloseNew.setOnClickListener {
            showLeaveGameDialog()
        }

        // Only the room owner sees this button (see updateSwitchButton). A true result from
        // toggleRoulette hides and disables it at once, before the next status update restyles it.
        binding.btnGameRouletteSwitch.setOnClickListener {
            stateVm.toggleRoulette {
                if (it == true) {
                    binding.btnGameRouletteSwitch.visibility = View.GONE
                    binding.btnGameRouletteSwitch.isClickable = false
                    binding.btnGameRouletteSwitch.setBackgroundResource(R.drawable.roulette_start_game_no)
                    binding.btnGameRouletteSwitch.text =
                        AppContext.getString(R.string.vst_string_room_game_dice_over)
                }
            }
        }

        // Steps one entry through betOptions; adjustBetValue ignores steps past either end.
        binding.ivGameRouletteAddValue.setOnClickListener {
            adjustBetValue(1)
        }

        binding.ivGameRouletteReduceValue.setOnClickListener {
            adjustBetValue(-1)
        }
    }

    private fun observeDataSource() {
        // Fallback: after 1 s the first-list path in handleRaiseMembers is skipped, even if no
        // entry list has arrived.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(1000)
            raiseMembersReady = true
        }

        // Observation of the entry list starts 300 ms later than the other observers.
        Dispatcher.delayRunOnUiThread({
            observeRaiseListDelayed()
        }, 300)

        // Empty or null record lists are ignored, so the empty list written by resetRouletteState
        // never starts coin animations.
        rouletteVm.records.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                onRaiseCountsUpdated(it)
            }
        }

        // Win coins start 500 ms after each stop event, and playWinAnimations reads gameResultFlow
        // at that moment, not when the event fires.
        stateVm.stopEvent.observe(viewLifecycleOwner) {
            viewLifecycleOwner.lifecycleScope.launch {
                delay(500)
                playWinAnimations()
            }
        }

        // Only the room owner gets a styled switch button; for everyone else it stays hidden.
        stateVm.spinCount.observe(viewLifecycleOwner) { gameStatus ->
            if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId()))
                updateSwitchButton(gameStatus)
            else {
                binding.btnGameRouletteSwitch.visibility = View.GONE
            }

            // Statuses 1 and 3 clear the animation memory so every bet animates again, and status
            // 1 also empties the desk and closes the first-list path. Status 0 hides the bet value
            // and resets the desk data.
            when (gameStatus) {
                1 -> {
                    binding.llGameRouletteValue.visibility = View.VISIBLE
                    raiseMembersReady = true
                    binding.rouletteRaiseDeskLayout.resetAll()

                    animatedAvatars.clear()
                    goldCoinCounts.clear()
                }
                3 -> {
                    binding.llGameRouletteValue.visibility = View.VISIBLE
                    animatedAvatars.clear()
                    goldCoinCounts.clear()
                }
                2 -> binding.llGameRouletteValue.visibility = View.VISIBLE
                0 -> {
                    binding.llGameRouletteValue.visibility = View.GONE
                    resetRouletteState()
                }
            }

            // Stored last, so resetRouletteState above compared against the previous status.
            raiseState = gameStatus
        }

        // Keeps the bet stepper in line with the chosen bet. With betOptions [10, 50, 100], a bet
        // of 10 (index 0) disables minus and 100 (index 2) disables plus. A bet of 50, or a value
        // missing from the list (index -1), leaves both enabled.
        configVm.countLiveData.observe(viewLifecycleOwner) {
            val betValue = it
            val currentBet = configVm.countLiveData.value
            // This list is the same RouletteManager.configManager.betOptions that adjustBetValue
            // steps through.
            val currentIndex = currentBet?.let { bet ->
                RouletteManager.configManager.betOptions.indexOf(bet)
            }
            // Both buttons are re-enabled first, so an end-of-range state from an earlier bet does
            // not stick.
            binding.ivGameRouletteReduceValue.isEnabled = true
            binding.ivGameRouletteAddValue.isEnabled = true

            if (currentIndex == 0) {
                binding.ivGameRouletteReduceValue.isEnabled = false
            } else if (currentIndex != null && currentIndex == RouletteManager.configManager.betOptions.size - 1) {
                binding.ivGameRouletteAddValue.isEnabled = false
            }

            binding.tvGameRouletteValue.text = betValue.toString()
        }
    }

    /**
     * Moves the bet to its neighbour in betOptions by writing betFlow; the stepper label is
     * updated only by the countLiveData observer. With [10, 50, 100] and a current bet of 50, step
     * 1 gives index 2 and a bet of 100. A bet missing from the list has index -1, so step 1 picks
     * the first option and step -1 is rejected. Does nothing while no bet is set.
     */
    private fun adjustBetValue(step: Int) {
        val current = configVm.countLiveData.value ?: return
        val limits = RouletteManager.configManager.betOptions
        val index = limits.indexOf(current)
        val target = index + step
        if (target !in limits.indices) return

        RouletteManager.configManager.betFlow.value = limits[target]
    }

    /**
     * Every result item's desk view animates. Items holding a positive raiseCount also fly a coin
     * to the header and show the payout, and nothing happens when the result list is empty.
     */
    private fun playWinAnimations() {
        val result = RouletteManager.viewModel.gameResultFlow.value
        if (result.list.isEmpty()) return

        result.list.forEach { data ->
            val user = binding.rouletteRaiseDeskLayout.findItemView(data)

            user?.startAnimation()

            val raiseCount = user?.raiseCount
            if (user != null && raiseCount != null && raiseCount > 0) {
                playSelfWinAnimation(user.goldCoinView as ImageView?)
                // The payout includes the stake: 10 coins on area 1 gives (2 + 1) * 10 = 30, and
                // on area 0 gives (35 + 1) * 10 = 360.
                user.setWinCoin((getWinMultiplier(data.itemType) + 1) * raiseCount)
            }
        }

    }

    // 投注区域对应的赔率
    private fun getWinMultiplier(areaType: Int): Int {
        // Unknown area types pay 0, so the displayed win equals the stake.
        return when (areaType) {
            0       -> 35
            1, 2    -> 2
            3, 4, 5 -> 1
            else    -> 0
        }
    }

    //赢取动画
    private fun playSelfWinAnimation(goldCoin: ImageView?) {
        if (goldCoin == null) return
        playCoinAnimation(RaiseType.SELF_WIN, goldCoin)
    }

    /**
     * Status 0 shows an enabled start button, and 1, 2 and 3 hide it with end styling. Statuses 0
     * and 1 also reset isStop to 0, so the disabled override below only takes effect on status 2,
     * 3 or another value, once showLeaveGameDialog has set isStop to 1.
     */
    private fun updateSwitchButton(gameStatus: Int?) {
        when (gameStatus) {
            0 -> {
                RouletteManager.stateManager.stateFlow.value.isStop = 0
                binding.btnGameRouletteSwitch.visibility = View.VISIBLE
                binding.btnGameRouletteSwitch.isClickable = true
                binding.btnGameRouletteSwitch.setTextColor(Color.BLACK)
                binding.btnGameRouletteSwitch.setBackgroundResource(R.drawable.roulette_start_game)
                binding.btnGameRouletteSwitch.text =
                    AppContext.getString(R.string.vst_string_room_game_dice_start)
            }
            1 -> {
                RouletteManager.stateManager.stateFlow.value.isStop = 0
                binding.btnGameRouletteSwitch.visibility = View.GONE
                binding.btnGameRouletteSwitch.isClickable = true
                binding.btnGameRouletteSwitch.setTextColor(Color.WHITE)
                binding.btnGameRouletteSwitch.setBackgroundResource(R.drawable.roulette_end_game)
                binding.btnGameRouletteSwitch.text =
                    AppContext.getString(R.string.vst_string_room_game_dice_over)
            }
            3 -> {
                binding.btnGameRouletteSwitch.visibility = View.GONE
                binding.btnGameRouletteSwitch.isClickable = true
                binding.btnGameRouletteSwitch.setTextColor(Color.WHITE)
                binding.btnGameRouletteSwitch.setBackgroundResource(R.drawable.roulette_end_game)
                binding.btnGameRouletteSwitch.text =
                    AppContext.getString(R.string.vst_string_room_game_dice_over)
            }
            2 -> {
                binding.btnGameRouletteSwitch.visibility = View.GONE
                binding.btnGameRouletteSwitch.isClickable = true
                binding.btnGameRouletteSwitch.setTextColor(Color.WHITE)
                binding.btnGameRouletteSwitch.setBackgroundResource(R.drawable.roulette_end_game)
                binding.btnGameRouletteSwitch.text =
                    AppContext.getString(R.string.vst_string_room_game_dice_over)
            }
        }

        // Once the game has been stopped, the button stays unclickable whatever the status branch
        // set.
        if (RouletteManager.stateManager.stateFlow.value.isStop == 1) {
            binding.btnGameRouletteSwitch.isClickable = false
            binding.btnGameRouletteSwitch.setBackgroundResource(R.drawable.roulette_start_game_no)
            binding.btnGameRouletteSwitch.text =
                AppContext.getString(R.string.vst_string_room_game_dice_over)
        }
    }

    /**
     * Observes the shared entry list for the whole view lifetime and hands each emission to
     * handleRaiseMembers.
     */
    private fun observeRaiseListDelayed() {
        RouletteManager.viewModel.entryListFlow.asLiveData().observe(viewLifecycleOwner) { raiseList ->
            handleRaiseMembers(raiseList)
        }
    }

    /**
     * The first non-empty list that arrives before raiseMembersReady is set fills the desk at
     * once, without the current user and without animation. Every later list goes through
     * checkOtherRaiseAnimation, and empty or null lists are dropped.
     */
    private fun handleRaiseMembers(raiseList: List<RouletteUserList>?) {
        when {
            raiseList.isNullOrEmpty() -> return
            !raiseMembersReady        -> {
                for (user in raiseList) {
                    // Removes the current user, so only other players' avatars are placed.
                    user.userList = user.userList.filter { it.userId != MasterManager.getMasterId() }
                }
                binding.rouletteRaiseDeskLayout.setRaiseMember(raiseList)
                raiseMembersReady = true
            }
            else                      -> checkOtherRaiseAnimation(raiseList)
        }
    }

    /**
     * For each member, finds slots not yet animated this round, loads the matching user's avatar
     * into the shared raiseAvatar view and flies it to the slot. The member's desk view is
     * refreshed 480 ms later, near the end of the 500 ms flight, and members with no desk view are
     * skipped.
     */
    private fun checkOtherRaiseAnimation(raiseList: List<RouletteUserList>) {
        for (member in raiseList) {
            val user = binding.rouletteRaiseDeskLayout.findItemView(member) ?: continue

            user.avatarViews.forEachIndexed { index, (avatarView, animated) ->
                if (!animated && !animatedAvatars.containsKey(avatarView)) {
                    // The slot index is used as the index into userList, so the current user is
                    // removed first. A slot with no user at that index gets no animation.
                    member.userList = member.userList.filter { it.userId != MasterManager.getMasterId() }

                    if (member.userList.size > index) {
                        val roulette = member.userList[index]

                        val avatarImage = avatarView as ImageView
                        val roundParams = RoundParams(true)
                        roundParams.borderColor = Color.YELLOW
                        roundParams.borderWidth = (
                            AppContext.getContext().dimensPo(R.dimen.dp_1).toFloat()
                        )
                        binding.raiseAvatar.roundParams = roundParams
                        OrnamentAvatarManager.displayAvatar(roulette.userId, binding.raiseAvatar)

                        // Marked before the flight starts, so a list arriving during the 20 ms
                        // delay does not animate the same slot again.
                        animatedAvatars[avatarImage] = true

                        viewLifecycleOwner.lifecycleScope.launch {
                            // getRaiseViewBounds copies raiseAvatar's drawable 20 ms after
                            // displayAvatar is called; if no drawable is set by then, no coin
                            // flies.
                            delay(20)
                            playCoinAnimation(RaiseType.OTHER_RAISE, avatarImage)
                        }
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                delay(480)
                binding.rouletteRaiseDeskLayout.setRaiseMember(member)
            }
        }
    }

    /**
     * Flies one coin from the header coin to each record's desk coin view, skipping records that
     * have no desk view or no coin view.
     */
    private fun playGoldCoinAnimations(records: List<RouletteCountRecord>) {
        if (records.isEmpty()) return

        records.forEach { record ->
            //找到对应头像
            val avatarHolder = binding.rouletteRaiseDeskLayout.findItemView(record)
            avatarHolder?.goldCoinView?.let {
                playCoinAnimation(RaiseType.SELF_RAISE, it as ImageView)
            }
        }
    }

    /**
     * Returns true and shows the shortage dialog when the balance in headVm.longLiveData is below
     * raiseCount; false lets the caller go on. With a balance of 80 and raiseCount 100, the bet is
     * blocked. The balance must already be set, since a null value throws at the !! read. A null
     * context still returns true but shows nothing.
     */
    private fun showLackOfCoinDialog(context: Context?, raiseCount: Int) : Boolean {
        val currentCount = headVm.longLiveData.value!!
        if (currentCount < raiseCount) {
            if (lackOfCoinDialog == null) {
                context?.run {
                    lackOfCoinDialog = Dialog(this, cn.velmeria.lmkit.R.style.NoDimDialogStyle1).apply {
                        setContentView(R.layout.dialog_roulette_lack_of_coin)
                        findViewById<View>(R.id.btn_exit).setOnClickListener {
                            dismissDialog(this@apply, it)
                        }

                        // notJoinStartGameText is invisible but still takes its space in the
                        // layout.
                        findViewById<View>(R.id.notJoinStartGameText).visibility = View.INVISIBLE

                        findViewById<View>(R.id.goToBuyCoinText).setOnClickListener {
                            goToBuyCoin(this@apply, it)
                        }

                        // Not cancelable, so the dialog closes only through its exit or buy
                        // buttons.
                        setCancelable(false)
                        show()
                    }
                }
            } else {
                if (!lackOfCoinDialog!!.isShowing) {
                    lackOfCoinDialog?.show()
                }
            }

            return true
        } else {
            return false
        }
    }

    /**
     * Returns the view's screen rect, built from the RT location in RTL layouts and the LT
     * location otherwise, together with its drawable. Returns null when the view has no drawable,
     * and playCoinAnimation then stops.
     */
    private fun getRaiseViewBounds(goldCoinView: ImageView): Pair<Rect, Drawable>? {
        // 获取星币坐标
        val coinDrawable = goldCoinView.drawable
        if (coinDrawable == null) {
            Log2.error("FarmMerchantDealDialog getRewardViewAttrs reward view drawable is null")
            return null
        }

        //起点坐标，相对于屏幕的位置
        val fromRect = goldCoinView.getRectInScreen(
            if (RtlUtils.isRTL()) goldCoinView.getLocationInScreenByRT()
            else goldCoinView.getLocationInScreenByLT()
        )

        return Pair(fromRect, coinDrawable)
    }

    /**
     * Adds a copy of the coin, sized like the source rect, to flyLayout. The animator rewrites its
     * start and top margins on every frame, so these first margins only last until the first
     * update.
     */
    private fun addFlyingCoinView(
        flyLayout: ViewGroup,
        attrs: Pair<Rect, Drawable>
    ): Pair<Rect, View> {
        val (rect, coinDrawable) = attrs
        val layoutParams =
            FrameLayout.LayoutParams(rect.width(), rect.height())
        layoutParams.marginStart = rect.left
        layoutParams.topMargin = rect.top
        val child = ImageView(AppContext.getContext())
        child.setImageDrawable(coinDrawable)
        flyLayout.addView(child, layoutParams)

        return Pair(rect, child)
    }

    /**
     * Moves the coin in a straight line over 500 ms, from the source rect's corner to endView's
     * corner, both shifted by screenLeft and screenTop into rlCoinMove coordinates, and then calls
     * onEnd. Example: a source at screen x 300 with screenLeft 20 starts at margin 280.
     */
    private fun startCoinFlight(
        coinInfo: Pair<Rect, View>,
        endView: View,
        onEnd: () -> Unit
    ) {
        val (fromRect, coinView) = coinInfo

        // 根据语言方向获取终点位置
        val toPoint = if (RtlUtils.isRTL()) {
            endView.getLocationInScreenByRT().toPointF()
        } else {
            endView.getLocationInScreenByLT().toPointF()
        }

        // 转换为相对坐标
        fromRect.top -= screenTop
        fromRect.bottom -= screenTop
        fromRect.left -= screenLeft
        fromRect.right -= screenLeft

        toPoint.y -= screenTop.toFloat()
        toPoint.x -= screenLeft.toFloat()

        val animator = PointAnimation.createAnimator(
            fromRect.toPointF(),
            toPoint
        )

        animator.interpolator = LinearInterpolator()
        animator.duration = 500
        animator.repeatCount = 0
        animator.addUpdateListener { anim ->
            updateCoinPosition(coinView, anim)
        }
        // Only the end callback is used; with repeatCount 0 it runs once per flight.
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator) {
                onEnd()
            }

            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
    }

    /**
     * Applies the animated PointF as start and top margins. The casts need the animator to produce
     * PointF values and the coin to have margin layout params, which the FrameLayout.LayoutParams
     * set in addFlyingCoinView are.
     */
    private fun updateCoinPosition(coinView: View, anim: ValueAnimator) {
        val pointF = anim.animatedValue as PointF
        val layoutParams = coinView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.marginStart = pointF.x.toInt()
        layoutParams.topMargin = pointF.y.toInt()
        coinView.layoutParams = layoutParams
    }

    /**
     * Hides and detaches the flying coin, then runs onRemoved; playCoinAnimation passes an empty
     * callback.
     */
    private fun removeCoinView(flyLayout: ViewGroup, coinView: View, onRemoved: () -> Unit){

        coinView.clearAnimation()
        coinView.visibility = View.GONE
        flyLayout.removeView(coinView)

        onRemoved()
    }

    /**
     * A desk tap bets only on status 1 or 2, after a balance check against RouletteManager.maxBet.
     * Status 3 shows a toast and other statuses ignore the tap. A successful reply replaces
     * recordListFlow with the returned list, and a null reply changes nothing.
     */
    private fun setupRaiseListener() {
        binding.rouletteRaiseDeskLayout.setOnRouletteRaiseListener { data ->
            RouletteManager.log("btntop ${binding.btnGameRouletteSwitch.top} rouletteSuperBottom ${binding.rlRouletteRaiseDeskLayout.bottom} rouletteSuperBottom ${binding.rouletteRaiseDeskLayout.bottom} ")
            when (stateVm.spinCount.value) {
                3 -> {
                    ToastUtil.showToast(AppContext.getString(R.string.vst_string_room_game_dice_already_start))
                }

                1, 2 -> {
                    if (showLackOfCoinDialog(activity, RouletteManager.maxBet)) return@setOnRouletteRaiseListener
                    // 投注
                    rouletteVm.raiseSeldeZa(data.itemType, data.itemIndex) {
                        if (it == null) return@raiseSeldeZa

                        RouletteManager.viewModel.recordListFlow.value = it.list
                    }
                }
            }
        }
    }

    /// 投注逻辑
    private fun onRaiseCountsUpdated(raiseCounts: List<RouletteCountRecord>) {
        animateRaiseCounts(raiseCounts)
    }

    /**
     * Animates only records whose count changed since it was last stored for that coin view:
     * counts 3 then 3 animate once, while 3 then 5 animate twice. The count text is set 480 ms
     * later, just before the 500 ms flight ends, and records with no desk view are skipped.
     */
    private fun animateRaiseCounts(raiseCounts: List<RouletteCountRecord>) {
        val updatedRecords = mutableListOf<RouletteCountRecord>()
        for (record in raiseCounts) {
            val avatarHolder = binding.rouletteRaiseDeskLayout.findItemView(record) ?: continue
            val counts = goldCoinCounts[avatarHolder.goldCoinView]
            if (counts == null || counts != record.count) {
                goldCoinCounts[avatarHolder.goldCoinView] = record.count
                viewLifecycleOwner.lifecycleScope.launch {
                    delay(480)
                    binding.rouletteRaiseDeskLayout.setRaiseCount(record)
                }
                updatedRecords.add(record)
            }
        }
        playGoldCoinAnimations(updatedRecords)
    }

    // 重置投注数据
    private fun resetRouletteState() {
        // Each call empties the records and the desk. The entry list is also cleared, and a seat
        // chosen again, only when the previous status was 1 or 3, passing the spinCount value just
        // received.
        RouletteManager.viewModel.recordListFlow.value = ArrayList()
        binding.rouletteRaiseDeskLayout.resetAll()

        when (raiseState) {
            1 -> {
                RouletteManager.viewModel.entryListFlow.value = ArrayList()
                RouletteManager.viewModel.clear()
                rouletteVm.chooseSeat(stateVm.spinCount.value!!)
            }

            3 -> {
                RouletteManager.viewModel.entryListFlow.value = ArrayList()
                RouletteManager.viewModel.clear()
                rouletteVm.chooseSeat(stateVm.spinCount.value!!)
            }
        }
    }

    /**
     * Builds one flying coin for the given type, animates it from fromView to toView and removes
     * it at the end. Nothing is added if fromView has no drawable.
     */
    private fun playCoinAnimation(
        type: RaiseType,
        endView: ImageView
    ) {
        // Local holder for the start and end views chosen below.
        data class AnimConfig(val fromView: ImageView, val toView: ImageView)

        val config = when (type) {
            RaiseType.SELF_RAISE -> AnimConfig(binding.gameRouletteHead.gameDiceHeadCoin, endView)
            RaiseType.OTHER_RAISE -> AnimConfig(binding.raiseAvatar, endView)
            RaiseType.SELF_WIN -> AnimConfig(endView, binding.gameRouletteHead.gameDiceHeadCoin)
        }

        val attrs = getRaiseViewBounds(config.fromView) ?: return
        val flyLayout = binding.rlCoinMove
        val coinInfo = addFlyingCoinView(flyLayout, attrs)
        val coinView = coinInfo.second

        startCoinFlight(coinInfo, config.toView) {
            removeCoinView(flyLayout, coinView) { }
        }
    }

    /**
     * Confirming calls stopRouletteGame. On success isStop becomes 1, the close icon is disabled
     * and the switch button is hidden, and updateSwitchButton keeps the button disabled from then
     * on. Cancel only closes the dialog.
     */
    private fun showLeaveGameDialog() {
        val builder = YWAlertDialog.Builder()
        builder.setTitleRes(R.string.vst_string_room_end_game_tip)
        builder.setShowExitButton(false)

        builder.setPositiveButton(R.string.vst_string_room_leave) { _, _ ->
            stateVm.stopRouletteGame {
                if (it == true) {
                    RouletteManager.stateManager.stateFlow.value.isStop = 1
                    binding.gameRouletteHead.ivGameDiceCloseNew.setImageResource(R.drawable.game_dice_close_real_disable)
                    binding.gameRouletteHead.ivGameDiceCloseNew.isClickable = false
                    binding.btnGameRouletteSwitch.visibility = View.GONE
                    binding.btnGameRouletteSwitch.isClickable = false
                    binding.btnGameRouletteSwitch.setBackgroundResource(R.drawable.roll_dice_start_game_no)
                    binding.btnGameRouletteSwitch.text =
                        AppContext.getString(R.string.vst_string_room_game_dice_over)
                }
            }
        }
        builder.setNegativeButton(R.string.common_cancel, null)
        builder.create(false).show(activity.supportFragmentManager, "alert_game_exit")
    }

    /**
     * Exit-button handler for the shortage dialog.
     */
    private fun dismissDialog(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Opens the coin shop and then closes the shortage dialog; the bet that opened it is not sent
     * again.
     */
    private fun goToBuyCoin(dialog: Dialog, view: View) {
        BuyCoinActUI.startActivity(activity)
        dialog.dismiss()
    }
}
