/*
 * Binds one couple row from a ScheduleInfo. It works out which of the two stored user ids belongs
 * to the signed-in user, then loads both avatars and names and picks a heart icon from the
 * category. It then shows either an empty placeholder slot or the partner's day count and level,
 * and wires the click handlers. A partner id of 0 stands for no partner: tapping the partner
 * avatar or name then opens the couple invite screen. Because RecyclerView reuses holders, both
 * branches set text and visibility explicitly.
 */
package profile.intimate.holer

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.galvador.ScheduleInfo
import app.common.UserCardManager
import app.context.AppContext
import app.image2.ImageLoader2
import app.image2.ImageLoaderHolder
import app.intimate.IntimateFriendManager
import app.model.RoleType
import app.profile.intimate.IntimateFriendData
import app.profile.intimate.IntimateItemType
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutIntimateFriendCpBinding
import common.ui.UserDisplayHelper
import couple.CoupleInviteUI
import friend.FriendHomeUI
import profile.BestFriendSpaceActivity

class IntimateCPViewHolder(private val binding: LayoutIntimateFriendCpBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(data: ScheduleInfo) {
//      判断当前用户在CP当中处于什么位置
        val (meUserId, cpUserId) = when (MasterManager.getMasterId()) {
            // When the master id matches width, width is "me" and priority is the partner; when it
            // matches priority, they swap; otherwise width is treated as "me". For example, width
            // 5, priority 9 and master 9 give me 9 and partner 5.
            data.width -> data.width to data.priority
            data.priority -> data.priority to data.width
            else -> data.width to data.priority
        }

        binding.meNicknameTv.setOnClickListener {
            onMeNicknameClick(it)
        }

        binding.meAvatar.setOnClickListener {
            onMeAvatarClick(it)
        }

//      2.设置自身头像和昵称
        ImageLoader2.avatarLoader().displayAvatar(meUserId, binding.meAvatar)
        // The nickname is set inside the callback from a shortened userName; the honor argument is
        // ignored.
        UserDisplayHelper.queryUserInfo(meUserId, { card, honor ->
            binding.meNicknameTv.text = UserCardManager.shortenName(card?.userName)
        }, 2)

// 设置爱心图片
        when (data.category) {
            // Categories other than the five listed leave the heart image as it is.
            RoleType.Normal -> {
               binding.intimateCpHeartIv.setImageResource(R.drawable.icon_intimate_cp_heart_1)
            }
            RoleType.ZhaoMu1 , RoleType.ZhaoMu2 -> {
                binding.intimateCpHeartIv.setImageResource(R.drawable.icon_intimate_cp_heart_2)
            }
            RoleType.WuXia1, RoleType.WuXia2 -> {
                binding.intimateCpHeartIv.setImageResource(R.drawable.icon_intimate_cp_heart_3)
            }
            else -> {
            }
        }

//      3.CP状态展示
        if (cpUserId == 0) {
//          3.1.展示未绑定人CP的情况
//          3.2.展示未绑定的头像
            ImageLoaderHolder.getPresenter()
                .displayResource(R.drawable.icon_intimate_friend_no_cp_header, binding.cpAvatar)
            // The name is cleared so a recycled row does not keep showing a previous partner's
            // nickname.
            binding.cpNicknameTv.text = ""
//          3.3.设置相关绑定时间和等级不可见
            binding.cpDayTv.visibility = View.GONE
            binding.cpLevelTv.visibility = View.GONE
            binding.cpDayTipsTv.visibility = View.GONE
        } else {
//          3.4.正常绑定的CP展示
            ImageLoader2.avatarLoader().displayAvatar(cpUserId, binding.cpAvatar)
            // Below, startIndex is turned into a level by getLevelForExp (stored in the variable
            // named exp) and formatted into the level text; offsetY is shown as the day count.
            UserDisplayHelper.queryUserInfo(cpUserId, { card, honor ->
                binding.cpNicknameTv.text = UserCardManager.shortenName(card?.userName)
            }, 2)
//          3.4.1.根据亲密值计算CP等级
            val exp = IntimateFriendManager.getLevelForExp(data.startIndex)
//          3.4.2.设置相关CP绑定时间
            binding.cpDayTv.text = data.offsetY.toString()
//          3.4.3.设置CP等级
            binding.cpLevelTv.text = String.format(AppContext.getString3(R.string.vst_string_best_friend_level_with_point),exp)
//          设置可见
            binding.cpDayTv.visibility = View.VISIBLE
            // These three views are made visible again because the no-partner branch hides them,
            // and the holder may have been bound that way earlier.
            binding.cpLevelTv.visibility = View.VISIBLE
            binding.cpDayTipsTv.visibility = View.VISIBLE
        }
// 点击CP头像或昵称
        binding.cpAvatar.setOnClickListener {
            // cpUserId is captured here, so a 0 sends openProfile into the invite flow instead of
            // a profile.
            openProfile(cpUserId)
        }

        binding.cpNicknameTv.setOnClickListener {
            openProfile(cpUserId)
        }

        binding.root.setOnClickListener {
            // The row-level tap opens the shared space, subject to the check in openSpaceOnClick.
            openSpaceOnClick(data, it)
        }

        // The cover image is also chosen from startIndex, with 0 passed as the first argument.
        val intimateCoverUrl = IntimateFriendManager.getIntimateCoverUrl(0, data.startIndex)
        ImageLoader2.webImageLoader().display(intimateCoverUrl, binding.cpBg)
    }

    /**
     * A userId of 0 opens the couple invite screen; any other id opens that user's home page.
     */
    private fun openProfile(userId: Int) {
        if (userId == 0) {
            // 去邀请CP
            CoupleInviteUI.start(binding.root.context)
        } else {
            FriendHomeUI.startActivity(
                binding.meAvatar.context,
                userId,
                0,
                2,
            )
        }
    }

    // ----------------- 点击响应事件 -----------------
    private fun onMeNicknameClick(view: View) {
    }

    private fun onMeAvatarClick(view: View) {
    }

    /**
     * The check reads data.priority directly rather than the resolved partner id. The data is
     * wrapped with the INTIMATE_CP item type before the space screen is launched.
     */
    private fun openSpaceOnClick(data: ScheduleInfo, view: View) {
//       如果没有检测到绑定好友关系，就不触发点击事件
        if (data.priority != 0) {
            BestFriendSpaceActivity.launch(binding.root.context, IntimateFriendData(type = IntimateItemType.INTIMATE_CP ,data))
        }
    }
}
