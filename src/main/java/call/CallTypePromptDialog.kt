/*
 * Shows a bottom-anchored dialog for one target user, offering a video call, an audio call or
 * cancel. The user id comes from the arguments bundle set by newInstance, and a value of 0 closes
 * the dialog. Both call options first check that the user is a friend. A stranger gets a toast and
 * the dialog closes. For a friend, a permission-checked call starts and the dialog closes only if
 * the callback reports true. The view binding is valid only between onCreateView and
 * onDestroyView.
 */
package call

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.call.CallPermissionHelper
import app.display2.DisplayUtils
import app.focus.FriendManager
import app.toast.ToastUtil
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.DialogCallTypePromptBinding
import common.widget.dialog.YWDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

class CallTypePromptDialog : YWDialogFragment() {

    /**
     * Callers should use newInstance so that the user id arrives in the arguments.
     */
    companion object {
        @JvmStatic
        fun newInstance(userId: Int): CallTypePromptDialog {
            val fragment = CallTypePromptDialog()
            val bundle = Bundle()
            bundle.putInt(EXTRA_USER_ID, userId)
            fragment.arguments = bundle
            return fragment
        }

        private const val EXTRA_USER_ID = "EXTRA_USER_ID"
    }

    private val coroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Resolves to 0 when the arguments or the key are missing.
     */
    private val userId: Int by lazy {
        arguments?.getInt(EXTRA_USER_ID, 0) ?: 0
    }


    private var _binding: DialogCallTypePromptBinding? = null
    /**
     * Throws IllegalArgumentException when read before onCreateView or after onDestroyView has
     * cleared the backing field.
     */
    private val binding: DialogCallTypePromptBinding
        get() {
            val binding = _binding
            require(binding != null)
            return binding
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An id of 0 means no target user, so the dialog dismisses itself, allowing state loss.
        if (userId == 0) {
            dismissAllowingStateLoss()
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The title feature is requested before the content is inflated and returned, because
        // window features must be set before the dialog's content.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        _binding = DialogCallTypePromptBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every coroutine started in the scope once the fragment is destroyed.
        if (coroutineScope.coroutineContext[Job] != null) {
            coroutineScope.cancel()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Window attributes are changed here, once the dialog's window exists. The dialog is made full
     * width, wraps its height and sits at the bottom over a transparent background.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val attrs = attributes
            val screenWidth = ViewGroup.LayoutParams.MATCH_PARENT
            attrs.width = screenWidth
            attrs.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attrs.gravity = Gravity.BOTTOM
            attributes = attrs
            setWindowAnimations(R.style.share_dialog_anim)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // All three buttons get the same screen width so that each can widen its touch area.
        val screenWidth = DisplayUtils.getScreenWidth(activity)
        listOf(
            binding.videoCallTv,
            binding.audioCallTv,
            binding.cancelTv
        ).forEach {
            expandViewTouch(it, screenWidth)
        }

        binding.videoCallTv.setOnClickListener {
            if (checkFriend()) {
                // If the permission callback reports false, the dialog stays open so the user can
                // choose again.
                CallPermissionHelper.callAfterPermissionCheck(7, userId) {
                    if (it) {
                        dismissAllowingStateLoss()
                    }
                }
            } else {
                dismissAllowingStateLoss()
            }
        }
        binding.audioCallTv.setOnClickListener {
            if (checkFriend()) {
                CallPermissionHelper.callWithPermissionCallback(
                    activity,
                    7,
                    userId
                ) {
                    if (it) {
                        dismissAllowingStateLoss()
                    }
                }
            } else {
                dismissAllowingStateLoss()
            }
        }
        binding.cancelTv.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Runs in post so the view has been laid out and has a real width. For example, a screen 1080
     * wide and a view 400 wide give an offset of 340, which is passed as both of the last two
     * extents.
     */
    private fun expandViewTouch(view: View, screenWidth: Int) {
        view.post {
            val offset = (screenWidth - view.width) / 2
            ViewHelper.expandViewTouchDelegateComposite(
                view,
                0,
                0,
                offset,
                offset
            )
        }
    }

    /**
     * Shows a toast as a side effect when the user is not a friend, so callers only need to
     * dismiss.
     */
    private fun checkFriend(): Boolean {
        val isFriend = FriendManager.isFriend(userId)
        if (!isFriend) {
            ToastUtil.showToastRes(R.string.vst_string_message_call_no_strangeness)
        }
        return isFriend
    }

}
