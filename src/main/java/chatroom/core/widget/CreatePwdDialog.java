/*
 * Asks for a room password and hands the trimmed text to a listener. The constructor inflates the
 * layout, attaches a text watcher and both button handlers, then disables OK until the field holds
 * a non-blank character. Callers set the listener with setConfirmListener and can call focusInput
 * to focus the field and get it back.
 */
package chatroom.core.widget;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.context.AppContext;

import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.pengpeng.R;

import common.widget.YWBaseDialog;

public class CreatePwdDialog extends YWBaseDialog {
    private EditText pwdEdit;
    private Button okButton;
    private Button cancelButton;
    private OnPasswordConfirmListener listener;


    public CreatePwdDialog(Context context) {
        super(context, R.style.DimDialogStyle);
        setContentView(R.layout.v5_dialog_chat_room_create_pwd);
        pwdEdit = findViewById(R.id.chat_room_lock_edit);
        okButton = findViewById(R.id.chat_room_lock_ok);
        cancelButton = findViewById(R.id.chat_room_lock_cancel);

        pwdEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed length decides, so a field of only spaces keeps OK disabled, while " ab
                // " enables it.
                okButton.setEnabled(pwdEdit.getText().toString().trim().length() > 0);
            }
        });

        okButton.setOnClickListener(this::onOkClicked);
        cancelButton.setOnClickListener(this::onCancelClicked);

        // 默认值
        okButton.setEnabled(false);
    }

    private void onOkClicked(View view) {
        // With no listener set, OK does nothing and the dialog stays open.
        if (null != listener) {
            listener.onConfirm(pwdEdit.getText().toString().trim());
            dismiss();
        }
    }

    private void onCancelClicked(View view) {
        // 让键盘下去
        ActivityHelper.defaultHideSoftInput(AppContext.getTopActivity());
        dismiss();
    }

    public EditText focusInput() {
        pwdEdit.requestFocus();
        return pwdEdit;
    }

    public void setConfirmListener(OnPasswordConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnPasswordConfirmListener {
        void onConfirm(String password);
    }
}
