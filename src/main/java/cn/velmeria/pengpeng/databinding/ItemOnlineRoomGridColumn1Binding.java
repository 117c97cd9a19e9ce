/*
 * Binds the views of the item_online_room_grid_column1 layout to typed fields, so callers reach
 * each child without repeated findViewById calls. Both inflate overloads inflate that layout and
 * hand its root to bind. bind resolves each listed child id, casts the view to the expected widget
 * class and passes them all to the private constructor. The binding holds only view references and
 * keeps no other state. A layout that lacks any listed id makes bind throw instead of returning a
 * partly filled binding, so every field is non-null once an instance exists.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import common.widget.GradientTextView;
import chatroom.roomlist.widget.SpecialFocusLayout;

import cn.velmeria.lmkit.widget.RatioRelativeLayout;
import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

/**
 * Instances come only from bind, because the constructor is private. Fields are final, so a
 * binding always points at the views it was built with, and a different root needs a new instance
 * from bind.
 */
public final class ItemOnlineRoomGridColumn1Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the View passed to bind, cast to
   * RatioRelativeLayout.
   */
  @NonNull
  private final RatioRelativeLayout rootView;

  /**
   * Each public field below is assigned once in the constructor from a lookup that bind has
   * already checked for null, which is what makes the NonNull annotations hold.
   */
  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final FrameLayout flGridItemRoomLabelOff;

  @NonNull
  public final TextView gridItemRandomIntro;

  @NonNull
  public final ImageView gridItemRandomRoomBg;

  @NonNull
  public final GradientTextView gridItemRandomRoomName;

  @NonNull
  public final RelativeLayout gridItemRandomRoomRoot;

  @NonNull
  public final WebImageProxyView gridItemRoomBg;

  @NonNull
  public final WebImageProxyView gridItemRoomGivePraiseGiftIcon;

  @NonNull
  public final LinearLayout gridItemRoomGivePraiseGiftRoot;

  @NonNull
  public final TextView gridItemRoomGivePraiseGiftText;

  @NonNull
  public final TextView gridItemRoomLabel;

  @NonNull
  public final TextView gridItemRoomLabelOff;

  @NonNull
  public final ImageView gridItemRoomLimitLock;

  @NonNull
  public final TextView gridItemRoomLocation;

  @NonNull
  public final TextView gridItemRoomName;

  @NonNull
  public final TextView gridItemRoomPeopleCount;

  @NonNull
  public final LinearLayout gridItemRoomPeopleCountRoot;

  @NonNull
  public final RelativeLayout gridItemRoomRoot;

  @NonNull
  public final ImageView gridItemRoomRouletteGame;

  @NonNull
  public final SpecialFocusLayout gridItemRoomSpecialConcern;

  @NonNull
  public final ImageView gridItemRoomSuperGender;

  @NonNull
  public final ImageView gridItemRoomSuperPraise;

  @NonNull
  public final TextView gridItemRoomTag;

  @NonNull
  public final ImageView gridItemRoomType;

  /**
   * Declared as AppCompatImageView, so if the inflated view with this id is not that class or a
   * subclass, the cast in bind throws ClassCastException rather than the missing-view
   * NullPointerException.
   */
  @NonNull
  public final AppCompatImageView gridItemRoomTypeTail;

  @NonNull
  public final CircleWebImageProxyView gridItemRoomUserAvatar;

  @NonNull
  public final RelativeLayout gridItemRoomUserAvatarRoot;

  @NonNull
  public final TextView gridItemRoomUserNameAndGender;

  @NonNull
  public final RelativeLayout headerRoot;

  /**
   * This container and the next share the root's type, but bind searches below the root, so these
   * ids resolve to descendant views and never to the root itself.
   */
  @NonNull
  public final RatioRelativeLayout rlBgContainer;

  @NonNull
  public final RatioRelativeLayout rlSingleContainer;

  @NonNull
  public final TextView userNameTv;

  /**
   * Only assigns and performs no checks, relying on bind to have rejected null lookups. Many
   * neighbouring parameters share a type (TextView, ImageView, RelativeLayout), so two swapped
   * arguments would still compile and silently bind the wrong view to a field.
   */
  private ItemOnlineRoomGridColumn1Binding(@NonNull RatioRelativeLayout rootView,
      @NonNull ConstraintLayout cl, @NonNull FrameLayout flGridItemRoomLabelOff,
      @NonNull TextView gridItemRandomIntro, @NonNull ImageView gridItemRandomRoomBg,
      @NonNull GradientTextView gridItemRandomRoomName,
      @NonNull RelativeLayout gridItemRandomRoomRoot, @NonNull WebImageProxyView gridItemRoomBg,
      @NonNull WebImageProxyView gridItemRoomGivePraiseGiftIcon,
      @NonNull LinearLayout gridItemRoomGivePraiseGiftRoot,
      @NonNull TextView gridItemRoomGivePraiseGiftText, @NonNull TextView gridItemRoomLabel,
      @NonNull TextView gridItemRoomLabelOff, @NonNull ImageView gridItemRoomLimitLock,
      @NonNull TextView gridItemRoomLocation, @NonNull TextView gridItemRoomName,
      @NonNull TextView gridItemRoomPeopleCount, @NonNull LinearLayout gridItemRoomPeopleCountRoot,
      @NonNull RelativeLayout gridItemRoomRoot, @NonNull ImageView gridItemRoomRouletteGame,
      @NonNull SpecialFocusLayout gridItemRoomSpecialConcern,
      @NonNull ImageView gridItemRoomSuperGender, @NonNull ImageView gridItemRoomSuperPraise,
      @NonNull TextView gridItemRoomTag, @NonNull ImageView gridItemRoomType,
      @NonNull AppCompatImageView gridItemRoomTypeTail,
      @NonNull CircleWebImageProxyView gridItemRoomUserAvatar,
      @NonNull RelativeLayout gridItemRoomUserAvatarRoot,
      @NonNull TextView gridItemRoomUserNameAndGender, @NonNull RelativeLayout headerRoot,
      @NonNull RatioRelativeLayout rlBgContainer, @NonNull RatioRelativeLayout rlSingleContainer,
      @NonNull TextView userNameTv) {
    this.rootView = rootView;
    this.cl = cl;
    this.flGridItemRoomLabelOff = flGridItemRoomLabelOff;
    this.gridItemRandomIntro = gridItemRandomIntro;
    this.gridItemRandomRoomBg = gridItemRandomRoomBg;
    this.gridItemRandomRoomName = gridItemRandomRoomName;
    this.gridItemRandomRoomRoot = gridItemRandomRoomRoot;
    this.gridItemRoomBg = gridItemRoomBg;
    this.gridItemRoomGivePraiseGiftIcon = gridItemRoomGivePraiseGiftIcon;
    this.gridItemRoomGivePraiseGiftRoot = gridItemRoomGivePraiseGiftRoot;
    this.gridItemRoomGivePraiseGiftText = gridItemRoomGivePraiseGiftText;
    this.gridItemRoomLabel = gridItemRoomLabel;
    this.gridItemRoomLabelOff = gridItemRoomLabelOff;
    this.gridItemRoomLimitLock = gridItemRoomLimitLock;
    this.gridItemRoomLocation = gridItemRoomLocation;
    this.gridItemRoomName = gridItemRoomName;
    this.gridItemRoomPeopleCount = gridItemRoomPeopleCount;
    this.gridItemRoomPeopleCountRoot = gridItemRoomPeopleCountRoot;
    this.gridItemRoomRoot = gridItemRoomRoot;
    this.gridItemRoomRouletteGame = gridItemRoomRouletteGame;
    this.gridItemRoomSpecialConcern = gridItemRoomSpecialConcern;
    this.gridItemRoomSuperGender = gridItemRoomSuperGender;
    this.gridItemRoomSuperPraise = gridItemRoomSuperPraise;
    this.gridItemRoomTag = gridItemRoomTag;
    this.gridItemRoomType = gridItemRoomType;
    this.gridItemRoomTypeTail = gridItemRoomTypeTail;
    this.gridItemRoomUserAvatar = gridItemRoomUserAvatar;
    this.gridItemRoomUserAvatarRoot = gridItemRoomUserAvatarRoot;
    this.gridItemRoomUserNameAndGender = gridItemRoomUserNameAndGender;
    this.headerRoot = headerRoot;
    this.rlBgContainer = rlBgContainer;
    this.rlSingleContainer = rlSingleContainer;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public RatioRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout root's layout_ attributes have no parent type to build
   * LayoutParams against, and the caller must attach and size the view itself.
   */
  @NonNull
  public static ItemOnlineRoomGridColumn1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false: the true branch calls parent.addView
   * directly, so a null parent there throws NullPointerException.
   */
  @NonNull
  public static ItemOnlineRoomGridColumn1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater never attaches by itself and returns the inflated root
    // rather than parent. Passing parent still lets the inflater build the root's LayoutParams for
    // that parent type.
    View root = inflater.inflate(R.layout.item_online_room_grid_column1, parent, false);
    if (attachToParent) {
      // addView with no params argument keeps the LayoutParams set on root during inflation from
      // parent.
      parent.addView(root);
    }
    // Binding happens after attaching, so if bind throws, the root has already been added to
    // parent.
    return bind(root);
  }

  /**
   * Accepts any View, but the constructor call casts it to RatioRelativeLayout. A root of another
   * ViewGroup type that contains every id passes all lookups and then throws ClassCastException
   * there.
   */
  @NonNull
  public static ItemOnlineRoomGridColumn1Binding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just tried.
    // Only a full pass reaches the return inside, so control falls through to the throw only on
    // failure. Checks run in this order, so if both cl and user_name_tv are missing, the message
    // names cl.
    missingId: {
      // id is set before each lookup, not after it, so that a break leaves id pointing at the view
      // that failed.
      id = R.id.cl;
      // findChildViewById searches rootView's children and their descendants, not rootView itself.
      // The cast applies to whatever view carries the id, so a view of the wrong class throws
      // ClassCastException here instead of being reported as missing.
      ConstraintLayout cl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.fl_grid_item_room_label_off;
      FrameLayout flGridItemRoomLabelOff = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flGridItemRoomLabelOff == null) {
        break missingId;
      }

      id = R.id.grid_item_random_intro;
      TextView gridItemRandomIntro = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gridItemRandomIntro == null) {
        break missingId;
      }

      id = R.id.grid_item_random_room_bg;
      ImageView gridItemRandomRoomBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (gridItemRandomRoomBg == null) {
        break missingId;
      }

      id = R.id.grid_item_random_room_name;
      GradientTextView gridItemRandomRoomName = (GradientTextView) ViewBindings.findChildViewById(rootView, id);
      if (gridItemRandomRoomName == null) {
        break missingId;
      }

      id = R.id.grid_item_random_room_root;
      RelativeLayout gridItemRandomRoomRoot = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (gridItemRandomRoomRoot == null) {
        break missingId;
      }

      id = R.id.grid_item_room_bg;
      WebImageProxyView gridItemRoomBg = (WebImageProxyView) ViewBindings.findChildViewById(rootView, id);
      if (gridItemRoomBg == null) {
        break missingId;
      }

      id = R.id.grid_item_room_give_praise_gift_icon;
      WebImageProxyView gridItemRoomGivePraiseGiftIcon = (WebImageProxyView) ViewBindings.findChildViewById(rootView, id);
      if (gridItemRoomGivePraiseGiftIcon == null) {
        break missingId;
      }

      id = R.id.grid_item_room_give_praise_gift_root;
      LinearLayout gridItemRoomGivePraiseGiftRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (gridItemRoomGivePraiseGiftRoot == null) {
        break missingId;
      }

      id = R.id.grid_item_room_give_praise_gift_text;
      TextView gridItemRoomGivePraiseGiftText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gridItemRoomGivePraiseGiftText == null) {
        break missingId;
      }

      id = R.id.grid_item_room_label;
      TextView gridItemRoomLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gridItemRoomLabel == null) {
        break missingId;
      }

      id = R.id.grid_item_room_label_off;
      TextView gridItemRoomLabelOff = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gridItemRoomLabelOff == null) {
        break missingId;
      }

      id = R.id.grid_item_room_limit_lock;
      ImageView gridItemRoomLimitLock = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (gridItemRoomLimitLock == null) {
        break missingId;
      }

      id = R.id.grid_item_room_location;
      TextView gridItemRoomLocation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gridItemRoomLocation == null) {
        break missingId;
      }

      id = R.id.grid_item_room_name;
      TextView gridItemRoomName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gridItemRoomName == null) {
        break missingId;
      }

      id = R.id.grid_item_room_people_count;
      TextView gridItemRoomPeopleCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gridItemRoomPeopleCount == null) {
        break missingId;
      }

      id = R.id.grid_item_room_people_count_root;
      LinearLayout gridItemRoomPeopleCountRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (gridItemRoomPeopleCountRoot == null) {
        break missingId;
      }

      id = R.id.grid_item_room_root;
      RelativeLayout gridItemRoomRoot = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (gridItemRoomRoot == null) {
        break missingId;
      }

      id = R.id.grid_item_room_roulette_game;
      ImageView gridItemRoomRouletteGame = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (gridItemRoomRouletteGame == null) {
        break missingId;
      }

      id = R.id.grid_item_room_special_concern;
      SpecialFocusLayout gridItemRoomSpecialConcern = (SpecialFocusLayout) ViewBindings.findChildViewById(rootView, id);
      if (gridItemRoomSpecialConcern == null) {
        break missingId;
      }

      id = R.id.grid_item_room_super_gender;
      ImageView gridItemRoomSuperGender = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (gridItemRoomSuperGender == null) {
        break missingId;
      }

      id = R.id.grid_item_room_super_praise;
      ImageView gridItemRoomSuperPraise = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (gridItemRoomSuperPraise == null) {
        break missingId;
      }

      id = R.id.grid_item_room_tag;
      TextView gridItemRoomTag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gridItemRoomTag == null) {
        break missingId;
      }

      id = R.id.grid_item_room_type;
      ImageView gridItemRoomType = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (gridItemRoomType == null) {
        break missingId;
      }

      id = R.id.grid_item_room_type_tail;
      AppCompatImageView gridItemRoomTypeTail = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (gridItemRoomTypeTail == null) {
        break missingId;
      }

      id = R.id.grid_item_room_user_avatar;
      CircleWebImageProxyView gridItemRoomUserAvatar = (CircleWebImageProxyView) ViewBindings.findChildViewById(rootView, id);
      if (gridItemRoomUserAvatar == null) {
        break missingId;
      }

      id = R.id.grid_item_room_user_avatar_root;
      RelativeLayout gridItemRoomUserAvatarRoot = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (gridItemRoomUserAvatarRoot == null) {
        break missingId;
      }

      id = R.id.grid_item_room_user_name_and_gender;
      TextView gridItemRoomUserNameAndGender = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gridItemRoomUserNameAndGender == null) {
        break missingId;
      }

      id = R.id.header_root;
      RelativeLayout headerRoot = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerRoot == null) {
        break missingId;
      }

      id = R.id.rl_bg_container;
      RatioRelativeLayout rlBgContainer = (RatioRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlBgContainer == null) {
        break missingId;
      }

      id = R.id.rl_single_container;
      RatioRelativeLayout rlSingleContainer = (RatioRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlSingleContainer == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userNameTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      // rootView is cast only here, after every child has been found, so a wrong root type is
      // detected only once all child ids have resolved.
      return new ItemOnlineRoomGridColumn1Binding((RatioRelativeLayout) rootView, cl,
          flGridItemRoomLabelOff, gridItemRandomIntro, gridItemRandomRoomBg, gridItemRandomRoomName,
          gridItemRandomRoomRoot, gridItemRoomBg, gridItemRoomGivePraiseGiftIcon,
          gridItemRoomGivePraiseGiftRoot, gridItemRoomGivePraiseGiftText, gridItemRoomLabel,
          gridItemRoomLabelOff, gridItemRoomLimitLock, gridItemRoomLocation, gridItemRoomName,
          gridItemRoomPeopleCount, gridItemRoomPeopleCountRoot, gridItemRoomRoot,
          gridItemRoomRouletteGame, gridItemRoomSpecialConcern, gridItemRoomSuperGender,
          gridItemRoomSuperPraise, gridItemRoomTag, gridItemRoomType, gridItemRoomTypeTail,
          gridItemRoomUserAvatar, gridItemRoomUserAvatarRoot, gridItemRoomUserNameAndGender,
          headerRoot, rlBgContainer, rlSingleContainer, userNameTv);
    }
    // getResourceName turns the failed integer id back into its full package:type/entry name, so
    // the message names the layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller can receive a binding with an unset
    // field. getResourceName either returns a non-null name for concat or throws
    // Resources.NotFoundException before this line.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
