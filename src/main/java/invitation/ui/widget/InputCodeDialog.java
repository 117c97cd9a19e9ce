/*
 * Dialog with one code field and OK and cancel buttons. OK starts disabled and is enabled only
 * while the trimmed text is non-empty. Cancel dismisses the dialog, which can also be closed with
 * back or by touching outside it.
 */
package invitation.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.pengpeng.R;

import common.widget.YWBaseDialog;

public class InputCodeDialog extends YWBaseDialog {
    private EditText codeEdit;
    private TextView okButton;
    private TextView cancelButton;
    private Context context;

    public InputCodeDialog(Context context) {
        super(context, R.style.WerewolfDialogStyle);
        this.context = context;
        setContentView(R.layout.dialog_invitation_input_code);
        okButton = (TextView) findViewById(R.id.text_search_room_ok);
        cancelButton = (TextView) findViewById(R.id.text_search_room_cancle);
        codeEdit = (EditText) findViewById(R.id.edt_code);

        // Because the text is trimmed, "   " keeps OK disabled and " a " enables it.
        codeEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                okButton.setEnabled(codeEdit.getText().toString().trim().length() > 0);
            }
        });

        codeEdit.setOnEditorActionListener(this::onEditorAction);
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                s.toString();
            }
        });
        okButton.setOnClickListener(this::onOkClick);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // OK starts disabled because the watcher fires only on later text changes, not for the
        // initial empty field.
        okButton.setEnabled(false);

        cancelButton.setOnClickListener(this::onCancelClick);
    }


    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            okButton.isEnabled();
        }
        // Returning false leaves the editor action to its default handling.
        return false;
    }

    private void onOkClick(View v) {

    }

    private void onCancelClick(View v) {
        dismiss();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }
}
