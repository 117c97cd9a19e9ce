/*
 * Dialog base that guards show and dismiss against a host Activity that is finishing or destroyed,
 * and hides the soft keyboard on dismiss. Both methods unwrap getContext() to its base context.
 * When that context is an Activity in either state the call is skipped; otherwise the Dialog
 * method runs. Any exception is logged through Log2 instead of being thrown.
 */
package common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log.Log2;

public class YWBaseDialog extends Dialog {
    public YWBaseDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Fetched lazily by hideSoftKeyBoard and cleared on every dismiss, so each dismiss looks it up
     * again.
     */
    private InputMethodManager mInputMethodManager;
    @Override
    public void dismiss() {
        hideSoftKeyBoard();
        mInputMethodManager=null;
        // Without a window there is nothing to close, so the Dialog dismiss is skipped.
        if (getWindow() == null) {
            return;
        }
        try {
            // The cast throws if the context is not a ContextWrapper; the catch below logs that,
            // and the dialog is left as it was.
            Context context = ((ContextWrapper) getContext()).getBaseContext();
            if (context != null && context instanceof Activity) {
                if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed())
                    super.dismiss();
            } else {
                super.dismiss();
            }
        } catch (Exception e) {
            String msg = getClass().getSimpleName() + ".dismiss() throw Exception: " + e.getMessage();
            Log2.error(msg);
        }

    }

    public void hideSoftKeyBoard() {

        // Nothing is hidden when no view in the dialog has focus.
        View mViews = getCurrentFocus();
        if (mInputMethodManager == null) {
            mInputMethodManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (mViews != null && mInputMethodManager != null) {
            mInputMethodManager.hideSoftInputFromWindow(mViews.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    @Override
    public void show() {
        try {
            Context context = ((ContextWrapper) getContext()).getBaseContext();
            if (context != null && context instanceof Activity) {
                if (!((Activity) context).isFinishing()&&!((Activity) context).isDestroyed())
                    super.show();
            } else {
                super.show();
            }
        } catch (Exception e) {
            String msg = getClass().getSimpleName() + ".show() throw Exception: " + e.getMessage();
            Log2.error(msg);
        }
    }

    public YWBaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public YWBaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
}
