/*
 * Presents the chat room share panel with two share items and carries out the chosen channel.
 * shouldShare records the chosen channel in shareChannel: friend and group channels open
 * selectors, and an SmsShare channel starts building a link. Managed and solo rooms build that
 * link at once. Other rooms first get a screenshot, either through screen-capture permission
 * answered in onActivityResult or through message 40120314 answered by 40120315 with a file path.
 * The screenshot is uploaded and audited, buildShareLink forms the URL, shortenShareLink shortens
 * it on the common thread, and dispatchShare sends it on the UI thread. A RoomCardViewModel
 * observer shows the room card dialog or a limit toast as room info arrives.
 */
package chatroom.invite;

import app.chatroom.ChatRoomManager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.api.CommonWebApi;
import app.api.HttpResult;
import app.account2.LoginManager2;
import app.chatroom.web.RoomActionLogApi;
import app.chatroom.web.RoomRecordShareApi;
import app.common.FilePaths;
import app.common.ScreenCapture;
import app.config.Event;
import videochat.VideoManager;
import app.context.AppContext;
import app.context.FileUtils;
import app.family.notify.FriendSelectModel;
import app.image2.ImageLoader2;
import app.log.Log2;
import app.meet.model.ExpectSetting;
import app.share2.ShareItem;
import app.share2.ShareMessage;
import app.sharepanel.BaseSharePresenter;
import app.sharepanel.ShareButtonBuilder;
import app.toast.ToastUtil;
import analytics.LogHelper2;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

import group.chat.GroupSelectorUI;
import group.friendselect.FriendSearchSelectActivity;

import java.io.File;
import java.util.Date;
import java.util.List;

import meet.cardedit.roomcard.ui.RoomCardDialog;
import meet.cardedit.roomcard.viewmodel.RoomCardViewModel;

import share.ActivityResultCallback;
import share.FriendShareHelper;
import share.GroupShareHandler;
import share.ShareHelper;
import share.SmsShare;
import share.ShareUtils;

/**
 * 房间分享
 */
public class RoomInviteShare extends BaseSharePresenter {

    /**
     * Set by buildShareLink and then replaced by its shortened form; dispatchShare does nothing
     * while it is null or empty.
     */
    private String shareLink;
    /**
     * Set in shouldShare and read later by dispatchShare and onActivityResult, after the
     * asynchronous link or selector flows finish.
     */
    private ShareHelper shareChannel;
    private RoomCardViewModel roomCardViewModel;

    private int roomId;
    private int limitType;
    private long pcmsAddr;
    private int pcmsPort;


    public RoomInviteShare(BaseActivity activity, int roomId, int limitType, long pcmsAddr, int pcmsPort) {
        super(activity);
        this.roomId = roomId;
        this.limitType = limitType;
        this.pcmsAddr = pcmsAddr;
        this.pcmsPort = pcmsPort;
        // Registered here and again in startScreenCapture's fallback branch, before 40120314 is
        // sent.
        registerMessages(40120315);
        initViewModel(activity);
        observeRoomCard(activity);
    }

    private void openFriendSearch() {
        FriendSelectModel createData = FriendSelectModel.createForRoom(
                3,
                roomId, pcmsAddr, pcmsPort
        );
        FriendSearchSelectActivity.start(getActivity(), createData);
    }

    private void openGroupSelector() {
        LogHelper2.logTraceTempDefault(117);
        // Request code 2 is not handled by onActivityResult itself; any code other than 1 is
        // forwarded to shareChannel when it implements ActivityResultCallback.
        GroupSelectorUI.startActivityForResult(
                getActivity(), 2, roomId
        );
    }

    private void onRoomCardLoaded(Event event) {
        ExpectSetting expectSetting;
        // A null event or null content shows nothing; the dialog opens only when the remaining
        // room card count is positive, otherwise a limit toast appears.
        if (event != null) {
            expectSetting = (ExpectSetting) event.getContent();
        } else {
            expectSetting = null;
        }
        if (expectSetting != null) {
            if (expectSetting.getLeftRoomCardCount() > 0) {
                showRoomCardDialog();
            } else {
                ToastUtil.showToastRes(R.string.vst_string_meet_room_max_count_tips);
            }
        }
    }

    private void dispatchShare() {
        // Without a chosen channel or a non-empty link nothing is shared; TextUtils.isEmpty covers
        // both null and "".
        if (shareChannel != null && !TextUtils.isEmpty(shareLink)) {
            getShareContent().setTargetUrl(shareLink);
            if (shareChannel instanceof SmsShare) {
                shareChannel.shareContent(
                        getShareContent(),
                        this
                );
            } else {
                shareChannel.shareContent(
                        getShareContent(),
                        this
                );
            }
        }
    }

