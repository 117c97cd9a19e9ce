/*
 * Binds the ui_uploading_dialog layout into an object holding its RelativeLayout root and four
 * children: two TextViews, an ImageView and a LinearLayout. Each inflate overload inflates the
 * layout and routes the result through bind. bind resolves the children in order and constructs
 * the binding only on full success. A missing view makes it throw with the resource name of the
 * first absent id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiUploadingDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView uploadingProgressText;

  @NonNull
  public final ImageView waitingDialogClose;

  @NonNull
  public final LinearLayout waitingDialogLayout;

  @NonNull
  public final TextView waitingDialogMessage;

  private UiUploadingDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView uploadingProgressText, @NonNull ImageView waitingDialogClose,
      @NonNull LinearLayout waitingDialogLayout, @NonNull TextView waitingDialogMessage) {
    this.rootView = rootView;
    this.uploadingProgressText = uploadingProgressText;
    this.waitingDialogClose = waitingDialogClose;
    this.waitingDialogLayout = waitingDialogLayout;
    this.waitingDialogMessage = waitingDialogMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiUploadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiUploadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout params, while the optional
    // addView below performs the one real attach.
    View root = inflater.inflate(R.layout.ui_uploading_dialog, parent, false);
    // This requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiUploadingDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // A single int id is shared by every step. Whichever lookup breaks first leaves its id there;
    // for instance, an absent waiting_dialog_close is reported, and the layout and message lookups
    // after it never run.
    missingId: {
      id = R.id.uploading_progress_text;
      TextView uploadingProgressText = ViewBindings.findChildViewById(rootView, id);
      if (uploadingProgressText == null) {
        break missingId;
      }

      id = R.id.waiting_dialog_close;
      ImageView waitingDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (waitingDialogClose == null) {
        break missingId;
      }

      id = R.id.waiting_dialog_layout;
      LinearLayout waitingDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (waitingDialogLayout == null) {
        break missingId;
      }

      id = R.id.waiting_dialog_message;
      TextView waitingDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (waitingDialogMessage == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new UiUploadingDialogBinding((RelativeLayout) rootView, uploadingProgressText,
          waitingDialogClose, waitingDialogLayout, waitingDialogMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
