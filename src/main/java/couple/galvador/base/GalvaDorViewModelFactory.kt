package couple.galvador.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import couple.galvador.GalvaDorUI

/**
 * Creates the house screen's view models. A GalvaDorBaseViewModel starts with the house the
 * screen opened (its common view model's houseInfo).
 */
class GalvaDorViewModelFactory(private val houseUI: GalvaDorUI) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel = modelClass.getDeclaredConstructor().newInstance()
        if (viewModel is GalvaDorBaseViewModel) {
            viewModel.houseInfo = houseUI.commonViewModel.houseInfo
        }
        return viewModel
    }
}
