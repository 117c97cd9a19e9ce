/*
 * Shows or hides a layout from the house info in GalvaDorCommonViewModel.getHouseInfo2(). The root
 * is hidden when houseInfo.jumpType is 0 or when the emitted flags is not 1. Otherwise it is shown
 * and a CleanGalvaDorDialog opens with costCoins taken from the current value's state. A tap on
 * the root opens the same dialog the same way. Both the click listener and the observer are wired
 * in init, so the view model must be resolvable from the given owner at construction.
 */
package couple.galvador.unlock

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.pengpeng.databinding.LayoutGalvaDorUnlockBinding
import common.architecture.usecase.BaseUseCase
import common.ui.BaseActivity
import couple.galvador.GalvaDorCommonViewModel
import couple.widget.CleanGalvaDorDialog

class GalvaDorUnlockUseCase(
    binding: LayoutGalvaDorUnlockBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    viewLifecycleOwner: LifecycleOwner
) : BaseUseCase<LayoutGalvaDorUnlockBinding>(binding, viewModelStoreOwner, viewLifecycleOwner) {
    private val activity: BaseActivity
    private val commonViewModel: GalvaDorCommonViewModel by lazy { viewModelProvider.get(GalvaDorCommonViewModel::class.java) }


    init {
        // The `as` cast throws ClassCastException unless the lifecycle owner passed in is a
        // BaseActivity, which the dialog needs as its host.
        activity = viewLifecycleOwner as BaseActivity

        bindClickListener()
        observeViewModel()
    }


    private fun bindClickListener() {
        binding.root.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                // If getHouseInfo2() holds no value yet, or state is null, the tap does nothing.
                val costCoins = commonViewModel.getHouseInfo2().value?.state ?: return
                CleanGalvaDorDialog().apply {
                    this.costCoins = costCoins
                    show(activity, "CleanCpRoomDialog")
                }
            }
        })
    }

    private fun observeViewModel() {
        commonViewModel.getHouseInfo2().observe(viewLifecycleOwner) {
            // jumpType comes from houseInfo, not from the emitted value, and wins over flags: at 0
            // the root stays hidden whatever flags is.
            if (commonViewModel.houseInfo.jumpType == 0) {
                binding.root.visibility = View.GONE
                return@observe
            }
            if (it.flags == 1) {
                binding.root.visibility = View.VISIBLE
                val costCoins = commonViewModel.getHouseInfo2().value?.state ?: return@observe
                CleanGalvaDorDialog().apply {
                    this.costCoins = costCoins
                    show(activity, "CleanCpRoomDialog")
                }
            } else {
                binding.root.visibility = View.GONE
            }
        }
    }

    private companion object
}
