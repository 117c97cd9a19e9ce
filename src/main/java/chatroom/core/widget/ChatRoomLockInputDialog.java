/*
 * Modal input dialog that accepts exactly seven trimmed characters and hands them to a
 * LockInputListener. A text watcher enables the OK button only at that length, and the confirm
 * handler checks the length again. Every close path hides the soft keyboard first.
 */
package chatroom.core.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.context.AppContext;

import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.pengpeng.R;

import common.widget.YWBaseDialog;

public class ChatRoomLockInputDialog extends YWBaseDialog {
    private Button cancelButton;

    private Button okButton;

    private EditText inputEdit;

    private LockInputListener listener;

    public ChatRoomLockInputDialog(Context context, String defaultPasswd) {
        super(context, R.style.DimDialogStyle);
        setContentView(R.layout.dialog_chat_room_lock_input_id);
        inputEdit = findViewById(R.id.chat_room_lock_edit);
        okButton = findViewById(R.id.chat_room_lock_ok);
        cancelButton = findViewById(R.id.chat_room_lock_cancel);
        // The filter caps raw input at 7 characters, but the watcher counts trimmed text, so "
        // 123456" fills the field yet leaves OK disabled.
        final InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(7);
        inputEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                okButton.setEnabled(s.toString().trim().length() == 7);
            }
        });
        inputEdit.setFilters(new InputFilter[]{lengthFilter});
        // The watcher and filter are both attached before setText, so the default value sets the
        // OK state at once and a longer default is cut to 7 characters.
        inputEdit.setText(defaultPasswd);

        okButton.setOnClickListener(this::onConfirmClick);
        cancelButton.setOnClickListener(this::onCancelClick);

    }

    private void onConfirmClick(View view) {
        String password = inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            return;
        }
        // Input of any other length is ignored and the dialog stays open; with no listener set,
        // the text is dropped but the dialog still closes.
        if (password.length() == 7) {
            if (listener != null) {
                listener.onInput(password);
            }
            dismiss();
        }
    }


    @Override
    public void dismiss() {
        // Hides the keyboard through the top activity before closing, so confirm and cancel both
        // leave no keyboard up.
        ActivityHelper.hideSoftInput(AppContext.getTopActivity(), inputEdit);
        super.dismiss();
    }

    /**
     * Requests focus and returns the field so the caller can open the soft keyboard on it right
     * after show.
     */
    public EditText focusInput() {
        inputEdit.requestFocus();
        return inputEdit;
    }

    private void onCancelClick(View view) {
        dismiss();
    }


    public void setListener(LockInputListener listener) {
        this.listener = listener;
    }


    public interface LockInputListener {
        void onInput(String password);
    }
}
