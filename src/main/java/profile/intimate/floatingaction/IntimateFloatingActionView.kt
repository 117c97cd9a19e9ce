/*
 * A floating button that reacts to taps based on the current user's cached best-friend record with
 * the peer in currentUserId. Taps either show a hint, ask for confirmation before re-inviting, or
 * open the invite dialog directly. The same view also acts as an ActionListener: success and
 * failure callbacks slide a mask layer over the center button in and out. Callers must set
 * currentUserId before the button is tapped; otherwise the lookup and the invite both use 0.
 */
package profile.intimate.floatingaction

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.context.AppContext
import app.events.ActionListener
import app.events.SlideMaskAnimator
import app.intimate.IntimateFriendManager
import app.toast.ToastUtil
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutIntimateFloatingActionViewBinding
import common.widget.dialog.YWAlertDialog
import profile.intimate.BestFriendCache
import profile.intimate.IntimateInvitedDialog

/**
 * CP邀请入口按钮
 *
 * case 状态为0或1
 *      点击后展示提示toast
 *
 * case 状态为2或3
 *      点击弹出再次邀请的确认框，确认后跳转好友邀请弹窗
 *
 * case 其他状态
 *      点击跳转好友邀请弹窗
 */
class IntimateFloatingActionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ActionListener {
    private val binding = LayoutIntimateFloatingActionViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Links the center button to its mask layer; onSuccess calls slideIn and onFailure calls
     * slideOut, so the mask follows whichever callback fired last.
     */
    private val maskController = SlideMaskAnimator(binding.btnCenterView, binding.layerMask)
    /**
     * This peer id feeds both the BestFriendCache lookup and every IntimateInvitedDialog call
     * below.
     */
    var currentUserId: Int = 0
    init {
        bindClickListener()
    }
    private fun bindClickListener() {
        binding.btnCenterView.setOnClickListener {
            onActionClicked()
        }
    }

    override fun onSuccess() {
        maskController.slideIn()
    }

    override fun onFailure() {
        maskController.slideOut()
    }

    private fun onActionClicked() {
        val findBestFriend = BestFriendCache.findBestFriendByPeer(currentUserId)
        // Switching on a nullable state means a missing record falls through to else and opens the
        // invite dialog directly; for example, state 3 goes to the confirmation branch and state 5
        // goes to else.
        when(findBestFriend?.state) {
            1,
            0 -> {
                /**
                 * case 状态为0或1
                 * 点击后展示提示toast
                 */
                ToastUtil.showToastRes(R.string.vst_string_best_friend_tips)
            }

            2,
            3 -> {
                /**
                 * case 状态为2或3，确认后再次邀请
                 */
                val installTypeValue = IntimateFriendManager.getRelationTypeName(context, findBestFriend.type)
                // The dialog title is built from this title name followed by the relation type
                // name, joined into one format argument.
                val title = IntimateFriendManager.getTitle(findBestFriend.titleID)
                val builder = YWAlertDialog.Builder()
                builder.setTitle(AppContext.getFormattedString(R.string.vst_string_again_best_friend_tips,
                        title + installTypeValue))
                builder.setPositiveButton(R.string.vst_string_common_ok) { _, _ ->
//                     再次邀请
                        IntimateInvitedDialog.showDialog(binding.root.context, currentUserId)
                    }
                builder.setNegativeButton(R.string.common_cancel, null)
                val dialog: YWAlertDialog = builder.create(false)
                // The dialog is shown on whatever activity is on top at that moment, under a fixed
                // tag.
                dialog.show(AppContext.getTopActivity(), "alert_again_best_friend_dialog")
            }

            else -> {
                /**
                 * 其他状态 - 跳转好友邀请弹窗
                 */
                IntimateInvitedDialog.showDialog(binding.root.context, currentUserId)
            }
        }

    }
}
