/*
 * Creates a ViewModel by calling initializer with an unchecked cast, so callers should request
 * only LabelViewModel.
 */
package profile.label

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class LabelEditDialogFactory1(private val initializer: () -> LabelViewModel) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = initializer() as T
}
