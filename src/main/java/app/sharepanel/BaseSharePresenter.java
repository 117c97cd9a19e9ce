/*
 * Builds share and custom share items from subclass factories, shows them in a share dialog, and
 * routes the chosen item's result back to the user as a toast. prepareShareState must run first.
 * It rebuilds both item lists. It makes the presenter the callback of any item that has none. It
 * collects items that also handle activity results. It creates a fresh main-looper message
 * handler. When an item is selected, that handler registers for the share result message. The
 * result becomes onCancel, onComplete or onError, and each of these unregisters the handler.
 * Activity results from the host activity are fanned out to the collected items.
 */
package app.sharepanel;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.api.CommonWebApi;
import app.log.Log2;
import app.share2.ShareItem;
import app.share2.ShareMessage;
import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.widget.dialog.YWDialogFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import share.ActivityResultCallback;
import share.ActivityResultHandler;
import share.DefaultShareDialog;
import share.FriendShareHandler;
import share.ShareListener;

public abstract class BaseSharePresenter implements ActivityResultHandler, ShareListener {
    protected List<ShareItem> shareModels; // 分享选项
    private List<ShareItem> customModels; // 自定义分享选项
    private final ShareMessage shareContent = new ShareMessage();
    /**
     * Rebuilt on every prepareShareState: cleared, then filled by bindItems with each item's share
     * info that also implements ActivityResultCallback.
     */
    private List<ActivityResultCallback> resultHandlers = new ArrayList<>();
    /**
     * Held weakly so the presenter does not keep the activity alive; getActivity and the dialog
     * setup read null once the activity has been collected.
     */
    private WeakReference<BaseActivity> activityRef;
    /**
     * Null until the first prepareShareState, so registerMessages and unregisterMessages do
     * nothing before a dialog has been prepared.
     */
    private ShareMessageHandler messageHandler;

