/*
 * Supplies view models from a preset lambda, whatever class is requested.
 */
package com.farshidabz.vita

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates the view model with [initializer].
 */
internal class VitaViewModelFactory1 : ViewModelProvider.Factory {

    /**
     * Must be set before create is called, or reading it throws.
     */
    lateinit var initializer: () -> ViewModel

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return initializer() as T
    }
}
