package cn.velmeria.lmkit.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

/**
 * A view that shows the state of a view model; it observes it with the given lifecycle owner.
 */
interface IViewBindViewModel {

    fun bindViewModel(lifecycleOwner: LifecycleOwner, viewModel: ViewModel)
}
