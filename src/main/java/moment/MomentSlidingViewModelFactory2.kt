/*
 * A ViewModelProvider.Factory whose create ignores modelClass and returns initializer's result
 * cast to T; initializer must be assigned first.
 */
package moment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class MomentSlidingViewModelFactory2<out VM: ViewModel> : ViewModelProvider.Factory {
    lateinit var initializer : () -> @UnsafeVariance VM?
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return initializer() as T
    }
}
