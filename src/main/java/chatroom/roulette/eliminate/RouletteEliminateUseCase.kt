/*
 * Shows an elimination overlay for a roulette member whenever the view model reports an
 * elimination. On ON_CREATE it gives the avatar a white border and starts observing
 * eliminateLiveData. Each qualifying emission shows the root view and sets loadingState to true.
 * It then fills the avatar, name and text for the eliminated member, waits the given number of
 * seconds, and hides the view and clears the flag again. ON_DESTROY repeats that hide-and-clear
 * step.
 */
package chatroom.roulette.eliminate

import android.graphics.Color
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.context.AppContext
import app.coroutine2.launchSafely
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutRouletteEliminateBinding
import common.architecture.usecase.UseCase
import app.image2.ImageLoader2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.common.UserCardManager

class RouletteEliminateUseCase(
    binding: LayoutRouletteEliminateBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    viewLifeCycleOwner: LifecycleOwner
) :
    UseCase<LayoutRouletteEliminateBinding>(binding, viewModelStoreOwner, viewLifeCycleOwner) {

    private fun refreshAll(userId: Int) {
        loadAvatar(userId)
        updateUserName(userId)
        updateEliminateText(userId)
    }

    private fun updateEliminateText(it: Int) {
        // The "myself" string is chosen only when the eliminated member's id matches the master
        // id; every other id gets the "other" string.
        binding.eliminateText.text = if (isMyself(it))
            AppContext.getString(R.string.vst_string_winner_eliminate_myself)
        else AppContext.getString(R.string.vst_string_winner_eliminate_other)
    }

    private fun setViewVisible(visibleState: Boolean) {
        binding.root.visibility = if (visibleState) View.VISIBLE else View.GONE
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        initViews()
        observeEliminateState()
    }

    private fun observeEliminateState() {
        // Observation is bound to the view lifecycle, so emissions stop reaching this block once
        // that lifecycle is destroyed.
        eliminateViewModel.eliminateLiveData.observe(viewLifecycleOwner) {
            val isShow = it.first
            val result = it.second.content
            // Only a true show flag with non-null content that reports elimination starts the
            // sequence; any other emission leaves the current visibility untouched.
            if (isShow && result != null && result.isEliminate()) {
                // Each qualifying emission launches its own coroutine, and earlier ones are not
                // cancelled, so overlapping emissions each hide the view when their own delay
                // ends.
                viewLifecycleOwner.lifecycleScope.launchSafely {
                    setViewVisible(true)
                    eliminateViewModel.loadingState.value = true
                    refreshAll(result.memberId)
                    // countdown is given in seconds
                    val delayTime = result.duration * 1000L
                    // For example, a duration of 5 gives 5000 ms here before the overlay hides.
                    delay(delayTime)
                    setViewVisible(false)
                    eliminateViewModel.loadingState.value = false
                }
            }
        }
    }

    private fun setupAvatarRound() {
        val roundParams = RoundParams(true).apply {
            // The 2 dp border is converted to pixels with the application context.
            borderWidth = ViewHelper.dp2pxf(
                AppContext.get(),
                2f
            )
            borderColor = Color.WHITE
        }
        binding.userAvatar.roundParams = roundParams
    }

    /**
     * The name arrives after the avatar and text, because the blocking fetch runs on
     * Dispatchers.IO. The text is set back in lifecycleScope's main dispatcher.
     */
    private fun updateUserName(userId: Int) {
        viewLifecycleOwner.lifecycleScope.launchSafely {
            val userCard = withContext(Dispatchers.IO) {
                UserCardManager.fetchCardBlocking(userId, 2)
            }
            binding.userName.text = userCard.userName
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        // If the scope is cancelled during the delay, the hide step never runs, so the view is
        // hidden and the loading flag cleared here.
        setViewVisible(false)
        eliminateViewModel.loadingState.value = false
    }


    /**
     * The view model is resolved on first access from the observer or from onDestroy, so it is
     * never created before ON_CREATE runs.
     */
    private val eliminateViewModel: RouletteEliminateViewModel by lazy {
        lazyViewModelProvider.get(RouletteEliminateViewModel::class.java)
    }

    private fun initViews() {
        setupAvatarRound()
    }

    private fun isMyself(userId: Int) = userId == MasterManager.getMasterId()

    private fun loadAvatar(userId: Int) {
        ImageLoader2.avatarDisplayer().displayUserAvatar(
            userId, binding.userAvatar,
            "s"
        )
    }


}
