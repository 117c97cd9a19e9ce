/*
 * Shows a fee popup at one of nine slots, indexes 0 to 8, whenever the view model posts an
 * unhandled raise request, and hides popups when the raise flag goes false. On create every child
 * of the root is made invisible, then both view model streams are observed. Each request places
 * its popup just above the given centre point, then sets the fee, shows the popup and hides it
 * again after one second.
 */
package chatroom.roulette.game.raise

import android.graphics.PointF
import android.view.View
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import chatroom.roulette.game.widget.RouletteRaisePopupView
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.databinding.LayoutRouletteGameRaiseBinding
import common.architecture.usecase.UseCase
import app.coroutine2.launchSafely
import kotlinx.coroutines.delay

class RouletteGameRaiseUseCase(
    binding: LayoutRouletteGameRaiseBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    viewLifeCycleOwner: LifecycleOwner
) : UseCase<LayoutRouletteGameRaiseBinding>(binding, viewModelStoreOwner, viewLifeCycleOwner) {

    private val viewModel by lazy {
        viewModelProvider.get(RouletteGameRaiseViewModel::class.java)
    }

    private val raiseViews by lazy {
        mapOf<Int, RouletteRaisePopupView>(
            0 to binding.raise1,
            1 to binding.raise2,
            2 to binding.raise3,
            3 to binding.raise4,
            4 to binding.raise5,
            5 to binding.raise6,
            6 to binding.raise7,
            7 to binding.raise8,
            8 to binding.raise9
        )
    }

    /**
     * Per-slot counter of how many times each popup has been shown, read back by the delayed hide
     * in showRaise.
     */
    private val raiseTokens = mutableMapOf<Int, Int>()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        hideAllChildren()
        observeViewModel()
    }

    private fun hideAllChildren() {
        binding.root.children.forEach {
            it.visibility = View.INVISIBLE
        }
    }

    private fun observeViewModel() {
        viewModel.raiseRequest.observe(viewLifecycleOwner) { request ->
            request.getContentIfNotHandled()?.let {
                //0~8
                raiseViews[it.index]?.let { view ->
                    view.positionView(it.centerPoint)
                    view.post {
                        showRaise(it.index, it.raiseFee)
                    }
                }
            }
        }
        viewModel.raiseFlag.observe(viewLifecycleOwner) { raiseFlag ->
            if (!raiseFlag) {
                hideAllChildren()
            }
        }
    }

    private fun View.positionView(centerPoint: PointF) {
        //向上偏移距离拟定为3dp
        x = centerPoint.x - (width / 2)
        // Uses the measured width and height, so a view that has not been laid out yet is placed
        // with its corner at the point. Example: centre (200, 500), width 100, height 40, 3dp as
        // 9px gives x 150 and y 451.
        y = centerPoint.y - (ViewHelper.dp2px(3f)) - (height)
    }

    private fun showRaise(
        index: Int,
        raiseFee: Int
    ) {
        raiseViews[index]?.let { raiseView ->
            raiseView.setRaiseFee(raiseFee)
            // Each show bumps the slot's token so that only the newest show's timer can hide it.
            // Example: a show at 0 ms takes token 1, and a second at 400 ms takes token 2. At 1000
            // ms the first coroutine sees 2, not 1, and leaves the popup visible.
            val token = (raiseTokens[index] ?: 0) + 1
            raiseTokens[index] = token
            raiseView.cancelAnimation()
            viewLifecycleOwner.lifecycleScope.launchSafely {
                raiseView.show()
                delay(1000)
                if (raiseTokens[index] == token) raiseView.visibility = View.INVISIBLE
            }
        }
    }
}
