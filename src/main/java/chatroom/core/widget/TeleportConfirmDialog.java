/*
 * Asks the user to accept or refuse a teleport between two peers, showing both avatars, a
 * countdown and a message naming the other peer. Accept and refuse send dealTransfer with true or
 * false, the countdown reaching zero sends false, and the state-change message only closes the
 * dialog. The handler is registered in the constructor and unregistered when the window detaches.
 * It reaches the dialog only through a weak reference.
 */
package chatroom.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.model.PeerRelation;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.widget.StateButton;
import cn.velmeria.pengpeng.R;

import common.widget.TimerText;
import common.widget.YWBaseDialog;

import app.image2.ImageLoader2;

import image.view.WebImageProxyView;

import java.lang.ref.WeakReference;

import request.ChatRoomRequest;

public class TeleportConfirmDialog extends YWBaseDialog {
    // teleport state changed elsewhere, close this dialog
    private final int[] msgIds = new int[]{
            40120360
    };
    private final TeleportHandler handler;
    private WebImageProxyView leftAvatar, rightAvatar;
    private TimerText countdownText;
    private TextView messageText;
    private StateButton refuseButton;
    private Button acceptButton;

    public TeleportConfirmDialog(@NonNull Context context, PeerRelation relation) {
        super(context, R.style.RecommendDialogStyle);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.dialog_view_delivery);
        setCanceledOnTouchOutside(false);

        // initView must run before bindData, which fills the views it finds.
        initView();
        bindData(relation);

        handler = new TeleportHandler(this);
        // This registration pairs with the unregister in onDetachedFromWindow.
        MessageProxy.register(msgIds, handler);
    }

    private void onRefuseClick(View view) {
        ChatRoomRequest.dealTransfer(false);
        dismiss();
    }

    private void onAcceptClick(View view) {
        ChatRoomRequest.dealTransfer(true);
        dismiss();
    }

    /**
     * Called by the timer as it counts. It acts only once the total reaches zero or below: it
     * stops the timer, declines the transfer and closes.
     */
    private void onCountdownTick(int totalDuration, int countedDuration) {
        if (totalDuration <= 0) {
            countdownText.stopTimer();
            //客户端拒绝传送操作
            ChatRoomRequest.dealTransfer(false);
            dismiss();
        }
    }

    private void bindData(PeerRelation relation) {
        ImageLoader2.getInstance().displayAvatar(relation.getPeerId1(), leftAvatar);
        ImageLoader2.getInstance().displayAvatar(relation.getPeerId2(), rightAvatar);
        // The timer starts from the relation's duration, with both its maximum and its current
        // value set to it, and reports to onCountdownTick as it runs.
        countdownText.setFormat(2);
        countdownText.setOrder(0);
        countdownText.setMaxDuration(relation.getDuration());
        countdownText.setCurrentDuration(relation.getDuration());
        countdownText.setOnGetCurrentListener((totalDuration, countedDuration) -> onCountdownTick(totalDuration, countedDuration));
        countdownText.restartTimer();

        String otherName;
        // Picks the peer who is not the signed-in user. If peerId1 equals the master id, the other
        // name is peerName2; otherwise, including when neither id matches, it is peerName1.
        if (relation.getPeerId1() == MasterManager.getMasterId()) {
            otherName = relation.getPeerName2();
        } else {
            otherName = relation.getPeerName1();
        }

        String msg = String.format(getContext().getString(R.string.vst_string_room_teleport_alert_content), otherName);
        // Only the other peer's name inside the formatted text is coloured #5ab2ff.
        CharSequence spannableMsg = ParseIOSEmoji.getColorString(msg, otherName, Color.parseColor("#5ab2ff"));
        messageText.setText(spannableMsg);
    }

    private void initView() {
        leftAvatar = findViewById(R.id.avatar_a);
        rightAvatar = findViewById(R.id.avatar_b);
        countdownText = findViewById(R.id.timer_text);
        messageText = findViewById(R.id.msg_text);
        refuseButton = findViewById(R.id.refuse_btn);
        acceptButton = findViewById(R.id.accept_btn);

        // Outside touches are also turned off in the constructor, so neither the back press nor a
        // tap outside can close the dialog. Only the buttons, the timer or the message can.
        setCancelable(false);

        refuseButton.setOnClickListener(view -> onRefuseClick(view));
        acceptButton.setOnClickListener(view -> onAcceptClick(view));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MessageProxy.unregister(msgIds, handler);
    }

    /**
     * Static, with a weak reference, so the handler registered with MessageProxy does not keep the
     * dialog alive. Once the dialog is collected, the message is ignored.
     */
    public static class TeleportHandler extends Handler {
        public WeakReference<TeleportConfirmDialog> dialogRef;

        public TeleportHandler(TeleportConfirmDialog parent) {
            dialogRef = new WeakReference<>(parent);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 40120360: {
                    TeleportConfirmDialog dialog = dialogRef.get();
                    if (dialog != null) {
                        // Unlike the buttons and the timer, this path sends nothing to the server;
                        // it only closes the dialog.
                        dialog.dismiss();
                    }
                    break;
                }
            }
        }
    }
}
