/*
 * Renders a received chat message that carries either a shared web link or a shared moment inside
 * a left-side bubble, and opens the matching screen when the bubble is tapped. createFooterView
 * inflates the card and caches its child views, then bindContent fills them, preferring link data
 * over moment data. For a moment, the sharer's id is shown as a placeholder title and stored in
 * shareId, and a user-info query later calls onGetUserCard to replace it with the sharer's name. A
 * tap opens the browser for a link, or fetches the moment's details and opens its detail screen.
 */
package msgui.recylcer.holder

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.api.HttpResult
import app.api.MomentApi
import app.common.UserCardManager
import app.common.VersionUtils
import app.context.AppContext
import app.image2.ImageLoader2
import app.image2.ImageLoaderHolder
import app.message.data.Message2
import app.message.data.ShareLinkData
import app.message.data.ShareMomentData
import app.model7.UserCardListener
import app.model7.UserInfoDispatcher
import app.moment.AttachInfo
import app.moment.MomentInfo
import app.toast.ToastUtil
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.lmkit.device.NetworkHelper
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.lmkit.utils.ParseIOSEmoji
import common.ui.BrowserUI
import common.ui.UserDisplayHelper
import image.view.WebImageProxyView
import moment.ui.MomentDetailsNewUI

/**
 * Passes itself to UserInfoDispatcher as the UserCardListener, so user-info replies for the shared
 * moment's author arrive in onGetUserCard.
 */
class LeftShareLinkHolder(parent: ViewGroup) : BaseLeftMessageViewHolder<Message2>(parent), UserCardListener {
    /**
     * The view fields stay null until createFooterView runs and finds them, so every use goes
     * through a null-safe call.
     */
    private var shareImage: WebImageProxyView? = null
    private var recordIcon: View? = null
    private var videoIcon: View? = null
    private var titleText: TextView? = null
    private var subTitleText: TextView? = null
    private var contentText: TextView? = null
    /**
     * User id of the moment author currently shown, checked by onGetUserCard; link binding sets it
     * to 0.
     */
    private var shareId = 0

    //************************* moment data handle! >>>
    private fun onMomentFetched(holder: LeftShareLinkHolder, result: HttpResult<MomentInfo>) {
        // Runs as the MomentApi callback; the success branch opens the detail screen from the
        // holder's item view context.
        if (result.isSuccess) {
            var momentInfo = result.`object` as MomentInfo
            var args: MomentDetailsNewUI.MomentDetailsArgs = MomentDetailsNewUI.MomentDetailsArgs(momentInfo)
            MomentDetailsNewUI.startActivity(holder.itemView.context, args)
        }else{
            ToastUtil.showToastRes(cn.velmeria.pengpeng.R.string.moment_invalid)
        }
    }
    //************************* moment data handle! <<<

    private fun bindShareMoment(shareMomentData: ShareMomentData) {
        try {
            val attachInfo = AttachInfo()
            val s: String = shareMomentData.momentId
            // A usable id needs at least six slash-separated parts, with index 0 ignored; for
            // example "x/abc/42/3/1000/pic" gives moment "abc", user 42, attach type 3, commit
            // time 1000 and name "pic". Shorter ids leave attachInfo at its defaults.
            val ss = s.split("/").toTypedArray()
            if (ss.size > 5) {
                attachInfo.momentId = ss[1]
                // A non-numeric part here throws, and the catch below shows the sharer's avatar
                // instead of the attachment.
                attachInfo.userId = ss[2].toInt()
                attachInfo.attachType = ss[3].toInt()
                attachInfo.commitTime = ss[4].toLong()
                attachInfo.attachName = ss[5]
            }
            // Type 12 always shows a fixed bundled drawable rather than the parsed attachment.
            if (shareMomentData.type2 == 12) {
                val options: DisplayOptions = DisplayOptions()
                options.scaleType = DisplayScaleType.CENTER_CROP
                shareImage?.let {
                    ImageLoader2.chatResourceHub.resourceLoader().displayDrawable(
                        cn.velmeria.pengpeng.R.drawable.moment_music_comment_item_icon, it, options
                    )
                }
            } else ImageLoader2.chatResourceHub.let { hub ->
                hub.momentLoader().showAttachment(attachInfo, shareImage, hub.momentLoader().defaultOptions())
            }
        } catch (e: Exception) {
            shareImage?.let {
                ImageLoader2.chatResourceHub.let { hub ->
                    hub.avatarLoader().displayAvatar(shareMomentData.userId, it, hub.momentLoader().defaultOptions())
                }
            }
        }
        // The type decides which overlay icon shows and which subtitle string is used; the
        // subtitle is visible in all three branches.
        when (shareMomentData.type2) {
            2, 3, 4 -> {
                recordIcon?.visibility = View.VISIBLE
                videoIcon?.visibility = View.GONE
                subTitleText?.visibility = View.VISIBLE
                subTitleText?.setText(cn.velmeria.pengpeng.R.string.vst_string_moment_share_record)
            }
            6, 10 -> {
                recordIcon?.visibility = View.GONE
                videoIcon?.visibility = View.VISIBLE
                subTitleText?.visibility = View.VISIBLE
                subTitleText?.setText(cn.velmeria.pengpeng.R.string.vst_string_moment_share_video)
            }
            else -> {
                recordIcon?.visibility = View.GONE
                videoIcon?.visibility = View.GONE
                subTitleText?.visibility = View.VISIBLE
                subTitleText?.setText(cn.velmeria.pengpeng.R.string.vst_string_moment_share_text)
            }
        }
        // The numeric id is only a placeholder until onGetUserCard supplies a name.
        titleText?.setText(shareMomentData.userId.toString())
        shareId = shareMomentData.userId

        // The dispatcher is given the target id so its reply can be matched, and onGetUserCard
        // also compares the card against shareId.
        var dispatcher = UserInfoDispatcher(this)
        dispatcher.setTargetUserId(shareId)
        UserDisplayHelper.queryUserInfo(shareId, dispatcher, 2)

        // Moment previews are cut to one line, link previews to two, so each bind resets the limit
        // on this reused row.
        contentText?.setMaxLines(1)
        contentText?.setText(ParseIOSEmoji.getContainFaceString(itemView.context, shareMomentData.getContent(), ParseIOSEmoji.EmojiType.SMALL))
    }