    private void shortenShareLink() {
        // Runs on the common thread queued by buildShareLink, then hands back to the UI thread for
        // dispatchShare.
        shareLink = CommonWebApi.shortenUrl(shareLink);
        Dispatcher.runOnUiThread(() -> dispatchShare());
    }

    private void onUploadResult(HttpResult result, String realPath) {
        if (result.isSuccess()) {
            // On success the result object is the object key that buildShareLink places into the
            // record share URL.
            buildShareLink((String) result.getObject());
        } else {
            ToastUtil.showToastRes(R.string.vst_string_share_toast_failed);
        }
        // The local screenshot file is deleted whether the upload result succeeded or failed.
        FileUtils.deleteFile(realPath);
    }

    /**
     * 开始截图流程
     */
    private void startScreenCapture() {
        // Managed and solo rooms skip the screenshot and build the link with a null key.
        if (ChatRoomManager.isManagedRoom() || ChatRoomManager.isSoloRoom()) {
            buildShareLink(null);
        } else {
            // With video active, capture goes through ScreenCapture's permission request, whose
            // answer is handled in onActivityResult under request code 1.
            if (VideoManager.isVideoActive()) {
                Log2.debug("RoomInviteUI", "start capture screen");
                if (getActivity() != null) {
                    ScreenCapture.getInstance().init(getActivity());
                    ScreenCapture.getInstance().requestPermission(getActivity());
                }
            } else {
                // Otherwise the screenshot is requested by message 40120314 and its path comes
                // back in 40120315, which handleShareMessage passes to uploadScreenshot.
                registerMessages(40120315);
                MessageProxy.sendMessage(40120314);
            }
        }
    }

    private void buildShareLink(String objectKey) {
        shareLink = ShareUtils.getShareTorvedorUrl();
        if (ChatRoomManager.isManagedRoom()) {
            //托管房间分享
            shareLink = ShareUtils.getMusicRoomUrl(roomId);
        } else {
            //普通房间分享
            shareLink = ShareUtils.getShareRecordUrl((objectKey == null ? "" : objectKey));
        }
        // Shortening is queued on the common thread rather than run here.
        Dispatcher.runOnCommonThread(() -> shortenShareLink());
    }

    private void showInviteResult(Message msg) {
        // Code 1100021 shows the speech-forbidden toast; any other arg1 counts as success.
        if (msg.arg1 == 1100021) {
            getActivity().showToast(R.string.vst_string_chat_hall_forbid_speak);
        } else {
            getActivity().showToast(R.string.vst_string_share_invite_toast_success);
        }
    }

    /**
     * 开始截屏
     */
    private void captureScreen() {
        Log2.debug("RoomInviteUI", "startCapture");
        // A null bitmap ends the flow with no upload and no link.
        Bitmap bitmap = ScreenCapture.getInstance().captureBitmap();
        if (bitmap != null) {
            String dir = FilePaths.getChatroomSnapshotPath();
            // The name is the room id, an underscore and the current time as yyyy_MM_dd_HH_mm_ss;
            // uploadScreenshot receives that name plus ".jpg" in the snapshot directory.
            String fileName = ChatRoomManager.getCurrentRoom().getRoomId() + "_" + DateUtil.parseString(new Date(), "yyyy_MM_dd_HH_mm_ss");
            FileUtils.saveBitmap(bitmap, dir, fileName, 100, true);
            uploadScreenshot(dir + File.separator + fileName + ".jpg");
        }
    }

    private void uploadScreenshot(String path) {
        Log2.debug("RoomInviteUI", "uploadScreenCaptureImage path:" + path);
        // A null or empty path, for example from a 40120315 message without a path, stops here.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // This local roomId comes from the current room and shadows the field, so it is the value
        // used for both upload and audit.
        int roomId = (int) ChatRoomManager.getCurrentRoom().getRoomId();
        RoomRecordShareApi.uploadRoomRecordFile(
                roomId, path, 1,
                uploadResult -> {
                    // Each completed upload continues to the audit step in requestShareLink, which
                    // in turn posts its result to onUploadResult.
                    requestShareLink(roomId, path, uploadResult);
                }, (sent, size, total) -> {
                    onUploadProgress(sent, size, total);
                }
        );
    }

