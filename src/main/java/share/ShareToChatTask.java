/*
 * Builds the share panel and share content for a moment. createCustomItems offers only a delete
 * item for states -4 and -1. Otherwise it offers Torvedor, group and forward items, plus delete
 * for the user's own moment. onBeforeShare fills the ShareMessage from the moment's attachments: a
 * thumbnail or the app icon, a title chosen by media type, the link from ShareUtils, an audio URL
 * as extend data and the moment as extra data. handleResult records successful shares except on
 * platform 11, shows a toast on failure and unregisters messages.
 */
package share;

import android.text.TextUtils;

import app.api.MomentApi;

import app.context.FileUtils;

import app.log.Log2;

import app.image2.ImageLoader2;

import app.moment.AttachInfo;

import app.moment.MomentInfo;

import app.session.MomentActions;

import app.session.MomentManager;

import app.share2.ShareItem;

import app.share2.ShareMessage;

import app.sharepanel.BaseSharePresenter;

import app.sharepanel.ShareButtonBuilder;

import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

import java.util.List;

/**
 * 动态分享处理
 */
public class ShareToChatTask extends BaseSharePresenter {

    /**
     * Shadowed by the local ShareMessage in onBeforeShare, which is why that method uses
     * this.message.
     */
    private MomentInfo message;

    public ShareToChatTask(BaseActivity activity, MomentInfo message) {
        super(activity);
        this.message = message;
    }

    @Override
    protected List<ShareItem> createCustomItems(ShareButtonBuilder builder) {
        List<ShareItem> items = null;
        // 状态为 -4 或 -1 时只提供删除
        if (message.getState() == -4 || message.getState() == -1) {
            builder.addDeleteItem();
            items = builder.buildItems();
        } else {
            builder.addTorvedorItem();
            builder.addGroupItem();
            builder.addForwardWithListener();
            // Delete is added only when the moment's owner is the logged-in master user.
            if (message.getUserId() == MasterManager.getMasterId()) {
                builder.addDeleteItem();
            }
            items = builder.buildItems();
        }
        return items;
    }

    @Override
    protected List<ShareItem> createShareItems(ShareButtonBuilder builder) {
        // The panel gets only the custom items built above.
        return null;
    }

    @Override
    public void onBeforeShare() {
        ShareMessage message = getShareContent();
        String desc = null;
        String webUrl = null;
        String thumbUrl = null;
        List<AttachInfo> list = this.message.getAttachments().getAttachList();
        try {
            AttachInfo infoImg = null;
            AttachInfo infoAudio = null;
            // Types 3 and 8 go to infoImg and type 4 to infoAudio; a later attachment of the same
            // kind replaces an earlier one.
            for (AttachInfo info : list) {
                if (info.getAttachType() == 3 || info.getAttachType() == 8) {
                    infoImg = info;
                } else if (info.getAttachType() == 6) {
                    // 类型 6 不参与分享
                } else if (info.getAttachType() == 4) {
                    infoAudio = info;
                }
            }
            String audioUrl = null;
            String duration = null;
            if (infoAudio != null) {
                // For example, a duration of "abc" makes parseLong throw NumberFormatException;
                // the outer catch then calls onError and nothing is shared.
                duration = infoAudio.getAssistant();
            }
            if (!TextUtils.isEmpty(duration)) {
                // 仅校验格式，格式错误时进入异常处理
                Long.parseLong(duration);
            }
            webUrl = ShareUtils.getMomentShareUrl(this.message);
            desc = this.message.getContent();

            // Covers a moment with no type 3 or 8 attachment: infoImg stays null, the call throws
            // NullPointerException and the app icon becomes the thumbnail.
            try {
                if (infoImg.getAttachType() == 8) {
                    // Type 8 uses the "l" path and type 3 the "s" path; either falls back to the
                    // app icon when that file is not on disk.
                    String url = ImageLoader2.getInstance().getAttachImagePath(infoImg, "l");
                    if (FileUtils.isFileExists(url)) {
                        thumbUrl = ImageLoader2.getInstance().getAttachImagePath(infoImg, "l");
                    } else {
                        thumbUrl = ShareImageUtil.prepareIconFile(getActivity(), R.raw.app_icon, null);
                    }
                } else if (infoImg.getAttachType() == 3) {
                    String url = ImageLoader2.getInstance().getAttachImagePath(infoImg, "s");
                    if (FileUtils.isFileExists(url)) {
                        thumbUrl = ImageLoader2.getInstance().getAttachImagePath(infoImg, "s");
                    } else {
                        thumbUrl = ShareImageUtil.prepareIconFile(getActivity(), R.raw.app_icon, null);
                    }
                }
            } catch (NullPointerException ex) {
                thumbUrl = ShareImageUtil.prepareIconFile(getActivity(), R.raw.app_icon, null);
            }
            message.setThumbImage(thumbUrl);
            // Media moments get the record-name title and other moments get the moment title, both
            // formatted with the author's name.
            message.setMainFields(MomentActions.isMediaMoment(this.message)
                    ? getActivity().getString(R.string.vst_string_chat_room_record_name_format_an, this.message.getUserName())
                    : getActivity().getString(R.string.moment_share_moment_name_format, this.message.getUserName()), desc, webUrl, thumbUrl);
            prepareContentAsync(message);
            if (MomentActions.isMediaMoment(this.message)) {
                // Type 4 is set only for media moments; other moments keep the message's existing
                // type.
                message.setMessageType(4);
            }
            if (infoAudio != null) {
                // The URL comes from MomentApi when a type 4 attachment exists; otherwise the
                // extend data is set to null.
                message.setExtendData(MomentApi.getAudioUrl(infoAudio));
            } else {
                message.setExtendData(audioUrl);
            }
            message.withExtraData(this.message);
        } catch (Exception e) {
            e.printStackTrace();
            onError();
        }
    }

    @Override
    protected void onItemPrepared(ShareItem item) {
        // Logs each prepared item's extra together with the moment's owner, id and type.
        MomentApi.insertMomentShareLog(item.getExtra(), message.getUserId(), message.getMomentId(), message.getType());
    }

    /**
     * 分享回调
     */
    @Override
    public void handleResult(int platform, int code, Object throwable) {
        // Code 0 means success; platform 11 succeeds without calling MomentManager.shareMoment.
        if (code == 0) {
            if (platform != 11) {
                MomentManager.shareMoment(message);
            }
        } else {
            ToastUtil.showToastRes(R.string.vst_string_share_toast_failed);
        }
        Log2.info("sharelog", "share onComplete");
        // Runs after every result, success or failure.
        unregisterMessages();
    }

    @Override
    protected boolean shouldShare(ShareItem item, ShareMessage message) {
        // Always true, unlike LinkShareTask, which runs its share on its own thread.
        return true;
    }
}
