/*
 * Binds the include_user_info layout, whose root must be a ConstraintLayout, to typed fields for
 * twenty-two required children. inflate creates the tree and passes its root to bind. bind finds
 * each child by id in a fixed order. It stops at the first absent child and throws a
 * NullPointerException naming that id; otherwise it hands the root and all the children to the
 * private constructor. The root is exposed through getRoot and again as profileUserCardLayout, and
 * the object keeps nothing but these final references.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

import profile.widget.LabelLayout;

/**
 * Built only by bind. Every field is final and set once, so an instance always refers to the
 * single tree passed to bind.
 */
public final class IncludeUserInfoBinding implements ViewBinding {

  /**
   * This is the value getRoot returns, and profileUserCardLayout points at this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike profileUserCardLayout, this ConstraintLayout is a child found by id, not the root.
   */
  @NonNull
  public final ConstraintLayout clLabelContainer;

  @NonNull
  public final ImageView iconOnlineGrade;

  @NonNull
  public final ImageView iconWealthGrade;

  /**
   * Declared as AppCompatImageView, so the view under this id must be that class or a subclass.
   * Otherwise the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivAddLabel;

  @NonNull
  public final AppCompatImageView ivCheckLabel;

  @NonNull
  public final FrameLayout labelContainer;

  @NonNull
  public final LabelLayout labelLayout;

  @NonNull
  public final WebImageProxyView nobleIcon;

  @NonNull
  public final TextView profileRemark;

  /**
   * An alias of the root, not a separate lookup.
   */
  @NonNull
  public final ConstraintLayout profileUserCardLayout;

  @NonNull
  public final TextView profileUserGenderAndAge;

  @NonNull
  public final TextView profileUserId;

  @NonNull
  public final TextView profileUserName;

  @NonNull
  public final ImageView profileUserOnlineIcon;

  @NonNull
  public final TextView tvAccompany;

  @NonNull
  public final TextView tvAccompanyText;

  @NonNull
  public final TextView tvFollowers;

  @NonNull
  public final TextView tvFollowersText;

  /**
   * Typed as AppCompatTextView, so the same class requirement applies to the view under
   * tvLabelTips.
   */
  @NonNull
  public final AppCompatTextView tvLabelTips;

  @NonNull
  public final TextView tvSignature;

  @NonNull
  public final TextView tvVisitors;

  @NonNull
  public final TextView tvVisitorsText;

  @NonNull
  public final TextView userArea;

