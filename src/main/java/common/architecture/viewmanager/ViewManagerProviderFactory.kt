package common.architecture.viewmanager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Factory for view model managers: each is built with the provider of the view models it
 * manages, through its (ViewModelProvider) constructor.
 */
class ViewManagerProviderFactory(
    private val viewModelProvider: ViewModelProvider
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.getConstructor(ViewModelProvider::class.java).newInstance(viewModelProvider)
    }
}
