/*
 * Binds one limited-relation list item with a user on each side. It first picks which user of the
 * pair goes on the left, then loads a rounded background and both users' avatars and nicknames. It
 * also fills in the days left and the relation title, and shows a count link only when more than
 * one such relation exists. Taps on the right user open that user's home screen, and taps on the
 * count link go to the adapter's listener with GO_LIMIT and the model.
 */
package profile.intimate.holer

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.intimate.IntimateFriendManager
import app.profile.intimate.IntimateMenuAction
import app.context.AppContext
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.lmkit.utils.DateUtil
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutItemIntimateLimitBinding
import common.ui.UserDisplayHelper
import app.image2.ImageLoader2
import friend.FriendHomeUI
import profile.intimate.adapter.IntimateFriendAdapter
import profile.model.LimitRelationModel
import app.common.UserCardManager

class IntimateLimitViewHolder(private val binding: LayoutItemIntimateLimitBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        itemClickListener: IntimateFriendAdapter.OnItemClickListener2,
        data: LimitRelationModel
    ) {
        // If the master id equals peerID, the pair is swapped so the master shows on the left;
        // otherwise userID stays left. For example, with userID 5, peerID 9 and master 9, left is
        // 9 and right is 5; with master 7, left stays 5.
        val leftUserId: Int
        val rightUserId: Int
        when (MasterManager.getMasterId()) {
            data.userID -> {
                leftUserId = data.userID
                rightUserId = data.peerID
            }

            data.peerID -> {
                leftUserId = data.peerID
                rightUserId = data.userID
            }

            else -> {
                leftUserId = data.userID
                rightUserId = data.peerID
            }
        }
        // The 12dp radius is converted to pixels on each bind.
        binding.limitBg.roundParams = RoundParams(
            radius = ViewHelper.dp2pxf(12f)
        )
        // The placeholder and the failure image are the same avatar drawable, and the overlay
        // colour is drawn over whatever background image loads.
        val options = DisplayOptions().apply {
            placeholderImageResID = R.drawable.default_avatar_failed
            failureImageResID = R.drawable.default_avatar_failed
            scaleType = DisplayScaleType.CENTER_CROP
            overlayImage = ColorDrawable(Color.parseColor("#33000000"))
        }
        ImageLoader2.getDisplayer().displayUrlFresco(
            IntimateFriendManager.getLimitRelationBackground(data.limitRelationID),
            binding.limitBg,
            options
        )
        // Clicks on the left side are consumed without any action
        binding.leftNicknameTv.setOnClickListener { }
        binding.leftAvatar.setOnClickListener { }
        ImageLoader2.getAvatarDisplayer().displayUserAvatar(leftUserId, binding.leftAvatar)
        // The nickname is set in a callback, so the text appears when the lookup returns; a null
        // user info passes a null name to shortenName.
        UserDisplayHelper.queryUserInfo(
            leftUserId,
            { baseUserInfo, _ ->
                binding.leftNicknameTv.text =
                    UserCardManager.shortenName(baseUserInfo?.userName)
            },
            2
        )
        // The right nickname and the right avatar both open the same home screen for rightUserId,
        // using the context of the item's own left avatar view.
        binding.rightNicknameTv.setOnClickListener {
            FriendHomeUI.startActivity(
                binding.leftAvatar.context,
                rightUserId,
                0,
                2
            )
        }
        binding.rightAvatar.setOnClickListener {
            FriendHomeUI.startActivity(
                binding.leftAvatar.context,
                rightUserId,
                0,
                2
            )
        }
        ImageLoader2.getAvatarDisplayer().displayUserAvatar(rightUserId, binding.rightAvatar)
        UserDisplayHelper.queryUserInfo(
            rightUserId,
            { baseUserInfo, _ ->
                binding.rightNicknameTv.text =
                    UserCardManager.shortenName(baseUserInfo?.userName)
            },
            2
        )
        // DateUtil.leftDay turns the relation's duration into the day count placed in the
        // formatted string.
        binding.limitDayTv.text = AppContext.getFormattedString(
            R.string.vst_string_intimate_limit_leave_day,
            DateUtil.leftDay(data.duration)
        )
        binding.limitNameTv.text =
            IntimateFriendManager.getLimitRelationTitle(data.limitRelationID)
        // Only a sameNum of 2 or more shows the link; 0 or 1 hides it with GONE, so it takes no
        // layout space.
        if (data.sameNum > 1) {
            binding.seeLimitTv.visibility = View.VISIBLE
            binding.seeLimitTv.text = AppContext.getFormattedString(
                R.string.vst_string_intimate_limit_num,
                data.sameNum
            )
        } else {
            binding.seeLimitTv.visibility = View.GONE
        }
        // The listener is set even when the link is GONE, but a GONE view receives no taps.
        binding.seeLimitTv.setOnClickListener {
            itemClickListener.onItemClick(IntimateMenuAction.GO_LIMIT, data)
        }
    }
}
