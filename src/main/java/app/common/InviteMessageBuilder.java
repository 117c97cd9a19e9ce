package app.common;

import android.text.TextUtils;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import app.model7.InviteInfo;

import functional.Consumer;

import share.ShareUtils;

/**
 * Builds the invite text a user sends to a friend: the invite-friend content with the master's
 * id filled in, followed by the invite link.
 */
public final class InviteMessageBuilder {

    private InviteMessageBuilder() {
    }

    /**
     * The short link wins when there is one, otherwise the long link is used. The built invite
     * goes to the callback on the calling thread.
     */
    public static void sendInvite(String longUrl, String shortUrl, int type, Consumer<InviteInfo> callback) {
        String url = TextUtils.isEmpty(shortUrl) ? longUrl : shortUrl;
        int masterId = MasterManager.getMasterId();
        String content = String.format(ShareUtils.getInviteFriendContent(), masterId);

        InviteInfo info = new InviteInfo();
        info.setUserId(masterId);
        info.setType(type);
        info.setContent(TextUtils.isEmpty(url) ? content : content + " " + url);
        callback.accept(info);
    }
}
