/*
 * Dialog that collects a room password of one to six characters and passes it to a listener. The
 * constructor fills the field with the given password, chooses a hint by mode and wires both
 * buttons. Confirming passes the trimmed text to the listener set through setListener and then
 * closes. Every close goes through the overridden dismiss, which hides the soft keyboard first.
 */
package chatroom.core.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.pengpeng.R;

import common.widget.YWBaseDialog;

import app.context.AppContext;

public class ChatRoomLockDialog extends YWBaseDialog {
    private EditText passwordInput;
    private Button okButton, cancelButton;
    private PasswordListener passwordListener;

    /**
     * @param mode 0:input mode 1:change password mode
     */
    public ChatRoomLockDialog(Context context, String password, int mode) {
        super(context, R.style.DimDialogStyle);
        setContentView(R.layout.dialog_chat_room_lock_input_passwd);
        passwordInput = findViewById(R.id.chat_room_lock_edit);
        okButton = findViewById(R.id.chat_room_lock_ok);
        cancelButton = findViewById(R.id.chat_room_lock_cancel);

        // Typed input is capped at six characters. The watcher below enables OK only for a trimmed
        // length of one to six, so an entry of only spaces leaves OK disabled.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(6);
        passwordInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                int length = editable.toString().trim().length();
                okButton.setEnabled(length >= 1 && length <= 6);
            }
        });

        passwordInput.setFilters(new InputFilter[]{lengthFilter});
        // The text is set after the watcher is attached, so the OK button's enabled state already
        // reflects this initial password.
        passwordInput.setText(password);
        // A mode other than 0 or 1 leaves the hint unset.
        if (mode == 0) {
            passwordInput.setHint(AppContext.getAppContext().getString(R.string.vst_string_lock_please_input_passwd_chat_room));
        } else if (mode == 1) {
            passwordInput.setHint(AppContext.getAppContext().getString(R.string.vst_string_chat_room_lock_please_change_password));
        }
        okButton.setOnClickListener(this::onOkClicked);
        cancelButton.setOnClickListener(this::onCancelClicked);
    }


    private void onOkClicked(View v) {
        String passwd = passwordInput.getText().toString().trim();
        // A blank entry is rejected here as well as by the watcher, so the listener never receives
        // an empty password.
        if (TextUtils.isEmpty(passwd)) return;
        if (passwordListener != null) {
            passwordListener.onPasswordConfirmed(passwd);
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        ActivityHelper.hideSoftInput(AppContext.getTopActivity(), passwordInput);
        super.dismiss();
    }

    public EditText focusInput() {
        passwordInput.requestFocus();
        return passwordInput;
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    public void setListener(PasswordListener listener) {
        passwordListener = listener;
    }

    public interface PasswordListener {
        void onPasswordConfirmed(String passwd);
    }
}
