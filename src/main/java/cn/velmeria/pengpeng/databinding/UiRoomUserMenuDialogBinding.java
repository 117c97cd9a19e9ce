/*
 * Inflates the ui_room_user_menu_dialog layout and binds it to typed fields. Either inflate method
 * builds the view tree and hands its root to bind. bind finds all nineteen child views by id and
 * passes them, with the root, to the private constructor. Lookups run in a fixed order and stop at
 * the first id that is absent, so a returned binding never holds a null field. A caller that
 * already holds an inflated root can call bind directly.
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

import cn.velmeria.lmkit.widget.DrawableCenterTextView;
import cn.velmeria.pengpeng.R;

import common.widget.OrnamentAvatarView;
import common.widget.glidemenu.YWGlideMenuView;

import image.view.WebImageProxyView;

public final class UiRoomUserMenuDialogBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. It is typed as ConstraintLayout because bind casts
   * the given root to that type, so a root of any other type fails with ClassCastException, but
   * only after every child lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OrnamentAvatarView avatar;

  @NonNull
  public final DrawableCenterTextView chatBtn;

  @NonNull
  public final YWGlideMenuView chatRoomUserMenuView;

  @NonNull
  public final View contentBackground;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView followBtn;

  @NonNull
  public final DrawableCenterTextView giftBtn;

  @NonNull
  public final ImageView iconOnlineGrade;

  @NonNull
  public final ImageView iconWealthGrade;

  /**
   * Held as a plain View, so bind only checks that a view with this id exists and places no
   * narrower type on it.
   */
  @NonNull
  public final View imgNobleSkin;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llUserNameGenderAge;

  @NonNull
  public final WebImageProxyView nobleIcon;

  @NonNull
  public final TextView reportBtn;

  @NonNull
  public final RelativeLayout rlLoginAvatar;

  @NonNull
  public final TextView tvGenderAge;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUserLocation;

  @NonNull
  public final TextView tvUserName;

  private UiRoomUserMenuDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull OrnamentAvatarView avatar, @NonNull DrawableCenterTextView chatBtn,
      @NonNull YWGlideMenuView chatRoomUserMenuView, @NonNull View contentBackground,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView followBtn,
      @NonNull DrawableCenterTextView giftBtn, @NonNull ImageView iconOnlineGrade,
      @NonNull ImageView iconWealthGrade, @NonNull View imgNobleSkin, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llUserNameGenderAge, @NonNull WebImageProxyView nobleIcon,
      @NonNull TextView reportBtn, @NonNull RelativeLayout rlLoginAvatar,
      @NonNull TextView tvGenderAge, @NonNull TextView tvUserId, @NonNull TextView tvUserLocation,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.chatBtn = chatBtn;
    this.chatRoomUserMenuView = chatRoomUserMenuView;
    this.contentBackground = contentBackground;
    this.contentLayout = contentLayout;
    this.followBtn = followBtn;
    this.giftBtn = giftBtn;
    this.iconOnlineGrade = iconOnlineGrade;
    this.iconWealthGrade = iconWealthGrade;
    this.imgNobleSkin = imgNobleSkin;
    this.llBottom = llBottom;
    this.llUserNameGenderAge = llUserNameGenderAge;
    this.nobleIcon = nobleIcon;
    this.reportBtn = reportBtn;
    this.rlLoginAvatar = rlLoginAvatar;
    this.tvGenderAge = tvGenderAge;
    this.tvUserId = tvUserId;
    this.tvUserLocation = tvUserLocation;
    this.tvUserName = tvUserName;
  }

  /**
   * Returns the same view that was passed to bind, which the caller shows or adds to a view tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater resolves no layout parameters for the root and attaches
   * nothing, so the caller must place getRoot itself.
   */
  @NonNull
  public static UiRoomUserMenuDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only so the root gets layout parameters for that container;
   * attach is always false there. The root is added by hand when attachToParent is true, and in
   * that case parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static UiRoomUserMenuDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_room_user_menu_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws while the root is already attached to
    // parent.
    return bind(root);
  }

  /**
   * Looks up each child in declaration order inside the labelled block; a null result breaks to
   * the code after the block. For example, if avatar and chat_btn are found but
   * chat_room_user_menu_view is not, id holds R.id.chat_room_user_menu_view at the break and the
   * exception names it. Only the first missing view is reported, even when several are absent.
   */
  @NonNull
  public static UiRoomUserMenuDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception
    int id;
    missingId: {
      id = R.id.avatar;
      OrnamentAvatarView avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.chat_btn;
      DrawableCenterTextView chatBtn = ViewBindings.findChildViewById(rootView, R.id.chat_btn);
      if (chatBtn == null) {
        break missingId;
      }

      id = R.id.chat_room_user_menu_view;
      YWGlideMenuView chatRoomUserMenuView = ViewBindings.findChildViewById(rootView, R.id.chat_room_user_menu_view);
      if (chatRoomUserMenuView == null) {
        break missingId;
      }

      id = R.id.content_background;
      View contentBackground = ViewBindings.findChildViewById(rootView, R.id.content_background);
      if (contentBackground == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.content_layout);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.follow_btn;
      TextView followBtn = ViewBindings.findChildViewById(rootView, R.id.follow_btn);
      if (followBtn == null) {
        break missingId;
      }

      id = R.id.gift_btn;
      DrawableCenterTextView giftBtn = ViewBindings.findChildViewById(rootView, R.id.gift_btn);
      if (giftBtn == null) {
        break missingId;
      }

      id = R.id.icon_online_grade;
      ImageView iconOnlineGrade = ViewBindings.findChildViewById(rootView, R.id.icon_online_grade);
      if (iconOnlineGrade == null) {
        break missingId;
      }

      id = R.id.icon_wealth_grade;
      ImageView iconWealthGrade = ViewBindings.findChildViewById(rootView, R.id.icon_wealth_grade);
      if (iconWealthGrade == null) {
        break missingId;
      }

      id = R.id.imgNobleSkin;
      View imgNobleSkin = ViewBindings.findChildViewById(rootView, R.id.imgNobleSkin);
      if (imgNobleSkin == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, R.id.ll_bottom);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_user_name_gender_age;
      LinearLayout llUserNameGenderAge = ViewBindings.findChildViewById(rootView, R.id.ll_user_name_gender_age);
      if (llUserNameGenderAge == null) {
        break missingId;
      }

      id = R.id.nobleIcon;
      WebImageProxyView nobleIcon = ViewBindings.findChildViewById(rootView, R.id.nobleIcon);
      if (nobleIcon == null) {
        break missingId;
      }

      id = R.id.report_btn;
      TextView reportBtn = ViewBindings.findChildViewById(rootView, R.id.report_btn);
      if (reportBtn == null) {
        break missingId;
      }

      id = R.id.rl_login_avatar;
      RelativeLayout rlLoginAvatar = ViewBindings.findChildViewById(rootView, R.id.rl_login_avatar);
      if (rlLoginAvatar == null) {
        break missingId;
      }

      id = R.id.tv_gender_age;
      TextView tvGenderAge = ViewBindings.findChildViewById(rootView, R.id.tv_gender_age);
      if (tvGenderAge == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, R.id.tv_user_id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tv_user_location;
      TextView tvUserLocation = ViewBindings.findChildViewById(rootView, R.id.tv_user_location);
      if (tvUserLocation == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, R.id.tv_user_name);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null.
      return new UiRoomUserMenuDialogBinding((ConstraintLayout) rootView, avatar, chatBtn,
          chatRoomUserMenuView, contentBackground, contentLayout, followBtn, giftBtn,
          iconOnlineGrade, iconWealthGrade, imgNobleSkin, llBottom, llUserNameGenderAge, nobleIcon,
          reportBtn, rlLoginAvatar, tvGenderAge, tvUserId, tvUserLocation, tvUserName);
    }
    // Runs only after a break. getResourceName turns the numeric id into the full name in
    // package:type/entry form, and throws Resources.NotFoundException if the id cannot be
    // resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here instead of returning null means callers never receive a partly bound result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