    private fun bindShareLink(linkData: ShareLinkData) {
        // Links always use the app's round icon rather than an image taken from the link.
        shareImage?.let {
            ImageLoaderHolder.webImageLoader.getPresenter().displayResource(
                cn.velmeria.pengpeng.R.drawable.app_icon_round,
                it
            )
        }
        recordIcon?.visibility = View.GONE
        videoIcon?.visibility = View.GONE
        // Zeroing shareId makes onGetUserCard drop the card from an earlier moment query, unless
        // that card's id is also 0.
        shareId = 0
        titleText?.setText(linkData.title)
        subTitleText?.visibility = View.GONE
        contentText?.setMaxLines(2)
        contentText?.setText(linkData.getContent())

        // The same browser call as in onBubbleClicked, but bound to this link's URL when the row
        // is bound.
        contentRootView?.setOnClickListener(object : OnSingleClickListener() {
            public override fun onSingleClick(view: View) {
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
        })
    }

    override fun onBubbleClicked() {
        super.onBubbleClicked()
        //***************** moment related >>>
        var sb = currentData?.findData(ShareLinkData::class.java)
        // Both lookups run, so a message carrying both kinds of data triggers the moment fetch and
        // also opens the browser.
        var mb = currentData?.findData(ShareMomentData::class.java)

        // The moment is fetched only when the network check returns false; otherwise that helper
        // handles the unavailable case and nothing is requested.
        if (mb != null && !NetworkHelper.showNetworkUnavailableIfNeed(AppContext.getAppContext())) {
            val holder = this
            // The details arrive in a callback, and onMomentFetched either opens the detail screen
            // or shows the invalid-moment toast.
            MomentApi.getMomentDetails(mb.userId, mb.topicId) { value ->
                onMomentFetched(holder, value)
            }
        }
        //***************** moment related <<<

        sb?.let {
            BrowserUI.startActivity(
                itemView.context, it.url, false, true,
                VersionUtils.getServerVersion(), MasterManager.getMasterId(), MasterManager.getSessionId(),
                UserCardManager.isLargeUserId(MasterManager.getMasterId()))
        }
    }

    override fun bindContent(data: Message2) {
        // Link data wins, and moment data is bound only when no link is found; with neither, the
        // views keep whatever the previous bind left.
        val shareLink: ShareLinkData? = data.findData<ShareLinkData>(ShareLinkData::class.java)
        val shareMoment: ShareMomentData? = data.findData<ShareMomentData>(ShareMomentData::class.java)
        shareLink?.let {
            bindShareLink(it)
        } ?: shareMoment?.let {
            bindShareMoment(it)
        }
    }

    override fun initDefaults() {
        // Sets the left share bubble background; turning off padding clipping lets children draw
        // into the padding area.
        contentRootView?.setBackgroundResource(cn.velmeria.pengpeng.R.drawable.share_link_bubble_left)
        contentRootView?.setClipToPadding(false)
    }

    override fun onGetUserCard(card: UserCard?) {
        // A late card for a moment this reused row no longer shows is dropped.
        if (card?.getUserId() != shareId) return
        // An empty or missing user name falls back to showing the numeric id again.
        if (!TextUtils.isEmpty(card?.getUserName())) {
            titleText?.let {
                it.setText(ParseIOSEmoji.getContainFaceString(it.context, card?.getUserName(), ParseIOSEmoji.EmojiType.SMALL))
            }
        } else {
            titleText?.setText(shareId.toString())
        }
    }

    override fun createFooterView(): View? {
        // Without a context or a root view, nothing is inflated and the cached view fields stay
        // null.
        if (itemView.context == null || contentRootView == null) return null
        // Inflating with contentRootView as the root attaches the layout to it, so the lookups
        // below find views inside that bubble.
        val headView: View =
            View.inflate(itemView.context, cn.velmeria.pengpeng.R.layout.message_item_share_left, contentRootView)
        shareImage = headView.findViewById(cn.velmeria.pengpeng.R.id.share_image)
        recordIcon = headView.findViewById(cn.velmeria.pengpeng.R.id.is_record)
        videoIcon = headView.findViewById(cn.velmeria.pengpeng.R.id.is_video)
        titleText = headView.findViewById(cn.velmeria.pengpeng.R.id.share_link_title)
        subTitleText = headView.findViewById(cn.velmeria.pengpeng.R.id.share_link_sub_title)
        contentText = headView.findViewById(cn.velmeria.pengpeng.R.id.share_link_content)
        return headView
    }
}
