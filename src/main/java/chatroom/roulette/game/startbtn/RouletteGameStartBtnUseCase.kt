/*
 * Binds the roulette start button to its view model. Three LiveData streams feed it: the player
 * count sets whether the button is activated, the text sets its label, and the status is stored in
 * the image's tag. The click handler later reads that tag and the activated flag to choose between
 * exitGame, a toast, or onStartBtnClick.
 */
package chatroom.roulette.game.startbtn

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelStoreOwner
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutRouletteStartBtnBinding
import common.architecture.usecase.UseCase
import app.chatroom.ChatRoomManager
import app.toast.ToastUtil
import app.context.AppContext

class RouletteGameStartBtnUseCase(
    binding: LayoutRouletteStartBtnBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    viewLifeCycleOwner: LifecycleOwner,
) : UseCase<LayoutRouletteStartBtnBinding>(binding, viewModelStoreOwner, viewLifeCycleOwner) {

    private val viewModel by lazy { viewModelProvider.get(RouletteGameStartBtnViewModel::class.java) }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        // Clicks are bound first, but until startBtnStatus emits, the tag is unset and clicks do
        // nothing.
        bindClick()
        observeState()
    }

    private fun observeState() {
        viewModel.playerCount.observe(viewLifecycleOwner) {
            // Non-owners always get an activated button. For the room owner it activates only at
            // two or more players, so with 1 player it stays inactive.
            val activated = if (!ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
                true
            } else {
                (it >= 2) // 玩家大于1人时可用
            }
            this.setButtonActivated(activated)
        }
        viewModel.startBtnText.observe(viewLifecycleOwner) {
            this.setButtonText(it)
        }
        viewModel.startBtnStatus.observe(viewLifecycleOwner) {
            this.setButtonMode(it)
        }
    }

    private fun setButtonActivated(activated: Boolean) {
        binding.rouletteGameStartImage.isActivated = activated
        binding.rouletteGameStartText.isActivated = activated
    }

    private fun setButtonMode(mode: RouletteGameStartBtnViewModel.StartButtonState) {
        // The tag carries the mode to the click listener, which reads no other source for the
        // current status.
        binding.rouletteGameStartImage.tag = mode
    }

    private fun setButtonText(text: String) {
        binding.rouletteGameStartText.text = text
    }

    private fun bindClick() {
        binding.rouletteGameStartImage.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // A missing tag, or one that is not a StartButtonState, ends the click without
                // action.
                val mode = view?.tag as? RouletteGameStartBtnViewModel.StartButtonState ?: return
                when (mode) {
                    RouletteGameStartBtnViewModel.StartButtonState.START -> {
                        // An inactive START, as for an owner with fewer than two players, shows a
                        // toast instead of calling exitGame.
                        if (view.isActivated) {
                            viewModel.exitGame()
                        } else {
                            ToastUtil.showShortToast(AppContext.getString(R.string.vst_string_winner_game_enter_limit_an))
                        }
                    }
                    RouletteGameStartBtnViewModel.StartButtonState.JOIN -> {
                        // JOIN passes the clicked view's context to the view model.
                        viewModel.onStartBtnClick(view.context)
                    }
                    else -> {
                    }
                }
            }
        })
    }

    companion object
}
