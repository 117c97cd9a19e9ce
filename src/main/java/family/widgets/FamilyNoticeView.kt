/*
 * Displays a family's notice text and keeps it in step with a FamilyViewModel: bindViewModel
 * observes its family LiveData, and each non-null family replaces the text.
 */
package family.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import cn.velmeria.lmkit.extend.layoutInflater
import cn.velmeria.lmkit.ui.IViewBindViewModel
import cn.velmeria.pengpeng.databinding.LayoutFamilyNoticeBinding
import family.model.Family
import family.viewmodel.FamilyViewModel

class FamilyNoticeView : FrameLayout, IViewBindViewModel {

    private val binding = LayoutFamilyNoticeBinding.inflate(context.layoutInflater)

    init {
        // Width fills the parent while height wraps, so the view grows with the length of the
        // notice.
        addView(binding.root, MATCH_PARENT, WRAP_CONTENT)
    }

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs)

    private fun setFamily(family: Family) {
        binding.contentTv.text = family.familyNotice
    }

    private fun onFamilyChanged(family: Family?) {
        // A null family leaves the last notice on screen instead of clearing it.
        if (family != null) {
            setFamily(family)
        }
    }

    override fun bindViewModel(lifecycleOwner: LifecycleOwner, viewModel: ViewModel) {
        if (viewModel is FamilyViewModel) {
            viewModel.familyLiveData.observe(lifecycleOwner, {
                onFamilyChanged(it)
            })
        }
    }


}
