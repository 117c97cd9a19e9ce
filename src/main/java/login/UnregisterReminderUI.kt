/*
 * Shows the important-reminder step of account deletion; the confirm button and the header's left
 * button both call unregister on the activity-scoped UnregisterViewModel it shares with
 * UnregisterUI, which pops the back stack when that model's result has content.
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
import cn.velmeria.pengpeng.databinding.UiUnregisterImportantReminderBinding
import common.ui.BaseFragment
import common.ui.HeaderButtonType
import login.viewmodel.UnregisterViewModel

class UnregisterReminderUI : BaseFragment() {
    companion object {
        fun getTag() = TAG

        /**
         * Private and mutable, read from outside only through getTag().
         */
        private var TAG = "UnregisterImportantReminderUI"

        @JvmStatic
        fun newInstance(): UnregisterReminderUI {
            return UnregisterReminderUI()
        }
    }

    private var _binding: UiUnregisterImportantReminderBinding? = null
    /**
     * Throws if read outside the span from onCreateView to onDestroyView, since onDestroyView
     * clears it.
     */
    private val binding get() = _binding!!

    private val viewModel by lazy { ViewModelProvider(requireActivity())[UnregisterViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = UiUnregisterImportantReminderBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initHeader(binding.root, HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE)
        header.titleView.setText(R.string.unregister_important_reminder_title)

        binding.importantReminderOkBtn.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                // Same call as the header's left button, so confirming and leaving by the header
                // act alike here.
                viewModel.unregister()
            }
        })
    }

    override fun onHeaderLeftButtonClick(v: View) {
        viewModel.unregister()
    }

    override fun handleMessage(msg: Message): Boolean {
        // This screen registers no messages and handles none.
        return false
    }
}
