/*
 * Drives the dice game's ranking panel: a button slides the panel in from the end edge and loads
 * the ranking, and tapping its background slides it out. Both slides animate the panel's end
 * margin between minus its width and zero over 200 ms. Ranking data and the game's count state
 * come from view models; ranking changes refresh the adapter, and count changes toggle the ranking
 * button. Tapping a ranking row opens a one-item menu for that user, and choosing the item opens
 * their profile. Listeners and observers are wired once, when the ON_CREATE event reaches the
 * annotated method.
 */
package chatroom.rolldice.usecase

import analytics.LogHelper2
import app.dice.RollDiceRanking
import android.animation.ValueAnimator
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.marginEnd
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelStoreOwner
import chatroom.rolldice.adapter.RollDiceRankingAdapter
import chatroom.rolldice.viewmodel.RollDiceRankingViewModel
import chatroom.rolldice.viewmodel.RollDiceStateViewModel
import chatroom.rolldice.viewmodel.RollDiceViewModel
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.extend.string
import cn.velmeria.lmkit.widget.AlertDialogEx
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.RollDiceDialogBinding
import common.architecture.usecase.UseCase
import friend.FriendHomeUI
import game.sicbo.SicBoStore
import app.common.UserCardManager

/**
 * Acts as the ranking adapter's row-click listener, so row taps arrive in onItemClick.
 */
