/*
 * Feeds a list of chat messages into a RecyclerView and wires each row's user actions to message
 * operations. MessageViewHolderFactory maps every message to a view type and builds the matching
 * holder. onBindViewHolder then attaches a listener chosen by holder class, hands over the
 * previous message and binds. Menu callbacks build a list of labels from the message's ioType,
 * state and media type, and the label the user picks is matched by string back to copy, resend,
 * forward, revoke, delete, report, voice-route or bubble actions. Resend runs behind a
 * confirmation dialog and report behind a waiting dialog, and both end in MessageManager,
 * MessageProxy or ReportApi calls.
 */
package message.c2c.recycler;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.focus.FriendManager;

import app.message.data.LongTextAttachmentData;
import app.message.data.Message2;
import app.message.data.ReplyVoiceMessage;
import app.message.data.TextData;
import app.message.data.VoiceAttachmentMessage;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.account2.LoginManager2;

import app.api.HttpResult;
import app.api.ReportApi;

import app.toast.ToastUtil;

import message.MessageForwardUI;
import message.MessageCallback;

import message.holder.MessageViewHolderFactory;

import msgui.recylcer.holder.BaseMessageViewHolder;
import msgui.recylcer.holder.LeftChatTextHolder;
import msgui.recylcer.holder.RightChatTextHolder;
import msgui.recylcer.holder.YWChatGiftV37Holder;
import msgui.recylcer.holder.YWChatGiftViewHolderReceiverFlower;
import msgui.view.MessageBottomNormalDialog;

import ornament.MyOrnamentUI;

import share.ShareUtils;

import ui.recyclerview.adapter.YwRecyclerViewAdapter;

import app.context.AppContext;
import app.context.ClipboardUtils;

import app.chat.callback.OrnamentListener;
import app.chat.callback.ItemEventListener;
import app.chat.callback.ListItemListener;

import app.gift.GiftSource;

import app.message2.ProximityAudioRouter;
import app.message2.MessageManager;
import app.message2.MessageFactory;

import app.settings.SettingsStore;

import app.family.notify.GroupType;

/**
 * The constructor's context is cast to FragmentActivity, Activity and BaseActivity on different
 * paths, so it must satisfy all three casts or those actions throw ClassCastException.
 */
public class ChatRecycleViewAdapterNew extends YwRecyclerViewAdapter<Message2> {
    private Context context;
    /**
     * Optional callback used only by the gift holders' onSelect, where it is null-checked.
     */
    private MessageCallback listener;
    /**
     * Search keyword for text rows; while it is null or empty, onLoadFinish of text holders
     * returns at once.
     */
    private String keyword;

    public ChatRecycleViewAdapterNew(Context context) {
        this.context = context;
    }

    public void setListener(MessageCallback listener) {
        this.listener = listener;
    }

    /**
     * 长按复制内容
     */
    private void showBottomDialogCopyTips(final String content) {
        // The dialog's only action copies the given content; it is shown through the activity's
        // fragment manager under the tag "FragmentActivity".
        MessageBottomNormalDialog messageBottomNormalDialog = new MessageBottomNormalDialog();
        messageBottomNormalDialog.setListener(new MessageBottomNormalDialog.DialogListener() {
            @Override
            public void onDialogClick() {
                copyText(content);
            }
        });
        messageBottomNormalDialog.show((androidx.fragment.app.FragmentActivity) context,"FragmentActivity");
    }

