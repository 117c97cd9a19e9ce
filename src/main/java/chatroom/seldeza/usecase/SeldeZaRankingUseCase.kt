/*
 * Shows a slide-in ranking panel and a per-user menu on the roulette dialog binding. On the
 * ON_CREATE event it wires the ranking button and the panel overlay, then subscribes to view
 * models. Ranking rows flow from SeldeZaRankingViewModel into the adapter, while seat count and
 * stop events from SeldeZaStateViewModel toggle the button and trigger reloads. The panel moves by
 * animating the end margin of llRollDiceRanking between minus its width and zero. Tapping a row
 * opens a dialog whose choice sets a seat on SeldeZaViewModel and opens a friend home screen.
 */
package chatroom.seldeza.usecase

import analytics.LogHelper2
import seldeza.RouletteManager
import app.common.UserCardManager
import american.roulette.SeldeZaRanking
import android.animation.ValueAnimator
import android.app.AlertDialog
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.marginEnd
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelStoreOwner
import chatroom.seldeza.adapter.SeldeZaRankingAdapter
import chatroom.seldeza.viewmodel.SeldeZaRankingViewModel
import chatroom.seldeza.viewmodel.SeldeZaStateViewModel
import chatroom.seldeza.viewmodel.SeldeZaViewModel
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.extend.string
import cn.velmeria.lmkit.widget.AlertDialogEx
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.SeldeZaDialogBinding
import common.architecture.usecase.UseCase
import friend.FriendHomeUI

/**
 * Registers itself as the adapter's item click listener, so row taps reach onItemClick.
 */
