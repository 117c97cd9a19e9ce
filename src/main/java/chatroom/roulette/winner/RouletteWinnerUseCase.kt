/*
 * Shows a roulette winner overlay. When the winner LiveData reports a valid result, it makes the
 * root visible and scales in a panel with the winner's avatar, name and gold. It waits for the
 * result's duration, then collapses the panel and restarts the round. Lifecycle callbacks bracket
 * the work: ON_CREATE starts the looping aurora spin, collapses the panel, starts six diamond
 * particle emitters and subscribes to the view model, and ON_DESTROY cancels all of that. The
 * emitters are kept in one shared list, so teardown can cancel them and a second start is skipped.
 */
package chatroom.roulette.winner

import kotlinx.coroutines.Dispatchers
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope

import app.context.AppContext

import chatroom.roulette.RouletteViewModel
import chatroom.roulette.game.RouletteGameViewModel
import chatroom.roulette.result.RouletteResultViewModel

import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.utils.ObjectAnimatorUtils
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutRouletteWinnerBinding

import com.plattysoft.leonids.ParticleSystem

import common.architecture.usecase.UseCase


import app.image2.ImageLoader2

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.chatroom.ChatRoomManager

import app.common.UserCardManager


class RouletteWinnerUseCase(
    binding: LayoutRouletteWinnerBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    viewLifeCycleOwner: LifecycleOwner
) : UseCase<LayoutRouletteWinnerBinding>(binding, viewModelStoreOwner, viewLifeCycleOwner) {
    private val rouletteViewModel by lazy { viewModelProvider[RouletteViewModel::class.java] }
    private val rouletteResultViewModel by lazy { viewModelProvider[RouletteResultViewModel::class.java] }
    /**
     * The winner view model comes from lazyViewModelProvider and is given that same provider on
     * first access.
     */
    private val rouletteWinnerViewModel by lazy { lazyViewModelProvider[RouletteWinnerViewModel::class.java].also { it.viewModelManagerProvider = lazyViewModelProvider } }
    private val rouletteGameViewModel by lazy { viewModelProvider[RouletteGameViewModel::class.java] }
    private val scaleAnimatorSet by lazy { ObjectAnimatorUtils.scale(binding.scaleLayer, 200, 0f, 1f) }
    /**
     * Infinite repeats with a linear interpolator give a steady spin with no easing at each turn;
     * only onDestroy stops it.
     */
    private val auroraAnimator by lazy { ObjectAnimatorUtils.rotation(binding.auroraImage, 2_000, 0f, 359f).apply { repeatCount = ObjectAnimator.INFINITE;interpolator = LinearInterpolator() } }
    /**
     * Every emitter started by emitInitialParticles goes in this list, so a non-empty list means
     * emission is already running.
     */
    private val particleSystems = mutableListOf<ParticleSystem>()

    // Emits particles from the top left corner.
    private fun emitLeftParticles(resId : Int) {
        val drawable = AppContext.getDrawable(resId)
        // Leonids arguments here are the parent view, at most 20 live particles, the drawable, and
        // a 10000 ms particle lifetime.
        val particleSystem: ParticleSystem = ParticleSystem(binding.root, 20, drawable, 10000)
        // Angle 0 sends particles rightward, and acceleration at 90 degrees pulls them down the
        // screen; emit places the emitter at x 0, y 0 and releases 2 particles per second.
        particleSystem.setSpeedModuleAndAngleRange(0f, 0.12f, 0, 0)
            .setRotationSpeed(144f)
            .setAcceleration(0.00005f, 90)
            .emit(0, 0, 2)
        particleSystems.add(particleSystem)
    }

    // Emits particles from the top right corner of the screen.
    private fun emitRightParticles(resId : Int) {
        // The window's display width gives the right edge's x coordinate, and angle 180 sends
        // particles leftward from there.
        val manager = binding.root.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val drawable = AppContext.getDrawable(resId)
        val particleSystem: ParticleSystem = ParticleSystem(binding.root, 20, drawable, 10000)
        particleSystem.setSpeedModuleAndAngleRange(0f, 0.12f, 180, 180)
            .setRotationSpeed(144f)
            .setAcceleration(0.00005f, 90)
            .emit(manager.defaultDisplay.width, 0, 2)
        particleSystems.add(particleSystem)
    }

    private fun clearParticles() {
        particleSystems.forEach {
            it.cancel()
        }
        // Clearing after cancelling empties the list, which lets emitInitialParticles start fresh
        // emitters.
        particleSystems.clear()
    }

    private fun observeDataSource() {
        rouletteWinnerViewModel.winnerLiveData.observe(viewLifecycleOwner){
            val (show, event) = it
            if (!show) return@observe
            val result = event.content ?: return@observe
            if (!result.isValid()) return@observe
            // Running in the view lifecycle scope means the delay and the steps after it are
            // cancelled if the view lifecycle is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                setRootVisible(true)
                startScaleAnimation()
                rouletteGameViewModel.dismissDialog()
                loadAvatar(result.memberId)
                updateUserName(result.memberId)
                setGoldText(result.gold)
                updateGoldDescriptionVisibility(result.memberId)
                // The duration is in seconds, so a duration of 5 waits 5000 ms.
                delay(result.duration * 1_000L)
                cancelScaleAnimation()
                hideScaleLayer()
                // For the room owner, the root is hidden before restarting. Other users keep the
                // root visible and also call emitTrigger after restarting.
                if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId()))
                {
                    setRootVisible(false)
                    rouletteResultViewModel.restart()
                }else
                {
                    rouletteResultViewModel.restart()
                    rouletteViewModel.emitTrigger()
                }
            }
        }
    }

    private fun hideScaleLayer() {
        binding.scaleLayer.scaleX = 0f
        binding.scaleLayer.scaleY = 0f
    }

    private fun emitInitialParticles() {
        // This guard keeps a repeated ON_CREATE from stacking a second set of emitters.
        if (particleSystems.isNotEmpty()) return
        emitLeftParticles(R.drawable.diamond_2)
        emitLeftParticles(R.drawable.diamond_3)
        emitLeftParticles(R.drawable.diamond_4)
        emitRightParticles(R.drawable.diamond_2)
        emitRightParticles(R.drawable.diamond_3)
        emitRightParticles(R.drawable.diamond_4)
    }

    // The gold description is only shown when the winner is the current user.
    private fun updateGoldDescriptionVisibility(userId: Int) {
        val isGold = userId == MasterManager.getMasterId()
        // INVISIBLE keeps the description's layout space, so the panel does not shift between
        // winners.
        binding.rouletteWinGoldDescription.visibility = (if (isGold) View.VISIBLE else View.INVISIBLE)
    }

    private fun setRootVisible(visible: Boolean) {
        // GONE removes the whole overlay from layout, not just from sight.
        binding.root.visibility = if (visible) View.VISIBLE else View.GONE
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        startAuroraAnimation()
        hideScaleLayer()
        emitInitialParticles()
        observeDataSource()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        setRootVisible(false)
        clearParticles()
        cancelAuroraAnimation()
        cancelScaleAnimation()
        hideScaleLayer()
    }

    private fun startAuroraAnimation() {
        auroraAnimator.start()
    }

    private fun startScaleAnimation() {
        scaleAnimatorSet.start()
    }

    private fun cancelAuroraAnimation() {
        auroraAnimator.cancel()
    }

    private fun cancelScaleAnimation() {
        scaleAnimatorSet.cancel()
    }

    private fun loadAvatar(userId: Int) {
        ImageLoader2.userAvatarLoader().displayUserAvatar(userId, binding.userAvatar, "s")
    }

    private fun setGoldText(gold: Int) {
        binding.rouletteWinGoldText.setText("$gold")
    }

    private fun updateUserName(userId: Int) {
        // This is a separate coroutine, so the blocking card fetch on IO does not hold up the
        // display sequence. The name is set back on the lifecycle scope's main dispatcher once the
        // fetch returns.
        viewLifecycleOwner.lifecycleScope.launch {
            val userCard = withContext(Dispatchers.IO) {
                UserCardManager.fetchCardBlocking(userId, 2)
            }
            binding.userName.setText(userCard.userName)
        }
    }

}