    /**
     * Read each time onLoadFinish fires, so a new value affects only later load finishes.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the same factory that onCreateViewHolder uses, so both calls
        // must keep producing compatible values.
        Message2 message2 = getItems().get(position);
        return MessageViewHolderFactory.INSTANCE.resolveMessageType(message2, false);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        List<Message2> messageList = getItems();
        // An empty list or an out-of-range position leaves the holder untouched instead of
        // throwing, so a recycled holder can keep its previous content.
        if (messageList == null || messageList.size() == 0 || position >= messageList.size()) {
            return;
        }
        Message2 message = getItems().get(position);
        // Every holder from the factory is assumed to be a BaseMessageViewHolder, or this cast
        // throws.
        BaseMessageViewHolder messageViewHolder = (BaseMessageViewHolder) holder;
        messageViewHolder.bindAdapter(this);
        // A fresh listener replaces the old one on every bind, and its kind depends on the holder
        // class: gift holders, left or right text holders, or any other holder.
        if (holder instanceof YWChatGiftV37Holder || holder instanceof YWChatGiftViewHolderReceiverFlower) {
            messageViewHolder.setItemEventListener(new OrnamentListener<Message2>() {
                @Override
                public void onShow(@NonNull Message2 message2, int i) {
                }

                @Override
                public void onBind(@NonNull Message2 message2, int i) {

                }

                @Override
                public void onUnbind(@NonNull Message2 message2, int i) {
                }

                @Override
                public void onClick(@NonNull Message2 message, int position) {
                    confirmResend(message);
                }

                @Override
                public void onSelect(@NonNull GiftSource giftSource) {
                    if (listener != null) {
                        // The callback always receives GiftSource.FROM_CHAT_APPRENTICE, whatever
                        // source the holder passes to onSelect.
                        listener.onMessage(GiftSource.FROM_CHAT_APPRENTICE);
                    }
                }
            });
        } else {
            if (holder instanceof LeftChatTextHolder || holder instanceof RightChatTextHolder) {
                messageViewHolder.setItemEventListener(new ListItemListener<Message2>() {
                    @Override
                    public void onShow(@NonNull Message2 message2, int i) {

                    }

                    @Override
                    public void onBind(@NonNull Message2 message2, int i) {

                    }

                    @Override
                    public void onUnbind(@NonNull Message2 message2, int i) {
                        // For text and default holders, onUnbind is the callback that opens the
                        // message menu, while onClick always asks to resend.
                        showMessageMenu(message2);
                    }

                    @Override
                    public void onLoadFinish() {
                        // With a keyword set, the shown text is compared with it exactly: a match
                        // with a bound message opens the normal menu, anything else opens a copy
                        // dialog for the keyword itself; e.g. keyword "hi" on a row showing "hi
                        // there" leads to the copy dialog.
                        if (TextUtils.isEmpty(keyword)) {
                            return;
                        }
                        CharSequence currentMessage;
                        // Left and right holders expose their text through different getters; the
                        // else branch relies on the outer check that the holder is one of the two.
                        if (holder instanceof LeftChatTextHolder) {
                            currentMessage = ((LeftChatTextHolder) holder).getText();
                        } else {
                            currentMessage = ((RightChatTextHolder) holder).getDisplayText();
                        }
                        Message2 curMessage = messageViewHolder.getCurrentData();
                        if (TextUtils.equals(currentMessage, keyword) && curMessage != null) {
                            showMessageMenu(curMessage);
                        } else {
                            showBottomDialogCopyTips(keyword);
                        }
                    }

                    @Override
                    public void onClick(@NonNull Message2 message, int position) {
                        confirmResend(message);
                    }
                });
            } else {
                messageViewHolder.setItemEventListener(new ItemEventListener<Message2>() {
                    @Override
                    public void onShow(@NonNull Message2 message2, int i) {
                    }

                    @Override
                    public void onBind(@NonNull Message2 message2, int i) {

                    }

                    @Override
                    public void onUnbind(@NonNull Message2 message2, int i) {
                        showMessageMenu(message2);
                    }

                    @Override
                    public void onClick(@NonNull Message2 message, int position) {
                        confirmResend(message);
                    }
                });
            }
        }
        // Position 0 has no earlier item, so setPreData is not called for it.
        if (position > 0) {
            Message2 previousData = messageList.get(position - 1);
            messageViewHolder.setPreData(previousData);
        }
        // setPreData runs before bind so the earlier message is already in place while the holder
        // binds.
        messageViewHolder.bind(message, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Holders are built from the view type alone, with 0 and GroupType.DEFAULT fixed for every
        // row.
        return MessageViewHolderFactory.INSTANCE.createViewHolder(viewType, this, 0, viewGroup, GroupType.DEFAULT);
    }

    /**
     * Builds the labels in display order. handleMessageOption later finds the choice by matching
     * this exact label text, so any label added here needs a matching branch there, or it falls
     * through to handleBubbleOption.
     */
    private void showMessageMenu(final Message2 message) {
        List<String> options = new ArrayList<>();
        if (message.hasData(VoiceAttachmentMessage.class) || message.hasData(ReplyVoiceMessage.class)) {
            // The voice label names the mode to switch to: play mode 0 offers the in-call label,
            // and any other value offers the normal label.
            options.add(context.getString(SettingsStore.getVoicePlayMode() == 0 ? R.string.vst_string_message_voice_mode_in_call : R.string.vst_string_message_voice_mode_normal));
        }
        // Messages with ioType 0, state 3 and no send in progress get copy (text only) and resend;
        // all other messages take the else branch.
        if (message.getIoType() == 0 && (message.getState() == 3)
                && !MessageManager.isSending(message.getSeqId())) {

            if (message.findData(TextData.class) != null || message.findData(LongTextAttachmentData.class) != null) {
                options.add(context.getString(R.string.vst_string_common_copy));
            }
            options.add(context.getString(R.string.common_resend));
        } else {

            if (message.findData(TextData.class) != null || message.findData(LongTextAttachmentData.class) != null) {
                // In the else branch, copy is offered for text content unless the media type is
                // 29, and forward for every media type except 1, 4, 24, 31 and 35.
                if (message.getMediaType() != 29) {
                    options.add(context.getString(R.string.vst_string_common_copy));
                }
            }
            if (message.getMediaType() != 4
                    && message.getMediaType() != 24
                    && message.getMediaType() != 1
                    && message.getMediaType() != 31
                    && message.getMediaType() != 35) {
                options.add(context.getString(R.string.vst_string_common_forward));
            }
        }
        // Revoke is added only for ioType 0 messages that are in state 2 or still sending, are not
        // media type 24, and whose user is a friend.
        if (message.getIoType() == 0
                && ((message.getState() == 2) || MessageManager.isSending(message.getSeqId()))
                && (message.getMediaType() != 24) && FriendManager.isFriend(message.getUserId())) {
            options.add(context.getString(R.string.vst_string_common_revoke));//撤回消息
        }

        // Delete is appended for every message. Then comes the bubble label when
        // buildBubbleOptions returns one, and report for ioType 1 messages other than media type
        // 24.
        options.add(context.getString(R.string.vst_string_default_delete));
        options.addAll(buildBubbleOptions(message));
        if (message.getIoType() == 1 && message.getMediaType() != 24) {
            options.add(context.getString(R.string.vst_string_common_accuse));
        }

        // Example: an ioType 1 text message of media type 2 with no voice data yields Copy,
        // Forward, Delete, Report; revoke and the bubble label need ioType 0.
        String[] items = new String[options.size()];
        options.toArray(items);

        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(context);
        builder.setTitle(R.string.common_please_select);
        // The click lambda captures this same items array, so which indexes the labels exactly as
        // displayed.
        builder.setItems(items, (dialog, which) -> {
            handleMessageOption(items, message, dialog, which);
        });
        final Dialog dialog = builder.create();
        // Back or an outside touch closes the menu without calling handleMessageOption.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Every resend path goes through this confirmation; only the positive button continues, and
     * cancel just closes it.
     */
    private void confirmResend(final Message2 message) {
        new AlertDialogEx.Builder(context).setTitle(cn.velmeria.lmkit.R.string.common_prompt).setMessage(R.string.message_resend_sure)
                .setPositiveButton(R.string.vst_string_common_ok, (dialog, which) -> {
                    resendMessage(message, dialog, which);
                }).setNegativeButton(R.string.common_cancel, null).create().show();
    }

    private void resendMessage(final Message2 message, DialogInterface dialog, int which) {
        // Resend stops with a toast when there is no network or the user is not online, checked in
        // that order, and leaves the message state unchanged.
        if (!NetworkHelper.isConnected(context)) {
            ((BaseActivity) context).showToast(R.string.vst_string_common_network_unavailable);
        } else {
            if (!MasterManager.isUserOnline()) {
                ((BaseActivity) context).showToast(R.string.common_network_error);
            } else {
                // The MessageProxy event carries only the user id; the message itself reaches
                // MessageManager through cacheSendingMessage and onMessageSaved.
                message.setState(1);
                MessageManager.cacheSendingMessage(message);
                MessageProxy.sendMessage(40070001, message.getUserId());
                MessageManager.onMessageSaved(message);
            }
        }
    }

    /**
     * Returns an empty list for a null message, for media type 24 or for any ioType other than 0;
     * otherwise it returns one label from AppContext.getString3, the same call handleBubbleOption
     * compares against.
     */
    private List<String> buildBubbleOptions(Message2 message) {
        List<String> options = new java.util.ArrayList<>();
        if (message != null && message.getIoType() == 0
                && message.getMediaType() != 24) {
            options.add(AppContext.getString3(R.string.vst_string_bubble_change_used));
        }
        return options;
    }

    /**
     * Static, so it uses neither the adapter's context nor its keyword; the clip is labeled
     * "message".
     */
    private static void copyText(String content) {
        ClipboardUtils.copyLabeledText("message", content);
        ToastUtil.showToastRes(R.string.vst_string_message_copy_tip);
    }

    /**
     * Labels are compared in a fixed order and the first equal one wins, so two resources with
     * identical text would always resolve to the earlier branch.
     */
    private void handleMessageOption(final String[] items, final Message2 message, DialogInterface dialog, int which) {
        if (items[which].equals(context.getString(R.string.vst_string_default_delete))) {
            // For media type 31, proximity-routed playback is stopped before the message is passed
            // to MessageManager.updateMessage.
            if (message.getMediaType() == 31) {
                ProximityAudioRouter.getInstance().stopPlayback();
            }
            MessageManager.updateMessage(message);
        } else if (items[which].equals(context.getString(R.string.vst_string_common_copy))) {
            MessageFactory.copyMessageText(message);
        } else if (items[which].equals(context.getString(R.string.common_resend))) {
            confirmResend(message);
        } else if (items[which].equals(context.getString(R.string.vst_string_common_forward))) {
            MessageForwardUI.startForward((Activity) context, message);
        } else if (items[which].equals(context.getString(R.string.vst_string_common_accuse))) {
            accuseMessage(message);
        } else if (items[which].equals(context.getString(R.string.vst_string_message_voice_mode_in_call))) {
            // Example of the toggle: mode 0 shows the in-call label, and picking it stores 3 and
            // disables routing. The next menu then shows the normal label, which stores 0 and
            // enables routing again.
            SettingsStore.setVoicePlayMode(3);
            ProximityAudioRouter.getInstance().setRouteEnabled(false);
        } else if (items[which].equals(context.getString(R.string.vst_string_message_voice_mode_normal))) {
            SettingsStore.setVoicePlayMode(0);
            ProximityAudioRouter.getInstance().setRouteEnabled(true);
        } else if (items[which].equals(context.getString(R.string.vst_string_common_revoke))) {
            MessageManager.sendMessageToServer(message);
        } else {
            // Any label not matched above lands here, including the bubble label; an unrecognised
            // label returns false and does nothing.
            handleBubbleOption(items[which]);
        }
    }

    private boolean handleBubbleOption(String option) {
        if (AppContext.getString3(R.string.vst_string_bubble_change_used).equals(option)) {
            MyOrnamentUI.startActivity(context);
            return true;
        }
        return false;
    }

    private void accuseMessage(final Message2 message) {
        final BaseActivity baseActivity = (BaseActivity) context;
        // The waiting dialog is shown before the request starts and is dismissed only in
        // handleAccuseResult.
        baseActivity.showWaitingDialog(R.string.common_submitting, 15000);
        // The report type is 0 when the sender is a friend and 1 otherwise, and it is computed on
        // the calling thread before the request.
        final int type = FriendManager.isFriend(message.getUserId()) ? 0 : 1;
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                // The request runs on the common thread, and its callback is posted back to the UI
                // thread because the result handler touches dialogs and toasts.
                ReportApi.reportSms(message, type, LoginManager2.getPublicKey(), result -> postAccuseResult(baseActivity, result), 0);
            }

            private void postAccuseResult(final BaseActivity baseActivity, final HttpResult result) {
                Dispatcher.runOnUiThread(() -> handleAccuseResult(baseActivity, result));
            }

            private void handleAccuseResult(BaseActivity baseActivity, HttpResult result) {
                baseActivity.dismissWaitingDialog();
                // A null result object counts as -1. The value -4 is checked before isSuccess, so
                // it shows the feedbacking toast whatever the success flag says.
                int reportResult = result.getObject() != null ? (int) result.getObject() : -1;
                if (reportResult == -4) {
                    ShareUtils.showToast(R.string.vst_string_accuse_user_feedbacking);
                } else if (!result.isSuccess()) {
                    baseActivity.showToast(R.string.vst_string_accuse_failed);
                } else {
                    baseActivity.showToast(R.string.vst_string_accuse_success);
                }
            }
        });
    }
}
