/*
 * Modal input dialog for a seat password of one to six trimmed characters, passed to a
 * PasswordInputListener on confirm. It has only an OK button; closing always hides the soft
 * keyboard first.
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

public class SeatPasswordInputDialog extends YWBaseDialog {
    private Button okButton;

    private EditText inputEdit;

    private PasswordInputListener listener;

    public SeatPasswordInputDialog(Context context, String defaultPasswd) {
        super(context, R.style.DimDialogStyle);
        setContentView(R.layout.dialog_chat_room_seat_input_passwd);
        inputEdit = findViewById(R.id.chat_room_lock_edit);
        okButton = findViewById(R.id.chat_room_lock_ok);
        // The filter stops raw input at 6 characters, and the watcher enables OK for a trimmed
        // length of 1 to 6, so "  " keeps OK disabled while "a" enables it.
        final InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(6);
        inputEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                int len = s.toString().trim().length();
                okButton.setEnabled(len <= 6 && len >= 1);
            }
        });
        inputEdit.setFilters(new InputFilter[]{lengthFilter});
        // Set after the watcher and filter, so the default value fixes the button state and is cut
        // to 6 characters if longer.
        inputEdit.setText(defaultPasswd);

        okButton.setOnClickListener(this::onConfirmClick);
    }

    private void onConfirmClick(View view) {
        String password = inputEdit.getText().toString().trim();
        // Whitespace-only input trims to empty and is ignored, leaving the dialog open.
        if (TextUtils.isEmpty(password)) {
            return;
        }
        if (listener != null) {
            listener.onInput(password);
        }
        // Closes even with no listener set, discarding the text.
        dismiss();
    }


    @Override
    public void dismiss() {
        // Hides the keyboard via the top activity before the dialog goes away.
        ActivityHelper.hideSoftInput(AppContext.getTopActivity(), inputEdit);
        super.dismiss();
    }

    public EditText focusInput() {
        inputEdit.requestFocus();
        return inputEdit;
    }


    public void setListener(PasswordInputListener listener) {
        this.listener = listener;
    }

    public interface PasswordInputListener {
        void onInput(String password);
    }
}
