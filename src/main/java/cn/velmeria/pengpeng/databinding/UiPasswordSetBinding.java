/*
 * Keeps typed references to every required view of the password-setting screen, so callers reach
 * them without repeated id lookups. Either inflate overload builds the tree from
 * R.layout.ui_password_set and hands it to bind, which resolves each view by id in a fixed order.
 * bind returns one fully populated holder or throws on the first id it cannot find. The root of
 * the layout must be an InputMethodRelativeLayout, because bind casts it both for rootView and for
 * loginSizeChangeView.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.CustomScrollView;
import cn.velmeria.lmkit.widget.InputMethodRelativeLayout;
import cn.velmeria.pengpeng.R;

public final class UiPasswordSetBinding implements ViewBinding {
  @NonNull
  private final InputMethodRelativeLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView btnForgetPassword;

  @NonNull
  public final TextView btnNextStep;

  @NonNull
  public final TextView btnSmsLogin;

  @NonNull
  public final ImageView checkboxEye;

  /**
   * A ConstraintLayout Group is not drawn itself; visibility set on it applies to the views it
   * references in the layout.
   */
  @NonNull
  public final Group forgetAndSmsBtnGroup;

  @NonNull
  public final CustomScrollView loginRootView;

  /**
   * Not found by id: bind fills it with the root view, so changes made through this field affect
   * the whole screen.
   */
  @NonNull
  public final InputMethodRelativeLayout loginSizeChangeView;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final TextView passwordSetTips;

  @NonNull
  public final ConstraintLayout scrollRoot;

  @NonNull
  public final TextView title;

  private UiPasswordSetBinding(@NonNull InputMethodRelativeLayout rootView,
      @NonNull ImageView backBtn, @NonNull TextView btnForgetPassword,
      @NonNull TextView btnNextStep, @NonNull TextView btnSmsLogin, @NonNull ImageView checkboxEye,
      @NonNull Group forgetAndSmsBtnGroup, @NonNull CustomScrollView loginRootView,
      @NonNull InputMethodRelativeLayout loginSizeChangeView, @NonNull EditText passwordEditText,
      @NonNull TextView passwordSetTips, @NonNull ConstraintLayout scrollRoot,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.btnForgetPassword = btnForgetPassword;
    this.btnNextStep = btnNextStep;
    this.btnSmsLogin = btnSmsLogin;
    this.checkboxEye = checkboxEye;
    this.forgetAndSmsBtnGroup = forgetAndSmsBtnGroup;
    this.loginRootView = loginRootView;
    this.loginSizeChangeView = loginSizeChangeView;
    this.passwordEditText = passwordEditText;
    this.passwordSetTips = passwordSetTips;
    this.scrollRoot = scrollRoot;
    this.title = title;
  }

  @Override
  @NonNull
  public InputMethodRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiPasswordSetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root tag are not resolved against a container, and
    // the caller must attach the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiPasswordSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root's layout parameters be built for that
    // parent, while attaching stays a separate step so bind always receives the inflated root
    // itself.
    View root = inflater.inflate(R.layout.ui_password_set, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiPasswordSetBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup, so when a lookup fails and the block is left, id still
    // holds the id that was not found.
    int id;
    // A break from this labeled block skips the constructor and falls through to the exception;
    // the block never completes normally because it ends in a return.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.btn_forget_password;
      TextView btnForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgetPassword == null) {
        break missingId;
      }

      id = R.id.btn_next_step;
      TextView btnNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.btn_sms_login;
      TextView btnSmsLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnSmsLogin == null) {
        break missingId;
      }

      id = R.id.checkbox_eye;
      ImageView checkboxEye = ViewBindings.findChildViewById(rootView, id);
      if (checkboxEye == null) {
        break missingId;
      }

      id = R.id.forget_and_sms_btn_group;
      Group forgetAndSmsBtnGroup = ViewBindings.findChildViewById(rootView, id);
      if (forgetAndSmsBtnGroup == null) {
        break missingId;
      }

      id = R.id.login_root_view;
      CustomScrollView loginRootView = ViewBindings.findChildViewById(rootView, id);
      if (loginRootView == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a root of another type fails here with
      // ClassCastException instead of the missing-view exception.
      InputMethodRelativeLayout loginSizeChangeView = (InputMethodRelativeLayout) rootView;

      id = R.id.password_edit_text;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.password_set_tips;
      TextView passwordSetTips = ViewBindings.findChildViewById(rootView, id);
      if (passwordSetTips == null) {
        break missingId;
      }

      id = R.id.scroll_root;
      ConstraintLayout scrollRoot = ViewBindings.findChildViewById(rootView, id);
      if (scrollRoot == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new UiPasswordSetBinding((InputMethodRelativeLayout) rootView, backBtn,
          btnForgetPassword, btnNextStep, btnSmsLogin, checkboxEye, forgetAndSmsBtnGroup,
          loginRootView, loginSizeChangeView, passwordEditText, passwordSetTips, scrollRoot, title);
    }
    // getResourceName turns the numeric id into its full package:id/entry name, so a missing title
    // view gives a message ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
