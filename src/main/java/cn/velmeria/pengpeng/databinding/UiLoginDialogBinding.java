/*
 * Binds the ui_login_dialog layout, rooted in a RelativeLayout, to two Buttons and a TextView.
 * inflate passes the new view to bind, which checks the three ids in turn and throws on the first
 * one that is absent, so a returned binding always holds all three views.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiLoginDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button loginDialogCancelBtn;

  @NonNull
  public final Button loginDialogLoginBtn;

  @NonNull
  public final TextView loginDialogTips;

  private UiLoginDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button loginDialogCancelBtn, @NonNull Button loginDialogLoginBtn,
      @NonNull TextView loginDialogTips) {
    this.rootView = rootView;
    this.loginDialogCancelBtn = loginDialogCancelBtn;
    this.loginDialogLoginBtn = loginDialogLoginBtn;
    this.loginDialogTips = loginDialogTips;
  }

  /**
   * Returns the root passed to bind, already typed as RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiLoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiLoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so that bind sees the layout's own root. Attaching, if asked for,
    // is a separate addView call on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.ui_login_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiLoginDialogBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error below.
    int id;
    // Example: with login_dialog_cancel_btn present and login_dialog_login_btn absent, the second
    // check breaks out and login_dialog_tips is never looked up.
    missingId: {
      id = R.id.login_dialog_cancel_btn;
      Button loginDialogCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginDialogCancelBtn == null) {
        break missingId;
      }

      id = R.id.login_dialog_login_btn;
      Button loginDialogLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginDialogLoginBtn == null) {
        break missingId;
      }

      id = R.id.login_dialog_tips;
      TextView loginDialogTips = ViewBindings.findChildViewById(rootView, id);
      if (loginDialogTips == null) {
        break missingId;
      }

      // Reached only when all three lookups are non-null; the cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new UiLoginDialogBinding((RelativeLayout) rootView, loginDialogCancelBtn,
          loginDialogLoginBtn, loginDialogTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
