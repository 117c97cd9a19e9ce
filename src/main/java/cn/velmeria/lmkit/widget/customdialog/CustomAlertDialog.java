package cn.velmeria.lmkit.widget.customdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

/**
 * The app's alert dialog: a platform AlertDialog whose builder can also colour the title.
 */
public class CustomAlertDialog extends AlertDialog {

    protected CustomAlertDialog(Context context) {
        super(context);
    }

    protected CustomAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder extends AlertDialog.Builder {

        private Integer mTitleColor;

        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, int theme) {
            super(context, theme);
        }

        public Builder setTitleColor(int color) {
            mTitleColor = color;
            return this;
        }

        @Override
        public Builder setItems(int itemsId, DialogInterface.OnClickListener listener) {
            super.setItems(itemsId, listener);
            return this;
        }

        @Override
        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            super.setItems(items, listener);
            return this;
        }

        @Override
        public AlertDialog create() {
            final AlertDialog dialog = super.create();
            if (mTitleColor != null) {
                final int color = mTitleColor;
                // The title view exists once the dialog is shown.
                dialog.setOnShowListener(d -> {
                    int titleId = dialog.getContext().getResources().getIdentifier("alertTitle", "id", "android");
                    View title = titleId != 0 ? dialog.findViewById(titleId) : null;
                    if (title instanceof TextView) {
                        ((TextView) title).setTextColor(color);
                    }
                });
            }
            return dialog;
        }
    }
}
