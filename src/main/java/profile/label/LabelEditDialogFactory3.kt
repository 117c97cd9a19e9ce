/*
 * Any create call returns initializer's LabelViewModel cast unchecked to the requested type, so it
 * fits only LabelViewModel.
 */
package profile.label

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class LabelEditDialogFactory3(private val initializer: () -> LabelViewModel) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = initializer() as T
}
