/*
 * Takes share requests from web content as JSON and delivers them to a one-to-one or group chat.
 * Each entry point parses on the common thread and dispatches on msgType, where "share_url" sends
 * a link and "text" sends plain text; any other type is ignored. The nested data field is parsed a
 * second time into a URL or text bean. After sending, the matching chat screen is opened on the UI
 * thread from the current top activity.
 */
package app.common

import android.text.TextUtils
import api.sync.GsonHolder
import app.config3.SwitchKey
import app.group.GroupMessage
import app.message.data.Message2
import app.message.data.TextData
import app.message2.MessageFactory
import app.message2.MessageManager
import app.context.AppContext
import chat.manager.GroupChatManager
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.utils.DateUtil
import common.model.WebShareBean
import common.model.WebShareTextBean
import common.model.WebShareUrlBean
import group.chat.GroupChatUI
import group.chat.group.ui.GroupChatUINew
import message.ChatUI

object WebShareHandler {

    @JvmStatic
    fun shareToChat(shareJson: String?) {
        // Both JSON parsing and sending run off the UI thread; only screen navigation is posted
        // back to it.
        Dispatcher.runOnCommonThread({
            val webShareBean = GsonHolder.instance.gson.fromJson(shareJson, WebShareBean::class.java)
            if (TextUtils.equals(webShareBean.msgType, "share_url")) {
                // The data field holds a second JSON document, so it is decoded separately into
                // the type chosen by msgType.
                val urlBean = GsonHolder.instance.gson.fromJson(webShareBean.data, WebShareUrlBean::class.java)
                sendUrlToChat(urlBean)
            } else if (TextUtils.equals(webShareBean.msgType, "text")) {
                val textBean = GsonHolder.instance.gson.fromJson(webShareBean.data, WebShareTextBean::class.java)
                sendTextToChat(textBean)
            }
        })
    }

    @JvmStatic
    fun shareToGroup(shareJson: String?) {
        Dispatcher.runOnCommonThread({
            val webShareBean = GsonHolder.instance.gson.fromJson(shareJson, WebShareBean::class.java)
            if (TextUtils.equals(webShareBean.msgType, "share_url")) {
                val urlBean = GsonHolder.instance.gson.fromJson(webShareBean.data, WebShareUrlBean::class.java)
                sendUrlToGroup(urlBean)
            } else if (TextUtils.equals(webShareBean.msgType, "text")) {
                val textBean = GsonHolder.instance.gson.fromJson(webShareBean.data, WebShareTextBean::class.java)
                sendTextToGroup(textBean)
            }
        })
    }

    private fun sendTextToChat(textBean: WebShareTextBean) {
        // A fresh local id and sequence id are taken for every message, with userId set to the
        // recipient and mediaType 0 for text.
        val message = Message2()
        message.smsId = MessageFactory.nextLocalId()
        message.seqId = MessageFactory.nextSeqId()
        message.userId = textBean.peerId
        message.leaveTime = DateUtil.getNowTime()
        message.mediaType = 0
        message.addData(TextData(textBean.content))

        MessageManager.sendMessage(textBean.peerId, message)
        // Opening the chat is posted after sendMessage returns, so the message is already queued
        // when the screen appears.
        Dispatcher.runOnUiThread { openChatAfterText(textBean) }
    }

    private fun sendTextToGroup(textBean: WebShareTextBean) {
        // The group message is addressed to peerId as the group and carries the current user's id
        // from MasterManager.
        val msg = GroupMessage(textBean.peerId, MasterManager.getMasterId())
        msg.mediaType = 0
        msg.addData(TextData(textBean.content))
        GroupChatManager.sendGroupSms(msg)

        Dispatcher.runOnUiThread {
            // A switch value of 1 selects the newer group chat screen; the default 0 keeps the
            // older one.
            if (SwitchKey.getIntValue(SwitchKey.SHOW_NEW_GROUP_CHAT_UI, 0) == 1) {
                // If there is no top activity, no screen is opened, but the message has already
                // been sent.
                GroupChatUINew.startActivity(AppContext.getTopActivity() ?: return@runOnUiThread, textBean.peerId)
            } else {
                GroupChatUI.startActivity(AppContext.getTopActivity() ?: return@runOnUiThread, textBean.peerId)
            }
        }
    }

    private fun sendUrlToChat(urlBean: WebShareUrlBean) {
        MessageManager.sendLinkMessage(urlBean.peerId, urlBean.title, urlBean.content, urlBean.url)
        Dispatcher.runOnUiThread { openChatAfterUrl(urlBean) }
    }

    private fun sendUrlToGroup(urlBean: WebShareUrlBean) {
        // Group links go out as one combined text built by buildShareText, while one-to-one links
        // use the dedicated link message with separate fields.
        GroupChatManager.sendShareLink(urlBean.peerId, buildShareText(urlBean.title, urlBean.content, urlBean.url))
        Dispatcher.runOnUiThread { openGroupChatAfterUrl(urlBean) }
    }

    /**
     * An empty title is omitted, and a null content or url is left out. Otherwise the parts are
     * joined without separators, e.g. "Sale", "Today " and "<url>" give "#Sale#Today <url>".
     */
    private fun buildShareText(title: String?, content: String?, url: String?): String {
        val ss = StringBuilder()
        if (!TextUtils.isEmpty(title)) {
            ss.append("#").append(title).append("#")
        }
        return ss.append(content ?: "").append(url ?: "").toString()
    }

    private fun openChatAfterText(resultBean: WebShareTextBean) {
        ChatUI.startActivity(AppContext.getTopActivity(), resultBean.peerId, false)
    }

    private fun openGroupChatAfterUrl(resultBean: WebShareUrlBean) {
        // This uses the same switch check as the text path, and it also returns without navigation
        // when no top activity exists.
        if (SwitchKey.getIntValue(SwitchKey.SHOW_NEW_GROUP_CHAT_UI, 0) == 1) {
            GroupChatUINew.startActivity(AppContext.getTopActivity() ?: return, resultBean.peerId)
        } else {
            GroupChatUI.startActivity(AppContext.getTopActivity() ?: return, resultBean.peerId)
        }
    }

    private fun openChatAfterUrl(resultBean: WebShareUrlBean) {
        ChatUI.startActivity(AppContext.getTopActivity(), resultBean.peerId, false)
    }
}
