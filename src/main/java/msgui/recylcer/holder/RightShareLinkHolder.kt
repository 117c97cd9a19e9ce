/*
 * Renders the right-side chat bubble for a message that carries either a shared link or a shared
 * moment. createFooterView inflates the inner layout and caches its child views, and bindContent
 * then fills them from whichever share data the message holds. shareTargetId is state shared by
 * the bind methods, onGetUserCard and getUserID: it holds the moment owner's id, or 0 for links.
 * Tapping the bubble either fetches moment details and opens them, or opens the link in a browser
 * screen.
 */
package msgui.recylcer.holder

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.api.MomentApi
import app.common.UserCardManager
import app.common.VersionUtils
import app.context.AppContext
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.lmkit.device.NetworkHelper
import cn.velmeria.lmkit.utils.ParseIOSEmoji
import cn.velmeria.pengpeng.R
import common.ui.BrowserUI
import common.ui.UserDisplayHelper
import image.view.WebImageProxyView
import app.image2.ImageLoader2
import app.image2.ImageLoaderHolder
import app.message.data.Message2
import app.message.data.ShareLinkData
import app.message.data.ShareMomentData
import moment.ui.MomentDetailsNewUI
import app.moment.AttachInfo
import app.moment.MomentInfo
import app.toast.ToastUtil
import app.model7.UserCardListener
import app.model7.UserInfoDispatcher

/**
 * Implements UserCardListener so that the user lookup started in bindShareMoment can report back
 * through onGetUserCard.
 */
class RightShareLinkHolder(parent: ViewGroup) : BaseRightMessageViewHolder<Message2>(parent), UserCardListener {
    private var shareImage: WebImageProxyView? = null
    private var recordView: View? = null
    private var videoView: View? = null
    private var titleView: TextView? = null
    private var subTitleView: TextView? = null
    private var contentView: TextView? = null
    /**
     * Holds 0 when no user name lookup should affect the title.
     */
    private var shareTargetId = 0

    /**
     * Sets the thumbnail, the record or video badge and the subtitle, shows the numeric user id as
     * a placeholder title, and then starts an asynchronous name lookup.
     */
    private fun bindShareMoment(data: ShareMomentData) {
        try {
            val info = AttachInfo()
            // data.momentId is split on "/". Index 0 is ignored and indexes 1 to 5 fill momentId,
            // userId, attachType, commitTime and attachName. For example, "x/m1/42/1/123/a.jpg"
            // gives momentId "m1", userId 42, attachType 1, commitTime 123 and attachName "a.jpg".
            // With fewer than six parts, info keeps its defaults.
            val param = data.momentId.split("/").toTypedArray()
            if (param.size > 5) {
                info.momentId = param[1]
                info.userId = param[2].toInt()
                info.attachType = param[3].toInt()
                info.commitTime = param[4].toLong()
                info.attachName = param[5]
            }
            // For type2 12, a fixed music icon is shown center-cropped instead of the parsed
            // attachment.
            if (data.type2 == 12) {
                val imageOptions = DisplayOptions()
                imageOptions.scaleType = DisplayScaleType.CENTER_CROP
                shareImage?.let {
                    ImageLoader2.commonImageLoader().displayDrawable(R.drawable.moment_music_comment_item_icon, it, imageOptions)
                }
            } else {
                ImageLoader2.momentImageLoader().showAttachment(info, shareImage, ImageLoader2.momentImageLoader().displayOptions())
            }
        } catch (e: Exception) {
            shareImage?.let {
                ImageLoader2.getAvatarLoader().displayAvatar(data.userId, it, ImageLoader2.momentImageLoader().displayOptions())
            }
        }

        // Types 2, 3 and 4 show the record badge, and types 6 and 10 show the video badge. Every
        // other type shows neither badge, and the subtitle stays visible in all three branches.
        when (data.type2) {
            2, 3, 4 -> {
                recordView?.visibility = View.VISIBLE
                videoView?.visibility = View.GONE
                subTitleView?.visibility = View.VISIBLE
                subTitleView?.setText(R.string.vst_string_moment_share_record)
            }
            6, 10 -> {
                recordView?.visibility = View.GONE
                videoView?.visibility = View.VISIBLE
                subTitleView?.visibility = View.VISIBLE
                subTitleView?.setText(R.string.vst_string_moment_share_video)
            }
            else -> {
                recordView?.visibility = View.GONE
                videoView?.visibility = View.GONE
                subTitleView?.visibility = View.VISIBLE
                subTitleView?.setText(R.string.vst_string_moment_share_text)
            }
        }
        titleView?.text = data.userId.toString()
        shareTargetId = data.userId
        // The callback comes back later to onGetUserCard, which replaces the id placeholder set
        // just above.
        UserDisplayHelper.queryUserInfo(shareTargetId, UserInfoDispatcher(this), 2)
        // Moment content is limited to one line, while bindShareLink allows two.
        contentView?.setMaxLines(1)
        contentView?.text = ParseIOSEmoji.getContainFaceString(itemView.context, data.content, ParseIOSEmoji.EmojiType.SMALL)
    }