class SeldeZaRankingUseCase(
    private val activity: FragmentActivity,
    binding: SeldeZaDialogBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    viewLifeCycleOwner: LifecycleOwner,
) : UseCase<SeldeZaDialogBinding>(binding, viewModelStoreOwner, viewLifeCycleOwner),
    SeldeZaRankingAdapter.OnItemClickListener2 {

    /**
     * Keeps the last user menu dialog so that a seat count of 0 can dismiss it while it is still
     * showing.
     */
    private var rankingDialog: AlertDialog? = null
    private val recyclerLazy = lazy { binding.rouletteRankingPop.rvRollDiceRanking }

    private val rankingViewModelLazy = lazy {
        viewModelProvider.get(SeldeZaRankingViewModel::class.java)
    }

    private val stateViewModelLazy = lazy {
        viewModelProvider.get(SeldeZaStateViewModel::class.java)
    }

    /**
     * Unlike the two view models above, this one comes from lazyViewModelProvider.
     */
    private val rouletteViewModelLazy = lazy {
        lazyViewModelProvider.get(SeldeZaViewModel::class.java)
    }

    private val adapter = SeldeZaRankingAdapter()

    private fun expandPanel() {
        // A nonzero end margin means the panel is already off-screen, so the slide-out runs only
        // from the resting position.
        if (binding.rouletteRankingPop.llRollDiceRanking.marginEnd != 0) {
            return
        }
        // With a width of 300 px, the end margin runs from 0 to -300 over 200 ms, pushing the list
        // past the end edge.
        val va = ValueAnimator.ofInt(
            0,
            -binding.rouletteRankingPop.llRollDiceRanking.width,
        )
        va.duration = 200
        va.addUpdateListener {
            val curValue = it.animatedValue as Int
            val params = binding.rouletteRankingPop.llRollDiceRanking.layoutParams as RelativeLayout.LayoutParams
            params.setMarginEnd(curValue)
            binding.rouletteRankingPop.llRollDiceRanking.layoutParams = params
        }
        va.start()
        // The 200 ms delay matches the animation duration, so the overlay is hidden only after the
        // slide has finished.
        Dispatcher.delayRunOnUiThread(
            {
                binding.rouletteRankingPop.llRollDiceRanking.clearAnimation()
                binding.rouletteRankingPop.rlRollDicePopRankingLayout.visibility = View.GONE
            }, 200,
        )
    }

    private fun setupViews() {
        recycler.adapter = adapter
        adapter.setOnItemClickListener(this)

        binding.btnGameRouletteRanking.let {
            it.setOnClickListener { view ->
                LogHelper2.logTraceTempDefault(200)
                // The panel is opened before the reload, so rows already loaded show while fresh
                // data is fetched.
                showRankingPanelIfHidden()
                rankingViewModel.loadUserRank()
            }
        }

        binding.rouletteRankingPop.rlRollDicePopRankingLayout.let {
            // Tapping the overlay around the list slides the panel back out.
            it.setOnClickListener { view ->
                expandPanel()
            }
        }
    }

    private fun observeData() {
        // Loads once up front; rows reach the adapter through the observer below.
        rankingViewModel.loadUserRank()
        rankingViewModel.rankingLiveData.observe(viewLifecycleOwner) {
            adapter.updateItems(it)
        }

        // State 0 hides the ranking entry and closes the menu; states 1 to 3 show the entry
        stateViewModel.seatCount.observe(viewLifecycleOwner) { it ->
            when (it) {
                0 -> {
                    // Apart from 0 to 3, any seat count leaves the button as it is.
                    rankingViewModel.loadUserRank()
                    binding.btnGameRouletteRanking.visibility = View.GONE
                    rankingDialog?.let { dial ->
                        if (dial.isShowing) dial.dismiss()
                    }
                }
                1 -> {
                    binding.btnGameRouletteRanking.visibility = View.VISIBLE
                }
                2 -> {
                    binding.btnGameRouletteRanking.visibility = View.VISIBLE
                }
                3 -> {
                    binding.btnGameRouletteRanking.visibility = View.VISIBLE
                }
            }
        }

        stateViewModel.stopEvent.observe(viewLifecycleOwner) {
            // Refreshes the ranking after each stop event.
            rankingViewModel.loadUserRank()
        }
    }

    private fun slideInPanel() {
        val va = ValueAnimator.ofInt(
            -binding.rouletteRankingPop.llRollDiceRanking.width,
            0,
        )
        va.duration = 200
        va.addUpdateListener {
            val curValue = it.animatedValue as Int
            val params =
                binding.rouletteRankingPop.llRollDiceRanking.layoutParams as RelativeLayout.LayoutParams
            params.setMarginEnd(curValue)
            binding.rouletteRankingPop.llRollDiceRanking.layoutParams = params
            // Alpha was set to 0 before the post, so the panel stays invisible until the first
            // frame places it at minus its width.
            if (binding.rouletteRankingPop.rlRollDicePopRankingLayout.alpha == 0f) {
                binding.rouletteRankingPop.rlRollDicePopRankingLayout.alpha = 1f
            }
        }
        va.start()
    }

    private fun showUserMenu(userId: Int) {
        val builder = AlertDialogEx.Builder(activity)
        builder.setTitle(UserCardManager.getOrCreateCard(userId).userName)
        val menus: Array<String> = arrayOf(activity.string(R.string.vst_string_chat_room_view_info))
        builder.setItems(menus) { dialog, which ->
            RouletteManager.viewModel.flagLiveData.value = true
            // Selecting an entry sets the flag and picks the current seat before any navigation.
            rouletteViewModel.chooseSeat(stateViewModel.seatCount.value!!)
            // The menu holds only this one entry, so the check always matches.
            if (menus[which] == activity.string(R.string.vst_string_chat_room_view_info)) {
                FriendHomeUI.startActivity(activity, userId, 0, 4, activity.javaClass.simpleName)
            }
        }
        builder.setCanceledOnTouchOutside(true)
        builder.setCancelable(true)
        // Stored so the seat count observer can close it later.
        rankingDialog = builder.create()
        rankingDialog!!.show()
    }

    private fun showRankingPanelIfHidden() {
        // Does nothing while this panel or the roulette panel is visible, so the two never
        // overlap.
        if (!(binding.rouletteRankingPop.rlRollDicePopRankingLayout.visibility == View.VISIBLE ||
                binding.roulettePop.rlRoulettePopLayout.visibility == View.VISIBLE)
        ) {
            binding.rouletteRankingPop.rlRollDicePopRankingLayout.visibility = View.VISIBLE
            binding.rouletteRankingPop.rlRollDicePopRankingLayout.alpha = 0f
            binding.rouletteRankingPop.rvRollDiceRanking.scrollToPosition(0)
            // Posting defers the slide until after layout, when the list width used as the start
            // value has been measured.
            binding.rouletteRankingPop.rlRollDicePopRankingLayout.post {
                slideInPanel()
            }
        }
    }

    /**
     * Sets up the views before observing, so the adapter is attached before any rows arrive.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        setupViews()
        observeData()
    }

    val recycler by recyclerLazy
    val rankingViewModel by rankingViewModelLazy
    val stateViewModel by stateViewModelLazy
    val rouletteViewModel by rouletteViewModelLazy

    /**
     * Only the row's userId is used to build the menu.
     */
    override fun onItemClick(view: View, item: SeldeZaRanking, position: Int) {
        showUserMenu(item.userId)
    }
}
