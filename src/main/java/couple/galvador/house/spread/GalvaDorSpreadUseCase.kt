/*
 * Shows or hides a constraint-transition overlay on the spread layout's root, driven by visibility
 * events from the spread view model. Tapping the root hides the overlay and, 100 ms later, posts
 * status true to the common view model. Both setup steps run in init, so the view models are
 * created while the use case is being constructed.
 */
package couple.galvador.house.spread

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.pengpeng.databinding.LayoutGalvaDorSpreadBinding
import common.architecture.usecase.BaseUseCase
import couple.galvador.GalvaDorCommonViewModel
import transition.ConstraintTransitionHelper

class GalvaDorSpreadUseCase(
    binding: LayoutGalvaDorSpreadBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    viewLifecycleOwner: LifecycleOwner
) : BaseUseCase<LayoutGalvaDorSpreadBinding>(binding, viewModelStoreOwner, viewLifecycleOwner) {
    private val overlay = ConstraintTransitionHelper()
    /**
     * Lazy, but observeSpreadState in init touches it at once, so it is created during
     * construction.
     */
    private val spreadViewModel by lazy { viewModelProvider.get(GalvaDorSpreadViewModel::class.java) }
    private val commonViewModel by lazy { viewModelProvider.get(GalvaDorCommonViewModel::class.java) }

    init {
        setupClickListener()

        observeSpreadState()
    }

    private fun setupClickListener() {
        binding.root.setOnClickListener(object :
            OnSingleClickListener(500) {
            override fun onSingleClick(view: View) {
                hideOverlay()
                onSpreadClickHide()
            }
        })
    }

    private fun observeSpreadState() {
        spreadViewModel.getVisibleLiveData().observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let {
                when {
                    // Only true shows the overlay; false hides it.
                    it == true -> showOverlay()
                    else -> hideOverlay()
                }
            }
        }
    }

    private fun showOverlay() {
        overlay.show(binding.root)
    }

    private fun hideOverlay() {
        overlay.hide(binding.root)
    }

    private fun onSpreadClickHide() {
        // Posting on the root view runs the update on the main thread after the hide transition
        // has started.
        binding.root.postDelayed({
            commonViewModel.postStatus(true)
        }, 100)
    }

}
