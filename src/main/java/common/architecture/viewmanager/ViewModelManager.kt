/*
 * Abstract ViewModel base holding a ViewModelProvider given at construction.
 */
package common.architecture.viewmanager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

abstract class ViewModelManager(private val viewModelProvider: ViewModelProvider) : ViewModel()
