/*
 * Inflates or wraps the dialog_location_normal layout and exposes a Group and four TextViews under
 * a RelativeLayout root. inflate produces the view tree and defers to bind. bind looks each id up
 * in order and calls the private constructor only after all five are found, so a returned binding
 * has no null field. The first absent id aborts binding with a NullPointerException naming that
 * resource.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class DialogLocationNormalBinding implements ViewBinding {
  /**
   * Filled by casting the bound view in bind. A root of another type fails with ClassCastException
   * after the lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A ConstraintLayout Group. Changing its visibility applies to every view it references, so one
   * call can show or hide them together.
   */
  @NonNull
  public final Group bottomLayout;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only caller, and it passes views already checked for null.
   */
  private DialogLocationNormalBinding(@NonNull RelativeLayout rootView,
      @NonNull Group bottomLayout, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLocationNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so no container layout params are applied and the root is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocationNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is kept from attaching so that it returns the layout root and not parent.
    View root = inflater.inflate(R.layout.dialog_location_normal, parent, false);
    // parent must be non-null in this branch, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocationNormalBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // Order is bottom_layout, tv_cancel, tv_confirm, tv_content, tv_title. For example, with
    // tv_confirm absent, id stays R.id.tv_confirm, the last two lookups do not run, and the
    // exception names tv_confirm.
    missingId: {
      id = R.id.bottom_layout;
      Group bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five views were found.
      return new DialogLocationNormalBinding((RelativeLayout) rootView, bottomLayout, tvCancel,
          tvConfirm, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
