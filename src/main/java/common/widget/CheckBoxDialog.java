/*
 * Shows a dialog with an optional title and message, a checkbox and two buttons, set up through
 * the nested Builder. Builder setters only record values. build creates the dialog, and
 * bindBuilder copies those values onto the views and keeps the builder for the click handler. A
 * button click passes the checkbox state to that button's listener, then always dismisses the
 * dialog.
 */
package common.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

public class CheckBoxDialog extends YWBaseDialog implements View.OnClickListener {

    private Builder builder;

    private TextView titleView;// 标题
    private TextView messageView;// 消息
    private CheckBox checkBox;
    private TextView positiveButton;// 确定
    private TextView negativeButton;// 取消

    /**
     * The views are looked up after setContentView inflates the layout. Both buttons are routed to
     * onClick.
     */
    public CheckBoxDialog(Context context) {
        super(context, R.style.DimDialogStyle);
        setContentView(R.layout.dialog_check_box);
        titleView = (TextView) findViewById(R.id.dialog_title);
        messageView = (TextView) findViewById(R.id.dialog_message);
        checkBox = (CheckBox) findViewById(R.id.dialog_checkbox);
        positiveButton = (TextView) findViewById(R.id.dialog_positive);
        negativeButton = (TextView) findViewById(R.id.dialog_negative);

        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }

    /**
     * An empty or null title or message hides its view. Empty checkbox and button texts leave the
     * layout's own text in place. For example, a builder with only a message set shows the message
     * with no title row and the default button labels.
     */
    public void bindBuilder(Builder builder) {
        this.builder = builder;
        if (!TextUtils.isEmpty(builder.title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(builder.title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(builder.message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(builder.message);
        } else {
            messageView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(builder.checkBoxText)) {
            checkBox.setText(builder.checkBoxText);
        }
        if (!TextUtils.isEmpty(builder.positiveText)) {
            positiveButton.setText(builder.positiveText);
        }
        if (!TextUtils.isEmpty(builder.negativeText)) {
            negativeButton.setText(builder.negativeText);
        }
        // Both flags default to false in Builder. The dialog therefore cannot be cancelled by back
        // or by an outside touch unless setCancelable2 or setCanceledOnTouchOutside2 was given
        // true.
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
    }


    public static class Builder {
        private Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence checkBoxText;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private boolean cancelable;
        private boolean canceledOnTouchOutside;

        /**
         * Each listener receives this dialog and whether the checkbox was ticked at the moment of
         * the click.
         */
        private OnCheckListener positiveListener;
        private OnCheckListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public CheckBoxDialog build() {
            CheckBoxDialog dialog = new CheckBoxDialog(context);
            dialog.bindBuilder(this);
            return dialog;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setCheckBoxText(CharSequence checkBoxText) {
            this.checkBoxText = checkBoxText;
            return this;
        }

        public Builder setPositiveButton(CharSequence positiveText, OnCheckListener positiveListener) {
            this.positiveText = positiveText;
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder setCancelable2(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside2(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }
    }

    public interface OnCheckListener {
        void onCheck(DialogInterface dialog, boolean isCheck);
    }

    @Override
    public void onClick(View v) {
        // A positive click with no builder or no listener falls through both branches and only
        // dismisses.
        if (v.getId() == positiveButton.getId() && builder != null && builder.positiveListener != null) {
            builder.positiveListener.onCheck(this, checkBox.isChecked());
        } else if (v.getId() == negativeButton.getId()) {
            if (builder != null && builder.negativeListener != null) {
                builder.negativeListener.onCheck(this, checkBox.isChecked());
            }
        }
        // Runs after either button whether or not a listener exists, so any listener is called
        // before the dialog closes.
        dismiss();
    }
}