    public BaseSharePresenter(BaseActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Sets a callback only where the item has none, so an item's own listener takes precedence
     * over the presenter; a null list is skipped.
     */
    private void bindItems(List<ShareItem> models) {
        if (models == null)
            return;
        for (ShareItem model : models) {
            if (model.getShareInfo().getCallback() == null) {
                model.getShareInfo().setCallback(this);
            }
            if (model.getShareInfo() instanceof ActivityResultCallback) {
                resultHandlers.add((ActivityResultCallback) model.getShareInfo());
            }
        }
    }

    public BaseActivity getActivity() {
        return activityRef.get();
    }

    protected abstract List<ShareItem> createCustomItems(ShareButtonBuilder builder);

    protected abstract List<ShareItem> createShareItems(ShareButtonBuilder builder);

    public void onBeforeShare() {
    }

    protected ShareDialog createShareDialog() {
        return new DefaultShareDialog();
    }

    protected String getDialogTitle() {
        return "";
    }

    public void showDefaultDialog() {
        showShareDialog(true);
    }

    /**
     * Every call rebuilds the item lists and message handler before creating a fresh dialog; the
     * dialog is shown, on the UI thread, only if it is a YWDialogFragment.
     */
    public void showShareDialog(boolean showCancel) {
        prepareShareState();
        ShareDialog shareDialog = createShareDialog();
        shareDialog.setBaseSharePresenter(this);
        shareDialog.showCancel(showCancel);
        shareDialog.setActivity(activityRef.get());
        shareDialog.setShareModels(shareModels);
        shareDialog.setCustomModels(customModels);
        shareDialog.setTitle(getDialogTitle());
        if (shareDialog instanceof YWDialogFragment) {
            Dispatcher.runOnUiThread(() -> showDialog3(shareDialog));

        }
    }

    /**
     * Same flow as showShareDialog, additionally handing the dismiss listener to the dialog before
     * it is shown.
     */
    public void showShareDialogWithDismiss(boolean showCancel, ShareDialog.DismissListener listener) {
        prepareShareState();
        ShareDialog shareDialog = createShareDialog();
        shareDialog.setBaseSharePresenter(this);
        shareDialog.setActivity(activityRef.get());
        shareDialog.setShareModels(shareModels);
        shareDialog.setCustomModels(customModels);
        shareDialog.setTitle(getDialogTitle());
        shareDialog.showCancel(showCancel);
        shareDialog.setDismissListener(listener);
        if (shareDialog instanceof YWDialogFragment) {
            Dispatcher.runOnUiThread(() -> showDialogAndDismiss(shareDialog));

        }
    }

    protected abstract boolean shouldShare(ShareItem model, ShareMessage shareContent);

    public void handleResult(int platform, int errCode, Object data) {
        showResultToast(platform, errCode, data);
    }

    /**
     * A success (errCode 0) on platform 1 or 11 shows nothing, as does any failure on platform 1;
     * for example errCode 0 on platform 2 shows the success toast, and errCode 3 on platform 11
     * shows the failure toast.
     */
    public void showResultToast(int platform, int errCode, Object data) {
        if (errCode == 0) {
            if (platform == 1 || platform == 11) {
                return;
            }
            ToastUtil.showToastRes(R.string.vst_string_share_toast_success);
        } else {
            if (platform == 1) {
                return;
            }
            ToastUtil.showToastRes(R.string.vst_string_share_toast_failed);
        }
    }

    public void unregisterMessages() {
        if (messageHandler != null) {
            messageHandler.unregister();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 5523 is delivered only to FriendShareHandler instances; any other request
        // code goes to every collected handler.
        for (ActivityResultCallback handler : resultHandlers) {
            if (requestCode == 5523) {
                if (handler instanceof FriendShareHandler) {
                    handler.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                handler.onActivityResult(requestCode, resultCode, data);
            }

        }
    }

    public void release() {
        try {
            if (messageHandler != null) {

                messageHandler.unregister();
            }

            // Any exception here, such as from a null activity after it has been collected, is
            // caught and printed, so release itself does not throw.
            getActivity().removeActivityResultCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void performShare(ShareItem model) {
        if (shareContent == null || model == null || model.getShareInfo() == null) {
            return;
        }
        model.getShareInfo().shareContent(shareContent, null);
    }

    protected void onItemPrepared(ShareItem model) {
    }

    protected void handleShareMessage(Message message) {
        // 分享结果消息：arg1 为 0 完成，-1 取消，-2 失败
        if (message.what == 40040005) {
            switch (message.arg1) {
                case -1:
                    onCancel();
                    break;
                case 0:
                    // arg2 carries the platform and errCode is fixed at 0, so a completed message
                    // always takes the success branch of showResultToast.
                    onComplete(message.arg2, 0, message.obj);
                    break;
                case -2:
                    onError();
                    break;
            }
        }
    }

    protected void prepareShareState() {
        // Unregisters the previous handler's message ids before replacing it, so a re-shown dialog
        // does not leave the old handler receiving share messages.
        unregisterMessages();
        messageHandler = new ShareMessageHandler();
        // Each list gets its own ShareButtonBuilder; a null result is replaced with an empty list
        // below, so the dialog and bindItems never receive null.
        shareModels = createShareItems(new ShareButtonBuilder(activityRef.get(), this));
        customModels = createCustomItems(new ShareButtonBuilder(activityRef.get(), this));

        if (shareModels == null) {
            shareModels = new ArrayList<>();
        }

        if (customModels == null) {
            customModels = new ArrayList<>();
        }

        resultHandlers.clear();
        bindItems(shareModels);
        bindItems(customModels);

        // Adds this presenter as an activity result callback on every preparation; release removes
        // it again.
        activityRef.get().addActivityResultCallback(this);
    }

    public void onItemSelected(ShareItem model) {
        // Registering before the share starts lets the result message reach handleShareMessage;
        // onItemPrepared then runs before shouldShare so subclasses can fill shareContent first.
        registerMessages(40040005);
        onItemPrepared(model);
        if (shouldShare(model, shareContent)) {
            performShare(model);
        }
    }

    @Override
    public void onCancel() {
        Log2.info("leetag", "share onCancel");
        unregisterMessages();
    }

    @Override
    public final void onComplete(int platform, int errCode, Object data) {
        Log2.info("leetag", "share onComplete");
        unregisterMessages();
        handleResult(platform, errCode, data);
    }

    @Override
    public void onError() {
        Log2.info("leetag", "share onError");
        unregisterMessages();
        ToastUtil.showToastRes(R.string.vst_string_share_toast_failed);

    }

    /**
     * Runs on a common background thread and overwrites the message's target URL with the
     * shortened one in place; the method returns before that work finishes.
     */
    public void prepareContentAsync(ShareMessage msg) {
        Dispatcher.runOnCommonThread(() -> prepareContent(msg));

    }

    private static void prepareContent(ShareMessage shareContent) {
        shareContent.setTargetUrl(CommonWebApi.shortenUrl(shareContent.getTargetUrl()));
    }

    public void registerMessages(int... msgIds) {
        if (messageHandler != null) {
            messageHandler.register(msgIds);
        }
    }

    private void showDialog3(ShareDialog shareDialog) {
        ((YWDialogFragment) shareDialog).show(activityRef.get(), "BaseSharePresenter");
    }

    private void showDialogAndDismiss(ShareDialog shareDialog) {
        ((YWDialogFragment) shareDialog).show(activityRef.get(), "BaseSharePresenter");
    }

    public ShareMessage getShareContent() {
        return shareContent;
    }

    private class ShareMessageHandler extends Handler {
        Set<Integer> registeredMessages = new HashSet<>();

        ShareMessageHandler() {
            // Bound to the main looper, so handleShareMessage and the listener callbacks run on
            // the UI thread whichever thread sent the message.
            super(Looper.getMainLooper());
        }

        public void register(int... msgIds) {
            for (int msgId : msgIds) {
                registeredMessages.add(msgId);
            }
            MessageProxy.register(msgIds, this, true);
        }

        public void unregister() {
            // Copies every id registered on this handler into an array for
            // MessageProxy.unregister.
            int[] msgIds = new int[registeredMessages.size()];
            int index = 0;
            for (int msgId : registeredMessages) {
                msgIds[index] = msgId;
                index++;
            }
            MessageProxy.unregister(msgIds, this);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Forwards every delivered message; handleShareMessage ignores any id other than the
            // share result one.
            BaseSharePresenter.this.handleShareMessage(msg);
        }
    }
}