    private static void onUploadProgress(long sent, long size, boolean total) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A refused capture permission falls back to a link without a screenshot; an OK result
        // with null data does nothing.
        if (requestCode == 1) {
            if (resultCode != Activity.RESULT_OK) {
                Log2.debug("RoomInviteUI", "onActivityResult capture screen cancel");
                buildShareLink(null);
            } else if (data != null) {
                Log2.debug("RoomInviteUI", "onActivityResult capture screen");
                ScreenCapture.getInstance().startProjection(resultCode, data);
                // Capture runs 500 ms after projection starts rather than immediately.
                Dispatcher.delayRunOnUiThread(() -> captureScreen(), 500);
            }
        } else if (shareChannel instanceof ActivityResultCallback) {
            ((ActivityResultCallback) shareChannel).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void handleShareMessage(Message msg) {
        // The base presenter handles the message first, then this switch adds screenshot and
        // invite-result handling.
        super.handleShareMessage(msg);
        switch (msg.what) {
            case 40120315:
                uploadScreenshot((String) msg.obj);
                break;
            case 40220006:
                showInviteResult(msg);
                break;
        }
    }

    @Override
    protected List<ShareItem> createShareItems(ShareButtonBuilder shareItems) {
        shareItems.addTorvedorPlainItem();
        shareItems.addGroupPlainItem();
        return shareItems.buildItems();
    }

    @Override
    protected String getDialogTitle() {
        return AppContext.getAppContext().getString(R.string.vst_string_share_to);
    }

    @Override
    protected List<ShareItem> createCustomItems(ShareButtonBuilder shareItems) {
        // Null means no custom share items.
        return null;
    }

    @Override
    protected void onItemPrepared(ShareItem shareChannel) {
        // Logs each share with the room id, limit type and the chosen item's extra.
        RoomActionLogApi.insertRoomShareLog(roomId, limitType, shareChannel.getExtra(), null);
    }

    @Override
    protected boolean shouldShare(ShareItem shareItem, ShareMessage message) {
        // The room image path is used as the share thumbnail.
        String imgPath = ImageLoader2.getInstance().getRoomImagePath(roomId);
        shareChannel = shareItem.getShareInfo();
        String title;
        String description;
        if (ChatRoomManager.isManagedRoom()) {
            title = ShareUtils.getMusicRoomTitle();
            description = ShareUtils.getMusicRoomContent();
        } else if (ChatRoomManager.isSoloRoom()) {
            title = ShareUtils.getAccompanyRoomTitle();
            description = ShareUtils.getAccompanyRoomContent();
        } else {
            title = ShareUtils.getRoomTitle();
            description = ShareUtils.getRoomContent();
        }
        getShareContent().setMessageType(1);
        // Fills the message with the room-kind title and description, the current shareLink and
        // the room image.
        message.setMainFields(title, description, shareLink, imgPath);
        // Only an SmsShare channel starts link building; friend and group channels open their
        // selectors below.
        if (shareChannel instanceof SmsShare) {
            startScreenCapture();
        }
        if (shareChannel instanceof FriendShareHelper) {
            openFriendSearch();
        }
        if (shareChannel instanceof GroupShareHandler) {
            openGroupSelector();
        }
        // Returns false for every item; the SMS share is sent later by dispatchShare once the link
        // is ready.
        return false;
    }

    /********************************************************************************************/
    /***************                         观察者                ****************************/
    /********************************************************************************************/
    private void initViewModel(ViewModelStoreOwner viewModelStoreOwner) {
        // The view model is scoped to the activity's ViewModel store.
        roomCardViewModel = new ViewModelProvider(viewModelStoreOwner).get(RoomCardViewModel.class);
    }


    /********************************************************************************************/
    /**************                    屏幕截屏上传                  ********************************/
    /********************************************************************************************/
    private void requestShareLink(int roomId, String realPath, HttpResult uploadResult) {
        // The uploaded object key and the login public key go to the audit call; postUploadResult
        // moves its result to the UI thread before onUploadResult shows toasts.
        RoomRecordShareApi.auditRoomShare(
                roomId, (String) uploadResult.getObject(), 0, LoginManager2.getPublicKey(),
                result -> postUploadResult(realPath, result)
        );
    }

    private void postUploadResult(String realPath, HttpResult result) {
        Dispatcher.runOnUiThread(
                () -> onUploadResult(result, realPath)
        );
    }

    private void observeRoomCard(LifecycleOwner owner) {
        // The observer is tied to the activity's lifecycle, so room info updates are delivered
        // only while it is active.
        roomCardViewModel.getRoomInfoLiveData()
                .observe(owner, event -> {
                    onRoomCardLoaded(event);
                });
    }

    private void showRoomCardDialog() {
        RoomCardDialog.show(getActivity());
    }

}
