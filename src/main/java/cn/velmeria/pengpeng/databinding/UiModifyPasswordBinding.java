/*
 * Binds the modify-password layout, a LinearLayout root with three ClearableEditText fields for
 * the old, new and confirmed password. inflate creates the layout, attaches it only if asked, and
 * calls bind. bind looks up the fields in the order confirm, new, old and builds the binding when
 * all three exist. A missing field ends binding with a NullPointerException naming its id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

public final class UiModifyPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All three fields are public and final, so callers read text straight from them, and none is
   * rebound after construction.
   */
  @NonNull
  public final ClearableEditText editConfirmPwd;

  @NonNull
  public final ClearableEditText editNewPwd;

  @NonNull
  public final ClearableEditText editOldPwd;

  private UiModifyPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ClearableEditText editConfirmPwd, @NonNull ClearableEditText editNewPwd,
      @NonNull ClearableEditText editOldPwd) {
    this.rootView = rootView;
    this.editConfirmPwd = editConfirmPwd;
    this.editNewPwd = editNewPwd;
    this.editOldPwd = editOldPwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiModifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiModifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's root, which bind needs. A null parent
    // with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.ui_modify_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiModifyPasswordBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Because id is reassigned before each lookup, a layout missing both edit_new_pwd and
    // edit_old_pwd reports edit_new_pwd.
    missingId: {
      id = R.id.edit_confirm_pwd;
      ClearableEditText editConfirmPwd = ViewBindings.findChildViewById(rootView, id);
      if (editConfirmPwd == null) {
        break missingId;
      }

      id = R.id.edit_new_pwd;
      ClearableEditText editNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (editNewPwd == null) {
        break missingId;
      }

      id = R.id.edit_old_pwd;
      ClearableEditText editOldPwd = ViewBindings.findChildViewById(rootView, id);
      if (editOldPwd == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens last and throws ClassCastException for other root
      // types.
      return new UiModifyPasswordBinding((LinearLayout) rootView, editConfirmPwd, editNewPwd,
          editOldPwd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
