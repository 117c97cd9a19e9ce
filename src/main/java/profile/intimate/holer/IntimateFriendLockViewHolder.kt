/*
 * Fills one list row for an intimate friend from a BestFriendModel: bind loads the avatar,
 * nickname, days-together text, level cover and title frame, and wires taps to FriendHomeUI or
 * BestFriendSpaceActivity. bind also stores the listener and model in fields that the delete
 * button reads later. That button opens an action popup, and its remove item asks for confirmation
 * in a dialog before reporting REMOVE to the adapter's listener. bind must run before any tap,
 * because the popup path only uses what the last bind stored.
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
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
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
import ui.effect.GrayscaleHelper

class IntimateFriendLockViewHolder(
    private val binding: LayoutItemIntimateFriendOtherBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Set by bind and read only by promptRemove. It is null until the first bind, and in that case
     * a confirmed removal reports nothing.
     */
    private var clickListener: IntimateFriendAdapter.OnItemClickListener2? = null
    private var data: BestFriendModel? = null

    fun bind(listener: IntimateFriendAdapter.OnItemClickListener2, data: BestFriendModel, isEdit: Boolean) {
        this.clickListener = listener
        this.data = data
        // Every listener below is set again on each bind, so a recycled holder never keeps the
        // previous friend's peer. Its lambdas capture the bind parameter, not the field.
        ImageLoader2.avatarDisplayer.displayUserAvatar(data.peerID, binding.friendAvatar)

        binding.nickNameTv.setOnClickListener { 
            FriendHomeUI.startActivity(binding.friendAvatar.context, data.peerID, 0, 2)
        }
        binding.friendAvatar.setOnClickListener {
            FriendHomeUI.startActivity(binding.friendAvatar.context, data.peerID, 0, 2)
        }

        // The nickname arrives through a callback, so the text view can still show the previous
        // row's name until the callback runs. A null card is passed to shortenName as null.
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
        binding.intimateFriendOtherFrameIv.roundParams = (
            RoundParams(
                false,
                RoundMethod.BITMAP_ONLY,
                ViewHelper.dp2pxf(15f)
            )
        )

        // Title text
        val titleConfig = IntimateFriendManager.getTitleConfig(data.titleID)
        val titleName = titleConfig?.title ?: ""
        val level = IntimateFriendManager.getLevelForExp(data.currentExp)
        val relationName = IntimateFriendManager.getRelationTypeName(binding.root.context, data.type)
        // The word order of the label follows the locale. With title "Gold", relation "Bestie" and
        // level 3: Vietnamese or Indonesian gives "Bestie Gold", Chinese or Japanese joins them
        // without a space as "GoldBestie", and any other locale gives "Gold Bestie". Each adds a
        // second line "LV.3". A missing title config yields an empty title.
        binding.relativeLevelTv.text = when {
            LocaleChecker.isVietnamese || LocaleChecker.isIndonesian ->
                "$relationName $titleName\nLV.$level"
            LocaleChecker.isChinese || LocaleChecker.isJapanese ->
                "$titleName$relationName\nLV.$level"
            else -> "$titleName $relationName\nLV.$level"
        }

        binding.root.setOnClickListener {
            BestFriendSpaceActivity.launch(
                binding.root.context,
                IntimateFriendData(IntimateItemType.INTIMATE_FRIEND, data)
            )
        }

        // The delete button only shows in edit mode, but its click listener is attached in both
        // cases.
        if (isEdit) {
            binding.deleteIv.visibility = View.VISIBLE
        } else {
            binding.deleteIv.visibility = View.GONE
        }
        binding.deleteIv.setOnClickListener {
            showActionPopup(it)
        }

        GrayscaleHelper.getInstance().applyGrayscale(binding.intimateFriendOtherCl, 0f)
        GrayscaleHelper.getInstance().applyGrayscale(binding.intimateFriendOtherFrameIv, 0f)
    }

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
        view.cancelTv.setOnClickListener(IntimateFriendViewHolder.DismissOnClickListener(popup))
        // (1 shl 30) - 1 is the largest size a MeasureSpec can carry, so AT_MOST lets the popup
        // take its natural size. Measuring before showing is needed because measuredHeight feeds
        // the offset below.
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
        // If the popup would run past the bottom of the screen, it is lifted by the overflow plus
        // 5 dp; otherwise it drops straight down. Example: screen height 2000, anchor top 1700,
        // anchor height 60 and popup height 400 give bottomY 2160, so the offset is -160 minus 5
        // dp.
        val yOffset = if (bottomY > screenHeight) screenHeight - bottomY - ViewHelper.dp2px(5f) else 0
        popup.showAsDropDown(textView, 0, yOffset)
    }

    private fun promptRemove() {
        val model = data
        val listener = clickListener
        val builder = YWAlertDialog.Builder()
        builder.setTitleRes(R.string.vst_string_intimate_friend_remove)
        // The model is read when the dialog opens, not when the user confirms. Nothing is reported
        // if no model was ever bound.
        builder.setPositiveButton(R.string.vst_string_new_common_confirmation,
            { _, _ ->
                model?.let { listener?.onItemClick(IntimateMenuAction.REMOVE, it) }
            }
        )
        builder.setNegativeButton(R.string.common_cancel, null)
        // The dialog is shown on whichever activity is on top when the user taps, not on the
        // anchor view's context.
        builder.create(true).show(AppContext.getTopActivity(), "alert_remove_friend_dialog")
    }
}
