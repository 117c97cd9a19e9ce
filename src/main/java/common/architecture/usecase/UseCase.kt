/*
 * Base for screen-logic helpers built around a view binding. It registers itself as an observer of
 * the given lifecycle owner and offers view-model providers scoped to the store owner.
 */
package common.architecture.usecase

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding
import common.architecture.viewmanager.ViewManagerProviderFactory
import common.widget.dialog.YWDialogFragment
import app.ui.context.showUseCaseDialog

abstract class UseCase<T : ViewBinding>(
    protected val binding: T,
    protected val viewModelStoreOwner: ViewModelStoreOwner,
    protected val viewLifecycleOwner: LifecycleOwner,
) : LifecycleObserver {

    /**
     * Init blocks and property initializers run in declaration order, so registration happens
     * before viewModelProvider is assigned.
     */
    init {
        observeLifecycle()
    }

    protected val viewModelProvider: ViewModelProvider =
        ViewModelProvider(viewModelStoreOwner)
    private val viewManagerProviderFactory: ViewManagerProviderFactory by lazy {
        ViewManagerProviderFactory(viewModelProvider)
    }

    protected val context: Context
        get() = binding.root.context

    /**
     * Unlike viewModelProvider, this provider creates view models through the
     * ViewManagerProviderFactory, which is built from viewModelProvider on first use.
     */
    protected val lazyViewModelProvider: ViewModelProvider by lazy {
        ViewModelProvider(
            viewModelStoreOwner,
            viewManagerProviderFactory
        )
    }

    /**
     * Lets a subclass show a dialog tied to this use case and its binding.
     */
    protected fun YWDialogFragment.bindDialogFragment() {
        showUseCaseDialog(this@UseCase, binding)
    }

    private fun observeLifecycle() {
        // 绑定生命周期感知，LifecycleObserver
        viewLifecycleOwner.lifecycle.addObserver(this)
    }
}
