/*
 * Shows a centered, content-sized notice dialog whose message and two button labels come from the
 * arguments bundle that newInstance builds. The view binding exists only between onCreateView and
 * onDestroyView. onViewCreated stops taps outside from closing the dialog and dismisses it once
 * visibleLiveData emits false. Every onResume reapplies the transparent window, the texts and the
 * click listeners. Callers set the button callbacks through the two setters; each button runs its
 * callback, if any, and then dismisses.
 */
package chatroom.roulette.dialog.notice

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import chatroom.roulette.RouletteViewModel
import cn.velmeria.pengpeng.databinding.DialogRouletteNoticeBinding
import common.architecture.usecase.UseCase
import common.widget.dialog.YWDialogFragment

class RouletteNoticeDialog : YWDialogFragment() {

    companion object {

        private const val EXTRA_CONTENT_TEXT = "EXTRA_CONTENT_TEXT"
        private const val EXTRA_NEGATIVE_BTN_TEXT = "EXTRA_NEGATIVE_BTN_TEXT"
        private const val EXTRA_POSITIVE_BTN_TEXT = "EXTRA_POSITIVE_BTN_TEXT"

        fun newInstance(
            content: CharSequence,
            negativeBenText: CharSequence,
            positiveBtnText: CharSequence
        ) = RouletteNoticeDialog().apply {
            val bundle = Bundle()
            bundle.putCharSequence(EXTRA_CONTENT_TEXT, content)
            bundle.putCharSequence(EXTRA_NEGATIVE_BTN_TEXT, negativeBenText)
            bundle.putCharSequence(EXTRA_POSITIVE_BTN_TEXT, positiveBtnText)
            arguments = bundle
        }
    }

    /**
     * Non-null view access; require throws IllegalArgumentException if this is read before
     * onCreateView or after onDestroyView has cleared the backing field.
     */
    private val binding: DialogRouletteNoticeBinding
        get() {
            val binding = _binding
            require(binding != null)
            return binding
        }

    private var _binding: DialogRouletteNoticeBinding? = null

    /**
     * Created on first use, in onViewCreated, from this fragment's own ViewModelStore.
     */
    private val rouletteViewModel : RouletteViewModel by lazy {
        ViewModelProvider(this).get(RouletteViewModel::class.java)
    }

    /**
     * Held only in fields, so a null action just lets the button dismiss without running a
     * callback.
     */
    private var positiveClickAction: (() -> Unit)? = null

    private var negativeClickAction: (() -> Unit)? = null

    fun setPositiveClickAction(action: () -> Unit) {
        positiveClickAction = action
    }

    fun setNegativeClickAction(action: () -> Unit) {
        negativeClickAction = action
    }

    private val useCases = mutableListOf<UseCase<out ViewBinding>>()


    private fun initDialog() {
        dialog?.setCanceledOnTouchOutside(false)
    }

    private fun initWindow() {
        dialog?.window?.run {
            // A transparent background lets the inflated layout show instead of the default window
            // background.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            initWindowLayoutParam(this)
        }
    }


    private fun initWindowLayoutParam(window: Window) {
        // Assigning attributes back is what makes the window apply the changed values, so the
        // dialog sizes to its content and sits centered.
        window.attributes = window.attributes.apply {
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }
    }

    private fun setupClickActions() {
        binding.nagativeBtnText.setOnClickListener {
            negativeClickAction?.invoke()
            // The callback runs before dismissal, and the state-loss variant still dismisses if
            // the host state was already saved.
            dismissAllowingStateLoss()
        }

        binding.positiveBtnText.setOnClickListener {
            positiveClickAction?.invoke()
            dismissAllowingStateLoss()
        }
    }


    private fun updateContents() {
        // A missing argument falls back to empty text rather than failing.
        val contentText = arguments?.getCharSequence(EXTRA_CONTENT_TEXT) ?: ""
        val negativeBtnText = arguments?.getCharSequence(EXTRA_NEGATIVE_BTN_TEXT) ?: ""
        val positiveBtnText = arguments?.getCharSequence(EXTRA_POSITIVE_BTN_TEXT) ?: ""
        binding.noticeContent.text = contentText
        binding.nagativeBtnText.text = negativeBtnText
        binding.positiveBtnText.text = positiveBtnText
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This has to happen before the dialog's content view is set, which DialogFragment does
        // after this view is returned.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        _binding = DialogRouletteNoticeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        useCases.clear()
    }

    override fun onResume() {
        super.onResume()
        initWindow()
        updateContents()
        setupClickActions()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDialog()
        // Tied to viewLifecycleOwner so the observer stops with the view; only a false value
        // dismisses, and true leaves the dialog open.
        rouletteViewModel.visibleLiveData.observe(viewLifecycleOwner) {
            if (!it) {
                dismissAllowingStateLoss()
            }
        }
    }


}
