/*
 * Extends the custom alert dialog so that its builder paints the title in the shared dialog text
 * color whenever a list of items is set. The builder also applies its outside-touch cancel flag to
 * each dialog it creates. That flag defaults to false, so taps outside the dialog do not dismiss
 * it unless the caller opts in before create().
 */
package cn.velmeria.lmkit.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.widget.customdialog.CustomAlertDialog;

/**
 * 对AlertDialog的扩展。都应该使用这个类，不要使用原生类
 */

public class AlertDialogEx extends CustomAlertDialog {

	protected AlertDialogEx(Context context) {
		super(context);
	}

	protected AlertDialogEx(Context context, int theme) {
		super(context, theme);
	}
    public static class Builder extends CustomAlertDialog.Builder {

		/**
		 * Read only in create(), so it must be set before create() is called to take effect.
		 */
		private boolean mCanceledOnTouchOutside = false;

		public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, int theme) {
            super(context, theme);
        }
    
        @Override
        public CustomAlertDialog.Builder setItems(int itemsId,
                final DialogInterface.OnClickListener listener) {
        	// The title color is set before delegating, so list-style dialogs use the common
        	// dialog text color.
        	super.setTitleColor(this.getContext().getResources().getColor(R.color.common_dialog_text));
            return super.setItems(itemsId, listener);
        }
        
        @Override
        public CustomAlertDialog.Builder setItems(CharSequence[] items,
                final DialogInterface.OnClickListener listener) {
        	super.setTitleColor(this.getContext().getResources().getColor(R.color.common_dialog_text));
            return super.setItems(items, listener);
        }

		@Override
		public AlertDialog create() {
			AlertDialog create = super.create();
			// Applied after the parent builds the dialog, so this flag decides outside-touch
			// cancelling.
			create.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
			return create;
		}

		public CustomAlertDialog.Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
			this.mCanceledOnTouchOutside = canceledOnTouchOutside;
			return this;
		}
    }
}
