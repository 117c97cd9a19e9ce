/*
 * Open, concrete form of UseCase that passes its binding and both owners straight through and adds
 * nothing.
 */
package common.architecture.usecase

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding

open class BaseUseCase<T : ViewBinding>(
    binding: T,
    viewModelStoreOwner: ViewModelStoreOwner,
    viewLifeCycleOwner: LifecycleOwner
) : UseCase<T>(binding, viewModelStoreOwner, viewLifeCycleOwner)
