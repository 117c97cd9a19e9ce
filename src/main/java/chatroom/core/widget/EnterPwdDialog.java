/*
 * Password prompt for entering a chat room. OK is enabled only for non-blank input, and either an
 * OK click or the keyboard's done action passes the trimmed password to the listener and dismisses
 * the dialog.
 */
package chatroom.core.widget;

import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.pengpeng.R;

import common.widget.YWBaseDialog;

public class EnterPwdDialog extends YWBaseDialog {
    private EditText pwdEditText;

    private ImageView okView;

    private OnPwdInputListener listener;

    public EnterPwdDialog(Context context) {
        super(context, R.style.DimDialogStyle);
        setContentView(R.layout.dialog_chat_room_enter_pwd);
        okView = findViewById(R.id.chat_room_enter_pwd_ok);
        pwdEditText = findViewById(R.id.chat_room_enter_pwd_et);
        pwdEditText.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input, such as two spaces, trims to length 0 and keeps OK
                // disabled.
                okView.setEnabled(pwdEditText.getText().toString().trim().length() > 0);
            }
        });
        pwdEditText.setOnEditorActionListener((v, actionId, event) -> handleEditorAction(v, actionId, event));
        okView.setOnClickListener(v -> onOkClick(v));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        okView.setEnabled(false);
    }

    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done counts only while OK is enabled. The method returns false, so the editor still
        // applies its default done handling.
        if (actionId == EditorInfo.IME_ACTION_DONE && okView.isEnabled()) {
            if (listener != null) {
                listener.onPwdInput(pwdEditText.getText().toString().trim());
                dismiss();
            }
        }
        return false;
    }

    private void onOkClick(View v) {
        // With no listener set, OK does nothing and the dialog stays open.
        if (listener != null) {
            listener.onPwdInput(pwdEditText.getText().toString().trim());
            dismiss();
        }
    }

    public EditText getPwdEditText() {
        // Requests focus on each call before returning the field.
        pwdEditText.requestFocus();
        return pwdEditText;
    }

    public void setOnPwdInputListener(OnPwdInputListener listener) {
        this.listener = listener;
    }

    public interface OnPwdInputListener {
        void onPwdInput(String pwd);
    }
}
