/*
 * Renders one best-friend row from a BestFriendModel and lets the user ask to restore that
 * relation. bind fills every view from the model, stores the model in bestFriendModel and enables
 * the restore button only when the state is 2. Tapping that button opens a confirmation dialog. On
 * confirm, a coroutine sends the resume request through sync, keyed per peer. On success it marks
 * the model as state 3 and greys out the button, but only if this holder still shows that same
 * model.
 */
package profile.intimate.holer

import kotlinx.coroutines.Dispatchers
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.coroutine2.launchSafely

import coroutine.CoroutineScopes

import app.common.UserCardManager

import app.context.AppContext

import app.api.HttpResult

import app.image2.ImageLoader2

import app.intimate.IntimateFriendManager
import app.intimate.TransactionKeys

import app.locale.LocaleChecker

import app.profile.intimate.IntimateFriendData
import app.profile.intimate.IntimateItemType

import app.toast.ToastUtil

import api.sync.sync

import request.BestFriendRequests

import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutItemIntimateFriendOtherBinding

import common.ui.UserDisplayHelper
import common.widget.dialog.YWAlertDialog

import friend.FriendHomeUI

import profile.BestFriendSpaceActivity
import profile.intimate.adapter.IntimateFriendAdapter
import profile.model.BestFriendModel

import ui.effect.GrayscaleHelper