  /**
   * Takes views that bind has already found and null-checked, and performs no lookups. Many
   * parameters share the TextView type, so the compiler cannot catch swapped arguments, and the
   * order in the call must match this list exactly.
   */
  private IncludeUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLabelContainer, @NonNull ImageView iconOnlineGrade,
      @NonNull ImageView iconWealthGrade, @NonNull AppCompatImageView ivAddLabel,
      @NonNull AppCompatImageView ivCheckLabel, @NonNull FrameLayout labelContainer,
      @NonNull LabelLayout labelLayout, @NonNull WebImageProxyView nobleIcon,
      @NonNull TextView profileRemark, @NonNull ConstraintLayout profileUserCardLayout,
      @NonNull TextView profileUserGenderAndAge, @NonNull TextView profileUserId,
      @NonNull TextView profileUserName, @NonNull ImageView profileUserOnlineIcon,
      @NonNull TextView tvAccompany, @NonNull TextView tvAccompanyText,
      @NonNull TextView tvFollowers, @NonNull TextView tvFollowersText,
      @NonNull AppCompatTextView tvLabelTips, @NonNull TextView tvSignature,
      @NonNull TextView tvVisitors, @NonNull TextView tvVisitorsText, @NonNull TextView userArea) {
    this.rootView = rootView;
    this.clLabelContainer = clLabelContainer;
    this.iconOnlineGrade = iconOnlineGrade;
    this.iconWealthGrade = iconWealthGrade;
    this.ivAddLabel = ivAddLabel;
    this.ivCheckLabel = ivCheckLabel;
    this.labelContainer = labelContainer;
    this.labelLayout = labelLayout;
    this.nobleIcon = nobleIcon;
    this.profileRemark = profileRemark;
    this.profileUserCardLayout = profileUserCardLayout;
    this.profileUserGenderAndAge = profileUserGenderAndAge;
    this.profileUserId = profileUserId;
    this.profileUserName = profileUserName;
    this.profileUserOnlineIcon = profileUserOnlineIcon;
    this.tvAccompany = tvAccompany;
    this.tvAccompanyText = tvAccompanyText;
    this.tvFollowers = tvFollowers;
    this.tvFollowersText = tvFollowersText;
    this.tvLabelTips = tvLabelTips;
    this.tvSignature = tvSignature;
    this.tvVisitors = tvVisitors;
    this.tvVisitorsText = tvVisitorsText;
    this.userArea = userArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no parent-derived layout params and stays detached.
   */
  @NonNull
  public static IncludeUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params. The root is then added by
    // hand when attachToParent is true, which needs a non-null parent, and bind always receives
    // the layout's own root.
    View root = inflater.inflate(R.layout.include_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow the field order and the first missing id decides the message. For example, if
   * tv_followers is absent, the fifteen views found before it are dropped, and id still holds
   * R.id.tv_followers when the block is left.
   */
  @NonNull
  public static IncludeUserInfoBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.clLabelContainer;
      // findChildViewById searches only the root's descendants, so the root's own id cannot
      // satisfy any lookup. It finds nothing when the root is not a ViewGroup, which makes this
      // first id the one reported.
      ConstraintLayout clLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (clLabelContainer == null) {
        break missingId;
      }

      id = R.id.icon_online_grade;
      ImageView iconOnlineGrade = ViewBindings.findChildViewById(rootView, id);
      if (iconOnlineGrade == null) {
        break missingId;
      }

      id = R.id.icon_wealth_grade;
      ImageView iconWealthGrade = ViewBindings.findChildViewById(rootView, id);
      if (iconWealthGrade == null) {
        break missingId;
      }

      id = R.id.ivAddLabel;
      AppCompatImageView ivAddLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivAddLabel == null) {
        break missingId;
      }

      id = R.id.ivCheckLabel;
      AppCompatImageView ivCheckLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckLabel == null) {
        break missingId;
      }

      id = R.id.labelContainer;
      FrameLayout labelContainer = ViewBindings.findChildViewById(rootView, id);
      if (labelContainer == null) {
        break missingId;
      }

      id = R.id.labelLayout;
      LabelLayout labelLayout = ViewBindings.findChildViewById(rootView, id);
      if (labelLayout == null) {
        break missingId;
      }

      id = R.id.nobleIcon;
      WebImageProxyView nobleIcon = ViewBindings.findChildViewById(rootView, id);
      if (nobleIcon == null) {
        break missingId;
      }

      id = R.id.profile_remark;
      TextView profileRemark = ViewBindings.findChildViewById(rootView, id);
      if (profileRemark == null) {
        break missingId;
      }

      // This cast sits between lookups but sets no id. A ViewGroup root that is not a
      // ConstraintLayout can pass the first nine lookups and then fail here with
      // ClassCastException instead of the missing-view message.
      ConstraintLayout profileUserCardLayout = (ConstraintLayout) rootView;

      id = R.id.profile_user_gender_and_age;
      TextView profileUserGenderAndAge = ViewBindings.findChildViewById(rootView, id);
      if (profileUserGenderAndAge == null) {
        break missingId;
      }

      id = R.id.profile_user_id;
      TextView profileUserId = ViewBindings.findChildViewById(rootView, id);
      if (profileUserId == null) {
        break missingId;
      }

      id = R.id.profile_user_name;
      TextView profileUserName = ViewBindings.findChildViewById(rootView, id);
      if (profileUserName == null) {
        break missingId;
      }

      id = R.id.profile_user_online_icon;
      ImageView profileUserOnlineIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileUserOnlineIcon == null) {
        break missingId;
      }

      id = R.id.tv_accompany;
      TextView tvAccompany = ViewBindings.findChildViewById(rootView, id);
      if (tvAccompany == null) {
        break missingId;
      }

      id = R.id.tv_accompany_text;
      TextView tvAccompanyText = ViewBindings.findChildViewById(rootView, id);
      if (tvAccompanyText == null) {
        break missingId;
      }

      id = R.id.tv_followers;
      TextView tvFollowers = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowers == null) {
        break missingId;
      }

      id = R.id.tv_followers_text;
      TextView tvFollowersText = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowersText == null) {
        break missingId;
      }

      id = R.id.tvLabelTips;
      AppCompatTextView tvLabelTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTips == null) {
        break missingId;
      }

      id = R.id.tv_signature;
      TextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      id = R.id.tv_visitors;
      TextView tvVisitors = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitors == null) {
        break missingId;
      }

      id = R.id.tv_visitors_text;
      TextView tvVisitorsText = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitorsText == null) {
        break missingId;
      }

      id = R.id.user_area;
      TextView userArea = ViewBindings.findChildViewById(rootView, id);
      if (userArea == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as profileUserCardLayout. The other
      // arguments follow the constructor's parameter order.
      return new IncludeUserInfoBinding((ConstraintLayout) rootView, clLabelContainer,
          iconOnlineGrade, iconWealthGrade, ivAddLabel, ivCheckLabel, labelContainer, labelLayout,
          nobleIcon, profileRemark, profileUserCardLayout, profileUserGenderAndAge, profileUserId,
          profileUserName, profileUserOnlineIcon, tvAccompany, tvAccompanyText, tvFollowers,
          tvFollowersText, tvLabelTips, tvSignature, tvVisitors, tvVisitorsText, userArea);
    }
    // Reached only through a break, so id names the first absent child. getResourceName yields its
    // package:id/name form, for example ending in id/tv_followers for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
