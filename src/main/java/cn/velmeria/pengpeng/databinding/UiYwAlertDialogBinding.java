/*
 * Binds the ui_yw_alert_dialog layout to a holder for its LinearLayout root and six required
 * children: an ImageView, a CheckBox and four TextViews. Both inflate paths end in bind, which
 * checks each id in a fixed order and throws at the first gap. The holder only stores what bind
 * found and offers nothing beyond these references and getRoot.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

/**
 * Every public field is final and set once, and the class has no setters, so the fields keep the
 * views found at bind time.
 */
public final class UiYwAlertDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView alertDialogLogo;

  @NonNull
  public final TextView alertDialogMessage;

  @NonNull
  public final CheckBox alertDialogOption;

  @NonNull
  public final TextView alertDialogTitle;

  @NonNull
  public final TextView dialogNegativeButton;

  @NonNull
  public final TextView dialogPositiveButton;

  private UiYwAlertDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView alertDialogLogo, @NonNull TextView alertDialogMessage,
      @NonNull CheckBox alertDialogOption, @NonNull TextView alertDialogTitle,
      @NonNull TextView dialogNegativeButton, @NonNull TextView dialogPositiveButton) {
    this.rootView = rootView;
    this.alertDialogLogo = alertDialogLogo;
    this.alertDialogMessage = alertDialogMessage;
    this.alertDialogOption = alertDialogOption;
    this.alertDialogTitle = alertDialogTitle;
    this.dialogNegativeButton = dialogNegativeButton;
    this.dialogPositiveButton = dialogPositiveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiYwAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiYwAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used here only for layout params; whether the root is added to parent is decided
    // separately below.
    View root = inflater.inflate(R.layout.ui_yw_alert_dialog, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call fails with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiYwAlertDialogBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that the error path can name whichever id was being searched
    // when the break happened.
    int id;
    missingId: {
      id = R.id.alert_dialog_logo;
      ImageView alertDialogLogo = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogLogo == null) {
        break missingId;
      }

      id = R.id.alert_dialog_message;
      TextView alertDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogMessage == null) {
        break missingId;
      }

      id = R.id.alert_dialog_option;
      // The typed result is cast on assignment, so a view with this id that is not a CheckBox
      // throws ClassCastException instead of breaking out.
      CheckBox alertDialogOption = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogOption == null) {
        break missingId;
      }

      id = R.id.alert_dialog_title;
      TextView alertDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogTitle == null) {
        break missingId;
      }

      id = R.id.dialog_negative_button;
      TextView dialogNegativeButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogNegativeButton == null) {
        break missingId;
      }

      id = R.id.dialog_positive_button;
      TextView dialogPositiveButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogPositiveButton == null) {
        break missingId;
      }

      // The argument order must match the constructor parameters; swapping two TextView arguments
      // would still compile but would bind the wrong views to the fields.
      return new UiYwAlertDialogBinding((LinearLayout) rootView, alertDialogLogo,
          alertDialogMessage, alertDialogOption, alertDialogTitle, dialogNegativeButton,
          dialogPositiveButton);
    }
    // For example, a layout without dialog_positive_button, with the five earlier ids present,
    // produces a message ending in id/dialog_positive_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
