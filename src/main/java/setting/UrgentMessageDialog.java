/*
 * Top-anchored, full-width dialog that shows one urgent Message2 and closes itself after a
 * countdown. setMessage must be called before the dialog is created, because onCreate reads the
 * message text, picks the button label and records the message with PendingMessageHolder. The
 * button opens the message's action address in BrowserUI when it has one, then dismisses. dismiss
 * also stops the timer.
 */
package setting;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.common.UserCardManager;
import app.common.VersionUtils;
import app.message.data.ActionData;
import app.message.data.Message2;
import app.message.data.TextData;
import app.message2.PendingMessageHolder;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.ui.BrowserUI;
import common.widget.YWBaseDialog;

public class UrgentMessageDialog extends YWBaseDialog {
    private TextView mMessageText;
    private TextView mOkButton;
    private Message2 mMessage;
    private CountDownTimer mTimer;

    public UrgentMessageDialog(Context context) {
        super(context, cn.velmeria.lmkit.R.style.NoDimDialogStyle);
    }

    /**
     * Without this call before creation, the dialog shows only its layout and runs the timer.
     */
    public void setMessage(Message2 message) {
        mMessage = message;
    }

    /**
     * This uses the same address test as onCreate's label choice, so the browser opens only when
     * the button shows message_click_to_see. The timer is cancelled here, and dismiss cancels
     * mTimer as well.
     */
    private void onOkClick(CountDownTimer timer,View v){
        ActionData actionData = mMessage.findData(ActionData.class);
        if (actionData != null && !TextUtils.isEmpty(actionData.getAddress())){
            BrowserUI.startActivity(getContext(), actionData.getAddress(), false,
                    true, VersionUtils.getServerVersion(), MasterManager.getMasterId(),
                    UserCardManager.isLargeUserId(MasterManager.getMasterId()));
        }
        if (timer != null){
            timer.cancel();
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        if (mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
        if (getWindow() != null){
            super.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_urgent_message);
        getWindow().setBackgroundDrawableResource(R.drawable.transparent);
        getWindow().setGravity(Gravity.TOP);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        getWindow().setWindowAnimations(R.style.TopInOutAnim);
        setCanceledOnTouchOutside(false);
        // Neither an outside touch nor back closes the dialog; only the button or the timer does.
        setCancelable(false);
        // Closes the dialog automatically after about ten seconds.
        CountDownTimer timer = new CountDownTimer(10200, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Checked again here because the window may already be gone when the countdown
                // ends.
                if (getWindow()!=null) {
                    dismiss();
                }
            }
        };

        mTimer = timer;
        mMessageText = findViewById(cn.velmeria.pengpeng.R.id.text);
        if (mMessage != null){
            // The text comes from the TextData with id 2. If there is none, the text view is set
            // empty.
            TextData textData = mMessage.findDataById(TextData.class, 2);
            mMessageText.setText(textData!=null?textData.getText():"");
            mOkButton = findViewById(R.id.ok);
            ActionData data = mMessage.findData(ActionData.class);
            if (data != null && !TextUtils.isEmpty(data.getAddress())){
                mOkButton.setText(R.string.message_click_to_see);
            }else {
                mOkButton.setText(R.string.chat_room_i_see);
            }
            // The captured timer is the same object stored in mTimer.
            mOkButton.setOnClickListener(view -> onOkClick(timer, view));
            PendingMessageHolder.setPendingMessage(mMessage);
        }

        // The timer starts whether or not a message was set.
        timer.start();
    }
}
