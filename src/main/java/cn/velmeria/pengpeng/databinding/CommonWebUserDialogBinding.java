/*
 * Wraps the common_web_user_dialog layout, whose root is a FrameLayout, and exposes 18 of its
 * child views as typed, non-null fields. It can be built two ways: inflate creates the view tree
 * and then hands its root to bind, or bind is called directly on a view tree that already exists.
 * bind looks up each required id in a fixed order. If every view is found, it passes all of them
 * to the private constructor. If one is missing, it throws before any binding exists. So a binding
 * that exists never has a null field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.StateButton;
import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class CommonWebUserDialogBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, cast to FrameLayout. It is kept private and
   * callers reach it through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * bind fills each public field below exactly once, from the id whose snake_case name matches the
   * field. They are final and never reassigned, so each one keeps pointing at the view found at
   * bind time.
   */
  @NonNull
  public final StateButton commonWebDialogAddFriend;

  @NonNull
  public final StateButton commonWebDialogSendGift;

  @NonNull
  public final ImageView commonWebDialogUserGender;

  @NonNull
  public final TextView commonWebDialogUserName;

  @NonNull
  public final TextView commonWebDialogUserSignature;

  @NonNull
  public final CircleWebImageProxyView commonWebUserDialogAvatar;

  @NonNull
  public final RelativeLayout commonWebUserDialogAvatarLayout;

  @NonNull
  public final ImageView commonWebUserDialogClose;

  @NonNull
  public final LinearLayout gradeLayout;

  @NonNull
  public final ImageView iconCharmGrade;

  @NonNull
  public final ImageView iconOnlineGrade;

  @NonNull
  public final ImageView iconWealthGrade;

  @NonNull
  public final LinearLayout profileOnlineGradeLayout;

  @NonNull
  public final LinearLayout profileWealthGradeLayout;

  @NonNull
  public final TextView textCharmGradeCount;

  @NonNull
  public final TextView textOnlineGradeCount;

  @NonNull
  public final TextView textWealthGradeCount;

  @NonNull
  public final LinearLayout userNameLayout;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded. The arguments
   * follow the order of those lookups.
   */
  private CommonWebUserDialogBinding(@NonNull FrameLayout rootView,
      @NonNull StateButton commonWebDialogAddFriend, @NonNull StateButton commonWebDialogSendGift,
      @NonNull ImageView commonWebDialogUserGender, @NonNull TextView commonWebDialogUserName,
      @NonNull TextView commonWebDialogUserSignature,
      @NonNull CircleWebImageProxyView commonWebUserDialogAvatar,
      @NonNull RelativeLayout commonWebUserDialogAvatarLayout,
      @NonNull ImageView commonWebUserDialogClose, @NonNull LinearLayout gradeLayout,
      @NonNull ImageView iconCharmGrade, @NonNull ImageView iconOnlineGrade,
      @NonNull ImageView iconWealthGrade, @NonNull LinearLayout profileOnlineGradeLayout,
      @NonNull LinearLayout profileWealthGradeLayout, @NonNull TextView textCharmGradeCount,
      @NonNull TextView textOnlineGradeCount, @NonNull TextView textWealthGradeCount,
      @NonNull LinearLayout userNameLayout) {
    this.rootView = rootView;
    this.commonWebDialogAddFriend = commonWebDialogAddFriend;
    this.commonWebDialogSendGift = commonWebDialogSendGift;
    this.commonWebDialogUserGender = commonWebDialogUserGender;
    this.commonWebDialogUserName = commonWebDialogUserName;
    this.commonWebDialogUserSignature = commonWebDialogUserSignature;
    this.commonWebUserDialogAvatar = commonWebUserDialogAvatar;
    this.commonWebUserDialogAvatarLayout = commonWebUserDialogAvatarLayout;
    this.commonWebUserDialogClose = commonWebUserDialogClose;
    this.gradeLayout = gradeLayout;
    this.iconCharmGrade = iconCharmGrade;
    this.iconOnlineGrade = iconOnlineGrade;
    this.iconWealthGrade = iconWealthGrade;
    this.profileOnlineGradeLayout = profileOnlineGradeLayout;
    this.profileWealthGradeLayout = profileWealthGradeLayout;
    this.textCharmGradeCount = textCharmGradeCount;
    this.textOnlineGradeCount = textOnlineGradeCount;
    this.textWealthGradeCount = textWealthGradeCount;
    this.userNameLayout = userNameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The return type narrows ViewBinding's View to FrameLayout. Callers get the concrete root
    // without having to cast it.
    return rootView;
  }

  @NonNull
  public static CommonWebUserDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach. The inflated root therefore gets no LayoutParams from a
    // parent, and its layout_* attributes are not applied until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonWebUserDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. The parent only
    // supplies LayoutParams, and the attach happens by hand in the next step. If attachToParent is
    // true and parent is null, parent.addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.common_web_user_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added to the parent. If a required view is missing, the
    // exception is thrown while the root is already attached.
    return bind(root);
  }

  @NonNull
  public static CommonWebUserDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The order of the checks decides which id the error names. For example, if the close icon and
    // grade_layout are both missing, the message names common_web_user_dialog_close, because it is
    // checked first.
    missingId: {
      id = R.id.common_web_dialog_add_friend;
      // ViewBindings.findChildViewById searches the children under rootView and does not match
      // rootView itself. A match whose class differs from the declared type fails with a
      // ClassCastException at this assignment.
      StateButton commonWebDialogAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (commonWebDialogAddFriend == null) {
        break missingId;
      }

      id = R.id.common_web_dialog_send_gift;
      StateButton commonWebDialogSendGift = ViewBindings.findChildViewById(rootView, id);
      if (commonWebDialogSendGift == null) {
        break missingId;
      }

      id = R.id.common_web_dialog_user_gender;
      ImageView commonWebDialogUserGender = ViewBindings.findChildViewById(rootView, id);
      if (commonWebDialogUserGender == null) {
        break missingId;
      }

      id = R.id.common_web_dialog_user_name;
      TextView commonWebDialogUserName = ViewBindings.findChildViewById(rootView, id);
      if (commonWebDialogUserName == null) {
        break missingId;
      }

      id = R.id.common_web_dialog_user_signature;
      TextView commonWebDialogUserSignature = ViewBindings.findChildViewById(rootView, id);
      if (commonWebDialogUserSignature == null) {
        break missingId;
      }

      id = R.id.common_web_user_dialog_avatar;
      CircleWebImageProxyView commonWebUserDialogAvatar = ViewBindings.findChildViewById(rootView, id);
      if (commonWebUserDialogAvatar == null) {
        break missingId;
      }

      id = R.id.common_web_user_dialog_avatar_layout;
      RelativeLayout commonWebUserDialogAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (commonWebUserDialogAvatarLayout == null) {
        break missingId;
      }

      id = R.id.common_web_user_dialog_close;
      ImageView commonWebUserDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (commonWebUserDialogClose == null) {
        break missingId;
      }

      id = R.id.grade_layout;
      LinearLayout gradeLayout = ViewBindings.findChildViewById(rootView, id);
      if (gradeLayout == null) {
        break missingId;
      }

      id = R.id.icon_charm_grade;
      ImageView iconCharmGrade = ViewBindings.findChildViewById(rootView, id);
      if (iconCharmGrade == null) {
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

      id = R.id.profile_online_grade_layout;
      LinearLayout profileOnlineGradeLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileOnlineGradeLayout == null) {
        break missingId;
      }

      id = R.id.profile_wealth_grade_layout;
      LinearLayout profileWealthGradeLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileWealthGradeLayout == null) {
        break missingId;
      }

      id = R.id.text_charm_grade_count;
      TextView textCharmGradeCount = ViewBindings.findChildViewById(rootView, id);
      if (textCharmGradeCount == null) {
        break missingId;
      }

      id = R.id.text_online_grade_count;
      TextView textOnlineGradeCount = ViewBindings.findChildViewById(rootView, id);
      if (textOnlineGradeCount == null) {
        break missingId;
      }

      id = R.id.text_wealth_grade_count;
      TextView textWealthGradeCount = ViewBindings.findChildViewById(rootView, id);
      if (textWealthGradeCount == null) {
        break missingId;
      }

      id = R.id.user_name_layout;
      LinearLayout userNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (userNameLayout == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after all 18 lookups have passed. A root of any other
      // class throws a ClassCastException here instead of the missing-view error.
      return new CommonWebUserDialogBinding((FrameLayout) rootView, commonWebDialogAddFriend,
          commonWebDialogSendGift, commonWebDialogUserGender, commonWebDialogUserName,
          commonWebDialogUserSignature, commonWebUserDialogAvatar, commonWebUserDialogAvatarLayout,
          commonWebUserDialogClose, gradeLayout, iconCharmGrade, iconOnlineGrade, iconWealthGrade,
          profileOnlineGradeLayout, profileWealthGradeLayout, textCharmGradeCount,
          textOnlineGradeCount, textWealthGradeCount, userNameLayout);
    }
    // This line is reached only through a break. At that point id still holds the id that was
    // looked up last, which is the first one found missing. getResourceName turns it into the
    // readable package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown, not a checked exception. Callers of bind and inflate
    // therefore need no throws clause, but a broken layout still fails immediately.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
