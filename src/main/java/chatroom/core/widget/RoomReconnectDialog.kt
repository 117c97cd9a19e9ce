/*
 * Shows a small, centered, non-cancelable waiting dialog while a chat room reconnect runs, and
 * follows its progress through MessageProxy. onViewCreated binds the message, close and help
 * views, then registers a DialogMessageHandler for the ids in mReconnectMessages; onDestroyView
 * unregisters them. handleMessage routes each id. A result of 0 dismisses the dialog and sends a
 * follow-up message, while other results and the progress ids refresh the hint text. A termination
 * closes the dialog and may show an alert, and one id only dismisses it. The close button cancels
 * the reconnect through ChatRoomReconnector, and the help button opens an offline help page in
 * BrowserUI.
 */
package chatroom.core.widget

import app.chatroom.ChatRoomManager
import app.chatroom.ChatRoomReconnector
import app.common.VersionUtils
import app.config.ServerConfig
import app.context.AppContext
import app.model.RoomInfo

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.lmkit.R
import cn.velmeria.lmkit.device.NetworkHelper
import cn.velmeria.lmkit.widget.AlertDialogEx

import common.ui.BrowserUI
import common.widget.dialog.YWDialogFragment

import messaging.DialogMessageHandler
import messaging.MessageReceiver

class RoomReconnectDialog : YWDialogFragment(), View.OnClickListener,MessageReceiver {
    var room: RoomInfo? = null
        set(value) {
            field = value
        }

    private var mRetryTextView: TextView? = null
    private var mRetryCloseView: View? = null
    private var mHelpView: TextView? = null

    private val mHandler = DialogMessageHandler(this)
    /**
     * Holds the ids currently registered with MessageProxy; registerMessages checks it so the same
     * id is never registered twice for mHandler.
     */
    private val mMessageSet: MutableSet<Int> = LinkedHashSet()
    // Message ids handled while the reconnect dialog is shown
    private val mReconnectMessages = intArrayOf(40120243,
        40120244,
        40120241,
        40120239,
        40120004,
        )


    /**
     * result comes from arg1. Only 0 closes the dialog and sends 40120242; any other value, for
     * example 3, just refreshes the retry hint and leaves the dialog open.
     */
    private fun chatRoomReconnectResult(result: Int) {
        if (result == 0) {
            dismissAllowingStateLoss()
            MessageProxy.sendEmptyMessage(40120242)
        } else {
            updateChatRoomReconnectProgress()
        }
    }

    /**
     * The dialog closes on every termination. Only a result of 6 goes on to show an alert, whose
     * message is the string resource id passed in arg2.
     */
    private fun chatRoomReconnectTerminated(result: Int, message: Int) {
        dismissAllowingStateLoss()
        if (result == 6) {
            try {
                val builder = AlertDialogEx.Builder(context)
                builder.setTitle(R.string.common_prompt)
                builder.setMessage(message)
                // The rejoin button appears only when a room is set, the current user does not own
                // it, and the user is online with a network connection. Otherwise the alert offers
                // just the negative button.
                if (room != null && room!!.ownerId != MasterManager.getMasterId()
                    && MasterManager.isUserOnline()
                    && NetworkHelper.isConnected(AppContext.getAppContext())
                ) {
                    builder.setPositiveButton(cn.velmeria.pengpeng.R.string.chat_room_rejoin) { _: DialogInterface?, _: Int ->
                        ChatRoomManager.startTaskForRoom(room!!.id)
                        MessageProxy.sendEmptyMessage(40120033)
                    }
                }
                builder.setNegativeButton(cn.velmeria.pengpeng.R.string.vst_string_common_new_i_known) { _: DialogInterface?, _: Int ->
                    MessageProxy.sendMessage(
                        40120017,
                        -1,
                        true
                    )
                }
                builder.create().show()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
    }

    private fun registerMessages(messages: IntArray) {
        for (what in messages) {
            if (!mMessageSet.contains(what)) {
                mMessageSet.add(what)
                MessageProxy.register(what, mHandler)
            }
        }
    }

    /**
     * Unregisters every given id even when it was not in mMessageSet, so a second call only
     * repeats the unregister calls.
     */
    private fun unregisterMessages(messages: IntArray) {
        for (what in messages) {
            mMessageSet.remove(what)
            MessageProxy.unregister(what, mHandler)
        }
    }

    private fun updateChatRoomReconnectProgress() {
        mRetryTextView?.text = ChatRoomReconnector.getRetryHint()
        // The help link is hidden only while the hint equals the wait-for-network string; any
        // other hint shows it.
        if (ChatRoomReconnector.getRetryHint() != AppContext.getAppContext()
                .getString(cn.velmeria.pengpeng.R.string.vst_string_chat_room_retry_wait_network)
        ) {
            mHelpView?.visibility = View.VISIBLE
        } else {
            mHelpView?.visibility = View.GONE
        }
    }

    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            40120241 -> chatRoomReconnectResult(msg.arg1)
            40120239, 40120243 -> updateChatRoomReconnectProgress()
            40120244 -> chatRoomReconnectTerminated(
                msg.arg1,
                msg.arg2
            )
            40120004 -> dismissAllowingStateLoss()
            else -> {}
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            cn.velmeria.pengpeng.R.id.waiting_dialog_close -> {
                // Only the close button is hidden here; the dialog stays open until a result,
                // termination or dismiss message closes it.
                mRetryCloseView?.visibility = View.GONE
                ChatRoomReconnector.cancelReconnect()
            }
            cn.velmeria.pengpeng.R.id.waiting_dialog_help -> {
                val helpUrl = ServerConfig.getWebBaseUrl() + "help/OfflineHelp"
                BrowserUI.startActivity(
                    context,
                    helpUrl,
                    false,
                    true,
                    VersionUtils.getServerVersion(),
                    MasterManager.getMasterId(),
                    false
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME with DialogNoBorder leaves the framing to the layout; onStart then sizes
        // the window to its content and centers it.
        setStyle(STYLE_NO_FRAME, cn.velmeria.pengpeng.R.style.DialogNoBorder)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The title bar is removed here, before the returned view is set as the dialog's content.
        if (dialog != null) {
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        // container is passed as the root, so the inflated layout is attached to it when it is
        // non-null.
        return inflater.inflate(
            cn.velmeria.pengpeng.R.layout.custom_waiting_dialog,
            container
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterMessages(mReconnectMessages)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = window.attributes
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.dimAmount = 0.5f
            params.gravity = Gravity.CENTER
            window.attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRetryTextView = view.findViewById(cn.velmeria.pengpeng.R.id.waiting_dialog_message)
        mRetryCloseView = view.findViewById(cn.velmeria.pengpeng.R.id.waiting_dialog_close)
        mHelpView = view.findViewById(cn.velmeria.pengpeng.R.id.waiting_dialog_help)
        mHelpView?.visibility = View.GONE
        mRetryCloseView?.visibility = View.VISIBLE
        mRetryCloseView?.setOnClickListener(this)
        mHelpView?.setOnClickListener(this)
        // Back presses and outside touches cannot close the dialog; it closes only through
        // dismissAllowingStateLoss from handled messages.
        isCancelable = false
        // Registration comes after the views are found, so progress messages can update
        // mRetryTextView and mHelpView; onDestroyView undoes it.
        registerMessages(mReconnectMessages)
    }
}
