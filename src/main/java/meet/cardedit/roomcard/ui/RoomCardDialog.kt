/*
 * Shows a non-cancelable, centered room card publishing dialog that hosts MeetRoomFragment in its
 * content container. It closes itself from the close button or when the shared
 * CardEditMultipleViewModel reports a true result. Window styling is applied in onCreate and again
 * in onStart, and the binding exists only between onCreateView and onDestroyView. onViewCreated
 * wires the child fragment, the close button and the result observer in that order, and dismissing
 * also hides the soft keyboard.
 */
package meet.cardedit.roomcard.ui

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import cn.velmeria.lmkit.extend.dimensPs
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.DialogRoomCardPublishBinding
import common.widget.dialog.YWDialogFragment
import meet.cardedit.CardEditMultipleViewModel
import meet.cardedit.CardEditMultipleViewModelProducer
import meet.cardedit.roomcard.MeetRoomFragment

/**
 * 房卡发布弹窗
 */
class RoomCardDialog : YWDialogFragment() {
    companion object {
        private const val FRAGMENT_TAG = "RoomCardPublishDialog"

        @JvmStatic
        fun show(activity: Activity) {
            // Only a FragmentActivity can host the dialog, so other activities get nothing; past
            // this check, activity is smart-cast for the show call.
            if (activity !is FragmentActivity) {
                return
            }

            val dialog = RoomCardDialog()
            dialog.show(activity, FRAGMENT_TAG)
        }
    }

    private var _binding: DialogRoomCardPublishBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it is only used while the view
     * exists.
     */
    private val binding: DialogRoomCardPublishBinding
        get() = _binding!!
    private val mActionViewModel: CardEditMultipleViewModel by lazy { CardEditMultipleViewModelProducer.produceCardEditMultipleViewModel(this) }

    private fun hideSoftInput() {
        activity?.also { ActivityHelper.defaultHideSoftInput(it) }
    }

    /**
     * Runs from onCreate, when the dialog window may not exist yet and the window block is
     * skipped, and again from onStart, when the window is available; isCancelable false keeps back
     * presses and outside touches from dismissing it.
     */
    private fun setDialogStyle() {
        isCancelable = false
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
            val padding = this@RoomCardDialog.dimensPs(R.dimen.dp_12)
            // Side padding keeps the MATCH_PARENT width from reaching the screen edges.
            dialog?.window?.decorView?.setPadding(padding, 0, padding, 0)
        }
    }

    private fun setupView() {
        childFragmentManager.beginTransaction().replace(R.id.content, MeetRoomFragment.newInstance(0)).commitAllowingStateLoss()
        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDialogStyle()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogRoomCardPublishBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        hideSoftInput()
    }

    override fun onStart() {
        super.onStart()
        setDialogStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        observeDataSources()
    }

    private fun observeDataSources() {
        // Bound to viewLifecycleOwner so the observer goes away with the view; only a true content
        // closes the dialog, while false or null is ignored.
        mActionViewModel.resultEvent.observe(viewLifecycleOwner) { event ->
            event?.content?.also { if (it) dismissAllowingStateLoss() }
        }
    }
}
