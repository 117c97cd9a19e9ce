/*
 * Ties the profile-editing layout's views to typed fields, so callers can reach them without their
 * own id lookups. A caller gets an instance from inflate, which builds R.layout.ui_modify_profile
 * and hands its root to bind, or calls bind directly on a view that is already inflated. bind
 * looks up 27 required child views in a fixed order and passes them, with the root, to the private
 * constructor. The fields are final, so an instance keeps those references unchanged. A missing
 * child stops the lookup with an exception that names its id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

/**
 * Instances come only from bind, because the constructor is private. Each field is final and set
 * once.
 */
public final class UiModifyProfileBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. bind casts the view it receives to LinearLayout, so
   * the root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView genderImg;

  @NonNull
  public final ImageView iconAgeRight;

  @NonNull
  public final ImageView iconAreaRight;

  /**
   * Typed as CircleWebImageProxyView rather than ImageView, so the view with id icon_avatar must
   * be of that class or a subclass.
   */
  @NonNull
  public final CircleWebImageProxyView iconAvatar;

  @NonNull
  public final ImageView iconAvatarRigth;

  @NonNull
  public final ImageView iconConstellationRight;

  @NonNull
  public final ImageView iconRedPointTip;

  @NonNull
  public final ImageView iconSignatureRight;

  @NonNull
  public final RelativeLayout layoutAge;

  @NonNull
  public final RelativeLayout layoutArea;

  @NonNull
  public final RelativeLayout layoutAvatar;

  @NonNull
  public final RelativeLayout layoutConstellation;

  @NonNull
  public final RelativeLayout layoutModifyGender;

  @NonNull
  public final RelativeLayout layoutNickname;

  @NonNull
  public final RelativeLayout layoutProfileBackground;

  @NonNull
  public final ImageView nicknameImg;

  @NonNull
  public final RelativeLayout signatureLayout;

  @NonNull
  public final TextView textAge;

  @NonNull
  public final TextView textArea;

  @NonNull
  public final TextView textAreaTitle;

  @NonNull
  public final TextView textConstellation;

  @NonNull
  public final TextView textGender;

  @NonNull
  public final TextView textId;

  @NonNull
  public final TextView textModifyGender;

  @NonNull
  public final TextView textNickname;

  @NonNull
  public final TextView textSignatureTip;

  @NonNull
  public final TextView tvGenderTips;

  /**
   * Stores each reference as given without checks. bind has already rejected every null before it
   * calls this.
   */
  private UiModifyProfileBinding(@NonNull LinearLayout rootView, @NonNull ImageView genderImg,
      @NonNull ImageView iconAgeRight, @NonNull ImageView iconAreaRight,
      @NonNull CircleWebImageProxyView iconAvatar, @NonNull ImageView iconAvatarRigth,
      @NonNull ImageView iconConstellationRight, @NonNull ImageView iconRedPointTip,
      @NonNull ImageView iconSignatureRight, @NonNull RelativeLayout layoutAge,
      @NonNull RelativeLayout layoutArea, @NonNull RelativeLayout layoutAvatar,
      @NonNull RelativeLayout layoutConstellation, @NonNull RelativeLayout layoutModifyGender,
      @NonNull RelativeLayout layoutNickname, @NonNull RelativeLayout layoutProfileBackground,
      @NonNull ImageView nicknameImg, @NonNull RelativeLayout signatureLayout,
      @NonNull TextView textAge, @NonNull TextView textArea, @NonNull TextView textAreaTitle,
      @NonNull TextView textConstellation, @NonNull TextView textGender, @NonNull TextView textId,
      @NonNull TextView textModifyGender, @NonNull TextView textNickname,
      @NonNull TextView textSignatureTip, @NonNull TextView tvGenderTips) {
    this.rootView = rootView;
    this.genderImg = genderImg;
    this.iconAgeRight = iconAgeRight;
    this.iconAreaRight = iconAreaRight;
    this.iconAvatar = iconAvatar;
    this.iconAvatarRigth = iconAvatarRigth;
    this.iconConstellationRight = iconConstellationRight;
    this.iconRedPointTip = iconRedPointTip;
    this.iconSignatureRight = iconSignatureRight;
    this.layoutAge = layoutAge;
    this.layoutArea = layoutArea;
    this.layoutAvatar = layoutAvatar;
    this.layoutConstellation = layoutConstellation;
    this.layoutModifyGender = layoutModifyGender;
    this.layoutNickname = layoutNickname;
    this.layoutProfileBackground = layoutProfileBackground;
    this.nicknameImg = nicknameImg;
    this.signatureLayout = signatureLayout;
    this.textAge = textAge;
    this.textArea = textArea;
    this.textAreaTitle = textAreaTitle;
    this.textConstellation = textConstellation;
    this.textGender = textGender;
    this.textId = textId;
    this.textModifyGender = textModifyGender;
    this.textNickname = textNickname;
    this.textSignatureTip = textSignatureTip;
    this.tvGenderTips = tvGenderTips;
  }

  /**
   * Returns the same view bind received, narrowed to LinearLayout. This is the view callers attach
   * or use as content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the root's layout parameters are
   * not resolved against any container.
   */
  @NonNull
  public static UiModifyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiModifyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller asks to attach. That way the root
    // itself comes back rather than the parent. parent still supplies layout parameters, and the
    // attach happens explicitly below.
    View root = inflater.inflate(R.layout.ui_modify_profile, parent, false);
    // parent is dereferenced here, so a call with attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Works on any view that already holds this layout's children, not only on one from inflate.
   * rootView must be a LinearLayout for the final cast.
   */
  @NonNull
  public static UiModifyProfileBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    // Each lookup sets id before searching, so after a break id still holds the id of the view
    // that was not found. Lookups run in field order, so only the first missing view is reported.
    // For example, if both gender_img and text_age are absent, the error names gender_img.
    missingId: {
      id = R.id.gender_img;
      // findChildViewById searches beneath rootView and returns the match cast to the declared
      // type. A view with the right id but another class fails with ClassCastException at this
      // assignment, not with a null.
      ImageView genderImg = ViewBindings.findChildViewById(rootView, id);
      if (genderImg == null) {
        break missingId;
      }

      id = R.id.icon_age_right;
      ImageView iconAgeRight = ViewBindings.findChildViewById(rootView, id);
      if (iconAgeRight == null) {
        break missingId;
      }

      id = R.id.icon_area_right;
      ImageView iconAreaRight = ViewBindings.findChildViewById(rootView, id);
      if (iconAreaRight == null) {
        break missingId;
      }

      id = R.id.icon_avatar;
      // The declared type here is CircleWebImageProxyView. A plain ImageView carrying icon_avatar
      // would throw ClassCastException rather than reach the missing-view path.
      CircleWebImageProxyView iconAvatar = ViewBindings.findChildViewById(rootView, id);
      if (iconAvatar == null) {
        break missingId;
      }

      id = R.id.icon_avatar_rigth;
      ImageView iconAvatarRigth = ViewBindings.findChildViewById(rootView, id);
      if (iconAvatarRigth == null) {
        break missingId;
      }

      id = R.id.icon_constellation_right;
      ImageView iconConstellationRight = ViewBindings.findChildViewById(rootView, id);
      if (iconConstellationRight == null) {
        break missingId;
      }

      id = R.id.icon_red_point_tip;
      ImageView iconRedPointTip = ViewBindings.findChildViewById(rootView, id);
      if (iconRedPointTip == null) {
        break missingId;
      }

      id = R.id.icon_signature_right;
      ImageView iconSignatureRight = ViewBindings.findChildViewById(rootView, id);
      if (iconSignatureRight == null) {
        break missingId;
      }

      id = R.id.layout_age;
      RelativeLayout layoutAge = ViewBindings.findChildViewById(rootView, id);
      if (layoutAge == null) {
        break missingId;
      }

      id = R.id.layout_area;
      RelativeLayout layoutArea = ViewBindings.findChildViewById(rootView, id);
      if (layoutArea == null) {
        break missingId;
      }

      id = R.id.layout_avatar;
      RelativeLayout layoutAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAvatar == null) {
        break missingId;
      }

      id = R.id.layout_constellation;
      RelativeLayout layoutConstellation = ViewBindings.findChildViewById(rootView, id);
      if (layoutConstellation == null) {
        break missingId;
      }

      id = R.id.layout_modify_gender;
      RelativeLayout layoutModifyGender = ViewBindings.findChildViewById(rootView, id);
      if (layoutModifyGender == null) {
        break missingId;
      }

      id = R.id.layout_nickname;
      RelativeLayout layoutNickname = ViewBindings.findChildViewById(rootView, id);
      if (layoutNickname == null) {
        break missingId;
      }

      id = R.id.layout_profile_background;
      RelativeLayout layoutProfileBackground = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfileBackground == null) {
        break missingId;
      }

      id = R.id.nickname_img;
      ImageView nicknameImg = ViewBindings.findChildViewById(rootView, id);
      if (nicknameImg == null) {
        break missingId;
      }

      id = R.id.signature_layout;
      RelativeLayout signatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (signatureLayout == null) {
        break missingId;
      }

      id = R.id.text_age;
      TextView textAge = ViewBindings.findChildViewById(rootView, id);
      if (textAge == null) {
        break missingId;
      }

      id = R.id.text_area;
      TextView textArea = ViewBindings.findChildViewById(rootView, id);
      if (textArea == null) {
        break missingId;
      }

      id = R.id.text_area_title;
      TextView textAreaTitle = ViewBindings.findChildViewById(rootView, id);
      if (textAreaTitle == null) {
        break missingId;
      }

      id = R.id.text_constellation;
      TextView textConstellation = ViewBindings.findChildViewById(rootView, id);
      if (textConstellation == null) {
        break missingId;
      }

      id = R.id.text_gender;
      TextView textGender = ViewBindings.findChildViewById(rootView, id);
      if (textGender == null) {
        break missingId;
      }

      id = R.id.text_id;
      TextView textId = ViewBindings.findChildViewById(rootView, id);
      if (textId == null) {
        break missingId;
      }

      id = R.id.text_modify_gender;
      TextView textModifyGender = ViewBindings.findChildViewById(rootView, id);
      if (textModifyGender == null) {
        break missingId;
      }

      id = R.id.text_nickname;
      TextView textNickname = ViewBindings.findChildViewById(rootView, id);
      if (textNickname == null) {
        break missingId;
      }

      id = R.id.text_signature_tip;
      TextView textSignatureTip = ViewBindings.findChildViewById(rootView, id);
      if (textSignatureTip == null) {
        break missingId;
      }

      id = R.id.tv_gender_tips;
      TextView tvGenderTips = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderTips == null) {
        break missingId;
      }

      // Reached only when all 27 lookups returned non-null. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new UiModifyProfileBinding((LinearLayout) rootView, genderImg, iconAgeRight,
          iconAreaRight, iconAvatar, iconAvatarRigth, iconConstellationRight, iconRedPointTip,
          iconSignatureRight, layoutAge, layoutArea, layoutAvatar, layoutConstellation,
          layoutModifyGender, layoutNickname, layoutProfileBackground, nicknameImg, signatureLayout,
          textAge, textArea, textAreaTitle, textConstellation, textGender, textId,
          textModifyGender, textNickname, textSignatureTip, tvGenderTips);
    }
    // getResourceName turns the numeric id into its package:type/entry form. For example, if the
    // last lookup failed, the message would end in id/tv_gender_tips.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers see this one exception type for any missing
    // child, whichever lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