class RollDiceRankingUseCase(
    fragmentActivity: FragmentActivity,
    binding: RollDiceDialogBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    viewLifeCycleOwner: LifecycleOwner,
) :
    UseCase<RollDiceDialogBinding>(binding, viewModelStoreOwner, viewLifeCycleOwner),
    RollDiceRankingAdapter.OnRankingItemClickListener {
    /**
     * Holds the latest user menu so that count state 0 can dismiss it if it is still showing.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * The view models are resolved lazily from viewModelProvider on first use.
     */
    val recyclerView by lazy { binding.rollDiceRankingPop.rvRollDiceRanking }
    val rankingViewModel by lazy { viewModelProvider[RollDiceRankingViewModel::class.java] }
    val stateViewModel by lazy { viewModelProvider[RollDiceStateViewModel::class.java] }
    private val rollDiceViewModel by lazy { viewModelProvider[RollDiceViewModel::class.java] }
    private val adapter = RollDiceRankingAdapter()
    private val activity = fragmentActivity

    //動畫相關
    private fun hideRankingPanel() {
        // A margin of zero means the panel is fully open, so this returns early while it is closed
        // or still sliding.
        if (binding.rollDiceRankingPop.llRollDiceRanking.marginEnd != 0) return
        // Slides the end margin from 0 to minus the panel width; for a width of 300 it goes 0 to
        // -300, pushing the panel off the end edge.
        ValueAnimator.ofInt(
            0,
            -binding.rollDiceRankingPop.llRollDiceRanking.width
        ).apply {
            duration = 200
            addUpdateListener { updateHideAnimationFrame(it) }

        }.start()
        // Hides the layout after the same 200 ms the slide takes, so it disappears only once it is
        // off screen.
        Dispatcher.delayRunOnUiThread({
            finishHideRankingPanel()
        }, 200)
    }

    /**
     * Runs on each animation frame and writes the animated value back as the end margin; the
     * layout params are reassigned so the new margin takes effect.
     */
    private fun updateHideAnimationFrame(it: ValueAnimator) {
        val currentValue = it.animatedValue as Int
        val layoutParams =
            binding.rollDiceRankingPop.llRollDiceRanking.layoutParams as RelativeLayout.LayoutParams
        layoutParams.marginEnd = currentValue
        binding.rollDiceRankingPop.llRollDiceRanking.layoutParams = layoutParams
    }

    private fun finishHideRankingPanel() {
        binding.rollDiceRankingPop.llRollDiceRanking.clearAnimation()
        binding.rollDiceRankingPop.rlRollDicePopRankingLayout.visibility = View.GONE
    }


    //點擊事件
    private fun setupListeners() {
        // The adapter is attached before any ranking list arrives.
        recyclerView.adapter = adapter
        binding.btnGameRollDiceRanking.setOnClickListener {
            onRankingButtonClick(it)
        }
        binding.rollDiceRankingPop.rlRollDicePopRankingLayout.setOnClickListener {
            onRankingBackgroundClick(it)
        }
        adapter.setClickListener(this)
    }


    /**
     * Loads a fresh ranking each time the panel is asked to open, after the trace log call.
     */
    private fun onRankingButtonClick(view: View) {
        LogHelper2.logTraceTempDefault(196)
        showRankingPanel()
        rankingViewModel.loadRanking()
    }

    private fun onRankingBackgroundClick(view: View) {
        hideRankingPanel()
    }


    //VM
    private fun observeViewModels() {
        // Requests the ranking once at setup, and the result is delivered through the observer
        // registered next.
        rankingViewModel.loadRanking()
        rankingViewModel.ranking
            .observe(viewLifecycleOwner) { onRankingListChanged(it) }
        stateViewModel.countLive.observe(viewLifecycleOwner) { onStateChanged(it) }
        // The ranking is loaded again each time the state view model emits a stop event.
        stateViewModel.stopEvent.observe(viewLifecycleOwner) { rankingViewModel.loadRanking() }

    }

    private fun onRankingListChanged(list: List<RollDiceRanking>) {

        adapter.updateItems(list)
    }

    /**
     * A count of 0 reloads the ranking, hides the button and closes any open user menu. Counts 1
     * to 3 show the button, and any other value, including null, changes nothing.
     */
    private fun onStateChanged(state: Int?) {
        when (state) {
            0 -> {
                rankingViewModel.loadRanking()
                binding.btnGameRollDiceRanking.visibility = View.GONE
                if (alertDialog?.isShowing == true) {
                    alertDialog?.dismiss()
                }
            }

            1 -> {
                binding.btnGameRollDiceRanking.visibility = View.VISIBLE

            }

            2 -> {
                binding.btnGameRollDiceRanking.visibility = View.VISIBLE

            }

            3 -> {
                binding.btnGameRollDiceRanking.visibility = View.VISIBLE

            }
        }
    }


    //顯示排名面板

    private fun startShowAnimation() {
        // Reverse of the hide slide: the margin moves from minus the width to 0, bringing the
        // panel fully into view.
        ValueAnimator.ofInt(-binding.rollDiceRankingPop.llRollDiceRanking.width, 0).apply {
            duration = 200
            addUpdateListener { updateShowAnimationFrame(it) }
        }.start()
    }

    private fun updateShowAnimationFrame(it: ValueAnimator) {
        val currentValue = it.animatedValue as Int
        val layoutParams =
            binding.rollDiceRankingPop.llRollDiceRanking.layoutParams as RelativeLayout.LayoutParams
        layoutParams.marginEnd = currentValue
        binding.rollDiceRankingPop.llRollDiceRanking.layoutParams = layoutParams
        // The layout is made transparent before the slide starts, and it becomes opaque on the
        // first frame. This keeps the panel from flashing at its old position before the animation
        // moves it.
        if (binding.rollDiceRankingPop.rlRollDicePopRankingLayout.alpha == 0f) {
            binding.rollDiceRankingPop.rlRollDicePopRankingLayout.alpha = 1f
        }
    }

    /**
     * Setup runs when ON_CREATE is delivered to this observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        setupListeners()
        observeViewModels()
    }

    override fun onItemClick(view: View, item: RollDiceRanking, position: Int) {
        showUserMenu(item.getUserId())
    }


    //跳dialog選項
    private fun showUserMenu(userId: Int) {
        val builder = AlertDialogEx.Builder(activity)
        builder.setTitle(UserCardManager.getOrCreateCard(userId).userName)
        // The menu holds one item, the view-info entry, so `which` can only be 0.
        val allMenus = ArrayList<String>()
        allMenus.add(activity.string(R.string.vst_string_chat_room_view_info))
        val menus = allMenus.toTypedArray()
        builder.setItems(menus) { dialog, which ->
            onMenuItemClick(menus, userId, dialog, which)
        }
        builder.setCanceledOnTouchOutside(true)
        builder.setCancelable(true)
        // The dialog is saved in the field so that onStateChanged can dismiss it later.
        alertDialog = builder.create()
        alertDialog!!.show()
    }

    private fun onMenuItemClick(
        menus: Array<String>,
        userId: Int,
        dialog: DialogInterface,
        which: Int,
    ) {
        SicBoStore.instance.getController().loading.value = true
        rollDiceViewModel.submitRoll(stateViewModel.countLive.value!!)
        // The chosen item is matched by its displayed text against the same string resource, then
        // the profile opens.
        when (menus[which]) {
            activity.string(
                R.string.vst_string_chat_room_view_info
            ) -> FriendHomeUI.startActivity(
                activity,
                userId,
                0,
                4,
                activity.javaClass.simpleName
            )

        }
    }

    //顯示排名內容
    private fun showRankingPanel() {
        // The panel does not open if it is already visible or if the dice pop layout is on screen.
        if (binding.rollDiceRankingPop.rlRollDicePopRankingLayout.visibility == View.VISIBLE) return
        if (binding.rollDicePop.rlRollDicePopLayout.visibility == View.VISIBLE) return

        binding.rollDiceRankingPop.rlRollDicePopRankingLayout.visibility = View.VISIBLE
        // Scrolls the list back to the top each time the panel opens.
        binding.rollDiceRankingPop.rlRollDicePopRankingLayout.alpha = 0f
        binding.rollDiceRankingPop.rvRollDiceRanking.scrollToPosition(0)
        // The slide starts from a posted callback, after layout has run, so the panel width used
        // as the start margin is measured.
        binding.rollDiceRankingPop.rlRollDicePopRankingLayout.post {
            onRankingPanelPosted()
        }
    }


    private fun onRankingPanelPosted() {
        startShowAnimation()
    }

}
