/*
 * Produces an invite link for a share channel and hands it to a callback. With no code given, one
 * is fetched through InviteApi first. Either way, the channel and code are written into the
 * optional extra map, ShareUtils builds the URL, and the URL is shortened on the common thread
 * before the callback receives it.
 */
package apprentice;

import android.text.TextUtils;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;

import app.api.CommonWebApi;
import app.api.HttpResult;
import app.api.InviteApi;
import app.log.Log2;

import share.ShareUtils;

import java.util.HashMap;

public class ShareInviteHelper {

    /**
     * 分享邀请链接，生成或获取邀请code
     */
    public static void shareInviteLink(int shareMethod, Callback<String> callback, HashMap<String, Object> extra, String code) {
        // Only a null code triggers a fetch. Any non-null code, even an empty one, is used as
        // given.
        if (code == null) {

            InviteApi.getInvitationCode(shareMethod, result -> {
                onInviteCodeFetched(extra, shareMethod, callback, result);
            });


        } else {
            // The extra map is changed in place and then passed to ShareUtils. A null map is
            // passed on unchanged.
            if (extra != null) {
                extra.put("share_channel", shareMethod);
                extra.put("invite_code", code);
            }
            String inviteUrl = buildInviteUrl(code, extra);
            dispatchInviteUrl(inviteUrl, callback);
        }
    }

    private static void onInviteCodeFetched(HashMap extra, int shareMethod, Callback callback, HttpResult result) {
        // A failed fetch has no code to build a link from: the failure goes back with no URL.
        if (!result.isSuccess()) {
            callback.onCallback(Callback.RESULT_FAILED, 0, null);
            return;
        }
        String code = (String) result.getObject();
        if (extra != null) {
            extra.put("share_channel", shareMethod);
            extra.put("invite_code", code);
        }
        String inviteUrl = buildInviteUrl(code, extra);
        dispatchInviteUrl(inviteUrl, callback);
    }

    public static String buildInviteUrl(String code, HashMap<String, Object> extra) {
        return ShareUtils.getNumUrl(code, extra, true);
    }

    private static void dispatchInviteUrl(String link, Callback<String> callback) {
        // Shortening runs through Dispatcher on the common thread, so the callback is also invoked
        // from that thread.
        Dispatcher.runOnCommonThread(() -> onInviteUrlReady(link, callback));
    }

    private static void onInviteUrlReady(String link, Callback<String> callback) {

        String shortUrl = CommonWebApi.shortenUrl(link);

        Log2.info("ShareStuff", "invitation url:" + shortUrl);
        // If shortening yields nothing, the full link is passed on instead.
        if (!TextUtils.isEmpty(shortUrl)) {
            // Both outcomes report result code 0, with the URL as the third argument.
            callback.onCallback(0,
                    0, shortUrl);
        } else {
            callback.onCallback(0,
                    0, link);
        }
    }
}
