/*
 * Shows a topic invitation on the sender's side, reusing the share-bubble layout, and opens the
 * topic on tap. createFooterView inflates that layout and puts its image view into the inherited
 * avatarView. bindContent extracts TopicInviteData, fills the subtitle and title, and calls
 * loadAvatar. loadAvatar rounds avatarView's corners and loads the topic icon into it.
 */
package msgui.recylcer.holder

import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import analytics.LogHelper2
import app.context.AppContext
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.lmkit.utils.ParseIOSEmoji
import cn.velmeria.pengpeng.R
import image.view.WebImageProxyView
import app.image2.ImageLoaderHolder
import app.message.data.Message2
import app.message.data.TopicInviteData
import moment.topic.ui.TopicDetailUI
import app.topic3.TopicApi
import app.model7.UserCardListener

/**话题邀请消息*/
class RightTopicInviteHolder(parent: ViewGroup): BaseRightMessageViewHolder<Message2>(parent), UserCardListener {

    private var recordView: View? = null
    private var videoView: View? = null
    private var titleView: TextView? = null
    private var subTitleView: TextView? = null
    private var contentView: TextView? = null

    private fun bindTopicInvite(data: TopicInviteData) {
        subTitleView?.text = AppContext.getString(R.string.vst_string_topic_invite_msg_tip)
        titleView?.text = data.topicName
        loadAvatar(data.avChannel)
    }

    /**
     * avatarView must already be set, because both display calls below unwrap it with !!.
     */
    private fun loadAvatar(url: String) {
        val imageOptions = DisplayOptions()
        imageOptions.placeholderImageResID = R.drawable.default_avatar_failed
        imageOptions.failureImageResID = R.drawable.default_avatar_failed
        imageOptions.scaleType = DisplayScaleType.CENTER_CROP
        // The corners are rounded with a 6 dp radius, converted to pixels for the screen density.
        avatarView?.roundParams = RoundParams(
            false, radius = ViewHelper.dp2px(6F).toFloat()
        )
        val newPresenter = ImageLoaderHolder.getPresenter()
        // An empty avChannel shows the failure drawable directly without building a url. If a url
        // load is pending or fails, the options show the same drawable.
        if (!TextUtils.isEmpty(url)) {
            // TopicApi.getTopicIconUrl builds the url string from avChannel, and it is parsed into
            // the Uri that gets displayed.
            val icon = Uri.parse(TopicApi.getTopicIconUrl(url, false))
            newPresenter.display(icon, avatarView!!, imageOptions)
        } else {
            newPresenter.displayResource(
                R.drawable.default_avatar_failed,
                avatarView!!,
                imageOptions
            )
        }
    }

    override fun onBubbleClicked() {
        super.onBubbleClicked()
        val data = currentData
        val inviteData = data?.findData(TopicInviteData::class.java)
        if (inviteData != null) {
            // A trace event is logged before TopicDetailUI opens, and the numeric topic id is
            // passed as a string.
            LogHelper2.logTraceTempDefault(219)
            TopicDetailUI.startByTopicId(itemView.context, inviteData.topicId.toString())
        }
    }

    override fun bindContent(data: Message2) {
        super.bindContent(data)
        val inviteData = data.findData(TopicInviteData::class.java)
        if (inviteData != null) {
            bindTopicInvite(inviteData)
        }
    }

    /**
     * This uses the same bubble background and clipping as the shared-link holder, to match the
     * shared layout.
     */
    override fun initDefaults() {
        contentRootView?.setBackgroundResource(R.drawable.share_link_bubble_right)
        contentRootView?.setClipToPadding(false)
    }

    override fun createFooterView(): View? {
        if (itemView.context == null || contentRootView == null) {
            return null
        }
        val view: View =
            View.inflate(itemView.context, R.layout.message_item_share_right, contentRootView)
        // The share_image view is stored in the inherited avatarView rather than a local field, so
        // loadAvatar draws into the bubble's image slot.
        avatarView = view.findViewById(R.id.share_image) as WebImageProxyView?
        recordView = view.findViewById(R.id.is_record)
        videoView = view.findViewById(R.id.is_video)
        titleView = view.findViewById(R.id.share_link_title) as TextView?
        subTitleView = view.findViewById(R.id.share_link_sub_title) as TextView?
        contentView = view.findViewById(R.id.share_link_content) as TextView?
        return view
    }

    /**
     * A null card or an empty name falls back to the message's userId, replacing the topic name in
     * the title.
     */
    override fun onGetUserCard(userCard: UserCard?) {
        if (!TextUtils.isEmpty(userCard?.getUserName())) {
            titleView?.let {
                it.text = ParseIOSEmoji.getContainFaceString(
                    it.context,
                    userCard?.getUserName(),
                    ParseIOSEmoji.EmojiType.SMALL
                )
            }
        } else {
            titleView?.let {
                it.text = currentData?.userId.toString()
            }
        }
    }
}