    private fun bindShareLink(data: ShareLinkData) {
        shareImage?.let {
            ImageLoaderHolder.getPresenter().displayResource(R.drawable.app_icon_round, it)
        }
        recordView?.visibility = View.GONE
        videoView?.visibility = View.GONE
        // Setting this to 0 makes onGetUserCard ignore a late callback from an earlier moment
        // bound to this reused holder, so it cannot overwrite the link title.
        shareTargetId = 0
        titleView?.text = data.title
        subTitleView?.visibility = View.GONE
        contentView?.setMaxLines(2)
        contentView?.text = data.content
    }

    /**
     * The moment and link branches are independent, so a message holding both kinds of data would
     * trigger both. The moment request is sent only when the network helper returns false.
     */
    override fun onBubbleClicked() {
        super.onBubbleClicked()
        val data = currentData
        val linkData = data?.findData(ShareLinkData::class.java)
        val momentData = data?.findData(ShareMomentData::class.java)
        if (momentData != null && !NetworkHelper.showNetworkUnavailableIfNeed(AppContext.getAppContext())) {
            MomentApi.getMomentDetails(momentData.userId, momentData.topicId) { it ->
                if (it.isSuccess()) {
                    // On success the response object is cast directly to MomentInfo and handed to
                    // the details screen.
                    val momentInfo = it.`object` as MomentInfo
                    val args = MomentDetailsNewUI.MomentDetailsArgs(momentInfo)
                    MomentDetailsNewUI.startActivity(itemView.context, args)
                } else {
                    ToastUtil.showToastRes(R.string.moment_invalid)
                }
            }
        }

        if (linkData != null) {
            BrowserUI.startActivity(
                itemView.context,
                linkData.url,
                false,
                true,
                VersionUtils.getServerVersion(),
                MasterManager.getMasterId(),
                MasterManager.getSessionId(),
                UserCardManager.isLargeUserId(MasterManager.getMasterId())
            )
        }
    }

    override fun bindContent(data: Message2) {
        super.bindContent(data)
        // Link data takes priority over moment data. If a message has neither, the views keep
        // whatever they showed before.
        val linkData = data.findData(ShareLinkData::class.java)
        val momentData = data.findData(ShareMomentData::class.java)
        if (linkData != null) {
            bindShareLink(linkData)
        } else if (momentData != null) {
            bindShareMoment(momentData)
        }
    }

    override fun initDefaults() {
        contentRootView?.setBackgroundResource(R.drawable.share_link_bubble_right)
        // Turning off clipToPadding lets children draw into the bubble's padding.
        contentRootView?.setClipToPadding(false)
    }

    override fun createFooterView(): View? {
        // Without a context or a content root there is nothing to inflate into, so no footer is
        // created and the cached views stay null.
        if (itemView.context == null || contentRootView == null) {
            return null
        }
        // Because a root is passed, the layout is attached to contentRootView and the root itself
        // is returned, so the lookups below search inside it.
        val view = View.inflate(itemView.context, R.layout.message_item_share_right, contentRootView)
        shareImage = view.findViewById(R.id.share_image) as WebImageProxyView?
        recordView = view.findViewById(R.id.is_record)
        videoView = view.findViewById(R.id.is_video)
        titleView = view.findViewById(R.id.share_link_title) as TextView?
        subTitleView = view.findViewById(R.id.share_link_sub_title) as TextView?
        contentView = view.findViewById(R.id.share_link_content) as TextView?
        return view
    }

    override fun onGetUserCard(userCard: UserCard?) {
        // A zero id means a link is bound and its title must stay unchanged.
        if (shareTargetId == 0) {
            return
        }
        if (!TextUtils.isEmpty(userCard?.getUserName())) {
            titleView?.let {
                // The name goes through emoji parsing in the same way as the moment content.
                it.text = ParseIOSEmoji.getContainFaceString(it.context, userCard?.getUserName(), ParseIOSEmoji.EmojiType.SMALL)
            }
        } else {
            titleView?.let {
                // With no user name, the title shows the sharer's userId.
                it.text = shareTargetId.toString()
            }
        }
    }

    /**
     * This is zero unless a moment is bound.
     */
    override fun getUserID(): Int = shareTargetId
}
