/*
 * Calls initializer for any requested class and casts the result unchecked, so callers should
 * request only LabelViewModel.
 */
package profile.label

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class LabelEditDialogFactory2(private val initializer: () -> LabelViewModel) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = initializer() as T
}
