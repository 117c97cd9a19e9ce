/*
 * Shows the roulette raise countdown: the use case observes text from its view model and writes it
 * into the bound text view, sizing plain numbers larger than the prompt text.
 */
package chatroom.roulette.game.raisecountdown

import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelStoreOwner
import cn.velmeria.pengpeng.databinding.LayoutRouletteGameRaiseCountDownBinding
import common.architecture.usecase.UseCase

class RouletteGameRaiseCountDownUseCase(
    binding: LayoutRouletteGameRaiseCountDownBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    viewLifeCycleOwner: LifecycleOwner,
) : UseCase<LayoutRouletteGameRaiseCountDownBinding>(binding, viewModelStoreOwner, viewLifeCycleOwner) {

    private val viewModel by lazy { viewModelProvider.get(RouletteGameRaiseCountDownViewModel::class.java) }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        observeCountDown()
    }

    private fun observeCountDown() {
        // Observing with the view lifecycle owner means updates stop once that owner is destroyed.
        viewModel.textLiveData.observe(viewLifecycleOwner) { text ->
            this.showText(text)
        }
    }

    private fun showText(text: String) {
        // Digit-only text is a countdown number such as "7" and gets 20, while the localized raise
        // prompt gets 17.
        binding.rouletteRaiseCountDownText.textSize = if (TextUtils.isDigitsOnly(text)) 20f else 17f
        binding.rouletteRaiseCountDownText.text = text
    }
}
