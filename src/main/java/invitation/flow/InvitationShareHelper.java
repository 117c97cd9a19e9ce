/*
 * Builds an invitation share panel with LINE and Facebook items and no custom items. onBeforeShare
 * fills the share content with the app icon, title and text. shouldShare then asks
 * ShareInviteHelper for a target link and, once a non-empty URL comes back, performs the share on
 * the UI thread. The requesting flag stops a second tap from starting another link request while
 * one is pending. onItemPrepared reports the share to InviteApi when shareParams is set.
 */
package invitation.flow;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

import apprentice.ShareInviteHelper;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.api.InviteApi;

import app.toast.ToastUtil;

import share.ShareImageUtil;
import share.ShareUtils;

import app.sharepanel.BaseSharePresenter;
import app.sharepanel.ShareButtonBuilder;

import app.share2.ShareItem;
import app.share2.ShareMessage;

public class InvitationShareHelper extends BaseSharePresenter {

    private int shareType;
    /**
     * Source string sent with each link request; set through setShareSource.
     */
    String shareSource;

    //分享数据
    HashMap<String, Object> shareParams;

    /**
     * True from the start of a link request until its callback or timeout; while true, shouldShare
     * refuses to start another.
     */
    private boolean requesting = false;

    public InvitationShareHelper(BaseActivity activity, int shareType) {
        super(activity);
        this.shareType = shareType;
    }

    @Override
    protected List<ShareItem> createCustomItems(ShareButtonBuilder builder) {
        return new ArrayList<>();
    }

    @Override
    protected List<ShareItem> createShareItems(ShareButtonBuilder builder) {
        return builder.addLineItem()
                .addFacebookItem()
                .buildItems();
    }

    @Override
    public void onBeforeShare() {
        // ShareImageUtil writes the bundled app icon to a file, and that one path serves as both
        // the image and the thumbnail.
        String replaceFile = ShareImageUtil.prepareIconFile(getActivity(), R.raw.app_icon, null);
        getShareContent().setImagePath(replaceFile);
        getShareContent().setThumbImage(replaceFile);
        getShareContent().setExtendData(ShareUtils.toJsonString(5, ""));
        getShareContent().setMessageType(1);
        getShareContent().setTitle(String.format(
                getActivity().getString(R.string.vst_string_invitation_share_title)));
        getShareContent().setContent(getActivity().getString(R.string.vst_string_new_invite_accompany_share_content));
    }

    @Override
    protected boolean shouldShare(ShareItem shareItem, ShareMessage shareMessage) {
        // Every path returns false, so the panel never shares straight away; the real share runs
        // later through performShare once the link request yields a URL.
        if (requesting) return false;
        requesting = true;
        ShareInviteHelper.shareInviteLink(shareItem.getShareInfo().getRequestCode(), new Callback<String>() {
            @Override
            public void onCallback(int code, int limitCode, String shareTargetUrl) {
                requesting = false;
                // Without a returned URL there is nothing to share, so an error is shown instead.
                if (TextUtils.isEmpty(shareTargetUrl)) {
                    Dispatcher.runOnUiThread(() -> ToastUtil.showToastRes(R.string.common_network_poor));
                    return;
                }
                // The URL is set on the shared content before posting to the UI thread, so
                // performShare sends it.
                getShareContent().setTargetUrl(shareTargetUrl);
                Dispatcher.runOnUiThread(() -> sharePrepared(shareItem));
            }

            @Override
            public void onTimeout(int seqId) {
                // A timeout clears the flag as well, so the user can tap again to retry.
                requesting = false;
                ToastUtil.showToastRes(R.string.common_network_poor);
            }

            private void sharePrepared(ShareItem shareItem) {
                performShare(shareItem);
            }
        }, shareParams, shareSource);
        return false;
    }

    @Override
    protected void onItemPrepared(ShareItem shareItem) {
        // The report takes share_type and share_entry from shareParams, so when no params are set
        // nothing is reported.
        if (shareParams != null) {
            InviteApi.reportUserShare(
                    (Integer) shareParams.get("share_type"),
                    (Integer) shareParams.get("share_entry"),
                    shareItem.getExtra(),
                    "",
                    "");
        }
    }

    public void setShareSource(String source) {
        this.shareSource = source;
    }
}
