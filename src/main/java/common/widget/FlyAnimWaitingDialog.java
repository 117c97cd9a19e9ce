/*
 * Waiting dialog that loops a frame animation with a tip line and can close itself after a delay.
 * Builder holds the options, and create inflates the layout into a new dialog, binds the two views
 * and hands itself to the dialog. show then applies the cancel options, starts the animation and,
 * for a positive delay, registers the handler with MessageProxy and sends a delayed message that
 * handleMessage turns into dismiss. create must run before show, because startAnim uses the views
 * bound there.
 */
package common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import messaging.DialogMessageHandler;
import messaging.MessageReceiver;

public class FlyAnimWaitingDialog extends YWBaseDialog implements MessageReceiver {
    /**
     * Routes messages delivered through MessageProxy to handleMessage.
     */
    private DialogMessageHandler messageHandler = new DialogMessageHandler(this);
    private Builder builder;
    public static class Builder {
        private ImageView  animView;
        private TextView tipsView;
        private Context context;
        private CharSequence tips;

        /**
         * Auto-dismiss delay in milliseconds; at 0 or below, show schedules nothing.
         */
        private int delayMillis;
        private boolean cancelable;
        private boolean canceledOnTouchOutside;


        public Builder setCancelable3(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside3(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setTips(CharSequence tips) {
            this.tips = tips;
            return this;
        }

        public Builder(Context context) {
            this.context = context;
        }


        private void bindViews(View view){
            tipsView = view.findViewById(R.id.fly_tips);
            animView = view.findViewById(R.id.anim_imageview);
        }
        public FlyAnimWaitingDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            FlyAnimWaitingDialog dialog = new FlyAnimWaitingDialog(context, R.style.enter_room_loading_dialog);
            // instantiate the dialog with the custom Theme
            View layout = inflater.inflate(R.layout.view_fly_anim_dialog, null);
            dialog.addContentView(layout, new android.view.ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            bindViews(layout);
            dialog.setBuilder(this);
            return dialog;
        }
        /**
         * Requires the image view's drawable to be an AnimationDrawable; setOneShot(false) makes
         * it loop until stopped.
         */
        public void startAnim() {
            tipsView.setText(tips);
            AnimationDrawable anim = (AnimationDrawable) animView.getDrawable();
            anim.setOneShot(false);
            anim.start();
        }
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    public FlyAnimWaitingDialog(@NonNull Context context) {
        super(context);
    }

    public FlyAnimWaitingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Same message code that show registers and sends.
            case -32758:
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        // Showing for a finishing activity is skipped. Any exception from super.show is printed
        // and swallowed, leaving the dialog unshown.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            boolean finishing = activity.isFinishing();
            if (finishing) {
                return;
            }
        }
        if (builder != null) {
            this.setCancelable(builder.cancelable);
            this.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
            builder.startAnim();
            if (builder.delayMillis > 0) {
                MessageProxy.register(-32758, messageHandler);
                MessageProxy.sendMessageDelay(-32758, 0, builder.delayMillis);
            }
        }

        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
