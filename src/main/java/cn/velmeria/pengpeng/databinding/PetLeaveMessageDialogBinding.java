/*
 * Gives typed access to the views of the pet_leave_message_dialog layout. Either inflate call
 * builds the view tree from that layout and passes its root to bind. bind looks up six child views
 * by ID in a fixed order and stores them in public final fields, and getRoot returns the root
 * itself. The instance holds no other state. bind throws rather than return a partly filled
 * binding when any of the six views is missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class PetLeaveMessageDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final EditText dialogEditText;

  @NonNull
  public final ImageView dialogExit;

  @NonNull
  public final TextView dialogNegativeButton;

  @NonNull
  public final TextView dialogPositiveButton;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Private, so instances come only from bind, and only after all six views were found non-null.
   */
  private PetLeaveMessageDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull EditText dialogEditText,
      @NonNull ImageView dialogExit, @NonNull TextView dialogNegativeButton,
      @NonNull TextView dialogPositiveButton, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.dialogEditText = dialogEditText;
    this.dialogExit = dialogExit;
    this.dialogNegativeButton = dialogNegativeButton;
    this.dialogPositiveButton = dialogPositiveButton;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetLeaveMessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to supply the root's layout params, and
    // nothing is attached, so the caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetLeaveMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so the parent only supplies layout params. Attaching is
    // done by the addView below, which needs a non-null parent when attachToParent is true;
    // otherwise it throws NullPointerException.
    View root = inflater.inflate(R.layout.pet_leave_message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetLeaveMessageDialogBinding bind(@NonNull View rootView) {
    // On the first required view that is missing, id holds its ID for the error message.
    int id;
    // Any failed lookup breaks out of this block, skipping the return and landing on the throw.
    // Lookups run in field order, so if both dialog_exit and dialog_title are missing, the error
    // names dialog_exit, the first one hit.
    missingId: {
      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.dialog_edit_text;
      EditText dialogEditText = ViewBindings.findChildViewById(rootView, id);
      if (dialogEditText == null) {
        break missingId;
      }

      id = R.id.dialog_exit;
      ImageView dialogExit = ViewBindings.findChildViewById(rootView, id);
      if (dialogExit == null) {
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

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      return new PetLeaveMessageDialogBinding((RelativeLayout) rootView, buttonLayout,
          dialogEditText, dialogExit, dialogNegativeButton, dialogPositiveButton, dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
