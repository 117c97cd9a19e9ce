/*
 * Holds direct references to the views of the header_room_offline_info layout, so callers can
 * reach them without doing their own id lookups. Either inflate overload builds the layout's root
 * and hands it to bind. bind looks up each required child by id in a fixed order, then passes
 * them, with the root cast to LinearLayout, to the private constructor. Every reference is final
 * and set once, so a binding keeps pointing at the tree it was bound to. If any lookup gives null,
 * bind stops at that id and throws NullPointerException naming it, so a binding with a null field
 * is never returned.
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

public final class HeaderRoomOfflineInfoBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is kept private and exposed only through getRoot, which hands
   * back this same object rather than doing a lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The fields from here on are public and final: callers may change the views' properties, but
   * after bind has built the binding they can't change which view a field refers to.
   */
  @NonNull
  public final RelativeLayout chatRoomOfflineInfoContributionList;

  @NonNull
  public final ImageView chatRoomOfflineInfoContributionListArrow;

  @NonNull
  public final LinearLayout chatRoomOfflineInfoContributionListItemContainer;

  @NonNull
  public final TextView chatRoomOfflineInfoFavorite;

  @NonNull
  public final RelativeLayout chatRoomOfflineInfoFavoriteContainer;

  @NonNull
  public final RelativeLayout chatRoomOfflineInfoHotContainer;

  @NonNull
  public final TextView chatRoomOfflineInfoLast;

  @NonNull
  public final TextView chatRoomOfflineInfoLike;

  @NonNull
  public final TextView chatRoomOfflineInfoLikeRank;

  @NonNull
  public final TextView chatRoomOfflineInfoMaxHot;

  @NonNull
  public final TextView chatRoomOfflineInfoMaxOnline;

  @NonNull
  public final RelativeLayout chatRoomOfflineInfoRecordList;

  @NonNull
  public final CircleWebImageProxyView chatRoomOfflineInfoRoomAvatar;

  @NonNull
  public final TextView chatRoomOfflineInfoRoomId;

  /**
   * The rank containers here and the avatar fields below are declared One, Three, Two, which is
   * alphabetical rather than rank order; the constructor and the call in bind keep that same
   * order.
   */
  @NonNull
  public final RelativeLayout containerRankOne;

  @NonNull
  public final RelativeLayout containerRankThree;

  @NonNull
  public final RelativeLayout containerRankTwo;

  @NonNull
  public final CircleWebImageProxyView ivAvatarOne;

  @NonNull
  public final CircleWebImageProxyView ivAvatarThree;

  @NonNull
  public final CircleWebImageProxyView ivAvatarTwo;

  @NonNull
  public final ImageView ivChatRoomOfflineFlowerNum;

  @NonNull
  public final ImageView ivChatRoomOfflineGitNum;

  @NonNull
  public final ImageView ivChatRoomOfflineInfoPoint;

  @NonNull
  public final ImageView ivChatRoomOfflineInfoRecordList;

  @NonNull
  public final LinearLayout lltChatRoomOfflineUserInfo;

  @NonNull
  public final RelativeLayout rltChatRoomOfflineSupport;

  @NonNull
  public final TextView roomMasterIntro;

  @NonNull
  public final TextView roomMasterName;

  @NonNull
  public final TextView textRoomFlowerCount;

  @NonNull
  public final TextView tvChatRoomOfflineGitNum;

  @NonNull
  public final TextView tvChatRoomOfflineInfoHeat;

  @NonNull
  public final TextView tvChatRoomOfflineInfoRecord;

  @NonNull
  public final TextView tvChatRoomOfflineSupport;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Private, so instances come only from bind. Many parameters share a type, so arguments passed
   * in the wrong position would still compile and silently tie a field to the wrong view; the call
   * in bind must list them in exactly this order.
   */
  private HeaderRoomOfflineInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout chatRoomOfflineInfoContributionList,
      @NonNull ImageView chatRoomOfflineInfoContributionListArrow,
      @NonNull LinearLayout chatRoomOfflineInfoContributionListItemContainer,
      @NonNull TextView chatRoomOfflineInfoFavorite,
      @NonNull RelativeLayout chatRoomOfflineInfoFavoriteContainer,
      @NonNull RelativeLayout chatRoomOfflineInfoHotContainer,
      @NonNull TextView chatRoomOfflineInfoLast, @NonNull TextView chatRoomOfflineInfoLike,
      @NonNull TextView chatRoomOfflineInfoLikeRank, @NonNull TextView chatRoomOfflineInfoMaxHot,
      @NonNull TextView chatRoomOfflineInfoMaxOnline,
      @NonNull RelativeLayout chatRoomOfflineInfoRecordList,
      @NonNull CircleWebImageProxyView chatRoomOfflineInfoRoomAvatar,
      @NonNull TextView chatRoomOfflineInfoRoomId, @NonNull RelativeLayout containerRankOne,
      @NonNull RelativeLayout containerRankThree, @NonNull RelativeLayout containerRankTwo,
      @NonNull CircleWebImageProxyView ivAvatarOne,
      @NonNull CircleWebImageProxyView ivAvatarThree,
      @NonNull CircleWebImageProxyView ivAvatarTwo, @NonNull ImageView ivChatRoomOfflineFlowerNum,
      @NonNull ImageView ivChatRoomOfflineGitNum, @NonNull ImageView ivChatRoomOfflineInfoPoint,
      @NonNull ImageView ivChatRoomOfflineInfoRecordList,
      @NonNull LinearLayout lltChatRoomOfflineUserInfo,
      @NonNull RelativeLayout rltChatRoomOfflineSupport, @NonNull TextView roomMasterIntro,
      @NonNull TextView roomMasterName, @NonNull TextView textRoomFlowerCount,
      @NonNull TextView tvChatRoomOfflineGitNum, @NonNull TextView tvChatRoomOfflineInfoHeat,
      @NonNull TextView tvChatRoomOfflineInfoRecord,
      @NonNull TextView tvChatRoomOfflineSupport, @NonNull TextView tvEmpty) {
    // Plain assignments with no checks: bind guarantees non-null values, because it leaves the
    // labeled block before reaching the constructor if any lookup gives null.
    this.rootView = rootView;
    this.chatRoomOfflineInfoContributionList = chatRoomOfflineInfoContributionList;
    this.chatRoomOfflineInfoContributionListArrow = chatRoomOfflineInfoContributionListArrow;
    this.chatRoomOfflineInfoContributionListItemContainer = chatRoomOfflineInfoContributionListItemContainer;
    this.chatRoomOfflineInfoFavorite = chatRoomOfflineInfoFavorite;
    this.chatRoomOfflineInfoFavoriteContainer = chatRoomOfflineInfoFavoriteContainer;
    this.chatRoomOfflineInfoHotContainer = chatRoomOfflineInfoHotContainer;
    this.chatRoomOfflineInfoLast = chatRoomOfflineInfoLast;
    this.chatRoomOfflineInfoLike = chatRoomOfflineInfoLike;
    this.chatRoomOfflineInfoLikeRank = chatRoomOfflineInfoLikeRank;
    this.chatRoomOfflineInfoMaxHot = chatRoomOfflineInfoMaxHot;
    this.chatRoomOfflineInfoMaxOnline = chatRoomOfflineInfoMaxOnline;
    this.chatRoomOfflineInfoRecordList = chatRoomOfflineInfoRecordList;
    this.chatRoomOfflineInfoRoomAvatar = chatRoomOfflineInfoRoomAvatar;
    this.chatRoomOfflineInfoRoomId = chatRoomOfflineInfoRoomId;
    this.containerRankOne = containerRankOne;
    this.containerRankThree = containerRankThree;
    this.containerRankTwo = containerRankTwo;
    this.ivAvatarOne = ivAvatarOne;
    this.ivAvatarThree = ivAvatarThree;
    this.ivAvatarTwo = ivAvatarTwo;
    this.ivChatRoomOfflineFlowerNum = ivChatRoomOfflineFlowerNum;
    this.ivChatRoomOfflineGitNum = ivChatRoomOfflineGitNum;
    this.ivChatRoomOfflineInfoPoint = ivChatRoomOfflineInfoPoint;
    this.ivChatRoomOfflineInfoRecordList = ivChatRoomOfflineInfoRecordList;
    this.lltChatRoomOfflineUserInfo = lltChatRoomOfflineUserInfo;
    this.rltChatRoomOfflineSupport = rltChatRoomOfflineSupport;
    this.roomMasterIntro = roomMasterIntro;
    this.roomMasterName = roomMasterName;
    this.textRoomFlowerCount = textRoomFlowerCount;
    this.tvChatRoomOfflineGitNum = tvChatRoomOfflineGitNum;
    this.tvChatRoomOfflineInfoHeat = tvChatRoomOfflineInfoHeat;
    this.tvChatRoomOfflineInfoRecord = tvChatRoomOfflineInfoRecord;
    this.tvChatRoomOfflineSupport = tvChatRoomOfflineSupport;
    this.tvEmpty = tvEmpty;
  }

  /**
   * The return type is narrowed from the interface's View to LinearLayout, so callers can use
   * LinearLayout methods on the root without a cast; every call returns the same instance.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent the inflater has no container to
   * build layout parameters from, so the root gets none from a parent.
   */
  @NonNull
  public static HeaderRoomOfflineInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the code below calls
   * parent.addView on it directly.
   */
  @NonNull
  public static HeaderRoomOfflineInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachment is wanted, so the returned view is
    // the layout's own root and not parent. Passing parent still lets the inflater create layout
    // parameters that suit the parent's type.
    View root = inflater.inflate(R.layout.header_room_offline_info, parent, false);
    // Attachment is done by hand after inflation, so bind always receives the inflated root
    // itself.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required id is missing, the view is already added to parent
    // by the time the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any existing view tree, not only on one made by inflate. rootView must be a
   * LinearLayout that contains every required id below, or bind throws.
   */
  @NonNull
  public static HeaderRoomOfflineInfoBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed; the code after the block turns it into the error message.
    int id;
    // The labeled block gives one exit for failure: each check breaks out on the first null and
    // skips the constructor, and the only normal way out is the return at the block's end.
    missingId: {
      id = R.id.chat_room_offline_info_contribution_list;
      // findChildViewById is generic, so its result is cast to the variable's declared type on
      // assignment. A view that has this id but is of another class throws ClassCastException here
      // instead of producing null.
      RelativeLayout chatRoomOfflineInfoContributionList = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomOfflineInfoContributionList == null) {
        break missingId;
      }

      id = R.id.chat_room_offline_info_contribution_list_arrow;
      ImageView chatRoomOfflineInfoContributionListArrow = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomOfflineInfoContributionListArrow == null) {
        break missingId;
      }

      // The order of these steps matters only for reporting. For example, if both room_master_name
      // and tv_empty are absent, the break at room_master_name fires first and tv_empty is never
      // looked up.
      id = R.id.chat_room_offline_info_contribution_list_item_container;
      LinearLayout chatRoomOfflineInfoContributionListItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomOfflineInfoContributionListItemContainer == null) {
        break missingId;
      }

      id = R.id.chat_room_offline_info_favorite;
      TextView chatRoomOfflineInfoFavorite = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomOfflineInfoFavorite == null) {
        break missingId;
      }

      id = R.id.chat_room_offline_info_favorite_container;
      RelativeLayout chatRoomOfflineInfoFavoriteContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomOfflineInfoFavoriteContainer == null) {
        break missingId;
      }

      id = R.id.chat_room_offline_info_hot_container;
      RelativeLayout chatRoomOfflineInfoHotContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomOfflineInfoHotContainer == null) {
        break missingId;
      }

      id = R.id.chat_room_offline_info_last;
      TextView chatRoomOfflineInfoLast = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomOfflineInfoLast == null) {
        break missingId;
      }

      id = R.id.chat_room_offline_info_like;
      TextView chatRoomOfflineInfoLike = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomOfflineInfoLike == null) {
        break missingId;
      }

      id = R.id.chat_room_offline_info_like_rank;
      TextView chatRoomOfflineInfoLikeRank = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomOfflineInfoLikeRank == null) {
        break missingId;
      }

      id = R.id.chat_room_offline_info_max_hot;
      TextView chatRoomOfflineInfoMaxHot = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomOfflineInfoMaxHot == null) {
        break missingId;
      }

      id = R.id.chat_room_offline_info_max_online;
      TextView chatRoomOfflineInfoMaxOnline = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomOfflineInfoMaxOnline == null) {
        break missingId;
      }

      id = R.id.chat_room_offline_info_record_list;
      RelativeLayout chatRoomOfflineInfoRecordList = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomOfflineInfoRecordList == null) {
        break missingId;
      }

      // The avatar views are looked up like the plain views; their type is checked only through
      // the assignment cast, so a plain ImageView with this id would fail.
      id = R.id.chat_room_offline_info_room_avatar;
      CircleWebImageProxyView chatRoomOfflineInfoRoomAvatar = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomOfflineInfoRoomAvatar == null) {
        break missingId;
      }

      id = R.id.chat_room_offline_info_room_id;
      TextView chatRoomOfflineInfoRoomId = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomOfflineInfoRoomId == null) {
        break missingId;
      }

      id = R.id.container_rank_one;
      RelativeLayout containerRankOne = ViewBindings.findChildViewById(rootView, id);
      if (containerRankOne == null) {
        break missingId;
      }

      id = R.id.container_rank_three;
      RelativeLayout containerRankThree = ViewBindings.findChildViewById(rootView, id);
      if (containerRankThree == null) {
        break missingId;
      }

      id = R.id.container_rank_two;
      RelativeLayout containerRankTwo = ViewBindings.findChildViewById(rootView, id);
      if (containerRankTwo == null) {
        break missingId;
      }

      // The avatar lookups run One, Three, Two, matching the alphabetical order of their ids and
      // the field and constructor order.
      id = R.id.iv_avatar_one;
      CircleWebImageProxyView ivAvatarOne = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarOne == null) {
        break missingId;
      }

      id = R.id.iv_avatar_three;
      CircleWebImageProxyView ivAvatarThree = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarThree == null) {
        break missingId;
      }

      id = R.id.iv_avatar_two;
      CircleWebImageProxyView ivAvatarTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarTwo == null) {
        break missingId;
      }

      id = R.id.iv_chat_room_offline_flower_num;
      ImageView ivChatRoomOfflineFlowerNum = ViewBindings.findChildViewById(rootView, id);
      if (ivChatRoomOfflineFlowerNum == null) {
        break missingId;
      }

      id = R.id.iv_chat_room_offline_git_num;
      ImageView ivChatRoomOfflineGitNum = ViewBindings.findChildViewById(rootView, id);
      if (ivChatRoomOfflineGitNum == null) {
        break missingId;
      }

      id = R.id.iv_chat_room_offline_info_point;
      ImageView ivChatRoomOfflineInfoPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivChatRoomOfflineInfoPoint == null) {
        break missingId;
      }

      id = R.id.iv_chat_room_offline_info_record_list;
      ImageView ivChatRoomOfflineInfoRecordList = ViewBindings.findChildViewById(rootView, id);
      if (ivChatRoomOfflineInfoRecordList == null) {
        break missingId;
      }

      id = R.id.llt_chat_room_offline_user_info;
      LinearLayout lltChatRoomOfflineUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (lltChatRoomOfflineUserInfo == null) {
        break missingId;
      }

      id = R.id.rlt_chat_room_offline_support;
      RelativeLayout rltChatRoomOfflineSupport = ViewBindings.findChildViewById(rootView, id);
      if (rltChatRoomOfflineSupport == null) {
        break missingId;
      }

      id = R.id.room_master_intro;
      TextView roomMasterIntro = ViewBindings.findChildViewById(rootView, id);
      if (roomMasterIntro == null) {
        break missingId;
      }

      id = R.id.room_master_name;
      TextView roomMasterName = ViewBindings.findChildViewById(rootView, id);
      if (roomMasterName == null) {
        break missingId;
      }

      id = R.id.text_room_flower_count;
      TextView textRoomFlowerCount = ViewBindings.findChildViewById(rootView, id);
      if (textRoomFlowerCount == null) {
        break missingId;
      }

      id = R.id.tv_chat_room_offline_git_num;
      TextView tvChatRoomOfflineGitNum = ViewBindings.findChildViewById(rootView, id);
      if (tvChatRoomOfflineGitNum == null) {
        break missingId;
      }

      id = R.id.tv_chat_room_offline_info_heat;
      TextView tvChatRoomOfflineInfoHeat = ViewBindings.findChildViewById(rootView, id);
      if (tvChatRoomOfflineInfoHeat == null) {
        break missingId;
      }

      id = R.id.tv_chat_room_offline_info_record;
      TextView tvChatRoomOfflineInfoRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvChatRoomOfflineInfoRecord == null) {
        break missingId;
      }

      id = R.id.tv_chat_room_offline_support;
      TextView tvChatRoomOfflineSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvChatRoomOfflineSupport == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means every required id was found, in the order the
      // checks run.
      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The root is cast, not looked up. If rootView is not a LinearLayout, this throws
      // ClassCastException even though every child was found. The arguments must follow the
      // constructor's parameter order exactly.
      return new HeaderRoomOfflineInfoBinding((LinearLayout) rootView,
          chatRoomOfflineInfoContributionList, chatRoomOfflineInfoContributionListArrow,
          chatRoomOfflineInfoContributionListItemContainer, chatRoomOfflineInfoFavorite,
          chatRoomOfflineInfoFavoriteContainer, chatRoomOfflineInfoHotContainer,
          chatRoomOfflineInfoLast, chatRoomOfflineInfoLike, chatRoomOfflineInfoLikeRank,
          chatRoomOfflineInfoMaxHot, chatRoomOfflineInfoMaxOnline, chatRoomOfflineInfoRecordList,
          chatRoomOfflineInfoRoomAvatar, chatRoomOfflineInfoRoomId, containerRankOne,
          containerRankThree, containerRankTwo, ivAvatarOne, ivAvatarThree, ivAvatarTwo,
          ivChatRoomOfflineFlowerNum, ivChatRoomOfflineGitNum, ivChatRoomOfflineInfoPoint,
          ivChatRoomOfflineInfoRecordList, lltChatRoomOfflineUserInfo, rltChatRoomOfflineSupport,
          roomMasterIntro, roomMasterName, textRoomFlowerCount, tvChatRoomOfflineGitNum,
          tvChatRoomOfflineInfoHeat, tvChatRoomOfflineInfoRecord, tvChatRoomOfflineSupport,
          tvEmpty);
    }
    // Only the first missing id in lookup order is reported, even if several are absent.
    // getResourceName gives the full form, e.g. "cn.velmeria.pengpeng:id/tv_empty". It throws
    // Resources.NotFoundException itself if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result true. The message holds only
    // the resource name, not the numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
