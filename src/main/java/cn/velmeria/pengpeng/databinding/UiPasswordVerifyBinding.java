/*
 * Binds the views of the password-verification layout: an input field, cancel and confirm
 * containers, and the confirm label. inflate creates the tree from R.layout.ui_password_verify and
 * passes it to bind, which looks up the four views in order and returns a holder or throws naming
 * the first id not found. The root is cast to LinearLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

public final class UiPasswordVerifyBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; it is the inflated or supplied root itself, not a looked-up
   * child.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearableEditText inputPassword;

  @NonNull
  public final RelativeLayout passwordCancel;

  @NonNull
  public final RelativeLayout passwordOk;

  @NonNull
  public final TextView passwordOkText;

  private UiPasswordVerifyBinding(@NonNull LinearLayout rootView,
      @NonNull ClearableEditText inputPassword, @NonNull RelativeLayout passwordCancel,
      @NonNull RelativeLayout passwordOk, @NonNull TextView passwordOkText) {
    this.rootView = rootView;
    this.inputPassword = inputPassword;
    this.passwordCancel = passwordCancel;
    this.passwordOk = passwordOk;
    this.passwordOkText = passwordOkText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiPasswordVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiPasswordVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here; attaching happens below, and only
    // when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.ui_password_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiPasswordVerifyBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the lookup that just failed, which the code after the block
    // reports.
    missingId: {
      id = R.id.input_password;
      ClearableEditText inputPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputPassword == null) {
        break missingId;
      }

      id = R.id.password_cancel;
      RelativeLayout passwordCancel = ViewBindings.findChildViewById(rootView, id);
      if (passwordCancel == null) {
        break missingId;
      }

      id = R.id.password_ok;
      RelativeLayout passwordOk = ViewBindings.findChildViewById(rootView, id);
      if (passwordOk == null) {
        break missingId;
      }

      id = R.id.password_ok_text;
      TextView passwordOkText = ViewBindings.findChildViewById(rootView, id);
      if (passwordOkText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException after all four
      // lookups have succeeded.
      return new UiPasswordVerifyBinding((LinearLayout) rootView, inputPassword, passwordCancel,
          passwordOk, passwordOkText);
    }
    // The exception is a NullPointerException carrying the resource name of the missing view, e.g.
    // a name ending in id/password_ok when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
