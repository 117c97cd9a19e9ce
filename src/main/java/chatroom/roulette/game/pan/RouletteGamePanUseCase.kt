/*
 * Connects the roulette pan view to its view models. When the lifecycle reaches ON_CREATE,
 * observers start that feed player data, spin duration, reset and spin-to-result events into the
 * pan view. They also blink a dots indicator while the shared manager's state is true, and turn
 * each raise event into an on-screen point handed back to the raise view model. All three view
 * models are resolved lazily on first access.
 */
package chatroom.roulette.game.pan

import android.graphics.Matrix
import android.graphics.PointF
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.get
import androidx.lifecycle.lifecycleScope
import chatroom.roulette.configuration.RouletteUseCaseVisibleViewModelManager
import chatroom.roulette.game.raise.RouletteGameRaiseViewModel
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutRouletteGamePanBinding
import common.architecture.usecase.UseCase
import app.coroutine2.launchSafely
import app.coroutine2.runSuspendQuietly
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

class RouletteGamePanUseCase(
    binding: LayoutRouletteGamePanBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    viewLifeCycleOwner: LifecycleOwner
) : UseCase<LayoutRouletteGamePanBinding>(binding, viewModelStoreOwner, viewLifeCycleOwner) {
    /**
     * Resolved through lazyViewModelProvider, while the pan and raise view models come from
     * viewModelProvider.
     */
    private val managerLazy = lazy { lazyViewModelProvider.get<RouletteUseCaseVisibleViewModelManager>() }
    private val viewModelManager: RouletteUseCaseVisibleViewModelManager get() = managerLazy.value

    private val panViewModelLazy = lazy { viewModelProvider.get<RouletteGamePanViewModel>() }
    private val panViewModel: RouletteGamePanViewModel get() = panViewModelLazy.value

    private val raiseViewModelLazy = lazy { viewModelProvider.get<RouletteGameRaiseViewModel>() }
    private val raiseViewModel: RouletteGameRaiseViewModel get() = raiseViewModelLazy.value

    /**
     * Kept so a false manager state can cancel the running blink loop.
     */
    private var dotsJob: Job? = null
    /**
     * Current dots frame, flipped on every tick of the blink loop.
     */
    private val dotsToggle: AtomicBoolean = AtomicBoolean()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        // Registers every observer once, as soon as the owner reaches ON_CREATE.
        observePanData()
        observeRaiseState()
        observeSpinResult()
    }

    private fun observePanData() {
        panViewModel.panPlayers.observe(viewLifecycleOwner) { memberData ->
            binding.rouletteGamePanView.apply {
                // Queued on the view's message queue, so the member data is applied after pending
                // view work.
                post {
                    setMemberData(memberData)
                }
            }
        }

        // The value is treated as seconds, so 3 gives a 3000 ms spin duration; 0 keeps the
        // previous duration.
        panViewModel.panWinningNumber.observe(viewLifecycleOwner) { winningNumber ->
            if (winningNumber != 0) binding.rouletteGamePanView.duration = winningNumber * 1000L
        }

        panViewModel.panResultEvent.observe(viewLifecycleOwner) { result ->
            result.getContentIfNotHandled()?.takeIf { it != -1 }?.let { it ->
                binding.rouletteGamePanView.post {
                    startRotate(it)
                }
            }
        }

        panViewModel.spinEvent.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let {
                // Any unhandled spin event clears the pan, whatever its content.
                binding.rouletteGamePanView.reset()
            }
        }
    }

    private fun observeRaiseState() {
        viewModelManager.stateLiveData.observe(viewLifecycleOwner) {
            // True starts the blink loop and false cancels the stored job.
            if (it) startDots() else dotsJob?.cancel()
        }
    }

    private fun observeSpinResult() {
        raiseViewModel.raiseEvent.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { data ->
                highlightMember(data.memberId, raiseViewModel.raiseIndex.value)
            }
        }
    }

    // Blinks the dots indicator every 700 ms until the job is cancelled
    private fun startDots() {
        dotsJob = viewLifecycleOwner.lifecycleScope.launchSafely {
            // withContext only builds the cold flow; emitting and collecting run in the
            // lifecycleScope context, so the image updates happen there.
            withContext(Dispatchers.IO) {
                flow {
                    runSuspendQuietly {
                        while (true) {
                            emit(Unit)
                            delay(700)
                        }
                    }
                }
            }.collect {
                // Example: a stored false becomes true and shows dots_1; the next tick shows
                // dots_0.
                val toggle = !dotsToggle.get()
                dotsToggle.set(toggle)
                binding.dots.setImageResource(
                    if (toggle) R.drawable.icon_roulette_dots_1 else R.drawable.icon_roulette_dots_0
                )
            }
        }
    }

    private fun startRotate(winningType: Int) {
        val pan = binding.rouletteGamePanView
        viewLifecycleOwner.lifecycleScope.launchSafely {
            // Loading stays true for the whole spin, and finally clears it even if spinTo throws
            // or is cancelled.
            panViewModel.loadingState.value = true
            try {
                pan.spinTo(winningType)
            } finally {
                panViewModel.loadingState.value = false
            }
        }
    }

    private fun highlightMember(memberId: Int, raiseIndex: Int) {
        // Gives -1 when the member is absent or the player list is null, and the method then
        // stops.
        val position = panViewModel.panPlayers.value.orEmpty().indexOfFirst { it.memberId == memberId }
        if (position == -1) return

        val memberView: View = binding.rouletteGamePanView.getMemberView(position) ?: return
        // The member's pivot point in the pan's own coordinates, e.g. x 100 plus pivotX 20 gives
        // 120.
        val coordinates = floatArrayOf(
            memberView.x + memberView.pivotX,
            memberView.y + memberView.pivotY
        )
        // A copy of the pan's transform (for example its rotation) maps the point in place into
        // the pan's parent coordinates.
        Matrix(binding.rouletteGamePanView.matrix).apply {
            mapPoints(coordinates)
        }

        val raiseMemberPosition = PointF(coordinates[0], coordinates[1])
        // Sends the seat position, raise index and mapped point to the raise view model.
        raiseViewModel.requestRaise(position, raiseIndex, raiseMemberPosition)
    }
}
