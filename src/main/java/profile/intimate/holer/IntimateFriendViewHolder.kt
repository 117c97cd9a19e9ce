/*
 * Binds an intimate-friend row from a BestFriendModel, filling the avatar, nickname, days
 * together, badge, title frame and a locale-ordered title line. Tapping the avatar or nickname
 * opens the friend's home page, and tapping the row opens the best-friend space. In edit mode a
 * delete icon shows a popup with remove and cancel entries. Remove opens a confirmation dialog,
 * and confirming it reports REMOVE through the stored listener. The nested DismissOnClickListener
 * closes a popup on tap, and the lock holder reuses it for its own cancel entry.
 */
package profile.intimate.holer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import app.common.UserCardManager
import app.context.AppContext
import app.display2.DisplayUtils
import app.image2.ImageLoader2
import app.intimate.IntimateFriendManager
import app.locale.LocaleChecker
import app.profile.intimate.IntimateFriendData
import app.profile.intimate.IntimateItemType
import app.profile.intimate.IntimateMenuAction
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutIntimateFriendActionViewBinding
import cn.velmeria.pengpeng.databinding.LayoutItemIntimateFriendOtherBinding
import common.ui.UserDisplayHelper
import common.widget.dialog.YWAlertDialog
import friend.FriendHomeUI
import profile.BestFriendSpaceActivity
import profile.intimate.adapter.IntimateFriendAdapter
import profile.model.BestFriendModel

class IntimateFriendViewHolder(
    private val binding: LayoutItemIntimateFriendOtherBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Kept from the latest bind so that the later confirm callback can reach the adapter's
     * listener.
     */
    private var clickListener: IntimateFriendAdapter.OnItemClickListener2? = null
    /**
     * The confirm callback reads this at tap time, so it reports whichever model was bound last.
     */
    private var data: BestFriendModel? = null

    fun bind(listener: IntimateFriendAdapter.OnItemClickListener2, data: BestFriendModel, isEdit: Boolean) {
        this.clickListener = listener
        this.data = data
        ImageLoader2.avatarDisplayer.displayUserAvatar(data.peerID, binding.friendAvatar)

        binding.nickNameTv.setOnClickListener { 
            FriendHomeUI.startActivity(binding.friendAvatar.context, data.peerID, 0, 2)
        }
        binding.friendAvatar.setOnClickListener {
            FriendHomeUI.startActivity(binding.friendAvatar.context, data.peerID, 0, 2)
        }

        // Sets the nickname when the user card comes back, and a null card gives shortenName a
        // null name.
        UserDisplayHelper.queryUserInfo(data.peerID, { card, _ ->
            binding.nickNameTv.text = UserCardManager.shortenName(card?.userName)
        }, 2)

            binding.friendDayTv.text = AppContext.getFormattedString(
                R.string.vst_string_intimate_friend_together_day,
                data.duration
            )

        // Load gift/badge icon based on intimate level
        val coverUrl = IntimateFriendManager.getIntimateCoverUrl(data.type, data.currentExp)
        ImageLoader2.webImageDisplayer().showUrl(coverUrl, binding.giftIv)

        // Load frame/avatar border
        val frameUrl = IntimateFriendManager.getTitleBorder(data.titleID)
        ImageLoader2.webImageDisplayer().showUrl(frameUrl, binding.intimateFriendOtherFrameIv)

        // Title text
        val titleConfig = IntimateFriendManager.getTitleConfig(data.titleID)
        // A title config that is not found yields an empty title, which leaves only the relation
        // name and a stray space.
        val titleName = titleConfig?.title ?: ""
        val level = IntimateFriendManager.getLevelForExp(data.currentExp)
        val relationName = IntimateFriendManager.getRelationTypeName(binding.root.context, data.type)
        // For title A, relation B and level 5, Vietnamese or Indonesian show "B A", Chinese or
        // Japanese show "AB", and any other locale shows "A B". Each version has "LV.5" on a
        // second line.
        binding.relativeLevelTv.text = when {
            LocaleChecker.isVietnamese || LocaleChecker.isIndonesian ->
                "$relationName $titleName\nLV.$level"
            LocaleChecker.isChinese || LocaleChecker.isJapanese ->
                "$titleName$relationName\nLV.$level"
            else -> "$titleName $relationName\nLV.$level"
        }

        if (isEdit) {
            binding.deleteIv.visibility = View.VISIBLE
        } else {
            binding.deleteIv.visibility = View.GONE
        }
        // Registered in both modes, but a GONE icon cannot be tapped.
        binding.deleteIv.setOnClickListener {
            showActionPopup(it)
        }

        // The row tap wraps the model as an INTIMATE_FRIEND item for the best-friend space.
        binding.root.setOnClickListener {
            BestFriendSpaceActivity.launch(
                binding.root.context,
                IntimateFriendData(IntimateItemType.INTIMATE_FRIEND, data)
            )
        }
    }

    /**
     * A new popup is created on every tap, with the width taken from a dimension resource and a
     * height that wraps its content.
     */
    private fun showActionPopup(textView: View) {
        val view = LayoutIntimateFriendActionViewBinding.inflate(LayoutInflater.from(textView.context), null, false)
        val popupWidth = textView.context.resources.getDimensionPixelSize(R.dimen.cp_house_leave_msg_list_pop_up_window_width)
        val popup = PopupWindow(view.root, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        popup.isOutsideTouchable = true
        view.removeRelativeTv.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                promptRemove()
                popup.dismiss()
            }
        })
        view.cancelTv.setOnClickListener(DismissOnClickListener(popup))
        // Measures the content with the widest AT_MOST spec so its height can be checked against
        // the screen before showing.
        view.root.measure(
            View.MeasureSpec.makeMeasureSpec(
                (1 shl 30) - 1,
                View.MeasureSpec.AT_MOST
            ),
            View.MeasureSpec.makeMeasureSpec((1 shl 30) - 1, View.MeasureSpec.AT_MOST)
        )
        val screenHeight = DisplayUtils.getScreenHeight(textView.context)
        val location = IntArray(2)
        textView.getLocationOnScreen(location)
        val bottomY = location[1] + textView.height + view.root.measuredHeight
        // For example, screen 2000, anchor top 1900, height 50 and popup 180 give bottomY 2130.
        // The offset becomes -130 minus 5dp, which keeps the popup 5dp clear of the bottom.
        // Anything that fits gets offset 0.
        val yOffset = if (bottomY > screenHeight) screenHeight - bottomY - ViewHelper.dp2px(5f) else 0
        popup.showAsDropDown(textView, 0, yOffset)
    }

    /**
     * Opens a confirm dialog on the top activity. Only the positive button acts, reporting REMOVE
     * if a model has been bound.
     */
    private fun promptRemove() {
        val builder = YWAlertDialog.Builder()
        builder.setTitleRes(R.string.vst_string_intimate_friend_remove)
        builder.setPositiveButton(R.string.vst_string_new_common_confirmation,
            { _, _ ->
                data?.let { clickListener?.onItemClick(IntimateMenuAction.REMOVE, it) }
            }
        )
        builder.setNegativeButton(R.string.common_cancel, null)
        builder.create(true).show(AppContext.getTopActivity(), "alert_remove_friend_dialog")
    }

    /**
     * Each instance dismisses only the popup it was given, and it receives 500 from
     * OnSingleClickListener's constructor.
     */
    class DismissOnClickListener(private val popupWindow: PopupWindow) : OnSingleClickListener(500) {
        override fun onSingleClick(view: View) {
            popupWindow.dismiss()
        }
    }
}
