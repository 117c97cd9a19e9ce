/*
 * Gives typed access to the required views of the ui_guide layout. inflate builds the tree and
 * hands it to bind. bind resolves each id in a fixed order, stops at the first one that is absent
 * and throws an exception naming it, and otherwise builds one instance holding every reference in
 * final fields. The ConstraintLayout root is exposed twice: through getRoot and as loginRootView.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class UiGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final ImageView btnLoginFacebook;

  @NonNull
  public final ImageView btnLoginGoogle;

  @NonNull
  public final ImageView btnLoginRegister;

  /**
   * Typed only as View, so callers get just the View API, whatever element the layout uses.
   */
  @NonNull
  public final View ivGuideBg;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final LinearLayout llOtherLoginTips;

  /**
   * A CircleWebImageProxyView, so the element with id login_avatar must be of that type or a
   * subclass.
   */
  @NonNull
  public final CircleWebImageProxyView loginAvatar;

  /**
   * The same object as rootView, not a separate child.
   */
  @NonNull
  public final ConstraintLayout loginRootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RelativeLayout rlLogin;

  @NonNull
  public final RelativeLayout rlLoginAvatar;

  @NonNull
  public final RelativeLayout rlPrivacyPolicy;

  @NonNull
  public final RelativeLayout rlUserAgreement;

  /**
   * Looked up by the id textView22 and exposed as a TextView.
   */
  @NonNull
  public final TextView textView22;

  /**
   * Typed as plain View, unlike textView22, so no text methods are available through this field.
   */
  @NonNull
  public final View textView7;

  @NonNull
  public final ConstraintLayout tips;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvLoginHelp;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView tvUserAgreementTips;

  private UiGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull Button btnLogin, @NonNull ImageView btnLoginFacebook,
      @NonNull ImageView btnLoginGoogle, @NonNull ImageView btnLoginRegister,
      @NonNull View ivGuideBg, @NonNull ImageView ivPhone, @NonNull LinearLayout llOtherLoginTips,
      @NonNull CircleWebImageProxyView loginAvatar, @NonNull ConstraintLayout loginRootView,
      @NonNull ImageView logo, @NonNull RelativeLayout rlLogin,
      @NonNull RelativeLayout rlLoginAvatar, @NonNull RelativeLayout rlPrivacyPolicy,
      @NonNull RelativeLayout rlUserAgreement, @NonNull TextView textView22,
      @NonNull View textView7, @NonNull ConstraintLayout tips, @NonNull TextView title,
      @NonNull TextView tvLoginHelp, @NonNull TextView tvPrivacy,
      @NonNull TextView tvUserAgreement, @NonNull TextView tvUserAgreementTips) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnLogin = btnLogin;
    this.btnLoginFacebook = btnLoginFacebook;
    this.btnLoginGoogle = btnLoginGoogle;
    this.btnLoginRegister = btnLoginRegister;
    this.ivGuideBg = ivGuideBg;
    this.ivPhone = ivPhone;
    this.llOtherLoginTips = llOtherLoginTips;
    this.loginAvatar = loginAvatar;
    this.loginRootView = loginRootView;
    this.logo = logo;
    this.rlLogin = rlLogin;
    this.rlLoginAvatar = rlLoginAvatar;
    this.rlPrivacyPolicy = rlPrivacyPolicy;
    this.rlUserAgreement = rlUserAgreement;
    this.textView22 = textView22;
    this.textView7 = textView7;
    this.tips = tips;
    this.title = title;
    this.tvLoginHelp = tvLoginHelp;
    this.tvPrivacy = tvPrivacy;
    this.tvUserAgreement = tvUserAgreement;
    this.tvUserAgreementTips = tvUserAgreementTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent gives correct layout params without attaching. A true attachToParent with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.ui_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does all the lookups, so a layout missing an id fails here, after inflation.
    return bind(root);
  }

  @NonNull
  public static UiGuideBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookups run in the order written, and that order decides which id is reported. For
    // example, if both btn_login and logo are absent, the exception names btn_login because it is
    // checked first.
    missingId: {
      id = R.id.btn_back;
      // findChildViewById searches the root's descendants, and the result is assigned to the
      // declared type without a check.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_login_facebook;
      ImageView btnLoginFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginFacebook == null) {
        break missingId;
      }

      id = R.id.btn_login_google;
      ImageView btnLoginGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginGoogle == null) {
        break missingId;
      }

      id = R.id.btn_login_register;
      ImageView btnLoginRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginRegister == null) {
        break missingId;
      }

      // Declared as View, so any element type with this id passes.
      id = R.id.iv_guide_bg;
      View ivGuideBg = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideBg == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.ll_other_login_tips;
      LinearLayout llOtherLoginTips = ViewBindings.findChildViewById(rootView, id);
      if (llOtherLoginTips == null) {
        break missingId;
      }

      id = R.id.login_avatar;
      // If a different view class carries login_avatar, assigning it to this type fails with
      // ClassCastException instead of the missing-view exception.
      CircleWebImageProxyView loginAvatar = ViewBindings.findChildViewById(rootView, id);
      if (loginAvatar == null) {
        break missingId;
      }

      // The root is not searched by id. It is taken by a cast, so the layout root must be a
      // ConstraintLayout.
      ConstraintLayout loginRootView = (ConstraintLayout) rootView;

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.rl_login;
      RelativeLayout rlLogin = ViewBindings.findChildViewById(rootView, id);
      if (rlLogin == null) {
        break missingId;
      }

      id = R.id.rl_login_avatar;
      RelativeLayout rlLoginAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rlLoginAvatar == null) {
        break missingId;
      }

      id = R.id.rl_privacy_policy;
      RelativeLayout rlPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.rl_user_agreement;
      RelativeLayout rlUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (rlUserAgreement == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      // Declared as View despite its name, so it matches any element type.
      id = R.id.textView7;
      View textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.tips;
      // A nested ConstraintLayout, distinct from the root layout.
      ConstraintLayout tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_login_help;
      TextView tvLoginHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginHelp == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement_tips;
      TextView tvUserAgreementTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreementTips == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The constructor argument order must match the
      // field order in the private constructor.
      return new UiGuideBinding((ConstraintLayout) rootView, btnBack, btnLogin, btnLoginFacebook,
          btnLoginGoogle, btnLoginRegister, ivGuideBg, ivPhone, llOtherLoginTips, loginAvatar,
          loginRootView, logo, rlLogin, rlLoginAvatar, rlPrivacyPolicy, rlUserAgreement, textView22,
          textView7, tips, title, tvLoginHelp, tvPrivacy, tvUserAgreement, tvUserAgreementTips);
    }
    // getResourceName turns the numeric id into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than a null binding being returned, so callers never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
