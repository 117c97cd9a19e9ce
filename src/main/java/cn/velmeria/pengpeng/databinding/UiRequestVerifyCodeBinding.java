/*
 * Wraps the ui_request_verify_code layout in an object that exposes eleven views under a
 * ConstraintLayout root. The children include a back button, a ClearableEditText for phone input,
 * a next-step TextView and several text and layout views. inflate builds the view tree and then
 * delegates to bind. bind finds each child in a fixed order, and the first one it cannot find
 * aborts construction with a NullPointerException that carries that view's resource name. As a
 * result, every public field on an instance is non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

public final class UiRequestVerifyCodeBinding implements ViewBinding {
  /**
   * The root's type is ConstraintLayout, unlike the LinearLayout roots of the sibling layouts, and
   * getRoot returns this exact type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView btnNextStep;

  @NonNull
  public final ClearableEditText etInputPhone;

  @NonNull
  public final RelativeLayout layoutPhoneInput;

  @NonNull
  public final LinearLayout llCountryRules;

  @NonNull
  public final TextView privacyEnsure;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCountryrules;

  @NonNull
  public final TextView tvIsoCountryCode;

  @NonNull
  public final View viewDivider;

  /**
   * Reachable only from bind, which passes in views it has already confirmed exist under the root.
   */
  private UiRequestVerifyCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull TextView btnNextStep,
      @NonNull ClearableEditText etInputPhone, @NonNull RelativeLayout layoutPhoneInput,
      @NonNull LinearLayout llCountryRules, @NonNull TextView privacyEnsure,
      @NonNull TextView textView3, @NonNull TextView title, @NonNull TextView tvCountryrules,
      @NonNull TextView tvIsoCountryCode, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.btnNextStep = btnNextStep;
    this.etInputPhone = etInputPhone;
    this.layoutPhoneInput = layoutPhoneInput;
    this.llCountryRules = llCountryRules;
    this.privacyEnsure = privacyEnsure;
    this.textView3 = textView3;
    this.title = title;
    this.tvCountryrules = tvCountryrules;
    this.tvIsoCountryCode = tvIsoCountryCode;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiRequestVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiRequestVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to create matching layout params; attaching is left to the
    // check below, so a root is never added twice.
    View root = inflater.inflate(R.layout.ui_request_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiRequestVerifyCodeBinding bind(@NonNull View rootView) {
    // Each lookup overwrites this variable before searching, so the error path always reports the
    // ID whose search came back null.
    int id;
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.btn_next_step;
      TextView btnNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.et_input_phone;
      // findChildViewById is generic, so its result type comes from the variable it is assigned
      // to; if a view with this ID is not a ClearableEditText, the assignment throws
      // ClassCastException instead of returning null.
      ClearableEditText etInputPhone = ViewBindings.findChildViewById(rootView, id);
      if (etInputPhone == null) {
        break missingId;
      }

      id = R.id.layout_phone_input;
      RelativeLayout layoutPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhoneInput == null) {
        break missingId;
      }

      id = R.id.ll_country_rules;
      LinearLayout llCountryRules = ViewBindings.findChildViewById(rootView, id);
      if (llCountryRules == null) {
        break missingId;
      }

      id = R.id.privacy_ensure;
      TextView privacyEnsure = ViewBindings.findChildViewById(rootView, id);
      if (privacyEnsure == null) {
        break missingId;
      }

      // The textView3 ID is required like the others; without it binding fails even though the
      // field has no descriptive name.
      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_countryrules;
      TextView tvCountryrules = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryrules == null) {
        break missingId;
      }

      id = R.id.tv_iso_country_code;
      TextView tvIsoCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvIsoCountryCode == null) {
        break missingId;
      }

      id = R.id.view_divider;
      // Declared as plain View, so any view type carrying this ID satisfies the lookup.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // This line is reached only after all eleven lookups succeed; the cast then requires the
      // root passed to bind to be a ConstraintLayout.
      return new UiRequestVerifyCodeBinding((ConstraintLayout) rootView, backBtn, btnNextStep,
          etInputPhone, layoutPhoneInput, llCountryRules, privacyEnsure, textView3, title,
          tvCountryrules, tvIsoCountryCode, viewDivider);
    }
    // The message is built from the resource name of the failed ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
