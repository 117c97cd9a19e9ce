/*
 * Gives typed, final references to the thirty child views of the item_online_room_list_v2 layout
 * plus its FrameLayout root. Both inflate overloads inflate the layout without attaching it,
 * optionally add it to the parent, and pass the root to bind. bind can also be called directly on
 * a tree inflated elsewhere. It looks up each child by id in a fixed order and either returns a
 * binding holding every one of them or throws naming the first id it could not find, so an
 * existing binding has no null fields. Instances hold no other state and are created only through
 * bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

public final class ItemOnlineRoomListV2Binding implements ViewBinding {
  /**
   * Root of the inflated layout, stored after bind casts it to FrameLayout; exposed only through
   * getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView chatRoomListItemTopicLabel;

  @NonNull
  public final FrameLayout flGridItemRoomLabelOff;

  @NonNull
  public final TextView gridItemRoomLabelOff;

  @NonNull
  public final ImageView itemRoomSuperGender;

  @NonNull
  public final ImageView ivHomeListLabelOff;

  @NonNull
  public final ImageView ivHomeRoomListFire;

  @NonNull
  public final WebImageProxyView ivHomeRoomListFlower;

  @NonNull
  public final ImageView ivHomeRoomListGame;

  @NonNull
  public final ImageView ivHomeRoomListLock;

  @NonNull
  public final ImageView ivHomeRoomListMember;

  @NonNull
  public final WebImageProxyView ivLiveAnim;

  /**
   * ivMember1 to ivMember3 are three fixed slots, each looked up separately; adding a fourth means
   * a new field, a constructor parameter and a lookup in bind.
   */
  @NonNull
  public final CircleWebImageProxyView ivMember1;

  @NonNull
  public final CircleWebImageProxyView ivMember2;

  @NonNull
  public final CircleWebImageProxyView ivMember3;

  @NonNull
  public final ImageView ivRoomListType;

  @NonNull
  public final CircleWebImageProxyView ivRoomOwnerAvatar;

  @NonNull
  public final LinearLayout llHomeRoomListCpWuxiaRoot;

  /**
   * Declared as ConstraintLayout even though its name starts with ll. bind assigns the looked-up
   * view to this type, so the layout's view with this id must be a ConstraintLayout or a subclass
   * of it.
   */
  @NonNull
  public final ConstraintLayout llHomeRoomListItemBg;

  @NonNull
  public final LinearLayout llHomeRoomListLocationRoot;

  @NonNull
  public final LinearLayout llHomeRoomListMemberCount;

  @NonNull
  public final LinearLayout llListenUsersRoot;

  @NonNull
  public final LinearLayout llLiveMemberRoot;

  @NonNull
  public final LinearLayout llOwnerInfoRoot;

  @NonNull
  public final LinearLayout llRoomNameRoot;

  @NonNull
  public final TextView tvHomeRoomListCpWuxiaNum;

  @NonNull
  public final TextView tvHomeRoomListFlowerCount;

  @NonNull
  public final TextView tvHomeRoomListLocation;

  @NonNull
  public final TextView tvHomeRoomListMemberCount;

  @NonNull
  public final TextView tvHomeRoomListOwnerName;

  @NonNull
  public final TextView tvHomeRoomListRoomName;

  /**
   * Private, so bind is the only caller and every argument has already passed its null check. The
   * parameter order must match the argument order in the call at the end of bind: many parameters
   * share a type, so a swap would still compile.
   */
  private ItemOnlineRoomListV2Binding(@NonNull FrameLayout rootView,
      @NonNull TextView chatRoomListItemTopicLabel, @NonNull FrameLayout flGridItemRoomLabelOff,
      @NonNull TextView gridItemRoomLabelOff, @NonNull ImageView itemRoomSuperGender,
      @NonNull ImageView ivHomeListLabelOff, @NonNull ImageView ivHomeRoomListFire,
      @NonNull WebImageProxyView ivHomeRoomListFlower, @NonNull ImageView ivHomeRoomListGame,
      @NonNull ImageView ivHomeRoomListLock, @NonNull ImageView ivHomeRoomListMember,
      @NonNull WebImageProxyView ivLiveAnim, @NonNull CircleWebImageProxyView ivMember1,
      @NonNull CircleWebImageProxyView ivMember2, @NonNull CircleWebImageProxyView ivMember3,
      @NonNull ImageView ivRoomListType, @NonNull CircleWebImageProxyView ivRoomOwnerAvatar,
      @NonNull LinearLayout llHomeRoomListCpWuxiaRoot,
      @NonNull ConstraintLayout llHomeRoomListItemBg,
      @NonNull LinearLayout llHomeRoomListLocationRoot,
      @NonNull LinearLayout llHomeRoomListMemberCount, @NonNull LinearLayout llListenUsersRoot,
      @NonNull LinearLayout llLiveMemberRoot, @NonNull LinearLayout llOwnerInfoRoot,
      @NonNull LinearLayout llRoomNameRoot, @NonNull TextView tvHomeRoomListCpWuxiaNum,
      @NonNull TextView tvHomeRoomListFlowerCount, @NonNull TextView tvHomeRoomListLocation,
      @NonNull TextView tvHomeRoomListMemberCount, @NonNull TextView tvHomeRoomListOwnerName,
      @NonNull TextView tvHomeRoomListRoomName) {
    this.rootView = rootView;
    this.chatRoomListItemTopicLabel = chatRoomListItemTopicLabel;
    this.flGridItemRoomLabelOff = flGridItemRoomLabelOff;
    this.gridItemRoomLabelOff = gridItemRoomLabelOff;
    this.itemRoomSuperGender = itemRoomSuperGender;
    this.ivHomeListLabelOff = ivHomeListLabelOff;
    this.ivHomeRoomListFire = ivHomeRoomListFire;
    this.ivHomeRoomListFlower = ivHomeRoomListFlower;
    this.ivHomeRoomListGame = ivHomeRoomListGame;
    this.ivHomeRoomListLock = ivHomeRoomListLock;
    this.ivHomeRoomListMember = ivHomeRoomListMember;
    this.ivLiveAnim = ivLiveAnim;
    this.ivMember1 = ivMember1;
    this.ivMember2 = ivMember2;
    this.ivMember3 = ivMember3;
    this.ivRoomListType = ivRoomListType;
    this.ivRoomOwnerAvatar = ivRoomOwnerAvatar;
    this.llHomeRoomListCpWuxiaRoot = llHomeRoomListCpWuxiaRoot;
    this.llHomeRoomListItemBg = llHomeRoomListItemBg;
    this.llHomeRoomListLocationRoot = llHomeRoomListLocationRoot;
    this.llHomeRoomListMemberCount = llHomeRoomListMemberCount;
    this.llListenUsersRoot = llListenUsersRoot;
    this.llLiveMemberRoot = llLiveMemberRoot;
    this.llOwnerInfoRoot = llOwnerInfoRoot;
    this.llRoomNameRoot = llRoomNameRoot;
    this.tvHomeRoomListCpWuxiaNum = tvHomeRoomListCpWuxiaNum;
    this.tvHomeRoomListFlowerCount = tvHomeRoomListFlowerCount;
    this.tvHomeRoomListLocation = tvHomeRoomListLocation;
    this.tvHomeRoomListMemberCount = tvHomeRoomListMemberCount;
    this.tvHomeRoomListOwnerName = tvHomeRoomListOwnerName;
    this.tvHomeRoomListRoomName = tvHomeRoomListRoomName;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, so callers can use FrameLayout methods
   * on the row without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach; with no parent, the inflater does not turn the root's
   * layout_ attributes into LayoutParams.
   */
  @NonNull
  public static ItemOnlineRoomListV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnlineRoomListV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach, even when attachToParent is true. The parent is given only
    // so the inflater can build LayoutParams from the root's layout_ attributes. Inflating with
    // attach set would return the parent instead of the item root that bind needs.
    View root = inflater.inflate(R.layout.item_online_room_list_v2, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException; a null parent is valid only with false.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view is added, so if a required child is missing, the exception is
    // thrown with the root already attached to parent.
    return bind(root);
  }

  @NonNull
  public static ItemOnlineRoomListV2Binding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed; the code after the block turns it into the error message.
    int id;
    // Each failed lookup breaks out of this block to the throw below. The block's only normal exit
    // is the return at its end, so the code after it runs only when a view is missing.
    missingId: {
      id = R.id.chat_room_list_item_topic_label;
      // findChildViewById searches the root's children and their subtrees, not the root itself,
      // and casts the match to the variable's type without checking it.
      TextView chatRoomListItemTopicLabel = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomListItemTopicLabel == null) {
        break missingId;
      }

      id = R.id.fl_grid_item_room_label_off;
      FrameLayout flGridItemRoomLabelOff = ViewBindings.findChildViewById(rootView, id);
      if (flGridItemRoomLabelOff == null) {
        break missingId;
      }

      id = R.id.grid_item_room_label_off;
      TextView gridItemRoomLabelOff = ViewBindings.findChildViewById(rootView, id);
      if (gridItemRoomLabelOff == null) {
        break missingId;
      }

      id = R.id.item_room_super_gender;
      ImageView itemRoomSuperGender = ViewBindings.findChildViewById(rootView, id);
      if (itemRoomSuperGender == null) {
        break missingId;
      }

      id = R.id.iv_home_list_label_off;
      ImageView ivHomeListLabelOff = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeListLabelOff == null) {
        break missingId;
      }

      id = R.id.iv_home_room_list_fire;
      ImageView ivHomeRoomListFire = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeRoomListFire == null) {
        break missingId;
      }

      id = R.id.iv_home_room_list_flower;
      WebImageProxyView ivHomeRoomListFlower = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeRoomListFlower == null) {
        break missingId;
      }

      id = R.id.iv_home_room_list_game;
      ImageView ivHomeRoomListGame = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeRoomListGame == null) {
        break missingId;
      }

      id = R.id.iv_home_room_list_lock;
      ImageView ivHomeRoomListLock = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeRoomListLock == null) {
        break missingId;
      }

      id = R.id.iv_home_room_list_member;
      ImageView ivHomeRoomListMember = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeRoomListMember == null) {
        break missingId;
      }

      id = R.id.iv_live_anim;
      WebImageProxyView ivLiveAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveAnim == null) {
        break missingId;
      }

      // Lookups run in the same order as the fields. When several ids are missing, the message
      // names the earliest: iv_member_2 rather than tv_home_room_list_room_name if both are
      // absent.
      id = R.id.iv_member_1;
      CircleWebImageProxyView ivMember1 = ViewBindings.findChildViewById(rootView, id);
      if (ivMember1 == null) {
        break missingId;
      }

      id = R.id.iv_member_2;
      CircleWebImageProxyView ivMember2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMember2 == null) {
        break missingId;
      }

      id = R.id.iv_member_3;
      CircleWebImageProxyView ivMember3 = ViewBindings.findChildViewById(rootView, id);
      if (ivMember3 == null) {
        break missingId;
      }

      id = R.id.iv_room_list_type;
      ImageView ivRoomListType = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomListType == null) {
        break missingId;
      }

      id = R.id.iv_room_owner_avatar;
      CircleWebImageProxyView ivRoomOwnerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomOwnerAvatar == null) {
        break missingId;
      }

      id = R.id.ll_home_room_list_cp_wuxia_root;
      LinearLayout llHomeRoomListCpWuxiaRoot = ViewBindings.findChildViewById(rootView, id);
      if (llHomeRoomListCpWuxiaRoot == null) {
        break missingId;
      }

      id = R.id.ll_home_room_list_item_bg;
      // If the view with this id exists but is not a ConstraintLayout, the unchecked cast fails
      // here with ClassCastException instead of reaching the missing-view message.
      ConstraintLayout llHomeRoomListItemBg = ViewBindings.findChildViewById(rootView, id);
      if (llHomeRoomListItemBg == null) {
        break missingId;
      }

      id = R.id.ll_home_room_list_location_root;
      LinearLayout llHomeRoomListLocationRoot = ViewBindings.findChildViewById(rootView, id);
      if (llHomeRoomListLocationRoot == null) {
        break missingId;
      }

      id = R.id.ll_home_room_list_member_count;
      LinearLayout llHomeRoomListMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (llHomeRoomListMemberCount == null) {
        break missingId;
      }

      id = R.id.ll_listen_users_root;
      LinearLayout llListenUsersRoot = ViewBindings.findChildViewById(rootView, id);
      if (llListenUsersRoot == null) {
        break missingId;
      }

      id = R.id.ll_live_member_root;
      LinearLayout llLiveMemberRoot = ViewBindings.findChildViewById(rootView, id);
      if (llLiveMemberRoot == null) {
        break missingId;
      }

      id = R.id.ll_owner_info_root;
      LinearLayout llOwnerInfoRoot = ViewBindings.findChildViewById(rootView, id);
      if (llOwnerInfoRoot == null) {
        break missingId;
      }

      id = R.id.ll_room_name_root;
      LinearLayout llRoomNameRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoomNameRoot == null) {
        break missingId;
      }

      id = R.id.tv_home_room_list_cp_wuxia_num;
      TextView tvHomeRoomListCpWuxiaNum = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeRoomListCpWuxiaNum == null) {
        break missingId;
      }

      id = R.id.tv_home_room_list_flower_count;
      TextView tvHomeRoomListFlowerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeRoomListFlowerCount == null) {
        break missingId;
      }

      id = R.id.tv_home_room_list_location;
      TextView tvHomeRoomListLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeRoomListLocation == null) {
        break missingId;
      }

      id = R.id.tv_home_room_list_member_count;
      TextView tvHomeRoomListMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeRoomListMemberCount == null) {
        break missingId;
      }

      id = R.id.tv_home_room_list_owner_name;
      TextView tvHomeRoomListOwnerName = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeRoomListOwnerName == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all thirty lookups found a view.
      id = R.id.tv_home_room_list_room_name;
      TextView tvHomeRoomListRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeRoomListRoomName == null) {
        break missingId;
      }

      // bind accepts any View, so a root that is not a FrameLayout fails here with
      // ClassCastException, and only after every child lookup has succeeded.
      return new ItemOnlineRoomListV2Binding((FrameLayout) rootView, chatRoomListItemTopicLabel,
          flGridItemRoomLabelOff, gridItemRoomLabelOff, itemRoomSuperGender, ivHomeListLabelOff,
          ivHomeRoomListFire, ivHomeRoomListFlower, ivHomeRoomListGame, ivHomeRoomListLock,
          ivHomeRoomListMember, ivLiveAnim, ivMember1, ivMember2, ivMember3, ivRoomListType,
          ivRoomOwnerAvatar, llHomeRoomListCpWuxiaRoot, llHomeRoomListItemBg,
          llHomeRoomListLocationRoot, llHomeRoomListMemberCount, llListenUsersRoot, llLiveMemberRoot,
          llOwnerInfoRoot, llRoomNameRoot, tvHomeRoomListCpWuxiaNum, tvHomeRoomListFlowerCount,
          tvHomeRoomListLocation, tvHomeRoomListMemberCount, tvHomeRoomListOwnerName,
          tvHomeRoomListRoomName);
    }
    // getResourceName turns the numeric id into its package:type/entry name, for example one
    // ending in id/iv_live_anim, so the message names the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as NullPointerException, so a caller that wants to catch a broken
    // layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
