/*
 * Modal waiting dialog with an optional message that can close itself after a delay. A Builder
 * collects the message, cancel flags, delay and a weakly held callback; create() builds the dialog
 * and hands it the builder, whose values are applied on each show(). When the delay is positive,
 * show() registers the handler for message -32758 with MessageProxy and schedules that message.
 * handleMessage then notifies the callback's onTimeout and dismisses, and dismiss() unregisters
 * the handler.
 */
package common.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import java.lang.ref.WeakReference;

import messaging.DialogMessageHandler;
import messaging.MessageReceiver;

import common.widget.dialog.CancelCallback;

public class WaitingDialog extends YWBaseDialog implements MessageReceiver {

    private TextView messageView;
    /**
     * Set only by Builder.create(). A dialog made with the public constructor keeps it null, so
     * show() skips every builder setting and schedules no timeout.
     */
    private Builder builder;

    /**
     * Routes messages delivered through MessageProxy back to handleMessage on this dialog.
     */
    private DialogMessageHandler messageHandler = new DialogMessageHandler(this);

    public WaitingDialog(Context context) {
        super(context, R.style.WaitingDialogStyle);
        setContentView(R.layout.custom_waiting_dialog);
        messageView = findViewById(R.id.waiting_dialog_message);
    }

    @Override
    public void dismiss() {
        // Undoes the registration made in show() when a delay was set. It runs on every dismiss,
        // including the one triggered by the timeout.
        MessageProxy.unregister(-32758, messageHandler);
        super.dismiss();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -32758:
                // callback is null when setCallback was never called, and get() returns null once
                // the referent has been collected; in either case the dialog still closes.
                if (builder.callback != null) {
                    CancelCallback callback = builder.callback.get();
                    if (callback != null) {
                        callback.onTimeout();
                    }
                }
                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public void show() {
        // Showing is skipped when the hosting Activity is already finishing.
        if (getContext() instanceof Activity) {
            if (((Activity) getContext()).isFinishing()) {
                return;
            }
        }
        if (builder != null) {
            messageView.setText(builder.message);
            // A null or empty message hides the text view instead of leaving a blank gap.
            if (TextUtils.isEmpty(builder.message)) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setVisibility(View.VISIBLE);
            }
            setCancelable(builder.cancelable);
            setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
            // A delay of zero or less schedules nothing, so the dialog stays open until it is
            // dismissed some other way.
            if (builder.delay > 0) {
                // 延时后通过消息自动关闭
                MessageProxy.register(-32758, messageHandler);
                MessageProxy.sendMessageDelay(-32758, 0, builder.delay);
            }
        }
        try {
            // Any exception from showing the window is printed and swallowed.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setBuilder(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        private Context context;
        private CharSequence message;
        private boolean cancelable;
        private boolean canceledOnTouchOutside;
        private int delay;
        /**
         * Held weakly, so a pending timeout does not keep the callback's owner reachable.
         */
        private WeakReference<CancelCallback> callback;
        public Builder(Context context) {
            this.context = context;
        }
        /**
         * Each call builds a new dialog bound to this same builder, so later setter calls change
         * what those dialogs apply on their next show().
         */
        public WaitingDialog create() {
            WaitingDialog dialog = new WaitingDialog(context);
            dialog.setBuilder(this);
            return dialog;
        }
        public Builder setCancelable4(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }
        public Builder setCanceledOnTouchOutside5(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }
        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }
        public Builder setDelay(int delay) {
            this.delay = delay;
            return this;
        }
        public Builder setCallback(CancelCallback callback) {
            this.callback = new WeakReference<>(callback);
            return this;
        }
    }
}
