/*
 * Binds the ui_confirm_verify_code layout and exposes thirteen child views of its ConstraintLayout
 * root. They are a back image, two linear layouts, an EditText, one view typed as plain View, and
 * text views that include four numbered ones. Every instance comes from bind, either called
 * directly or after an inflate method has produced the tree. bind looks the ids up one after
 * another and returns only when all thirteen are present. The first absent id stops the remaining
 * lookups and is thrown by name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiConfirmVerifyCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView bindMobileNumber;

  @NonNull
  public final LinearLayout bindMobileNumberLayout;

  @NonNull
  public final TextView btnLoginHelp;

  @NonNull
  public final TextView btnResendVerifyCode;

  @NonNull
  public final LinearLayout llVerifyCode;

  @NonNull
  public final EditText realInputVerifyCode;

  /**
   * Typed as plain View, so bind accepts any view class under the textView8 id, and only View
   * methods are available here without a cast.
   */
  @NonNull
  public final View textView8;

  @NonNull
  public final TextView title;

  /**
   * verifyCode1 to verifyCode4 are bound to ids verify_code_1 to verify_code_4, and bind checks
   * them last, in that order.
   */
  @NonNull
  public final TextView verifyCode1;

  @NonNull
  public final TextView verifyCode2;

  @NonNull
  public final TextView verifyCode3;

  @NonNull
  public final TextView verifyCode4;

  /**
   * Receives views that bind has already resolved. It is private, so bind is the only way to build
   * an instance.
   */
  private UiConfirmVerifyCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull TextView bindMobileNumber,
      @NonNull LinearLayout bindMobileNumberLayout, @NonNull TextView btnLoginHelp,
      @NonNull TextView btnResendVerifyCode, @NonNull LinearLayout llVerifyCode,
      @NonNull EditText realInputVerifyCode, @NonNull View textView8, @NonNull TextView title,
      @NonNull TextView verifyCode1, @NonNull TextView verifyCode2, @NonNull TextView verifyCode3,
      @NonNull TextView verifyCode4) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.bindMobileNumber = bindMobileNumber;
    this.bindMobileNumberLayout = bindMobileNumberLayout;
    this.btnLoginHelp = btnLoginHelp;
    this.btnResendVerifyCode = btnResendVerifyCode;
    this.llVerifyCode = llVerifyCode;
    this.realInputVerifyCode = realInputVerifyCode;
    this.textView8 = textView8;
    this.title = title;
    this.verifyCode1 = verifyCode1;
    this.verifyCode2 = verifyCode2;
    this.verifyCode3 = verifyCode3;
    this.verifyCode4 = verifyCode4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiConfirmVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiConfirmVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off. When a parent is given the inflater still takes layout params from
    // it, and the actual attach is left to addView below.
    View root = inflater.inflate(R.layout.ui_confirm_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiConfirmVerifyCodeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bind_mobile_number;
      TextView bindMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (bindMobileNumber == null) {
        break missingId;
      }

      id = R.id.bind_mobile_number_layout;
      LinearLayout bindMobileNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (bindMobileNumberLayout == null) {
        break missingId;
      }

      id = R.id.btn_login_help;
      TextView btnLoginHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginHelp == null) {
        break missingId;
      }

      id = R.id.btn_resend_verify_code;
      TextView btnResendVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (btnResendVerifyCode == null) {
        break missingId;
      }

      id = R.id.ll_verify_code;
      LinearLayout llVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (llVerifyCode == null) {
        break missingId;
      }

      id = R.id.real_input_verify_code;
      EditText realInputVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (realInputVerifyCode == null) {
        break missingId;
      }

      id = R.id.textView8;
      // No class check beyond View applies to this lookup, so it fails only when the id is absent.
      View textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.verify_code_1;
      TextView verifyCode1 = ViewBindings.findChildViewById(rootView, id);
      if (verifyCode1 == null) {
        break missingId;
      }

      id = R.id.verify_code_2;
      TextView verifyCode2 = ViewBindings.findChildViewById(rootView, id);
      if (verifyCode2 == null) {
        break missingId;
      }

      // For example, if only verify_code_3 is absent, bind has already found eleven views. It
      // breaks at this twelfth lookup with id set to verify_code_3 and reports that name, and
      // verify_code_4 is never searched.
      id = R.id.verify_code_3;
      TextView verifyCode3 = ViewBindings.findChildViewById(rootView, id);
      if (verifyCode3 == null) {
        break missingId;
      }

      id = R.id.verify_code_4;
      TextView verifyCode4 = ViewBindings.findChildViewById(rootView, id);
      if (verifyCode4 == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The root cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new UiConfirmVerifyCodeBinding((ConstraintLayout) rootView, backBtn, bindMobileNumber,
          bindMobileNumberLayout, btnLoginHelp, btnResendVerifyCode, llVerifyCode,
          realInputVerifyCode, textView8, title, verifyCode1, verifyCode2, verifyCode3, verifyCode4);
    }
    // The message carries the resource name of the first missing id, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