class IntimateFriendDeleteViewHolder(
    val binding: LayoutItemIntimateFriendOtherBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Captured once at construction, before any bind changes it, so the state-2 branch can put
     * back the layout's original colours after a recycled holder was greyed by the other branch.
     */
    private val restoreTextColors = binding.restoreTv.textColors

    /**
     * Every view and listener is reset on each call, because a recycled holder keeps whatever the
     * previous item set.
     */
    fun bind(
        itemClickListener: IntimateFriendAdapter.OnItemClickListener2,
        data: BestFriendModel
    ) {
        // Must be set before the restore button can be tapped, since showRemoveDialog reads this
        // lateinit field.
        bestFriendModel = data
        binding.nickNameTv.setOnClickListener {
            FriendHomeUI.startActivity(
                binding.friendAvatar.context,
                data.peerID,
                0,
                2
            )
        }

        binding.friendAvatar.setOnClickListener {
            FriendHomeUI.startActivity(
                binding.friendAvatar.context,
                data.peerID,
                0,
                2
            )
        }
        ImageLoader2.ImageLoaderProvider
            .avatarDisplayer()
            .displayUserAvatar(data.peerID, binding.friendAvatar)

        UserDisplayHelper.queryUserInfo(
            data.peerID,
            { card, honor ->
                binding.nickNameTv.text = UserCardManager.shortenName(card?.userName)
            },
            2
        )
        binding.friendDayTv.text = AppContext.getFormattedString(
            R.string.vst_string_intimate_friend_together_day,
            data.duration
        )
        ImageLoader2.ImageLoaderProvider
            .webImageDisplayer()
            .showUrlWithOptions(
                IntimateFriendManager.getIntimateCoverUrl(data.type, data.currentExp),
                binding.giftIv
            )

        ImageLoader2.ImageLoaderProvider
            .webImageDisplayer()
            .showUrlWithOptions(
                IntimateFriendManager.getTitleBorder(data.titleID),
                binding.intimateFriendOtherFrameIv
            )
        // Rounds only the bitmap drawn in the frame view, with a 15dp radius converted to pixels.
        binding.intimateFriendOtherFrameIv.roundParams = (
            RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2pxf(15f))
        )

        val cfg = IntimateFriendManager.getTitleConfig(data.titleID)
        // A title ID with no config gives an empty title, so the composed text still builds, only
        // with a stray space.
        val title = cfg?.title ?: ""
        // The level is derived from currentExp, not read from the model, and is passed into the
        // points format string.
        val levelScore = IntimateFriendManager.getLevelForExp(data.currentExp)

        val relationTypeName = IntimateFriendManager.getRelationTypeName(
            binding.root.context,
            data.type
        )

        // word order of title and relation name depends on the locale
        if (LocaleChecker.isVietnamese || LocaleChecker.isIndonesian) {
            binding.relativeLevelTv.text =
                "$title $relationTypeName\n" + String.format(AppContext.getString3(R.string.vst_string_best_friend_level_with_point), levelScore)
        } else if (LocaleChecker.isChinese || LocaleChecker.isJapanese) {
            // No separator here, so the relation name and the title run together.
            binding.relativeLevelTv.text =
                relationTypeName + "$title\n" + String.format(
                    AppContext.getString3(R.string.vst_string_best_friend_level_with_point),
                    levelScore
                )
        } else {
            binding.relativeLevelTv.text =
                relationTypeName + " $title\n" + String.format(AppContext.getString3(R.string.vst_string_best_friend_level_with_point), levelScore)
        }
        binding.restoreTv.visibility = View.VISIBLE
        // Only state 2 gets a clickable button with the original colours; any other state shows
        // the invited background, a border-coloured text and no click listener.
        if (data.state == 2) {
            binding.restoreTv.setBackgroundResource(R.drawable.icon_intimate_friend_restore_bg)
            binding.restoreTv.text = AppContext.getString3(R.string.vst_string_intimate_friend_restore)
            binding.restoreTv.setTextColor(restoreTextColors)
            binding.restoreTv.setOnClickListener {
                showRemoveDialog()
            }
        } else {
            binding.restoreTv.setBackgroundResource(R.drawable.icon_intimate_friend_restore_invited_bg)
            binding.restoreTv.text = AppContext.getString3(R.string.vst_string_intimate_friend_invited_restore)
            binding.restoreTv.setTextColor(AppContext.getColor(R.color.v5_border_color))
            binding.restoreTv.setOnClickListener(null)
        }
        binding.leftTimeTv.visibility = View.VISIBLE
        // releaseDuration is shown in one coarse unit picked by formatDuration.
        binding.leftTimeTv.text = formatDuration(data.releaseDuration)
        binding.root.setOnClickListener {
            BestFriendSpaceActivity.launch(
                binding.root.context,
                IntimateFriendData(
                    IntimateItemType.INTIMATE_FRIEND,
                    data
                )
            )
        }
        binding.translateView.visibility = View.VISIBLE
        binding.dividerLineIv.visibility = View.VISIBLE
        GrayscaleHelper.getInstance()
            .applyGrayscale(binding.intimateFriendOtherCl, 0f)
        GrayscaleHelper.getInstance()
            .applyGrayscale(binding.intimateFriendOtherFrameIv, 0f)

    }
    lateinit var bestFriendModel: BestFriendModel

    /**
     * Picks the largest unit whose threshold the value reaches and truncates by integer division.
     * For example, 5000 is at least 3600 but below 86400, so it becomes 5000 / 3600 = 1 plus the
     * hour string, and 3599 becomes 59 minutes. Negative values fall into the seconds branch
     * unchanged.
     */
    fun formatDuration(seconds: Int): String {
        return when {
            seconds < 60 -> "$seconds${
                AppContext.getString3(R.string.vst_string_common_seconds)
            }"

            seconds < 3600 -> "${seconds / 60}${
                AppContext.getString3(R.string.chat_room_daodao_minute)

            }"

            seconds < 86400 -> "${seconds / 3600}${
                AppContext.getString3(R.string.common_hour)

            }"

            else -> "${seconds / 86400}${
                AppContext.getString3(R.string.common_day)

            }"
        }
    }

    private fun showRemoveDialog() {
        // The model is copied into a local before the dialog opens, so the request and the state
        // update target the item that was tapped even if the holder is rebound meanwhile.
        val model = bestFriendModel
        val dialog = YWAlertDialog.Builder()
        dialog.setTitleRes(R.string.vst_string_intimate_friend_resume)
        dialog.setPositiveButton(R.string.vst_string_new_common_confirmation) { _, _ ->
            CoroutineScopes.scope().launchSafely(Dispatchers.Main) {
                // The key is derived from the peer ID, so sync can tell requests for this peer
                // apart from those for other peers.
                val resumeBestFriendKey =
                    TransactionKeys.resumeBestFriendKey(
                        model.peerID
                    )

                // a missing result counts as a failure
                (sync<HttpResult<*>>(resumeBestFriendKey, onSend = {
                    BestFriendRequests.resumeBestFriend(model.peerID)
                }) ?: HttpResult<Any>(false)).let {
                    if (it.isSuccess) {
                        // Mutating the shared model means a later bind of this item takes the
                        // non-clickable branch.
                        model.state = 3
                        // A reference check: if the holder was recycled for another item while the
                        // request ran, its views are left alone and only the model and the toast
                        // are updated.
                        if (bestFriendModel === model) {
                            binding.restoreTv.setOnClickListener(null)
                            binding.restoreTv.setTextColor(
                                AppContext.getColor(R.color.v5_border_color)
                            )
                            binding.restoreTv.setBackgroundResource(R.drawable.icon_intimate_friend_restore_invited_bg)
                            binding.restoreTv.text =
                                AppContext.getString3(R.string.vst_string_intimate_friend_invited_restore)
                        }
                        ToastUtil.showToastRes(R.string.vst_string_moment_action_success)
                    } else {
                        ToastUtil.showToastRes(R.string.chat_room_notice_send_failed_toast)
                    }
                }
            }
        }
        dialog.setNegativeButton(R.string.common_cancel, null)
        // The dialog is shown over the current top activity rather than one taken from this row's
        // view context.
        dialog.create(true).show(AppContext.getTopActivity(), "alert_remove_friend_dialog")
    }

}
