/*
 * Sets up invite share content and holds back each share until a shortened invite URL is ready.
 * onBeforeShare fills the inherited shareContent with the icon image, extend data, message type
 * and title. shouldShare then refuses the immediate share and builds the reward URL. The URL is
 * shortened on a common thread and stored as the target URL, and the share is performed on the UI
 * thread.
 */
package app.share

import android.text.TextUtils
import app.api.CommonWebApi
import app.api.HttpBuilder
import app.context.AppContext
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.pengpeng.R
import common.ui.BaseActivity
import invite.money.RewardUrl
import share.ShareImageUtil
import share.ShareUtils
import app.share2.ShareItem
import app.share2.ShareMessage
import app.sharepanel.BaseSharePresenter
import app.sharepanel.ShareButtonBuilder

/**
 * 邀请分享逻辑
 */
class SharePresenter(activity: BaseActivity) : BaseSharePresenter(activity) {
    /**
     * True from a tap until the URL has been shortened; a tap arriving meanwhile is dropped.
     */
    private var sending = false
    override fun createCustomItems(builder: ShareButtonBuilder?): MutableList<ShareItem> = ArrayList()

    /**
     * With a null builder the panel gets an empty list.
     */
    public override fun createShareItems(builder: ShareButtonBuilder?): MutableList<ShareItem> {
        if (builder != null) {
            return builder.addLineItem()
                    .addFacebookItem()
                    .buildItems()
        }
        return ArrayList()
    }

    override fun onBeforeShare() {
        // The same prepared icon file serves as both the full image and the thumbnail.
        ShareImageUtil.prepareIconFile(activity, R.raw.app_icon, null).apply {
            shareContent.setImagePath(this)
            shareContent.setThumbImage(this)
        }
        shareContent.setExtendData(ShareUtils.toJsonString(5, ""))
        shareContent.setMessageType(1)
        // When no reward URL is known, the default invite text from resources becomes the title.
        shareContent.title = if (TextUtils.isEmpty(RewardUrl.url)) AppContext.getString(R.string.vst_string_invite_newcomer_share_content_default) else RewardUrl.url
    }

    override fun shouldShare(item: ShareItem?, message: ShareMessage?): Boolean {
        if (sending) {
            return false
        }
        sending = true
        val builder = RewardUrl.buildUrl()
        Dispatcher.runOnCommonThread { sendInviteRequest(builder, item) }
        // Always false, so sharing never proceeds directly; performShare is reached only through
        // the deferred request.
        return false
    }

    private fun sendInviteRequest(httpBuilder: HttpBuilder, item: ShareItem?) {
        shareContent.targetUrl = CommonWebApi.shortenUrl(httpBuilder.buildQueryString())
        // Cleared before the UI post, so the next tap can start a new request as soon as
        // shortening returns.
        sending = false
        Dispatcher.runOnUiThread { this.applyModelOnUi(item) }
    }

    private fun applyModelOnUi(item: ShareItem?) {
        performShare(item)
    }


}
