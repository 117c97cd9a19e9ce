package expect.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.velmeria.pengpeng.databinding.DialogExpectExplainBinding
import common.widget.dialog.YWDialogFragment

/**
 * Explains the expect records page; the texts are the layout's own. "I know" closes it.
 */
class ExpectExplainDialog : YWDialogFragment() {

    private var _binding: DialogExpectExplainBinding? = null
    private val binding: DialogExpectExplainBinding
        get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogExpectExplainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.iKnowText.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun onStart() {
        super.onStart()
        // The layout draws its own rounded card, so the window itself stays transparent.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
