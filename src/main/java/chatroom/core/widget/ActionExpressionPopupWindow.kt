/*
 * Bottom-anchored dialog that shows a 5-column grid of action expressions for one target user,
 * along with that user's name and bordered avatar, and sends the tapped expression to that user.
 * show() passes the user id through fragment arguments, and onCreateView inflates and binds the
 * layout. onViewCreated then runs initView, which sets up the grid and the click handler, followed
 * by initData, which reads the id, fills the adapter and loads the name and avatar. The click
 * handler reads userID, which initData sets, and every branch of the handler closes the dialog.
 */
package chatroom.core.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import app.context.AppContext
import chatroom.core.adapter.ActionExpressionAdapter
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.common.torvedor.base.model.UserHonor
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.extend.dimensPo
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.UiRoomActionEpressionDialogBinding
import common.ui.UserDisplayHelper
import common.widget.dialog.YWDialogFragment
import expression.model.ExpressionSeatModel
import app.image2.ImageLoader2
import request.ChatRoomRequest
import app.chatroom.AppServices
import app.chatroom.ChatRoomManager
import app.toast.ToastUtil

/**
 * 动作表情弹框
 */
class ActionExpressionPopupWindow : YWDialogFragment() {

    companion object {
        /**
         * Shows nothing unless ActivityHelper reports the activity as running; the id is stored
         * under the "userID" key that initData reads back.
         */
        fun show(activity: FragmentActivity, userId: Int) {
            if (ActivityHelper.isActivityRunning(activity)) {
                ActionExpressionPopupWindow().apply {
                    val args = Bundle()
                    args.putInt("userID", userId)
                    arguments = args
                }.show(activity, "RoomUserMenuDialog")
            }
        }
    }

    /**
     * Null until onCreateView binds the layout, and both init methods return early while it is
     * null.
     */
    private var binding: UiRoomActionEpressionDialogBinding? = null

    private val mAdapter = ActionExpressionAdapter()

    /**
     * Target user's id; it is 0 until initData runs, and stays 0 when no arguments were set.
     */
    var userID = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so it applies before the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.DialogNoBorder)
    }

    /*
    * 支持设置样式
    * */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The window feature is requested here, before the view is returned and becomes the
        // dialog's content.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (dialog!!.window != null) {
            dialog!!.window!!.setWindowAnimations(R.style.DialogAnimNew)
        }
        val layout = View.inflate(dialog!!.context, R.layout.ui_room_action_epression_dialog, null)
        binding = UiRoomActionEpressionDialogBinding.bind(layout)
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        // Window attributes are changed in onStart, once the dialog window exists: the background
        // is made transparent, the window fills the width, dim is set to 0.5 and the window sits
        // at the bottom.
        dialog!!.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = it.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.dimAmount = 0.5f
            params.gravity = Gravity.BOTTOM
            it.attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun initData() {
        if (binding == null) {
            return
        }
        userID = arguments?.getInt("userID") ?: 0
        mAdapter.setItems(AppServices.getRoomService().getActionExpressionList())

        // The name arrives through a callback and the honor is ignored.
        UserDisplayHelper.queryUserInfo(userID, { userinfo: UserCard?, honor: UserHonor? ->
            binding?.tvPpwActionEpressionName?.text = userinfo?.userName
        }, 2)
        // The avatar is rounded and given a 1dp semi-transparent white border.
        val roundParams = RoundParams(true)
        roundParams.borderColor = Color.parseColor("#32FFFFFF")
        roundParams.borderWidth = AppContext.getAppContext().dimensPo(R.dimen.dp_1).toFloat()
        binding?.ivAvatar?.roundParams = roundParams
        ImageLoader2.avatarDisplayer().displayUserAvatar(userID, binding!!.ivAvatar)
    }


    fun initView() {
        if (binding == null) {
            return
        }
        binding?.run {
            rvPpwActionEpression.layoutManager = GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false)
            rvPpwActionEpression.adapter = mAdapter
        }
        mAdapter.setOnItemClickListener {
            // Each item view's tag must hold an ExpressionSeatModel, or this cast throws.
            val model = it.tag as ExpressionSeatModel
            // Decides whether the target user holds a valid seat, meaning the user is on the speak
            // list.
            val isOnSpeakListUser = AppServices.getSessionCache().isSeatIndexValid(userID)
            // A room owner without a seat and any seated user both send the expression; any other
            // user only gets a "no longer speaking" toast.
            when {
                !isOnSpeakListUser && ChatRoomManager.isRoomOwner(userID) -> {
                    // Sends only when the expression is cached; otherwise a loading toast appears
                    // and the dialog still closes, so the user must reopen it to retry.
                    if (AppServices.getVoiceService().isExpressionCached(model.expressionId)) {
                        ChatRoomRequest.setInteractExpression(model.expressionId, userID)
                    } else {
                        ToastUtil.showToastRes(R.string.vst_string_chat_room_action_expression_loading)
                    }
                    // dismissAllowingStateLoss keeps the dismiss from throwing if the fragment
                    // state has already been saved.
                    dismissAllowingStateLoss()
                }
                isOnSpeakListUser -> {
                    if (AppServices.getVoiceService().isExpressionCached(model.expressionId)) {
                        ChatRoomRequest.setInteractExpression(model.expressionId, userID)
                    } else {
                        ToastUtil.showToastRes(R.string.vst_string_chat_room_action_expression_loading)
                    }
                    dismissAllowingStateLoss()
                }
                else -> {
                    ToastUtil.showToastRes(R.string.vst_string_chat_room_action_expression_user_already_not_speak)
                    dismissAllowingStateLoss()
                }
            }
        }
    }
}
