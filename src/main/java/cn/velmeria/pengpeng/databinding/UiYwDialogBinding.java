/*
 * Binds the ui_yw_dialog layout, whose RelativeLayout root must contain an ImageView and a
 * FrameLayout; both inflate overloads end in bind, which returns the holder or throws, naming the
 * first absent id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiYwDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView commonDialogExit;

  @NonNull
  public final FrameLayout dialogContent;

  private UiYwDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView commonDialogExit,
      @NonNull FrameLayout dialogContent) {
    this.rootView = rootView;
    this.commonDialogExit = commonDialogExit;
    this.dialogContent = dialogContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiYwDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiYwDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attaching is left to the attachToParent check, which
    // needs a non-null parent when it is true.
    View root = inflater.inflate(R.layout.ui_yw_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiYwDialogBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so that after a break it still names the missing view.
    int id;
    missingId: {
      id = R.id.common_dialog_exit;
      // common_dialog_exit is checked first, so when both ids are missing, only it is named in the
      // exception.
      ImageView commonDialogExit = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogExit == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      // A view under dialog_content whose type is not FrameLayout throws ClassCastException on
      // this assignment.
      FrameLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      // Requires a RelativeLayout root, which matches the type that getRoot declares.
      return new UiYwDialogBinding((RelativeLayout) rootView, commonDialogExit, dialogContent);
    }
    // The message ends in the missing entry's resource name, for example id/dialog_content when
    // only the second lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
