/*
 * A text-input dialog whose views are looked up in the constructor but set up only by initView,
 * which Builder.build calls after copying its hints, button texts, listeners, width limit and
 * touch-outside flag onto the dialog. Confirming with the OK button or the keyboard's Go action
 * passes the trimmed input to the confirm callback, and the cancel button passes it to the cancel
 * callback, before the dialog closes. The dialog's own setters only store values, so changes made
 * after build don't reach the views.
 */
package common.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

public class InputDialog extends YWBaseDialog {
    private String hint;
    private String cancelText;
    private String okText;
    private String titleHint;
    private int maxEms;
    private InputCallback confirmListener, cancelListener;
    private EditText input;
    private Context context;
    private TextView okButton, cancelButton;
    /**
     * Holds the value given to setCanceledOnTouchOutside so that initView can apply it again.
     */
    private boolean canceledOnTouchOutside;

    public interface InputCallback {
        void onInput(String text);
    }

    /**
     * Only inflates the layout and looks up the views; texts, hints and listeners stay unset until
     * initView runs.
     */
    public InputDialog(Context context) {
        super(context, R.style.WerewolfDialogStyle);
        this.context = context;
        setContentView(R.layout.dialog_input_text);
        okButton = findViewById(R.id.text_search_room_ok);
        cancelButton = findViewById(R.id.text_search_room_cancle);
        input = findViewById(R.id.input_dialog_edt);

    }

    /**
     * Private and called only from Builder.build after every field is set; the views read the
     * fields just once, here.
     */
    private void initView() {
        input.setHint(hint);
        input.setMaxEms(maxEms);
        ((TextView)findViewById(R.id.input_dialog_title)).setHint(titleHint);
        setCancelable(true);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        input.setOnEditorActionListener(this::onEditorAction);
        okButton.setText(okText);
        okButton.setOnClickListener(this::onOkClick);
        cancelButton.setText(cancelText);
        cancelButton.setOnClickListener(this::onCancelClick);

    }

    /**
     * Acts only for the Go action, with the OK button enabled and a confirm listener set; with no
     * listener the dialog stays open, unlike with the OK button. Returning false leaves the
     * editor's own handling of the action in place.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO && okButton.isEnabled() && confirmListener != null) {
            confirmListener.onInput(input.getText().toString().trim());
            dismiss();
        }
        return false;
    }

    /**
     * Dismisses whether or not a confirm listener is set; the listener runs first with the trimmed
     * text.
     */
    private void onOkClick(View view) {
        if (confirmListener != null) {
            confirmListener.onInput(input.getText().toString().trim());
            dismiss();
        } else {
            dismiss();
        }
    }

    /**
     * The cancel callback also receives the typed text, trimmed, before the dialog closes.
     */
    private void onCancelClick(View view) {
        if (cancelListener != null) {
            cancelListener.onInput(input.getText().toString().trim());
            dismiss();
        } else {
            dismiss();
        }
    }

    public void setHint2( String hint) {
        this.hint = hint;
    }

    public void setMaxEms(int maxEms) {
        this.maxEms = maxEms;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }


    public void setCancelListener(InputCallback cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(InputCallback confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setOkText(String okText) {
        this.okText = okText;
    }

    public void setTitleHint(String titleHint) {
        this.titleHint = titleHint;
    }

    /**
     * Collects settings and applies them in build; any field left unset reaches the dialog as
     * null, 0 or false.
     */
    public static class Builder {
        private Context context;
        private String hint;
        private String cancelText;
        private String okText;
        private String titleHint;
        private int maxEms;
        private InputCallback confirmListener, cancelListener;
        private boolean canceledOnTouchOutside;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Every setter must run before initView, because initView reads the fields only once.
         */
        public InputDialog build() {
            InputDialog dialog = new InputDialog(context);
            dialog.setTitleHint(titleHint);
            dialog.setHint2(hint);
            dialog.setTitleHint(titleHint);
            dialog.setCancelText(cancelText);
            dialog.setOkText(okText);
            dialog.setCancelListener(cancelListener);
            dialog.setConfirmListener(confirmListener);
            dialog.setMaxEms(maxEms);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.initView();
            return dialog;
        }

        public Builder setCancel(String cancelText, InputCallback cancelListener) {
            this.cancelListener = cancelListener;
            this.cancelText = cancelText;
            return this;
        }

        public Builder setOk(String okText, InputCallback confirmListener) {
            this.confirmListener = confirmListener;
            this.okText = okText;
            return this;
        }

        public Builder setCanceledOnTouchOutside4(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setHint3(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setMaxEms(int maxEms) {
            this.maxEms = maxEms;
            return this;
        }

        public Builder setTitleHint(String titleHint) {
            this.titleHint = titleHint;
            return this;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        super.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }
}
