/*
 * Shows a verification step of account unregistration. The view model is scoped to the host
 * activity, so this fragment shares its UnregisterViewModel with other fragments of that activity;
 * the header's left button calls unregister on it. The accredit button forwards to the host's
 * onClickAccredit only when the host is an UnregisterUI. The binding exists only between
 * onCreateView and onDestroyView.
 */
package login

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.UiUnregisterAccountVerifyBinding
import common.ui.BaseFragment
import common.ui.HeaderButtonType
import login.viewmodel.UnregisterViewModel

class UnregisterAccountVerifyUI : BaseFragment() {
    private var _binding: UiUnregisterAccountVerifyBinding? = null

    private val viewModel: UnregisterViewModel by lazy {
        ViewModelProvider(requireActivity())[UnregisterViewModel::class.java]
    }

    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    companion object {
        const val TAG: String = "UnregisterAccountVerifyUI"

        @JvmStatic
        fun newInstance(): UnregisterAccountVerifyUI {
            return UnregisterAccountVerifyUI()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = UiUnregisterAccountVerifyBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy go while the fragment instance itself may
        // outlive it.
        _binding = null
    }

    override fun handleMessage(msg: Message): Boolean {
        // Returning false leaves every message unhandled by this fragment.
        return false
    }

    override fun onHeaderLeftButtonClick(view: View) {
        viewModel.unregister()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initHeader(binding.root, HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE)
        header.getTitleView().setText(R.string.vst_string_unregister_account_verify_title)

        // A host activity of any other type leaves the click without effect.
        binding.accreditBtn.setOnClickListener(object : OnSingleClickListener() {
            public override fun onSingleClick(v: View) {
                if (activity is UnregisterUI) {
                    (activity as UnregisterUI).onClickAccredit()
                }
            }
        })
    }
}
