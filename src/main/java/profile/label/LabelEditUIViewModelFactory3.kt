/*
 * Factory that ignores the requested class and returns creator's result, unchecked-cast to T.
 */
package profile.label

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class LabelEditUIViewModelFactory3(private val creator: () -> ViewModel): ViewModelProvider.Factory {
  override fun <T: ViewModel> create(modelClass: Class<T>): T {
    return creator() as T
  }
}
