/*
 * Binds the first apprentice-step message: the sender's avatar, a title, one inflated row per task
 * with its reward, a footer and a shard count shown only for a positive lesson status. The holder
 * passes itself to UserInfoDispatcher, so the later onGetUserCard callback fills in name, age and
 * gender. Whether the hello was already sent is stored in SettingsStore under a key built from
 * user id and message seqId. A hello tap re-queries the peer's card and, only if a gender is
 * known, saves that flag, greys out the button and hands off to sendFateMessage, which may send a
 * friend request before sending a greeting.
 */
package msgui.recylcer.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.focus.FriendManager

import app.message.data.Message2
import app.message.data.TutorMessage

import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.common.torvedor.base.model.UserHonor
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.lmkit.utils.DateUtil
import cn.velmeria.pengpeng.R

import common.ui.UserDisplayHelper

import apprentice.MasterHelper

import app.log.Log2

import app.settings.SettingsStore

import friend.FriendHomeUI

import image.view.WebImageProxyView

import java.util.Random

import app.api.CommonWebApi

import app.model7.UserCardListener
import app.model7.UserInfoDispatcher

import app.context.AppContext

import app.image2.ImageLoader2

import app.emoji.image.AvatarDisplayer

import app.message2.MessageManager

import app.config5.ApprenticeTipsParser

/**
 * 拜师第一步消息holder
 */
