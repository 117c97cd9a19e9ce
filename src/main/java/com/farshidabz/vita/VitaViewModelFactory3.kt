/*
 * Supplies view models from an assignable lambda; create ignores modelClass and casts whatever the
 * lambda returns to T.
 */
package com.farshidabz.vita

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates the view model with [initializer].
 */
internal class VitaViewModelFactory3 : ViewModelProvider.Factory {

    /**
     * This must be assigned before create runs.
     */
    lateinit var initializer: () -> ViewModel

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return initializer() as T
    }
}
