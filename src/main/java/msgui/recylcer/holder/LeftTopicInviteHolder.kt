/*
 * Renders an incoming topic-invite message as a card reusing the share-link layout: a rounded
 * topic icon, the topic name as title and a fixed invite tip as subtitle. bindContent binds only
 * when the message carries TopicInviteData and logs a trace each time it does. Clicking the bubble
 * opens the topic's detail screen by id.
 */
package msgui.recylcer.holder

import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.context.AppContext
import app.image2.ImageLoaderHolder
import app.message.data.Message2
import app.message.data.TopicInviteData
import app.model7.UserCardListener
import app.topic3.TopicApi
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.lmkit.utils.ParseIOSEmoji
import analytics.LogHelper2
import cn.velmeria.pengpeng.R
import image.view.WebImageProxyView
import moment.topic.ui.TopicDetailUI

class LeftTopicInviteHolder(parent: ViewGroup) : BaseLeftMessageViewHolder<Message2>(parent), UserCardListener {

    private var shareImage: WebImageProxyView? = null
    private var recordIcon: View? = null
    private var videoIcon: View? = null
    private var titleText: TextView? = null
    private var subTitleText: TextView? = null
    private var contentText: TextView? = null

    /**
     * The subtitle is always the same string resource; only the title and icon come from the
     * invite.
     */
    private fun bindInvite(shareMomentData: TopicInviteData) {
        subTitleText?.setText(AppContext.getString3(R.string.vst_string_topic_invite_msg_tip))
        titleText?.setText(shareMomentData.topicName)
        val avatar = shareMomentData.avChannel
        bindAvatar(avatar)
    }

    /**
     * The icon gets 6 dp rounded corners and center-crop, with the failed-avatar drawable used
     * both as placeholder and as failure image.
     */
    private fun bindAvatar(avatar: String) {
        var options = DisplayOptions()
        options.placeholderImageResID = R.drawable.default_avatar_failed
        options.failureImageResID = R.drawable.default_avatar_failed
        options.scaleType = DisplayScaleType.CENTER_CROP
        // The round params are set before either load path, so the local fallback image is rounded
        // too.
        shareImage?.roundParams = RoundParams(false, radius = ViewHelper.dp2px(6f).toFloat())

        // An empty avatar key skips the URL lookup and shows the fallback drawable directly;
        // otherwise TopicApi turns the key into the icon URL.
        if (!TextUtils.isEmpty(avatar)) {
            val uri = Uri.parse(TopicApi.getTopicIconUrl(avatar, false))
            ImageLoaderHolder.webImageLoader.getPresenter().display(uri, shareImage!!, options)
        } else {
            ImageLoaderHolder.webImageLoader.getPresenter().displayResource(
                R.drawable.default_avatar_failed,
                shareImage!!, options
            )
        }

    }

    override fun onBubbleClicked() {
        super.onBubbleClicked()
        val invite = currentData?.findData(TopicInviteData::class.java)
        // The numeric topic id is passed as a string; without invite data, clicking only runs the
        // base handler.
        invite?.let {
            TopicDetailUI.startByTopicId(itemView.context, it.topicId.toString())
        }
    }

    override fun bindContent(data: Message2) {
        val inviteData = data.findData(TopicInviteData::class.java)
        if (inviteData != null) {
            // The trace is logged on every bind, including rebinds of the same row while
            // scrolling.
            LogHelper2.logTraceTempDefault(219)
            bindInvite(inviteData)
        }
    }

    override fun initDefaults() {
        contentRootView?.setBackgroundResource(R.drawable.share_link_bubble_left)
        contentRootView?.setClipToPadding(false)
    }

    /**
     * A null card or an empty name sets the title to the message's user id, replacing the topic
     * name set by bindInvite.
     */
    override fun onGetUserCard(card: UserCard?) {
        if (!TextUtils.isEmpty(card?.getUserName())) {
            titleText?.let {
                it.setText(ParseIOSEmoji.getContainFaceString(it.context, card?.getUserName(), ParseIOSEmoji.EmojiType.SMALL))
            }
        } else {
            titleText?.setText(currentData?.getUserId().toString())
        }
    }

    override fun createFooterView(): View? {
        // Returns no footer when the context or content root is missing, leaving the view fields
        // null.
        if (itemView.context == null || contentRootView == null) return null
        val headView: View =
            View.inflate(itemView.context, R.layout.message_item_share_left, contentRootView)
        shareImage = headView.findViewById(R.id.share_image)
        recordIcon = headView.findViewById(R.id.is_record)
        videoIcon = headView.findViewById(R.id.is_video)
        titleText = headView.findViewById(R.id.share_link_title)
        subTitleText = headView.findViewById(R.id.share_link_sub_title)
        contentText = headView.findViewById(R.id.share_link_content)
        return headView
    }
}