class YWChatApprenticeStepOneHolder(parent: ViewGroup) : BaseMessageViewHolder<Message2>(
    LayoutInflater.from(parent.context).inflate(R.layout.item_message_apprentice_step_one, parent, false)
), UserCardListener {
    /**
     * These start null and are filled only by findViews; every later use goes through ?. so a
     * layout lacking one of these ids just skips that part of the bind.
     */
    private var helpIcon: ImageView? = null
    private var genderIcon: ImageView? = null
    private var ageView: TextView? = null
    private var titleView: TextView? = null
    private var contentContainer: LinearLayout? = null
    private var footerTextView: TextView? = null
    private var sayHelloButton: Button? = null
    private var sayHelloImage: ImageView? = null
    private var shardContainer: ConstraintLayout? = null
    private var shardCountView: TextView? = null
    private var shardPointIcon: ImageView? = null

    /**
     * timeView, avatarView and nameView are not declared in this class, so they are inherited
     * fields that this lookup also fills.
     */
    override fun findViews() {
        timeView = itemView.findViewById(R.id.item_text_date) as TextView?
        helpIcon = itemView.findViewById(R.id.item_apprentice_help) as ImageView?
        avatarView = itemView.findViewById(R.id.item_apprentice_avatar) as WebImageProxyView?
        nameView = itemView.findViewById(R.id.item_apprentice_name) as TextView?
        genderIcon = itemView.findViewById(R.id.item_apprentice_gender) as ImageView?
        ageView = itemView.findViewById(R.id.item_apprentice_age) as TextView?
        titleView = itemView.findViewById(R.id.item_apprentice_title) as TextView?
        contentContainer = itemView.findViewById(R.id.item_apprentice_content_container) as LinearLayout?
        footerTextView = itemView.findViewById(R.id.item_apprentice_footers) as TextView?
        sayHelloButton = itemView.findViewById(R.id.item_apprentice_say_hello_button) as Button?
        sayHelloImage = itemView.findViewById(R.id.item_apprentice_say_hello_imageView) as ImageView?
        shardContainer = itemView.findViewById(R.id.container_shard) as ConstraintLayout?
        shardCountView = itemView.findViewById(R.id.tv_shard_count) as TextView?
        shardPointIcon = itemView.findViewById(R.id.iv_shard_point) as ImageView?
    }

    override fun bindContent(data: Message2) {
        if (avatarView != null) {
            // The explicit check guards the !!, which is needed because a mutable property cannot
            // be smart-cast to non-null.
            ImageLoader2.getInstance().displayAvatar(data.userId, avatarView!!)
        }

        // Name, age and gender views are not set here; they are written when the profile answer
        // reaches onGetUserCard through this holder as listener.
        UserDisplayHelper.queryUserInfoDefault(data.userId, UserInfoDispatcher(this))
        // Without a TutorMessage payload, the title, tasks, footer and shard views keep what they
        // showed before, while the listeners and button state below are still set.
        val tutorMessage = data.findData(TutorMessage::class.java)
        if (tutorMessage != null) {
            titleView?.text = tutorMessage.title
            // A message with no task list shows no task rows; the rest of the bind still runs.
            val taskList = tutorMessage.taskList
            // Rows from the previous bind are removed first, so binding again never appends a
            // second set of tasks.
            contentContainer?.removeAllViews()
            if (taskList != null) {
                for (i in 0 until taskList.size) {
                    itemView.context?.let { context ->
                        val view = LayoutInflater.from(context)
                            .inflate(R.layout.item_message_apprentice_step_content, null)
                        val contentView =
                            view.findViewById(R.id.item_apprentice_content) as TextView
                        val rewardView =
                            view.findViewById(R.id.item_apprentice_reward_content) as TextView
                        val taskData = taskList[i]
                        contentView.text = taskData.content
                        rewardView.text = taskData.rewardContent
                        contentContainer?.addView(view)
                    }
                }
            }

            footerTextView?.text = tutorMessage.feedbackType
            // For example, lessonStatus 3 shows the container with text "3", while 0 hides it even
            // though the count text is still set to "0".
            shardContainer?.visibility =
                if (tutorMessage.lessonStatus > 0) View.VISIBLE else View.GONE
            shardCountView?.text = "${tutorMessage.lessonStatus}"
        }
        helpIcon?.setOnClickListener { v: View? ->
            onHelpClick(
                v
            )
        }
        avatarView?.setOnClickListener { v: View? ->
            onProfileClick(
                data,
                v
            )
        }
        // A stored value of true means the hello was already sent. For example, user id 12 and
        // seqId 345 read the key "12_345hello", and the default false shows the active button for
        // a message never tapped.
        val hasClickHello: Boolean = SettingsStore.getBooleanSetting(
            "${userId}_${data.seqId}hello",
            false
        )
        if (hasClickHello) {// 已发送邂逅信息
            // Both branches set background and image so a recycled row does not keep the look of
            // the message it showed before.
            sayHelloButton?.setBackgroundResource(R.drawable.bg_apprentice_button_shape)
            sayHelloImage?.setImageResource(R.drawable.item_message_apprentice_gold_balloon_gray)
            sayHelloButton?.isClickable = false
            sayHelloButton?.isFocusable = false
            sayHelloButton?.setOnClickListener(null);
        } else {// 点击可发送邂逅信息
            sayHelloButton?.setBackgroundResource(R.drawable.bg_common_dialog_btn)
            sayHelloImage?.setImageResource(R.drawable.item_message_apprentice_gold_balloon)
            sayHelloButton?.setOnClickListener { v: View? ->
                onSayHelloClick(
                    data,
                    this@YWChatApprenticeStepOneHolder,
                    v
                )
            }
        }
    }

    /**
     * genderType 1 picks the male icon and color; any other value, or a null card, picks the
     * female ones. Age comes from the birthday, with 0 used when card or birthday is null, and the
     * name falls back to an empty string.
     */
    override fun onGetUserCard(result: UserCard?) {
        val genderIconRes = if (result?.genderType == 1)
            R.drawable.friend_gender_male
        else
            R.drawable.friend_gender_female
        val sexColorRes: Int = if (result?.genderType == 1)
            R.color.gender_male_color
        else
            R.color.gender_female_color

        val age: String = "${DateUtil.birthdayToAge(result?.birthday ?: 0)}"
        nameView?.text = result?.userName ?: ""
        ageView?.text = age
        // The color is resolved through the application context's resources rather than the item
        // view's context.
        ageView?.setTextColor(AppContext.getAppContext().resources.getColor(sexColorRes))
        genderIcon?.setImageResource(genderIconRes)
    }

    /**
     * Nothing opens when the view or its context is null; otherwise the sender's profile page
     * starts with the fixed arguments as given.
     */
    private fun onProfileClick(data: Message2, v: View?) {
        if (v != null) {
            v.context?.let { FriendHomeUI.startActivity(it, data.userId, 0, 4) }
        }
    }

    private fun onHelpClick(v: View?) {
        if (v != null) {
            v.context?.let { MasterHelper.openStrategyPage(it) }
        }
    }

    /**
     * The click is logged first, then the peer's card is fetched again. Only a card passing
     * checkUserCardIsUpdate saves the flag, disables the button and sends. A null card or one with
     * genderType 0 just logs, so the button stays active and can be tapped again.
     */
    private fun onSayHelloClick(data: Message2, holder: YWChatApprenticeStepOneHolder, v: View?) {
        // 点击了新手引导气泡打入日志
        CommonWebApi.insertRookieGuideClickLog(data.userId, 1, null)
        UserDisplayHelper.queryUserInfo(data.userId,
            { result1: UserCard?, result2: UserHonor? ->
                if (holder.checkUserCardIsUpdate(result1)) {// 取到对方userCard
                    Log2.error("ChatRecycleViewAdapterNew", "dataBindingApprenticeStepOneHolder getUserCard success")
                    // Saving the flag makes any later bind of this message take the disabled
                    // branch in bindContent.
                    SettingsStore.putBooleanSetting(
                        "${holder.userId}_${data.seqId}hello",
                        true
                    )
                    // The same disabled look as in bindContent is applied right away, so the row
                    // changes without waiting for a rebind.
                    holder.sayHelloButton?.setBackgroundResource(R.drawable.bg_apprentice_button_shape)
                    holder.sayHelloImage?.setImageResource(R.drawable.item_message_apprentice_gold_balloon_gray)
                    holder.sayHelloButton?.isClickable = false
                    holder.sayHelloButton?.isFocusable = false
                    holder.sayHelloButton?.setOnClickListener(null)
                    // 发送邂逅信息
                    sendFateMessage(data, result1!!)
                } else {
                    Log2.error(
                        "ChatRecycleViewAdapterNew",
                        "dataBindingApprenticeStepOneHolder checkUserCardIsUpdate = ${holder.checkUserCardIsUpdate(
                            result1
                        )}"
                    )
                }
            },
            2
        )
    }

    /**
     * The gender string chosen first goes only into the friend request, which is sent with a tip
     * notice only when the peer is not yet a friend. The greeting text is chosen separately below.
     */
    private fun sendFateMessage(data: Message2, result1: UserCard) {
        var fate = ""
        fate = if (result1.genderType == 1) {//对方userCard返回为男性 小哥哥发送
            AppContext.getString(R.string.vst_string_apprentice_brother_fate)
        } else {//对方userCard返回为女性 姐姐发送
            AppContext.getString(R.string.vst_string_apprentice_sister_fate)
        }

        if (!FriendManager.isFriend(data.userId)) {//如果不是朋友 发送好友邀请
            FriendManager.sendFriendRequest(data.userId, 5, fate)
            //插入好友邀请信息
            MessageManager.sendTipNoticeAsync(
                data.userId,
                AppContext.getString(R.string.vst_string_apprentice_message_send_invite_to_friend)
            )
        }
        // Tips come from a list keyed by genderType; the fixed strings are the fallback only when
        // that list is empty.
        var fateList = ApprenticeTipsParser.getTipsByGender(result1.genderType)
        var text = ""
        if (fateList.size() > 0) {
            // For example, a list of 4 tips gives nextInt(4), an index from 0 to 3, so each tip is
            // equally likely.
            text = fateList.get(Random().nextInt(fateList.size())) as String
        } else {
            text = if (result1.genderType == 1) {//对方userCard返回为男性 小哥哥发送
                AppContext.getString(R.string.vst_string_apprentice_brother_fate)
            } else {//对方userCard返回为女性 姐姐发送
                AppContext.getString(R.string.vst_string_apprentice_sister_fate)
            }
        }
        MessageProxy.sendMessage(40620001, text)
    }

    /**
     * A card counts as usable only when it is non-null and its genderType is positive, which is
     * also why result1!! in onSayHelloClick is reached only with a non-null card.
     */
    private fun checkUserCardIsUpdate(userCard: UserCard?): Boolean {
        return userCard != null && userCard.genderType > 0
    }
}
