/*
 * Binds the fragment_room_info layout, whose root is a NestedScrollView, to 41 typed view fields:
 * text views, image views, layouts and three parallel rank groups. Each rank group, with suffix
 * Rank1, Rank2 or Rank3, has the same eight views: a LinearLayout, a RelativeLayout, a
 * CircleWebImageProxyView, four text views and an image view. Both inflate methods create the view
 * tree and pass it to bind, which fetches every view by id in a fixed order and throws on the
 * first one that is absent. All fields are final and are set only through the private constructor,
 * so a built instance never changes which views it points to.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class FragmentRoomInfoBinding implements ViewBinding {
  /**
   * The root of the layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Declared as a plain View, so only View methods can be used on it without a cast.
   */
  @NonNull
  public final View avatarBg;

  @NonNull
  public final ImageView avatarDecoration;

  @NonNull
  public final TextView fansCount;

  /**
   * The image views whose names end in One, Two and Three are declared and looked up in the order
   * One, Three, Two. This follows the alphabetical order of their ids, not numeric order.
   */
  @NonNull
  public final ImageView imgRoomNoOne;

  @NonNull
  public final ImageView imgRoomNoThree;

  @NonNull
  public final ImageView imgRoomNoTwo;

  /**
   * This is the first of the eight views that make up rank slot 1, and slots 2 and 3 have the same
   * eight. Code that fills a slot by index has to pick the field with the matching suffix from
   * each group.
   */
  @NonNull
  public final ImageView ivConsumeIconRank1;

  @NonNull
  public final ImageView ivConsumeIconRank2;

  @NonNull
  public final ImageView ivConsumeIconRank3;

  /**
   * llContainer and llMoreRank are single LinearLayouts that belong to no rank slot. moreRank
   * below is a separate TextView with its own id.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llMoreRank;

  @NonNull
  public final LinearLayout lyConsumeRank1;

  @NonNull
  public final LinearLayout lyConsumeRank2;

  @NonNull
  public final LinearLayout lyConsumeRank3;

  @NonNull
  public final TextView maxHot;

  @NonNull
  public final TextView maxOnline;

  @NonNull
  public final TextView moreRank;

  @NonNull
  public final TextView praiseCount;

  @NonNull
  public final RelativeLayout rlAvatarRank1;

  @NonNull
  public final RelativeLayout rlAvatarRank2;

  @NonNull
  public final RelativeLayout rlAvatarRank3;

  /**
   * The three rlTalriLix fields are filled from the ids rl_room_rank, rl_room_rank_one and
   * rl_room_rank_title. Because the field names and layout ids differ here, search the layout by
   * the id, not by the field name.
   */
  @NonNull
  public final RelativeLayout rlTalriLix;

  @NonNull
  public final RelativeLayout rlTalriLixOne;

  @NonNull
  public final RelativeLayout rlTalriLixTitle;

  @NonNull
  public final TextView roomName;

  @NonNull
  public final TextView roomNameTitle;

  @NonNull
  public final TextView tvConsumeGoldRank1;

  @NonNull
  public final TextView tvConsumeGoldRank2;

  @NonNull
  public final TextView tvConsumeGoldRank3;

  @NonNull
  public final TextView tvGenderAndAgeRank1;

  @NonNull
  public final TextView tvGenderAndAgeRank2;

  @NonNull
  public final TextView tvGenderAndAgeRank3;

  @NonNull
  public final TextView tvLocationRank1;

  @NonNull
  public final TextView tvLocationRank2;

  @NonNull
  public final TextView tvLocationRank3;

  @NonNull
  public final TextView tvUserNameRank1;

  @NonNull
  public final TextView tvUserNameRank2;

  @NonNull
  public final TextView tvUserNameRank3;

  /**
   * There is one avatar view per rank slot. Their ids sort last, so bind looks them up after every
   * other view.
   */
  @NonNull
  public final CircleWebImageProxyView userAvatarRank1;

  @NonNull
  public final CircleWebImageProxyView userAvatarRank2;

  @NonNull
  public final CircleWebImageProxyView userAvatarRank3;

  /**
   * Private, so instances come only from bind. The parameter order matches both the field order
   * and the positional call in bind, so adding or reordering a view means changing all three
   * together.
   */
  private FragmentRoomInfoBinding(@NonNull NestedScrollView rootView, @NonNull View avatarBg,
      @NonNull ImageView avatarDecoration, @NonNull TextView fansCount,
      @NonNull ImageView imgRoomNoOne, @NonNull ImageView imgRoomNoThree,
      @NonNull ImageView imgRoomNoTwo, @NonNull ImageView ivConsumeIconRank1,
      @NonNull ImageView ivConsumeIconRank2, @NonNull ImageView ivConsumeIconRank3,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llMoreRank,
      @NonNull LinearLayout lyConsumeRank1, @NonNull LinearLayout lyConsumeRank2,
      @NonNull LinearLayout lyConsumeRank3, @NonNull TextView maxHot, @NonNull TextView maxOnline,
      @NonNull TextView moreRank, @NonNull TextView praiseCount,
      @NonNull RelativeLayout rlAvatarRank1, @NonNull RelativeLayout rlAvatarRank2,
      @NonNull RelativeLayout rlAvatarRank3, @NonNull RelativeLayout rlTalriLix,
      @NonNull RelativeLayout rlTalriLixOne, @NonNull RelativeLayout rlTalriLixTitle,
      @NonNull TextView roomName, @NonNull TextView roomNameTitle,
      @NonNull TextView tvConsumeGoldRank1, @NonNull TextView tvConsumeGoldRank2,
      @NonNull TextView tvConsumeGoldRank3, @NonNull TextView tvGenderAndAgeRank1,
      @NonNull TextView tvGenderAndAgeRank2, @NonNull TextView tvGenderAndAgeRank3,
      @NonNull TextView tvLocationRank1, @NonNull TextView tvLocationRank2,
      @NonNull TextView tvLocationRank3, @NonNull TextView tvUserNameRank1,
      @NonNull TextView tvUserNameRank2, @NonNull TextView tvUserNameRank3,
      @NonNull CircleWebImageProxyView userAvatarRank1,
      @NonNull CircleWebImageProxyView userAvatarRank2,
      @NonNull CircleWebImageProxyView userAvatarRank3) {
    this.rootView = rootView;
    this.avatarBg = avatarBg;
    this.avatarDecoration = avatarDecoration;
    this.fansCount = fansCount;
    this.imgRoomNoOne = imgRoomNoOne;
    this.imgRoomNoThree = imgRoomNoThree;
    this.imgRoomNoTwo = imgRoomNoTwo;
    this.ivConsumeIconRank1 = ivConsumeIconRank1;
    this.ivConsumeIconRank2 = ivConsumeIconRank2;
    this.ivConsumeIconRank3 = ivConsumeIconRank3;
    this.llContainer = llContainer;
    this.llMoreRank = llMoreRank;
    this.lyConsumeRank1 = lyConsumeRank1;
    this.lyConsumeRank2 = lyConsumeRank2;
    this.lyConsumeRank3 = lyConsumeRank3;
    this.maxHot = maxHot;
    this.maxOnline = maxOnline;
    this.moreRank = moreRank;
    this.praiseCount = praiseCount;
    this.rlAvatarRank1 = rlAvatarRank1;
    this.rlAvatarRank2 = rlAvatarRank2;
    this.rlAvatarRank3 = rlAvatarRank3;
    this.rlTalriLix = rlTalriLix;
    this.rlTalriLixOne = rlTalriLixOne;
    this.rlTalriLixTitle = rlTalriLixTitle;
    this.roomName = roomName;
    this.roomNameTitle = roomNameTitle;
    this.tvConsumeGoldRank1 = tvConsumeGoldRank1;
    this.tvConsumeGoldRank2 = tvConsumeGoldRank2;
    this.tvConsumeGoldRank3 = tvConsumeGoldRank3;
    this.tvGenderAndAgeRank1 = tvGenderAndAgeRank1;
    this.tvGenderAndAgeRank2 = tvGenderAndAgeRank2;
    this.tvGenderAndAgeRank3 = tvGenderAndAgeRank3;
    this.tvLocationRank1 = tvLocationRank1;
    this.tvLocationRank2 = tvLocationRank2;
    this.tvLocationRank3 = tvLocationRank3;
    this.tvUserNameRank1 = tvUserNameRank1;
    this.tvUserNameRank2 = tvUserNameRank2;
    this.tvUserNameRank3 = tvUserNameRank3;
    this.userAvatarRank1 = userAvatarRank1;
    this.userAvatarRank2 = userAvatarRank2;
    this.userAvatarRank3 = userAvatarRank3;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the root typed as NestedScrollView, so callers need no cast to use its scrolling
    // methods.
    return rootView;
  }

  @NonNull
  public static FragmentRoomInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, so the root gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without being attached, so bind runs on a tree that is not yet in the
    // parent, while the parent still supplies layout params. If attachToParent is true and parent
    // is null, addView below throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_room_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomInfoBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that its last value survives a break and names
    // the view that was not found.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the id names, and only the first missing view is
      // reported. For example, if both max_hot and room_name are absent, the message names
      // max_hot.
      id = R.id.avatar_bg;
      // ViewBindings.findChildViewById searches the children of rootView and their subtrees, so an
      // id carried only by the root itself is not found.
      View avatarBg = ViewBindings.findChildViewById(rootView, id);
      if (avatarBg == null) {
        break missingId;
      }

      id = R.id.avatar_decoration;
      ImageView avatarDecoration = ViewBindings.findChildViewById(rootView, id);
      if (avatarDecoration == null) {
        break missingId;
      }

      id = R.id.fans_count;
      TextView fansCount = ViewBindings.findChildViewById(rootView, id);
      if (fansCount == null) {
        break missingId;
      }

      id = R.id.img_room_no_one;
      ImageView imgRoomNoOne = ViewBindings.findChildViewById(rootView, id);
      if (imgRoomNoOne == null) {
        break missingId;
      }

      id = R.id.img_room_no_three;
      ImageView imgRoomNoThree = ViewBindings.findChildViewById(rootView, id);
      if (imgRoomNoThree == null) {
        break missingId;
      }

      id = R.id.img_room_no_two;
      ImageView imgRoomNoTwo = ViewBindings.findChildViewById(rootView, id);
      if (imgRoomNoTwo == null) {
        break missingId;
      }

      // Slot views are fetched group by group rather than slot by slot. If a layout lacks all of
      // slot 3, the first failure is iv_consume_icon_rank3, because it sorts before the other
      // rank3 ids.
      id = R.id.iv_consume_icon_rank1;
      ImageView ivConsumeIconRank1 = ViewBindings.findChildViewById(rootView, id);
      if (ivConsumeIconRank1 == null) {
        break missingId;
      }

      id = R.id.iv_consume_icon_rank2;
      ImageView ivConsumeIconRank2 = ViewBindings.findChildViewById(rootView, id);
      if (ivConsumeIconRank2 == null) {
        break missingId;
      }

      id = R.id.iv_consume_icon_rank3;
      ImageView ivConsumeIconRank3 = ViewBindings.findChildViewById(rootView, id);
      if (ivConsumeIconRank3 == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_more_rank;
      LinearLayout llMoreRank = ViewBindings.findChildViewById(rootView, id);
      if (llMoreRank == null) {
        break missingId;
      }

      id = R.id.ly_consume_rank1;
      LinearLayout lyConsumeRank1 = ViewBindings.findChildViewById(rootView, id);
      if (lyConsumeRank1 == null) {
        break missingId;
      }

      id = R.id.ly_consume_rank2;
      LinearLayout lyConsumeRank2 = ViewBindings.findChildViewById(rootView, id);
      if (lyConsumeRank2 == null) {
        break missingId;
      }

      id = R.id.ly_consume_rank3;
      LinearLayout lyConsumeRank3 = ViewBindings.findChildViewById(rootView, id);
      if (lyConsumeRank3 == null) {
        break missingId;
      }

      // maxHot, maxOnline, moreRank, praiseCount, roomName and roomNameTitle are single text views
      // that are not repeated per slot.
      id = R.id.max_hot;
      TextView maxHot = ViewBindings.findChildViewById(rootView, id);
      if (maxHot == null) {
        break missingId;
      }

      id = R.id.max_online;
      TextView maxOnline = ViewBindings.findChildViewById(rootView, id);
      if (maxOnline == null) {
        break missingId;
      }

      id = R.id.more_rank;
      TextView moreRank = ViewBindings.findChildViewById(rootView, id);
      if (moreRank == null) {
        break missingId;
      }

      id = R.id.praise_count;
      TextView praiseCount = ViewBindings.findChildViewById(rootView, id);
      if (praiseCount == null) {
        break missingId;
      }

      id = R.id.rl_avatar_rank1;
      RelativeLayout rlAvatarRank1 = ViewBindings.findChildViewById(rootView, id);
      if (rlAvatarRank1 == null) {
        break missingId;
      }

      id = R.id.rl_avatar_rank2;
      RelativeLayout rlAvatarRank2 = ViewBindings.findChildViewById(rootView, id);
      if (rlAvatarRank2 == null) {
        break missingId;
      }

      id = R.id.rl_avatar_rank3;
      RelativeLayout rlAvatarRank3 = ViewBindings.findChildViewById(rootView, id);
      if (rlAvatarRank3 == null) {
        break missingId;
      }

      // If this lookup fails, the message names rl_room_rank rather than rlTalriLix, because the
      // reported name comes from the resource id.
      id = R.id.rl_room_rank;
      RelativeLayout rlTalriLix = ViewBindings.findChildViewById(rootView, id);
      if (rlTalriLix == null) {
        break missingId;
      }

      id = R.id.rl_room_rank_one;
      RelativeLayout rlTalriLixOne = ViewBindings.findChildViewById(rootView, id);
      if (rlTalriLixOne == null) {
        break missingId;
      }

      id = R.id.rl_room_rank_title;
      RelativeLayout rlTalriLixTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTalriLixTitle == null) {
        break missingId;
      }

      id = R.id.room_name;
      TextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      id = R.id.room_name_title;
      TextView roomNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (roomNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_consume_gold_rank1;
      TextView tvConsumeGoldRank1 = ViewBindings.findChildViewById(rootView, id);
      if (tvConsumeGoldRank1 == null) {
        break missingId;
      }

      id = R.id.tv_consume_gold_rank2;
      TextView tvConsumeGoldRank2 = ViewBindings.findChildViewById(rootView, id);
      if (tvConsumeGoldRank2 == null) {
        break missingId;
      }

      id = R.id.tv_consume_gold_rank3;
      TextView tvConsumeGoldRank3 = ViewBindings.findChildViewById(rootView, id);
      if (tvConsumeGoldRank3 == null) {
        break missingId;
      }

      id = R.id.tv_gender_and_age_rank1;
      TextView tvGenderAndAgeRank1 = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderAndAgeRank1 == null) {
        break missingId;
      }

      id = R.id.tv_gender_and_age_rank2;
      TextView tvGenderAndAgeRank2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderAndAgeRank2 == null) {
        break missingId;
      }

      id = R.id.tv_gender_and_age_rank3;
      TextView tvGenderAndAgeRank3 = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderAndAgeRank3 == null) {
        break missingId;
      }

      id = R.id.tv_location_rank1;
      TextView tvLocationRank1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationRank1 == null) {
        break missingId;
      }

      id = R.id.tv_location_rank2;
      TextView tvLocationRank2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationRank2 == null) {
        break missingId;
      }

      id = R.id.tv_location_rank3;
      TextView tvLocationRank3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationRank3 == null) {
        break missingId;
      }

      id = R.id.tv_user_name_rank1;
      TextView tvUserNameRank1 = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNameRank1 == null) {
        break missingId;
      }

      id = R.id.tv_user_name_rank2;
      TextView tvUserNameRank2 = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNameRank2 == null) {
        break missingId;
      }

      id = R.id.tv_user_name_rank3;
      TextView tvUserNameRank3 = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNameRank3 == null) {
        break missingId;
      }

      // These are the last three lookups. If any avatar is missing, every view found so far is
      // dropped and no instance is returned.
      id = R.id.user_avatar_rank1;
      CircleWebImageProxyView userAvatarRank1 = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarRank1 == null) {
        break missingId;
      }

      id = R.id.user_avatar_rank2;
      CircleWebImageProxyView userAvatarRank2 = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarRank2 == null) {
        break missingId;
      }

      id = R.id.user_avatar_rank3;
      CircleWebImageProxyView userAvatarRank3 = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarRank3 == null) {
        break missingId;
      }

      // This is reached only when all 41 lookups succeed. The cast throws ClassCastException if
      // rootView is not a NestedScrollView, for example when bind is given a child view instead of
      // the layout root.
      return new FragmentRoomInfoBinding((NestedScrollView) rootView, avatarBg, avatarDecoration,
          fansCount, imgRoomNoOne, imgRoomNoThree, imgRoomNoTwo, ivConsumeIconRank1,
          ivConsumeIconRank2, ivConsumeIconRank3, llContainer, llMoreRank, lyConsumeRank1,
          lyConsumeRank2, lyConsumeRank3, maxHot, maxOnline, moreRank, praiseCount, rlAvatarRank1,
          rlAvatarRank2, rlAvatarRank3, rlTalriLix, rlTalriLixOne, rlTalriLixTitle, roomName,
          roomNameTitle, tvConsumeGoldRank1, tvConsumeGoldRank2, tvConsumeGoldRank3,
          tvGenderAndAgeRank1, tvGenderAndAgeRank2, tvGenderAndAgeRank3, tvLocationRank1,
          tvLocationRank2, tvLocationRank3, tvUserNameRank1, tvUserNameRank2, tvUserNameRank3,
          userAvatarRank1, userAvatarRank2, userAvatarRank3);
    }
    // getResourceName returns a package:type/entry string, for example one ending in
    // :id/fans_count when that lookup failed. Callers that handle a failed bind must catch
    // NullPointerException, since that is the type thrown here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
