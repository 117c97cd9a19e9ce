package cn.velmeria.lmkit.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import cn.velmeria.lmkit.widget.AlertDialogEx;

/**
 * 【对话框工具】 the app's standard alert dialogs, built with {@link AlertDialogEx} and shown at
 * once. Each returns the dialog it showed (null when the activity is already gone).
 */
public final class DialogUtil {

    /** Receives the date picked in a date picker; month counts from 1. */
    public interface OnDatePickListener {
        void onPicked(int year, int month, int day);
    }

    private DialogUtil() {
    }

    private static boolean canShow(Context context) {
        return !(context instanceof Activity)
                || (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed());
    }

    private static AlertDialog show(AlertDialogEx.Builder builder) {
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /** A message with a title and one button that closes it. */
    public static AlertDialog showPromptDialog(Context context, String title, CharSequence message, String buttonText) {
        if (!canShow(context)) {
            return null;
        }
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(buttonText, (dialog, which) -> dialog.dismiss());
        return show(builder);
    }

    /** A message with a title and two buttons; a null listener just closes the dialog. */
    public static AlertDialog showCustomTextDialog(Context context, String title, CharSequence message,
                                                   String positiveText, String negativeText,
                                                   DialogInterface.OnClickListener positiveListener,
                                                   DialogInterface.OnClickListener negativeListener) {
        if (!canShow(context)) {
            return null;
        }
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, orDismiss(positiveListener));
        builder.setNegativeButton(negativeText, orDismiss(negativeListener));
        return show(builder);
    }

    /** As {@link #showCustomTextDialog}, for share invitations: it cannot be cancelled by back or outside taps. */
    public static AlertDialog showShareTextDialog(Context context, String title, CharSequence message,
                                                  String positiveText, String negativeText,
                                                  DialogInterface.OnClickListener positiveListener,
                                                  DialogInterface.OnClickListener negativeListener) {
        if (!canShow(context)) {
            return null;
        }
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(positiveText, orDismiss(positiveListener));
        builder.setNegativeButton(negativeText, orDismiss(negativeListener));
        return show(builder);
    }

    /** A dialog with the given content view, a title and two buttons. */
    public static AlertDialog showCustomDialog(Activity activity, View view, String title,
                                               String positiveText, String negativeText,
                                               DialogInterface.OnClickListener positiveListener,
                                               DialogInterface.OnClickListener negativeListener) {
        if (!canShow(activity)) {
            return null;
        }
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(activity);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setView(view);
        builder.setPositiveButton(positiveText, orDismiss(positiveListener));
        builder.setNegativeButton(negativeText, orDismiss(negativeListener));
        return show(builder);
    }

    /** A single-choice list (checkedItem -1 for none) with a cancel button. */
    public static AlertDialog showSelectDialog(Context context, String title, String[] items, int checkedItem,
                                               DialogInterface.OnClickListener listener, String cancelText) {
        if (!canShow(context)) {
            return null;
        }
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setSingleChoiceItems(items, checkedItem, listener);
        builder.setNegativeButton(cancelText, (dialog, which) -> dialog.dismiss());
        return show(builder);
    }

    private static DialogInterface.OnClickListener orDismiss(DialogInterface.OnClickListener listener) {
        return listener != null ? listener : (dialog, which) -> dialog.dismiss();
    }
}
