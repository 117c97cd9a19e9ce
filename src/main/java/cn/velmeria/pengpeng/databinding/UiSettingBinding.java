/*
 * Binds the views of the ui_setting layout to typed, non-null fields so that callers do not have
 * to look each one up by ID. Both inflate overloads build the view tree from R.layout.ui_setting
 * and pass its root to bind. bind fetches 19 descendant views in a fixed order and only then calls
 * the private constructor, so every instance comes from bind. Each field is final and set once,
 * which ties an instance to one view tree for its whole life. If an ID is missing, or the root is
 * not a LinearLayout, bind throws instead of returning a partly filled binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.RedDotView;

import image.view.CircleWebImageProxyView;

public final class UiSettingBinding implements ViewBinding {
  /**
   * This is the same object that bind received, cast to LinearLayout. It is exposed only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RedDotView aboutRedDot;

  @NonNull
  public final TextView aboutTorvedorText;

  @NonNull
  public final TextView basicDebugInfo;

  @NonNull
  public final ImageView commonArrowRight;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final RelativeLayout layoutAbout;

  @NonNull
  public final RelativeLayout layoutAccountManager;

  @NonNull
  public final RelativeLayout layoutAccountSafety;

  @NonNull
  public final RelativeLayout layoutBlacklist;

  @NonNull
  public final RelativeLayout layoutClearCache;

  /**
   * This is a second LinearLayout found somewhere below the root. It is a separate view from
   * rootView.
   */
  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final RelativeLayout layoutFunctions;

  @NonNull
  public final RelativeLayout layoutPrivacy;

  @NonNull
  public final RelativeLayout layoutRemind;

  @NonNull
  public final RelativeLayout layoutShare;

  /**
   * The field's type decides the cast applied in bind. If the layout puts a view of another class
   * under setting_avatar, binding fails rather than storing it.
   */
  @NonNull
  public final CircleWebImageProxyView settingAvatar;

  @NonNull
  public final Button signOut;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView versionNew;

  private UiSettingBinding(@NonNull LinearLayout rootView, @NonNull RedDotView aboutRedDot,
      @NonNull TextView aboutTorvedorText, @NonNull TextView basicDebugInfo,
      @NonNull ImageView commonArrowRight, @NonNull ImageView ivRight,
      @NonNull RelativeLayout layoutAbout, @NonNull RelativeLayout layoutAccountManager,
      @NonNull RelativeLayout layoutAccountSafety, @NonNull RelativeLayout layoutBlacklist,
      @NonNull RelativeLayout layoutClearCache, @NonNull LinearLayout layoutContent,
      @NonNull RelativeLayout layoutFunctions, @NonNull RelativeLayout layoutPrivacy,
      @NonNull RelativeLayout layoutRemind, @NonNull RelativeLayout layoutShare,
      @NonNull CircleWebImageProxyView settingAvatar, @NonNull Button signOut,
      @NonNull TextView tvVersion, @NonNull TextView versionNew) {
    this.rootView = rootView;
    this.aboutRedDot = aboutRedDot;
    this.aboutTorvedorText = aboutTorvedorText;
    this.basicDebugInfo = basicDebugInfo;
    this.commonArrowRight = commonArrowRight;
    this.ivRight = ivRight;
    this.layoutAbout = layoutAbout;
    this.layoutAccountManager = layoutAccountManager;
    this.layoutAccountSafety = layoutAccountSafety;
    this.layoutBlacklist = layoutBlacklist;
    this.layoutClearCache = layoutClearCache;
    this.layoutContent = layoutContent;
    this.layoutFunctions = layoutFunctions;
    this.layoutPrivacy = layoutPrivacy;
    this.layoutRemind = layoutRemind;
    this.layoutShare = layoutShare;
    this.settingAvatar = settingAvatar;
    this.signOut = signOut;
    this.tvVersion = tvVersion;
    this.versionNew = versionNew;
  }

  /**
   * This returns the LinearLayout that bind was given. Every other field lives somewhere in the
   * tree under it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and never attaches. Without a parent, the inflater creates no
   * LayoutParams for the root, so the root's layout_ attributes in the XML have no effect until it
   * is added to a container.
   */
  @NonNull
  public static UiSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build LayoutParams that match the parent's type.
    // The attach flag is still hard-coded to false, because inflating with attach set to true
    // would return the parent rather than the new root. Attaching happens separately below, so
    // bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.ui_setting, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the ID that was
    // just tried. Reaching the return at the end of the block means all 19 views were found.
    missingId: {
      // Lookups run in field order and stop at the first null. For example, if both about_red_dot
      // and sign_out are absent, the exception names about_red_dot.
      id = R.id.about_red_dot;
      // findChildViewById is generic, so its result is cast to the local's type on assignment. A
      // view that has this ID but an unrelated class throws ClassCastException here instead of
      // counting as missing.
      RedDotView aboutRedDot = ViewBindings.findChildViewById(rootView, id);
      if (aboutRedDot == null) {
        break missingId;
      }

      id = R.id.about_torvedor_text;
      TextView aboutTorvedorText = ViewBindings.findChildViewById(rootView, id);
      if (aboutTorvedorText == null) {
        break missingId;
      }

      id = R.id.basic_debug_info;
      TextView basicDebugInfo = ViewBindings.findChildViewById(rootView, id);
      if (basicDebugInfo == null) {
        break missingId;
      }

      id = R.id.common_arrow_right;
      ImageView commonArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (commonArrowRight == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.layout_about;
      RelativeLayout layoutAbout = ViewBindings.findChildViewById(rootView, id);
      if (layoutAbout == null) {
        break missingId;
      }

      id = R.id.layout_account_manager;
      RelativeLayout layoutAccountManager = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccountManager == null) {
        break missingId;
      }

      id = R.id.layout_account_safety;
      RelativeLayout layoutAccountSafety = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccountSafety == null) {
        break missingId;
      }

      id = R.id.layout_blacklist;
      RelativeLayout layoutBlacklist = ViewBindings.findChildViewById(rootView, id);
      if (layoutBlacklist == null) {
        break missingId;
      }

      id = R.id.layout_clear_cache;
      RelativeLayout layoutClearCache = ViewBindings.findChildViewById(rootView, id);
      if (layoutClearCache == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_functions;
      RelativeLayout layoutFunctions = ViewBindings.findChildViewById(rootView, id);
      if (layoutFunctions == null) {
        break missingId;
      }

      id = R.id.layout_privacy;
      RelativeLayout layoutPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivacy == null) {
        break missingId;
      }

      id = R.id.layout_remind;
      RelativeLayout layoutRemind = ViewBindings.findChildViewById(rootView, id);
      if (layoutRemind == null) {
        break missingId;
      }

      id = R.id.layout_share;
      RelativeLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.setting_avatar;
      CircleWebImageProxyView settingAvatar = ViewBindings.findChildViewById(rootView, id);
      if (settingAvatar == null) {
        break missingId;
      }

      id = R.id.sign_out;
      Button signOut = ViewBindings.findChildViewById(rootView, id);
      if (signOut == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.version_new;
      TextView versionNew = ViewBindings.findChildViewById(rootView, id);
      if (versionNew == null) {
        break missingId;
      }

      // This cast requires the root itself to be a LinearLayout. Any other root type throws
      // ClassCastException, and this happens only after all the child lookups have succeeded.
      return new UiSettingBinding((LinearLayout) rootView, aboutRedDot, aboutTorvedorText,
          basicDebugInfo, commonArrowRight, ivRight, layoutAbout, layoutAccountManager,
          layoutAccountSafety, layoutBlacklist, layoutClearCache, layoutContent, layoutFunctions,
          layoutPrivacy, layoutRemind, layoutShare, settingAvatar, signOut, tvVersion, versionNew);
    }
    // Only a break from the block above reaches this line, so id is the ID whose lookup returned
    // null. getResourceName turns that int into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
