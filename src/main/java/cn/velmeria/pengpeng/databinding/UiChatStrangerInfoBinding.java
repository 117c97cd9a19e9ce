/*
 * Binds the ui_chat_stranger_info layout, a ConstraintLayout root, into final fields. The fields
 * expose an AppCompatImageView, two image views, a LinearLayout and three text views, plus the
 * root itself. inflate builds the tree and passes its root to bind. bind looks up each child by id
 * in a fixed order and throws an exception naming the first one it cannot find. The root also
 * serves as the clStrangerInfo field, so that view is never looked up.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class UiChatStrangerInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnAddFriend;

  /**
   * Same object as rootView; bind assigns the cast root here rather than searching for it.
   */
  @NonNull
  public final ConstraintLayout clStrangerInfo;

  @NonNull
  public final ImageView ivOnline;

  @NonNull
  public final CircleWebImageProxyView ivStrangerAvatar;

  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final TextView tvStrangerAgeConstellation;

  @NonNull
  public final TextView tvStrangerDistance;

  @NonNull
  public final TextView tvStrangerLocation;

  /**
   * Private; instances come only from bind, after every child lookup has succeeded.
   */
  private UiChatStrangerInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnAddFriend, @NonNull ConstraintLayout clStrangerInfo,
      @NonNull ImageView ivOnline, @NonNull CircleWebImageProxyView ivStrangerAvatar,
      @NonNull LinearLayout llUserInfo, @NonNull TextView tvStrangerAgeConstellation,
      @NonNull TextView tvStrangerDistance, @NonNull TextView tvStrangerLocation) {
    this.rootView = rootView;
    this.btnAddFriend = btnAddFriend;
    this.clStrangerInfo = clStrangerInfo;
    this.ivOnline = ivOnline;
    this.ivStrangerAvatar = ivStrangerAvatar;
    this.llUserInfo = llUserInfo;
    this.tvStrangerAgeConstellation = tvStrangerAgeConstellation;
    this.tvStrangerDistance = tvStrangerDistance;
    this.tvStrangerLocation = tvStrangerLocation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiChatStrangerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params derived from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiChatStrangerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attaching is done by the addView call below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ui_chat_stranger_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiChatStrangerInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out with id set to that lookup's id, skipping the remaining lookups
    // and the constructor.
    missingId: {
      id = R.id.btn_add_friend;
      AppCompatImageView btnAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFriend == null) {
        break missingId;
      }

      // Taken from the root rather than found by a lookup, because ViewBindings.findChildViewById
      // searches only below rootView and never matches the root itself. A root that is not a
      // ConstraintLayout fails here with ClassCastException, after btn_add_friend was found and
      // before the remaining lookups run.
      ConstraintLayout clStrangerInfo = (ConstraintLayout) rootView;

      id = R.id.iv_online;
      ImageView ivOnline = ViewBindings.findChildViewById(rootView, id);
      if (ivOnline == null) {
        break missingId;
      }

      id = R.id.iv_stranger_avatar;
      CircleWebImageProxyView ivStrangerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivStrangerAvatar == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      LinearLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_stranger_age_constellation;
      TextView tvStrangerAgeConstellation = ViewBindings.findChildViewById(rootView, id);
      if (tvStrangerAgeConstellation == null) {
        break missingId;
      }

      id = R.id.tv_stranger_distance;
      TextView tvStrangerDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvStrangerDistance == null) {
        break missingId;
      }

      id = R.id.tv_stranger_location;
      TextView tvStrangerLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvStrangerLocation == null) {
        break missingId;
      }

      // rootView is cast a second time, which yields the same object already held in
      // clStrangerInfo.
      return new UiChatStrangerInfoBinding((ConstraintLayout) rootView, btnAddFriend,
          clStrangerInfo, ivOnline, ivStrangerAvatar, llUserInfo, tvStrangerAgeConstellation,
          tvStrangerDistance, tvStrangerLocation);
    }
    // For example, if only tv_stranger_distance is missing, the five lookups before it succeed.
    // The message then carries its full name, in the form package:id/tv_stranger_distance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
