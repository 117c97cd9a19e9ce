/*
 * Renders a received best-friend invitation and lets the user answer it. bindContent reads the
 * AgreeData attached to the message and shows either the type-1 layout, with a gift image and
 * count, or the type-2 text. It then sets the buttons from agreeFlag through updateInviteState. It
 * also starts an asynchronous user lookup, whose callback fills the invitation sentence through
 * bindInviteText, and attaches the click listeners. Both click handlers check the network and then
 * send the answer through BestFriendRequests; type-2 answers also store the message in
 * ChatMessageCache.pendingMessage.
 */
package msgui.recylcer.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.context.AppContext
import app.intimate.IntimateFriendManager
import app.locale.LocaleChecker
import app.message.data.AgreeData
import app.message.data.Message2
import app.message2.ChatMessageCache
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.common.torvedor.base.model.UserHonor
import cn.velmeria.lmkit.device.NetworkHelper
import cn.velmeria.lmkit.utils.ParseIOSEmoji
import cn.velmeria.pengpeng.R
import common.ui.UserDisplayHelper
import app.image2.ImageLoader2
import gift2.GiftCache
import image.view.WebImageProxyView
import request.BestFriendRequests

/**
 * parent is kept as a property so bindInviteText can get a Context from it for relation names.
 */
class YWChatRecvBestFriendInviteHolder(private val parent: ViewGroup): BaseMessageViewHolder<Message2>(
    LayoutInflater.from(parent.context).inflate(R.layout.item_chat_message_recv_invite, parent, false)
) {
    private var ornamentView: WebImageProxyView? = null
    private var superAccountIcon: ImageView? = null//超级账号

    private var viewButton: TextView? = null
    private var useButton: TextView? = null
    private var countText: TextView? = null
    private var messageText: TextView? = null

    private var backgroundView: View? = null
    private var dividerLine: View? = null
    private var type1Layout: View? = null
    private var type2Text: TextView? = null
    /**
     * Builds the quoted relation label and writes the sentence into messageText for itemType 1 or
     * into type2Text for itemType 2; any other itemType leaves both views unchanged.
     */
    private fun bindInviteText(
        userId: Int,
        holder: YWChatRecvBestFriendInviteHolder,
        bestBean: AgreeData,
        userCard: UserCard?,
        userHonor: UserHonor?
    ) {
        // Without a user card the sentence shows the numeric user id, for example "1024", instead
        // of a name.
        val userName: CharSequence = if (userCard != null) {
            ParseIOSEmoji.getSmallFaceString(userCard.userName)
        } else {
            userId.toString()
        }
        // Word order depends on the locale. With title T and relation name R, the label is "R T"
        // for Vietnamese and Indonesian, "TR" with no space for Chinese and Japanese, and "T R"
        // otherwise. It is always wrapped in double quotes.
        val message = if (LocaleChecker.isVietnamese || LocaleChecker.isIndonesian) {
            // 关系名在前，中间有空格

            "\"" + IntimateFriendManager.getRelationTypeName(
                holder.parent.context,
                bestBean.fileType
            ) +
                    " " +
                    IntimateFriendManager.getTitle(bestBean.topicId) +
                    "\""
        } else if (LocaleChecker.isChinese || LocaleChecker.isJapanese) {
            "\"" + IntimateFriendManager.getTitle(bestBean.topicId) +
                    IntimateFriendManager.getRelationTypeName(
                        holder.parent.context,
                        bestBean.fileType
                    ) +
                    "\""
        } else {
            "\"" + IntimateFriendManager.getTitle(bestBean.topicId) +
                    " " +
                    IntimateFriendManager.getRelationTypeName(
                        holder.parent.context,
                        bestBean.fileType
                    ) +
                    "\""
        }

        if (bestBean.itemType==1){
            holder.messageText?.text = AppContext.getFormattedString(R.string.message_invite_best_friend, userName, message)
        }
        else if (bestBean.itemType==2){
            holder.type2Text?.text = AppContext.getFormattedString(R.string.message_invite_best_friend2, userName, message)
        }
    }

    /**
     * Answers with code 0; onRefuseClick differs only in sending 1.
     */
    private fun onAcceptClick(bestBean: AgreeData, uiData: Message2, view: View) {
        // When the helper reports no network, nothing is sent and the row stays as it is.
        if (NetworkHelper.showNetworkUnavailableIfNeed(view.context)) {
            return
        }
        if(bestBean.itemType==1){
            BestFriendRequests.dealBestFriend(bestBean.albumId,uiData.userId,0)
        }
        else if(bestBean.itemType==2){
            // The message is stored in the shared pending slot before the request is sent, and
            // each type-2 click overwrites whatever was stored there.
            ChatMessageCache.pendingMessage = uiData
            BestFriendRequests.dealResumeBestFriend(uiData.userId,0)
        }
    }

    private fun onRefuseClick(bestBean: AgreeData, uiData: Message2, view: View) {
        if (NetworkHelper.showNetworkUnavailableIfNeed(view.context)) {
            return
        }
        if(bestBean.itemType==1){
            BestFriendRequests.dealBestFriend(bestBean.albumId,uiData.userId,1)
        }
        else if(bestBean.itemType==2){
            ChatMessageCache.pendingMessage = uiData
            BestFriendRequests.dealResumeBestFriend(uiData.userId,1)
        }
    }

    /**
     * 更新邀请状态。
     *
     * @param state 状态
     * - 1  对方已接受，只可查看
     * - 2  对方已拒绝，只可查看
     * - 3  已超时，只可查看
     * - 其他  待处理，可操作
     *
     */
    private fun updateInviteState(state: Int) {
        // States 1 to 3 hide useButton and disable viewButton, so no answer can be sent. Every
        // other value, including 0 and negatives, shows and enables both buttons again, which
        // undoes a locked state left on a reused row by an earlier message.
        when (state) {
            1 -> {  //对方已接受，只可查看
                useButton?.visibility = View.GONE
                viewButton?.text = AppContext.getString(R.string.vst_string_invitation_agreed)
                viewButton?.isEnabled = false
                viewButton?.setTextColor(
                    AppContext.getColor(R.color.sub_content)
                )
            }
            2 -> {  //对方已拒绝，只可查看
                useButton?.visibility = View.GONE
                viewButton?.text = AppContext.getString(R.string.vst_string_invitation_refused)
                viewButton?.isEnabled = false
                viewButton?.setTextColor(
                    AppContext.getColor(R.color.sub_content)
                )
            }
            3 -> {   //已超时，只可查看
                useButton?.visibility = View.GONE
                viewButton?.text = AppContext.getString(R.string.vst_string_best_friend_invitation_time_out)
                viewButton?.isEnabled = false
                viewButton?.setTextColor(
                    AppContext.getColor(R.color.sub_content)
                )
            }
            else -> { //待处理，可操作
                useButton?.visibility = View.VISIBLE
                viewButton?.setTextColor(
                    AppContext.getColor(
                        R.color.intimate_friend_msg_btn_color
                    )
                )
                viewButton?.text = AppContext.getString(R.string. vst_string_family_apply_invite_refuse)
                viewButton?.isEnabled = true
            }
        }
    }

    private fun loadInviterCard(userId: Int, bestBean: AgreeData) {
        // The message bound at call time is captured so the callback can tell whether the row
        // still shows it.
        val data = currentData
        UserDisplayHelper.queryUserInfo(
            userId,
            { innerUserCard: UserCard?, innerUserHonor: UserHonor? ->
                // The row may have been rebound to another message while the query was running.
                if (currentData !== data) return@queryUserInfo
                bindInviteText(
                    userId,
                    this@YWChatRecvBestFriendInviteHolder,
                    bestBean,
                    innerUserCard,
                    innerUserHonor
                )
            },
            2
        )
    }
    /**
     * Besides this holder's own views, this fills timeView, avatarView and nobleIconView, which
     * are not declared in this class.
     */
    override fun findViews() {
        timeView = itemView.findViewById(R.id.left_text_date)
        avatarView = itemView.findViewById(R.id.left_icon_avatar)
        superAccountIcon = itemView.findViewById(R.id.left_layout_super_account_icon)
        nobleIconView = itemView.findViewById(R.id.nobleIcon)

        countText = itemView.findViewById(R.id.tvCount)
        useButton = itemView.findViewById(R.id.tv_use)
        viewButton = itemView.findViewById(R.id.tv_view)

        ornamentView = itemView.findViewById(R.id.iv_ornament)
        messageText = itemView.findViewById(R.id.message_layout_text)
        backgroundView = itemView.findViewById(R.id.bgView)
        dividerLine = itemView.findViewById(R.id.orientation_divide_line)
        type1Layout = itemView.findViewById(R.id.llType1)
        type2Text = itemView.findViewById(R.id.tvType2)
    }

    override fun bindContent(data: Message2) {
        // Without AgreeData the bind returns early, leaving every view, state and listener from
        // the previous message.
        val bestBean = data.findData(AgreeData::class.java) ?: return
        if (bestBean.itemType==1){
            type1Layout?.visibility=View.VISIBLE
            type2Text?.visibility=View.GONE
            // When the gift is not in GiftCache, its id is shown instead, so parentId 42 gives the
            // name "42".
            val itemBean = GiftCache.getGift(bestBean.parentId)
            val giftName = if (itemBean != null) itemBean.displayName else "${bestBean.parentId}"
            ImageLoader2.getGiftLoader().load(bestBean.parentId, "m", ornamentView)
            countText?.text = AppContext.getFormattedString(
                R.string.message_invite_best_friend_product_cnt, bestBean.pictureCount, giftName)
        }
        else{
            // Any itemType other than 1 takes this branch, but only itemType 2 later gets text in
            // type2Text.
            type1Layout?.visibility=View.GONE
            type2Text?.visibility=View.VISIBLE
        }
        updateInviteState(bestBean.agreeFlag)
        // The user id passed here is the message's userId, which is also the id sent with both
        // answers.
        loadInviterCard(data.userId, bestBean)
        // Setting the listeners on every bind replaces the ones that captured the previous
        // message's data; viewButton sends code 0 and useButton sends code 1.
        viewButton?.setOnClickListener { view -> onAcceptClick(bestBean, data, view) }
        useButton?.setOnClickListener { view -> onRefuseClick(bestBean, data, view) }
    }
}
