/*
 * Factory whose create ignores modelClass. It invokes the lambda on every call and casts the
 * result unchecked to T.
 */
package call

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class VideoCallViewModelFactory2(
    private val backingField: () -> VideoCallViewModel
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return backingField() as T
    }
}
