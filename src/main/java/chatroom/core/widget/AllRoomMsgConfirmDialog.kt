/*
 * Confirmation dialog for sending a text as a broadcast to all rooms. The factory stores the text
 * in the arguments, onCreate reads it back, and onViewCreated shows it. onViewCreated also sets
 * the title: a free notice when the cached privilege level is above 0, otherwise a coin price with
 * an inline icon. Finally it wires the confirm and cancel buttons.
 */
package chatroom.core.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.text.HtmlCompat
import app.chatroom2.DaoDaoManager
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.device.NetworkHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.DialogAllRoomMsgConfirmBinding
import app.coin2.CoinPurchaseHelper
import common.widget.dialog.YWDialogFragment
import app.config3.ConfigKey
import app.common.NoblePrivilegeManager
import app.toast.ToastUtil

class AllRoomMsgConfirmDialog : YWDialogFragment() {

    companion object {

        private const val KEY_DATA = "key_data"

        fun newInstanceFromText(text: CharSequence): AllRoomMsgConfirmDialog {
            // toString drops any spans, so only the plain text reaches the dialog.
            return AllRoomMsgConfirmDialog.newInstance(text.toString())
        }

        fun newInstance(text: String): AllRoomMsgConfirmDialog {
            val bundle = Bundle().apply {
                putString(KEY_DATA, text)
            }
            return AllRoomMsgConfirmDialog().apply {
                arguments = bundle
            }
        }
    }

    private var _viewBinding: DialogAllRoomMsgConfirmBinding? = null
    /**
     * Throws if read before onCreateView assigns the binding.
     */
    private val viewBinding get() = _viewBinding!!

    private var content: CharSequence = ""

    private fun initWindow() {
        dialog?.window?.apply { setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing text falls back to an empty string.
        content = arguments?.getString(KEY_DATA) ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        _viewBinding = DialogAllRoomMsgConfirmBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()

        dialog?.setCanceledOnTouchOutside(true)
        initWindow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCancelable = false

        viewBinding.tvContent.text = content

        val level = NoblePrivilegeManager.cachedLevel
        // A cached level of 1 or more makes the broadcast free; a level of 0 or below means the
        // coin cost applies.
        val pass = 0 < level
        // Cost comes from config, falling back to the key's own default when unset.
        val cost = ConfigKey.getIntValue(ConfigKey.CONFIG_KEY_ALL_ROOM_MSG_COST, ConfigKey.CONFIG_KEY_ALL_ROOM_MSG_COST.defaultIntValue)
        if (pass) {
            viewBinding.tvTitle.text = view.context.getString(R.string.all_room_msg_confirm_free, level)
        } else {
            // The drawable id is formatted into the HTML string as an image source. The getter
            // parses that text back into an int and loads the drawable at its natural size.
            viewBinding.tvTitle.text = HtmlCompat.fromHtml(
                    resources.getString(R.string.all_room_msg_confirm_title, cost, R.drawable.ic_all_room_coin),
                    HtmlCompat.FROM_HTML_MODE_COMPACT, {
                // the image source is a drawable resource id
                val icon = resources.getDrawable(it.toInt(), null)
                icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
                icon
            }, null)
        }

        viewBinding.btnConfirm.setOnClickListener {
            // Offline or logged-out users get a toast and the dialog stays open.
            if (NetworkHelper.isConnected(context) && MasterManager.isUserOnline()) {
                if (pass) {
                    DaoDaoManager.sendBroadcast(content)
                } else {
                    // The broadcast is sent only when the helper returns false. The dialog closes
                    // afterward either way, including when the helper returned true.
                    val coinNotEnough = CoinPurchaseHelper.promptIfNotEnough(context, cost)
                    if (!coinNotEnough) {
                        DaoDaoManager.sendBroadcast(content)
                    }
                }
                dismissAllowingStateLoss()
            } else {
                ToastUtil.showToastRes(R.string.common_network_poor)
            }
        }

        viewBinding.btnCancel.setOnClickListener { dismissAllowingStateLoss() }
    }
}
